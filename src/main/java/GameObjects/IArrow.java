package GameObjects;

import CLib.mGraphics;

/**
 * A projectile that flies from its owner to a target and raises wantDestroy when it is done.
 */
public abstract class IArrow {

	public boolean wantDestroy;

	public abstract void SetEffFollow(int id);

	public abstract void onArrowTouchTarget();

	public abstract void paint(mGraphics g);

	public abstract void set(int id, int h, int angle, int power, short eff, MainObject owner, MainObject target);

	public abstract void setAngle(int angle);

	public abstract void update();
}
