package GameScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.mCamera;

/**
 * Base of every full screen. Showing a screen makes it the current one of the canvas; lastScreen
 * is where a back command returns. cameraSub is the shared scroll camera of lists and tabs.
 */
public class MainScreen extends AvMain {
	public static mCamera cameraSub = new mCamera();
	public MainScreen lastScreen;

	public void Show() {
		GameCanvas.currentScreen = this;
	}

	/**
	 * Sets the back link and makes this screen current directly, so an overridden Show() is not
	 * run.
	 */
	public void Show(MainScreen last) {
		this.lastScreen = last;
		GameCanvas.currentScreen = this;
	}

	/**
	 * The back key runs the right soft command if there is one.
	 */
	public void keyBack() {
		if (right != null) {
			right.perform();
		}
	}

	public void keyPress(int keyCode) {
	}
}
