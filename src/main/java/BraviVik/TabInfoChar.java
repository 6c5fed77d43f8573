/*
 * Shows the character's unspent potential points, one row per base stat with its bonus, and a
 * scrollable panel of character attributes with their buff totals. The constructor sets row sizes
 * for touch or short screens and the layout, then calls init, which sizes the scroll list and the
 * shared camera. Key or pointer input picks a stat row through idSelect. commandPointer then runs
 * the spending flow: index 0 opens a confirm or a number dialog, index 3 checks the typed amount
 * and shows a preview from infoShow, and indices 1 and 2 send the request. update keeps the camera
 * and center command in step each frame, and paint reads that same camera offset.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;

import GameObjects.MainBuff;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.Player;

import GameScreen.GameScreen;
import GameScreen.MainScreen;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

public class TabInfoChar extends MainTabNew {

    /**
     * Scroll list for the attribute panel; in touch mode its cmx is copied into the camera's yCam
     * each frame by update.
     */
    ListNew list;
    /**
     * Kept from the index 0 branch so that indices 3 and 1 can read the number the player typed.
     */
    InputDialog inputDialog;
    /**
     * How far the attribute panel can scroll past its visible height, floored at 0 in init; a
     * positive value adds the extra selectable row 4 in updatekey.
     */
    int hmax;
    /**
     * Scroll offset used in key mode while idSelect is 4, stepped by one text line per key press
     * and passed to cameraSub.moveCamera.
     */
    int xCamInfo;
    /**
     * Height of each stat row: 20 by default, 22 on touch, and 18 when the screen is 200 pixels
     * tall or less.
     */
    int hitem = 20;
    /**
     * hitem minus 20, so -2, 0 or 2; it grows or shrinks the value boxes and their tap areas to
     * match the row height.
     */
    int plusTouch = 0;
    int xplus = 30;
    /**
     * Frames left to draw the focus box on touch screens; a tap sets it to 10 and update counts it
     * down.
     */
    int timePaintFocus = 0;
    /**
     * Plain-text list of attributes for small screens, built in init and shown as a dialog from
     * updatekey.
     */
    String strInfoSmall = "";

    public TabInfoChar(String name) {
        typeTab = 2;
        nameTab = name;
        if (GameCanvas.isTouch) {
            this.hitem = 22;
        }
        // This check runs after the touch check, so a short touch screen still ends up with 18.
        if (GameCanvas.h <= 200) {
            this.hitem = 18;
        }
        // Derived after hitem is final so both agree; for example, hitem 22 gives plusTouch 2.
        plusTouch = hitem - 20;

        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        w4 = wblack / 4;
        // init reads xBegin, yBegin and hitem, so it has to run after they are set.
        init();
        cmdBack = new iCommand(T.back, -1, this);
        if (GameCanvas.isTouch) {
            cmdBack.caption = T.close;
        }
        // The second argument picks the commandPointer branch: 0 starts spending, 3 checks the
        // typed amount, 1 sends it, 2 sends a single point.
        cmdSetPoint = new iCommand(T.setPoint, 0, this);
        cmdHoiSendSetPoint = new iCommand(T.cong, 3, this);
        cmdSendSetPoint = new iCommand(T.cong, 1, this);
        cmdSendSetPointOne = new iCommand(T.cong, 2, this);
    }

    /**
     * Selected row: 0 to 3 are stat rows and 4 is the attribute panel, which key input reaches
     * only when hmax is positive.
     */
    int idSelect;
    iCommand cmdSetPoint;
    iCommand cmdHoiSendSetPoint;
    iCommand cmdSendSetPoint;
    iCommand cmdSendSetPointOne;

    @Override
    public void backTab() {
        // Resets focus and selection so that reopening the tab starts on the first stat row.
        Focus = 0;
        idSelect = 0;
        super.backTab();
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        if (index == -1) { // back
            backTab();
        } else if (index == 0) { // setpoint
            // With exactly one point the number entry is skipped and a confirm dialog shows the
            // preview for one point.
            if (Player.diemTiemNang == 1) {
                GameCanvas.start_Left_Dialog(T.cong1diem + T.mKyNang[idSelect] + T.nhandc + infoShow(1), cmdSendSetPointOne);
            } else if (Player.diemTiemNang > 0) {
                inputDialog = new InputDialog();
                inputDialog.setinfo(T.nhapsodiem + T.mKyNang[idSelect] + " (" + T.nhohonhoacbang + (Player.diemTiemNang)
                        + ") ", cmdHoiSendSetPoint, true, T.kynang);
                GameCanvas.currentDialog = inputDialog;
            }
        } else if (index == 1) { //send setpoint
            short number = 0;
            try {
                // Text that is not a number, or one outside the short range, leaves number at 0,
                // which the next check rejects.
                number = Short.parseShort(inputDialog.tfInput.getText());
            } catch (Exception e) {
            }
            if (number < 1) {
                return;
            }
            // Asking for more than the stock shows an error with the current point count and sends
            // nothing.
            if (number > Player.diemTiemNang) {
                GameCanvas.start_Ok_Dialog(T.khongthecong + (Player.diemTiemNang));
            } else {
                // The byte 0, the selected stat index and the amount go to the server; the local
                // point count is not changed here.
                GlobalService.gI().Add_Base_Skill_Point((byte) 0, (byte) idSelect, number);
                GameCanvas.end_Dialog();
                // When the help step check passes, the help sequence is advanced by one step.
                if (GameScreen.help.setStep_Next(7, 6)) {
                    GameScreen.help.Next++;
                    GameScreen.help.setNext();
                }
            }
        } else if (index == 2) {// send setpoint one
            GlobalService.gI().Add_Base_Skill_Point((byte) 0, (byte) idSelect, (short) 1);
            if (GameScreen.help.setStep_Next(7, 6)) {
                GameScreen.help.Next++;
            }
            GameCanvas.end_Dialog();
        } else if (index == 3) { // hoi send setpoint
            // Same checks as index 1, but a valid amount only opens a preview confirm whose
            // command is index 1, which reads the same text field again.
            short number = 0;
            try {
                number = Short.parseShort(inputDialog.tfInput.getText());
            } catch (Exception e) {
            }
            if (number < 1) {
                return;
            }
            if (number > Player.diemTiemNang) {
                GameCanvas.start_Ok_Dialog(T.khongthecong + (Player.diemTiemNang));
            } else {
                GameCanvas.start_Left_Dialog((number) + T.diemcongvao + T.mKyNang[idSelect] + T.nhandc + infoShow(number), cmdSendSetPoint);
            }
        }

        // The base class also receives every index after the branch above has run.
        super.commandPointer(index, subIndex);
    }

    /**
     * Builds preview lines of what diem points in the selected stat give, with per-class
     * multipliers. Example: idSelect 2, class 0 and diem 3 give "+0.06%" from setpercent(2, 3),
     * then "+960" for the second line. For idSelect 4 it returns an empty string.
     */
    public String infoShow(int diem) {
        String ret = "";
        switch (idSelect) {
            case 0:
                ret += "\n" + T.chimang + setpercent(2, diem);
                ret += "\n" + T.tatcasatthuong + setpercent(20, diem);
                if (GameScreen.player.clazz == 0) {
                    ret += "\n" + T.satthuongvatly + "+" + 4 * diem;
                    ret += "\n" + T.satthuonglua + "+" + 4 * diem;
                } else if (GameScreen.player.clazz == 1) {
                    ret += "\n" + T.satthuongvatly + "+" + 4 * diem;
                    ret += "\n" + T.satthuongdoc + "+" + 4 * diem;
                }
                break;
            case 1:
                // From here on each case starts a fresh string with "=", while case 0 appends to
                // the empty start value.
                ret = "\n" + T.nedon + setpercent(2, diem);
                ret += "\n" + T.phongthu + setpercent(10, diem);
                if (GameScreen.player.clazz == 3) {
                    ret += "\n" + T.phongthu + "+" + 22 * diem;
                } else if (GameScreen.player.clazz == 1) {
                    ret += "\n" + T.phongthu + "+" + 22 * diem;
                } else {
                    ret += "\n" + T.phongthu + "+" + 20 * diem;
                }
                break;
            case 2:
                ret = "\n" + T.phansatthuong + setpercent(2, diem);
                if (GameScreen.player.clazz == 0) {
                    ret += "\n" + T.mau + "+" + 320 * diem;
                } else if (GameScreen.player.clazz == 2) {
                    ret += "\n" + T.mau + "+" + 310 * diem;
                    ret += "\n" + T.nangluong + "+" + 1 * diem;
                    ret += "\n" + T.khangtatcast + setpercent(5, diem);
                } else {
                    ret += "\n" + T.mau + "+" + 300 * diem;
                }
                break;
            case 3:
                ret = "\n" + T.xuyengiap + setpercent(2, diem);
                if (GameScreen.player.clazz == 2) {
                    ret += "\n" + T.nangluong + "+" + 11 * diem;
                    ret += "\n" + T.satthuongvatly + "+" + 4 * diem;
                    ret += "\n" + T.satthuongbang + "+" + 4 * diem;
                    ret += "\n" + T.satthuongvatly + setpercent(18, diem);
                    ret += "\n" + T.satthuongbang + setpercent(18, diem);
                } else if (GameScreen.player.clazz == 3) {
                    ret += "\n" + T.nangluong + "+" + 11 * diem;
                    ret += "\n" + T.satthuongvatly + "+" + 4 * diem;
                    ret += "\n" + T.satthuongdien + "+" + 4 * diem;
                    ret += "\n" + T.satthuongvatly + setpercent(18, diem);
                    ret += "\n" + T.satthuongdien + setpercent(18, diem);
                } else {
                    ret += "\n" + T.nangluong + "+" + 10 * diem;
                }
                break;
        }
        return ret;
    }

    int w4;

    @Override
    public void init() {
        // The panel list starts below the points line and the stat rows.
        int y_beginList = yBegin + 2 + GameCanvas.hText + 2;
        y_beginList = y_beginList + hitem * T.mKyNang.length + 2;
        // hList is the space left in the black area; hmax is the attribute text height beyond it
        // plus 5. Example: 30 attributes with hText 12 and hList 100 give 360 - 100 + 5 = 265.
        int hList = hblack - (GameCanvas.hText + 2 + hitem * T.mKyNang.length);
        this.hmax = GameScreen.player.mInfoChar.length * GameCanvas.hText - hList + 5;
        list = new ListNew(xBegin, y_beginList, wblack, hList, 0, 0, hmax);
        // The wide layout moves the list to the side area and recomputes its scroll limit from
        // hSmall.
        if (longwidth > 0) {
            list.x = xlongwidth;
            list.y = ylongwidth + wOneItem;
            list.maxW = longwidth;
            list.maxH = hblack - wOneItem;
            list.cmxLim = GameScreen.player.mInfoChar.length * GameCanvas.hText - hSmall + wOneItem + 10;
        }
        if (this.hmax < 0) {
            this.hmax = 0;
        }
        // The camera's limit follows the list, so key scrolling and touch dragging share one
        // range.
        MainScreen.cameraSub.setAll(0, list.cmxLim, 0, 0);
        // Key mode uses soft keys: right is back, and center only appears while points remain.
        if (!GameCanvas.isTouch) {
            right = cmdBack;
            if (Player.diemTiemNang > 0) {
                center = cmdSetPoint;
            }
        }
        timePaintFocus = 0;
        super.init();

        if (GameCanvas.isSmallScreen) {
            for (int i = 0; i < GameScreen.player.mInfoChar.length; i++) {
                MainInfoItem in = GameScreen.player.mInfoChar[i];
                // Ids 23 to 26 are left out here and in paint alike.
                if (in.id >= 23 && in.id <= 26) {
                    continue;
                }
                strInfoSmall += MainItem.nameInfoItem[in.id] + ": " + MainItem.getPercent(MainItem.isPercentInfoItem[in.id], in.value) + "\n";
            }
        }
    }

    @Override
    public void paint(mGraphics g) {
        int y_text_begin = yBegin + 2 + 2;
        int x_text_begin = xBegin + 2 + 2;
        // The header line shows the remaining potential points.
        mFont.tahoma_7_white.drawString(g, T.diemtiemnang + Player.diemTiemNang, x_text_begin, y_text_begin, 0, false);

        int y_begin = y_text_begin + GameCanvas.hText + 2;
        for (int i = 0; i < T.mKyNang.length; i++) {
            int xImg = xBegin + w4 - w4 / 4 + xplus;
            int yImg = y_begin + i * hitem + plusTouch;
            if (GameCanvas.lowGraphic) {
                MainTabNew.paintRectLowGraphic(g, xImg + 2 - plusTouch / 2, yImg - 1 - plusTouch / 2, 24 + plusTouch, 13 + plusTouch, 4);
            } else {
                g.drawRegion(imgTab[12], 0, 0, 24 + plusTouch, 13 + plusTouch, 0, xImg + 2 - plusTouch / 2, yImg - 1 - plusTouch / 2, 0, false);
            }
            mFont.tahoma_7b_white.drawString(g, T.mKyNang[i] + ":", xImg - plusTouch / 2 - xplus - w4 / 2 - (GameCanvas.isSmallScreen ? 4 : 0), yImg, 0, true);
            // Base value from row 0 of mTiemnang, centred in the box; the bonus from row 1 is
            // drawn in blue only when positive.
            mFont.tahoma_7b_white.drawString(g, Player.mTiemnang[0][i] + "", xImg + 14, yImg, 2, true);
            if (Player.mTiemnang[1][i] > 0) {
                mFont.tahoma_7b_blue.drawString(g, "+" + Player.mTiemnang[1][i], xImg + 26 + plusTouch, yImg, 0, false);
            }
        }
        g.setColor(color[3]);
        // The focus box is hidden on the panel row; on touch it shows only while timePaintFocus
        // runs, and on keys while Focus is 1.
        if (idSelect != 4 && (timePaintFocus > 0 || !GameCanvas.isTouch) && Focus == 1) {
            g.drawRect(xBegin + w4 - w4 / 4 + xplus + 2 - plusTouch / 2, y_begin + idSelect * hitem + plusTouch / 2 - 1, 24 + plusTouch, 13 + plusTouch, false);
        }
        int beginInfo_X = xBegin + 4;
        int beginInfo_Y = y_begin + hitem * T.mKyNang.length;
        int x_cur = beginInfo_X;
        int y_cur = beginInfo_Y;
        // These wide-layout values replace the ones above before clipping, while x_cur and y_cur
        // keep the narrow-layout start.
        beginInfo_X = xlongwidth;
        beginInfo_Y = ylongwidth + wOneItem + 4;
        int wClip = longwidth;
        int hClip = hSmall - wOneItem - 6;
        if (longwidth > 0) {
            mFont.tahoma_7b_white.drawString(g, T.info, xlongwidth + longwidth / 2, ylongwidth + wOneItem / 4, 2, false);
        }
        // The canvas save here is undone by restoreCanvas at the end of paint, after the clip and
        // translation are reset.
        g.saveCanvas();
        g.ClipRec(beginInfo_X, beginInfo_Y, wClip, hClip);
        if (longwidth > 0) {
            GameCanvas.resetTrans(g);
            g.setClip(xlongwidth, ylongwidth + wOneItem + 4, longwidth, hSmall - wOneItem - 6);
            // In the wide layout the panel is drawn in local coordinates shifted by the camera,
            // starting at 4, 4.
            g.translate(xlongwidth, ylongwidth + wOneItem);
            g.translate(0, -MainScreen.cameraSub.yCam);
            x_cur = 4;
            y_cur = 4;
        } else {

            if (!GameCanvas.isSmallScreen) {
                // Scroll arrows appear only while the panel row is selected: up when scrolled
                // down, down when below the limit, bobbing with gameTick.
                if (idSelect == 4) {
                    if (MainScreen.cameraSub.yCam > 0) {
                        g.drawRegion(imgTab[7], 0, 0, 13, 8, 0, xBegin + wblack - 16, y_cur - 2 + GameCanvas.gameTick % 3, 0, false);
                    }
                    if (MainScreen.cameraSub.yCam < MainScreen.cameraSub.yLimit) {
                        g.drawRegion(imgTab[7], 0, 8, 13, 8, 0, xBegin + wblack - 16, yBegin + hblack - 10 - GameCanvas.gameTick % 3, 0, false);
                    }
                }
            }
            if (!GameCanvas.isSmallScreen) {
                g.setClip(xBegin, y_cur - 5, wblack, yBegin + hblack - y_cur + 3);
                // Shifting by yCam scrolls the attribute lines inside the clip.
                g.translate(0, -MainScreen.cameraSub.yCam);
            }
        }
        if (!GameCanvas.isSmallScreen) {
            for (int i = 0; i < GameScreen.player.mInfoChar.length; i++) {
                MainInfoItem in = GameScreen.player.mInfoChar[i];
                if (in.id >= 23 && in.id <= 26) {
                    continue;
                }
                mFont f = setTextColor(MainItem.colorInfoItem[in.id]);
                String str = MainItem.nameInfoItem[in.id] + ": " + MainItem.getPercent(MainItem.isPercentInfoItem[in.id], in.value);
                f.drawString(g, str, x_cur, y_cur, 0, true);

                // Adds up, over all active buffs, every buff entry whose id matches this
                // attribute; buffs with no entries are skipped.
                MainBuff buff;
                int up = 0;
                if (GameScreen.player.vecBuff != null) {
                    for (int j = 0; j < GameScreen.player.vecBuff.size(); j++) {
                        buff = (MainBuff) GameScreen.player.vecBuff.elementAt(j);
                        if (buff.minfo == null) {
                            continue;
                        }
                        for (int k = 0; k < buff.minfo.length; k++) {
                            if (in.id == buff.minfo[k].id) {
                                up += buff.minfo[k].value;
                            }
                        }
                    }
                }
                if (up != 0) {
                    mFont fUp = mFont.tahoma_7_green;
                    String strUp;
                    // Gains are drawn in green with a plus sign and losses in red, just after the
                    // attribute text.
                    if (up > 0) {
                        strUp = " +" + MainItem.getPercent(MainItem.isPercentInfoItem[in.id], up);
                    } else {
                        strUp = " " + MainItem.getPercent(MainItem.isPercentInfoItem[in.id], up);
                        fUp = mFont.tahoma_7_red;
                    }
                    fUp.drawString(g, " " + strUp, x_cur + mFont.tahoma_7_white.getWidth(str), y_cur, 0, true);
                }

                y_cur += GameCanvas.hText;

            }

        } else {
            // Small screens draw only a title here; the full list opens as a dialog from
            // updatekey.
            mFont.tahoma_7b_white.drawString(g, T.info, x_cur + wblack / 2, y_cur - GameCanvas.hText / 2, 2, true);
        }

        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();
    }

    /**
     * Treats number times diem as hundredths of a percent and formats it with up to two decimals.
     * Examples: 20*5 = 100 gives "+1%", 20*7 = 140 gives "+1.4%", 2*7 = 14 gives "+0.14%".
     */
    public String setpercent(int number, int diem) {
        int tolal = number * diem, tp;
        String ret = "";
        if (tolal % 100 == 0) {
            ret = "+" + (tolal / 100) + "%";
        } else if ((tolal % 10) == 0) {
            tp = tolal;
            tp = tp % 100;
            tp = tp / 10;
            ret = "+" + (tolal / 100) + "." + tp + "%";
        } else {
            tp = tolal;
            int tp1, tp2;
            tp1 = tp % 100;
            tp1 = tp1 / 10;
            tp2 = tp % 10;
            ret = "+" + (tolal / 100) + "." + tp1 + tp2 + "%";
        }
        return ret;
    }

    @Override
    public void update() {
        // On touch the list handles dragging and its position is copied to the camera that paint
        // uses.
        if (GameCanvas.isTouch) {
            list.moveCamera();
            list.update_Pos_UP_DOWN();
            GameScreen.cameraSub.yCam = list.cmx;
        } else {
            MainScreen.cameraSub.UpdateCamera();
        }
        if (!GameCanvas.isTouch) {
            // The center command follows the point count and selection each frame, so it
            // disappears once points run out.
            if (Player.diemTiemNang > 0 && idSelect != 4) {
                if (center == null) {
                    center = cmdSetPoint;
                }
            } else if (center != null) {
                center = null;
            }
        }
        // The countdown pauses while a dialog is open, so the focus box stays on the row being
        // edited.
        if (timePaintFocus > 0 && GameCanvas.currentDialog == null) {
            timePaintFocus--;
        }
    }

    @Override
    public void updatePointer() {

        if (GameCanvas.isPointerSelect) {
            // Hit-tests the four stat boxes with padded areas; a tap selects the row, starts
            // spending at once and consumes the pointer event.
            for (int i = 0; i < 4; i++) {
                int xImg = xBegin + w4 - w4 / 4 + xplus;
                int yImg = yBegin + GameCanvas.hText + 4 + i * hitem;

                if (!GameCanvas.isPoint(xImg - 2 - plusTouch / 2, yImg + plusTouch + 2 - 5 - plusTouch / 2, 32 + plusTouch, 21 + plusTouch)) {
                    continue;
                }
                idSelect = i;
                cmdSetPoint.perform();
                GameCanvas.isPointerSelect = false;
                timePaintFocus = 10;
                break;
            }
        }

        super.updatePointer();
    }

    @Override
    public void updatekey() {
        // Focus 1 means key input moves within this tab's rows rather than between tabs.
        if (Focus == 1) {
            if (idSelect == 4) {
                // On small screens the panel row opens the attribute dialog and selection returns
                // to row 3.
                if (GameCanvas.isSmallScreen) {
                    idSelect = 3;
                    GameCanvas.start_Show_Dialog(strInfoSmall, T.info);
                } else {
                    if (GameCanvas.keyMyHold[2]) {
                        // Scrolling up past the top hands selection back to the last stat row.
                        xCamInfo -= GameCanvas.hText;
                        if (xCamInfo < 0) {
                            idSelect = 3;
                        }
                        GameCanvas.clearKeyHold(2);
                        GameScreen.cameraSub.moveCamera(0, xCamInfo);
                    } else if (GameCanvas.keyMyHold[8]) {
                        xCamInfo += GameCanvas.hText;
                        // Scrolling down stops at hmax, the same range init computed.
                        if (xCamInfo > this.hmax) {
                            xCamInfo = this.hmax;
                        }
                        GameCanvas.clearKeyHold(8);
                        GameScreen.cameraSub.moveCamera(0, xCamInfo);
                    }
                }
            } else {
                if (GameCanvas.keyMyHold[2]) {
                    idSelect--;
                    GameCanvas.clearKeyHold(2);
                } else if (GameCanvas.keyMyHold[8]) {
                    idSelect++;
                    GameCanvas.clearKeyHold(8);
                } else if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
                    Focus = 0;
                    GameCanvas.clearKeyHold(4);
                    GameCanvas.clearKeyHold(6);
                }
                // Highest row is the last stat, plus the panel row when there is something to
                // scroll.
                int maxSelect = T.mKyNang.length - 1;
                if (hmax > 0) {
                    maxSelect++;
                }
                idSelect = resetSelect(idSelect, maxSelect, false);
                // Cleared on each stat-row frame, so entering the panel always starts scrolling
                // from the top.
                xCamInfo = 0;
            }
        }
        super.updatekey();
    }
}
