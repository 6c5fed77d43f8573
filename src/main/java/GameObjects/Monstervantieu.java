package GameObjects;

import CLib.mGraphics;

import Main.GameCanvas;

import Model.FrameImage;

/**
 * Escort convoy monster (type 14) drawn from /vantieu/bo.png.
 */
public class Monstervantieu extends MainMonster {

	/** The convoy's sheet: one column of six frames, walked through while it moves. */
	static FrameImage fraBo;

	/** It goes where the server moves it (4). */
	public Monstervantieu(int id, int catalogId, int typeMonster, String name, int x, int y, int maxHp, int lv) {
		MonsterWalk.init(this, id, catalogId, typeMonster, name, x, y, maxHp, lv);
		isServerControl = true;
		isMove = true;
	}

	@Override
	public void update() {
		if (Action == 4 || hp <= 0) {
			setDie();
		}
		updateAction();
		super.update();
	}

	@Override
	public void paint(mGraphics g) {
		if (isDie) {
			return;
		}
		if (fraBo == null) {
			fraBo = new FrameImage(0, 1, 6, 0, 0);
		}
		hOne = fraBo.frameHeight;
		wOne = fraBo.frameWidth;
		if (shadow != null) {
			g.drawImage(shadow, x, y, 3, false);
		}
		fraBo.drawFrameNew(Action == 1 ? GameCanvas.gameTick / 3 % fraBo.nFrame : 0, x, y - dy + dyWater,
				Direction == 3 ? 2 : 0, 33, g);
		super.paint(g);
	}

	@Override
	public boolean isMonstervantieu() {
		return true;
	}

	@Override
	public String getnameOwner() {
		return nameowner;
	}
}
