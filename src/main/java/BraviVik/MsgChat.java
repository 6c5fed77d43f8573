package BraviVik;

import CLib.mGraphics;

/**
 * The chat conversations window (GameCanvas.msgchat): one tab per partner or channel,
 * opened through GameCanvas.start_Chat_Dialog.
 */
public class MsgChat extends MainDialog {
    // GAP [social]

    /** Adds a line to tab `tab` (created when missing); open = make it the shown tab. */
    public void addNewChat(String tab, String from, String text, byte type, boolean open) {
    }

    @Override
    public void paint(mGraphics g) {
    }
}
