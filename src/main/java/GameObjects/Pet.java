package GameObjects;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mVector;

import Model.Point;

/**
 * Base of the pets that follow a player (typeObject 9, sharing the owner's ID). One state per
 * tick: 0 roam, 1 follow, 2 attack, 3 return, 4 wait.
 */
public class Pet extends MainMonster {
	// GAP [fight]

	/** Pet animation data: imageId string to an mVector of DataEffect. */
	public static mHashtable PET_DATA = new mHashtable();

	/** Frame tables [action][dir][step]; frame n is column n/3, row n%3 of the sheet. */
	public static byte[][][] mOwl = defaultFrames();
	public static byte[][][] mBat = defaultFrames();
	public static byte[][][] mWoftAnimFrame = defaultFrames();
	public static byte[][][] mEagle = defaultFrames();
	public static byte[][][] mElfAnimFrame = defaultFrames();

	/** Spawn points for pets without an owner. */
	public static Point[] posArray = { new Point(240, 240) };

	public MainObject owner;
	public int ownerX, ownerY, oldPosX, oldPosY;
	public byte state, preState;
	public int attackCount, attackType;
	public int yfly, typemove = 1, xtam;
	public boolean isDoneAttack, isPetTool;
	public mVector wayPoint = new mVector();

	static byte[][][] defaultFrames() {
		byte[][] one = { { 0, 1, 2 }, { 0, 1, 2 }, { 0, 1, 2 } };
		return new byte[][][] { one, one, one, one, one };
	}

	public Pet() {
		mAction = mElfAnimFrame;
	}

	public Pet(short imageId, byte nFrame, byte type, byte petType) {
		this.imageId = imageId;
		this.nFrame = nFrame;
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

	public void setState(byte state) {
		this.state = state;
	}

	protected void attack() {
	}

	protected void roam() {
	}

	protected void follow() {
	}

	protected void returnToPlayer() {
	}

	protected void waitForCommand() {
	}

	protected void addAttackEffect() {
	}

	/** Moves by vx, vy when the tile allows it for the given water mode. */
	public void setMove(int monWater, int tile) {
	}

	@Override
	public void update() {
		super.update();
	}

	@Override
	public void paint(mGraphics g) {
	}
}
