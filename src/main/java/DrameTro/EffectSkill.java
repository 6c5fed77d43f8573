package DrameTro;

import CLib.mGraphics;

/**
 * Skill effect of a given type at a point or on an object; sets isStop and isRemove when it ends.
 */
public class EffectSkill extends MainEffect {
	// GAP [fight]

	/** Frame geometry per effect-image id: {frameWidth, frameHeight, nFrame}. */
	public static int[][] arrInfoEff = new int[256][];

	static {
		for (int i = 0; i < arrInfoEff.length; i++) {
			arrInfoEff[i] = new int[] { 40, 40, 4 };
		}
	}

	/** Star colours (ARGB). */
	public static int[][] colorStar = { { 0xFFFFFFFF, 0xFFFFF200, 0xFFFF9900 },
			{ 0xFFFFFFFF, 0xFF9AF2FF, 0xFF33A0FF } };

	int timeLive;
	short idObj;
	byte typeObj;

	public EffectSkill(int type, int x, int y, int timeLiveMs, short idObj, byte typeObj) {
		this.typeEffect = type;
		this.x = x;
		this.y = y;
		this.timeLive = timeLiveMs;
		this.idObj = idObj;
		this.typeObj = typeObj;
	}

	@Override
	public void paint(mGraphics g) {
	}

	@Override
	public void update() {
		isStop = true;
		isRemove = true;
	}
}
