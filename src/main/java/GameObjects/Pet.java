package GameObjects;

import CLib.mHashtable;
import CLib.mVector;

import DrameTro.EffectEnd;

import GameScreen.GameScreen;

import Main.GameCanvas;

import Model.CRes;
import Model.Point;

/**
 * Base of the pets that follow a player (typeObject 9, sharing the owner's ID). One state per
 * tick: 0 roam, 1 follow, 2 attack, 3 return, 4 wait.
 */
public class Pet extends MainMonster {

	/** Pet animation data: imageId string to an mVector of DataEffect. */
	public static mHashtable PET_DATA = new mHashtable();

	/** Walkers: steps on column 0 of the sheet, the strike on column 1. */
	static final byte[][] WALK = { { 0 }, { 0, 1, 2, 1 }, { 3, 4, 5 }, { 3 }, { 5 } };
	/** Fliers: wing beats on column 0; steps 3 and 4 of the move row glide (3) and dive (4). */
	static final byte[][] FLY = { { 0, 1, 2, 1 }, { 0, 1, 2, 3, 4 }, { 4, 5 }, { 3 }, { 5 } };

	/**
	 * Frame tables [action 0 stand, 1 move, 2 attack, 3 hurt, 4 dead][dir 0 down, 1 up, 2 side][step];
	 * frame n is column n/3, row n%3 of the sheet.
	 */
	public static byte[][][] mOwl = frames(FLY);
	public static byte[][][] mBat = frames(FLY);
	public static byte[][][] mWoftAnimFrame = frames(WALK);
	public static byte[][][] mEagle = frames(FLY);
	public static byte[][][] mElfAnimFrame = frames(WALK);

	/** Spawn points for pets without an owner. */
	public static Point[] posArray = { new Point(240, 240) };

	public MainObject owner;
	public int ownerX, ownerY, oldPosX, oldPosY;
	public byte state, preState;
	public int attackCount, attackType;
	public int yfly, typemove = 1, xtam;
	public boolean isDoneAttack, isPetTool;
	public mVector wayPoint = new mVector();

	/** One row per action, the same for the three directions. */
	static byte[][][] frames(byte[][] rows) {
		byte[][][] t = new byte[rows.length][][];
		for (int i = 0; i < rows.length; i++) {
			t[i] = new byte[][] { rows[i], rows[i], rows[i] };
		}
		return t;
	}

	public Pet() {
		mAction = mElfAnimFrame;
	}

	/**
	 * type picks the frame table (0 owl, 1 bat, 2 wolf, 3 eagle, others elf); petType is how a
	 * PetFly roams (typemove: 1 hovers about, 2 lands and takes off again).
	 */
	public Pet(short imageId, byte nFrame, byte type, byte petType) {
		this.imageId = imageId;
		this.nFrame = nFrame;
		typemove = petType;
		switch (type) {
		case 0:
			mAction = mOwl;
			break;
		case 1:
			mAction = mBat;
			break;
		case 2:
			mAction = mWoftAnimFrame;
			break;
		case 3:
			mAction = mEagle;
			break;
		default:
			mAction = mElfAnimFrame;
			break;
		}
	}

	/** The pet of owner on the map, or null. */
	public static Pet getPet(MainObject owner) {
		return (Pet) GameScreen.findObjByteCat((short) owner.ID, (byte) 9);
	}

	/**
	 * Puts the pet of owner on the map at its place, changes it or takes it off. id is the pet slot
	 * of the wearing (MainTemplateItem.I_PET, -1 none): the pet's image id (a sheet of three rows)
	 * and its kind as the frame tables take it; owl, bat and eagle fly. A pet with PET_DATA is drawn
	 * from its parts.
	 */
	public static void setPet(MainObject owner, int id) {
		Pet pet = getPet(owner);
		if (pet != null && pet.imageId == id) {
			return;
		}
		if (pet != null) {
			pet.isRemove = true;
		}
		if (id < 0) {
			return;
		}
		byte type = (byte) id;
		if (PET_DATA.get("" + id) != null) {
			pet = new PetTool(owner, (short) id, (byte) 3, type, (byte) 1);
		} else if (type == 0 || type == 1 || type == 3) {
			pet = new PetFly(owner, (short) id, (byte) 3, type, (byte) 1);
		} else {
			pet = new PetWalk(owner, (short) id, (byte) 3, type, (byte) 1);
		}
		GameScreen.addPlayer(pet);
	}

	/** A map change cleared the map's objects: the owner's pet (null: none) comes along. */
	public static void comeAlong(Pet pet, MainObject owner) {
		if (pet != null) {
			setPet(owner, pet.imageId);
		}
	}

	/** Starts a state; following starts from the owner's place when no waypoint is left. */
	public void setState(byte state) {
		if (state == 1 && wayPoint.size() == 0) {
			wayPoint.addElement(new Point(ownerX, ownerY));
		}
		this.state = state;
		time = 0;
	}

	/** Each kind attacks its own way (PetWalk, PetFly, PetTool). */
	protected void attack() {
	}

	/**
	 * Wanders slowly about its anchor; follows an owner that walks more than 40 away and goes back
	 * to one that stands more than twice limitMove away.
	 */
	protected void roam() {
		vMax = 1;
		if (Action == 1) {
			if (time > timeAutoAction || CRes.random(16) == 0 || getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove) {
				time = 0;
				Action = 0;
				vx = 0;
				vy = 0;
			}
		} else if (Action == 0) {
			vx = 0;
			vy = 0;
			if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
				time = 0;
				Action = 1;
				Direction = CRes.random(4);
				setSpeedInDirection(vMax);
			}
		}
		if (owner != null) {
			if (owner.Action == 1 && getDistance(x, y, ownerX, ownerY) > 40) {
				setState((byte) 1);
			}
			if (owner.Action == 0 && getDistance(x, y, ownerX, ownerY) > limitMove * 2) {
				setState((byte) 3);
			}
		}
	}

	/**
	 * Walks the owner's path at its speed: a waypoint each time the owner has gone 40 further; near
	 * the owner it stops and waits.
	 */
	protected void follow() {
		vMax = owner.vMax;
		if (getDistance(oldPosX, oldPosY, ownerX, ownerY) > 40) {
			oldPosX = ownerX;
			oldPosY = ownerY;
			wayPoint.addElement(new Point(ownerX, ownerY));
		} else if (getDistance(x, y, xAnchor, yAnchor) < 40) {
			wayPoint.removeAllElements();
			setState((byte) 4);
			return;
		}
		if (wayPoint.size() > 0) {
			Point p = (Point) wayPoint.elementAt(0);
			toX = p.x;
			toY = p.y;
			move_to_XY();
		}
	}

	/** Goes straight to the owner; once near it (and the owner not attacking) it stops and roams. */
	protected void returnToPlayer() {
		vMax = owner.vMax;
		toX = owner.x;
		toY = owner.y;
		move_to_XY();
		if (getDistance(x, y, xAnchor, yAnchor) < 40 && owner.Action != 2) {
			resetV();
			setState((byte) 0);
		}
	}

	/** Stands a moment (after an attack, or having caught up), then goes back to its owner. */
	protected void waitForCommand() {
		vx = 0;
		vy = 0;
		if (time > 10) {
			setState(owner != null ? (byte) 3 : (byte) 0);
		}
	}

	/**
	 * The hit on the current target (vecObjskill[attackCount]): the pet's hit effect and the damage
	 * it takes; then the next target.
	 */
	protected void addAttackEffect() {
		Object_Effect_Skill ob = (Object_Effect_Skill) vecObjskill.elementAt(attackCount);
		MainObject target = get_Object(ob.ID, ob.tem);
		if (target != null) {
			GameScreen.addEffectEndKill(EffectEnd.END_PET_BAT, target.x, target.y - target.hOne / 2);
			GameScreen.addEffectNum("-" + ob.hpShow, target.x, target.y - target.hOne, 2, target.ID);
		}
		attackCount++;
	}

	/**
	 * Stops before a tile it may not enter (outside the map; a blocked tile too, unless it follows
	 * an owner: water mode 0); in water it sits lower.
	 */
	public void setMove(int monWater, int tile) {
		if (tile == -1 || (tile == 1 && monWater != 0)) {
			vx = 0;
			vy = 0;
		}
		isWater = tile == 2;
		dyWater = isWater ? 4 : 0;
	}

	/**
	 * One tick: the step (MainMonster); a pet whose owner left goes too. Then, for the pets drawn
	 * from frame tables (PetTool runs its own), the animation, the tile ahead, the owner's place and
	 * the state's work.
	 */
	@Override
	public void update() {
		super.update();
		if (owner != null && owner.isRemove) {
			isRemove = true;
		}
		if (isPetTool) {
			return;
		}
		try {
			updateAction();
			setMove(MonWater, GameCanvas.loadmap.getTile(x + vx, y + vy));
			if (owner != null) {
				if (wayPoint.size() > 0 && getDistance(x, y, toX, toY) <= 10) {
					wayPoint.removeElementAt(0);
				}
				xAnchor = ownerX = owner.x;
				yAnchor = ownerY = owner.y;
			}
			time++;
			switch (state) {
			case 0:
				roam();
				break;
			case 1:
				follow();
				break;
			case 2:
				attack();
				break;
			case 3:
				returnToPlayer();
				break;
			case 4:
				waitForCommand();
				break;
			}
		} catch (Exception e) {
		}
	}
}
