/*
 * Writes one value of each type into a Message, rebuilds a Message from its command and bytes, and
 * reads the values back in order.
 */
package net;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Test;

public class MessageTest {

	@Test
	public void payloadReadsBackAsWritten() throws Exception {
		Message m = new Message((byte) -51);
		m.writer().writeByte(-7);
		m.writer().writeShort(1234);
		m.writer().writeInt(-99999);
		m.writer().writeLong(1L << 40);
		m.writer().writeBoolean(true);
		m.writer().writeUTF("Ação");
		Message r = new Message(m.command, m.getData());
		DataInputStream in = r.reader();
		assertEquals(-51, r.command);
		assertEquals(-7, in.readByte());
		assertEquals(1234, in.readShort());
		assertEquals(-99999, in.readInt());
		assertEquals(1L << 40, in.readLong());
		assertTrue(in.readBoolean());
		assertEquals("Ação", in.readUTF());
		// Nothing is left over, so the payload holds exactly what was written.
		assertEquals(0, in.available());
	}
}
