/*
 * Plays the intro story as a run of pages taken from T.story. Each entry in mTypeStory picks how
 * its page appears: 0 means text that scrolls upward, any other value means a RunWord dialog
 * chain. setContent loads the page at indexType and advances it. Once past the last page it shows
 * the game screen and begins every listed quest. Skipping sets indexType to the end so that the
 * next setContent finishes the story.
 */
package GameScreen;

import VelteRel.IndoServer;

import CLib.mFont;
import CLib.mGraphics;

import GameObjects.MainQuest;

import BraviVik.RunWord;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

public class StoryScreen extends MainScreen {

    public static int[] mTypeStory;

    public static void setTypeStory() {
        // Vietnamese or Indonesian servers show two pages, and the rest show three, all of them
        // scrolling.
        if (GameCanvas.isVNLanguage || IndoServer.isIndoSv) {
            mTypeStory = new int[]{0, 0};
        } else {
            mTypeStory = new int[]{0, 0, 0};
        }
    }

    int indexType = 0, ypaint, speed, maxH;
    RunWord run = new RunWord();
    String[] strcontent;
    private iCommand cmdNext;

    public StoryScreen() {
    }
    
    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            
            case -1:
                indexType = mTypeStory.length;
                setContent();
                break;
        }
    }

    @Override
    public void paint(mGraphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
        // Text is clipped to a 180 px band centred on the screen.
        g.setClip(0, GameCanvas.hh - 90, GameCanvas.w, 180);
        if (strcontent != null) {
            for (int i = 0; i < strcontent.length; i++) {
                // Lines start 80 px below centre and move up by ypaint.
                mFont.tahoma_7b_white.drawString(g, strcontent[i], GameCanvas.hw, GameCanvas.hh + 80 + (GameCanvas.hText * i) - ypaint, 2, true);
            }
        } else {
            if (run.dlgChainInfo != null) {
                run.paintText(g);
                GameCanvas.resetTrans(g);
                Font3dWhite(g, T.next, GameCanvas.hw, GameCanvas.h - GameCanvas.hCommand / 2 - 4, 2);
            }
        }
        g.endClip();
        super.paint(g);
    }

    public void setCmdnext() {
        if (cmdNext == null) {
            cmdNext = new iCommand(T.next, -1, this);
            cmdNext.caption = (T.next);
            cmdNext.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd, null, cmdNext.caption);
            center = cmdNext;
        }
    }

    public void setContent() {
        setCmdnext();
        // The story ends when either array runs out, so a shorter T.story cuts it short.
        if (indexType >= mTypeStory.length || indexType >= T.story.length) {
            GameCanvas.game.Show();
            GameCanvas.hLoad = GameCanvas.hh;
            indexType = 0;
            if (MainQuest.vecQuestList != null) {
                for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
                    MainQuest q = (MainQuest) MainQuest.vecQuestList.elementAt(i);
                    q.beginQuest();
                    GameScreen.player.Direction = 1;
                }

            }
            return;
        }
        int w = 220;
        // The 220 px text width shrinks to screen width minus 10 on narrow screens.
        if (w > GameCanvas.w) {
            w = GameCanvas.w - 10;
        }
        if (mTypeStory[indexType] == 0) {
            strcontent = mFont.tahoma_7b_white.splitFontArray(T.story[indexType], w);
            // The extra 180 px lets the last line scroll past the top of the band. Five lines at
            // hText 12 give maxH 240.
            maxH = (strcontent.length * GameCanvas.hText) + 180;
            speed = 1;
            // Short pages of under four lines scroll at double speed.
            if (strcontent.length < 4) {
                speed = 2;
            }
        } else {
            run.startDialogChain(T.story[indexType], 0, GameCanvas.hw - w / 2, GameCanvas.hh, 220, mFont.tahoma_7b_white);
        }
        indexType++;
    }

    @Override
    public void update() {
        if (strcontent != null) {
            ypaint += speed;
            // Once a page has scrolled out, the next one loads and scrolling restarts from 0.
            if (ypaint > maxH) {
                strcontent = null;
                setContent();
                ypaint = 0;
            }
        } else {
            if (run.dlgChainInfo != null) {
                run.updateDlg();
            }
        }
    }

    @Override
    public void updatekey() {
        // Pressing key 5 skips the whole story at any point.
        if (GameCanvas.keyMyPressed[5]) {
            indexType = mTypeStory.length;
            setContent();
            GameCanvas.clearKeyPressed(5);
        }
        if (run.dlgChainInfo != null) {
            if (GameCanvas.keyMyHold[5]) {
                // Holding key 5 steps the dialog, and a true result ends the chain and moves on to
                // the next page.
                if (run.nextDlgStep()) {
                    run.dlgChainInfo = null;
                    setContent();
                    GameCanvas.clearKeyHold(5);
                }
            }
            super.updatekey();
        }
    }
}
