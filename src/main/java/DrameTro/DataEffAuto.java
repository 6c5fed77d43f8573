/*
 * Holds an effect id, narrowed to a short, plus a byte payload set later.
 */
package DrameTro;

public class DataEffAuto {
	public short id;

	public byte[] data;

	public long timeremove;

	public DataEffAuto(int id) {
		this.id = (short)id;
	}

	public void setdata(byte[] data) {
		this.data = data;
	}
}
