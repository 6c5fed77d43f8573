package GameScreen;

import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainEvent;

/**
 * The list of pending invitations (chat, friend, party, trade, duel, clan). doEvent opens the
 * answer dialog whose commands reach MainEvent.commandPointer.
 */
public class EventScreen extends MainScreen {
	// GAP [world]
	public static mVector vecEventShow = new mVector();
	public int idSelect;

	/**
	 * The pending event with this name and command, or null.
	 */
	public static MainEvent setEvent(String name, byte cmd) {
		return null;
	}

	/**
	 * The list index of the pending event with this name and command, or -1.
	 */
	public static int setIndexEvent(String name, byte cmd) {
		return -1;
	}

	public void init() {
	}

	public void doEvent(boolean isList, MainEvent event) {
	}

	@Override
	public void paint(mGraphics g) {
	}
}
