package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;

import GameScreen.GameScreen;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

public class Info_Quayso extends MainDialog {
	iCommand cmdClose;
	private int[] color;

	public Info_Quayso() {
		this.cmdClose = new iCommand(T.close, -1, this);
		// Bar colours, indexed by indexcolor and indexcolorpercen; paint alternates indices 3 and
		// 4 to make the countdown flash.
		this.color = new int[] { -15665338, -329963, -357611, -261612, -211511 };
		this.Height = 22;
		this.h = 15;
	}

	@Override
	public void commandPointer(int Menu, int indexMenu) {
		// -1 is the id given to cmdClose in the constructor.
		if (Menu == -1) {
			GameCanvas.end_Dialog();
		}
		super.commandPointer(Menu, indexMenu);
	}

	@Override
	public void paint(mGraphics g) {
		this.paintDialog(g, this.xDia, this.yDia, this.wDia, this.hDia, 2);
		for (int i = 0; i < this.infopaint.length; ++i) {
			// The bars start at three quarters of the first line's width plus 5 pixels, so they
			// sit to the right of the label on every line.
			final int wPerLine = mFont.tahoma_7b_white.getWidth(this.infopaint[0]);
			mFont.tahoma_7b_white.drawString(g, this.infopaint[i], this.xDia + 10, this.yDia + 10 + 15 * i, 0, false);
			// remaining time bar
			if (i == 0) {
				// The fill scales remaining seconds to the bar span, e.g. 30 of 60 seconds with a
				// 120-pixel span gives 60. The minimum of 7 keeps widthProg - 6 positive, and an
				// expired timer gives no fill.
				int widthProg = (int) (this.currTime * (this.wDia - wPerLine) / this.timesv);
				if (widthProg <= 7) {
					widthProg = 7;
				}
				if (this.currTime <= 0L) {
					widthProg = 0;
				}
				g.setColor(-8967919);
				g.fillRect(this.xDia + wPerLine - wPerLine / 4 + 5, 15 * i + this.yDia + 7, this.wDia - wPerLine, 14,
						false);
				g.setColor(-526425);
				g.fillRect(this.xDia + wPerLine - wPerLine / 4 + 5 + 1, this.yDia + 7 + 15 * i + 1,
						this.wDia - wPerLine - 2, 12, false);
				g.setColor(-8952235);
				g.fillRect(this.xDia + wPerLine - wPerLine / 4 + 5 + 2, this.yDia + 7 + 15 * i + 2,
						this.wDia - wPerLine - 4, 10, false);
				// Below 15 percent the colour flips between 3 and 4 on each tick, overriding the
				// colour chosen in update.
				if (this.percenTime <= 15) {
					if (GameCanvas.gameTick % 2 == 0) {
						this.indexcolor = 3;
					} else {
						this.indexcolor = 4;
					}
				}
				g.setColor(this.color[this.indexcolor]);
				if (this.percenTime > 0) {
					g.fillRect(this.xDia + wPerLine - wPerLine / 4 + 5 + 3, this.yDia + 7 + 15 * i + 3, widthProg - 6,
							8, false);
				}
				mFont.tahoma_7b_black.drawString(g, GameScreen.converSecon2minutes((int) this.currTime),
						this.xDia + wPerLine - wPerLine / 4 + 5 + 2 + (this.wDia - wPerLine - 4) / 2,
						this.yDia + 7 + 15 * i + 1, 2, false);
			}
			// win percentage bar
			if (i == 2) {
				// Integer math, e.g. 50 percent of a 120-pixel span gives 60.
				int widthProg = this.percenWin * (this.wDia - wPerLine) / 100;
				if (widthProg <= 7) {
					widthProg = 7;
				}
				if (this.percenWin <= 0) {
					widthProg = 0;
				}
				g.setColor(-8967919);
				g.fillRect(this.xDia + wPerLine - wPerLine / 4 + 5, 15 * i + this.yDia + 7, this.wDia - wPerLine, 14,
						false);
				g.setColor(-526425);
				g.fillRect(this.xDia + wPerLine - wPerLine / 4 + 5 + 1, this.yDia + 7 + 15 * i + 1,
						this.wDia - wPerLine - 2, 12, false);
				g.setColor(-8952235);
				g.fillRect(this.xDia + wPerLine - wPerLine / 4 + 5 + 2, this.yDia + 7 + 15 * i + 2,
						this.wDia - wPerLine - 4, 10, false);
				g.setColor(this.color[this.indexcolorpercen]);
				g.fillRect(this.xDia + wPerLine - wPerLine / 4 + 5 + 3, this.yDia + 7 + 15 * i + 3, widthProg - 6, 8,
						false);
				mFont.tahoma_7b_black.drawString(g, this.texpercen,
						this.xDia + wPerLine - wPerLine / 4 + 5 + 2 + (this.wDia - wPerLine - 4) / 2,
						this.yDia + 7 + 15 * i + 1, 2, false);
			}
		}
		this.cmdClose.paint(g, GameCanvas.hw, this.yDia + this.hDia - iCommand.hButtonCmd);
	}

	public void setInfo(final String[] info, int timesv, int percenWin, final String texpercen) {
		this.timesv = timesv;
		this.percenWin = percenWin;
		this.texpercen = texpercen;
		this.infopaint = info;
		// The deadline is an absolute time in seconds, and update measures the remaining time
		// against it.
		this.maxTime = mSystem.currentTimeMillis() / 1000L + this.timesv;
		this.currTime = this.maxTime;
		// Each line takes 22 pixels of height, and the width is capped at 200.
		this.hDia = this.infopaint.length * this.Height;
		this.wDia = GameCanvas.w - 20;
		if (this.wDia > 200) {
			this.wDia = 200;
		}
		this.xDia = GameCanvas.hw - this.wDia / 2;
		this.yDia = GameCanvas.h - GameCanvas.hCommand * 2 - this.hDia - 5;
		this.cmdClose.setPos(GameCanvas.hw, this.yDia + this.hDia - iCommand.hButtonCmd / 2 - 2,
				PaintInfoGameScreen.fraButton, this.cmdClose.caption);
		// 75 or more maps to index 3 and under 25 maps to 0, e.g. 60 gives 2.
		if (percenWin >= 75) {
			this.indexcolorpercen = 3;
		} else if (percenWin >= 50) {
			this.indexcolorpercen = 2;
		} else if (percenWin >= 25) {
			this.indexcolorpercen = 1;
		} else {
			this.indexcolorpercen = 0;
		}
	}

	@Override
	public void update() {
		// Recomputation stops once the timer reaches zero or below, so the value stays there.
		if (this.currTime > 0L) {
			this.currTime = this.maxTime - mSystem.currentTimeMillis() / 1000L;
		}
		// timesv must be nonzero, because the percentage divides by it.
		this.percenTime = (int) (this.currTime * 100L / this.timesv);
		if (this.percenTime >= 75) {
			this.indexcolor = 0;
		} else if (this.percenTime >= 50) {
			this.indexcolor = 1;
		} else if (this.percenTime >= 25) {
			this.indexcolor = 2;
		} else {
			this.indexcolor = 3;
		}
		if (GameCanvas.isTouch) {
			this.cmdClose.updatePointer();
		} else if (GameCanvas.keyMyPressed[5]) {
			this.cmdClose.perform();
			// The key flag is cleared so that one press closes the dialog only once.
			GameCanvas.keyMyPressed[5] = false;
		}
		super.update();
	}

	private long currTime;
	private long maxTime;
	private int timesv;
	private String[] infopaint;
	private String texpercen = "";
	private byte indexcolor;
	private byte indexcolorpercen;
	private int Height;
	private int h;
	private int percenWin;
	private int percenTime;
}
