package IxmeNia;

import CLib.mGraphics;
import CLib.mVector;

/**
 * The current map: tile layers, collision and map-wide state (GameCanvas.loadmap).
 */
public class LoadMap {
	// GAP [world]

	public static int wTile = 24;
	/** 1: death offers only "go to village"; 2: only "revive". */
	public static int typeMap;
	public static int timeVibrateScreen;
	public static int isShowEffAuto;
	public static final int EFF_PHOBANG_END = 1;
	/** Exits of the map (Model.Point). */
	public static mVector vecPointChange = new mVector();

	public int idMap, mapW, mapH;
	public int maxWMap, maxHMap;

	public boolean mapLang() {
		return false;
	}

	/** Tile type at a pixel: -1 outside, 1 blocked, 2 water. */
	public int getTile(int px, int py) {
		return 0;
	}

	public void setBlockNPC(int x, int y, int w, int h) {
	}

	public void setBlockNPC_Server(int x, int y, int w, int h) {
	}

	/** Tiles and waterfalls, in world coordinates (GameScreen translates by its camera). */
	public void paint(mGraphics g) {
	}

	/** Animates the waterfalls. */
	public void update() {
	}

	public static String getAreaPaint() {
		return "";
	}

	public static String converSecon2hours(short seconds) {
		return "";
	}

	public static String convertSecondsToHMmSs(long time) {
		return "";
	}

	public static String getTimeCountDown(long start, short max) {
		return "";
	}
}
