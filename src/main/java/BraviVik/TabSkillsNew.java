/*
 * Lays the class skills out as a tree of slots, where the slot index is also the skill Id, and
 * paints them in a clipped box that scrolls through MainScreen.cameraSub. On touch, the ListNew
 * list tracks drags and copies its offset into the camera; on keypads, updatekey moves the camera
 * target to the selection. After a selection changes, update counts timePaintInfo up, and when it
 * reaches timeRequest, setPaintInfo fills the info texts. paint and updatePointer use them only
 * once the count is past timeRequest. The commands add a skill point after a confirm dialog, or
 * put a learned skill on one of five keys. The static loadSkill and saveSkill move Player.mhotkey
 * to and from the MainRMS.SKILL record.
 */
package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainItem;
import GameObjects.MainRMS;
import GameObjects.Player;

import GameScreen.GameScreen;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.T;

import Skill.HotKey;
import Skill.MainListSkill;
import Skill.Skill;

import netcommand.global.GlobalService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Skills tab (tab 3): the player's class skills, point adding and hot-key assignment.
 * vecPaintSkill holds the Skill records the server sends; loadSkill/saveSkill keep the 15
 * hot keys of Player.mhotkey in record 0.
 */
public class TabSkillsNew extends MainTabNew {

    public static mVector vecPaintSkill = new mVector("TabSkillsNew vecPaintSkill");

    /** Slot i shows the skill whose Id is i: its centre x and top y, in content coordinates. */
    int[][] XYpaint;
    /**
     * Number of slots, one per skill Id, from Player.MaxSkill.
     */
    int MaxItem = Player.MaxSkill;
    /**
     * Side of a slot square in pixels; rows are 2 * sizeKill = 44 px apart.
     */
    int sizeKill = 22;
    /**
     * A straight connector is sizeKill + 2 * hKill = 30 px long.
     */
    int hKill = 4;
    /**
     * Height of the command buttons doMenu last built, kept free in the side panel.
     */
    int hcmd;
    /**
     * An eighth of the box width; twice it is a quarter, the distance from the centre to each
     * column, so the fork in paintLine ends over both columns.
     */
    int wEighth;
    /**
     * Selected slot, which is also the selected skill's Id; -1 means none (the touch start).
     */
    int idSelect;
    /**
     * Touch scroll state of the slot area; its cmx is copied to cameraSub.yCam.
     */
    ListNew list;
    mVector vecListCmd;
    /** Connector under each slot: 1 forks from slot 0 into both columns, 0 drops, -1 none. */
    int[] stylePaint;
    iCommand cmdMenu, cmdCongDiem, cmdSendCongDiem, cmdSetKey;

    public TabSkillsNew(String name) {
        typeTab = SKILLS;
        nameTab = name;
        // Adds half of what is left over from eighths of the width, e.g. wblack 170 leaves 2, so
        // the tree shifts 1 px to centre.
        xBegin = xTab + wOneItem + wOne5 * 3 + wblack % 8 / 2;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        // slot 0 centred, then rows of two (odd slots left, even slots right), 2 * sizeKill apart
        XYpaint = mSystem.new_M_Int(MaxItem, 2);
        int dy = yBegin + wOneItem / 2 + GameCanvas.hText;
        for (int r = 0; r < MaxItem; r++) {
            XYpaint[r][1] = dy;
            if (r == 0) {
                XYpaint[r][0] = xBegin + wblack / 2;
                dy += sizeKill * 2;
            } else if (r % 2 == 1) {
                XYpaint[r][0] = xBegin + wblack / 4;
            } else {
                XYpaint[r][0] = xBegin + wblack / 4 * 3;
                dy += sizeKill * 2;
            }
        }
        // Zero-filled, so every slot drops a straight line to the slot two below, except the fork
        // at 0 and the last two, which have nothing below; needs MaxItem of at least 2.
        stylePaint = new int[MaxItem];
        stylePaint[0] = 1;
        stylePaint[MaxItem - 1] = -1;
        stylePaint[MaxItem - 2] = -1;
        wEighth = wblack / 8;

        cmdBack = new iCommand(T.close, -1, this);
        cmdMenu = new iCommand(T.kynang, 0, this);
        cmdCongDiem = new iCommand(T.congdiem, 1, this);
        cmdSendCongDiem = new iCommand(T.congdiem, 2, this);
        cmdSetKey = new iCommand(T.setKey, 3, this);
        // Loaded only once and shared through AvMain.
        if (AvMain.imgLock == null) {
            AvMain.imgLock = mImage.createImage("/interface/lock.img");
        }
        init();
    }

    /**
     * Hot keys from record 0. With no record every key is created with its default: slot 2 of
     * each row holds skill 0, the others are empty. The record holds, row by row, per key: byte
     * type, short id, byte typePotion.
     */
    public static void loadSkill(byte[] data) {
        for (int r = 0; r < Player.mhotkey.length; r++) {
            for (int i = 0; i < Player.mhotkey[r].length; i++) {
                // With no data every key is replaced by a default; with data only missing keys are
                // created, since the stream then overwrites all of them.
                if (data == null || Player.mhotkey[r][i] == null) {
                    HotKey h = new HotKey();
                    if (i == 2) {
                        h.setHotKey(0, HotKey.SKILL, (byte) 0);
                    } else {
                        h.setHotKey(0, HotKey.NULL, (byte) 0);
                    }
                    Player.mhotkey[r][i] = h;
                }
            }
        }
        if (data != null) {
            try {
                // Four bytes per key; the read order (type, id, typePotion) differs from
                // setHotKey's argument order (id, type, typePotion). If the record is short, the
                // exception stops reading, and the keys not yet read keep their earlier values.
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
                for (int r = 0; r < Player.mhotkey.length; r++) {
                    for (int i = 0; i < Player.mhotkey[r].length; i++) {
                        byte type = dis.readByte();
                        short id = dis.readShort();
                        Player.mhotkey[r][i].setHotKey(id, type, dis.readByte());
                    }
                }
                dis.close();
            } catch (Exception e) {
            }
        }
        // the inventory came before the keys: its potions go on the empty potion keys now
        MainItem.setAddHotKey((byte) 0, false);
        MainItem.setAddHotKey((byte) 1, false);
    }

    /** Writes the 15 hot keys as record 0 (the layout loadSkill reads). */
    public static void saveSkill() {
        // Writes byte, short and byte per key in the same row order loadSkill reads; a failure is
        // swallowed and nothing is stored.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(os);
        try {
            for (int r = 0; r < Player.mhotkey.length; r++) {
                for (int i = 0; i < Player.mhotkey[r].length; i++) {
                    HotKey h = Player.mhotkey[r][i];
                    dos.writeByte(h.type);
                    dos.writeShort(h.id);
                    dos.writeByte(h.typePotion);
                }
            }
            CRes.saveRMSName(MainRMS.SKILL, os.toByteArray());
            dos.close();
        } catch (Exception e) {
        }
    }

    @Override
    public void backTab() {
        timePaintInfo = 0;
        Focus = 0;
        // Same start selection as init: none on touch, the first slot on keypads.
        idSelect = GameCanvas.isTouch ? -1 : 0;
        super.backTab();
    }

    /** Touch layouts with the side panel show the commands of the selected skill there. */
    public void cmdListBig() {
        if (longwidth > 0 && GameCanvas.isTouch && idSelect >= 0) {
            vecListCmd = doMenu();
            setPosCmd(vecListCmd);
        }
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        // Null when nothing is selected or no skill has that Id; every case that uses it checks
        // for null.
        Skill sk = idSelect >= 0 ? MainListSkill.getSkillFormId(idSelect) : null;
        switch (index) {
            case -1:
                backTab();
                break;
            case 0: // the commands of the skill, as a menu
                mVector vecMenu = doMenu();
                // No menu opens when it would be empty (no points left and the skill not learned).
                if (vecMenu.size() > 0) {
                    GameCanvas.menu2.startAt(vecMenu, 2, T.kynang, false, null);
                }
                break;
            case 1: // add a point: asks first
                if (sk != null) {
                    // The dialog's yes button is cmdSendCongDiem, id 2.
                    GameCanvas.start_Left_Dialog(T.cong1kynang + " " + sk.name + "?", cmdSendCongDiem);
                }
                break;
            case 2:
                if (sk != null) {
                    // Sent with the skill's Id; the dialog closes even when no skill is found.
                    GlobalService.gI().Add_Base_Skill_Point((byte) 1, (byte) sk.Id);
                }
                GameCanvas.end_Dialog();
                break;
            case 3: // the five keys of the bar
                mVector menuKey = new mVector("TabSkillsNew menu keys");
                // One row per bar key, captioned by the input: the qwerty character, the keypad
                // key label, or on touch the box number; the key index goes in as subIndex.
                for (int i = 0; i < 5; i++) {
                    if (!GameCanvas.isTouch) {
                        if (TField.isQwerty) {
                            menuKey.addElement(new iCommand(T.phim + PaintInfoGameScreen.mValueChar[i], 4, i, this));
                        } else {
                            menuKey.addElement(new iCommand(T.phim + PaintInfoGameScreen.mValueHotKey[i], 4, i, this));
                        }
                    } else {
                        menuKey.addElement(new iCommand(T.oso + (i + 1), 4, i, this));
                    }
                }
                GameCanvas.menu2.startAt(menuKey, 2, T.setKey, false, null);
                break;
            case 4:
                if (sk != null) {
                    // Sets key subIndex of the row Player.levelTab, then saves at once so the
                    // stored record stays in step.
                    Player.mhotkey[Player.levelTab][subIndex].setHotKey(sk.Id, HotKey.SKILL, (byte) 0);
                    saveSkill();
                }
                break;
        }
        super.commandPointer(index, subIndex);
    }

    /** Add a point while points are left; a learned skill can go on a key. */
    public mVector doMenu() {
        mVector vecCmd = new mVector("TabSkillsNew menu2");
        Skill sk = idSelect >= 0 ? MainListSkill.getSkillFormId(idSelect) : null;
        if (sk != null) {
            if (Player.diemKyNang > 0) {
                vecCmd.addElement(cmdCongDiem);
            }
            // mCurentLvSkill is indexed by skill Id; a level above 0 means learned.
            if (Player.mCurentLvSkill[sk.Id] > 0) {
                vecCmd.addElement(cmdSetKey);
            }
        }
        // Buttons go two to a row: 1 or 2 commands take one button height, none takes 0.
        hcmd = (vecCmd.size() + 1) / 2 * iCommand.hButtonCmd;
        return vecCmd;
    }

    @Override
    public void init() {
        timePaintInfo = 0;
        // Scroll limit: bottom of the last slot, relative to the box top, minus the view height,
        // plus a 5 px margin.
        int yEnd = XYpaint[MaxItem - 1][1] - yBegin + sizeKill - hblack + 5;
        MainScreen.cameraSub.setAll(0, yEnd, 0, 0);
        // The touch list takes its limit from cameraSub.yLimit, so touch and keypad scrolling
        // share one range; its box starts under the points line.
        list = new ListNew(xBegin, yBegin + GameCanvas.hText + 2, wblack, hblack - GameCanvas.hText - 2, 0, 0, MainScreen.cameraSub.yLimit);
        if (!GameCanvas.isTouch) {
            right = cmdBack;
            center = cmdMenu;
        }
        idSelect = GameCanvas.isTouch ? -1 : 0;
        listContent = null;
        vecListCmd = null;
    }

    @Override
    public void paint(mGraphics g) {
        // The points line is drawn before the clip, so it stays fixed above the scrolling slots.
        mFont.tahoma_7_white.drawString(g, T.diemkynang + Player.diemKyNang, xBegin + 2, yBegin + 3, 0, true);
        // Info shows only after the delay; without the side panel it is also hidden while a menu
        // or dialog is open.
        boolean isShowInfo = (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null || longwidth > 0)
                && timePaintInfo > timeRequest;
        if (isShowInfo && vecListCmd != null) {
            for (int i = 0; i < vecListCmd.size(); i++) {
                iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                cmd.paint(g, cmd.xCmd, cmd.yCmd);
            }
        }
        // Clip to the area under the points line and shift by the camera, so slot positions stay
        // in content coordinates.
        g.setClip(xBegin, yBegin + GameCanvas.hText + 2, wblack, hblack - 2 - GameCanvas.hText);
        g.saveCanvas();
        g.ClipRec(xBegin, yBegin + GameCanvas.hText + 2, wblack, hblack - 2 - GameCanvas.hText);
        g.translate(0, -GameScreen.cameraSub.yCam);
        for (int i = 0; i < MaxItem; i++) {
            int x = XYpaint[i][0] - sizeKill / 2;
            int y = XYpaint[i][1];
            // Connector first, so the slot squares painted later cover its ends.
            paintLine(g, i);
            g.setColor(0xff7b6c5c);
            g.fillRect(x, y, sizeKill, sizeKill, true);
            Skill sk = MainListSkill.getSkillFormId(i);
            if (sk != null) {
                sk.paint(g, XYpaint[i][0], y + sizeKill / 2, 3);
            }
            // Frame image drawn over the icon.
            g.drawImage(AvMain.imgHotKey, x, y, 0, true);
            if (sk != null) {
                // Lock while the player's level is below the skill's minimum; otherwise a learned
                // skill shows base plus bonus level.
                if (GameScreen.player.Lv < sk.lvMin) {
                    g.drawImage(AvMain.imgLock, x + sizeKill, y + sizeKill, 40, true);
                } else if (Player.mCurentLvSkill[i] > 0) {
                    mFont.tahoma_7_white.drawString(g, "" + (Player.mCurentLvSkill[i] + Player.mPlusLvSkill[i]), x + sizeKill + 2, y + sizeKill / 2 - 4, 0, true);
                }
            }
            if (i == idSelect && Focus == 1) {
                g.drawImage(AvMain.imgSelect_1, x - 2, y - 2, 0, true);
            }
        }
        // Restored before the popup, so the popup is neither shifted nor clipped to the slot area.
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();
        if (isShowInfo) {
            paintPopupContent(g, false);
        }
    }

    public void paintLine(mGraphics g, int i) {
        g.setColor(color[6]);
        if (stylePaint[i] == 0) {
            // Runs from the slot's bottom for 30 px, 8 px past the 22 px gap into the slot below,
            // whose square then covers that part.
            g.fillRect(XYpaint[i][0], XYpaint[i][1] + sizeKill, 1, sizeKill + hKill * 2, true);
        } else if (stylePaint[i] == 1) {
            // the fork ends on the two columns below slot 0
            g.fillRect(XYpaint[i][0], XYpaint[i][1] + sizeKill, 1, sizeKill / 2, true);
            // Worked through: down 11 px, across at slot bottom + 11, then down another 11 on each
            // side, ending near the top of the next row 44 px below.
            g.fillRect(XYpaint[i][0] - wEighth * 2, XYpaint[i][1] + sizeKill + sizeKill / 2, wEighth * 4 + 1, 1, true);
            g.fillRect(XYpaint[i][0] - wEighth * 2, XYpaint[i][1] + sizeKill + sizeKill / 2 + 1, 1, sizeKill / 2, true);
            g.fillRect(XYpaint[i][0] + wEighth * 2, XYpaint[i][1] + sizeKill + sizeKill / 2 + 1, 1, sizeKill / 2, true);
        }
    }

    @Override
    public void setPaintInfo() {
        try {
            // The range check keeps XYpaint below from being read out of bounds.
            Skill sk = idSelect >= 0 && idSelect < MaxItem ? MainListSkill.getSkillFormId(idSelect) : null;
            // With no skill the delay restarts, so update tries again after another timeRequest
            // frames.
            if (sk == null) {
                timePaintInfo = 0;
                return;
            }
            name = sk.name;
            colorName = 0;
            mContent = sk.getContent();
            mcolor = null;
            mPlusContent = null;
            mSubContent = null;
            listContent = null;
            // Side panel: the text scrolls only when taller than the panel minus the commands; on
            // touch a ListNew with limit 0 is made anyway.
            if (longwidth > 0) {
                int len = mContent.length;
                if (GameCanvas.hText * len > hMaxContent - hcmd) {
                    listContent = new ListNew(xlongwidth, ylongwidth, longwidth,
                            hMaxContent, 0, 0, GameCanvas.hText * len - (hMaxContent - hcmd));
                } else if (GameCanvas.isTouch) {
                    listContent = new ListNew(xlongwidth, ylongwidth, longwidth,
                            hMaxContent - hcmd, 0, 0, 0);
                }
                cmdListBig();
                return;
            }
            // a popup by the slot: below it in the upper half of the view, else above it
            xCon = XYpaint[idSelect][0] - 45;
            if (xCon < 2) {
                xCon = 2;
            } else if (xCon + 130 > GameCanvas.w) {
                xCon = GameCanvas.w - 130;
            }
            wContent = 130;
            // Slot top in view coordinates; the popup goes below the slot in the upper half, else
            // above it, then is converted back to content coordinates by adding yCam.
            int yyCon = XYpaint[idSelect][1] - GameScreen.cameraSub.yCam;
            if (yyCon < yBegin + hblack / 2) {
                yCon = yyCon + sizeKill + 2 + GameScreen.cameraSub.yCam;
            } else {
                yCon = yyCon + 1 - GameCanvas.hText * (1 + mContent.length) - sizeKill / 2 + GameScreen.cameraSub.yCam;
            }
            // Popup height is hText * (lines + 1) + 8; it is moved up to end above the command
            // bar, and then not above the camera top.
            if (yCon - GameScreen.cameraSub.yCam + GameCanvas.hText * (1 + mContent.length) + 8 > GameCanvas.h - GameCanvas.hCommand) {
                yCon = GameCanvas.h - GameCanvas.hCommand - (GameCanvas.hText * (1 + mContent.length) + 8 - GameScreen.cameraSub.yCam);
            }
            if (yCon < GameScreen.cameraSub.yCam) {
                yCon = GameScreen.cameraSub.yCam;
            }
            // The text scrolls when its lines are taller than hMaxContent.
            if (GameCanvas.hText * mContent.length > hMaxContent) {
                listContent = new ListNew(xCon, yCon, wContent, hMaxContent, 0, 0, GameCanvas.hText * mContent.length - hMaxContent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void update() {
        if (Focus == 1) {
            if (listContent != null) {
                listContent.moveCamera();
            }
            // Counting stops at timeRequest + 2; the info is built exactly at timeRequest, e.g. 10
            // builds on the tenth frame and shows from the eleventh.
            if (timePaintInfo < timeRequest + 2) {
                timePaintInfo += 1;
                if (timePaintInfo == timeRequest) {
                    setPaintInfo();
                }
            } else if (idSelect >= 0) {
                // a new level or new points (onUpSkill clears the texts): the info and commands again
                Skill sk = MainListSkill.getSkillFormId(idSelect);
                // Compares array references, so any new content array from the skill rebuilds the
                // info.
                if (sk != null && mContent != sk.getContent()) {
                    setPaintInfo();
                }
            }
            if (GameCanvas.isTouch) {
                list.moveCamera();
            } else {
                // Keypads follow the camera target, keeping the popup at least 4 px below the
                // camera top.
                GameScreen.cameraSub.UpdateCamera();
                if (yCon < GameScreen.cameraSub.yCam + 4) {
                    yCon = GameScreen.cameraSub.yCam + 4;
                }
            }
        } else {
            // Without focus the delay restarts, so info reappears only after timeRequest frames of
            // focus.
            timePaintInfo = 0;
        }
    }

    @Override
    public void updatePointer() {
        // a touch on the info scrolls it and is not passed to the slots
        boolean isListContentPoin = false;
        if (listContent != null && GameCanvas.isPoint(listContent.x, listContent.y,
                listContent.maxW, listContent.maxH)) {
            isListContentPoin = true;
            listContent.update_Pos_UP_DOWN();
        }
        if (GameCanvas.isTouch && !isListContentPoin) {
            // The drag moves the list, and its offset becomes the camera, which paint and the hit
            // tests read.
            list.update_Pos_UP_DOWN();
            MainScreen.cameraSub.yCam = list.cmx;
        }
        if (GameCanvas.isPointSelect(xBegin, yBegin, wblack, hblack) && !isListContentPoin) {
            for (int i = 0; i < XYpaint.length; i++) {
                // Hit box of the slot plus 2 px each side, moved up by the camera to match what is
                // painted.
                if (GameCanvas.isPoint(XYpaint[i][0] - sizeKill / 2 - 2, XYpaint[i][1] - 2 - MainScreen.cameraSub.yCam, sizeKill + 4, sizeKill + 4)) {
                    // the first tap selects; a second tap opens the menu when there is no side panel
                    if (i != idSelect) {
                        listContent = null;
                        idSelect = i;
                        timePaintInfo = 0;
                    } else if (longwidth == 0) {
                        commandPointer(0, 0);
                    }
                    cmdListBig();
                    break;
                }
            }
            // Without the side panel, any tap in the area restarts the delay, which hides the
            // popup.
            if (longwidth == 0) {
                timePaintInfo = 0;
            }
            // The tap is consumed here.
            GameCanvas.isPointerSelect = false;
        }
        // Side-panel commands take taps only once the info is shown.
        if (vecListCmd != null && timePaintInfo > timeRequest) {
            for (int j = 0; j < vecListCmd.size(); j++) {
                ((iCommand) vecListCmd.elementAt(j)).updatePointer();
            }
        }
        super.updatePointer();
    }

    @Override
    public void updatekey() {
        int last = idSelect;
        if (GameCanvas.keyMyHold[2]) {
            // a row is two slots
            idSelect -= 2;
            // Up is clamped at 0 here; the other moves rely on resetSelect with MaxItem - 1 as the
            // top.
            if (idSelect < 0) {
                idSelect = 0;
            }
            GameCanvas.clearKeyHold(2);
        } else if (GameCanvas.keyMyHold[8]) {
            idSelect += 2;
            GameCanvas.clearKeyHold(8);
        } else if (GameCanvas.keyMyHold[4]) {
            idSelect--;
            GameCanvas.clearKeyHold(4);
        } else if (GameCanvas.keyMyHold[6]) {
            idSelect++;
            GameCanvas.clearKeyHold(6);
        }
        idSelect = resetSelect(idSelect, MaxItem - 1, false);
        if (idSelect != last) {
            TabScreenNew.timeRepaint = 10;
            listContent = null;
            timePaintInfo = 0;
            // Camera target centres the new slot: its offset from the box top minus half the view
            // height.
            MainScreen.cameraSub.moveCamera(0, XYpaint[idSelect][1] - yBegin - hblack / 2);
        }
        super.updatekey();
    }
}
