package GameScreen;

import CLib.mGraphics;
import CLib.mImage;

/**
 * The login form: account, password, server choice, register, settings and exit.
 */
public class LoginScreen extends MainScreen {
	// GAP [start]
	public static mImage logo;
	public static int MusicRandom;
	public static int hShowServer;
	public static int wLine;
	public static boolean isPaintHotLine;
	public static byte indexInfoLogin;

	@Override
	public void Show() {
		super.Show();
	}

	/**
	 * Reconnects to the given server and logs in again with the remembered account.
	 */
	public void checkLoginAgain(int serverIndex) {
	}

	@Override
	public void update() {
	}

	@Override
	public void paint(mGraphics g) {
	}
}
