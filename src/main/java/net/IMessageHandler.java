/*
 * Callbacks a session uses to report connect results, disconnection and each incoming message.
 */
package net;

public interface IMessageHandler
{
	void onConnectionFail();
	void onConnectOK();
	void onDisconnected();
	void onMessage(Message message);
}
