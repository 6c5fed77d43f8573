package GameScreen;

import CLib.mGraphics;

/**
 * Shows where the quest opened from the quest tab leads.
 */
public class MapScr extends MainScreen {
	// GAP [world]
	static MapScr instance;

	public static MapScr gI() {
		if (instance == null) {
			instance = new MapScr();
		}
		return instance;
	}

	@Override
	public void Show() {
		super.Show();
	}

	@Override
	public void paint(mGraphics g) {
	}
}
