package DrameTro;

import CLib.mGraphics;
import CLib.mImage;

/**
 * Looping animation from an auto-effect sheet (ship, ice block, sacred fire), drawn at x, y.
 */
public class EffectAuto extends MainEffect {
	// GAP [fight]

	int id;

	public EffectAuto(int id, int x, int y, int a, int b, int c, int d) {
		this.id = id;
		this.x = x;
		this.y = y;
	}

	/** The sheet saved in local storage, or null. */
	public static mImage getEffectAutoImgFromRMS(int id) {
		return null;
	}

	@Override
	public void paint(mGraphics g) {
	}

	@Override
	public void update() {
	}
}
