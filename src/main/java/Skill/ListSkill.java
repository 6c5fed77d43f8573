/*
 * Runs one skill cast from a caster at a list of targets. setFireSkill resolves the first target
 * and reads the skill id, flash and hit frame from inherited tables by the caster's class and slot
 * index, then calls FireSkill with a range. Out of range, FireSkill picks a walkable approach
 * point and paths there; in range, it stops the caster, starts the fire animation and queues a
 * timed effect through setEff_More. updateEffSkill applies the hit when the caster's flash frame
 * reaches the stored frame and, for the local player, sends the cast to the server. Failed casts
 * set KillFire and IDAttack to -1 and usually null vecObjFocusSkill, and auto-fire players walk
 * back through setGoBack.
 */
package Skill;

import CLib.mVector;

import GameObjects.MainBuff;
import GameObjects.MainObject;
import GameObjects.Object_Effect_Skill;
import GameObjects.Pet;
import GameObjects.Player;

import GameScreen.GameScreen;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public  class ListSkill extends MainListSkill {
	/**
	 * -1 means a plain attack; 0 or more selects a row of mBuffAllClasses and routes the send
	 * through setSendBuff.
	 */
	public byte classbuff = -1;
	public byte typebuff = 0;
	/**
	 * Flash frame at which updateEffSkill applies the hit.
	 */
	int frame;
	/**
	 * Skill id from the class table; it keys the plash, frame, range and effect tables.
	 */
	int skill;
	int plash;
	/**
	 * Slot in the caster's class row; it is also sent to the server as a byte.
	 */
	int index;
	MainObject obj;
	MainObject objBeKill;
	/**
	 * All targets; objBeKill is only the first of them.
	 */
	mVector vecObjBeKill;
	/**
	 * Static, so the throttle is shared by every instance.
	 */
	public static long lastTimeAttack;
	public static int limitTimeAtt = 600;

	/**
	 * Needs strictly more than limitTimeAtt ms: with 600, a call 600 ms after doSetTimeAtt is
	 * refused and one at 601 ms is allowed.
	 */
	public static boolean canAttack() {
		long r =System.currentTimeMillis() - lastTimeAttack;
		return r > limitTimeAtt;
	}

	public static void doSetTimeAtt () {
		lastTimeAttack = System.currentTimeMillis();
	}

	public ListSkill() {

	}

	/**
	 * Distance is measured to a point a quarter of the target's height above its y.
	 */
	public void FireSkill(int distFire) {

		int dis = MainObject.getDistance(obj.x, obj.y, objBeKill.x,
				objBeKill.y - objBeKill.hOne / 4);
		// Casters of typeObject 9 never move; updateEffSkill handles them as Pet.
		if (dis > distFire && obj.typeObject != 9) {
			// -----------------------设置攻击
			int aleff = 90;
			// Angle from target toward caster, so the first probe lies on the caster's side.
			int angle = CRes.angle(obj.x - objBeKill.x, obj.y - objBeKill.y);
			int count = 0;
			int xFire;
			int yFire;
			// try up to 12 angles around the target for a walkable tile in range
			while (true) {
				// Probe point is distFire-5 from the target; the division by 1000 scales CRes.cos
				// and sin back to pixels.
				xFire = objBeKill.x
						+ CRes.cos(CRes.fixangle((angle % 360))) * (distFire - 5)
						/ 1000;
				yFire = objBeKill.y
						+ CRes.sin(CRes.fixangle(angle % 360)) * (distFire - 5)
						/ 1000;
				int idChess = GameCanvas.loadmap.getTile(xFire, yFire);
				angle += CRes.random_Am_0(aleff);
				count++;
				// count is checked before walkability, so the 13th probe aborts even when its tile
				// is walkable; at most 12 tiles can be used.
				if (count > 12) {
					obj.posTransRoad = null;
					GameCanvas.addInfoChar(T.farfocus);
					obj.KillFire = -1;
					obj.IDAttack = -1;
					obj.vecObjFocusSkill = null;
					setGoBack();
					return;
				}
				// Tiles -1 and 1 count as blocked here, in setMove and in setSendMove.
				if (idChess != -1 && idChess != 1)
					break;
			}

			if (obj == GameScreen.player) { // ----------Neu la player tu dong
				// goi toi diem tat cong
				obj.toX = obj.x;
				obj.toY = obj.y;
				GameScreen.player.xStopMove = 0;
				GameScreen.player.yStopMove = 0;
				// updateFindRoad takes destination then origin, in tile units, with a limit of 12.
				obj.posTransRoad = GameCanvas.game.updateFindRoad(
						xFire / LoadMap.wTile, yFire / LoadMap.wTile,
						obj.x / LoadMap.wTile, obj.y / LoadMap.wTile, 12);
				Player.xFocus = -1;
				Player.yFocus = -1;
				// No path found: walk straight to the fire point.
				if (obj.posTransRoad == null) {
					obj.toX = xFire;
					obj.toY = yFire;
					obj.xFire = xFire;
					obj.yFire = yFire;
					obj.posTransRoad = null;
				} else if (obj.posTransRoad.length > 12) {
					obj.posTransRoad = null;
					GameCanvas.addInfoChar(T.farfocus);
					setGoBack();
					obj.KillFire = -1;
					obj.IDAttack = -1;
					obj.vecObjFocusSkill = null;
				} else {
					obj.xFire = xFire;
					obj.yFire = yFire;
					GameScreen.player.xStopMove = obj.xFire;
					GameScreen.player.yStopMove = obj.yFire;
				}
				obj.countAutoMove = 0;
			} else {
				obj.toX = xFire;
				obj.xFire = xFire;
				obj.toY = yFire;
				obj.yFire = yFire;
			}

			// Casters of typeObject 1 track the target by ID; all others keep the whole target
			// list.
			if (obj.typeObject == 1)
				obj.IDAttack = objBeKill.ID;
			else
				obj.vecObjFocusSkill = vecObjBeKill;

		} else {
			// setMove_Skill returns true for every skill, so this branch runs for any caster in
			// range.
			if (obj != GameScreen.player || setMove_Skill()) {
				obj.toX = obj.x;
				obj.toY = obj.y;
				obj.vx = 0;
				obj.vy = 0;
				if (obj.typeObject != 9) {
					obj.beginFire();
					obj.PlashNow.setPlash(plash);
					obj.KillFire = -1;
					// Skill 53 always faces Direction 1 and uses effect 30 in setEff_More.
					if (skill == 53)
						obj.Direction = 1;
					else
						obj.Direction = setDirection(obj, objBeKill);
					setEff_More();
				}
			}
		}
	}

	/**
	 * Same as the in-range branch of FireSkill, but with no distance check and no typeObject 9
	 * filter.
	 */
	public	void fireSkillFree() {
		if (obj == null || objBeKill == null) {
			if (obj != null) {
				obj.KillFire = -1;
				obj.IDAttack = -1;
				obj.vecObjFocusSkill = null;
			}
		}
		else
		{
			if (obj != GameScreen.player || setMove_Skill()) {
				obj.toX = obj.x;
				obj.toY = obj.y;
				obj.vx = 0;
				obj.vy = 0;
				obj.beginFire();
				obj.PlashNow.setPlash(plash);
				obj.KillFire = -1;
				if (skill == 53)
					obj.Direction = 1;
				else
					obj.Direction = setDirection(obj, objBeKill);
				setEff_More();
			}
		}
	}

	public void sendSkill() {
		// The local obj shadows the field and holds the target list that setSkillLan returns.
		// Storing it lets later effects hit the same targets.
		mVector obj = GameScreen.player.setSkillLan(index, objBeKill);
		vecObjBeKill = obj;
		if (classbuff > -1) {
			setSendBuff(obj);
		} else if (objBeKill.typeObject == 1) {
			GlobalService.gI().fire_monster(obj, (byte) index);
		} else if (objBeKill.typeObject == 0) {
			GlobalService.gI().fire_Pk(obj, (byte) index);
		}
	};

	/**
	 * False when the caster already has a buff of this type; an empty buff list gives true.
	 */
	public boolean setBuff(int typeSkill) {
		for (int i = 0; i < obj.vecBuff.size(); i++) {
			MainBuff type = (MainBuff) obj.vecBuff.elementAt(i);
			if (type.typeBuff == typeSkill) {
				return false;
			}
		}
		return true;
	}

	public void setEff_More() {
		// The local player's skill delay is set before any effect is queued.
		if (this.obj == GameScreen.player) {
			GameScreen.player.setAddDelaySkill(skill,index);
		}
		// Each listed skill queues a timed effect whose last two arguments vary by skill; unlisted
		// skills queue nothing.
		switch (skill) {
		case 6:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 600, 4);
			break;
		case 5:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 400, 0);
			break;
		case 14:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 600, 3);
			break;
		case 21:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 400, 0);
			break;
		case 27:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 400, 3);
			break;
		case 18:
		case 19:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 300, 1);
			break;
		case 22:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 300, 3);
			break;
		case 20:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 300, 4);
			break;
		case 23:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 300, 0);
			break;
		case 24:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 400, 1);
			break;
		case 36:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 300, 3);
			break;
		case 34:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 600, 3);
			break;
		case 40:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 400, 1);
			break;
		case 37:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 400, 3);
			break;
		case 41:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 300, 0);
			break;
		case 42:
		case 43:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 600, 0);
			break;
		case 39:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 400, 4);
			break;
		case 44:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 300, 3);
			break;
		case 46:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 300, 4);
			break;
		case 47:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 600, 4);
			break;
		case 48:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 600, 4);
			break;
		case 49:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 400, 1);
			break;
		case 50:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 400, 1);
			break;
		case 51:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 400, 4);
			break;
		case 52:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 600, 1);
			break;
		case 53:
			GameScreen.addEffectKillTime(30, obj.ID, obj.typeObject,
					vecObjBeKill, 600, 1);
			break;
		case 54:
		case 58:
		case 64:
		case 68:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 600, 0);
			break;
		case 55:
		case 59:
		case 65:
		case 69:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 600, 3);
			break;
		case 56:
		case 61:
		case 62:
		case 66:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 300, 4);
			break;
		case 57:
		case 60:
		case 63:
		case 67:
			GameScreen.addEffectKillTime(29, obj.ID, obj.typeObject,
					vecObjBeKill, 400, 1);
			break;
		}

	}

	public void setFireSkill(MainObject obj, mVector vecObjBeKill, int index,
							 byte classbuff) {
		// An empty or null list returns at once and leaves the caster's state as it is.
		if (vecObjBeKill == null || vecObjBeKill.size() <= 0)
			return;
		if (index > MainListSkill.mSkillAllClasses[obj.clazz].length - 1) {
			return;
		}
		this.classbuff = classbuff;
		this.obj = obj;
		// Only the first entry is resolved, by its ID and tem.
		this.objBeKill = MainObject.get_Object(
				((Object_Effect_Skill) vecObjBeKill.elementAt(0)).ID,
				((Object_Effect_Skill) vecObjBeKill.elementAt(0)).tem);
		this.vecObjBeKill = vecObjBeKill;
		// Action 4 on either caster or target cancels the cast.
		if (this.obj == null || this.obj.Action == 4
				|| this.objBeKill == null
				|| this.objBeKill.Action == 4) {
			obj.KillFire = -1;
			obj.IDAttack = -1;
			obj.vecObjFocusSkill = null;
			return;
		}
		// typeObject 9 always reads row 6, whatever its clazz.
		if (obj.typeObject == 9)
			this.skill = MainListSkill.mSkillAllClasses[6][index];
		else
			this.skill = MainListSkill.mSkillAllClasses[obj.clazz][index];
		this.index = index;
		// KillFire holds the slot while a cast runs; each abort path sets it back to -1.
		obj.KillFire = index;
		this.plash = mPlash[skill];
		this.frame = mFramePlash[skill];
		// Integer halving: plash 9 and frame 5 become 4 and 2.
		if (obj.clazz == 3) {
			plash /= 2;
			frame /= 2;
		}
		// The local player's range comes from getRange(index); other casters use mRange[skill].
		if (GameScreen.player == obj)
			this.FireSkill(MainListSkill.getRange(index));
		else
			this.FireSkill(MainListSkill.mRange[skill]);

	}

	public void setGoBack() {
		// Acts only for the local player with isAutoFire == 1 and isCurAutoFire set; otherwise it
		// does nothing.
		if (obj == GameScreen.player && Player.isAutoFire == 1
				&& Player.isCurAutoFire) {
			objBeKill.isSend = true;
			obj.toX = obj.x;
			obj.toY = obj.y;
			obj.xStopMove = Player.xBeginAutoFire;
			obj.yStopMove = Player.yBeginAutofire;
			obj.posTransRoad = GameCanvas.game.updateFindRoad(
					obj.xStopMove / LoadMap.wTile,
					obj.yStopMove / LoadMap.wTile, obj.x / LoadMap.wTile,
					obj.y / LoadMap.wTile, 20);
			Player.xFocus = -1;
			Player.yFocus = -1;
			// A path longer than 20 steps is dropped, and the player stays put because toX and toY
			// are its current position.
			if (obj.posTransRoad != null
					&& obj.posTransRoad.length > 20) {
				obj.posTransRoad = null;
			}
		}
	}

	/**
	 * Parameters alternate x and y (xFrom, xTo, yFrom, yTo). The local obj is the path; this.obj
	 * is the caster.
	 */
	public boolean setMove(int xFrom, int xTo, int yFrom, int yTo) {
		short[] obj = GameScreen.gI().updateFindRoad(
				xTo / LoadMap.wTile, yTo / LoadMap.wTile,
				xFrom / LoadMap.wTile, yFrom / LoadMap.wTile,
				12);
		// No path: a blocked destination aborts, otherwise the straight line is checked by
		// setSendMove.
		if (obj == null) {
			int idChess = GameCanvas.loadmap.getTile(xTo, yTo);
			if (idChess == -1 || idChess == 1) {
				GameCanvas.addInfoChar(T.farfocus);
				setGoBack();
				this.obj.KillFire = -1;
				this.obj.IDAttack = -1;
				this.obj.vecObjFocusSkill = null;
				return false;
			} else
				return setSendMove(xFrom, xTo, yFrom, yTo);
		}else {
			if (obj.length > 12) {
				GameCanvas.addInfoChar(T.farfocus);
				setGoBack();
				this.obj.KillFire = -1;
				this.obj.IDAttack = -1;
				this.obj.vecObjFocusSkill = null;
				return false;
			} else
				return true;
		}
	}

	public boolean setMove_Skill() {

		switch (skill) {
		case 6:
			break;
		default:
			break;
		}
		return true;
	}

	public void setSendBuff(mVector vecObjBeKill) {
		GlobalService.gI().BuffMore((byte) index, objBeKill.typeObject,
				vecObjBeKill);

	}

	public boolean setSendMove(int xfrom, int xTo, int yfrom, int yTo) {
		int dx = CRes.abs(xfrom - xTo);
		int dy = CRes.abs(yfrom - yTo);
		int vx = 0;
		int vy = 0;
		if (dx >= 4) {
			vx = xfrom > xTo ? -6 : 6;
		}
		if (dy >= 4)
			vy = yfrom <= yTo ? 6 : -6;
		int l1 = dx / 6;
		int l2 = dy / 6;
		// When dx equals dy, l2 is used.
		int l = dx > dy ? l1 : l2;
		for (int i = 0; i < l; i++) {
			if (i < l1)
				xfrom += vx;
			if (i < l2)
				yfrom += vy;
			int idChess = GameCanvas.loadmap.getTile(xfrom, yfrom);
			if (idChess == 1 || idChess == -1) {
				GameCanvas.addInfoChar(T.farfocus);
				setGoBack();
				// Unlike setMove, this path leaves vecObjFocusSkill set.
				this.obj.KillFire = -1;
				this.obj.IDAttack = -1;
				return false;
			}

		}
		return true;
	}

	public void setVecBeKill(mVector vec) {
		this.vecObjBeKill = vec;

	}

	/**
	 * Shared send gate: GlobalCountdown holds the performDur of the last skill sent, and lastTime
	 * holds when it was sent.
	 */
	public static short GlobalCountdown;
	public static long lastTime;
	public void updateEffSkill() {
		if (obj == null || objBeKill == null) {
			if (obj != null) {
				obj.KillFire = -1;
				obj.IDAttack = -1;
				obj.vecObjFocusSkill = null;
			}
		} else {
			// Pets act only when classbuff is set. They add the buff effect with 500 and set state
			// 4 on every call.
			if (obj.typeObject == 9) {
				if (classbuff > -1) {
					GameScreen.addEffectKillSubTime(mEffectKill[skill], obj.ID, obj.typeObject,
							vecObjBeKill,
							(byte) mBuffAllClasses[classbuff][index], 500);
					((Pet) obj).setState((byte) 4);
				}
			} else {

				if (obj.fplash == frame) {
					if (obj == GameScreen.player) {
						Skill sk = getSkillFormId(index);
						// A send needs strictly more than GlobalCountdown elapsed: with performDur
						// 800 sent at 10000, the next send can come at 10801. The effect below is
						// still added when the send is skipped.
						if(GameCanvas.timeNow - lastTime > GlobalCountdown) {
							GlobalCountdown = sk.performDur;
							lastTime = GameCanvas.timeNow;
							sendSkill();
						}
					}

					if (classbuff > -1) {
						GameScreen.addEffectKillSubTime(mEffectKill[skill], obj.ID,
								obj.typeObject, vecObjBeKill,
								(byte) mBuffAllClasses[classbuff][index], 1250);
					} else {
						GameScreen.addEffectKill(mEffectKill[skill], obj.ID,
								obj.typeObject, vecObjBeKill);
					}
				}

			}
		}
	}
}
