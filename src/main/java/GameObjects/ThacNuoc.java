/*
 * Animates a 24-pixel tile by cycling four stacked frames of one of nine images, which are loaded
 * once and shared by all instances.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

public class ThacNuoc {

	public static mImage[] allImgThac;
	public byte idImgThac;
	int x, y, indexTile = 0;

	public ThacNuoc() {
	}

	public ThacNuoc(int idImg, int newX, int newY) {
		x = newX;
		y = newY;
		idImgThac = (byte) idImg;
		// The first object built with coordinates loads all nine images; later ones reuse them.
		if (allImgThac == null) {
			allImgThac = new mImage[9];
			for (int i = 0; i < allImgThac.length; i++) {
				allImgThac[i] = mImage.createImage("/tilethac" + i + ".png");
			}
		}
	}

	public boolean isThacNuoc() {
		return true;
	}

	public void paint(mGraphics g) {
		// An idImgThac outside the loaded images skips drawing.
		if (allImgThac != null && idImgThac < allImgThac.length && allImgThac[idImgThac] != null) {
			g.drawRegion(allImgThac[idImgThac], 0, indexTile * 24, 24, 24, 0, x, y, 0, false);
		}

	}

	public void update() {
		// The frame changes every 4 game ticks, wrapping 0 to 3.
		if (GameCanvas.gameTick % 4 == 0) {
			indexTile = (indexTile + 1) % 4;
		}

	}

}
