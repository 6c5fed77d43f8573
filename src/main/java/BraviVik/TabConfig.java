/*
 * Builds a list of command rows whose captions show each setting's current state, paints them in a
 * clipped and scrolled box, and runs the chosen row. The constructor creates the four static
 * quick-bar commands with this tab as their listener, then calls init. commandPointer acts on the
 * row's id, calls init again so every caption matches the new state, then hands the id to the
 * superclass. The selection and scroll offset live in a MainList that each init rebuilds; update
 * moves it only while Focus is 1, and paint reads its value and cmx.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSound;
import CLib.mVector;

import GameObjects.MainRMS;

import GameScreen.Clan_Screen;
import GameScreen.GameScreen;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;
import Main.GameMidlet;

import Model.T;

import netcommand.global.GlobalService;

/**
 * Settings and functions tab (typeTab 7 system, 11 functions). Also owns the quick-bar commands
 * Menu2 runs: dismount, touch/keypad switch, own clan, event list.
 */
public class TabConfig extends MainTabNew {

    /**
     * Public ids of the quick-bar commands; commandPointer handles them like the row ids, and -1
     * is back.
     */
    public static final int CMD_XUONG_NGUA = 0, CMD_KEYPAD = 1, CMD_SHOW_CLAN = 2, CMD_EVENT = 3;
    static final int CMD_MUSIC = 4, CMD_SOUND = 5, CMD_LOW_GRAPHIC = 6, CMD_HIDE_PLAYER = 7, CMD_HIDE_OK = 8,
            CMD_SHOW_AUTO = 9, CMD_HELP = 10, CMD_END_HELP = 11, CMD_CHANGE_AREA = 12, CMD_ABOUT = 13, CMD_EXIT = 14,
            CMD_XUONG_NGUA_OK = 15;

    /**
     * Static, so each new TabConfig replaces them and the most recently built tab receives their
     * presses.
     */
    public static iCommand cmdXuongNgua, cmdKeypad, cmdShowClan, cmdEvent;

    /** The rows: settings (typeTab 7, and the one tab of touch screens), functions (typeTab 11). */
    mVector vecCmd = new mVector("TabConfig rows");
    MainList list;
    /**
     * Row height in pixels; also the step of the scroll limit computed in init.
     */
    int hItem = iCommand.hButtonCmd;

    public TabConfig(String name, mVector cmds, byte typeTab) {
        this.typeTab = typeTab;
        nameTab = name;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        cmdXuongNgua = new iCommand(T.textXuongNgua, CMD_XUONG_NGUA, this);
        cmdKeypad = new iCommand(T.keypad, CMD_KEYPAD, this);
        cmdShowClan = new iCommand(T.clan, CMD_SHOW_CLAN, this);
        cmdEvent = new iCommand(T.mevent, CMD_EVENT, this);
        // Id -1 reaches backTab through commandPointer.
        cmdBack = new iCommand(T.back, -1, this);
        init();
    }

    private void addRow(String caption, int index) {
        vecCmd.addElement(new iCommand(caption, index, this));
    }

    /**
     * Rebuilds the rows with captions that tell the current state; the selection and the scroll
     * stay, so it may run any number of times.
     */
    @Override
    public void init() {
        // Touch screens show the settings rows whatever typeTab is; a touch FUNCTION tab therefore
        // gets the settings rows with the function rows between them and about/exit.
        boolean isSystem = typeTab == CONFIG || GameCanvas.isTouch;
        // Cleared first because init runs again after every command; without it the rows would
        // pile up.
        vecCmd.removeAllElements();
        if (isSystem) {
            addRow(T.mVolume[0] + (mSound.isMusic ? T.on : T.off), CMD_MUSIC);
            addRow(T.mVolume[1] + (mSound.isSound ? T.on : T.off), CMD_SOUND);
            addRow(T.cauhinhthap + ": " + (GameCanvas.lowGraphic ? T.on : T.off), CMD_LOW_GRAPHIC);
            addRow(GameScreen.isHidePlayer ? T.hiennguoichoi : T.annguoichoi, CMD_HIDE_PLAYER);
            addRow((PaintInfoGameScreen.isShowInfoAuto ? T.on : T.off) + T.showAuto, CMD_SHOW_AUTO);
            addRow(T.help, CMD_HELP);
            // The end-help row is offered only while GameScreen.help.Step is 0 or more.
            if (GameScreen.help.Step >= 0) {
                addRow(T.endHelp, CMD_END_HELP);
            }
            if (GameCanvas.isTouch) {
                // cmdKeypad is a shared static object, so its caption is rewritten in place rather
                // than added as a new row.
                cmdKeypad.caption = T.touch + "/" + T.keypad + ": "
                        + (PaintInfoGameScreen.isLevelPoint ? T.keypad : T.touch);
                vecCmd.addElement(cmdKeypad);
            }
        }
        if (typeTab == FUNCTION) {
            addRow(T.changeArea, CMD_CHANGE_AREA);
            vecCmd.addElement(cmdEvent);
            // Own clan and dismount rows appear only when the player has a clan or a mount
            // (typeMount not -1).
            if (GameScreen.player.myClan != null) {
                vecCmd.addElement(cmdShowClan);
            }
            if (GameScreen.player.typeMount != -1) {
                vecCmd.addElement(cmdXuongNgua);
            }
        }
        if (isSystem) {
            addRow(T.about, CMD_ABOUT);
            addRow(T.exit, CMD_EXIT);
        }
        // The old list's selection carries over; on the first build nothing is selected on touch
        // (-1) and the first row on keypads (0).
        int value = list != null ? list.value : (GameCanvas.isTouch ? -1 : 0);
        // Clamped when the rows shrank, e.g. an old value of 9 with 8 rows becomes 7; with no rows
        // at all it becomes -1.
        if (value >= vecCmd.size()) {
            value = vecCmd.size() - 1;
        }
        // Scroll limit is the rows' total height minus the view height, e.g. 8 rows of 30 in a 200
        // px view give 40; rows that fit give a negative value, passed on as 0.
        int lim = vecCmd.size() * hItem - hblack;
        MainList old = list;
        list = new MainList(xBegin, yBegin, wblack, hblack, hItem, vecCmd.size(), lim > 0 ? lim : 0, value, vecCmd);
        if (old != null) {
            // Keeps the old scroll target, capped at the new limit so a shorter list is not left
            // scrolled past its end.
            list.cmx = list.cmtoX = old.cmtoX > list.cmxLim ? list.cmxLim : old.cmtoX;
        }
        // Keypads use the right soft key for back; touch screens set no soft key here.
        if (!GameCanvas.isTouch) {
            right = cmdBack;
        }
    }

    @Override
    public void backTab() {
        // Hands the focus back to the tab strip before the common back handling.
        Focus = 0;
        super.backTab();
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case -1:
                backTab();
                break;
            case CMD_XUONG_NGUA:
                if (GameScreen.player.typeMount != -1) {
                    // Asks first; the yes button carries CMD_XUONG_NGUA_OK back to this tab.
                    GameCanvas.start_Left_Dialog(T.textHoiXuongNgua, new iCommand(T.yes, CMD_XUONG_NGUA_OK, this));
                }
                break;
            case CMD_XUONG_NGUA_OK:
                // The yes answer sends useMount with -1, then closes the dialog.
                GlobalService.gI().useMount((byte) -1);
                GameCanvas.end_Dialog();
                break;
            case CMD_KEYPAD:
                // the touch layouts: the move pad, or the hotkey row with taps on the map
                PaintInfoGameScreen.isLevelPoint = !PaintInfoGameScreen.isLevelPoint;
                // Positions of the touch controls are recomputed for the new layout, then the
                // touch settings are stored.
                PaintInfoGameScreen.setPosTouch();
                MainRMS.setSaveTouch();
                break;
            case CMD_SHOW_CLAN:
                Clan_Screen clan = new Clan_Screen();
                clan.Show(GameCanvas.currentScreen);
                clan.setInfoClan(GameScreen.player.myClan, Clan_Screen.MY_CLAN);
                break;
            case CMD_EVENT:
                GameCanvas.mevent.init();
                GameCanvas.mevent.Show(GameCanvas.currentScreen);
                break;
            case CMD_MUSIC:
                mSound.isMusic = !mSound.isMusic;
                // Playback is touched only when mSound.music exists; turning on resumes CurMusic
                // only if a track index (0 or more) is set.
                if (mSound.music != null) {
                    if (mSound.isMusic) {
                        if (mSound.CurMusic >= 0) {
                            mSound.playMus(mSound.CurMusic, mSound.volumeMusic, true);
                        }
                    } else {
                        mSound.pauseCurMusic();
                    }
                }
                break;
            case CMD_SOUND:
                mSound.isSound = !mSound.isSound;
                // Turning sound off also stops the sounds already playing.
                if (!mSound.isSound) {
                    mSound.stopSoundAll();
                }
                break;
            case CMD_LOW_GRAPHIC:
                GameCanvas.lowGraphic = !GameCanvas.lowGraphic;
                break;
            case CMD_HIDE_PLAYER:
                // The question matches the current state; only the yes answer (CMD_HIDE_OK) flips
                // the flag.
                GameCanvas.start_Left_Dialog(GameScreen.isHidePlayer ? T.hoihienguoichoi : T.hoiannguoichoi,
                        new iCommand(T.yes, CMD_HIDE_OK, this));
                break;
            case CMD_HIDE_OK:
                GameScreen.isHidePlayer = !GameScreen.isHidePlayer;
                GameCanvas.end_Dialog();
                break;
            case CMD_SHOW_AUTO:
                PaintInfoGameScreen.isShowInfoAuto = !PaintInfoGameScreen.isShowInfoAuto;
                // Stored together with the touch settings.
                MainRMS.setSaveTouch();
                break;
            case CMD_HELP:
                GameCanvas.start_Show_Dialog(T.strhelp, T.help);
                break;
            case CMD_END_HELP:
                // the tutorial's own "end" command: it stops and stays off
                GameScreen.help.commandPointer(1, 0);
                break;
            case CMD_CHANGE_AREA:
                GlobalService.gI().Request_Area();
                break;
            case CMD_ABOUT:
                // The about text has GameMidlet.version inserted between its two parts.
                GameCanvas.start_Show_Dialog(T.textabout1 + GameMidlet.version + "\n" + T.textabout2, T.about);
                break;
            case CMD_EXIT:
                // id 6 reaches MsgDialog.commandTab, which quits
                GameCanvas.start_Left_Dialog(T.hoithoat, new iCommand(T.yes, 6));
                break;
        }
        // Runs after every id, including back and the dialog answers, so captions such as on/off
        // follow the change at once.
        init();
        super.commandPointer(index, subIndex);
    }

    @Override
    public void paint(mGraphics g) {
        // Clip to the box, then shift up by the list's scroll offset cmx so rows are drawn in
        // content coordinates.
        g.setClip(xBegin, yBegin, wblack, hblack);
        g.saveCanvas();
        g.ClipRec(xBegin, yBegin, wblack, hblack);
        g.translate(0, -list.cmx);
        for (int i = 0; i < vecCmd.size(); i++) {
            int y = yBegin + i * hItem;
            // The highlight shows only while this tab has the focus.
            if (i == list.value && Focus == 1) {
                paintSelect(g, xBegin + 2, y + 1, wblack - 4, hItem - 2);
            }
            // Anchor 2 centres the caption horizontally; the y offset of -6 roughly centres it in
            // the row.
            mFont.tahoma_7b_white.drawString(g, ((iCommand) vecCmd.elementAt(i)).caption, xBegin + wblack / 2,
                    y + hItem / 2 - 6, 2, false);
            // A one-pixel divider under every row but the last.
            if (i < vecCmd.size() - 1) {
                g.setColor(color[4]);
                g.fillRect(xBegin + 8, y + hItem - 1, wblack - 16, 1, false);
            }
        }
        // Undo the translation and clip so later painting is not shifted or cut.
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();
        GameCanvas.resetTrans(g);
    }

    @Override
    public void update() {
        if (Focus == 1) {
            // The list takes keys and scrolling only while focused.
            list.updateMenu();
        }
        super.update();
    }
}
