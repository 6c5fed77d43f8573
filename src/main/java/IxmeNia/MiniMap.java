package IxmeNia;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import GameObjects.NPCMini;

import Model.Point;

/**
 * The HUD minimap (GameCanvas.minimap); tapping it opens MiniMapFull_Screen.
 */
public class MiniMap {
	// GAP [world]

	public static int wMini = 3;
	public static mImage imgMiniMap;
	public static mVector vecNPC_Map = new mVector();
	public static Point pHelp;

	public int maxX, maxY;

	public static mImage CreateMiniMap(int wMini) {
		return null;
	}

	public static void addNPCMini(NPCMini npc) {
	}

	/** The HUD minimap in screen coordinates. */
	public void paint(mGraphics g) {
	}

	public void update() {
	}

	public void setPoint(int x, int y, int idMap) {
	}
}
