/*
 * Describes a sale entry: id, price, quantity and category, which stay zero unless a constructor
 * sets them.
 */
package GameObjects;

public class item_sell {
	public short id;
	public int price;
	public short soluuong;
	public byte cat;

	public item_sell() {

	}

	public item_sell(short id, int price) {
		this.id = id;
		this.price = price;
	}

	public item_sell(short id, int price, int soluong1) {

		this.id = id;
		this.price = price;
		this.soluuong = (short) soluong1;

	}

	public item_sell(short id, int price, int soluong1, int cat1) {

		this.id = id;
		this.price = price;
		this.soluuong = (short) soluong1;
		this.cat = (byte) cat1;

	}
}
