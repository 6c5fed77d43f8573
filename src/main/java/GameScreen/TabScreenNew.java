/*
 * Shows one screen that holds a list of MainTabNew tabs, draws the tab column with the tab at
 * selectTab open, and passes key, pointer, paint and update calls on to that tab. MainTabNew.Focus
 * decides who reads the keys: 0 means this screen moves up and down the tab list, and 1 means the
 * open tab handles input. timeRepaint is set back to 10 while a menu or dialog is on top or the
 * selection changes, and otherwise counts down to 0. Choosing certain tab types moves the
 * GameScreen.help tutorial forward. VecTabScreen must be filled before Show or paint, because the
 * current tab is read by index.
 */
package GameScreen;

import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import BraviVik.MainTabNew;
import BraviVik.TabRebuildItem;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

public class TabScreenNew extends MainScreen {

	public static iCommand cmdTab, cmdBack;
	public static final int CMD_TAB_CLOSE = 0;
	public static final int CMD_BACK_TAB = 1;

	public int selectTab = 0;

	public mVector VecTabScreen = new mVector("TabScreenNew VecTabScreen");

	public static int xback;
	public static int yback;
	public static int timeRepaint;
	/**
	 * Reads VecTabScreen at selectTab directly, so selectTab has to stay inside the vector's
	 * bounds for every caller.
	 */
	private MainTabNew getCurrentTab() {
		return (MainTabNew) TabScreenNew.this.VecTabScreen.elementAt(TabScreenNew.this.selectTab);
	}

	public TabScreenNew() {

		// The command carries CMD_TAB_CLOSE, so a press reaches case 0 of commandPointer.
		cmdBack = new iCommand(T.close, CMD_TAB_CLOSE, TabScreenNew.this);

		TabScreenNew.xback = GameCanvas.w - 20;
		TabScreenNew.yback = 17;
		if (GameCanvas.isTouch)
			TabScreenNew.cmdBack.setPos(TabScreenNew.xback, TabScreenNew.yback, PaintInfoGameScreen.fraCloseMenu, "");
	}

	/**
	 * Hands key focus to the open tab and sets that tab up again; tab switches and the left/right
	 * keys in updatekey call this.
	 */
	public void SetInit() {
		MainTabNew.Focus = 1;
		this.getCurrentTab().init();

	}

	public void Show() {
		mSystem.outloi("goi ham co truyen lastScreen");
	}

	public void Show(MainScreen lastScreen) {
		TabScreenNew.timeRepaint = 10;
		// At tutorial step (6,2) the screen opens on the third tab.
		if (GameScreen.help.setStep_Next(6, 2))
			this.selectTab = 2;

		// Touch devices give focus to the tab at once, while key devices start with focus on the
		// tab list.
		if (GameCanvas.isTouch) {

			MainTabNew.Focus = 1;

			this.getCurrentTab().init();
			MainTabNew.timePaintInfo = 0;
			super.right = TabScreenNew.cmdBack;
		} else {
			MainTabNew.Focus = 0;
		}
		super.Show();
		// lastScreen is stored on whatever GameCanvas.currentScreen is after super.Show() has run.
		GameCanvas.currentScreen.lastScreen = lastScreen;

	}

	public void addMoreTab(mVector vecAdd) {
		// The old vector is emptied before its reference is replaced; selectTab is not reset, so
		// it must also be valid for vecAdd.
		this.VecTabScreen.removeAllElements();
		this.VecTabScreen = vecAdd;
	}

	public void commandPointer(int index, int subIndex) {
		switch (index) {

		case CMD_TAB_CLOSE:
			// Goes back to the previous screen only when it exists, is not the current screen, and
			// the current screen is not AllInfo; in every other case the main game screen is
			// shown.
			if (this.lastScreen != null && this.lastScreen != GameCanvas.currentScreen && GameCanvas.currentScreen != GameCanvas.AllInfo)
				this.lastScreen.Show(this.lastScreen.lastScreen);
			else
				GameCanvas.game.Show();

			if (GameScreen.help.setStep_Next(4, 9)) {
				GameScreen.help.NextStep();
				GameScreen.help.setNext();
			}
			break;
		}
	}

	public void keyPress(int keyCode) {
		this.getCurrentTab().keypress(keyCode);
		super.keyPress(keyCode);
	}

	public void setvecShop(mVector vecTab) {
	}

	public void paint(mGraphics g) {
		MainTabNew tab = this.getCurrentTab();
		GameCanvas.resetTrans(g);
		MainTabNew.gI().paintTab(g, tab.nameTab, this.selectTab, this.VecTabScreen, tab.isClan);
		tab.paint(g);

		GameCanvas.resetTrans(g);
		// While anything covers this screen, no command bar is drawn and the repaint countdown
		// stays full.
		if (GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null || GameCanvas.subDialog != null || GameCanvas.currentScreen != this) {
			// another screen or dialog is on top
			TabScreenNew.timeRepaint = 10;
		} else if (GameCanvas.isTouch) {
			super.paintCmd(g);
		} else if (MainTabNew.Focus == 0) {
			this.paintCmd_OnlyText(g);
		} else
			tab.paintCmd_OnlyText(g);

		if (GameScreen.help.Step >= 0) {
			if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
				if (tab.typeTab != 0) {

					GameScreen.help.itemTabHelp(g, null, tab.typeTab);

				}

			}
		}

	}

	public void setCaptionCmd() {
		if (!GameCanvas.isTouch)
			TabScreenNew.cmdBack.caption = T.close;
	}

	public void update() {

		// When opened from the game, the game world keeps updating underneath.
		if (this.lastScreen == GameCanvas.game) {
			this.lastScreen.update();
		}
		MainTabNew tab = this.getCurrentTab();
		if (GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null || GameCanvas.currentScreen != this) {
		} else
			tab.update();

		// Held at 10 while a menu or dialog is open, then counts down one per frame to 0.
		if (GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null)
			TabScreenNew.timeRepaint = 10;
		else if (TabScreenNew.timeRepaint > 0)
			TabScreenNew.timeRepaint--;
	}

	public void updatePointer() {
		if (GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null || GameCanvas.subDialog != null)
			return;
		boolean type = false;
		MainTabNew tab = this.getCurrentTab();
		// Tab switching is blocked while a type-10 tab has TabRebuildItem.isBeginEff set.
		if (tab.typeTab == 10 && TabRebuildItem.isBeginEff != 0)
			return;
		// Hit-tests the tab column: width wOneItem plus two wOne5, height one wOneItem per tab,
		// starting h/5 below yTab.
		if (GameCanvas.isPointSelect(MainTabNew.gI().xTab, MainTabNew.gI().yTab + GameCanvas.h / 5, MainTabNew.wOneItem + MainTabNew.wOne5 * 2, MainTabNew.wOneItem * TabScreenNew.this.VecTabScreen.size())) {

			// The row index is the offset divided by wOneItem; for example, with a top of 100,
			// wOneItem 30 and py 165, the result is 65/30 = 2, the third tab.
			int selecttmp = TabScreenNew.this.resetSelect((GameCanvas.py - (MainTabNew.gI().yTab + GameCanvas.h / 5)) / MainTabNew.wOneItem, TabScreenNew.this.VecTabScreen.size() - 1, type);
			if (selecttmp != this.selectTab) {

				// Leaving a tab clears the item slots that TabRebuildItem holds.
				if (TabRebuildItem.resetItemReplace) {
					TabRebuildItem.itemFree = null;
					TabRebuildItem.itemPlus = null;
					TabRebuildItem.itemWing = null;
					TabRebuildItem.resetItemReplace = false;
				}
				TabScreenNew.timeRepaint = 10;
				this.selectTab = selecttmp;
				this.SetInit();
				tab = this.getCurrentTab();

				if (GameScreen.help.setStep_Next(3, 8)) {
					if (tab.typeTab == 1)
					{
						GameScreen.help.NextStep();
						GameScreen.help.setNext();
					}
				} else if (GameScreen.help.setStep_Next(7, 9)) {
					if (tab.typeTab == 3)
					{
						GameScreen.help.NextStep();
						GameScreen.help.setNext();
					}
				} else if (GameScreen.help.setStep_Next(9, 1)) {
					if (tab.typeTab == 4)
					{
						GameScreen.help.Next++;
						GameScreen.help.setNext();
					}
				}

				mSound.playSound(41, mSound.volumeSound);
			}
			// Any tap inside the column is consumed here, even on the tab already open.
			GameCanvas.isPointerSelect = false;
		}
		// The tab named by the new selectTab, if any, receives the pointer call.
		tab.updatePointer();
		super.updatePointer();
	}

	public void updatekey() {
		if (GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null || GameCanvas.subDialog != null)
			return;

		if (MainTabNew.Focus == 0) {	
			TabScreenNew.timeRepaint = 10;
			super.left = null;
			super.center = null;
			super.right = TabScreenNew.cmdBack;

			int oldselect = this.selectTab;
			// Key 2 moves up the list and key 8 moves down; keys 4 and 6 pass focus into the tab.
			if (GameCanvas.keyMyHold[2]) {
				this.selectTab--;
				GameCanvas.clearKeyHold();
				if (TabRebuildItem.resetItemReplace) {
					TabRebuildItem.itemFree = null;
					TabRebuildItem.itemPlus = null;
					TabRebuildItem.itemWing = null;
					TabRebuildItem.resetItemReplace = false;
				}
			} else if (GameCanvas.keyMyHold[8]) {
				this.selectTab++;
				GameCanvas.clearKeyHold();
				if (TabRebuildItem.resetItemReplace) {
					TabRebuildItem.itemFree = null;
					TabRebuildItem.itemPlus = null;
					TabRebuildItem.itemWing = null;
					TabRebuildItem.resetItemReplace = false;
				}
			} else if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
				GameCanvas.clearKeyHold();
				GameCanvas.clearKeyPressed();
				this.SetInit();

			}

			// resetSelect is called with the last valid index as its bound.
			this.selectTab = this.resetSelect(this.selectTab, this.VecTabScreen.size() - 1, true);

			if (oldselect != this.selectTab) {
				// Scrolls the sub camera back to the top when the tab changes.
				GameScreen.cameraSub.yCam = 0;
			}
			MainTabNew tab = this.getCurrentTab();
			// Tabs of type 7 and 11 are set up again on every key update while the tab list has
			// focus.
			if (tab.typeTab == 7 || tab.typeTab == 11)
				tab.init();

			if (GameScreen.help.setStep_Next(3, 8)) {
				if (tab.typeTab == 1) {
					tab.init();
					GameScreen.help.NextStep();
					GameScreen.help.setNext();
				}
			} else if (GameScreen.help.setStep_Next(7, 9)) {
				if (tab.typeTab == 3)
				{
					tab.init();
					GameScreen.help.NextStep();
					GameScreen.help.setNext();
				}
			} else if (GameScreen.help.setStep_Next(9, 1)) {
				if (tab.typeTab == 4)
				{
					tab.init();
					GameScreen.help.Next++;
					GameScreen.help.setNext();
				}
			}

			super.updatekey();
		}

		else {
			MainTabNew tab = this.getCurrentTab();
			if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null)
				tab.updatekey();
		}

	}

}
