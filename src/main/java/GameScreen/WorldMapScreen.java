/*
 * Shows a 480x320 world map image through a scrolling camera, with a cursor that keys or the
 * pointer move in map coordinates. When the cursor comes near a point in mPosPoint it snaps there,
 * idPoint is set and timeSetPos becomes -1; while it is -1 the point's name from namePos is drawn
 * and the key-mode marker bobs. timeSetPos works as a countdown: a positive value waits for the
 * snap, -1 means snapped and 0 means idle. Show(MainScreen) only opens a dialog with T.lockMap.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.CRes;
import Model.FrameImage;
import Model.T;
import Model.mCamera;

public class WorldMapScreen extends MainScreen {
	public int xPoint;
	public int yPoint;
	public int xplayer;
	public int yplayer;
	/**
	 * Snap countdown: 3 after a move, -1 once snapped, 0 when no point matched.
	 */
	int timeSetPos = 0;

	public static FrameImage fraMyPos;
	public static byte idMyPos = 5;
	public int idPoint;
	int[][] mPosPoint = { { 222, 263 }, { 266, 213 }, { 266, 213 }, { 238, 205 }, { 225, 197 }, { 201, 195 }, { 201, 195 }, { 329, 182 }, { 317, 161 }, { 305, 151 }, { 305, 151 }, { 362, 189 }, { 387, 195 }, { 415, 191 }, { 415, 191 }, { 372, 165 }, { 386, 148 }, { 390, 134 }, { 345, 161 }, };
	mCamera cam = new mCamera();
	public static String[] namePos;

	public WorldMapScreen() {
		// Centers the map and clamps the offset at 0; for example, with w = 320, x = (320-480)/2 =
		// -80, which becomes 0.
		x = (GameCanvas.w - 480) / 2;
		y = (GameCanvas.h - 320) / 2;
		if (x < 0)
			x = 0;
		if (y < 0)
			y = 0;

		// The camera can scroll by the amount the map is larger than the screen; with w = 320,
		// xLimit is 160.
		cam.setAll(480 - GameCanvas.w, 320 - GameCanvas.h, 0, 0);

		xPoint = mPosPoint[1][0];
		yPoint = mPosPoint[1][1]; // chon map 1

		cam.xCam = xPoint - GameCanvas.hw;
		cam.yCam = yPoint - GameCanvas.hh;

		// Keeps the starting camera inside 0..limit, and xTo/yTo are set to match so UpdateCamera
		// does not pan away.
		if (cam.xCam > cam.xLimit)
			cam.xCam = cam.xLimit;
		if (cam.xCam < 0)
			cam.xCam = 0;
		if (cam.yCam > cam.yLimit)
			cam.yCam = cam.yLimit;
		if (cam.yCam < 0)
			cam.yCam = 0;

		cam.xTo = cam.xCam;
		cam.yTo = cam.yCam;

		// Index -1 is handled in commandTab; key devices also get a select command with index 0.
		iCommand c = new iCommand(T.close, -1);
		if (!GameCanvas.isTouch) {
			left = new iCommand(T.select, 0);
		} else {
			c.setPos(PaintInfoGameScreen.fraBack.frameWidth / 2, GameCanvas.h - PaintInfoGameScreen.fraBack.frameHeight / 2, PaintInfoGameScreen.fraBack, c.caption);
		}
		right = c;
	}

	int x;
	int y;

	public void Show() {
		Show(GameCanvas.currentScreen);
	}

	public void Show(MainScreen lastScreen) {
		GameCanvas.start_Ok_Dialog(T.lockMap);
	}

	public void commandPointer(int index, int subIndex) {
		super.commandPointer(index, subIndex);
	}

	public void commandTab(int index, int subIndex) {
		switch (index) {
		case -1:
			// AllInfo is shown again together with its own lastScreen.
			if (lastScreen == GameCanvas.AllInfo) {
				lastScreen.Show(lastScreen.lastScreen);
			} else
				lastScreen.Show();
			// falls through: the base handler runs for every command
		default:
			super.commandTab(index, subIndex);
		}
	}

	public void paint(mGraphics g) {
		g.setColor(-11181978);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
		// After this translate, the drawing below uses map coordinates.
		g.translate(-cam.xCam, -cam.yCam);

		g.drawImage(imgWorldMap, x, y, 0, false);
		if (this.timeSetPos == -1 && (!GameCanvas.isTouch || GameCanvas.isPointerDown || GameCanvas.isPointerMove)) {
			// The name sits at the top-right of the visible area, with a black copy one pixel
			// offset as a shadow.
			mFont.tahoma_7b_black.drawString(g, namePos[idPoint], this.cam.xCam + GameCanvas.w - 5, this.cam.yCam + 4, 1, false);
			mFont.tahoma_7b_white.drawString(g, namePos[idPoint], this.cam.xCam + GameCanvas.w - 4, this.cam.yCam + 5, 1, false);
		}
		// The animation frame advances once every two game ticks.
		fraMyPos.drawFrame(GameCanvas.gameTick / 2 % fraMyPos.nFrame, x + xplayer - 1, y + yplayer - 1, 0, 3, g);
		if (!GameCanvas.isTouch)
			g.drawImage(imgSelect, x + xPoint, y + yPoint - dy, 33, false);
		if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null) {
			if (GameCanvas.isTouch)
				super.paint(g);
			else
				paintCmd_OnlyText(g);
		}

	}

	int dy;

	public void setPosPlayer(int id) {
	}

	public void update() {

		updateKey();

		if (timeSetPos > 0) {
			timeSetPos--;
			// Snaps to the first point within 6 pixels on both axes; if none matches, timeSetPos
			// reaches 0 on the next update.
			if (timeSetPos == 1) {
				// snap the cursor to a nearby map point
				for (int i = 0; i < mPosPoint.length; i++) {
					if (CRes.abs(mPosPoint[i][0] - xPoint) <= 6 && CRes.abs(mPosPoint[i][1] - yPoint) <= 6) {
						xPoint = mPosPoint[i][0];
						yPoint = mPosPoint[i][1];

						idPoint = i;
						timeSetPos = -1;
						break;
					}
				}
			}
		}
		// The marker bobs from 0 to 3 pixels only while snapped.
		if (this.timeSetPos < 0)
			dy = GameCanvas.gameTick % 4;
		else
			dy = 0;

		cam.UpdateCamera();

	}

	public void updateKey() {
		// Each held direction moves the cursor 5 pixels and keeps it within 5..475 horizontally
		// and 5..320 vertically; for example, xPoint 8 moving left becomes 5.
		if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[24]) {
			if (xPoint > 10)
				this.xPoint -= 5;
			else
				this.xPoint = 5;
			// Sets the countdown again on every held frame, so the snap comes on the second update
			// with no key held.
			timeSetPos = 3;

			// The camera target moves only when the map is wider than the screen.
			if (cam.xLimit > 0)
				cam.xTo -= 5;
		} else if (GameCanvas.keyMyHold[6] || GameCanvas.keyMyHold[26]) {
			if (xPoint < 470)
				this.xPoint += 5;
			else
				this.xPoint = 475;
			timeSetPos = 3;

			if (cam.xLimit > 0)
				cam.xTo += 5;
		} else if (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[22]) {
			if (yPoint > 10)
				this.yPoint -= 5;
			else
				this.yPoint = 5;
			timeSetPos = 3;

			if (cam.yLimit > 0)
				cam.yTo -= 5;
		} else if (GameCanvas.keyMyHold[8] || GameCanvas.keyMyHold[28]) {
			if (yPoint < 315)
				this.yPoint += 5;
			else
				this.yPoint = 320;
			timeSetPos = 3;

			if (cam.yLimit > 0)
				cam.yTo += 5;
		}
		super.updatekey();
	}

	int beginx, beginy, xafter, yafter;
	boolean ismove;

	public void updatePointer() {
		super.updatePointer();

		if (GameCanvas.isPointerMove) {
			// The first move frame stores the pointer and camera start; later frames pan by the
			// drag distance and clamp it.
			if (!ismove) {
				beginx = GameCanvas.px;
				beginy = GameCanvas.py;
				xafter = cam.xCam;
				yafter = cam.yCam;
				ismove = true;
			} else {
				cam.xCam = xafter - (GameCanvas.px - beginx);
				cam.yCam = yafter - (GameCanvas.py - beginy);
				if (cam.xCam > cam.xLimit)
					cam.xCam = cam.xLimit;
				if (cam.xCam < 0)
					cam.xCam = 0;
				if (cam.yCam > cam.yLimit)
					cam.yCam = cam.yLimit;
				if (cam.yCam < 0)
					cam.yCam = 0;

				// xTo/yTo follow the drag so UpdateCamera does not pull the camera back.
				cam.xTo = cam.xCam;
				cam.yTo = cam.yCam;
			}

		}
		if (GameCanvas.isPointerRelease || !GameCanvas.isPointerMove) {
			ismove = false;
			beginx = 0;
			beginy = 0;
		}

		if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
			// Converts the screen pointer to map coordinates by adding the camera and removing the
			// map offset.
			xPoint = GameCanvas.px + cam.xCam - x;
			yPoint = GameCanvas.py + cam.yCam - y;
		}
		for (int i = 0; i < mPosPoint.length; i++) {
			// Pointer snapping allows 8 pixels, wider than the key snap, but only sets idPoint and
			// does not move the cursor.
			if (CRes.abs(mPosPoint[i][0] - xPoint) <= 8 && CRes.abs(mPosPoint[i][1] - yPoint) <= 8) {
				idPoint = i;
				timeSetPos = -1;
				return;
			}
		}
		timeSetPos = 3;
	}

}
