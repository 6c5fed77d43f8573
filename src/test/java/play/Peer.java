package play;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * A second player for tests: a plain socket that speaks stubs/protocol.md to the stand-in
 * (the game itself runs once per process). It logs in, selects a character and sends what a
 * test asks; every frame it receives is kept in order.
 */
public class Peer {

	/** A received frame: command id and payload. */
	public static class Frame {
		public final byte cmd;
		public final DataInputStream in;

		Frame(byte cmd, byte[] data) {
			this.cmd = cmd;
			this.in = new DataInputStream(new java.io.ByteArrayInputStream(data));
		}
	}

	final Socket socket;
	final DataOutputStream out;
	public final List<Frame> received = new ArrayList<Frame>();

	public Peer(int port) throws IOException {
		socket = new Socket("127.0.0.1", port);
		out = new DataOutputStream(socket.getOutputStream());
		Thread t = new Thread(() -> {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte cmd = in.readByte();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					synchronized (received) {
						received.add(new Frame(cmd, data));
					}
				}
			} catch (IOException e) {
			}
		}, "peer");
		t.setDaemon(true);
		t.start();
	}

	/** Sends one frame whose payload the writer fills. */
	public void send(int cmd, Payload p) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		p.write(new DataOutputStream(b));
		synchronized (out) {
			out.writeByte(cmd);
			out.writeInt(b.size());
			b.writeTo(out);
			out.flush();
		}
	}

	public interface Payload {
		void write(DataOutputStream w) throws IOException;
	}

	/** Logs in (command 1) and selects the character charId (13). */
	public void enter(String user, String pass, int charId) throws IOException {
		send(1, w -> {
			w.writeUTF(user);
			w.writeUTF(pass);
			for (int i = 0; i < 4; i++) {
				w.writeUTF("");
			}
			w.write(new byte[] { 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
			w.writeUTF("");
		});
		send(13, w -> {
			w.writeByte(0);
			w.writeInt(charId);
		});
	}

	/** Waits up to 5 s for a frame with this command after index from; null if none came. */
	public Frame waitFor(int cmd, int from) throws InterruptedException {
		for (int t = 0; t < 100; t++) {
			synchronized (received) {
				for (int i = from; i < received.size(); i++) {
					if (received.get(i).cmd == cmd) {
						return received.get(i);
					}
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	public int count() {
		synchronized (received) {
			return received.size();
		}
	}

	public void close() throws IOException {
		socket.close();
	}
}
