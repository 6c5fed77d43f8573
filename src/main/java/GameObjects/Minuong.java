package GameObjects;

import CLib.mGraphics;

/**
 * Mi Nuong monster; tapping it asks the server for its info.
 */
public class Minuong extends MainMonster {

	/** It goes where the server moves it (4), drawn from its catalogue strip. */
	public Minuong(int id, int catalogId, int typeMonster, String name, int x, int y, int maxHp, int lv) {
		MonsterWalk.init(this, id, catalogId, typeMonster, name, x, y, maxHp, lv);
		isServerControl = true;
		isMove = true;
	}

	@Override
	public void update() {
		updateAction();
		super.update();
	}

	@Override
	public void paint(mGraphics g) {
		if (shadow != null) {
			g.drawImage(shadow, x, y, 3, false);
		}
		MonsterWalk.paintBody(g, this, y - dy + dyWater);
		super.paint(g);
	}

	@Override
	public boolean isMiNuong() {
		return true;
	}

	@Override
	public String getnameOwner() {
		return nameowner;
	}
}
