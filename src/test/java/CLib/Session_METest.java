/*
 * Checks the client session end to end against a local ServerSocket. It checks the wire format
 * both ways (command byte, int length, payload) and that a message queued before connecting still
 * goes out. Callbacks reach the handler only when the test thread calls Session_ME.update(). A
 * dropped link is reported once, even after close() is called twice.
 */
package CLib;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.IMessageHandler;
import net.Message;

import org.junit.Test;

public class Session_METest {

	/** Callback names in order, each checked to run on the test (game) thread. */
	final List<String> log = new ArrayList<String>();
	/**
	 * Field initialisers run while JUnit builds the instance on the test thread, so note() can
	 * compare each callback's thread against it.
	 */
	final Thread game = Thread.currentThread();
	/**
	 * Filled by onMessage with the last frame's command and first int, for the assertions after
	 * the wait.
	 */
	int cmd, val;

	final IMessageHandler h = new IMessageHandler() {
		void note(String s) {
			assertSame(game, Thread.currentThread());
			log.add(s);
		}
		public void onConnectionFail() { note("fail"); }
		public void onConnectOK() { note("ok"); }
		public void onDisconnected() { note("lost"); }
		public void onMessage(Message m) {
			note("msg");
			cmd = m.command;
			// If the payload is shorter than an int, readInt throws and val becomes -1, so a wrong
			// frame fails the later check for 42.
			try { val = m.reader().readInt(); } catch (Exception e) { val = -1; }
		}
	};

	void updateUntil(String ev) throws Exception {
		// Polls at most 250 times at 20 ms, about 5 s, pumping update() each round so queued
		// events can arrive.
		for (int i = 0; i < 250 && !log.contains(ev); i++) {
			Thread.sleep(20);
			Session_ME.update();
		}
		assertTrue(ev + " not in " + log, log.contains(ev));
	}

	@Test
	public void framingEventsAndClose() throws Exception {
		ServerSocket ss = new ServerSocket(0);
		Session_ME s = Session_ME.gI();
		s.setHandler(h);
		s.connect("127.0.0.1", "" + ss.getLocalPort());
		Message m = new Message((byte) 7);
		m.writer().writeUTF("hi");
		s.sendMessage(m); // sent before the connection is up: must not be lost
		ss.setSoTimeout(5000);
		Socket c = ss.accept();
		c.setSoTimeout(5000);
		DataInputStream in = new DataInputStream(c.getInputStream());
		assertEquals(7, in.readByte());
		// Length 4 is the writeUTF payload: a two-byte length and the two bytes of "hi".
		assertEquals(4, in.readInt());
		assertEquals("hi", in.readUTF());

		DataOutputStream out = new DataOutputStream(c.getOutputStream());
		// A frame back to the client: command -9, length 4, then the int 42 as its whole payload.
		out.writeByte(-9);
		out.writeInt(4);
		out.writeInt(42);
		out.flush();
		Thread.sleep(200);
		assertFalse(log.contains("msg")); // only update() hands it over
		updateUntil("msg");
		// "ok" first shows the connect event was delivered before the message.
		assertEquals("ok", log.get(0));
		assertEquals(-9, cmd);
		assertEquals(42, val);

		c.close(); // server drops the link
		updateUntil("lost");
		// Closing twice, then one more update(), must not add a second "lost" to the log.
		s.close();
		s.close();
		Thread.sleep(100);
		Session_ME.update();
		assertEquals(1, Collections.frequency(log, "lost"));
		assertFalse(s.isConnected());
		ss.close();
	}
}
