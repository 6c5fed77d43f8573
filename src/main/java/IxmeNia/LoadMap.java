package IxmeNia;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.ThacNuoc;

import GameScreen.GameScreen;

import Main.GameCanvas;

import Model.Point;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The current map: tile layers, collision and map-wide state (GameCanvas.loadmap). Tiles come
 * with the map change and are drawn as plain coloured squares by kind.
 */
public class LoadMap {

	public static int wTile = 24;
	/** 1: death offers only "go to village"; 2: only "revive". */
	public static int typeMap;
	public static int timeVibrateScreen;
	/** Map-wide effect sent by the server; EFF_PHOBANG_END pauses the player's input. */
	public static int isShowEffAuto;
	public static final int EFF_PHOBANG_END = 1;
	/** Exits of the map (Model.Point). */
	public static mVector vecPointChange = new mVector();
	/** The area (copy of the map) the player is in, from 0. */
	public static int area;

	/** Ground, blocked, water, exit. */
	static final int[] COLOR_TILE = { 0x6f9a4a, 0x5a4632, 0x3a78c8, 0xe0c040 };

	public int idMap, mapW, mapH;
	public int maxWMap, maxHMap;
	/** Tile kind per cell, row by row: 0 ground, 1 blocked, 2 water. */
	byte[] tiles = new byte[0];
	boolean isLang;
	mVector vecThacNuoc = new mVector("LoadMap vecThacNuoc");

	/**
	 * Reads the map block of a map change (layout: stubs/protocol.md, S->C 12): type, village
	 * flag, size, tiles, exits and waterfalls.
	 */
	public void loadMap(int idMap, DataInputStream r) throws IOException {
		this.idMap = idMap;
		typeMap = r.readByte();
		isLang = r.readByte() == 1;
		mapW = r.readUnsignedByte();
		mapH = r.readUnsignedByte();
		maxWMap = mapW * wTile;
		maxHMap = mapH * wTile;
		tiles = new byte[mapW * mapH];
		r.readFully(tiles);
		vecPointChange.removeAllElements();
		int n = r.readUnsignedByte();
		for (int i = 0; i < n; i++) {
			vecPointChange.addElement(new Point(r.readShort(), r.readShort()));
		}
		vecThacNuoc.removeAllElements();
		n = r.readUnsignedByte();
		for (int i = 0; i < n; i++) {
			vecThacNuoc.addElement(new ThacNuoc(r.readByte(), r.readShort(), r.readShort()));
		}
	}

	public boolean mapLang() {
		return isLang;
	}

	/** Tile type at a pixel: -1 outside, 1 blocked, 2 water. */
	public int getTile(int px, int py) {
		if (px < 0 || py < 0 || px >= maxWMap || py >= maxHMap) {
			return -1;
		}
		return tiles[py / wTile * mapW + px / wTile];
	}

	/** Blocks w by h tiles from the tile holding pixel (x, y) (an NPC standing there). */
	public void setBlockNPC(int x, int y, int w, int h) {
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				int px = x + i * wTile, py = y + j * wTile;
				if (getTile(px, py) != -1) {
					tiles[py / wTile * mapW + px / wTile] = 1;
				}
			}
		}
	}

	public void setBlockNPC_Server(int x, int y, int w, int h) {
		setBlockNPC(x, y, w, h);
	}

	/** Tiles and waterfalls, in world coordinates (GameScreen translates by its camera). */
	public void paint(mGraphics g) {
		int x0 = Math.max(0, GameScreen.cameraMain.xCam / wTile);
		int y0 = Math.max(0, GameScreen.cameraMain.yCam / wTile);
		int x1 = Math.min(mapW - 1, (GameScreen.cameraMain.xCam + GameCanvas.w) / wTile);
		int y1 = Math.min(mapH - 1, (GameScreen.cameraMain.yCam + GameCanvas.h) / wTile);
		for (int y = y0; y <= y1; y++) {
			for (int x = x0; x <= x1; x++) {
				g.setColor(COLOR_TILE[tiles[y * mapW + x]]);
				g.fillRect(x * wTile, y * wTile, wTile, wTile, false);
			}
		}
		g.setColor(COLOR_TILE[3]);
		for (int i = 0; i < vecPointChange.size(); i++) {
			Point p = (Point) vecPointChange.elementAt(i);
			g.fillRect(p.x - wTile / 2, p.y - wTile / 2, wTile, wTile, false);
		}
		for (int i = 0; i < vecThacNuoc.size(); i++) {
			((ThacNuoc) vecThacNuoc.elementAt(i)).paint(g);
		}
	}

	/** Animates the waterfalls. */
	public void update() {
		for (int i = 0; i < vecThacNuoc.size(); i++) {
			((ThacNuoc) vecThacNuoc.elementAt(i)).update();
		}
	}

	/** The area as the map name shows it: " 1" for the first. */
	public static String getAreaPaint() {
		return " " + (area + 1);
	}

	/** Seconds as "hh:mm:ss". */
	public static String converSecon2hours(short seconds) {
		return hours(seconds);
	}

	/** A time in milliseconds (its caller passes a remaining time in ms) as "hh:mm:ss". */
	public static String convertSecondsToHMmSs(long time) {
		return hours(time / 1000);
	}

	/** What is left of max seconds counted from start (ms), as "mm:ss". */
	public static String getTimeCountDown(long start, short max) {
		return GameScreen.converSecon2minutes((int) (max - (mSystem.currentTimeMillis() - start) / 1000));
	}

	static String hours(long s) {
		if (s < 0) {
			s = 0;
		}
		long h = s / 3600, m = s / 60 % 60;
		s %= 60;
		return (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s;
	}
}
