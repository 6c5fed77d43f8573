/*
 * Shows a labelled countdown; update is expected to be called each tick, lowers the seconds when a
 * second of wall time has passed, and flags the object for removal at zero.
 */
package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;

import Main.GameCanvas;

import Model.AvMain;

import IxmeNia.LoadMap;

public class TimecountDown {
	public boolean wantdestroy;
	String tile;
	short mysecond;
	int x, y;
	private long currT;
	private long lastT;

	public TimecountDown(int second, String tile, int x, int y) {
		this.mysecond = (short) second;
		this.tile = tile;
		this.x = x;
		this.y = y;
		currT = mSystem.currentTimeMillis();
		lastT = mSystem.currentTimeMillis();

	}

	public void paint(mGraphics g) {
		g.drawImage(AvMain.imgBackInfo, x, y + GameCanvas.hText / 2, 3, false);
		mFont.tahoma_7b_white.drawString(g, tile + " : " + LoadMap.converSecon2hours(mysecond), x, y, 2, false);

	}

	public void update() {
		currT = mSystem.currentTimeMillis();
		// At most one second is subtracted per call, however much time has passed.
		if (currT - lastT >= 1000) {
			lastT = mSystem.currentTimeMillis();
			mysecond--;
		}
		// wantdestroy is set here only.
		if (mysecond <= 0)
			wantdestroy = true;
	}

}
