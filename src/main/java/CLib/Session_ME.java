package CLib;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.IMessageHandler;
import net.ISession;
import net.Message;

/**
 * The client's one TCP session. A frame is: command byte, int payload length, payload bytes
 * (big-endian). Sending goes through a queue drained by a sender thread; a reader thread turns
 * frames into Messages. Received messages and connection events are queued and handed to the
 * handler on the game thread by update(), which GameCanvas calls every tick.
 */
public class Session_ME implements ISession {

	private static Session_ME instance;

	/** Frames larger than this are taken as a broken stream. */
	private static final int MAX_FRAME = 16 * 1024 * 1024;

	/** Events for the game thread: {Conn, Message} or {Conn, Integer event}. */
	private static final ConcurrentLinkedQueue<Object[]> events = new ConcurrentLinkedQueue<Object[]>();
	private static final Integer EV_OK = 1, EV_FAIL = 2, EV_LOST = 3;

	public volatile boolean connected;
	private IMessageHandler handler;
	/** The current connection, null when closed. */
	private volatile Conn conn;

	public static Session_ME gI() {
		if (instance == null) {
			instance = new Session_ME();
		}
		return instance;
	}

	/** One connection attempt with its own socket, send queue and threads. */
	private class Conn {
		final LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<byte[]>();
		volatile boolean closed;
		volatile mSocket socket;

		void open(final String host, final int port) {
			Thread t = new Thread(new Runnable() {
				public void run() {
					mSocket s;
					try {
						s = new mSocket(host, port);
					} catch (Exception e) {
						s = null;
					}
					if (closed || s == null || s.socket == null) {
						if (s != null && s.socket != null) {
							s.close();
						}
						if (!closed) {
							closed = true;
							post(EV_FAIL);
						}
						return;
					}
					socket = s;
					if (closed) {
						s.close();
						return;
					}
					synchronized (Session_ME.this) {
						connected = (conn == Conn.this);
					}
					post(EV_OK);
					startSender();
					read();
				}
			}, "session-connect");
			t.setDaemon(true);
			t.start();
		}

		void startSender() {
			Thread t = new Thread(new Runnable() {
				public void run() {
					try {
						DataOutputStream out = socket.getOutputStream();
						while (!closed) {
							byte[] frame = sendQueue.take();
							if (closed || frame.length == 0) {
								break;
							}
							out.write(frame);
							out.flush();
						}
					} catch (Exception e) {
						lost();
					}
				}
			}, "session-send");
			t.setDaemon(true);
			t.start();
		}

		/** Runs on the connect thread after the socket is open. */
		void read() {
			try {
				DataInputStream in = socket.getInputStream();
				while (!closed) {
					byte cmd = in.readByte();
					int len = in.readInt();
					if (len < 0 || len > MAX_FRAME) {
						throw new java.io.IOException("bad frame length " + len);
					}
					byte[] data = new byte[len];
					in.readFully(data);
					if (!closed) {
						events.add(new Object[] { this, new Message(cmd, data) });
					}
				}
			} catch (Exception e) {
				lost();
			}
		}

		/** I/O error: reported once, unless the session was closed on purpose. */
		synchronized void lost() {
			if (closed) {
				return;
			}
			shut();
			synchronized (Session_ME.this) {
				if (conn == this) {
					connected = false;
				}
			}
			post(EV_LOST);
		}

		synchronized void shut() {
			closed = true;
			sendQueue.offer(new byte[0]);
			if (socket != null) {
				try {
					socket.close();
				} catch (Exception e) {
				}
			}
		}

		void post(Integer ev) {
			events.add(new Object[] { this, ev });
		}
	}

	/** Opens a connection on a worker thread; messages sent meanwhile wait in its queue. */
	public void connect(String host, String port) {
		close();
		int p;
		try {
			p = Integer.parseInt(port.trim());
		} catch (Exception e) {
			p = -1;
		}
		Conn c = new Conn();
		conn = c;
		if (host == null || p < 0) {
			c.closed = true;
			c.post(EV_FAIL);
			return;
		}
		c.open(host.trim(), p);
	}

	/** Closes the current connection; raises no disconnect event. Safe to call repeatedly. */
	public void close() {
		Conn c;
		synchronized (this) {
			c = conn;
			conn = null;
			connected = false;
		}
		if (c != null) {
			c.shut();
		}
	}

	public boolean isConnected() {
		return connected;
	}

	/** Copies the message's bytes at once: callers clean the message up right after. */
	public void sendMessage(Message m) {
		Conn c = conn;
		if (c == null || c.closed || m == null) {
			return;
		}
		try {
			byte[] data = m.getData();
			ByteArrayOutputStream bo = new ByteArrayOutputStream(data.length + 5);
			DataOutputStream dos = new DataOutputStream(bo);
			dos.writeByte(m.command);
			dos.writeInt(data.length);
			dos.write(data);
			c.sendQueue.offer(bo.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setHandler(IMessageHandler handler) {
		this.handler = handler;
	}

	/**
	 * Runs the queued messages and connection events on the calling (game) thread. Events of a
	 * connection that was closed or replaced meanwhile are dropped.
	 */
	public static void update() {
		Session_ME s = gI();
		Object[] ev;
		while ((ev = events.poll()) != null) {
			if (ev[0] != s.conn) {
				continue;
			}
			IMessageHandler h = s.handler;
			try {
				if (ev[1] instanceof Message) {
					if (h != null) {
						h.onMessage((Message) ev[1]);
					}
					((Message) ev[1]).cleanup();
				} else if (ev[1] == EV_OK) {
					if (h != null) {
						h.onConnectOK();
					}
				} else {
					// failure or loss ends this connection; close() raises nothing more
					s.conn = null;
					s.connected = false;
					if (h != null) {
						if (ev[1] == EV_FAIL) {
							h.onConnectionFail();
						} else {
							h.onDisconnected();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
