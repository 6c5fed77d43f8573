package CLib;

import Main.GameMidlet;

/**
 * Holder of the desktop-build flags; on Android isPC stays false.
 */
public class Main_2 {

	public static boolean isPC = false;
	public static int level;

	public static void exit() {
		GameMidlet.destroy();
	}
}
