/*
 * Draws and moves a sprite-sheet pet whose attacks strike the listed targets in turn through a
 * default monster skill. Movement comes from the parent Pet; this class sets ranges and speeds in
 * its constructors. Owned pets start on the owner with short roam and attack ranges; ownerless
 * ones start at a random spawn with wider ranges.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import Skill.Monster_Skill;

public class PetWalk extends Pet {

	public PetWalk(MainObject owner1, short id, byte level, byte type, byte color) {
		super(id, level, type, color);
		owner = owner1;
		typeObject = 9;
		ID = owner1.ID;
		xAnchor = owner1.x;
		yAnchor = owner1.y;
		x = owner1.x;
		y = owner1.y;
		oldPosX = owner1.x;
		oldPosY = owner1.y;
		wOne = -1;
		hOne = -1;
		limitMove = 60;
		Direction = 0;
		vMax = 4;
		Action = 0;
		state = 0;
		timeAutoAction = CRes.random(50, 70);
		MonWater = 0;
		limitAttack = 30;
		timeMaxMoveAttack = 0;
	}

	public PetWalk(short id, int SearchId, byte level, byte type, byte color) {
		super(id, level, type, color);
		owner = null;
		typeObject = 9;
		ID = SearchId;
		int index = CRes.random(posArray.length);
		int borr = CRes.random(posArray.length);
		xAnchor = posArray[index].x;
		yAnchor = posArray[borr].y;
		x = posArray[index].x;
		y = posArray[borr].y;
		oldPosX = posArray[index].x;
		oldPosY = posArray[borr].y;
		wOne = -1;
		hOne = -1;
		limitMove = 120;
		Direction = 0;
		vMax = 4;
		Action = 0;
		state = 0;
		timeAutoAction = CRes.random(50, 70);
		MonWater = 3;
		limitAttack = 200;
		timeMaxMoveAttack = 0;
	}

	/**
	 * The default skill is created on first use and attached to each target entry before firing.
	 */
	@Override
	protected void attack() {
		if (skillDefault == null) {
			skillDefault = new Monster_Skill((byte) 2);
		}
		vMax = 9;
		if (vecObjskill != null && vecObjskill.size() > 0) {
			// The target is the skill entry at attackCount; a missing target ends the run without
			// changing state.
			Object_Effect_Skill obskill = (Object_Effect_Skill) vecObjskill.elementAt(attackCount);
			MainObject target = get_Object(obskill.ID, obskill.tem);
			if (target == null) {
				isRunAttack = false;
				return;
			}
			if (getDistance(x + vx, y + vy, target.x, target.y) > limitAttack && target.hp > 0) {
				toX = target.x;
				toY = target.y;

				move_to_XY();
			} else {
				// The first hit is immediate because timeMaxMoveAttack starts at 0; after that,
				// hits are spaced by 200 units of GameCanvas.timeNow.
				if (GameCanvas.timeNow - timeBeginMoveAttack > timeMaxMoveAttack) {
					IDAttack = obskill.ID;
					obskill.skillMonster = skillDefault;
					beginFire();
					addAttackEffect();
					timeMaxMoveAttack = 200;
					timeBeginMoveAttack = GameCanvas.timeNow;
					// Type 2 ends after the last list entry is struck; type 5 ends when
					// attackCount equals 3.
					if (attackType == 2) {
						if (attackCount >= (vecObjskill.size() - 1)) {
							isDoneAttack = false;
							setState((byte) 4);
							attackCount = 0;
						}
					} else if (attackType == 5) {
						if (attackCount == 3) {
							isDoneAttack = false;
							setState((byte) 4);
							attackCount = 0;
						}
					}
				}
			}
		}
	}

	@Override
	public void paint(mGraphics g) {
		try {
			paintDataEff_Top(g, x, y);
			paintBuffFirst(g);
			MainImage img = ObjectData.getImagePet((short) imageId);
			// While following, vertical directions are replaced with PrevDir, so the pet keeps a
			// side-facing frame.
			if (state == 1 && (Direction == 1 || Direction == 0)) {
				Direction = PrevDir;
			}
			// ta set lai chuan hoa action
			int act = Action;
			if (act > mAction.length - 1) {
				act = 0;
			}
			// Directions above 2 use column 2 of mAction, and f is reset if it passes the end of
			// that frame list.
			if (f > mAction[act][Direction > 2 ? 2 : Direction].length - 1) {
				f = 0;
			}
			if (img.img != null) {
				// Frame size is computed once, because the constructors set wOne to -1: half the
				// sheet width by the sheet height over nFrame.
				if (wOne < 0) {
					hOne = mImage.getImageHeight(img.img.image) / nFrame;
					wOne = mImage.getImageWidth(img.img.image) / 2;
				}
				int iFram = mAction[act][Direction > 2 ? 2 : Direction][f];
				// Frames run down two columns, three per column; frame 4 is read at column 1 (x =
				// wOne), row 1 (y = hOne).
				int fY = wOne * (iFram / 3);
				int fX = hOne * (iFram % 3);
				if (isWater) {
					g.drawRegion(img.img, fY, fX, wOne, hOne, Direction > 2 ? 2 : 0, x + xtam, y + dyWater + 4,
							33, false);
					g.drawRegion(water, 0, (act != 0 ? 2 : 0) * 17 + (GameCanvas.gameTick / 2) % 2 * 17, 28, 17, 0, x + 1 + xtam, y + dyWater - 4,
							3, false);
				} else {
					g.drawRegion(img.img, fY, fX, wOne, hOne, Direction > 2 ? 2 : 0, x + xtam, y, 33, false);
				}
			}
			paintBuffLast(g);
			paintDataEff_Bot(g, x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
