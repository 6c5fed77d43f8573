package GameObjects;

import DrameTro.ArrowEff;

import Model.CRes;

/**
 * Homing flight of a magic beam. Each updateAngle turns the heading toward the target (aimed h
 * pixels above its feet) and moves one step; isEnd is raised on arrival. x and y are set by the
 * caller and are not reset by set.
 */
public class MagicLogic {

	public int x, y;
	public int headTransform;
	public boolean isEnd;

	int type, h, angle;
	int speed = 10, turn = 20, count;
	MainObject target;

	/**
	 * angle is the start heading in screen degrees (0 right, 90 down); a negative angle starts
	 * along the owner's direction (0 down, 1 up, 2 left, 3 right).
	 */
	public void set(int id, int h, int angle, int ownerDir, MainObject target) {
		this.type = id;
		this.h = h;
		this.target = target;
		this.isEnd = false;
		this.count = 0;
		if (angle < 0) {
			switch (ownerDir) {
			case 0:
				angle = 90;
				break;
			case 1:
				angle = 270;
				break;
			case 2:
				angle = 180;
				break;
			default:
				angle = 0;
				break;
			}
		}
		setAngle(angle);
	}

	public void setAngle(int angle) {
		this.angle = ((angle % 360) + 360) % 360;
		// The sprite table reads angles with y pointing up, as ArrowEff does.
		this.headTransform = ArrowEff.TRANSFORM[ArrowEff.findDirIndexFromAngle((360 - this.angle) % 360)];
	}

	/**
	 * One homing step. The turn limit grows every tick, so the beam always reaches its target.
	 */
	public void updateAngle() {
		if (isEnd) {
			return;
		}
		if (target == null) {
			isEnd = true;
			return;
		}
		int tx = target.x;
		int ty = target.y - h;
		int dx = tx - x;
		int dy = ty - y;
		count++;
		if (CRes.abs(dx) + CRes.abs(dy) <= speed + 2 || count > 60) {
			x = tx;
			y = ty;
			isEnd = true;
			return;
		}
		int want = CRes.angle(dx, dy);
		int diff = ((want - angle) % 360 + 540) % 360 - 180;
		int maxTurn = turn + count * 4;
		if (diff > maxTurn) {
			diff = maxTurn;
		} else if (diff < -maxTurn) {
			diff = -maxTurn;
		}
		setAngle(angle + diff);
		x += CRes.cos(angle) * speed / 1024;
		y += CRes.sin(angle) * speed / 1024;
	}
}
