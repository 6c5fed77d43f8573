/*
 * Holds an image id and a source rectangle, each narrowed to short; its paint method draws
 * nothing.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

public class SmallImage {

	public short x;
	public short y;
	public short w;
	public short h;
	public short id;

	public SmallImage(int ID, int X, int Y, int width, int height) {
		id = (short) ID;
		x = (short) X;
		y = (short) Y;
		w = (short) width;
		h = (short) height;
	}

	public void paint(mGraphics g, mImage img, int physicX, int physicY) {
	}
}
