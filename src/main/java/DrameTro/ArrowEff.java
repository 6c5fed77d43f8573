/*
 * Flies an arrow sprite in a straight line toward a destination fixed at construction, then flags
 * it for removal. Construction calls setspeed, whose direction index picks the transform and,
 * through FRAME, one of three skill ids for the DataSkillEff; update then moves it by the rounded
 * velocity each tick.
 */
package DrameTro;

import CLib.mGraphics;

import GameObjects.DataSkillEff;
import GameObjects.MainObject;

import Model.CRes;

public class ArrowEff extends MainEffect {
	public static final int[] TRANSFORM = new int[] { 0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1 };

	public static final byte[] FRAME = { 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0 };
	/**
	 * Bounds rise in order and each neighbouring pair forms a range; a shared bound goes to the
	 * lower range, so an angle of 37 gives index 1.
	 */
	public static final int[] ARROWINDEX = new int[] { 0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285,
			307, 322, 345, 370 };
	int xto, yto;

	int dx, dy, angle, transform, dirIndex;
	DataSkillEff arrow;
	MainObject target;
	short timelive;

	/**
	 * FRAME holds only 0, 1 and 2, so one skill branch always sets arrow; the 50-tick lifetime
	 * ends on the 51st update.
	 */
	ArrowEff(int x, int y, int xto,int yto,int AppearenceSkill, int ArrowSkill, int HeadArrowSkill) {
		this.x = x;
		this.y = y;

		this.xto = xto;
		this.yto = yto;
		setspeed();
		this.timelive = 50;
		if (FRAME[this.dirIndex] == 0) {
			this.arrow = new DataSkillEff(AppearenceSkill, this.transform);
		}else
			if (FRAME[this.dirIndex] == 1) {
				this.arrow = new DataSkillEff(ArrowSkill, this.transform);
			}else
		if (FRAME[this.dirIndex] == 2) {
			this.arrow = new DataSkillEff(HeadArrowSkill, this.transform);
		}
	}


	
	/**
	 * Aims at the target's position at this moment, with a 500-tick lifetime.
	 */
	ArrowEff(int x, int y, MainObject target,int AppearenceSkill, int ArrowSkill, int HeadArrowSkill) {
		this.x = x;
		this.y = y;
		this.target = target;
		this.xto = target.x;
		this.yto = target.y;
		setspeed();
		this.timelive = 500;
		if (FRAME[this.dirIndex] == 0) {
			this.arrow = new DataSkillEff(AppearenceSkill, this.transform);
		}else
			if (FRAME[this.dirIndex] == 1) {
				this.arrow = new DataSkillEff(ArrowSkill, this.transform);
			}else
		if (FRAME[this.dirIndex] == 2) {
			this.arrow = new DataSkillEff(HeadArrowSkill, this.transform);
		}
	}



	// Maps an angle to the index of the ARROWINDEX range containing it; 0 if none matches.
	public static int findDirIndexFromAngle(int angle) {
		int i = 0;
		for (;;) {
			if (i >= ARROWINDEX.length - 1 || angle >= ARROWINDEX[i] && angle <= ARROWINDEX[(i + 1)]) {
				break;
			}
			i++;
		}
		// The loop stops at 17 at most; an angle of 360 lands in 345..370, index 16, and so maps
		// back to 0.
		return i >= 16 ? 0 : i;
	}

	@Override
	public void paint(mGraphics graphics) {
		this.arrow.paintTopArrow(graphics, this.x, this.y);
		this.arrow.paintBottomArrow(graphics, this.x, this.y);
	}

	public void setspeed() {
		this.dx = (this.xto - this.x);
		this.dy = (this.yto + 0 - this.y);
		this.angle = CRes.angle(this.dx, this.dy);
		// Adding 512 before the shift divides by 1024 rounding to the nearest step, e.g. 724 gives 1 and -724 gives -1.
		this.vx = (CRes.cos(this.angle) * 1 + 512 >> 10);
		this.vy = (CRes.sin(this.angle) * 1 + 512 >> 10);
		// The direction index uses dy negated, unlike the velocity angle above.
		this.dirIndex = findDirIndexFromAngle(CRes.angle(this.dx, -this.dy));
		this.transform = TRANSFORM[this.dirIndex];
	}

	@Override
	public void update() {
		if (this.arrow != null) {
			this.arrow.updateArrow();
		}
		this.x += this.vx ;
		this.y += this.vy;
		this.timelive--;
		// Counting down from 50, the flag is first set on the 51st update.
		if (this.timelive < 0) {
			this.isRemove = true;
		}
	}
}
