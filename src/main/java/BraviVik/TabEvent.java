/*
 * Shows the player's inventory as a scrolling tree of item slots, with a delayed info popup for
 * the selected item. The constructor computes each slot's position into the static XYpaint and
 * picks a connector style per slot, then init sizes the scroll camera from the last slot's
 * position. Each frame update advances timePaintInfo, and when it reaches timeRequest,
 * setPaintInfo builds the popup text and position for idSelect. paint draws the slots through the
 * camera offset and then the popup. Touch input goes through updatePointer and keys through
 * updatekey, and both reset timePaintInfo on a selection change so the popup is rebuilt after the
 * delay.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.Player;

import GameScreen.GameScreen;
import GameScreen.MainScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

public class TabEvent extends MainTabNew {

    /**
     * Per slot: [0] is the slot's horizontal centre and [1] its top edge, in scrolled content
     * coordinates. paint subtracts the camera offset through translate, and updatePointer
     * subtracts it explicitly for hit tests.
     */
    public static int[][] XYpaint;
    /**
     * Static, and reassigned in the constructor to the inventory vector itself, so the tab reads
     * the live inventory rather than a snapshot.
     */
    public static mVector vecItem = new mVector();
    int hcmd;
    int idSelect;
    ListNew list;
    mVector vecListCmd;
    /**
     * Slot edge in pixels; rows are spaced sizeKill * 2 = 44 px apart.
     */
    int sizeKill = 22;
    boolean isSaveSkill = false;
    /**
     * Replaced in the constructor by the inventory size; it bounds XYpaint, stylePaint and the
     * paint loop.
     */
    public int MaxItem = 21;
    int[] stylePaint = new int[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1};
    int hKill = 4;

    public TabEvent(String nameTab) {
        MaxItem = MainItem.VecInvetoryPlayer.size();

        typeTab = -1;
        this.nameTab = nameTab;
        xBegin = xTab + wOneItem + wOne5 * 3 + wblack % 8 / 2;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        XYpaint = mSystem.new_M_Int(MaxItem, 2);

        int r = 0;
        int dy = yBegin + wOneItem / 2 + GameCanvas.hText;

        // first slot is centered, the rest are laid out two per row
        while (r < MaxItem) {
            // Slot 0 sits alone in a centred row. After it, an odd index starts a row in the left
            // quarter column and the next even index fills the right three-quarter column and
            // advances dy. For example, slots 1 and 2 share dy0 + 44, and slots 3 and 4 share dy0
            // + 88.
            if (r == 0) {
                XYpaint[r][0] = xBegin + wblack / 2;
                XYpaint[r][1] = dy;
                dy += sizeKill * 2;
            } else {
                XYpaint[r][1] = dy;
                if (r % 2 == 1) {
                    XYpaint[r][0] = xBegin + wblack / 4;
                } else {
                    XYpaint[r][0] = xBegin + wblack / 4 * 3;
                    dy += sizeKill * 2;
                }
            }
            r++;
        }

        // The ids -1 and 6 come back through commandPointer.
        cmdBack = new iCommand(T.close, -1, this);
        cmdNhanthuong = new iCommand(T.nhan, 6, this);
        wEighth = wblack / 8;
        vecItem = MainItem.VecInvetoryPlayer;
        // init must follow the layout loop, because it reads the last slot's y to set the scroll
        // limit.
        init();
        if (!GameCanvas.isTouch) {
            center = cmdNhanthuong;
        }
        // Connector styles per slot: 1 forks from the centred slot 0 into both columns, 0 is a
        // straight drop, and -1 draws nothing. Each index is set only when the inventory has
        // that entry.
        stylePaint = new int[MaxItem];
        for (int i = 0; i < MaxItem; i++) {
            stylePaint[i] = 0;
        }
        // Example: MaxItem = 5 gives {1, 0, 0, -1, -1}, so the last row has no connector. With
        // MaxItem = 1, slot 0 is first set to 1 and then overwritten with -1.
        if (MaxItem > 0) {
            stylePaint[0] = 1;
            stylePaint[MaxItem - 1] = -1;
        }
        if (MaxItem > 1) {
            stylePaint[MaxItem - 2] = -1;
        }
    }

    @Override
    public void backTab() {
        // Touch starts with nothing selected (-1), while key navigation always needs a current
        // slot (0).
        timePaintInfo = 0;
        if (GameCanvas.isTouch) {
            idSelect = -1;
        } else {
            idSelect = 0;
        }
        super.backTab();
    }

    int wEighth;
    iCommand cmdNhanthuong;

    /**
     * Command buttons are laid out only in side-panel mode (longwidth > 0), on touch, and with a
     * slot selected.
     */
    public void cmdListBig() {
        if (longwidth > 0 && GameCanvas.isTouch && idSelect >= 0) {
            vecListCmd = doMenu();
            setPosCmd(vecListCmd);
        }
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        // Close (-1) leaves the tab; receive (6) only logs the selected index. Every index is
        // still forwarded to the superclass.
        switch (index) {
            case -1:
                backTab();
                break;
            case 6:
                mSystem.println("nhận " + idSelect);
                break;
        }
        super.commandPointer(index, subIndex);
    }

    public mVector doMenu() {
        mVector vecCmd = new mVector("TabSkillsNew menu2");
        vecCmd.addElement(cmdNhanthuong);
        // Buttons take two per row, rounded up: one command gives (1 + 1) / 2 = 1 row of
        // hButtonCmd.
        hcmd = (vecCmd.size() + 1) / 2 * iCommand.hButtonCmd;
        return vecCmd;
    }

    @Override
    public void init() {
        timePaintInfo = 0;
        // Scroll limit is the content height past the visible area. Example: last slot at yBegin +
        // 300 with hblack 200 gives 300 + 22 - 200 + 5 = 127.
        int yEnd = (MaxItem > 0 ? XYpaint[MaxItem - 1][1] : yBegin) - yBegin + sizeKill - hblack + 5;
        MainScreen.cameraSub.setAll(0, yEnd, 0, 0);
        // The list area starts below the header text line and shares the camera's yLimit, so touch
        // scrolling and key scrolling have the same range.
        list = new ListNew(xBegin, yBegin + GameCanvas.hText + 2, wblack, hblack - GameCanvas.hText - 2, 0, 0, MainScreen.cameraSub.yLimit);
        if (!GameCanvas.isTouch) {
            right = cmdBack;
        }
        if (GameCanvas.isTouch) {
            idSelect = -1;
        } else {
            idSelect = 0;
        }
        listContent = null;
    }

    @Override
    public void paint(mGraphics g) {
        // Header text stays outside the clip and is not scrolled.
        mFont.tahoma_7_white.drawString(g, T.diemkynang + Player.diemKyNang, xBegin + 2, yBegin + 3, 0, true);

        // Buttons appear only after the popup delay, and only while no menu or dialog covers the
        // tab, unless a side panel is present.
        if ((!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null || longwidth > 0)
                && timePaintInfo > timeRequest) {
            if (vecListCmd != null) {
                for (int i = 0; i < vecListCmd.size(); i++) {
                    iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                    cmd.paint(g, cmd.xCmd, cmd.yCmd);
                }
            }
        }
        // Clip to the list area and shift by -yCam, so slots can be drawn at their content
        // coordinates.
        g.setClip(xBegin, yBegin + GameCanvas.hText + 2, wblack, hblack - 2 - GameCanvas.hText);
        g.saveCanvas();//camera
        g.ClipRec(xBegin, yBegin + GameCanvas.hText + 2, wblack, hblack - 2 - GameCanvas.hText);
        g.translate(0, -GameScreen.cameraSub.yCam);//camera

        for (int i = 0; i < MaxItem; i++) {
            paintLine(g, i);
            g.setColor(0xff7b6c5c);
            // The 22 px background square's left edge is x - 11, so the slot is centred on
            // XYpaint[i][0].
            g.fillRect(XYpaint[i][0] - sizeKill / 2 - 2 + 2, XYpaint[i][1] - 2 + 2, 22, 22, true);
            Item anim = (Item) vecItem.elementAt(i);

            if (anim != null) {
                // The item is drawn at the slot's centre: x - 11 + 11 = x and y + 11.
                anim.paintItem(g, XYpaint[i][0] - sizeKill / 2 - 2 + sizeKill / 2 + 2, XYpaint[i][1] - 2 + sizeKill / 2 + 2, sizeKill, 0, 0);
            }
            g.drawImage(AvMain.imgHotKey, XYpaint[i][0] - sizeKill / 2 - 2 + 2, XYpaint[i][1] - 2 + 2, 0, true);
            // The highlight frame sits 2 px outside the slot and shows only while this tab holds
            // focus.
            if (i == idSelect && Focus == 1) {
                g.drawImage(AvMain.imgSelect_1, XYpaint[i][0] - sizeKill / 2 - 2, XYpaint[i][1] - 2, 0, true);
            }
        }
        // The canvas state is restored before the popup is drawn, so the popup is neither clipped
        // nor scrolled with the slots.
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();
        if ((!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null || longwidth > 0)
                && timePaintInfo > timeRequest) {
            paintPopupContent(g, false);
        }
    }

    public void paintLine(mGraphics g, int i) {
        // connector lines below the slot, shape chosen by stylePaint
        g.setColor(color[6]);
        // Style 0 is a single vertical line from the slot's bottom, sizeKill + hKill * 2 = 30 px
        // long.
        if (stylePaint[i] == 0) {
            g.fillRect(XYpaint[i][0], XYpaint[i][1] + sizeKill, 1, sizeKill + hKill * 2, true);
        } else if (stylePaint[i] == 1) {
            // Style 1 is an 11 px stem, a horizontal bar spanning ±wEighth * 2 (about ±wblack / 4,
            // which matches the two column centres), and an 11 px drop at each end.
            g.fillRect(XYpaint[i][0], XYpaint[i][1] + sizeKill, 1, sizeKill / 2, true);
            g.fillRect(XYpaint[i][0] - wEighth * 2, XYpaint[i][1] + sizeKill + sizeKill / 2, wEighth * 4 + 1, 1, true);
            g.fillRect(XYpaint[i][0] - wEighth * 2, XYpaint[i][1] + sizeKill + sizeKill / 2 + 1, 1, sizeKill / 2, true);
            g.fillRect(XYpaint[i][0] + wEighth * 2, XYpaint[i][1] + sizeKill + sizeKill / 2 + 1, 1, sizeKill / 2, true);

        } else if (stylePaint[i] == 2) {
            // Style 2 is a shorter, narrower fork spanning ±wEighth.
            g.fillRect(XYpaint[i][0], XYpaint[i][1] + sizeKill, 1, hKill / 2, true);
            g.fillRect(XYpaint[i][0] - wEighth, XYpaint[i][1] + sizeKill + hKill / 2, wEighth * 2 + 1, 1, true);
            g.fillRect(XYpaint[i][0] - wEighth, XYpaint[i][1] + sizeKill + hKill / 2 + 1, 1, hKill / 2 + 4, true);
            g.fillRect(XYpaint[i][0] + wEighth, XYpaint[i][1] + sizeKill + hKill / 2 + 1, 1, hKill / 2 + 4, true);
        }
    }

    @Override
    public void setPaintInfo() {
        try {
            // The popup is built only for a selection inside the item vector; -1 or any index past
            // the end resets the timer instead.
            if (idSelect < vecItem.size() && idSelect != -1) {
                mContent = null;
                mSubContent = null;
                mPlusContent = null;
                // MaxItem was fixed when the tab was built, so this also checks the index against
                // the layout arrays.
                if (idSelect >= MaxItem || idSelect == -1) {
                    timePaintInfo = 0;
                    return;
                }
                Item item = (Item) vecItem.elementAt(idSelect);
                if (item == null) {
                    mContent = null;
                    mPlusContent = null;
                    listContent = null;
                    return;
                }
                name = item.itemName;
                mContent = item.mcontent;

                mcolor = item.mColor;
                mPlusContent = null;
                listContent = null;
                // Side-panel mode: if the text is taller than the panel minus the button rows, a
                // scroll list is made whose limit is the overflow. Example: 10 lines × hText 12 =
                // 120 against 100 − 20 = 80 gives a limit of 40. On touch, text that fits still
                // gets a non-scrolling list.
                if (longwidth > 0) {
                    int lencuaconten = mContent.length;
                    if (GameCanvas.hText * lencuaconten > hMaxContent - hcmd) {
                        listContent = new ListNew(xlongwidth, ylongwidth, longwidth,
                                hMaxContent, 0, 0, GameCanvas.hText * lencuaconten - (hMaxContent - hcmd));
                    } else if (GameCanvas.isTouch) {
                        listContent = new ListNew(xlongwidth, ylongwidth, longwidth,
                                hMaxContent - hcmd, 0, 0, 0);
                    }
                    cmdListBig();
                    return;
                }

                // The floating popup starts 45 px left of the slot centre and is held between x =
                // 2 and w − 92.
                xCon = XYpaint[idSelect][0] - 45;
                if (xCon < 2) {
                    xCon = 2;
                } else {
                    if (xCon + 92 > GameCanvas.w) {
                        xCon = GameCanvas.w - 92;
                    }
                }
                wContent = 130;
                // This is the slot's y on screen. Slots in the upper half of the view get the
                // popup below them; lower slots get it above, raised by the popup height hText ×
                // (lines + 1).
                int yyCon = XYpaint[idSelect][1] - GameScreen.cameraSub.yCam;
                if (yyCon < yBegin + hblack / 2) {
                    // yCon is kept in content coordinates by adding yCam back.
                    yCon = yyCon + sizeKill + 2 + GameScreen.cameraSub.yCam;
                } else {
                    yCon = yyCon + 1 - GameCanvas.hText * (1 + mContent.length) - sizeKill / 2 + GameScreen.cameraSub.yCam;
                }

                // Clamps the popup's bottom, including 8 px padding, above the command bar, and
                // then its top to the camera top.
                if (yCon - GameScreen.cameraSub.yCam + GameCanvas.hText * (1 + mContent.length) + 8 > GameCanvas.h - GameCanvas.hCommand) {
                    yCon = GameCanvas.h - GameCanvas.hCommand - (GameCanvas.hText * (1 + mContent.length) + 8 - GameScreen.cameraSub.yCam);
                }
                if (yCon < GameScreen.cameraSub.yCam) {
                    yCon = GameScreen.cameraSub.yCam;
                }
                int len = mContent.length;
                // Text taller than hMaxContent gets a scroll list limited to the overflow height.
                if (GameCanvas.hText * len > hMaxContent) {
                    listContent = new ListNew(xCon, yCon, wContent, hMaxContent, 0, 0, GameCanvas.hText * len - hMaxContent);
                }

            } else {
                timePaintInfo = 0;
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void update() {
        try {
            // The popup timer runs only while focused. It stops at timeRequest + 2, so
            // setPaintInfo fires exactly once per reset.
            if (Focus == 1) {
                if (listContent != null) {
                    listContent.moveCamera();
                }
                if (timePaintInfo < timeRequest + 2) {
                    timePaintInfo += 1;
                    if (timePaintInfo == timeRequest) {
                        setPaintInfo();
                    }
                }
                if (GameCanvas.isTouch) {
                    list.moveCamera();
                } else {
                    // On keys the camera eases on its own, and the popup is kept at least 4 px
                    // below the view's top.
                    GameScreen.cameraSub.UpdateCamera();

                    if (yCon < GameScreen.cameraSub.yCam + 4) {
                        yCon = GameScreen.cameraSub.yCam + 4;
                    }

                }

            } else {
                timePaintInfo = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePointer() {
        // a touch on the info popup scrolls it and is not passed to the slot list
        boolean isListContentPoin = false;
        // A touch on the popup scrolls it and is not passed to the slot list.
        if (listContent != null && GameCanvas.isPoint(listContent.x, listContent.y,
                listContent.maxW, listContent.maxH)) {
            isListContentPoin = true;
            listContent.update_Pos_UP_DOWN();
        }
        if (GameCanvas.isTouch && !isListContentPoin) {
            list.update_Pos_UP_DOWN();
            // The list's scroll position drives the camera that paint and the hit tests use.
            MainScreen.cameraSub.yCam = list.cmx;
        }
        if (GameCanvas.isPointSelect(xBegin, yBegin, wblack, hblack)) {
            if (!isListContentPoin) {
                for (int i = 0; i < XYpaint.length; i++) {
                    // The hit box is sizeKill + 4 = 26 px, converted to screen y by subtracting
                    // yCam.
                    if (GameCanvas.isPoint(XYpaint[i][0] - sizeKill / 2 - 2, XYpaint[i][1] - 2 - MainScreen.cameraSub.yCam, sizeKill + 4, sizeKill + 4)) {
                        // A first tap selects the slot and restarts the popup delay. A second tap
                        // on the same slot opens the command menu when there is no side panel.
                        if (i != idSelect) {
                            listContent = null;
                            idSelect = i;
                            timePaintInfo = 0;
                        } else {
                            if (longwidth == 0) {
                                if (idSelect == -1) {
                                    return;
                                }
                                mVector vecMenu = new mVector("TabSkillsNew vecmenu2");
                                vecMenu = doMenu();
                                if (vecMenu != null && vecMenu.size() > 0) {
                                    GameCanvas.menu2.startAt(vecMenu, 2, T.kynang, false, null);
                                }
                            }
                        }
                        // The pointer select is consumed so the superclass does not act on it as
                        // well.
                        GameCanvas.isPointerSelect = false;
                        cmdListBig();
                        break;

                    }

                }
                // Without a side panel, any tap in the list area restarts the popup delay.
                if (longwidth == 0) {
                    timePaintInfo = 0;
                }
                GameCanvas.isPointerSelect = false;
            }
        }

        // Button presses are accepted only once the popup and its buttons are showing.
        if (vecListCmd != null && timePaintInfo > timeRequest) {
            for (int j = 0; j < vecListCmd.size(); j++) {
                iCommand Cmd = (iCommand) vecListCmd.elementAt(j);
                Cmd.updatePointer();
            }
        }
        super.updatePointer();
    }

    @Override
    public void updatekey() {
        // The previous selection, used to detect a change after all keys are handled.
        int Temps = idSelect;

        if (GameCanvas.keyMyHold[5]) {
            System.out.println("nhan thuong " + idSelect);
            GameCanvas.clearKeyHold();
        }
        // Key 13 closes the tab and returns to the game screen.
        if (GameCanvas.keyMyHold[13]) {
            backTab();
            GameCanvas.game.Show();
            GameCanvas.clearKeyHold();
        }
        // If nothing is selected, the first arrow press only selects slot 0 and is consumed.
        if (GameCanvas.keyMyHold[2]
                || GameCanvas.keyMyHold[8]
                || GameCanvas.keyMyHold[4]
                || GameCanvas.keyMyHold[6]) {
            TabScreenNew.timeRepaint = 10;
            if (idSelect == -1) {
                GameCanvas.clearKeyHold();
                idSelect = 0;
                return;
            }


        }
        // While a popup scroll list exists, up and down scroll it one text line at a time, clamped
        // to 0..cmxLim, instead of moving the selection.
        if (listContent != null) {
            if (GameCanvas.keyMyHold[2]) {
                if (listContent.cmtoX > 0) {
                    listContent.cmtoX -= GameCanvas.hText;
                } else {
                    listContent.cmtoX = 0;
                }
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                if (listContent.cmtoX < listContent.cmxLim) {
                    listContent.cmtoX += GameCanvas.hText;
                } else {
                    listContent.cmtoX = listContent.cmxLim;
                }
                GameCanvas.clearKeyHold(8);
            }
        } else {
            if (GameCanvas.keyMyHold[2])// len
            {
                // Up and down move by 2, one row in the two-column layout, clamped to the ends.
                idSelect -= 2;
                if (idSelect < 0) {
                    idSelect = 0;
                }
                TabScreenNew.timeRepaint = 10;

                GameCanvas.clearKeyHold(2);

            } else if (GameCanvas.keyMyHold[8])// xuong
            {
                TabScreenNew.timeRepaint = 10;

                idSelect += 2;
                if (idSelect > vecItem.size() - 1) {
                    idSelect = vecItem.size() - 1;
                }
                GameCanvas.clearKeyHold(8);
            }
        }

        if (GameCanvas.keyMyHold[4]) {
            TabScreenNew.timeRepaint = 10;
            // Left and right move by one slot.
            idSelect--;
            if (idSelect <= 0) {
                idSelect = 0;
            }

            GameCanvas.clearKeyHold(4);
        } else if (GameCanvas.keyMyHold[6]) {
            TabScreenNew.timeRepaint = 10;
            if (idSelect < vecItem.size() - 1) {
                idSelect++;
            }
            GameCanvas.clearKeyHold(6);

        }
        if (idSelect >= 0) {
            idSelect = resetSelect(idSelect, MaxItem - 1, false);
            // On a change the popup is dropped and its delay restarted. The camera is aimed at the
            // selected slot's y − yBegin − hblack / 2, which places the slot mid-view.
            if (idSelect != Temps) {
                if (idSelect >= 0 && idSelect <= vecItem.size() - 1) {
                    listContent = null;
                    cmdListBig();
                    timePaintInfo = 0;
                    MainScreen.cameraSub.moveCamera(0, XYpaint[idSelect][1] - yBegin - hblack / 2);
                    Item item = (Item) vecItem.elementAt(idSelect);
                }
            }
            super.updatekey();
        } else {
            idSelect = -1;
        }
    }
}
