package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainEvent;

import BraviVik.MainList;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

/**
 * The list of pending invitations (chat, friend, party, trade, duel, clan). doEvent opens the
 * answer dialog whose commands reach MainEvent.commandPointer.
 */
public class EventScreen extends MainScreen {
	/** Invitations as they arrive; the HUD banner shows them one by one and then drops them. */
	public static mVector vecEventShow = new mVector();
	/** The invitations not answered yet, the rows of this list. */
	static mVector vecEvent = new mVector("EventScreen vecEvent");
	public int idSelect;
	MainList list;
	mVector vecCmd = new mVector("EventScreen cmds");
	int x, y, w, h, hItem = 30;
	iCommand cmdClose;

	public EventScreen() {
		cmdClose = new iCommand(T.close, -1, this);
		right = cmdClose;
	}

	/**
	 * Takes new invitations from the banner queue, drops the answered ones and keeps the HUD count
	 * (PaintInfoGameScreen.numMess) in step.
	 */
	public static void updateEventList() {
		for (int i = 0; i < vecEventShow.size(); i++) {
			MainEvent e = (MainEvent) vecEventShow.elementAt(i);
			if (!e.isRemove && vecEvent.v.indexOf(e) < 0) {
				vecEvent.addElement(e);
			}
		}
		for (int i = vecEvent.size() - 1; i >= 0; i--) {
			if (((MainEvent) vecEvent.elementAt(i)).isRemove) {
				vecEvent.removeElementAt(i);
			}
		}
		PaintInfoGameScreen.numMess = vecEvent.size();
	}

	/**
	 * The pending event with this name and command, or null.
	 */
	public static MainEvent setEvent(String name, byte cmd) {
		int i = setIndexEvent(name, cmd);
		return i < 0 ? null : (MainEvent) vecEvent.elementAt(i);
	}

	/**
	 * The list index of the pending event with this name and command, or -1.
	 */
	public static int setIndexEvent(String name, byte cmd) {
		for (int i = 0; i < vecEvent.size(); i++) {
			MainEvent e = (MainEvent) vecEvent.elementAt(i);
			if (e.IDCmd == cmd && e.nameEvent.equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Builds the rows from the pending invitations, keeping the selection when it still exists.
	 */
	public void init() {
		updateEventList();
		vecCmd.removeAllElements();
		for (int i = 0; i < vecEvent.size(); i++) {
			vecCmd.addElement(new iCommand(((MainEvent) vecEvent.elementAt(i)).nameEvent, 0, i, this));
		}
		w = GameCanvas.w - 20;
		if (w > 200) {
			w = 200;
		}
		h = (vecCmd.size() > 0 ? vecCmd.size() : 1) * hItem;
		int sub = 0;
		if (h > GameCanvas.h / 5 * 3) {
			sub = h - GameCanvas.h / 5 * 3;
			h = GameCanvas.h / 5 * 3;
		}
		x = GameCanvas.hw - w / 2;
		y = GameCanvas.hh - h / 2 + GameCanvas.hCommand / 2;
		if (idSelect >= vecCmd.size() || GameCanvas.isTouch) {
			idSelect = GameCanvas.isTouch ? -1 : 0;
		}
		list = new MainList(x, y, w, h, hItem, vecCmd.size(), sub, idSelect, vecCmd);
		if (GameCanvas.isTouch) {
			cmdClose.setPos(x + w - 12, y - GameCanvas.hCommand + 10, PaintInfoGameScreen.fraCloseMenu, "");
		}
	}

	/**
	 * Chat opens the conversation; the other invitations ask to accept (a duel also offers the
	 * challenger's info) or refuse. Every answer ends the invitation.
	 */
	public void doEvent(boolean isList, MainEvent event) {
		if (event.IDCmd == MainEvent.CHAT) {
			event.isRemove = true;
			GameCanvas.msgchat.addNewChat(event.nameEvent, "", "", (byte) 0, true);
			GameCanvas.start_Chat_Dialog();
			return;
		}
		String text = event.nameEvent;
		switch (event.IDCmd) {
			case MainEvent.KET_BAN:
				text += T.yeucauketban;
				break;
			case MainEvent.PARTY:
				text += T.loimoiParty;
				break;
			case MainEvent.BUY_SELL:
				text += " " + T.hoigiaodich;
				break;
			case MainEvent.THACH_DAU:
				text += T.hoithachdau + event.numThachDau;
				break;
			case MainEvent.MOI_VAO_CLAN:
				text += T.moivaoclan;
				break;
		}
		mVector cmds = new mVector("EventScreen answer");
		cmds.addElement(new iCommand(T.chapnhan, event.IDCmd, 1, event));
		if (event.IDCmd == MainEvent.THACH_DAU) {
			cmds.addElement(new iCommand(T.info, event.IDCmd, 2, event));
		}
		cmds.addElement(new iCommand(T.tuchoi, event.IDCmd, event));
		GameCanvas.start_Select_Dialog(text, cmds);
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
			case -1:
				if (lastScreen.lastScreen != null) {
					lastScreen.Show(lastScreen.lastScreen);
				} else {
					lastScreen.Show();
				}
				break;
			case 0:
				doEvent(true, (MainEvent) vecEvent.elementAt(subIndex));
				break;
		}
	}

	@Override
	public void update() {
		if (lastScreen == GameCanvas.game) {
			lastScreen.update();
		}
		updateEventList();
		if (vecEvent.size() != vecCmd.size()) {
			init();
		}
		// an answer dialog or a menu over the list has the input
		if (GameCanvas.currentDialog != null || GameCanvas.menu2.isShowMenu) {
			return;
		}
		// key 5 runs the chosen row: with none chosen (on touch, or the list empty) it does nothing
		if (list.value < 0 || list.value >= vecCmd.size()) {
			GameCanvas.keyMyHold[5] = false;
		}
		list.updateMenu();
		idSelect = list.value;
		if (idSelect >= vecCmd.size()) {
			idSelect = -1;
			list.value = idSelect;
		}
	}

	@Override
	public void paint(mGraphics g) {
		if (lastScreen != null) {
			lastScreen.paint(g);
		}
		GameCanvas.resetTrans(g);
		paintFormList(g, x, y - GameCanvas.hCommand, w, h + GameCanvas.hCommand, T.mevent);
		if (vecCmd.size() == 0) {
			mFont.tahoma_7_white.drawString(g, T.noEvent, x + w / 2, y + hItem / 2 - 6, 2, false);
		}
		g.setClip(x, y, w, h);
		g.saveCanvas();
		g.ClipRec(x, y, w, h);
		g.translate(0, -list.cmx);
		for (int i = 0; i < vecCmd.size() && i < vecEvent.size(); i++) {
			MainEvent e = (MainEvent) vecEvent.elementAt(i);
			int yRow = y + i * hItem;
			if (i == idSelect) {
				paintSelect(g, x + 2, yRow + 1, w - 4, hItem - 2);
			}
			PaintInfoGameScreen.fraEvent.drawFrame(e.IDCmd * 2, x + 14, yRow + hItem / 2, 0, 3, g);
			mFont.tahoma_7b_white.drawString(g, e.nameEvent, x + 28, yRow + 3, 0, false);
			mFont.tahoma_7_white.drawString(g, e.contentEvent, x + 28, yRow + 15, 0, false);
		}
		mGraphics.resetTransAndroid(g);
		g.restoreCanvas();
		g.endClip();
		GameCanvas.resetTrans(g);
		super.paint(g);
	}
}
