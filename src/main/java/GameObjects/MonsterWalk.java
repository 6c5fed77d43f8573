package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import GameScreen.GameScreen;

import Model.CRes;
import Model.MainImage;

import Skill.Monster_Skill;

/**
 * Monster that walks on the ground, drawn from a vertical strip of frames; also houses, gates and fixed monsters.
 */
public class MonsterWalk extends MainMonster {

	/** Frames in a monster strip: walk frames 0-2, attack frames 3 and 4. */
	static final int N_FRAME = 5;
	/** Frame tables [action][dir][step] (stand, walk, attack, hurt, dead) for the walks 012, 01 and 0102. */
	static final byte[][][] ACT_012 = table(new byte[] { 0, 1, 2 });
	static final byte[][][] ACT_01 = table(new byte[] { 0, 1 });
	static final byte[][][] ACT_0102 = table(new byte[] { 0, 1, 0, 2 });
	/** Houses and gates show one frame whatever they do. */
	static final byte[][][] ACT_HOUSE = { { { 0 }, { 0 }, { 0 } }, { { 0 }, { 0 }, { 0 } }, { { 0 }, { 0 }, { 0 } },
			{ { 0 }, { 0 }, { 0 } }, { { 0 }, { 0 }, { 0 } } };

	public MonsterWalk(int id, int catalogId, int typeMonster, String name, int x, int y, int maxHp, int lv) {
		init(this, id, catalogId, typeMonster, name, x, y, maxHp, lv);
		if (typeMonster == MONSTER_MOVE_01) {
			mAction = ACT_01;
		} else if (typeMonster == MONSTER_MOVE_0102) {
			mAction = ACT_0102;
		} else if (isMonsterHouse() || typeMonster == MONSTER_GATE) {
			mAction = ACT_HOUSE;
		}
		if (isFixed(this)) {
			timeMaxMoveAttack = 0;
		}
	}

	static byte[][][] table(byte[] walk) {
		return new byte[][][] { { { 0 }, { 0 }, { 0 } }, { walk, walk, walk }, { { 3, 4 }, { 3, 4 }, { 3, 4 } },
				{ { 3 }, { 3 }, { 3 } }, { { 4 }, { 4 }, { 4 } } };
	}

	/** Sets what every monster kind starts with (as MonsterQuest does), and the default frame tables. */
	static void init(MainMonster m, int id, int catalogId, int typeMonster, String name, int x, int y, int maxHp, int lv) {
		m.typeObject = 1;
		m.typeMonster = typeMonster;
		m.ID = id;
		m.catalogyMonster = catalogId;
		m.xAnchor = x;
		m.yAnchor = y;
		m.x = x;
		m.y = y;
		m.toX = x;
		m.toY = y;
		m.name = name;
		m.maxHp = maxHp;
		m.hp = maxHp;
		m.Lv = (short) lv;
		m.nFrame = N_FRAME;
		m.hOne = -1;
		m.wOne = -1;
		m.mAction = ACT_012;
		m.vMax = 3;
		m.limitMove = 60;
		m.limitAttack = 50;
		m.timeAutoAction = CRes.random(50, 70);
		m.timeMaxMoveAttack = 2000;
		m.skillDefault = new Monster_Skill((byte) 2);
	}

	/** Fixed monsters, houses and gates never leave their place. */
	static boolean isFixed(MainMonster m) {
		return m.canNotMove() || m.isMonsterHouse() || m.typeMonster == MONSTER_GATE;
	}

	/**
	 * One tick of a monster's own will: dying (and coming back, with a flash), going for the
	 * targets of a queued attack, or wandering around its anchor.
	 */
	static void act(MainMonster m) {
		boolean wasDead = m.isDie;
		if (m.Action == 4 || m.hp <= 0) {
			m.setDie();
		} else if (m.vecObjskill != null) {
			m.Move_to_Focus();
		} else if (!isFixed(m)) {
			m.auto_Move();
		}
		if (wasDead && !m.isDie) {
			GameScreen.addEffectKill(81, m.x, m.y - 20, 200, (short) 0, (byte) 0);
		}
		if (isFixed(m)) {
			m.resetV();
		}
	}

	@Override
	public void update() {
		act(this);
		if (Action != 4) {
			setMove(true);
		}
		updateAction();
		super.update();
	}

	@Override
	public boolean isMonsterHouse() {
		return typeMonster == MONSTER_HOUSE;
	}

	/**
	 * The current frame of the catalogue strip with its bottom centre at x, yBody (direction 3
	 * mirrors 2); a dying monster bounces as it drifts away. Nothing once dead.
	 */
	static void paintBody(mGraphics g, MainMonster m, int yBody) {
		MainImage img = ObjectData.getImagePartMonster((short) m.catalogyMonster);
		if (img.img == null) {
			return;
		}
		if (m.wOne < 0) {
			m.hOne = mImage.getImageHeight(img.img.image) / m.nFrame;
			m.wOne = mImage.getImageWidth(img.img.image);
		}
		byte[] seq = m.mAction[m.Action > 4 ? 0 : m.Action][m.Direction > 2 ? 2 : m.Direction];
		int frame = seq[m.f < seq.length ? m.f : 0];
		if (m.Action == 4 && m.vyStyleDie > 0) {
			yBody -= m.vyStyleDie * 2;
		}
		g.drawRegion(img.img, 0, frame * m.hOne, m.wOne, m.hOne, m.Direction == 3 ? 2 : 0, m.x, yBody, 33, false);
	}

	@Override
	public void paint(mGraphics g) {
		if (isDie) {
			return;
		}
		if (shadow != null) {
			g.drawImage(shadow, x, y, 3, false);
		}
		paintBuffFirst(g);
		if (typeMonster != MONSTER_PAINT_BY_EFFECT_AUTO) {
			paintBody(g, this, y - dy + dyWater);
		}
		paintBuffLast(g);
		super.paint(g);
	}
}
