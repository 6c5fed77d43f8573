package Map;

import CLib.mGraphics;

import Main.GameCanvas;

/**
 * Animated background of the pre-game screens and the ship screen: sky and drifting clouds,
 * light overlay, clouds around the logo, floating platforms and a scrolling sea. Everything is
 * drawn with fill calls; updateSky moves it.
 */
public class BackGround {

	static final int[] SKY = { 0x1b3f7a, 0x24528f, 0x2e66a3, 0x3a7bb6, 0x4990c6, 0x5ea6d4, 0x77bce0, 0x93d0ea };
	static final int NUM_CLOUD = 6;

	static int tick;
	/** Cloud x ×4 (sub-pixel drift), y, size and speed. */
	static int[] cloudX, cloudY, cloudS, cloudV;
	static int wCloud = -1;

	static void initClouds() {
		wCloud = GameCanvas.w;
		cloudX = new int[NUM_CLOUD];
		cloudY = new int[NUM_CLOUD];
		cloudS = new int[NUM_CLOUD];
		cloudV = new int[NUM_CLOUD];
		for (int i = 0; i < NUM_CLOUD; i++) {
			cloudX[i] = (GameCanvas.w + 60) * i / NUM_CLOUD * 4;
			cloudY[i] = 10 + (i * 37) % (GameCanvas.h / 2 + 1);
			cloudS[i] = 8 + (i * 5) % 9;
			cloudV[i] = 1 + i % 3;
		}
	}

	/** Three overlapping ellipses, s the puff size, x,y the top-left. */
	static void cloud(mGraphics g, int x, int y, int s, int color) {
		g.setColor(color);
		g.fillRoundRect(x, y + s / 2, s * 3, s, s, s, false);
		g.fillRoundRect(x + s / 2, y, s * 3 / 2, s * 3 / 2, s, s, false);
		g.fillRoundRect(x + s * 3 / 2, y + s / 4, s, s, s, s, false);
	}

	/** Sky bands and drifting clouds. */
	public static void paint(mGraphics g) {
		if (wCloud != GameCanvas.w || cloudX == null) {
			initClouds();
		}
		int hBand = GameCanvas.h / SKY.length + 1;
		for (int i = 0; i < SKY.length; i++) {
			g.setColor(SKY[i]);
			g.fillRect(0, i * hBand, GameCanvas.w, hBand, false);
		}
		for (int i = 0; i < NUM_CLOUD; i++) {
			cloud(g, cloudX[i] / 4 - 60, cloudY[i], cloudS[i], i % 2 == 0 ? 0xffffff : 0xe6f2fb);
		}
	}

	/** A few soft light rays from the top right. */
	public static void paintLight(mGraphics g) {
		int x = GameCanvas.w * 3 / 4;
		int sway = (tick / 4) % 20;
		if (sway > 10) {
			sway = 20 - sway;
		}
		g.setColor(0xfff6c8, 0.3f);
		g.fillTriangle(x, 0, x - 60 - sway * 2, GameCanvas.h, x - 30 - sway * 2, GameCanvas.h, false);
		g.fillTriangle(x + 20, 0, x + 10 + sway, GameCanvas.h, x + 40 + sway, GameCanvas.h, false);
		g.setColor(0xffffff);
	}

	/** Clouds left and right under the logo (drawn at hw, hh - 60). */
	public static void paint_CloudOnLogo(mGraphics g) {
		int d = (tick / 6) % 8;
		if (d > 4) {
			d = 8 - d;
		}
		int y = GameCanvas.hh - 60;
		cloud(g, GameCanvas.hw - 80 - d, y + 4, 10, 0xffffff);
		cloud(g, GameCanvas.hw + 45 + d, y + 6, 10, 0xffffff);
		cloud(g, GameCanvas.hw - 30 + d, y + 16, 8, 0xeef6fc);
	}

	/** Floating islands under the three character slots at hw-80, hw, hw+80 (middle one 25 higher). */
	public static void paint_FloatingPlatform(mGraphics g) {
		for (int i = 0; i < 3; i++) {
			int x = GameCanvas.hw - 80 + i * 80;
			int y = GameCanvas.h - 60 - (i % 2) * 25;
			g.setColor(0x6b4a2b);
			g.fillTriangle(x - 26, y + 4, x + 26, y + 4, x, y + 30, false);
			g.setColor(0x4e3520);
			g.fillTriangle(x - 6, y + 4, x + 26, y + 4, x, y + 30, false);
			g.setColor(0x5daa3c);
			g.fillRoundRect(x - 28, y - 2, 56, 9, 8, 8, false);
			g.setColor(0x86d05a);
			g.fillRect(x - 22, y - 1, 44, 2, false);
		}
	}

	/** A band of still clouds along the bottom edge. */
	public static void paint_StaticCloud(mGraphics g) {
		g.setColor(0xdcebf7);
		g.fillRect(0, GameCanvas.h - 10, GameCanvas.w, 10, false);
		for (int x = -20, i = 0; x < GameCanvas.w; x += 34, i++) {
			cloud(g, x, GameCanvas.h - 26 + (i % 2) * 5, 12, i % 2 == 0 ? 0xffffff : 0xeaf3fa);
		}
	}

	/** Sea from just above the ship line (h*2/3) down, with scrolling wave strokes. */
	public static void paint_SeaAuto(mGraphics g) {
		int ySea = GameCanvas.h * 2 / 3 - 12;
		int hSea = GameCanvas.h - ySea;
		g.setColor(0x1d5d8c);
		g.fillRect(0, ySea, GameCanvas.w, hSea, false);
		g.setColor(0x164a72);
		g.fillRect(0, ySea + hSea / 2, GameCanvas.w, hSea - hSea / 2, false);
		g.setColor(0x8cc8ea);
		g.fillRect(0, ySea, GameCanvas.w, 1, false);
		for (int r = 0; r < 5; r++) {
			int y = ySea + 6 + r * (hSea / 5 + 1);
			int off = (tick * (r + 1) / 2) % 40;
			g.setColor(r % 2 == 0 ? 0x6fb3dc : 0x4f95c4);
			for (int x = -40 + off + r * 13; x < GameCanvas.w; x += 40) {
				g.fillRect(x, y, 14, 1, false);
			}
		}
	}

	/** Mist drifting in front of the ship. */
	public static void paint_SeaCloud(mGraphics g) {
		if (wCloud != GameCanvas.w || cloudX == null) {
			initClouds();
		}
		int span = GameCanvas.w + 80;
		for (int i = 0; i < 3; i++) {
			int x = (cloudX[i] / 2 + i * span / 3) % span - 60;
			cloud(g, x, GameCanvas.h - 22 - i * 4, 9, 0xeef6fc);
		}
	}

	public static void updateSky() {
		tick++;
		if (wCloud != GameCanvas.w || cloudX == null) {
			initClouds();
		}
		int span = (GameCanvas.w + 120) * 4;
		for (int i = 0; i < NUM_CLOUD; i++) {
			cloudX[i] += cloudV[i];
			if (cloudX[i] >= span) {
				cloudX[i] -= span;
			}
		}
	}
}
