package IxmeNia;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import GameObjects.MainObject;
import GameObjects.NPCMini;
import GameObjects.ObjectParty;
import GameObjects.Player;

import GameScreen.GameScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.Point;

/**
 * The HUD minimap (GameCanvas.minimap); tapping it opens MiniMapFull_Screen. It shows a window of
 * maxX by maxY tiles around the player, wMini pixels a tile, at the top right (touch) or bottom
 * right (keys), where MiniMapFull_Screen grows from.
 */
public class MiniMap {

	public static int wMini = 3;
	/** Rebuilt by update() after a map change sets it to null. */
	public static mImage imgMiniMap;
	public static mVector vecNPC_Map = new mVector();
	public static Point pHelp;
	/** Largest window in tiles. */
	static final int MAX_W = 24, MAX_H = 16;

	public int maxX, maxY;
	int xCam, yCam;

	/** The whole map, wMini pixels a tile, coloured by tile kind as LoadMap draws it. */
	public static mImage CreateMiniMap(int wMini) {
		LoadMap map = GameCanvas.loadmap;
		int z = mGraphics.zoomLevel, w = map.mapW * wMini * z, h = map.mapH * wMini * z;
		if (w == 0 || h == 0) {
			return null;
		}
		int[] rgb = new int[w * h];
		for (int i = 0; i < rgb.length; i++) {
			int kind = map.getTile(i % w / z / wMini * LoadMap.wTile, i / w / z / wMini * LoadMap.wTile);
			rgb[i] = 0xff000000 | LoadMap.COLOR_TILE[kind];
		}
		return mImage.createRGBImage(rgb, w, h, false);
	}

	public static void addNPCMini(NPCMini npc) {
		vecNPC_Map.addElement(npc);
	}

	/** The HUD minimap in screen coordinates. */
	public void paint(mGraphics g) {
		if (imgMiniMap == null) {
			return;
		}
		int w = maxX * wMini, h = maxY * wMini;
		if (GameCanvas.isTouch) {
			g.translate(GameCanvas.w - w, 0);
		} else {
			g.translate(GameCanvas.w - w - 3, GameCanvas.h - 23 - h);
		}
		g.setColor(0x742812);
		g.fillRect(-3, -3, w + 6, h + 6, false);
		g.setColor(0xf8d36c);
		g.fillRect(-2, -2, w + 4, h + 4, false);
		g.setColor(0x481810);
		g.fillRect(-1, -1, w + 2, h + 2, false);
		g.setClip(0, 0, w, h);
		// only the window: the clip is not kept on every device
		g.drawRegion(imgMiniMap, xCam, yCam, w, h, 0, 0, 0, 0, false);
		g.translate(-xCam, -yCam);
		if (LoadMap.typeMap == 2) {
			for (int i = 0; i < GameScreen.Vecplayers.size(); i++) {
				MainObject o = (MainObject) GameScreen.Vecplayers.elementAt(i);
				if (o.typeObject == 1) {
					drawObject(g, 11, o.x, o.y);
				}
			}
		}
		for (int i = 0; i < vecNPC_Map.size(); i++) {
			NPCMini npc = (NPCMini) vecNPC_Map.elementAt(i);
			drawObject(g, npc.type + 4, npc.x, npc.y);
		}
		if (Player.party != null) {
			for (int i = 0; i < Player.party.vecPartys.size(); i++) {
				ObjectParty p = (ObjectParty) Player.party.vecPartys.elementAt(i);
				if (p.name.compareTo(GameScreen.player.name) != 0 && p.idMap == GameCanvas.loadmap.idMap) {
					drawObject(g, 10, p.x, p.y);
				}
			}
		}
		drawObject(g, GameScreen.player.Action == 4 ? 9 : GameScreen.player.Direction, GameScreen.player.x,
				GameScreen.player.y);
		g.endClip();
		GameCanvas.resetTrans(g);
		GameScreen.infoGame.paintPos_minimap(g, GameCanvas.w - w + 2 + 15, 0);
	}

	/** A mark at a map point, when the point lies in the window. */
	void drawObject(mGraphics g, int frame, int x, int y) {
		int px = x / LoadMap.wTile * wMini, py = y / LoadMap.wTile * wMini;
		if (px >= xCam && py >= yCam && px < xCam + maxX * wMini && py < yCam + maxY * wMini) {
			AvMain.fraObjMiniMap.drawFrame(frame, px, py, 0, 3, g);
		}
	}

	/** Builds the picture of a new map and keeps the window centred on the player. */
	public void update() {
		LoadMap map = GameCanvas.loadmap;
		if (imgMiniMap == null) {
			imgMiniMap = CreateMiniMap(wMini);
			maxX = Math.min(map.mapW, MAX_W);
			maxY = Math.min(map.mapH, MAX_H);
		}
		xCam = Math.max(0, Math.min((map.mapW - maxX) * wMini, GameScreen.player.x / LoadMap.wTile * wMini - maxX * wMini / 2));
		yCam = Math.max(0, Math.min((map.mapH - maxY) * wMini, GameScreen.player.y / LoadMap.wTile * wMini - maxY * wMini / 2));
	}

	/** Marks tile (x, y) of map idMap for the help (drawn while that map is shown). */
	public void setPoint(int x, int y, int idMap) {
		pHelp = new Point(x * wMini, y * wMini);
		pHelp.frame = idMap;
	}
}
