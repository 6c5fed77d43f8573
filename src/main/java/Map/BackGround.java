package Map;

import CLib.mGraphics;

/**
 * Animated background of the pre-game screens and the ship screen: sky and drifting clouds,
 * light overlay, clouds around the logo, floating platforms and a scrolling sea.
 */
public class BackGround {
	// GAP [start]

	public static void paint(mGraphics g) {
	}

	public static void paintLight(mGraphics g) {
	}

	public static void paint_CloudOnLogo(mGraphics g) {
	}

	public static void paint_FloatingPlatform(mGraphics g) {
	}

	public static void paint_StaticCloud(mGraphics g) {
	}

	public static void paint_SeaAuto(mGraphics g) {
	}

	public static void paint_SeaCloud(mGraphics g) {
	}

	public static void updateSky() {
	}
}
