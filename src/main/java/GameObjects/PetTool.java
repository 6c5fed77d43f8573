/*
 * Drives an animated pet through a per-tick state machine: update advances the animation frame,
 * runs the parent update, and dispatches on state to roam (0), follow (1), attack (2), return (3)
 * or wait (4). Each behaviour sets velocity and target through setHuong, move_to_XY and
 * setSpeedInDirection, and moves to another state when its distance or timing condition is met.
 * Animation and drawing read the first DataEffect stored in PET_DATA under the pet's imageId. Pets
 * built with an owner take their anchor from that owner each tick; pets built without one stay
 * near a random spawn point.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mVector;

import GameScreen.GameScreen;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;
import Model.Point;

public class PetTool extends Pet {

	public PetTool() {
	}

	/**
	 * Starts on the owner's position with the owner's ID; MonWater 0 here against 3 for the
	 * ownerless constructor changes what setMove does with the tile under the pet.
	 */
	public PetTool(MainObject owner1, short id, byte level, byte type, byte color) {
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
		limitMove = 48;
		Direction = 0;
		vMax = 4;
		Action = 0;
		state = 0;
		timeAutoAction = CRes.random(200, 250);
		MonWater = 0;
		limitAttack = 10;
		timeMaxMoveAttack = 0;
		isPetTool = true;
	}

	/**
	 * x and y come from two independently drawn posArray entries, so the spawn point can pair one
	 * entry's x with another entry's y.
	 */
	public PetTool(short id, int SearchId, byte level, byte type, byte color) {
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
		limitMove = 48;
		Direction = 0;
		vMax = 4;
		Action = 0;
		mAction = M_STAND;
		state = 0;
		timeAutoAction = CRes.random(200, 250);
		MonWater = 3;
		limitAttack = 10;
		timeMaxMoveAttack = 0;
		isPetTool = true;
	}

	/**
	 * Uses the first skill entry to pick the target; if that target is gone it stops the run and
	 * waits in state 4.
	 */
	@Override
	protected void attack() {
		vMax = 12;
		if (vecObjskill != null && vecObjskill.size() > 0) {
			Object_Effect_Skill obskill = (Object_Effect_Skill) vecObjskill.elementAt(0);
			MainObject target = get_Object(obskill.ID, obskill.tem);
			if (target == null) {
				isRunAttack = false;
				setState((byte) 4);
				return;
			}
			// Walks toward the target only while it is more than 30 px away, alive, and the strike
			// has not started; otherwise the strike is latched on.
			if (getDistance(x + vx, y + vy, target.x, target.y) > 30 && !isBeginAttack && target.hp > 0) {
				toX = target.x;
				toY = target.y;
				setHuong(toX, toY);
				move_to_XY();
				mAction = M_WALK;
			} else {
				isBeginAttack = true;
			}
			// p1 counts ticks since the strike began, so the hit lands once p1 exceeds the attack
			// animation length; for a 6-frame attack it fires on the seventh tick.
			p1++;
			if (p1 > maxAttack && isBeginAttack) {
				try {
					setHuong(target.x, target.y);
					switch (attackType) {
					// Sends one magic beam to every target in the skill list, carrying its damage
					// as a negative value.
					case 11:
						for (int i = 0; i < vecObjskill.size(); i++) {
							Object_Effect_Skill ob = (Object_Effect_Skill) vecObjskill.elementAt(i);
							if (ob != null) {
								MainObject objTarget = get_Object(ob.ID, ob.tem);
								if (objTarget != null) {
									GameScreen.startNewMagicBeam(15, this, objTarget, x, y, ob.hpShow * -1,
											(short) 163, 163, 24);
								}
							}
						}
						break;

					// Plays a hit effect on every target and shows its damage as a "-" number
					// above it.
					case 12:
						for (int i = 0; i < vecObjskill.size(); i++) {
							Object_Effect_Skill ob = (Object_Effect_Skill) vecObjskill.elementAt(i);
							if (ob != null) {
								MainObject objTarget = get_Object(ob.ID, ob.tem);
								if (objTarget != null) {
									GameScreen.addEffectEndFromSv(57, 21, objTarget.x, objTarget.y);
									GameScreen.addEffectNum("-" + ob.hpShow, objTarget.x, objTarget.y - objTarget.hOne, 2,
											objTarget.ID);
								}
							}
						}
						break;
					}
				} catch (Exception e) {
				}
				// Resets the strike counters so the next attack starts with another approach.
				p1 = 0;
				isBeginAttack = false;
				setState((byte) 4);
			}
		}
	}

	/**
	 * Advances the frame modulo the current animation's length, using the attack animation while a
	 * strike is in progress; with 4 walk frames and frame 3, the next frame is 0.
	 */
	public void doChangeFrmaeBoss() {
		mVector data = new mVector();
		mVector ds = (mVector) PET_DATA.get("" + (int) imageId);
		if (ds != null) {
			data = ds;
		}
		if (data.size() > 0) {
			DataEffect d = (DataEffect) data.elementAt(0);
			int mAct = mAction;
			if (state == 2 && isBeginAttack) {
				mAct = M_ATTACK;
			}
			frame = (byte) ((frame + 1) % d.getAnim(mAct, huongY).frame.length);
			// maxAttack is filled only once, from the attack animation length, and attack reads it
			// as its timing.
			if (maxAttack == 0) {
				maxAttack = d.getAnim(M_ATTACK, huongY).frame.length;
			}
		}
	}

	/**
	 * Records the owner's position as a waypoint each time the owner has moved more than 40 px
	 * from the last recorded point, and walks toward the oldest waypoint.
	 */
	@Override
	protected void follow() {
		vMax = owner.vMax;
		Action = 1;
		if (getDistance(oldPosX, oldPosY, ownerX, ownerY) > 40) {
			Point pt = new Point(ownerX, ownerY);
			oldPosX = ownerX;
			oldPosY = ownerY;
			wayPoint.addElement(pt);
		} else if (getDistance(x, y, xAnchor, yAnchor) < 40) {
			wayPoint.removeAllElements();
			setState((byte) 4);
		}
		if (wayPoint.elementAt(0) != null) {
			toX = ((Point) wayPoint.elementAt(0)).x;
			toY = ((Point) wayPoint.elementAt(0)).y;
			setHuong(toX, toY);
			move_to_XY();
		}
	}

	/**
	 * A flying pet is one whose first DataEffect has isFly at -5 or below.
	 */
	public boolean isFly() {
		mVector data = new mVector();
		mVector ds = (mVector) PET_DATA.get("" + (int) imageId);
		if (ds != null) {
			data = ds;
		}
		DataEffect d = (DataEffect) data.elementAt(0);
		return (d != null && d.isFly <= -5);
	}

	@Override
	public void paint(mGraphics g) {
		mVector data = new mVector();
		mVector ds = (mVector) PET_DATA.get("" + (int) imageId);
		if (ds != null) {
			data = ds;
		}
		if (data.size() == 0) {
			return;
		}
		try {
			DataEffect d = (DataEffect) data.elementAt(0);
			if (d != null) {
				paintDataEff_Top(g, x, y);
				int mAct = mAction;
				if (state == 2 && isBeginAttack) {
					mAct = M_ATTACK;
				}
				int act = Action;
				int vhoatroi = 0;
				// Flying pets are drawn 35 px higher, with their shadow 6 px above the base point.
				if (isFly()) {
					vhoatroi = 35;
					g.drawImage(shadow, x, y - 6, 3, false);
				} else {
					if (!isWater) {
						g.drawImage(shadow, x, y, 3, false);
					}
					if (isWater) {
						// Selects a 17 px band of the water strip: bands 0/1 when idle, 2/3 when
						// moving, alternating every 2 ticks; with act 1 and gameTick 6 the source
						// y is 34 + 17 = 51.
						g.drawRegion(water, 0, (act != 0 ? 2 : 0) * 17 + (GameCanvas.gameTick / 2) % 2 * 17, 28, 17, 0, x + 1 + xtam, y + dyWater - 4,
								3, false);
					}
				}
				MainImage img = ObjectData.getImagePet((short) imageId);
				mVector ds1 = (mVector) PET_DATA.get("" + (int) imageId);
				if (ds1 != null && img != null && img.img != null) {
					d.paintPet(g, d.getFrame(frame, mAct, huongY), x, y - (vhoatroi), flip, img.img);
				}
				paintDataEff_Bot(g, x, y);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Heads for the owner at the owner's speed, and goes back to roaming once near the anchor,
	 * unless the owner's Action is 2.
	 */
	@Override
	protected void returnToPlayer() {
		vMax = owner.vMax;
		toX = owner.x;
		toY = owner.y;
		setHuong(toX, toY);
		move_to_XY();
		if (getDistance(x, y, xAnchor, yAnchor) < 40 && owner.Action != 2) {
			setState((byte) 0);
		}
	}

	@Override
	protected void roam() {
		vMax = 1;
		if (Action == 1) {
			// A walk ends after timeAutoAction ticks, on a 1-in-16 roll, or when the next step
			// would reach limitMove from the anchor.
			if (time > timeAutoAction || CRes.random(16) == 0 || getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove) {
				time = 0;
				Action = 0;
				mAction = M_STAND;
				vx = 0;
				vy = 0;
			}
		} else if (Action == 0) {
			vx = 0;
			vy = 0;
			// Standing ends after half of timeAutoAction or on a 1-in-12 roll, and a new direction
			// and speed are chosen.
			if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
				time = 0;
				Action = 1;
				mAction = M_WALK;
				Direction = CRes.random(4);
				setSpeedInDirection(vMax);
			}
		}
		// A walking owner more than 40 px away triggers follow; a standing owner beyond twice
		// limitMove (96 px) triggers return.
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
			// Without an owner, the pet has a 1-in-6 chance per tick of entering state 6 while the
			// player is between 40 and 80 px away.
			int dist = getDistance(x, y, GameScreen.player.x, GameScreen.player.y);
			if (dist < 80 && dist > 40) {
				if (CRes.random(6) == 0) {
					setState((byte) 6);
				}
			}
		}
	}

	/**
	 * huongY is 1 when the target lies above the pet; only Direction 3 mirrors the sprite, and
	 * Directions 0 and 1 force huongY.
	 */
	public void setHuong(int toX, int toY) {
		huongY = (byte) (y > toY ? 1 : 0);
		flip = (byte) (x - toX > 0 ? 0 : 2);
		flip = 0;
		if (Direction == 3) {
			flip = 2;
		} else if (Direction == 2) {
		} else if (Direction == 0) {
			huongY = 0;
		} else if (Direction == 1) {
			huongY = 1;
		}
	}

	@Override
	public void setSpeedInDirection(int speed) {
		int r = CRes.random_Am_0(3);
		// A random side drift r larger than 1 in magnitude reduces the main speed by one.
		if (CRes.abs(r) > 1) {
			speed -= 1;
		}
		switch (Direction) {
		case 0:
			vx = r;
			vy = speed;
			break;
		case 1:
			vx = r;
			vy = -speed;
			break;
		case 2:
			vx = -speed;
			vy = r;
			break;
		case 3:
			vx = speed;
			vy = r;
			break;
		}
		// A purely vertical step is cancelled one time in three, leaving the pet standing.
		if (vx == 0 && CRes.random(3) == 0) {
			time = 0;
			Action = 0;
			vx = 0;
			vy = 0;
			mAction = M_STAND;
		}
		// Direction is then forced to left or right by the sign of vx, so the facing logic below
		// sees only Directions 2 and 3.
		if (vx > 0) {
			Direction = 3;
		} else {
			Direction = 2;
		}
		huongY = (byte) (y > toY ? 1 : 0);
		flip = (byte) (x - toX > 0 ? 0 : 2);
		flip = 0;
		if (Direction == 3) {
			flip = 2;
		} else if (Direction == 2) {
		} else if (Direction == 0) {
			huongY = 0;
		} else if (Direction == 1) {
			huongY = 1;
		}
	}

	@Override
	public void update() {
		doChangeFrmaeBoss();
		try {
			super.update();
			// The tile at the next position, together with MonWater, decides what setMove does
			// with this step.
			int borrTranWater = GameCanvas.loadmap.getTile(x + vx, y + vy);
			setMove(MonWater, borrTranWater);
			if (owner != null) {
				// Within 10 px of the current target, the oldest waypoint counts as reached and is
				// removed.
				if (getDistance(x, y, toX, toY) <= 10) {
					wayPoint.removeElementAt(0);
				}
				xAnchor = owner.x;
				yAnchor = owner.y;
				ownerX = owner.x;
				ownerY = owner.y;
			}
			// time drives the roam timers and is reset whenever roam switches between walking and
			// standing.
			time++;
			switch (state) {
			case 0:
				roam();
				break;
			case 2:
				attack();
				break;
			case 1:
				mAction = M_WALK;
				follow();
				break;
			case 3:
				mAction = M_WALK;
				returnToPlayer();
				break;
			case 4:
				mAction = M_STAND;
				waitForCommand();
				break;
			}
			if (state != preState) {
				preState = state;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Action indices used to pick animations from DataEffect.getAnim and getFrame.
	 */
	public static final byte M_DEAD = 1;
	public static final byte M_STAND = 0;
	public static final byte M_WALK = 2;
	public static final byte M_ATTACK = 3;

	public int huongY;
	public int flip;
	public byte mAction;
	public int p1;
	public boolean isBeginAttack;
	/**
	 * Zero until the first frame update fills it from the attack animation.
	 */
	public int maxAttack = 0;
}
