package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainObject;
import GameObjects.MainQuest;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

import IxmeNia.LoadMap;

/**
 * Shows where the quest opened from the quest tab leads: the world map under a list of the
 * quests, each with the NPC it leads to and where that NPC stands when it is on this map.
 */
public class MapScr extends MainScreen {
	static MapScr instance;
	iCommand cmdClose;
	String[] mLine;

	public static MapScr gI() {
		if (instance == null) {
			instance = new MapScr();
		}
		return instance;
	}

	public MapScr() {
		cmdClose = new iCommand(T.close, -1, this);
		if (GameCanvas.isTouch) {
			cmdClose.setPos(PaintInfoGameScreen.fraBack.frameWidth / 2, GameCanvas.h
					- PaintInfoGameScreen.fraBack.frameHeight / 2, PaintInfoGameScreen.fraBack, cmdClose.caption);
		}
		right = cmdClose;
	}

	/**
	 * Opens over the current screen; the lines are taken from the quests as they are now.
	 */
	@Override
	public void Show() {
		lastScreen = GameCanvas.currentScreen;
		mVector lines = new mVector("MapScr lines");
		int id = GameCanvas.loadmap.idMap;
		lines.addElement(WorldMapScreen.namePos != null && id < WorldMapScreen.namePos.length ? WorldMapScreen.namePos[id] : "map");
		addLines(lines, MainQuest.vecQuestDoing_Main, true);
		addLines(lines, MainQuest.vecQuestDoing_Sub, true);
		addLines(lines, MainQuest.vecQuestFinish, true);
		addLines(lines, MainQuest.vecQuestList, false);
		if (lines.size() == 1) {
			lines.addElement(T.khongconhiemvu);
		}
		mLine = new String[lines.size()];
		for (int i = 0; i < mLine.length; i++) {
			mLine[i] = (String) lines.elementAt(i);
		}
		super.Show();
	}

	/**
	 * One line per quest: its name, then the NPC it leads to (the one taking it back, or the one
	 * giving it for an offered quest) with its tile when that NPC is on this map.
	 */
	void addLines(mVector lines, mVector quests, boolean isTo) {
		for (int i = 0; i < quests.size(); i++) {
			MainQuest q = (MainQuest) quests.elementAt(i);
			String s = q.name;
			MainObject npc = GameScreen.findObjByteCat((short) (isTo ? q.idNPC_To : q.idNPC_From), (byte) 2);
			if (npc != null) {
				s += ": " + npc.name + " (" + npc.x / LoadMap.wTile + ":" + (npc.y - 1) / LoadMap.wTile + ")";
			}
			lines.addElement(s);
		}
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		if (index == -1) {
			if (lastScreen == GameCanvas.AllInfo) {
				lastScreen.Show(lastScreen.lastScreen);
			} else {
				lastScreen.Show();
			}
		}
	}

	@Override
	public void paint(mGraphics g) {
		g.setColor(-11181978);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
		int x = (GameCanvas.w - 480) / 2;
		int y = (GameCanvas.h - 320) / 2;
		g.drawImage(imgWorldMap, x < 0 ? 0 : x, y < 0 ? 0 : y, 0, false);
		int w = GameCanvas.w - 40;
		if (w > 260) {
			w = 260;
		}
		int h = mLine.length * GameCanvas.hText + 8;
		x = GameCanvas.hw - w / 2;
		y = GameCanvas.hCommand + 10;
		paintFormList(g, x, y - GameCanvas.hCommand, w, h + GameCanvas.hCommand, T.viewMap);
		for (int i = 0; i < mLine.length; i++) {
			(i == 0 ? mFont.tahoma_7b_yellow : mFont.tahoma_7_white).drawString(g, mLine[i], x + 6, y + 4 + i
					* GameCanvas.hText, 0, false);
		}
		super.paint(g);
	}
}
