/*
 * Contract for a network session that connects, sends messages and reports events to a handler.
 */
package net;

public interface ISession
{
	void close();
	void connect(String p0, String p1);
	boolean isConnected();
	void sendMessage(Message p0);
	void setHandler(IMessageHandler p0);
}
