package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.AutoGetItem;
import GameObjects.MainHelp;
import GameObjects.MainRMS;
import GameObjects.PetItem;
import GameObjects.Player;

import Main.GameCanvas;
import Main.GameMidlet;

import Model.T;

import Skill.Skill;

/**
 * Message box: a text (optionally with a title) and up to three commands, a list of
 * commands (select dialog), or a tutorial popup with an arrow (setDiaHelp). Commands are soft
 * keys on keypads (5 centre, 12 left, 13 right) and buttons inside the box on touch. Also holds
 * the auto-play settings and the pet being shown.
 */
public class MsgDialog extends MainDialog {

    /** SelectCharScreen keeps selecting automatically while this is true. */
    public static boolean isAutologin;
    /** The pet shown last; fed from the food tab. */
    public static PetItem pet;
    /** Where the shown pet sits; 4th argument of Pet_Eat. */
    public static byte isInven_Equip;
    /** Auto HP / MP thresholds in percent. */
    public static byte[] mHPMP = new byte[2];
    public static int MaxSkillBuff;
    /** Per buff skill: [0] skill id, [1] on/off, [2] index in TabSkillsNew.vecPaintSkill. */
    public static byte[][] Autobuff = new byte[0][3];
    /** Pages of the auto settings (rows of GameScreen.doMenuAuto): potions, picking up, buffs. */
    public static final int AUTO_HP = 40, AUTO_ITEM = 41, AUTO_BUFF = 42;

    /** Row height of a select dialog; height of the button row on touch. */
    static final int H_ROW = 20, H_BUTTON = 40;
    static final mFont FONT = mFont.tahoma_7_white;

    public String text, title;
    /** Commands of a select dialog, or null. */
    public mVector vecCmd;
    /** A tutorial popup; only these are closed by GameCanvas.end_Dialog_Help. */
    public boolean isHelp;
    /** Arrow position of a tutorial popup (-1/6 none, 0-2 below, 3-5 above, 7 left, 8 right). */
    public int posArrow = -1;

    /** Select dialog: highlighted row. Text: first line shown, lines that fit. */
    int select, scroll, nLineShow;
    /** Top of the text, top of the list. */
    int yText, yList;
    /** Help popup lines with the command caption under them. */
    String[] helpLines;

    public MsgDialog() {
    }

    /** A text dialog; null commands are left out. */
    public void setInfo(String text, String title, iCommand left, iCommand center, iCommand right) {
        this.text = text;
        this.title = title;
        this.left = left;
        this.center = center;
        this.right = right;
        vecCmd = null;
        layout();
    }

    /** A text over a list of commands (keys 2/8 and 5, or a tap on a row). */
    public void setSelect(String text, mVector cmds) {
        this.text = text;
        title = null;
        left = center = right = null;
        vecCmd = cmds;
        select = 0;
        layout();
    }

    private void layout() {
        boolean touch = GameCanvas.isTouch;
        int nCmd = (left != null ? 1 : 0) + (center != null ? 1 : 0) + (right != null ? 1 : 0);
        wDia = GameCanvas.w - 16;
        if (wDia > 220) {
            wDia = 220;
        }
        if (touch && wDia < nCmd * 88 + 8) {
            wDia = Math.min(nCmd * 88 + 8, GameCanvas.w - 4);
        }
        strinfo = FONT.splitFontArray(text, wDia - 20);
        int hTitle = title != null ? GameCanvas.hText + 6 : 0;
        int hList = vecCmd != null ? vecCmd.size() * H_ROW + 6 : 0;
        int hBottom = touch && nCmd > 0 ? H_BUTTON : 8;
        int maxH = GameCanvas.h - 8 - (touch ? 0 : GameCanvas.hCommand);
        nLineShow = strinfo.length;
        int room = (maxH - 10 - hTitle - hList - hBottom) / GameCanvas.hText;
        if (nLineShow > room) {
            nLineShow = room < 1 ? 1 : room;
        }
        scroll = 0;
        hDia = 10 + hTitle + nLineShow * GameCanvas.hText + hList + hBottom;
        xDia = GameCanvas.hw - wDia / 2;
        yDia = (GameCanvas.h - (touch ? 0 : GameCanvas.hCommand)) / 2 - hDia / 2;
        if (yDia < 4) {
            yDia = 4;
        }
        yText = yDia + 8 + hTitle;
        yList = yText + nLineShow * GameCanvas.hText + 4;
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        if (touch) {
            int y = yDia + hDia - 20;
            int x = GameCanvas.hw - (nCmd - 1) * 44;
            iCommand[] cmds = { left, center, right };
            for (int i = 0; i < cmds.length; i++) {
                if (cmds[i] != null) {
                    cmds[i].setPos(x, y, null, cmds[i].caption);
                    x += 88;
                }
            }
        }
    }

    /**
     * A tutorial popup of width w with one command (tap the popup, or the left soft key).
     * (x, y) is where the arrow points from: y is the bottom of the box for arrows below (0-2),
     * its middle for arrows beside it (7, 8), else its top. flag is not used.
     */
    public void setDiaHelp(String text, iCommand cmd, int x, int y, int pos, boolean flag, int w) {
        this.text = text;
        left = right = null;
        center = cmd;
        vecCmd = null;
        isHelp = true;
        posArrow = pos;
        strinfo = mFont.tahoma_7_black.splitFontArray(text, w - 4);
        int n = strinfo.length + (cmd != null ? 1 : 0);
        helpLines = new String[n];
        System.arraycopy(strinfo, 0, helpLines, 0, strinfo.length);
        if (cmd != null) {
            helpLines[n - 1] = "[" + cmd.caption + "]";
        }
        wDia = w;
        hDia = n * GameCanvas.hText + 2;
        xDia = x;
        // yDia: the bottom of the box, as MainHelp.paintPopup takes it
        if (pos >= 0 && pos <= 2) {
            yDia = y;
        } else if (pos == 7 || pos == 8) {
            yDia = y + hDia / 2;
        } else {
            yDia = y + hDia;
        }
        if (yDia > GameCanvas.h - 4) {
            yDia = GameCanvas.h - 4;
        }
    }

    /**
     * Autobuff from the buff skills of TabSkillsNew.vecPaintSkill, in their order; a skill listed
     * before keeps its on/off.
     */
    public static void initAutoBuff() {
        mVector skills = TabSkillsNew.vecPaintSkill;
        byte[][] buffs = new byte[skills.size()][];
        int n = 0;
        for (int i = 0; i < skills.size(); i++) {
            Skill sk = (Skill) skills.elementAt(i);
            if (sk.typeSkill == Skill.BUFF) {
                buffs[n] = new byte[] { (byte) sk.Id, 0, (byte) i };
                for (int j = 0; j < MaxSkillBuff; j++) {
                    if (Autobuff[j][0] == sk.Id) {
                        buffs[n][1] = Autobuff[j][1];
                    }
                }
                n++;
            }
        }
        Autobuff = new byte[n][];
        System.arraycopy(buffs, 0, Autobuff, 0, n);
        MaxSkillBuff = n;
    }

    /**
     * The auto settings: sub -1 opens a page (AUTO_HP, AUTO_ITEM, AUTO_BUFF), a row of it changes
     * its setting, which is saved (MainRMS record 3), and the page shows again.
     */
    @Override
    public void commandPointer(int index, int sub) {
        if (sub == 0) {
            if (index == AUTO_HP) {
                Player.isAutoHPMP = !Player.isAutoHPMP;
            } else if (index == AUTO_ITEM) {
                Player.autoItem = Player.autoItem != null ? null
                        : new AutoGetItem((byte) 0, (byte) 0, AutoGetItem.POI_NHAT_HET);
            } else {
                Player.isAutoBuff = (byte) (Player.isAutoBuff == 1 ? 0 : 1);
            }
        } else if (sub > 0) {
            if (index == AUTO_HP) {
                // 10% to 90% in steps of 10, then round again
                mHPMP[sub - 1] = (byte) (mHPMP[sub - 1] >= 90 ? 10 : mHPMP[sub - 1] / 10 * 10 + 10);
            } else if (index == AUTO_ITEM) {
                AutoGetItem a = Player.autoItem;
                if (sub == 1) {
                    a.valueColorItem = (byte) ((a.valueColorItem + 1) % T.mValueAutoItem[0].length);
                } else if (sub == 2) {
                    a.isGetPotion = (byte) ((a.isGetPotion + 1) % T.mValueAutoItem[1].length);
                } else {
                    a.isGetMoney = (byte) ((a.isGetMoney + 1) % T.mValueAutoItem[2].length);
                }
            } else {
                Autobuff[sub - 1][1] = (byte) (Autobuff[sub - 1][1] == 1 ? 0 : 1);
            }
        }
        if (sub >= 0) {
            MainRMS.setSaveAuto();
        }
        int row = sub < 0 ? 0 : select;
        mVector v = new mVector("MsgDialog auto");
        String name;
        if (index == AUTO_HP) {
            name = T.autoHP;
            v.addElement(new iCommand((Player.isAutoHPMP ? T.on : T.off) + name, index, 0, this));
            for (int i = 0; i < 2; i++) {
                v.addElement(new iCommand(T.mAuto[i] + mHPMP[i] + "%", index, i + 1, this));
            }
        } else if (index == AUTO_ITEM) {
            name = T.autoItem;
            AutoGetItem a = Player.autoItem;
            v.addElement(new iCommand((a != null ? T.on : T.off) + name, index, 0, this));
            if (a != null) {
                byte[] values = { a.valueColorItem, a.isGetPotion, a.isGetMoney };
                for (int i = 0; i < 3; i++) {
                    v.addElement(new iCommand(T.mAutoItem[i] + T.mValueAutoItem[i][values[i]], index, i + 1, this));
                }
            }
        } else {
            name = T.autoBuff;
            initAutoBuff();
            v.addElement(new iCommand((Player.isAutoBuff == 1 ? T.on : T.off) + name, index, 0, this));
            for (int i = 0; i < MaxSkillBuff; i++) {
                Skill sk = (Skill) TabSkillsNew.vecPaintSkill.elementAt(Autobuff[i][2]);
                v.addElement(new iCommand((Autobuff[i][1] == 1 ? T.on : T.off) + sk.name, index, i + 1, this));
            }
        }
        v.addElement(new iCommand(T.close, -1));
        setSelect(name, v);
        select = row < v.size() ? row : 0;
        GameCanvas.currentDialog = this;
    }

    @Override
    public void commandTab(int index, int subIndex) {
        switch (index) {
            case -1:
            case 7:
            case 16:
                GameCanvas.end_Dialog();
                break;
            case 0:
                GameCanvas.end_Dialog();
                GameCanvas.login.checkLoginAgain(GameCanvas.IndexServer);
                break;
            case 6:
                GameMidlet.destroy();
                break;
        }
    }

    @Override
    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        if (isHelp) {
            MainHelp.paintPopup(g, xDia, yDia, wDia, hDia, posArrow, helpLines);
            return;
        }
        paintDialog(g, xDia, yDia, wDia, hDia, 0);
        if (title != null) {
            Font3dWhite(g, title, GameCanvas.hw, yDia + 8, 2);
            g.setColor(0xff9d7a4a);
            g.fillRect(xDia + 10, yText - 4, wDia - 20, 1, false);
        }
        for (int i = 0; i < nLineShow && scroll + i < strinfo.length; i++) {
            FONT.drawString(g, strinfo[scroll + i], GameCanvas.hw, yText + i * GameCanvas.hText, 2, false);
        }
        if (scroll + nLineShow < strinfo.length) {
            // more text below: a small marker at the right edge
            g.setColor(0xfffcfe3b);
            g.fillRect(xDia + wDia - 12, yList - 8, 4, 4, false);
        }
        if (vecCmd != null) {
            for (int i = 0; i < vecCmd.size(); i++) {
                iCommand cmd = (iCommand) vecCmd.elementAt(i);
                int y = yList + i * H_ROW;
                if (i == select) {
                    paintSelect(g, xDia + 10, y, wDia - 20, H_ROW - 2);
                } else {
                    g.setColor(0xff4a3a2a);
                    g.fillRect(xDia + 10, y, wDia - 20, H_ROW - 2, false);
                }
                mFont.tahoma_7b_white.drawString(g, cmd.caption, GameCanvas.hw, y + (H_ROW - 2 - 12) / 2, 2, false);
            }
        }
        paintCmd(g);
    }

    @Override
    public void update() {
        if (isHelp) {
            if (center != null && (GameCanvas.isPointSelect(xDia - 3, yDia - hDia - 3, wDia + 6, hDia + 6)
                    || GameCanvas.isKeyPressed(12))) {
                center.perform();
            }
            return;
        }
        if (vecCmd != null && vecCmd.size() > 0) {
            int n = vecCmd.size();
            if (GameCanvas.isKeyPressed(2)) {
                select = (select + n - 1) % n;
            } else if (GameCanvas.isKeyPressed(8)) {
                select = (select + 1) % n;
            } else if (GameCanvas.isKeyPressed(5)) {
                GameCanvas.clearKeyHold(5);
                ((iCommand) vecCmd.elementAt(select)).perform();
                return;
            }
            if (GameCanvas.isTouch) {
                for (int i = 0; i < n; i++) {
                    if (GameCanvas.isPointSelect(xDia + 10, yList + i * H_ROW, wDia - 20, H_ROW - 2)) {
                        select = i;
                        ((iCommand) vecCmd.elementAt(i)).perform();
                        return;
                    }
                }
            }
        } else if (strinfo.length > nLineShow) {
            int max = strinfo.length - nLineShow;
            if (GameCanvas.isKeyPressed(2) && scroll > 0) {
                scroll--;
            } else if (GameCanvas.isKeyPressed(8) && scroll < max) {
                scroll++;
            }
            if (GameCanvas.isPointSelect(xDia, yText, wDia, nLineShow * GameCanvas.hText)) {
                scroll = GameCanvas.py < yText + nLineShow * GameCanvas.hText / 2 ? Math.max(0, scroll - nLineShow + 1)
                        : Math.min(max, scroll + nLineShow - 1);
            }
        }
        updatekey();
        updatePointer();
    }
}
