package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

/**
 * Animation data of a pet drawn from parts: animations by action (0 stand, 1 dead, 2 walk,
 * 3 attack) and direction (0 down, 1 up). isFly of -5 or less marks a flying pet.
 */
public class DataEffect {
	// GAP [fight]

	/** One animation: the frame indices it plays in order. */
	public static class Anim {
		public short[] frame = { 0 };
	}

	public int isFly;

	public Anim getAnim(int action, int dir) {
		return new Anim();
	}

	public int getFrame(int counter, int action, int dir) {
		return 0;
	}

	public void paintPet(mGraphics g, int frame, int x, int y, int flip, mImage img) {
	}
}
