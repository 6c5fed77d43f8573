/*
 * Wraps a Graphics object so callers draw in game units. Almost every coordinate, size and arc is
 * multiplied by the static zoomLevel before being passed on to g, and getTranslateX/Y divide by it
 * on the way back. Clip rectangles, canvas save/restore and translateAndroid only act when
 * TemMidlet.IS_ANDROID_9 is set. g must be given through the Graphics constructor before any
 * drawing call.
 */
package CLib;

import Main.GameCanvas;

import android.graphics.Paint;

import com.Junior.KnightAgePrivate.TemMidlet;

/**
 * CLASS GRAPHICS, VE DOI TUONG HINH ANH
 *
 */
public class mGraphics {

	/**
	 * The anchor constants are distinct single bits (1, 2, 4, 8, 16, 32, 64), so a horizontal and
	 * a vertical flag OR-ed together stay separable.
	 */
	public static final int LEFT = 4;

	public Graphics g;

	/**
	 * X la zoomLevel cua anh trong game
	 */

	public static int zoomLevel				= 1; // ti le anh

	public static final int VCENTER			= 2;
	public static final int TOP				= 16;
	public static final int HCENTER			= 1;
	public static final int BOTTOM			= 32;
	public static final int RIGHT			= 8;
	public static final int BASELINE		= 64;
	public static final int SOLID			= 0;
	public static final int DOTTED			= 1;
	public static final boolean isTrue		= true;
	public static final boolean isFalse		= false;

	/**
	 * reset translate canvas
	 *
	 * @param g
	 */
	public static void resetTransAndroid(mGraphics g) {
		// Translating by the negated current offset puts the origin back at 0,0. The getters
		// divide by zoomLevel and translate multiplies again, so this round trip happens in game
		// units.
		if (TemMidlet.IS_ANDROID_9) {
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.translate(0, 0);
		}
	}

	public mGraphics() {
	}

	public mGraphics(Graphics g) {
		this.g = g;
	}

	public void ClipRec(int x, int y, int width, int height) {
		if (TemMidlet.IS_ANDROID_9) {
			x *= zoomLevel;
			y *= zoomLevel;
			// Width and height become right and bottom edges, e.g. x=5, width=10 at zoom 2 gives
			// 10 to 30.
			g.canvas.clipRect(x, y, x + width * zoomLevel, y + height * zoomLevel);
		}
	}

	public void drawArc(int left, int top, int width, int height, int startAngle, int arcAngle, boolean isANdroid) {
		left = left * zoomLevel;
		top = top * zoomLevel;
		width = width * zoomLevel;
		height = height * zoomLevel;

		g.drawArc(left, top, width, height, startAngle, arcAngle);
	}

	public void drawImage(mImage image, int x, int y, int anchor, boolean isANdroid) {
		x = x * zoomLevel;
		y = y * zoomLevel;

		g.drawImage(image.image, x, y, anchor, isANdroid);

	}

	public void drawLine(int x1, int y1, int x2, int y2, boolean isPixel) {
		x1 = x1 * zoomLevel;
		y1 = y1 * zoomLevel;
		x2 = x2 * zoomLevel;
		y2 = y2 * zoomLevel;
		// Draws zoomLevel shifted copies so the line is about zoomLevel pixels thick. At zoom 2,
		// the i=1 pass adds one copy shifted diagonally, one shifted right and one shifted down.
		for (int i = 0; i < zoomLevel; i++) {
			g.drawLine(x1 + i, y1 + i, x2 + i, y2 + i, isPixel);
			if (i > 0) {
				g.drawLine(x1 + i, y1, x2 + i, y2, isPixel);
				g.drawLine(x1, y1 + i, x2, y2 + i, isPixel);
			}
		}
	}

	public void drawRecAlpa(int x1, int y1, int w, int h, int color) {
		x1 = x1 * zoomLevel;
		y1 = y1 * zoomLevel;
		w *= zoomLevel;
		h *= zoomLevel;

		// Uses a fixed alpha of 50 whatever the caller wants.
		g.fillTransparent(x1, y1, w, h, 50, color);
	}

	public void drawRect(int x, int y, int width, int height, boolean isPixel) {
		x = x * zoomLevel;
		y = y * zoomLevel;
		width = width * zoomLevel;
		height = height * zoomLevel;
		// Repeats the outline shifted by one pixel per pass at the same size, which thickens the
		// border to zoomLevel pixels.
		for (int i = 0; i < zoomLevel; i++) {
			g.drawRect(x + i, y + i, width, height, isPixel);
		}
	}

	public void drawRegion(mImage tile, int x, int y, int width, int height, int transform, int x_dest, int y_dest,
			int anchor, boolean isPixel) {
		// The source rectangle is scaled too, because mImage loads assets from the "x"+zoomLevel
		// set and creates bitmaps at width*zoomLevel.
		x = x * zoomLevel;
		y = y * zoomLevel;
		width = width * zoomLevel;
		height = height * zoomLevel;

		x_dest = x_dest * zoomLevel;
		y_dest = y_dest * zoomLevel;

		g.drawRegion(tile.image, x, y, width, height, transform, x_dest, y_dest, anchor);

	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight, boolean isPixel) {
		x = x * zoomLevel;
		y = y * zoomLevel;
		width = width * zoomLevel;
		height = height * zoomLevel;

		arcWidth = arcWidth * zoomLevel;
		arcHeight = arcHeight * zoomLevel;

		g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);

	}

	public void drawString(String text, int x, int y, int anchor, Paint paint, boolean isPixel) {
		// Only the position is scaled; the Paint from TemFont already has a zoom-scaled text size.
		x = x * zoomLevel;
		y = y * zoomLevel;
		g.drawString(text, x, y, anchor, paint, isPixel);
	}

	public void drawString(String str, int x, int y, int anchor2, boolean isPixel) {
		x = x * zoomLevel;
		y = y * zoomLevel;

		g.drawString(str, x, y, anchor2, isPixel);
	}

	public void endClip() {
		g.endClip();
	}

	/**
	 * Shades everything outside x, y, w, h with four bands, leaving that rectangle uncovered. The
	 * map measures mapW * 24 by mapH * 24 game units, and the bands are drawn in color.
	 */
	public void fillRecAlpla(int x, int y, int w, int h, int color) {
		// Example with mapW = mapH = 5 (120 units) and x=10, y=20, w=30, h=40: the bands are
		// (0,0,120,20), (0,20,10,100), (10,60,110,60) and (40,20,80,40).
		drawRecAlpa(0, 0, GameCanvas.loadmap.mapW * 24, y, color);
		drawRecAlpa(0, y, x, GameCanvas.loadmap.mapH * 24 - y, color);
		drawRecAlpa(x, y + h, GameCanvas.loadmap.mapW * 24 - x, GameCanvas.loadmap.mapH * 24 - (y + h), color);
		drawRecAlpa(x + w, y, GameCanvas.loadmap.mapW * 24 - (x + w), h, color);
	}

	public void fillRect(int x, int y, int w, int h, int color, int alpha, boolean isPixel) {
		x *= zoomLevel;
		y *= zoomLevel;
		w *= zoomLevel;
		h *= zoomLevel;
		g.fillTransparent(x, y, w, h, alpha);
	}

	public void fillRect(int x, int y, int w, int h, boolean isPixel) {
		x *= +zoomLevel;
		y *= zoomLevel;
		w *= zoomLevel;
		h *= zoomLevel;

		g.fillRect(x, y, w, h);

	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight, boolean isPixel) {
		x = x * zoomLevel;
		y = y * zoomLevel;
		width = width * zoomLevel;
		height = height * zoomLevel;

		arcWidth = arcWidth * zoomLevel;
		arcHeight = arcHeight * zoomLevel;

		g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);

	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, boolean isPixel) {

		x1 = x1 * zoomLevel;
		y1 = y1 * zoomLevel;
		x2 = x2 * zoomLevel;
		y2 = y2 * zoomLevel;
		x3 = x3 * zoomLevel;
		y3 = y3 * zoomLevel;

		g.fillTriangle(x1, y1, x2, y2, x3, y3);

	}

	public int getTranslateX() {
		// Integer division truncates, e.g. a raw translate of 7 at zoom 2 reads back as 3.
		return g.getTranslateX() / zoomLevel;
	}

	public int getTranslateY() {
		return g.getTranslateY() / zoomLevel;
	}

	/**
	 * Pairs with saveCanvas; both are no-ops unless IS_ANDROID_9 is set, so they stay balanced.
	 */
	public void restoreCanvas() {
		if (TemMidlet.IS_ANDROID_9) {
			g.restoreCanvas();
		}
	}

	public void saveCanvas() {
		if (TemMidlet.IS_ANDROID_9) {
			g.saveCanvas();
		}
	}

	public void setClip(int x, int y, int w, int h) {
		x *= zoomLevel;
		y *= zoomLevel;
		w *= zoomLevel;
		h *= zoomLevel;
		g.setClip(x , y , w , h );
	}

	/**
	 * Colours pass through unscaled.
	 */
	public void setColor(int argb) {
		g.setColor(argb);
	}

	public void setColor(int color, float alpha) {
		g.setColor(color, alpha);
	}

	public void translate(int x, int y) {
		x = x * zoomLevel;
		y = y * zoomLevel;
		g.translate(x, y);
	}

	/**
	 * Same as translate, but only when IS_ANDROID_9 is set.
	 */
	public void translateAndroid(int x, int y) {
		if (TemMidlet.IS_ANDROID_9) {
			x *= zoomLevel;
			y *= zoomLevel;
			g.translate(x, y);
		}
	}
}
