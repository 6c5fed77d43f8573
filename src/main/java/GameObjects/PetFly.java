/*
 * Drives a flying pet or monster sprite. A pet either follows an owner player or spawns at a
 * random point, and it roams in one of two movement styles. During an attack it dives at the
 * target of its current skill, and it is drawn with a shadow that is offset by its flight height.
 * The shared field yfly carries the flight height through all of this: attack lowers it to strike,
 * the second roam style lands and lifts off with it, update resets the frame when it reaches zero,
 * and paint lifts the sprite by it or draws it in water.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import GameScreen.GameScreen;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

public class PetFly extends Pet {
	/**
	 * Scratch values for update: the action row clamped to mAction, and the current frame-table
	 * entry.
	 */
	int act, fr;
	public byte[] dypet = new byte[] { 0, 5, 5 };// dy + them truong hop treo trung
	// hoa
	public byte dyshadow = 0;// bong o duoi
	/**
	 * Pixel offsets into the sprite sheet for the current frame. update computes them and paint
	 * uses them.
	 */
	int xs = 0, ys = 0;

	/**
	 * Owned pet. It starts on its owner's position and takes the owner's ID.
	 */
	public PetFly(MainObject player, short imageId, byte nFrameImg, byte type, byte petType) {
		super(imageId, nFrameImg, type, petType);
		this.owner = player;
		typeObject = 9;// quai
		ID = player.ID;
		xAnchor = player.x;
		yAnchor = player.y;
		x = player.x;
		y = player.y;
		oldPosX = player.x;
		oldPosY = player.y;

		wOne = -1;
		hOne = -1;
		limitMove = 48;
		Direction = 0;
		vMax = 4;// toc do nhan vat
		Action = 0;
		state = 0;// trang thai cua quai
		timeAutoAction = CRes.random(200, 250);
		MonWater = 0;
		limitAttack = 10;
		timeMaxMoveAttack = 0;
		yfly = 50;
		// Types 3 and 9 draw the shadow at the feet, and every other type draws it 6 pixels
		// higher.
		if (type == 3 || type == 9)
			dyshadow = 0;
		else
			dyshadow = 6;
	}

	/**
	 * Ownerless variant. The x coordinate and the y coordinate come from two independently chosen
	 * posArray entries, so the spawn point can mix two different positions.
	 */
	public PetFly(short imageId, int ID, byte nFrameImg, byte type, byte petType) {
		super(imageId, nFrameImg, type, petType);
		this.owner = null;
		typeObject = 9;// quai
		this.ID = ID;
		int tem = CRes.random(posArray.length);
		int tem2 = CRes.random(posArray.length);
		int X = posArray[tem].x;
		int Y = posArray[tem2].y;

		xAnchor = X;
		yAnchor = Y;
		x = X;
		y = Y;
		oldPosX = X;
		oldPosY = Y;

		wOne = -1;
		hOne = -1;
		limitMove = 48;
		Direction = 0;
		vMax = 4;
		Action = 0;
		state = 0;// trang thai cua quai
		timeAutoAction = CRes.random(200, 250);
		MonWater = 3;
		limitAttack = 10;
		timeMaxMoveAttack = 0;
		yfly = 50;
		if (type == 3 || type == 9)
			dyshadow = 0;
		else
			dyshadow = 6;
	}

	@Override
	protected void attack() {
		// Dive speed, much faster than the roaming speed of 1.
		vMax = 12;
		if (this.vecObjskill != null && this.vecObjskill.size() > 0) {
			// attackCount selects which queued skill's target this pet dives at.
			Object_Effect_Skill Skill = (Object_Effect_Skill) this.vecObjskill.elementAt(attackCount);
			MainObject player = get_Object(Skill.ID, Skill.tem);
			if (player != null && player.hp > 0) {
				toX = player.x;
				toY = player.y;
				move_to_XY();
				// Once the next step lands within 30 pixels, each call drops yfly by 15. Starting
				// from 50 it goes to 35, then 20, then 5, so the hit effect fires on the third
				// close call.
				if (getDistance(x + vx, y + vy, player.x, player.y) < 30) {
					if (yfly >= 15) {
						yfly -= 15;
					}
					f = 4;
					if (yfly <= 15) {
						addAttackEffect();
						setState((byte) 4);
					}
				} else {
					// When out of range the pet climbs back 5 per call, capped at 55.
					if (yfly <= 50) {
						yfly += 5;
					}
				}
			} else {
				// A target that is missing or dead ends the run and uses the same state 4 exit as
				// a landed hit.
				isRunAttack = false;
				setState((byte) 4);
			}
		}
	}

	@Override
	public void paint(mGraphics g) {
		try {
			paintDataEff_Top(g, x, y);
			paintBuffFirst(g);
			if (state == 1) {
				// In state 1, directions 0 and 1 are replaced by the previous direction before the
				// sprite is drawn.
				if (Direction == 1 || Direction == 0)
					Direction = PrevDir;
			}
			MainImage img = ObjectData.getImagePet((short) imageId);
			if (img.img != null) {
				// Frame size is measured lazily on the first paint once the image has loaded: the
				// sheet has two columns and nFrame rows. Until then, update sees wOne and hOne as
				// -1.
				if (wOne < 0) {
					hOne = mImage.getImageHeight(img.img.image) / nFrame;
					wOne = mImage.getImageWidth(img.img.image) / 2;
				}
				g.drawImage(shadow, xtam + x, y - dyshadow, 3, false);

				// A landed pet in water is drawn lower and overlaid with a water strip whose
				// 17-pixel row toggles every 2 ticks. For example, at gameTick 6 the row offset is
				// 17, plus 34 more while Action is non-zero.
				if (isWater && yfly <= 0) {
					// Directions above 2 use transform 2, which mirrors the sheet so the pet can
					// face the other way.
					g.drawRegion(img.img, xs, ys, wOne, hOne, (Direction > 2) ? 2 : 0, xtam + x, y + dyWater + 8, 33, false);
					g.drawRegion(water, 0, ((GameCanvas.gameTick / 2) % 2) * 17 + ((Action != 0) ? 2 * 17 : 0), 28, 17, 0, xtam + x, y + dyWater - 8, 3, false);

				} else {
					g.drawRegion(img.img, xs, ys, wOne, hOne, (Direction > 2) ? 2 : 0, xtam + x, y - yfly, 33, false);
				}
			}
			paintBuffLast(g);
			paintDataEff_Bot(g, x, y);
		} catch (Exception e) {
		}
	}

	@Override
	protected void roam() {
		// Style 1 wanders while staying airborne. Style 2 lands between walks, and any other
		// typemove does nothing here.
		switch (typemove) {
			case 1:
				vMax = 1;
				if (Action == 1) {
					if ((time > timeAutoAction || CRes.random(16) == 0)
							|| getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove) {
						time = 0;
						Action = 0;
						vx = 0;
						vy = 0;
					}
				} else if (Action == 0) {
					vx = 0;
					vy = 0;
					// An idle pet starts walking after half the timeout or on a 1-in-12 chance, in
					// a random direction 0 to 3.
					if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
						time = 0;
						Action = 1;
						Direction = CRes.random(4);
						setSpeedInDirection(vMax);
					}
				}
				// An owned pet breaks off when the owner walks more than 40 pixels away (state 1)
				// or stands more than 96 pixels away (state 3).
				if (owner != null) {
					if (owner.Action == 1) {
						if (getDistance(x, y, ownerX, ownerY) > 40) {
							setState((byte) 1);
						}
					}
					if (owner.Action == 0) {
						if (getDistance(x, y, ownerX, ownerY) > limitMove * 2) {
							setState((byte) 3);
						}
					}
				} else {
					// A wild pet has a 1-in-6 chance per call of entering state 6 while the local
					// player is strictly between 40 and 80 pixels away.
					int kc = getDistance(x, y, GameScreen.player.x, GameScreen.player.y);
					if (kc < 80 && kc > 40) {
						if (CRes.random(6) == 0)
							setState((byte) 6);
					}
				}
				break;
			case 2:
				vMax = 1;
				if (Action == 1) {
					// In style 2 a walk can only end at full height (yfly of at least 50). It then
					// waits more than 20 further qualifying calls, and it does not land while on
					// water.
					if ((time > timeAutoAction || getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove)
							&& yfly >= 50) {
						if (count > 20 && !isWater) {
							time = 0;
							vx = 0;
							vy = 0;
							Action = 0;
							count = 0;
						}
						if (count <= 20) {
							count++;
						}
					}
				} else if (Action == 0) {
					vx = 0;
					vy = 0;
					// Idle in style 2 means descending by 5 per call until yfly goes below 0. The
					// pet re-faces every 30 ticks and lifts off again only after landing and
					// timing out.
					if (yfly >= 0) {
						yfly -= 5;
					}
					if (GameCanvas.gameTick % 30 == 0) {
						Direction = CRes.random(4);
					}
					if (time > timeAutoAction && yfly <= 0) {
						time = 0;
						setSpeedInDirection(vMax);
						Action = 1;
					}
				}
				if (owner != null) {
					if (owner.Action == 1) {
						if (getDistance(x, y, ownerX, ownerY) > 40) {
							setState((byte) 1);
						}
					}
					if (owner.Action == 0) {
						if (getDistance(x, y, ownerX, ownerY) > limitMove * 2) {
							setState((byte) 3);
						}
					}
				} else {
					int kc = getDistance(x, y, GameScreen.player.x, GameScreen.player.y);
					if (kc < 80 && kc > 40) {
						if (CRes.random(6) == 0)
							setState((byte) 6);
					}
				}
				break;
		}
	}

	@Override
	public void update() {
		act = Action;
		if (act > mAction.length - 1) {
			act = 0;
		}
		// An out-of-range frame index wraps to 0, so tables of different lengths are safe to
		// switch between.
		if (f > mAction[act][(Direction > 2) ? 2 : Direction].length - 1) {
			f = 0;
		}
		fr = mAction[act][(Direction > 2) ? 2 : Direction][f];
		// An entry is split into a column (entry / 3, clamped to the second column) and a row
		// (entry % 3). For example, entry 4 gives xs = wOne and ys = hOne.
		fr = fr / 3;
		xs = (fr > 1 ? 1 : fr) * wOne;
		fr = mAction[act][(Direction > 2) ? 2 : Direction][f];
		ys = (fr % 3) * hOne;
		// Before paint has measured the sheet, wOne and hOne are -1, so a product of -1 is reset
		// to 0.
		if (xs == -1) {
			xs = 0;
		}
		if (ys == -1) {
			ys = 0;
		}
		// A landed pet always shows the first cell.
		if (yfly <= 0) {
			ys = 0;
			xs = 0;
		}
		// While wandering in state 0 at a height of 30 or more, moving downward with sideways
		// motion uses frame 3 and a fixed speed of 3 on each axis.
		if((vx<0&&vy>0)||(vx>0&&vy>0)) {
			if(state==0) {
				if(yfly>=30) {
					f = 3;
					if(vx<0) {
						vx = -3;
					}
					else {
						vx = 3;
					}
					if(vy<0) {
						vy = -3;
					}
					else {
						vy = 3;
					}
				}
			}
		}

		// Runs last, so the base movement step uses the speeds adjusted above.
		super.update();
	}
}
