package GameObjects;

import CLib.mGraphics;

import Main.GameCanvas;

/**
 * Monster that flies above its shadow, drawn from a vertical strip of frames.
 */
public class MonsterFly extends MainMonster {

	public MonsterFly(int id, int catalogId, int typeMonster, String name, int x, int y, int maxHp, int lv) {
		MonsterWalk.init(this, id, catalogId, typeMonster, name, x, y, maxHp, lv);
		if (typeMonster == MONSTER_MOVE_FLY_0102 || typeMonster == MONSTER_BO_CHUA) {
			mAction = MonsterWalk.ACT_0102;
		}
		vMax = typeMonster == MONSTER_MOVE_FLY_012_SLOW ? 2 : 4;
		// hRegion: how high above its shadow it flies
		hRegion = 24;
		if (canNotMove()) {
			timeMaxMoveAttack = 0;
		}
	}

	/**
	 * As a walker, but over water and walls alike; only the map's edge stops it.
	 */
	@Override
	public void update() {
		MonsterWalk.act(this);
		if (GameCanvas.loadmap.getTile(x + vx, y + vy) == -1) {
			vx = 0;
			vy = 0;
		}
		updateAction();
		super.update();
	}

	/** The body bobs hRegion above the shadow; a dying one drops to the ground. */
	@Override
	public void paint(mGraphics g) {
		if (isDie) {
			return;
		}
		if (shadow != null) {
			g.drawImage(shadow, x, y, 3, false);
		}
		paintBuffFirst(g);
		MonsterWalk.paintBody(g, this, Action == 4 ? y : y - hRegion - GameCanvas.gameTick / 4 % 2 * 2);
		paintBuffLast(g);
		super.paint(g);
	}
}
