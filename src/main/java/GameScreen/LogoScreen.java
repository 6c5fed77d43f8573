package GameScreen;

import CLib.mGraphics;

/**
 * First screen: shows the logo while the game loads and the server list is fetched, then opens
 * the login screen.
 */
public class LogoScreen extends MainScreen {
	// GAP [start]
	public static String strListserver;

	/**
	 * Fills mSystem.listServer and GameCanvas.langServer from the server-list text; a null text
	 * keeps the built-in list.
	 */
	public static void getServerList(String text, boolean flag) {
	}

	/**
	 * Picks the text table after a language switch and refreshes captions already built.
	 */
	public static void setChangeLang() {
	}

	@Override
	public void update() {
	}

	@Override
	public void paint(mGraphics g) {
	}
}
