package net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One network frame: a command byte and its payload. Messages to send are written through
 * writer(); received ones are read through reader().
 */
public class Message {

	public byte command;
	private ByteArrayOutputStream os;
	private DataOutputStream dos;
	private ByteArrayInputStream is;
	private DataInputStream dis;

	/** A message to send: write its payload through writer(). */
	public Message(byte command) {
		this.command = command;
		os = new ByteArrayOutputStream();
		dos = new DataOutputStream(os);
	}

	/** A received message whose payload is read through reader(). */
	public Message(byte command, byte[] data) {
		this.command = command;
		is = new ByteArrayInputStream(data == null ? new byte[0] : data);
		dis = new DataInputStream(is);
	}

	public DataOutputStream writer() {
		return dos;
	}

	public DataInputStream reader() {
		return dis;
	}

	/** The payload written so far (empty for a received message). */
	public byte[] getData() {
		return os == null ? new byte[0] : os.toByteArray();
	}

	public void cleanup() {
		try {
			if (dos != null) {
				dos.close();
			}
			if (dis != null) {
				dis.close();
			}
		} catch (Exception e) {
		}
	}
}
