package DrameTro;

import CLib.mGraphics;
import CLib.mSystem;

import GameObjects.MainObject;

import GameScreen.GameScreen;

import Model.CRes;
import Model.FrameImage;

/**
 * Skill effect of a given type at a point or on an object; sets isStop and isRemove when it ends.
 * The type is also the id of its effect image. It plays the image's frames once, two updates a
 * frame, or loops them until timeLive ms are over. On an object (objBeKillMain) it follows the
 * object's middle; an arrow type first flies from the caster (setObjFrom) to it.
 */
public class EffectSkill extends MainEffect {

	/**
	 * Frame geometry per effect-image id: {frameWidth, frameHeight, nFrame}; 40 x 40 in 4 frames
	 * unless INFO lists the id.
	 */
	public static int[][] arrInfoEff = new int[256][];

	/** The effect images of another geometry: id, frameWidth, frameHeight, nFrame. */
	static final int[][] INFO = { { 1, 24, 24, 4 }, { 2, 16, 16, 4 }, { 5, 16, 16, 4 }, { 7, 16, 16, 4 },
			{ 27, 24, 24, 4 }, { 28, 24, 24, 4 }, { 42, 40, 40, 5 }, { 56, 12, 12, 4 }, { 66, 8, 8, 4 },
			{ 67, 40, 16, 1 }, { 80, 16, 16, 15 }, { 81, 40, 40, 3 }, { 83, 12, 12, 4 }, { 88, 48, 48, 3 },
			{ 89, 48, 48, 3 }, { 92, 16, 16, 4 }, { 105, 12, 12, 4 }, { 115, 16, 16, 4 }, { 145, 20, 12, 3 },
			{ 146, 48, 48, 3 }, { 147, 48, 48, 3 }, { 148, 48, 48, 3 }, { 149, 48, 48, 3 }, { 152, 12, 8, 3 },
			{ 163, 16, 16, 4 }, { 164, 12, 12, 1 } };

	static {
		for (int i = 0; i < arrInfoEff.length; i++) {
			arrInfoEff[i] = new int[] { 40, 40, 4 };
		}
		for (int i = 0; i < INFO.length; i++) {
			arrInfoEff[INFO[i][0]] = new int[] { INFO[i][1], INFO[i][2], INFO[i][3] };
		}
	}

	/** Star colours (ARGB). */
	public static int[][] colorStar = { { 0xFFFFFFFF, 0xFFFFF200, 0xFFFF9900 },
			{ 0xFFFFFFFF, 0xFF9AF2FF, 0xFF33A0FF } };

	/** The types that fly as a bullet from the caster before their impact. */
	static final int[] ARROW_TYPES = { 27, 28 };
	/** The bullet's straight, slanted and diagonal sprites (DataSkillEff ids under /wp/). */
	static final int[] ARROW_SPRITES = { 0, 1, 2 };
	/** Bullet speed, pixels per update. */
	static final int ARROW_SPEED = 12;

	int timeLive;
	short idObj;
	byte typeObj;
	ArrowEff arrow;

	public EffectSkill(int type, int x, int y, int timeLiveMs, short idObj, byte typeObj) {
		this.typeEffect = type;
		this.x = x;
		this.y = y;
		this.timeLive = timeLiveMs;
		this.idObj = idObj;
		this.typeObj = typeObj;
		this.timeBegin = mSystem.currentTimeMillis();
		this.fraImgEff = new FrameImage(type);
	}

	/**
	 * The caster: an arrow type on an object starts its flight from the caster's middle to the
	 * object's.
	 */
	@Override
	public void setObjFrom(short idObjFrom, byte type) {
		MainObject from = GameScreen.findObjByteCat(idObjFrom, type);
		if (from == null || objBeKillMain == null || !isArrow(typeEffect)) {
			return;
		}
		int xFrom = from.x, yFrom = from.y - from.hOne / 2;
		int xTo = objBeKillMain.x, yTo = objBeKillMain.y - objBeKillMain.hOne / 2;
		arrow = new ArrowEff(xFrom, yFrom, xTo, yTo, ARROW_SPRITES[0], ARROW_SPRITES[1], ARROW_SPRITES[2]);
		// ArrowEff's own step is a pixel at most: the flight gets its speed here and lasts until it
		// arrives
		arrow.vx = CRes.cos(arrow.angle) * ARROW_SPEED / 1024;
		arrow.vy = CRes.sin(arrow.angle) * ARROW_SPEED / 1024;
		arrow.timelive = (short) (MainObject.getDistance(xFrom, yFrom, xTo, yTo) / ARROW_SPEED);
	}

	static boolean isArrow(int type) {
		for (int i = 0; i < ARROW_TYPES.length; i++) {
			if (ARROW_TYPES[i] == type) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void paint(mGraphics g) {
		if (arrow != null) {
			arrow.paint(g);
		} else {
			fraImgEff.drawFrameEffectSkill(f / 2 % fraImgEff.nFrame, x, y, 0, 3, g);
		}
	}

	@Override
	public void update() {
		if (arrow != null) {
			arrow.update();
			if (!arrow.isRemove) {
				return;
			}
			// the impact starts where the bullet arrives, and its time from there
			arrow = null;
			timeBegin = mSystem.currentTimeMillis();
		}
		if (objBeKillMain != null) {
			x = objBeKillMain.x;
			y = objBeKillMain.y - objBeKillMain.hOne / 2;
		}
		f++;
		if (f >= fraImgEff.nFrame * 2 && mSystem.currentTimeMillis() - timeBegin >= timeLive) {
			isStop = true;
			isRemove = true;
		}
	}
}
