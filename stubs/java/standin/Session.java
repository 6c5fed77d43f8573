package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Map;

/**
 * One client connection of the stand-in game server. Reads frames (byte command, int length,
 * payload), answers each from the client's request and the in-memory store, and logs every
 * command id received and sent. Layouts: stubs/protocol.md.
 */
public class Session implements Runnable {

	private static final int MAX_FRAME = 1 << 20;

	private final GameServer server;
	private final Socket socket;
	private final int no;
	private DataOutputStream out;
	private Accounts.Account account;
	private Accounts.Chara chara;

	Session(GameServer server, Socket socket, int no) {
		this.server = server;
		this.socket = socket;
		this.no = no;
	}

	public Accounts.Account account() {
		return account;
	}

	public void run() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			while (true) {
				byte cmd = in.readByte();
				int len = in.readInt();
				if (len < 0 || len > MAX_FRAME) {
					throw new IOException("bad frame length " + len);
				}
				byte[] data = new byte[len];
				in.readFully(data);
				log("recv " + cmd + " (" + len + " bytes)");
				handle(cmd, new DataInputStream(new ByteArrayInputStream(data)));
			}
		} catch (IOException e) {
			// closed by the client, by stop()/disconnectAll() or by a broken frame
		} finally {
			close();
			server.remove(this);
			log("closed");
		}
	}

	private void handle(byte cmd, DataInputStream r) throws IOException {
		switch (cmd) {
		case 1:
			login(r);
			break;
		case 39: {
			String user = r.readUTF();
			String pass = r.readUTF();
			String why = server.store.register(user, pass);
			Msg m = new Msg(39);
			m.w.writeByte(why == null ? 1 : 0);
			m.w.writeUTF(why == null ? "Conta criada: " + user : why);
			send(m);
			break;
		}
		case 14: {
			byte clazz = r.readByte();
			String name = r.readUTF();
			byte hair = r.readByte();
			byte eye = r.readByte();
			byte head = r.readByte();
			if (account == null) {
				fail("Faca login primeiro.");
				break;
			}
			String why = server.store.createChar(account, clazz, name, hair, eye, head);
			if (why != null) {
				fail(why);
			} else {
				sendCharList();
			}
			break;
		}
		case 13: {
			r.readByte();
			int id = r.readInt();
			Accounts.Chara c = account == null ? null : server.store.findChar(account, id);
			if (c == null) {
				fail("Personagem nao encontrado.");
			} else {
				chara = c;
				log("selected character " + c.id + " " + c.name);
			}
			break;
		}
		case 55:
			records(r);
			break;
		case 12:
		case 59:
			// after the loading screen: accepted, nothing to answer
			break;
		case -51:
		case -52:
		case -49: {
			Msg m = new Msg(cmd);
			Images.answer(cmd, r, m.w);
			send(m);
			break;
		}
		default:
			log("no handler for " + cmd);
		}
	}

	private void login(DataInputStream r) throws IOException {
		String user = r.readUTF();
		String pass = r.readUTF();
		Accounts.Account a = server.store.login(user, pass);
		if (a == null) {
			fail("Conta ou senha incorreta.");
			return;
		}
		server.kickOthers(a, this);
		account = a;
		chara = null;
		Msg m = new Msg(1);
		m.w.writeByte(0); // paint18plush
		m.w.writeInt(0); // naptien: top-up off
		short[] prices = { 5, 1, 1, 1, 1, 1, 30000, 100 };
		for (short p : prices) {
			m.w.writeShort(p);
		}
		m.w.writeByte(0); // no ID_HAIR_NO_HAT entries
		send(m);
		sendCharList();
	}

	private void records(DataInputStream r) throws IOException {
		byte index = r.readByte();
		byte key = r.readByte();
		byte[] data = new byte[r.readUnsignedShort()];
		r.readFully(data);
		if (account == null) {
			return;
		}
		Map<Byte, byte[]> recs = chara != null ? chara.records : account.records;
		if (index == 0) {
			server.store.saveRecord(recs, key, data);
		} else if (index == 1) {
			byte[] b = server.store.record(recs, key);
			Msg m = new Msg(55);
			m.w.writeByte(key);
			m.w.writeShort(b.length);
			m.w.write(b);
			send(m);
		}
	}

	private void sendCharList() throws IOException {
		List<Accounts.Chara> list = server.store.chars(account);
		Msg m = new Msg(13);
		m.w.writeByte(list.size());
		for (Accounts.Chara c : list) {
			m.w.writeInt(c.id);
			m.w.writeUTF(c.name);
			m.w.writeShort(c.lv);
			m.w.writeByte(c.clazz);
			m.w.writeByte(0); // no clan
			m.w.write(c.wearing);
		}
		send(m);
	}

	private void fail(String reason) throws IOException {
		Msg m = new Msg(2);
		m.w.writeUTF(reason);
		send(m);
	}

	private void send(Msg m) throws IOException {
		byte[] data = m.b.toByteArray();
		synchronized (this) {
			out.writeByte(m.cmd);
			out.writeInt(data.length);
			out.write(data);
			out.flush();
		}
		log("send " + m.cmd + " (" + data.length + " bytes)");
	}

	/** Closes the socket; the reader thread then ends and removes the session. */
	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	private void log(String s) {
		System.out.println("[standin #" + no + "] " + s);
	}

	/** A reply being built. */
	private static class Msg {
		final int cmd;
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		final DataOutputStream w = new DataOutputStream(b);

		Msg(int cmd) {
			this.cmd = cmd;
		}
	}
}
