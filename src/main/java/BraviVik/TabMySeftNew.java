package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainInfoItem;
import GameObjects.Player;

import GameScreen.GameScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.MainTemplateItem;
import Model.T;

import netcommand.global.GlobalService;

/**
 * Equipment tab (tab 1): the player figure, hp and PK points on the left of the divider; damage,
 * defence and resistances on the right; under them two pages of 6x2 worn-item slots
 * (Item.VecEquipPlayer by slot: page 1 holds slots 0-11, page 2 slots 12-23). A slot shows its
 * item's info; "change" lists the inventory items that fit the slot (Use_Item), "take off" sends
 * the worn item's own id (the server puts it back in the inventory).
 */
public class TabMySeftNew extends MainTabNew {

    /** Slots on one page (6 x 2). */
    public static byte maxSize = 12;
    /** Offset of the divider between figure and stats. */
    public static int delta;

    static final int NUM_W = 6;

    /** The selected slot of the page (-1 none) and the first slot of the page (0 or maxSize). */
    int idSelect, indexTab;
    /** Top left of the slots. */
    int xSlot, ySlot;
    int hcmd;
    Item itemSelect;
    mVector vecListCmd;
    /** The inventory items "change" offered, by menu row. */
    mVector vecFit = new mVector("TabMySeftNew fit");
    iCommand cmdMenu, cmdChange, cmdTakeOff, cmdNext, cmdPrev;

    public TabMySeftNew(String name) {
        typeTab = EQUIP;
        nameTab = name;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        xSlot = xBegin + (wblack - NUM_W * wOneItem) / 2;
        ySlot = yBegin + hblack - 2 * wOneItem - wOne5;
        cmdBack = new iCommand(T.back, -1, this);
        if (GameCanvas.isTouch) {
            cmdBack.caption = T.close;
        }
        cmdMenu = new iCommand(T.select, 0, this);
        cmdChange = new iCommand(T.chuyensang, 1, this);
        cmdTakeOff = new iCommand(T.layra, 2, this);
        cmdNext = new iCommand(T.trangbi2, 3, this);
        cmdPrev = new iCommand(T.trangbi1, 4, this);
        if (GameCanvas.isTouch) {
            // both pages' buttons share one place above the slots; only the one of the page shows
            cmdNext.setPos(xSlot + 30, ySlot - 12, PaintInfoGameScreen.fraButton2, cmdNext.caption);
            cmdPrev.setPos(xSlot + 30, ySlot - 12, PaintInfoGameScreen.fraButton2, cmdPrev.caption);
        }
        init();
    }

    @Override
    public void init() {
        idSelect = GameCanvas.isTouch ? -1 : 0;
        timePaintInfo = 0;
        itemSelect = null;
        listContent = null;
        vecListCmd = null;
        if (!GameCanvas.isTouch) {
            right = cmdBack;
            center = cmdMenu;
        }
    }

    @Override
    public void backTab() {
        Focus = 0;
        idSelect = GameCanvas.isTouch ? -1 : 0;
        super.backTab();
    }

    /** The slot the selection stands for (page offset added). */
    int slot() {
        return indexTab + idSelect;
    }

    /** The slot an inventory item is worn in (-1 a ring: slot 3 or 9; -2 none). */
    static int slotOf(Item it) {
        return it.type_Only_Item < 12 ? MainTemplateItem.mItem_Rotate_Tem_Equip[it.type_Only_Item] : -2;
    }

    /** Equipment of the player's class (or of every class, 4) worn in that slot. */
    static boolean isFit(Item it, int slot) {
        if (it.ItemCatagory != 3 || it.classcharItem != 4 && it.classcharItem != GameScreen.player.clazz) {
            return false;
        }
        int s = slotOf(it);
        return s == slot || s == -1 && (slot == MainTemplateItem.I_NHAN1 || slot == MainTemplateItem.I_NHAN2);
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case -1:
                backTab();
                break;
            case 0:
                GameCanvas.menu2.startAt(doMenu(), 2, T.tabtrangbi, false, null);
                break;
            case 1: // the inventory items that fit the slot, as a menu
                vecFit.removeAllElements();
                mVector menu = new mVector("TabMySeftNew change");
                for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
                    Item it = (Item) Item.VecInvetoryPlayer.elementAt(i);
                    if (isFit(it, slot())) {
                        menu.addElement(new iCommand(it.itemName, 5, vecFit.size(), this));
                        vecFit.addElement(it);
                    }
                }
                if (menu.size() == 0) {
                    GameCanvas.start_Ok_Dialog(T.khongcovatphanphuhop);
                } else {
                    GameCanvas.menu2.startAt(menu, 2, T.chuyensang, false, null);
                }
                break;
            case 2:
                if (itemSelect != null) {
                    GlobalService.gI().Use_Item((byte) itemSelect.Id, (byte) slot());
                }
                break;
            case 3:
            case 4:
                indexTab = index == 3 ? maxSize : 0;
                timePaintInfo = 0;
                listContent = null;
                if (!GameCanvas.isTouch) {
                    idSelect = 0;
                }
                break;
            case 5:
                if (subIndex < vecFit.size()) {
                    Item it = (Item) vecFit.elementAt(subIndex);
                    GlobalService.gI().Use_Item((byte) it.Id, (byte) slot());
                }
                break;
        }
        super.commandPointer(index, subIndex);
    }

    /** Change, take off (a worn item), and on keypads the other page. */
    public mVector doMenu() {
        mVector v = new mVector("TabMySeftNew menu");
        if (idSelect >= 0) {
            v.addElement(cmdChange);
            if (itemSelect != null) {
                v.addElement(cmdTakeOff);
            }
        }
        if (!GameCanvas.isTouch) {
            v.addElement(indexTab == 0 ? cmdNext : cmdPrev);
        }
        hcmd = (v.size() + 1) / 2 * iCommand.hButtonCmd;
        return v;
    }

    /** Touch layouts with the side panel show the slot's commands there. */
    public void cmdListBig() {
        if (longwidth > 0 && GameCanvas.isTouch && idSelect >= 0) {
            vecListCmd = doMenu();
            setPosCmd(vecListCmd);
        }
    }

    @Override
    public void paint(mGraphics g) {
        Player p = GameScreen.player;
        int xDiv = xBegin + wblack / 5 * 2 + delta;
        int xFig = (xBegin + xDiv) / 2;
        p.paintShowPlayer(g, xFig, yBegin + 60, 0);
        mFont.tahoma_7_white.drawString(g, "HP: " + p.hp + "/" + p.maxHp, xFig, yBegin + 64, 2, false);
        mFont.tahoma_7_white.drawString(g, "PK: " + p.pkPoints, xFig, yBegin + 64 + GameCanvas.hText, 2, false);
        g.setColor(color[6]);
        g.fillRect(xDiv, yBegin + 4, 1, ySlot - yBegin - 30, false);
        // right: the stat lines the stats tab leaves to this tab (ids 23 to 26), then resistances
        int y = yBegin + 4;
        g.setClip(xDiv + 2, yBegin, xBegin + wblack - xDiv - 2, ySlot - yBegin - 24);
        for (int i = 0; p.mInfoChar != null && i < p.mInfoChar.length; i++) {
            MainInfoItem in = p.mInfoChar[i];
            if (in.id >= 23 && in.id <= 26) {
                setTextColor(Item.colorInfoItem[in.id]).drawString(g, Item.nameInfoItem[in.id] + ": "
                        + Item.getPercent(Item.isPercentInfoItem[in.id], in.value), xDiv + 4, y, 0, false);
                y += GameCanvas.hText;
            }
        }
        for (int i = 0; i < p.mKhangChar.length; i++) {
            if (p.mKhangChar[i] != null) {
                mFont.tahoma_7_white.drawString(g, p.mKhangChar[i], xDiv + 4, y, 0, false);
                y += GameCanvas.hText;
            }
        }
        GameCanvas.resetTrans(g);
        for (int i = 0; i < maxSize; i++) {
            int xx = xSlot + i % NUM_W * wOneItem;
            int yy = ySlot + i / NUM_W * wOneItem;
            Item it = (Item) Item.VecEquipPlayer.get("" + (indexTab + i));
            if (it != null) {
                it.paintItem(g, xx + wOneItem / 2, yy + wOneItem / 2, wOneItem, 0, 0);
            } else if (indexTab < maxSize) {
                // the empty slot's picture, one 20 px cell per slot
                g.drawRegion(imgTab[6], 0, i * 20, 20, 20, 0, xx + wOneItem / 2, yy + wOneItem / 2, 3, false);
            }
            g.setColor(color[4]);
            g.drawRect(xx, yy, wOneItem, wOneItem, false);
        }
        if (idSelect >= 0 && Focus == 1) {
            int xx = xSlot + idSelect % NUM_W * wOneItem;
            int yy = ySlot + idSelect / NUM_W * wOneItem;
            g.setColor(color[3]);
            g.drawRect(xx, yy, wOneItem, wOneItem, false);
            g.setColor(color[2]);
            g.drawRect(xx + 1, yy + 1, wOneItem - 2, wOneItem - 2, false);
        }
        if (GameCanvas.isTouch) {
            (indexTab < maxSize ? cmdNext : cmdPrev).paint(g, cmdNext.xCmd, cmdNext.yCmd);
        }
        if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && Focus == 1 && timePaintInfo > timeRequest) {
            if (itemSelect != null && name != null) {
                paintPopupContent(g, false);
            }
            for (int i = 0; vecListCmd != null && i < vecListCmd.size(); i++) {
                iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                cmd.paint(g, cmd.xCmd, cmd.yCmd);
            }
        }
    }

    /** The info of the item in the selected slot: in the side panel, or a popup over the slots. */
    @Override
    public void setPaintInfo() {
        mContent = null;
        mSubContent = null;
        mPlusContent = null;
        listContent = null;
        isPet = false;
        name = null;
        cmdListBig();
        Item it = itemSelect;
        if (it == null || it.setNameNull()) {
            return;
        }
        name = it.itemName;
        colorName = it.colorNameItem;
        mContent = it.mcontent;
        mcolor = it.mColor;
        mPlusContent = it.mPlusContent;
        mPlusColor = it.mPlusColor;
        moreInfoconten = it.moreContenGem;
        int size = 1 + (mContent != null ? mContent.length : 0) + (mPlusContent != null ? mPlusContent.length : 0);
        if (longwidth > 0) {
            if (GameCanvas.hText * size > hMaxContent - hcmd) {
                listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, GameCanvas.hText * size - (hMaxContent - hcmd));
            } else if (GameCanvas.isTouch) {
                listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, 0);
            }
            return;
        }
        wContent = it.sizeW;
        xCon = xSlot + idSelect % NUM_W * wOneItem + wOneItem / 2 - wContent / 2;
        if (xCon + wContent > GameCanvas.w) {
            xCon = GameCanvas.w - wContent;
        }
        if (xCon < 0) {
            xCon = 0;
        }
        yCon = ySlot - GameCanvas.hText * (size + 1) - 8;
        if (yCon < 4) {
            yCon = 4;
        }
        if (GameCanvas.hText * (size + 1) > hMaxContent) {
            listContent = new ListNew(xCon, yCon, wContent, hMaxContent, 0, 0, GameCanvas.hText * (size + 1) - hMaxContent);
        }
    }

    @Override
    public void update() {
        if (Focus != 1) {
            timePaintInfo = 0;
            return;
        }
        if (listContent != null) {
            listContent.moveCamera();
        }
        // what the slot holds changes with each wearing (15)
        Item it = idSelect >= 0 ? (Item) Item.VecEquipPlayer.get("" + slot()) : null;
        if (it != itemSelect) {
            itemSelect = it;
            timePaintInfo = 0;
            listContent = null;
        }
        if (idSelect >= 0 && timePaintInfo < timeRequest + 2) {
            timePaintInfo++;
            if (timePaintInfo == timeRequest) {
                setPaintInfo();
            }
        } else if (itemSelect != null && mContent != itemSelect.mcontent) {
            setPaintInfo();
        }
        if (itemSelect != null && itemSelect.mcontent == null) {
            // ask the server for the item details now and then while they are missing
            if (itemSelect.timeupdateMore % 100 == 3) {
                GlobalService.gI().Item_More_Info((byte) 0, (byte) itemSelect.Id);
            }
            itemSelect.timeupdateMore++;
        }
    }

    @Override
    public void updatePointer() {
        boolean isCmd = false;
        if (listContent != null && GameCanvas.isPoint(listContent.x, listContent.y, listContent.maxW, listContent.maxH)) {
            listContent.update_Pos_UP_DOWN();
            isCmd = true;
        }
        if (GameCanvas.isTouch) {
            (indexTab < maxSize ? cmdNext : cmdPrev).updatePointer();
        }
        if (!isCmd && GameCanvas.isPointSelect(xSlot, ySlot, NUM_W * wOneItem, 2 * wOneItem)) {
            int i = (GameCanvas.px - xSlot) / wOneItem + (GameCanvas.py - ySlot) / wOneItem * NUM_W;
            if (i >= 0 && i < maxSize) {
                if (i != idSelect) {
                    idSelect = i;
                    timePaintInfo = 0;
                    listContent = null;
                    itemSelect = (Item) Item.VecEquipPlayer.get("" + slot());
                    cmdListBig();
                } else if (longwidth == 0) {
                    // a second tap opens the commands when there is no side panel
                    commandPointer(0, 0);
                }
                Focus = 1;
            }
            GameCanvas.isPointerSelect = false;
        }
        if (vecListCmd != null && timePaintInfo > timeRequest) {
            for (int i = 0; i < vecListCmd.size(); i++) {
                ((iCommand) vecListCmd.elementAt(i)).updatePointer();
            }
        }
        super.updatePointer();
    }

    @Override
    public void updatekey() {
        if (Focus == 1) {
            int last = idSelect;
            if (GameCanvas.keyMyHold[2]) {
                if (idSelect >= NUM_W) {
                    idSelect -= NUM_W;
                }
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                if (idSelect < maxSize - NUM_W) {
                    idSelect += NUM_W;
                }
                GameCanvas.clearKeyHold(8);
            } else if (GameCanvas.keyMyHold[4]) {
                // left on the first column hands the focus back to the tab strip
                if (idSelect % NUM_W == 0) {
                    Focus = 0;
                } else {
                    idSelect--;
                }
                GameCanvas.clearKeyHold(4);
            } else if (GameCanvas.keyMyHold[6]) {
                idSelect++;
                GameCanvas.clearKeyHold(6);
            }
            idSelect = resetSelect(idSelect, maxSize - 1, false);
            if (idSelect != last) {
                TabScreenNew.timeRepaint = 10;
                timePaintInfo = 0;
                listContent = null;
            }
        }
        super.updatekey();
    }
}
