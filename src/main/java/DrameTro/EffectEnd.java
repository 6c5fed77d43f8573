/*
 * Creates, advances and draws short visual effects, each chosen by a type code passed to a
 * constructor. A constructor loads a frame strip into fraImgEff (some types also use fraImgSubEff
 * and fraImgSub2Eff) and sets a lifetime in ticks, fRemove. Particle types also seed VecEffEnd
 * with Point objects. Each update() call increments the tick counter f, moves the particles and
 * may spawn follow-on effects through GameScreen or TabRebuildItem. It calls removeEff() once that
 * type's end test holds. paint() turns f, or each point's own counters, into a frame index and
 * draws it. Timed types compare timeRemove with mSystem.currentTimeMillis() instead of counting
 * ticks, so they end on wall-clock time.
 */
package DrameTro;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainObject;

import GameScreen.GameScreen;

import BraviVik.TabRebuildItem;

import Main.GameCanvas;

import Model.CRes;
import Model.FrameImage;
import Model.Point;

/**
 * Each instance is one effect whose behaviour is picked by typeEffect in every switch. The
 * constructor must have set fraImgEff, fRemove and the point lists before update and paint read
 * them.
 */
public class EffectEnd extends MainEffect {

	/**
	 * Type codes that the constructors, paint and update switch on. The numbering has gaps, and no
	 * two codes may share a value, because a repeated case label does not compile.
	 */
	public static final byte END_NUC_DAT = 0;
	public static final byte END_WATER_BIG = 1;
	public static final byte END_FAR_NEAR = 2;
	public static final byte END_THIEN_THACH = 3;
	public static final byte END_KILL_PS_LV2 = 4;
	public static final byte END_KILL_2KIEM_LV2 = 5;
	public static final byte END_KILL_2KIEM_LV2_BEGIN = 6;
	public static final byte END_KILL_SUNG_LV1 = 7;
	public static final byte END_ROCK = 9;
	public static final byte END_KILL_PS_LV1 = 10;
	public static final byte END_DIE_MONSTER = 11;
	public static final byte END_KILL_SUNG_LV2_BEGIN = 13;
	public static final byte END_KILL_SUNG_LV2 = 12;
	public final static byte END_PHAO_HOA = 14;
	public final static byte END_PHAO_BANG = 15;
	public static final byte END_WATER_ROCK = 19;
	public final static byte END_EFF_LV_UP = 21;
	public static final byte END_EFF_2KIEM_DOC = 24;
	public static final byte END_EFF_KIEM_LV6 = 25;
	public static final byte END_KIEM_NUC_DAT_2 = 26;
	public static final byte END_ICE_BIG = 27;
	public static final byte END_ICE_UP = 28;
	public static final byte END_XUYEN_GIAP = 29;
	public static final byte END_ROCK_FIRE_BIG = 30;
	public static final byte END_REBUILD = 31;
	public static final byte END_LEVEL_UP_REBUILD = 32;
	public static final byte END_EFF_LV_UP_REBUILD = 33;
	public static final byte END_EFF_FINISH_REBUILD = 34;
	public static final byte END_EFF_REMOVE_OBJ = 35;
	public static final byte END_EFF_REMOVE_MON_PHO_BANG = 36;
	public static final byte END_REPLACE_PLUS = 37;
	public static final byte END_NHANBAN_REVEICE = 38;
	public static final byte END_HUT_HP_MON_PHO_BANG = 39;
	public static final byte END_NAM_DAT = 40;
	public static final byte END_EFF_A_DEN_B = 41;
	public static final byte END_EFF_OPEN_BOX = 42;
	public static final byte END_EFF_DETONATE = 43;
	public static final byte END_EFF_POISON_NOVA = 44;
	public static final byte END_EFF_TORNADO = 45;
	public static final byte END_EFF_CAY_DAT = 46;
	public static final byte END_EFF_NUT_DAT_BIND = 47;
	public static final byte END_EFF_Medusa_ATK = 48;
	public static final byte END_EFF_DONG_BANG = 49;
	public static final byte END_EFF_Medusa_VongTron = 50;
	public static final byte END_PET_BAT = 51;
	public static final byte END_PET_EAGLE = 52;
	public static final byte END_PET_OWL = 53;
	public static final byte END_EFF_MOVE_BOSS = 54;
	public static final byte END_MOUNT_DUST = 55;
	public static final byte END_FOOT_SNOW = 56;
	public static final byte END_ENY = 57;
	public static final byte END_MO_TO = 58;

	/**
	 * VecEffEnd holds the main particles. OPEN_BOX, REPLACE_PLUS and A_DEN_B store their
	 * coordinates multiplied by 1000, and the other types store pixels. VecSubEffEnd holds trail
	 * sparks in pixels, and each spark is dropped once its f/2 reaches 4, that is after eight
	 * ticks.
	 */
	mVector VecEffEnd = new mVector("EffectEnd VecEffEnd");
	mVector VecSubEffEnd = new mVector("EffectEnd VecSubEffEnd");

	/**
	 * lT_Arc is a radius (the spiral radius for REBUILD, 40 for REPLACE_PLUS). gocT_Arc is an
	 * angle in degrees. plusGoc is the angle step between emitted particles.
	 */
	int x1000, y1000, lT_Arc, gocT_Arc, plusGoc;
	/**
	 * Set only by the constructor that takes a byte type.
	 */
	byte typeSub;
	/**
	 * Transform passed to drawFrameEffectSkill for the directional types; update derives it from
	 * Direction on every tick.
	 */
	int trans;

	/**
	 * Milliseconds added to the given time when a NUT_DAT_BIND effect is built.
	 */
	public int timeDeley = 2000;

	/**
	 * Head of the REBUILD spiral. x2 and y2 hold the centre times 1000, vx and vy the offset from
	 * it, f the angle in degrees and v the frame to draw.
	 */
	Point pRebuild;
	/**
	 * Number of particles REPLACE_PLUS emits before it stops emitting.
	 */
	int numEffReplace = 0;
	/**
	 * Frame sequence indexed by f for MOUNT_DUST; its length of nine sets that effect's lifetime.
	 */
	public byte[] nFrame;
	/**
	 * Absolute time in milliseconds, on the mSystem.currentTimeMillis() clock, at which the timed
	 * types end.
	 */
	public long timeRemove;
	/**
	 * Child effect to which END_EFF_DONG_BANG hands its drawing and ticking.
	 */
	public EffectAuto effAuto;

	public EffectEnd(int typeEffect, int x, int y) {
		// Starting at -1 means the first update() raises f to 0, so tick-based frame maths begins
		// at frame 0.
		f = -1;
		this.typeEffect = typeEffect;
		this.x = x;
		this.y = y;
		switch (typeEffect) {
		case END_NUC_DAT:
			fraImgEff = new FrameImage(53);
			fRemove = 6;
			break;

		case END_WATER_BIG:
			fraImgEff = new FrameImage(29);
			fRemove = 3;
			break;
		case END_FAR_NEAR:
			fraImgEff = new FrameImage(18);
			fRemove = 4;
			break;
		case END_THIEN_THACH:
			fraImgEff = new FrameImage(27);
			fRemove = 15;
			// Seven points are scattered around (x, y). update re-rolls each point's position and
			// point.f with a one-in-three chance per tick, which makes them flicker.
			for (int i = 0; i < 7; i++) {
				Point point = new Point();
				point.x = CRes.random_Am_0(22) + x;
				point.y = CRes.random_Am_0(8) + y;
				point.dis = CRes.random(fraImgEff.nFrame);
				VecEffEnd.addElement(point);
			}
			break;

		case END_KILL_PS_LV2:
			fraImgEff = new FrameImage(4);
			fRemove = 5;
			break;
		case END_KILL_2KIEM_LV2:
			fraImgEff = new FrameImage(51);
			fRemove = 6;
			break;
		case END_KILL_2KIEM_LV2_BEGIN:
			fraImgEff = new FrameImage(52);
			fRemove = 4;
			break;
		case END_KILL_SUNG_LV1:
			fraImgEff = new FrameImage(54);
			fRemove = 4;
			break;
		case END_ROCK:
			// On low graphics the effect is flagged for removal and returns before any image is
			// loaded; the same early exit guards PHAO_HOA, PHAO_BANG and WATER_ROCK.
			if (GameCanvas.lowGraphic) {
				removeEff();
				return;
			}
			fraImgEff = new FrameImage(56);
			fRemove = (CRes.random(11, 15));
			// Debris pieces start with a negative vy so they rise first. update adds 1 to vy each
			// tick, so they arc back down.
			int n = CRes.random(3, 7);
			for (int i = 0; i < n; i++) {
				Point point = new Point();
				point.x = x + CRes.random_Am_0(5);
				point.y = CRes.random_Am_0(7) + y;
				point.frame = CRes.random(fraImgEff.nFrame);
				point.dis = CRes.random(2);
				point.vy = -CRes.random(6, 9);
				point.vx = CRes.random(1, 4);
				// Mirroring vx on even indices sends alternate pieces left and right.
				if (i % 2 == 0)
					point.vx = -point.vx;
				VecEffEnd.addElement(point);
			}
			break;
		case END_KILL_PS_LV1:
			fraImgEff = new FrameImage(58);
			fRemove = 4;
			break;
		case END_DIE_MONSTER:
			fraImgEff = new FrameImage(42);
			fRemove = 9;
			break;
		case END_KILL_SUNG_LV2:
			fraImgEff = new FrameImage(60);
			fRemove = 4;
			break;
		case END_KILL_SUNG_LV2_BEGIN:
			fraImgEff = new FrameImage(9);
			fRemove = 4;
			break;
		case END_PHAO_BANG:
		case END_PHAO_HOA:
			if (GameCanvas.lowGraphic) {
				removeEff();
				return;
			}
			int n1 = 0;

			// Both branches roll the same count of 7 to 12; only the frame strip differs.
			if (typeEffect == END_PHAO_HOA) {
				fraImgEff = new FrameImage(1);
				n1 = CRes.random(7, 12);
			} else {
				fraImgEff = new FrameImage(5);
				n1 = CRes.random(7, 12);
			}
			fRemove = 12;
			for (int i = 0; i < n1; i++) {
				Point point = new Point();
				point.x = CRes.random_Am_0(4) + x;
				point.y = CRes.random_Am_0(5) + y;
				point.frame = CRes.random(fraImgEff.nFrame);
				point.vy = -CRes.random(5, 9);
				point.vx = CRes.random(0, 3);
				if (i % 2 == 0)
					point.vx = -point.vx;
				VecEffEnd.addElement(point);
			}

			break;
		case END_WATER_ROCK:
			if (GameCanvas.lowGraphic) {
				removeEff();
				return;
			}
			fraImgEff = new FrameImage(28);
			// Start offset of 0 or 2 that paint adds to f % nFrame, so the splash starts at one of
			// two frames.
			frame = CRes.random(2) == 0 ? 0 : 2;
			fRemove = 2;
			break;
		case EffectEnd.END_EFF_LV_UP_REBUILD:
		case END_EFF_LV_UP:
			int n2 = 0;
			// LV_UP_REBUILD uses 30 particles for 30 ticks, and LV_UP uses 40 particles for only
			// 12 ticks.
			if (this.typeEffect == END_EFF_LV_UP_REBUILD) {
				fraImgEff = new FrameImage(2);
				n2 = 30;
				fRemove = 30;
			} else {
				fraImgEff = new FrameImage(66);
				n2 = 40;
				fRemove = 12;
			}
			for (int i = 0; i < n2; i++) {
				Point point = new Point();
				point.x = CRes.random_Am_0(10) + x;
				point.y = y - CRes.random_Am_0(8);
				point.frame = CRes.random(fraImgEff.nFrame);
				point.vy = -CRes.random(3, 11);
				if (this.typeEffect == END_EFF_LV_UP_REBUILD)
					point.vx = CRes.random(0, 4);
				else
					point.vx = CRes.random(0, 3);
				if (i % 2 == 0)
					point.vx = -point.vx;
				VecEffEnd.addElement(point);
			}
			break;
		case EffectEnd.END_EFF_2KIEM_DOC:
			fraImgEff = new FrameImage(12);
			fRemove = CRes.random(18, 23);
			levelPaint = -1;
			break;
		case EffectEnd.END_EFF_KIEM_LV6:
		case EffectEnd.END_ICE_UP:
		case EffectEnd.END_NAM_DAT:
			if (this.typeEffect == END_EFF_KIEM_LV6) {
				fraImgEff = new FrameImage(86);
			} else if (this.typeEffect == END_ICE_UP) {
				fraImgEff = new FrameImage(96);
			} else if (this.typeEffect == END_NAM_DAT) {
				// On tile 2 or -1 the constructor returns before loading an image, so fraImgEff
				// stays unset and paint's null checks draw nothing.
				int zoneID = GameCanvas.loadmap.getTile(x, y);
				if (zoneID == 2 || zoneID == -1)
					return;
				fraImgEff = new FrameImage(19);
			}
			levelPaint = -1;
			// Long lifetime of 74 to 85 ticks; fRemove_Low replaces it with about 20 on low
			// graphics.
			fRemove = CRes.random(74, 85);
			fRemove_Low(20);
			break;
		case EffectEnd.END_KIEM_NUC_DAT_2:
			levelPaint = -1;
			if (CRes.random(2) == 0)
				fraImgEff = new FrameImage(90);
			else
				fraImgEff = new FrameImage(13);
			fRemove = CRes.random(74, 85);
			fRemove_Low(20);
			break;
		case EffectEnd.END_ICE_BIG:
		case EffectEnd.END_ROCK_FIRE_BIG:
			fRemove = 20;
			levelPaint = -1;
			if (this.typeEffect == END_ICE_BIG) {
				fraImgEff = new FrameImage(92);
			} else if (this.typeEffect == END_ROCK_FIRE_BIG) {
				fraImgEff = new FrameImage(115);
			}
			// Three chunks use frames 0, 1 and 2. Each chunk moves only until its own fRe tick
			// count, then stays where it is while the effect lives on.
			for (int i = 0; i < 3; i++) {
				Point point = new Point();
				point.x = CRes.random_Am_0(3) + x;
				point.y = CRes.random_Am_0(3) + y;
				if (CRes.random(2) == 0) {
					if (i % 2 == 0)
						point.vx = CRes.random(3);
					else
						point.vx = -CRes.random(3);
				} else {
					point.vx = CRes.random_Am_0(3);
				}

				point.vy = -5;
				// Per-point limit of 6 to 12 ticks, checked against point.f in update.
				point.fRe = CRes.random(6, 12);
				point.frame = i;
				VecEffEnd.addElement(point);
			}
			break;
		case END_XUYEN_GIAP:
			fraImgEff = new FrameImage(105);
			fRemove = (CRes.random(11, 15));
			int n3 = CRes.random(3, 6);
			for (int i = 0; i < n3; i++) {
				Point point = new Point();
				point.x = x + CRes.random_Am_0(5);
				point.y = CRes.random_Am_0(7) + y;
				point.frame = CRes.random(fraImgEff.nFrame);
				point.dis = CRes.random(2);
				point.vy = -CRes.random(6, 9);
				point.vx = CRes.random(1, 4);
				if (i % 2 == 0)
					point.vx = -point.vx;
				VecEffEnd.addElement(point);
			}
			break;
		case END_LEVEL_UP_REBUILD:
			// The only setup for this type: VecEffEnd stays empty.
			create_Level_up();
			break;
		case END_EFF_FINISH_REBUILD:
			fraImgEff = new FrameImage(14);
			fRemove = 18;
			break;
		case END_EFF_REMOVE_OBJ:
			fraImgEff = new FrameImage(122);
			fRemove = 6;
			break;
		case END_EFF_REMOVE_MON_PHO_BANG:
			fraImgEff = new FrameImage(4);
			fRemove = 10;
			break;
		// No frame strip is needed, because update only spawns other effects each tick for 55
		// ticks.
		case END_HUT_HP_MON_PHO_BANG:
			fRemove = 55;
			break;
		case END_NHANBAN_REVEICE:
			fraImgEff = new FrameImage(65);
			fraImgSubEff = new FrameImage(122);
			fraImgSub2Eff = new FrameImage(14);
			fRemove = 12;
			break;
		case END_EFF_OPEN_BOX:
			fraImgEff = new FrameImage(7);
			fraImgSubEff = new FrameImage(2);
			fRemove = 20;
			gocT_Arc = 0;
			// Eight points burst from one spot at angles 0, 45, …, 315 degrees. Each speed factor
			// n is rolled from 4 to 6, and positions are stored times 1000.
			for (int i = 0; i < 8; i++) {
				n = CRes.random(4, 6);
				Point point = new Point();
				point.x = x * 1000;
				point.y = y * 1000;
				point.vx = CRes.cos(CRes.fixangle(gocT_Arc)) * n;
				point.vy = CRes.sin(CRes.fixangle(gocT_Arc)) * n;
				gocT_Arc += 45;
				VecEffEnd.addElement(point);
			}
			break;
			
		case END_EFF_DETONATE:
			fraImgEff = new FrameImage(124);
			fRemove = 10;
			break;
		case END_EFF_POISON_NOVA:
			fraImgEff = new FrameImage(70);
			fRemove = 4;
			break;
		case END_EFF_TORNADO:
			fraImgEff = new FrameImage(63);
			fRemove = 8;
			break;
		case END_EFF_CAY_DAT:
			fraImgEff = new FrameImage(86);
			levelPaint = -1;
			fRemove = 6;
			break;
		case END_EFF_Medusa_ATK:
			fraImgEff = new FrameImage(134);
			fRemove = 8;
			break;
		case END_PET_BAT:
			fraImgEff = new FrameImage(140);
			fRemove = 6;
			break;
		case END_EFF_MOVE_BOSS:
			fraImgEff = new FrameImage(144);
			fRemove = 10;
			break;

		}
	}

	/**
	 * Stores the type, position and typeSub only. No switch runs here, so no image or lifetime is
	 * set.
	 */
	public EffectEnd(int typeEffect, int x, int y, byte type) {
		f = -1;
		this.typeEffect = typeEffect;
		this.typeSub = type;
		this.x = x;
		this.y = y;
	}

	/**
	 * Generic effect built from any frame strip id; its lifetime equals that strip's frame count,
	 * so it plays through once.
	 */
	public EffectEnd(int typeEffect, int typeImg, int _x, int _y) {
		f = -1;
		this.x = _x;
		this.y = _y;
		this.typeEffect = typeEffect;
		fraImgEff = new FrameImage(typeImg);
		fRemove = fraImgEff.getNFrame();

	}

	/**
	 * Directional constructor: dir feeds the trans choice in update, and typeEff becomes
	 * levelPaint.
	 */
	public EffectEnd(int typeEffect, int x, int y, int dir, byte typeEff) {
		f = -1;
		this.typeEffect = typeEffect;
		this.x = x;
		this.y = y;
		this.Direction = dir;
		switch (typeEffect) {
		case EffectEnd.END_MOUNT_DUST:
			// Each of three frames is held for three ticks. update ends the effect once f passes
			// the last index, so it lasts nine ticks.
			nFrame = new byte[] { 0, 0, 0, 1, 1, 1, 2, 2, 2 };
			// The tile check comes after nFrame is set, so update's length test still works when
			// the image is skipped.
			int zoneID = GameCanvas.loadmap.getTile(x, y);
			if (zoneID == 2 || zoneID == -1)
				return;
			fraImgEff = new FrameImage(145);
			levelPaint = typeEff;
			break;
		case EffectEnd.END_FOOT_SNOW:
			fraImgEff = new FrameImage(152);
			levelPaint = typeEff;
			fRemove = CRes.random(20, 30);
			fRemove_Low(20);
			break;
		case EffectEnd.END_MO_TO:
			fraImgEff = new FrameImage(164);
			levelPaint = typeEff;
			fRemove = CRes.random(20, 30);
			fRemove_Low(20);
			break;
		}
	}

	/**
	 * Constructor for effects that travel from (x, y) toward (toX, toY); randomNum is used only by
	 * REPLACE_PLUS.
	 */
	public EffectEnd(int typeEffect, int x, int y, int toX, int toY, int randomNum) {
		this.typeEffect = typeEffect;
		this.x = x;
		this.y = y;
		this.toX = toX;
		this.toY = toY;
		switch (typeEffect) {
		case END_REBUILD:
			create_Arc_Big_Small();
			break;
		case EffectEnd.END_REPLACE_PLUS:
			fraImgEff = new FrameImage(7);
			fraImgSubEff = new FrameImage(2);
			fRemove = 100;
			lT_Arc = 40;
			gocT_Arc = 0;
			numEffReplace = randomNum;
			// Even angular spacing of the emitted particles. For example, randomNum 6 gives 60
			// degrees, while 0 would throw an ArithmeticException.
			plusGoc = 360 / randomNum;
			break;
		case END_EFF_A_DEN_B:
			fraImgEff = new FrameImage(7);
			fraImgSubEff = new FrameImage(2);
			fRemove = 18;
			break;
		}
	}

	/**
	 * Timed constructor: how long these effects last comes from timeRemove, not from f.
	 */
	public EffectEnd(int typeEffect, int x, int y, long time) {
		f = -1;
		this.typeEffect = typeEffect;
		this.x = x;
		this.y = y;
		switch (typeEffect) {
		case EffectEnd.END_EFF_NUT_DAT_BIND:
			// The bind lasts timeDeley milliseconds beyond the given time. DONG_BANG and
			// Medusa_VongTron use the given time as it is.
			timeRemove = time + timeDeley;
			fraImgEff = new FrameImage(86);
			levelPaint = -1;
			fRemove = CRes.random(74, 85);
			fRemove_Low(20);
			break;
		case EffectEnd.END_EFF_DONG_BANG:
			timeRemove = time;
			// Drawing and ticking are handed to this child effect in paint and update.
			effAuto = new EffectAuto(51, x, y, 0, 0, 0, 0);
			levelPaint = -1;
			fRemove = 6;
			break;
		case EffectEnd.END_EFF_Medusa_VongTron:
			timeRemove = time;
			fraImgEff = new FrameImage(137);
			levelPaint = -1;
			fRemove = 12;
			break;
		}
	}

	/**
	 * Sets up the REBUILD spiral. The centre is the target, the radius is the distance to the
	 * start point, and the starting angle points from the target back toward (x, y). The head
	 * therefore begins at the start point and later circles inward onto the target.
	 */
	private void create_Arc_Big_Small() {
		fraImgEff = new FrameImage(7);
		fraImgSubEff = new FrameImage(2);
		x1000 = x * 1000;
		y1000 = y * 1000;
		fRemove = 15;
		lT_Arc = MainObject.getDistance(toX, toY, x, y);
		gocT_Arc = CRes.angle(x - toX, y - toY);

		pRebuild = new Point(toX * 1000, toY * 1000);
		pRebuild.x2 = toX * 1000;
		pRebuild.y2 = toY * 1000;
		pRebuild.f = gocT_Arc;
		// The offset is sine and cosine of the angle times the radius; paint adds it to the scaled
		// centre and divides by 1000.
		pRebuild.vy = CRes.sin(CRes.fixangle(pRebuild.f % 360)) * lT_Arc;
		pRebuild.vx = CRes.cos(CRes.fixangle(pRebuild.f % 360)) * lT_Arc;
		pRebuild.v = 0;
	}

	/**
	 * Only the sub-image and a 23-tick lifetime are set; paint draws one frame that drifts upward.
	 */
	private void create_Level_up() {
		fraImgSubEff = new FrameImage(67);
		fRemove = 23;
	}

	/**
	 * Only on low graphics: replaces the lifetime with a random value around remove. For example,
	 * 20 becomes CRes.random(16, 25).
	 */
	public void fRemove_Low(int remove) {
		if (GameCanvas.lowGraphic)
			fRemove = CRes.random(remove - 4, remove + 5);
	}

	@Override
	public void paint(mGraphics g) {
		// Any exception while drawing is caught and logged with the type code, so one bad effect
		// does not stop the frame from drawing.
		try {
			// The local f is a frame index and hides the field; this.f is the tick counter.
			int i, f;
			switch (typeEffect) {
			case EffectEnd.END_MOUNT_DUST:
				try {
					if (fraImgEff != null)
						fraImgEff.drawFrameEffectSkill(nFrame[this.f], x, y, trans, 3, g);
				} catch (Exception e) {
					mSystem.println("err mountdust f:"+nFrame.length+"  "+this.f);
				}
				break;
			case EffectEnd.END_FOOT_SNOW:
				

				// Frames 0 and 1 play first, then frame 2 holds, and the last four ticks count
				// back down. Example with fRemove 25: ticks 21 and 22 give (24 − f)/2 = 1, and
				// ticks 23 to 25 give 0, because Java integer division truncates −1/2 to 0.
				if(this.f <= fRemove){ 
					
					if (this.f < 2){
						f = this.f;
					}
					else if (this.f > fRemove - 5) {
						f = (fRemove - 1 - this.f) / 2;
					} else
						f = 2;
						
					if (fraImgEff != null)
						fraImgEff.drawFrameEffectSkill(f, x, y, trans, 3, g);
				}
				break;
				case EffectEnd.END_MO_TO:
				if(this.f <= fRemove){ 
					if (this.f < 2){
						f = this.f;
					}
					else if (this.f > fRemove - 5) {
						f = (fRemove - 1 - this.f) / 2;
					} else
						f = 0;
						
					if (fraImgEff != null)
						fraImgEff.drawFrameEffectSkill(0, x, y, trans, 3, g);
				}
				break;
			case EffectEnd.END_NUC_DAT:
			case EffectEnd.END_FAR_NEAR:
			case EffectEnd.END_KILL_2KIEM_LV2:
			case EffectEnd.END_DIE_MONSTER:
			case EffectEnd.END_EFF_REMOVE_OBJ:
			case EffectEnd.END_EFF_REMOVE_MON_PHO_BANG:
			case EffectEnd.END_PET_BAT:
			case EffectEnd.END_EFF_MOVE_BOSS:
			case EffectEnd.END_ENY:
				// Dividing by 2 holds each frame for two ticks, and the modulo wraps through the
				// strip.
				if (fraImgEff != null)
					fraImgEff.drawFrameEffectSkill(this.f / 2 % fraImgEff.nFrame, x, y, 0, 3, g);
				break;

			case EffectEnd.END_WATER_BIG:
			case EffectEnd.END_KILL_PS_LV2:
			case EffectEnd.END_KILL_2KIEM_LV2_BEGIN:
			case EffectEnd.END_KILL_SUNG_LV1:
			case EffectEnd.END_KILL_PS_LV1:
			case EffectEnd.END_KILL_SUNG_LV2:
			case EffectEnd.END_KILL_SUNG_LV2_BEGIN:
			case EffectEnd.END_EFF_POISON_NOVA:
			case EffectEnd.END_EFF_TORNADO:
				// One frame per tick, wrapping at the strip length.
				if (fraImgEff != null)
					fraImgEff.drawFrameEffectSkill(this.f % fraImgEff.nFrame, x, y, 0, 3, g);
				break;

			case EffectEnd.END_THIEN_THACH:
				for (i = 0; i < VecEffEnd.size(); i++) {
					Point point = (Point) VecEffEnd.elementAt(i);
					if (fraImgEff != null)
						fraImgEff.drawFrameEffectSkill((point.f + this.f) / 2 % fraImgEff.nFrame,
								point.x, point.y, 0, 3, g);

				}
				break;

			case EffectEnd.END_ROCK:
			case EffectEnd.END_ICE_BIG:
			case EffectEnd.END_XUYEN_GIAP:
			case EffectEnd.END_ROCK_FIRE_BIG:
				for (i = 0; i < VecEffEnd.size(); i++) {
					Point point = (Point) VecEffEnd.elementAt(i);
					if (fraImgEff != null)
						fraImgEff.drawFrameEffectSkill(point.frame, point.x, point.y, 0, 3, g);
				}
				break;

			case EffectEnd.END_PHAO_HOA:// 14
			case EffectEnd.END_PHAO_BANG:// 15
			case EffectEnd.END_EFF_LV_UP:// 21
				for (i = 0; i < VecEffEnd.size(); i++) {
					Point point = (Point) VecEffEnd.elementAt(i);
					// The last third of the life is the integer 2/3 mark; with fRemove 12 it
					// begins at tick 8. From then on, points showing frame 0 are drawn with frame
					// 3.
					if (this.f < fRemove / 3 * 2) {
						if (fraImgEff != null)
							fraImgEff.drawFrameEffectSkill(point.frame, point.x, point.y, 0, 3, g);
					} else {
						if (fraImgEff != null)
							fraImgEff.drawFrameEffectSkill(point.frame == 0 ? 3 : point.frame,
									point.x, point.y, 0, 3, g);
					}
				}
				break;

			case EffectEnd.END_WATER_ROCK:
				if (fraImgEff != null)
					fraImgEff.drawFrameEffectSkill(frame + this.f % fraImgEff.nFrame,
							x - fraImgEff.frameWidth / 2, y - fraImgEff.frameHeight / 2, 0, 0, g);
				break;
			case EffectEnd.END_EFF_2KIEM_DOC:
				// Frame 0 shows until the last ticks, then (f − (fRemove − 4))/2. With fRemove 20,
				// ticks 16 to 20 give 0, 0, 1, 1, 2, and frames of 3 or more are not drawn.
				f = 0;
				if (this.f > fRemove - 5) {
					f = (this.f - (fRemove - 4)) / 2;
				}
				if (f < 3) {
					if (fraImgEff != null)
						fraImgEff.drawFrameEffectSkill(f, x, y, 0, 3, g);
				}
				break;
			case EffectEnd.END_EFF_KIEM_LV6:
			case EffectEnd.END_ICE_UP:
			case EffectEnd.END_NAM_DAT:
			case EffectEnd.END_EFF_CAY_DAT:
				if (this.f <= fRemove) {
					if (this.f < 2)
						f = this.f;

					else if (this.f > fRemove - 5)
						f = (fRemove - 1 - this.f) / 2;
					else
						f = 2;
					if (fraImgEff != null)
						fraImgEff.drawFrameEffectSkill(f, x, y, 0, 3, g);
				}
				break;
			case EffectEnd.END_KIEM_NUC_DAT_2:

				// Frames 0 and 1 rise, frame 2 holds until four ticks before the end, then the
				// frames count down; nothing is drawn from fRemove onward.
				if (this.f < 2) {
					if (fraImgEff != null)
						fraImgEff.drawFrameEffectSkill(this.f, x, y, 0, 3, g);
				} else if (this.f < fRemove - 4) {
					if (fraImgEff != null)
						fraImgEff.drawFrameEffectSkill(2, x, y, 0, 3, g);
				} else if (this.f < fRemove) {
					if (fraImgEff != null)
						fraImgEff.drawFrameEffectSkill((fRemove - 1 - this.f) / 2, x, y, 0, 3, g);
				}
				break;
			case EffectEnd.END_REBUILD:
				for (i = 0; i < VecEffEnd.size(); i++) {
					Point point = (Point) VecEffEnd.elementAt(i);
					// Trail points show frames 0 to 3, because update drops each point once
					// point.f/2 reaches 4.
					if (fraImgSubEff != null)
						fraImgSubEff.drawFrameEffectSkill(point.f / 2, point.x, point.y, 0, 3,
								g);
				}
				// The head is drawn only while the spiral radius is above 5, which is the same
				// limit update uses to keep it moving.
				if (lT_Arc > 5) {
					if (fraImgEff != null) {
						fraImgEff.drawFrameEffectSkill(pRebuild.v,
								(pRebuild.x2 + pRebuild.vx) / 1000,
								(pRebuild.y2 + pRebuild.vy) / 1000, 0, 3, g);
					}
				}
				break;
			case EffectEnd.END_LEVEL_UP_REBUILD:
				if (fraImgSubEff != null)
					fraImgSubEff.drawFrameEffectSkill(0, x, y - (this.f - fRemove / 2) * 2, 0, 3, g);
				break;
			case EffectEnd.END_EFF_LV_UP_REBUILD:
				for (i = 0; i < VecEffEnd.size(); i++) {
					Point point = (Point) VecEffEnd.elementAt(i);
					if (fraImgEff != null)
						fraImgEff.drawFrameEffectSkill(
								(point.frame + point.f / 2) % fraImgEff.nFrame, point.x, point.y,
								0, 3, g);
				}
				break;
			case EffectEnd.END_EFF_FINISH_REBUILD:
				if (fraImgEff != null)
					fraImgEff.drawFrameEffectSkill(this.f / 3 % fraImgEff.nFrame, x, y, 0, 3, g);
				break;

			case EffectEnd.END_REPLACE_PLUS:
			case EffectEnd.END_EFF_A_DEN_B:
			case EffectEnd.END_EFF_OPEN_BOX:
				for (i = 0; i < VecEffEnd.size(); i++) {
					Point point = (Point) VecEffEnd.elementAt(i);
					if (fraImgEff != null) {
						// Main points are stored times 1000 and are divided here; sub points are
						// already in pixels.
						fraImgEff.drawFrameEffectSkill(point.f / 2 % fraImgEff.nFrame, point.x
								/ 1000, point.y / 1000, 0, 3, g);
					}
				}
				for (i = 0; i < VecSubEffEnd.size(); i++) {
					Point point = (Point) VecSubEffEnd.elementAt(i);
					if (fraImgSubEff != null) {
						fraImgSubEff.drawFrameEffectSkill(point.f / 2, point.x, point.y, 0, 3, g);
					}
				}
				break;
			case EffectEnd.END_NHANBAN_REVEICE:
				// For the first six ticks the main strip plays frames 0 to 5, overlaid with sub
				// frames 2, 2, 1, 1, 0, 0. After that the second sub strip plays frame f − 6, 20
				// pixels higher.
				if (this.f < 6) {
					if (fraImgEff != null)
						fraImgEff.drawFrameEffectSkill(this.f, x, y, 0, 3, g);
					if (fraImgSubEff != null)
						fraImgSubEff.drawFrameEffectSkill(2 - this.f / 2, x, y, 0, 33, g);
				} else {
					if (fraImgSub2Eff != null)
						fraImgSub2Eff.drawFrameEffectSkill(this.f - 6, x, y - 20, 0, 3, g);
				}
				break;
			case EffectEnd.END_EFF_DONG_BANG:
				if (effAuto != null)
					effAuto.paint(g);
				break;
			case EffectEnd.END_EFF_NUT_DAT_BIND:
				// The frame follows the whole seconds left: 2 or more gives frame 2, 1 gives frame
				// 1, less gives frame 0. For example, 1500 ms left means dt = 1 and frame 1;
				// nothing is drawn after timeRemove.
				if (timeRemove - mSystem.currentTimeMillis() >= 0) {
					long dt = (timeRemove - mSystem.currentTimeMillis()) / 1000;
					f = dt >= 2 ? 2 : (dt >= 1 ? 1 : 0);
					if (fraImgEff != null)
						fraImgEff.drawFrameEffectSkill(f, x, y, 0, 3, g);
				}
				break;
			case EffectEnd.END_EFF_DETONATE:
			case EffectEnd.END_EFF_Medusa_ATK:
			case EffectEnd.END_EFF_Medusa_VongTron:
				if (fraImgEff != null)
					fraImgEff.drawFrameEffectSkill(this.f / 2 % fraImgEff.nFrame, x, y, 0, 3, g);
				break;
			}
		} catch (Exception ex) {
			mSystem.println("/ " + typeEffect + ex.toString());
		}
	}

	/**
	 * Sets both end flags; nothing in this class clears them again. Constructors also call it to
	 * drop an effect before its setup.
	 */
	public void removeEff() {
		isStop = true;
		isRemove = true;
	}

	@Override
	public void update() {
		// Counters advance before the per-type logic, so the first call after a constructor that
		// set f to -1 works with tick 0.
		f++;
		subf++;
		switch (typeEffect) {
		case EffectEnd.END_MOUNT_DUST:
			// Keeps f from being negative, because it indexes nFrame in paint.
			if (f < 0)
				f = 0;
			
			// Direction 0 or 2 gives trans 0, 3 gives 2 and 1 gives 3; any other value keeps the
			// previous trans.
			if (Direction==2){
				 trans = 0;
			}else if (Direction==3){
				 trans = 2;
			}
			if (Direction==1){
				 trans = 3;
			}
			if (Direction==0){ 
				 trans = 0; 
			}
			// f reaches 9, the length of nFrame, on the tenth call. It is reset and the effect
			// removed, so paint's nFrame[f] never goes past the end.
			if (f > nFrame.length - 1) {
				f = 0;
				removeEff();
			}
			break;
		case EffectEnd.END_FOOT_SNOW:
			// Here 2 gives 4, 3 gives 7, 1 gives 0 and 0 gives 3; other values leave trans
			// unchanged.
			if (Direction==2){
				 trans = 4; 
			}else if (Direction==3){
				 trans = 7; 
			}
			if (Direction==1){
				 trans = 0; 
			}
			if (Direction==0){
				 trans = 3; 
			}
			if (f >= fRemove)
				removeEff();
			break;
		case EffectEnd.END_MO_TO:
			if (Direction==2){ 
				 trans = 4; 
			}else if (Direction==3){
				 trans = 7; 
			}
			if (Direction==1){
				 trans = 0; 
			}
			if (Direction==0){
				 trans = 3; 
			}
			if (f >= fRemove)
				removeEff();
			break;
		case EffectEnd.END_FAR_NEAR:
		case EffectEnd.END_KILL_2KIEM_LV2:
		case EffectEnd.END_KILL_2KIEM_LV2_BEGIN:
		case EffectEnd.END_KILL_PS_LV1:
		case EffectEnd.END_KILL_PS_LV2:

		case EffectEnd.END_KILL_SUNG_LV1:
		case EffectEnd.END_KILL_SUNG_LV2:
		case EffectEnd.END_KILL_SUNG_LV2_BEGIN:
		case EffectEnd.END_EFF_2KIEM_DOC:
		case EffectEnd.END_EFF_KIEM_LV6:
		case EffectEnd.END_KIEM_NUC_DAT_2:
		case EffectEnd.END_DIE_MONSTER:
		case EffectEnd.END_NUC_DAT:
		case EffectEnd.END_WATER_ROCK:
		case EffectEnd.END_EFF_FINISH_REBUILD:
		case EffectEnd.END_EFF_REMOVE_OBJ:
		case EffectEnd.END_WATER_BIG:
		case EffectEnd.END_NAM_DAT:
		case EffectEnd.END_ICE_UP:
		case EffectEnd.END_EFF_CAY_DAT:
		case EffectEnd.END_EFF_POISON_NOVA:
		case EffectEnd.END_PET_BAT:
		case EffectEnd.END_EFF_MOVE_BOSS:
		case EffectEnd.END_ENY:
			// Plain tick-lifetime types, removed once f reaches fRemove.
			if (f >= fRemove)
				removeEff();
			break;
		case EffectEnd.END_THIEN_THACH:
			for (int i = 0; i < VecEffEnd.size(); i++) {
				Point point = (Point) VecEffEnd.elementAt(i);
				// Each point has a one-in-three chance per tick to jump to a new spot and frame.
				if (CRes.random(3) == 0) {
					point.x = x + CRes.random_Am_0(22);
					point.y = y + CRes.random_Am_0(8);
					point.f = CRes.random(fraImgEff.nFrame);
				}
			}
			if (f >= fRemove)
				removeEff();
			break;

		case EffectEnd.END_ROCK:
		case EffectEnd.END_XUYEN_GIAP:
		case EffectEnd.END_PHAO_HOA:
		case EffectEnd.END_PHAO_BANG:
			// for update effect move
			for (int i = 0; i < VecEffEnd.size(); i++) {
				Point point = (Point) VecEffEnd.elementAt(i);
				point.update();
				point.vy += 1;
				// Only on the exact final tick does a particle over water spawn a WATER_ROCK
				// splash where it is. Removal happens on the same tick, so each particle splashes
				// at most once.
				if (f == fRemove) {
					if (GameScreen.isWater(point.x, point.y)) {
						GameScreen.addEffectEndKill(END_WATER_ROCK, point.x, point.y);
					}
				}
			}
			if (f >= fRemove)
				removeEff();
			break;

		case EffectEnd.END_EFF_LV_UP:
			for (int i = 0; i < VecEffEnd.size(); i++) {
				Point point = (Point) VecEffEnd.elementAt(i);
				point.update();
				// Rising particles slow by 1 per tick. Once vy reaches 0 both velocities are
				// zeroed, so they hang in place until removal.
				if (point.vy < 0) {
					point.vy += 1;
				} else {
					point.vy = 0;
					point.vx = 0;
				}
			}
			if (f >= fRemove) {
				removeEff();
			}
			break;
		case EffectEnd.END_ICE_BIG:
		case EffectEnd.END_ROCK_FIRE_BIG:
			for (int i = 0; i < VecEffEnd.size(); i++) {
				Point point = (Point) VecEffEnd.elementAt(i);
				point.f++;
				// Position changes directly by vx and vy only while point.f is below point.fRe,
				// but vy keeps growing even after the chunk has stopped.
				if (point.f < point.fRe) {
					point.x += point.vx;
					point.y += point.vy;
				}
				point.vy += 1;
			}
			// Uses > rather than >=, so this type lives one tick past fRemove.
			if (f > fRemove) {
				removeEff();
			}
			break;
		case EffectEnd.END_LEVEL_UP_REBUILD:
			// The switch does not stop here, so the toggling below still runs, and only during the
			// first half of the life.
			if (f >= fRemove)
				removeEff();
			if (f < fRemove / 2) {
				for (int i = 0; i < VecEffEnd.size(); i++) {
					Point point = (Point) VecEffEnd.elementAt(i);
					if (CRes.random(3) == 0) {
						if (point.fRe == 1) {
							point.fRe = 0;
						} else {
							point.fRe = 1;
							point.frame = CRes.random(4);
						}
					}
				}
			}

			break;
		case EffectEnd.END_EFF_LV_UP_REBUILD:
			for (int i = 0; i < VecEffEnd.size(); i++) {
				Point point = (Point) VecEffEnd.elementAt(i);
				point.update();
				point.vy += 1;
			}
			if (f >= fRemove)
				removeEff();
			break;
		case EffectEnd.END_EFF_REMOVE_MON_PHO_BANG:
			// On tick 1 a PHAO_HOA burst is spawned at this position.
			if (f == 1) {
				GameScreen.addEffectEndKill(END_PHAO_HOA, x, y);
			}
			if (f >= fRemove)
				removeEff();
			break;
		case EffectEnd.END_REBUILD:
			for (int i = 0; i < VecEffEnd.size(); i++) {
				Point point = (Point) VecEffEnd.elementAt(i);
				point.f++;
				// Each trail point expires eight ticks after it was dropped.
				if (point.f / 2 >= 4) {
					VecEffEnd.removeElement(point);
					i--;
				}
			}
			// The head frame alternates 0, 0, 1, 1 every two ticks.
			pRebuild.v = f / 2 % 2;
			// After tick 4 the head turns 14 degrees per tick. On even ticks it loses 1 unit of
			// radius and turns another 14, which makes the spiral tighten, and it drops a jittered
			// trail point each tick. A radius of 40 needs about 70 ticks to reach 5. After that
			// the effect waits for the trail to empty.
			if (f > 4) {
				if (lT_Arc > 5) {
					pRebuild.f += 14;
					pRebuild.vy = CRes.sin(CRes.fixangle(pRebuild.f % 360)) * lT_Arc;
					pRebuild.vx = CRes.cos(CRes.fixangle(pRebuild.f % 360)) * lT_Arc;

					if (f % 2 == 0) {
						lT_Arc -= 1;
						pRebuild.f += 14;
					}
					Point point = new Point();
					point.x = (pRebuild.x2 + pRebuild.vx) / 1000 + CRes.random_Am(-1, 2);
					point.y = (pRebuild.y2 + pRebuild.vy) / 1000 + CRes.random_Am(-1, 2);
					VecEffEnd.addElement(point);
				} else if (VecEffEnd.size() == 0) {
					removeEff();
				}
			}
			break;
		case EffectEnd.END_HUT_HP_MON_PHO_BANG:
			// Spawns effect kill 83 at the same spot with a one-in-two chance each tick until
			// fRemove.
			if (CRes.random(2) == 0) {
				GameScreen.addEffectKill(83, x, y, 400, (short) -1, (byte) 0);
			}
			if (f >= fRemove)
				removeEff();
			break;

		case EffectEnd.END_REPLACE_PLUS:

			// On ticks divisible by 3 before tick 50, one particle is emitted at angle gocT_Arc
			// with speed factor 4, and the angle steps by plusGoc. Reaching numEffReplace
			// particles jumps f to 50 to stop emitting early.
			if (f % 3 == 0) {
				if (VecEffEnd.size() < numEffReplace && f < 50) {
					Point point = new Point();
					point.x = x * 1000;
					point.y = y * 1000;
					point.vx = CRes.cos(CRes.fixangle(gocT_Arc)) * 4;
					point.vy = CRes.sin(CRes.fixangle(gocT_Arc)) * 4;
					point.x2 = toX * 1000;
					point.y2 = toY * 1000;
					gocT_Arc += plusGoc;
					VecEffEnd.addElement(point);
					if (VecEffEnd.size() == numEffReplace)
						f = 50;
				}
			}
			// At tick 80 every particle is aimed at the target with one eighth of the remaining
			// distance as its velocity. point.f is set to 100, the base from which the > 108 test
			// below removes it.
			if (f == 80) {
				for (int i = 0; i < VecEffEnd.size(); i++) {
					Point point = (Point) VecEffEnd.elementAt(i);
					point.vx = (point.x2 - point.x) / 8;
					point.vy = (point.y2 - point.y) / 8;
					point.f = 100;
				}
			}

			for (int i = 0; i < VecEffEnd.size(); i++) {
				Point point = (Point) VecEffEnd.elementAt(i);
				point.update();
				// Every third point tick a spark is dropped near the particle, converted from the
				// times-1000 scale to pixels.
				if (point.f % 3 == 0) {
					Point point1 = new Point();
					point1.x = point.x / 1000 + CRes.random_Am(5, 12);
					point1.y = point.y / 1000 + CRes.random_Am(5, 12);
					VecSubEffEnd.addElement(point1);
				}
				// Outward drift stops at point.f 10, so the particles wait around the source until
				// the tick-80 launch.
				if (point.f == 10) {
					point.vx = 0;
					point.vy = 0;
				}
				if (point.f > 108) {
					VecEffEnd.removeElement(point);
					i--;
				}
			}
			for (int i = 0; i < VecSubEffEnd.size(); i++) {
				Point point = (Point) VecSubEffEnd.elementAt(i);
				point.f++;
				if (point.f / 2 >= 4) {
					VecSubEffEnd.removeElement(point);
					i--;
				}
			}
			// Once past tick 80 with every particle gone, three finishing effects start at the
			// target, with the level-up one 11 pixels higher, and this effect ends.
			if (f > 80 && VecEffEnd.size() == 0) {
				// and addEffectEnd
				TabRebuildItem.addEffectEnd_ReBuild_ss(EffectEnd.END_LEVEL_UP_REBUILD, toX,
						toY - 11);
				TabRebuildItem.addEffectEnd_ReBuild_ss(EffectEnd.END_EFF_LV_UP_REBUILD, toX, toY);
				TabRebuildItem.addEffectEnd_ReBuild_ss(EffectEnd.END_EFF_FINISH_REBUILD, toX, toY);
				removeEff();
			}
			break;
		case EffectEnd.END_NHANBAN_REVEICE:
			if (f >= fRemove)
				removeEff();
			break;
		case EffectEnd.END_EFF_A_DEN_B:
			// Creates a single particle on tick 1. At its point.f 4 it launches at one twelfth of
			// the distance, and it is removed at point.f 16, twelve steps later.
			if (f == 1) {
				Point point = new Point();
				point.x = x * 1000;
				point.y = y * 1000;
				point.x2 = toX * 1000;
				point.y2 = toY * 1000;
				point.vx = 0;
				point.vy = 0;
				VecEffEnd.addElement(point);

			}
			for (int i = 0; i < VecEffEnd.size(); i++) {
				Point point = (Point) VecEffEnd.elementAt(i);
				point.update();
				if (point.f == 4) {
					point.vx = (point.x2 - point.x) / 12;
					point.vy = (point.y2 - point.y) / 12;
				}
				if (point.f % 3 == 0) {
					Point point1 = new Point();
					point1.x = point.x / 1000 + CRes.random_Am(5, 12);
					point1.y = point.y / 1000 + CRes.random_Am(5, 12);
					VecSubEffEnd.addElement(point1);
				}
				if (point.f == 16) {
					point.vx = 0;
					point.vy = 0;
					VecEffEnd.removeElement(point);
					i--;
				}
			}
			for (int i = 0; i < VecSubEffEnd.size(); i++) {
				Point point = (Point) VecSubEffEnd.elementAt(i);
				point.f++;
				if (point.f / 2 >= 4) {
					VecSubEffEnd.removeElement(point);
					i--;
				}
			}
			// Ends only after the lifetime has passed and both particles and sparks are gone, so
			// the trail finishes fading.
			if (f >= fRemove && VecSubEffEnd.size() == 0 && VecEffEnd.size() == 0) {
				removeEff();
			}
			break;
		case EffectEnd.END_EFF_TORNADO:

			// On tick 1, ROCK and CAY_DAT effects are spawned 20 pixels below this one.
			if (f == 1) {
				GameScreen.addEffectEndKill(END_ROCK, x, y + 20);
				GameScreen.addEffectEndKill(END_EFF_CAY_DAT, x, y + 20);
			}
			if (f >= fRemove)
				removeEff();
			break;
		case EffectEnd.END_EFF_Medusa_ATK:
			if (f >= fRemove)
				removeEff();
			break;
		case EffectEnd.END_EFF_DETONATE:
			// On tick 1 a PHAO_HOA burst is spawned at the same spot.
			if (f == 1) {
				GameScreen.addEffectEndKill(END_PHAO_HOA, x, y);
			}
			if (f >= fRemove)
				removeEff();

			break;

		case EffectEnd.END_EFF_OPEN_BOX:
			for (int i = 0; i < VecEffEnd.size(); i++) {
				Point point = (Point) VecEffEnd.elementAt(i);
				point.update();
				if (point.f % 3 == 0) {
					Point point1 = new Point();
					point1.x = point.x / 1000 + CRes.random_Am(5, 12);
					point1.y = point.y / 1000 + CRes.random_Am(5, 12);
					VecSubEffEnd.addElement(point1);
				}

				// Each burst point is removed when its own counter equals fRemove (20 ticks).
				if (point.f == fRemove) {
					point.vx = 0;
					point.vy = 0;
					VecEffEnd.removeElement(point);
					i--;
				}
			}
			for (int i = 0; i < VecSubEffEnd.size(); i++) {
				Point point = (Point) VecSubEffEnd.elementAt(i);
				point.f++;
				if (point.f / 2 >= 4) {
					VecSubEffEnd.removeElement(point);
					i--;
				}
			}
			if (f >= fRemove && VecEffEnd.size() == 0 && VecSubEffEnd.size() == 0) {
				removeEff();
			}
			break;
		case EffectEnd.END_EFF_NUT_DAT_BIND:
			// Ends by wall-clock time; paint also stops drawing once the time has passed.
			if (timeRemove - mSystem.currentTimeMillis() < 0)
				removeEff();
			break;
		case EffectEnd.END_EFF_DONG_BANG:
			if (effAuto != null)
				effAuto.update();
			// On expiry the effect removes itself and leaves a PHAO_BANG burst at the same spot.
			if (timeRemove - mSystem.currentTimeMillis() < 0) {
				removeEff();
				GameScreen.addEffectEndKill(END_PHAO_BANG, x, y);
			}
			break;
		case EffectEnd.END_EFF_Medusa_VongTron:
			if (timeRemove - mSystem.currentTimeMillis() < 0)
				removeEff();
			break;

		}
	}

}
