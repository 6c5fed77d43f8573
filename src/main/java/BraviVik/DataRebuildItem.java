/*
 * Plain data holder whose constructors each fill a different group of fields. Any field a
 * constructor does not set keeps the Java default of 0 or null.
 */
package BraviVik;

public class DataRebuildItem {
	public byte lv;
	public int priceCoin;
	public int priceGold;
	public byte[] mValue;
	public short id;
	public byte cat;
	public short valueWing;

	public DataRebuildItem(byte lv, int priceCoin, int priceGold, byte[] mValue) {
		this.lv = lv;
		this.priceCoin = priceCoin;
		this.priceGold = priceGold;
		this.mValue = mValue;
	}

	public DataRebuildItem(short id, byte cat) {
		this.id = id;
		this.cat = cat;
	}

	public DataRebuildItem(short id, short valueWing) {
		this.id = id;
		this.valueWing = valueWing;
	}

	public DataRebuildItem() {
	}

}
