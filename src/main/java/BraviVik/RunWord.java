package BraviVik;

import CLib.mFont;
import CLib.mGraphics;

import Main.GameCanvas;

/**
 * Typewriter text for NPC talk and the intro story. startDialogChain splits the text to the
 * width and cuts it into steps of lines; updateDlg types the current step a few characters per
 * frame; nextDlgStep completes the step or moves to the next one. dlgChainInfo holds the steps
 * while a chain is active.
 */
public class RunWord {

    /** Characters typed per update. */
    public static final int SPEED = 2;

    /** [step][line] of the active chain, or null. */
    public String[][] dlgChainInfo;
    public int step;
    public int nChar;
    public int x, y, w;
    public mFont font;

    /**
     * linesPerStep 0 keeps the whole text in one step.
     */
    public void startDialogChain(String text, int linesPerStep, int x, int y, int w, mFont font) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.font = font == null ? mFont.tahoma_7_white : font;
        String[] lines = text == null ? new String[0] : this.font.splitFontArray(text, w);
        int per = linesPerStep <= 0 || linesPerStep > lines.length ? lines.length : linesPerStep;
        int nStep = per == 0 ? 1 : (lines.length + per - 1) / per;
        dlgChainInfo = new String[nStep][];
        for (int s = 0; s < nStep; s++) {
            int n = Math.min(per, lines.length - s * per);
            dlgChainInfo[s] = new String[n];
            System.arraycopy(lines, s * per, dlgChainInfo[s], 0, n);
        }
        step = 0;
        nChar = 0;
    }

    private int stepLength() {
        if (dlgChainInfo == null || step >= dlgChainInfo.length) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < dlgChainInfo[step].length; i++) {
            len += dlgChainInfo[step][i].length();
        }
        return len;
    }

    public void updateDlg() {
        if (dlgChainInfo == null) {
            return;
        }
        int len = stepLength();
        if (nChar < len) {
            nChar += SPEED;
            if (nChar > len) {
                nChar = len;
            }
        }
    }

    /** True when the current step is fully shown (or there is no chain). */
    public boolean checkDlgStep() {
        return dlgChainInfo == null || nChar >= stepLength();
    }

    /**
     * Shows the whole step if it is still typing, else moves to the next step. Returns true when
     * the last step was already complete: the chain is finished.
     */
    public boolean nextDlgStep() {
        if (dlgChainInfo == null) {
            return true;
        }
        if (!checkDlgStep()) {
            nChar = stepLength();
            return false;
        }
        if (step + 1 < dlgChainInfo.length) {
            step++;
            nChar = 0;
            return false;
        }
        return true;
    }

    public void paintText(mGraphics g) {
        paintText(g, 0);
    }

    /** anchor 0 draws from the left edge, 2 centred on the width, as mFont.drawString. */
    public void paintText(mGraphics g, int anchor) {
        if (dlgChainInfo == null || step >= dlgChainInfo.length) {
            return;
        }
        int xp = anchor == 2 ? x + w / 2 : (anchor == 1 ? x + w : x);
        int left = nChar;
        String[] lines = dlgChainInfo[step];
        for (int i = 0; i < lines.length && left > 0; i++) {
            String s = lines[i];
            if (left < s.length()) {
                s = s.substring(0, left);
            }
            left -= lines[i].length();
            font.drawString(g, s, xp, y + i * GameCanvas.hText, anchor, false);
        }
    }
}
