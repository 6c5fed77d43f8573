package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameScreen.GameScreen;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

/**
 * The chat conversations window (GameCanvas.msgchat): one tab per partner or channel (T.tinden the
 * map's chat and the server's notices, T.tabBangHoi the clan, a player's name a private talk), the
 * shown tab's last lines and a field whose line goes to that tab. Opened through
 * GameCanvas.start_Chat_Dialog.
 */
public class MsgChat extends MainDialog {

    /** A conversation: its name, its lines wrapped to the window and each row's font. */
    public static class TabChat {
        public String name;
        public mVector rows = new mVector("MsgChat rows");
        mVector fonts = new mVector("MsgChat fonts");

        TabChat(String name) {
            this.name = name;
        }
    }

    static final int W_TAB = 70, H_TAB = 18;

    /** The tabs in the order they came, and the shown one. */
    public mVector vecTab = new mVector("MsgChat tabs");
    public int select;
    public TField tfChat;
    public iCommand cmdSend, cmdDelTab, cmdClose;
    public int yTab;
    int yRows, nRowShow, nTabShow;

    public MsgChat() {
        wDia = GameCanvas.w - 20;
        if (wDia > 300) {
            wDia = 300;
        }
        hDia = GameCanvas.h - 20;
        if (hDia > 240) {
            hDia = 240;
        }
        xDia = GameCanvas.hw - wDia / 2;
        yDia = GameCanvas.hh - hDia / 2;
        yTab = yDia + GameCanvas.hCommand + 4;
        yRows = yTab + H_TAB + 4;
        nTabShow = (wDia - 12) / (W_TAB + 2);
        int yField = yDia + hDia - TField.getHeight() - (GameCanvas.isTouch ? iCommand.hButtonCmd + 12 : 8);
        nRowShow = (yField - 4 - yRows) / GameCanvas.hText;
        tfChat = new TField(xDia + 8, yField, wDia - 16);
        tfChat.setMaxTextLenght(70);
        tfChat.setStringNull(T.chat);
        cmdClose = new iCommand(T.close, 0, this);
        cmdSend = new iCommand(T.chat, 1, this);
        cmdDelTab = new iCommand(T.delTabChat, 2, this);
        if (GameCanvas.isTouch) {
            int y = yDia + hDia - iCommand.hButtonCmd / 2 - 5;
            cmdSend.setPos(GameCanvas.hw - 44, y, null, cmdSend.caption);
            cmdDelTab.setPos(GameCanvas.hw + 44, y, null, cmdDelTab.caption);
            cmdClose.setPos(xDia + wDia - 13, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
        } else {
            tfChat.setFocus(true);
        }
        left = cmdClose;
        center = cmdSend;
        right = cmdDelTab;
    }

    /** The tab of that name, or null. */
    public TabChat getTab(String name) {
        for (int i = 0; i < vecTab.size(); i++) {
            TabChat t = (TabChat) vecTab.elementAt(i);
            if (t.name.equals(name)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Adds a line to tab `tab` (created when missing; an empty text only makes the tab); type 1
     * (public lines and notices) shows in yellow. open = make it the shown tab.
     */
    public void addNewChat(String tab, String from, String text, byte type, boolean open) {
        TabChat t = getTab(tab);
        if (t == null) {
            t = new TabChat(tab);
            vecTab.addElement(t);
        }
        if (text.length() > 0) {
            mFont f = type == 1 ? mFont.tahoma_7_yellow : mFont.tahoma_7_white;
            String[] rows = f.splitFontArray(from + text, wDia - 16);
            for (int i = 0; i < rows.length; i++) {
                t.rows.addElement(rows[i]);
                t.fonts.addElement(f);
            }
        }
        if (open) {
            select = vecTab.v.indexOf(t);
        }
    }

    /** 0 close, 1 send the field's line to the shown tab, 2 close the shown tab. */
    @Override
    public void commandPointer(int index, int sub) {
        TabChat t = vecTab.size() > 0 ? (TabChat) vecTab.elementAt(select) : null;
        switch (index) {
            case 0:
                GameCanvas.end_Dialog();
                break;
            case 1:
                String s = tfChat.getText();
                if (t == null || s.trim().length() == 0) {
                    break;
                }
                if (t.name.equals(T.tinden)) {
                    // the map's chat, as the chat bar sends it (chatPopup writes it in this tab)
                    GameScreen.player.strChatPopup = s;
                    GlobalService.gI().chatPopup(s);
                } else {
                    GlobalService.gI().chatTab(t.name, s);
                    addNewChat(t.name, GameScreen.player.name + ": ", s, (byte) 0, false);
                }
                tfChat.setText("");
                break;
            case 2:
                if (t != null) {
                    vecTab.removeElement(t);
                    select = select > 0 ? select - 1 : 0;
                }
                break;
        }
    }

    /** The first tab shown: the tabs scroll so the shown one fits. */
    int firstTab() {
        return select >= nTabShow ? select - nTabShow + 1 : 0;
    }

    /** Where tab i is drawn (its left edge). */
    public int xTab(int i) {
        return xDia + 6 + (i - firstTab()) * (W_TAB + 2);
    }

    @Override
    public void keypress(int keyCode) {
        tfChat.keyPressed(keyCode);
        super.keypress(keyCode);
    }

    @Override
    public void update() {
        tfChat.update();
        tfChat.updatePoiter();
        int first = firstTab();
        for (int i = first; i < vecTab.size() && i < first + nTabShow; i++) {
            if (GameCanvas.isPointSelect(xTab(i), yTab, W_TAB, H_TAB)) {
                select = i;
                GameCanvas.isPointerSelect = false;
            }
        }
        updatekey();
        updatePointer();
    }

    @Override
    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        paintFormList(g, xDia, yDia, wDia, hDia, T.tinnhan);
        if (vecTab.size() == 0) {
            mFont.tahoma_7_white.drawString(g, T.noMessage, GameCanvas.hw, yRows, 2, false);
        } else {
            int first = firstTab();
            for (int i = first; i < vecTab.size() && i < first + nTabShow; i++) {
                int x = xTab(i);
                if (i == select) {
                    paintSelect(g, x, yTab, W_TAB, H_TAB);
                } else {
                    g.setColor(0xff4a3a2a);
                    g.fillRect(x, yTab, W_TAB, H_TAB, false);
                }
                mFont.tahoma_7b_white.drawString(g, ((TabChat) vecTab.elementAt(i)).name, x + W_TAB / 2, yTab + 3, 2, false);
            }
            TabChat t = (TabChat) vecTab.elementAt(select);
            if (t.rows.size() == 0) {
                mFont.tahoma_7_white.drawString(g, T.beginChat + t.name, GameCanvas.hw, yRows, 2, false);
            }
            int from = t.rows.size() > nRowShow ? t.rows.size() - nRowShow : 0;
            for (int i = from; i < t.rows.size(); i++) {
                ((mFont) t.fonts.elementAt(i)).drawString(g, (String) t.rows.elementAt(i), xDia + 8,
                        yRows + (i - from) * GameCanvas.hText, 0, false);
            }
        }
        tfChat.paint(g);
        paintCmd(g);
    }
}
