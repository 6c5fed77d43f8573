/*
 * Shows another player's profile as a modal panel: name, clan icon, level, HP, character and pet
 * sprites, and a grid of equipment slots read from the static vecEquipShow table. The static
 * showObject, showPet and vecEquipShow are filled by other code before the screen appears;
 * init(type) picks the softkeys for plain view or challenge mode, and Show resets the selection.
 * Each update advances a shared tooltip timer through updateContent, which later fills maintab via
 * setPaintInfo and setYCon and asks the server for missing item details. Softkeys go to
 * commandTab, the social menu to commandMenu, and the buy and page buttons to commandPointer.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainObject;
import GameObjects.PetItem;
import GameObjects.Player;

import BraviVik.ListNew;
import BraviVik.MainTabNew;
import BraviVik.TabMySeftNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class Info_Other_Player extends MainScreen {

    /**
     * Field initializers have already run here, so wScreen is 180, or 160 on small screens, and
     * wsize is the tab cell size. The panel is a wScreen square centred on the canvas; e.g. hw=120
     * and wScreen=180 give xbegin=30. The equipment grid is numW cells wide, centred horizontally
     * and starting two thirds of the way down (180/3*2 = 120 px).
     */
    public Info_Other_Player() {
        if (GameCanvas.isSmallScreen) {
            wScreen = 160;
        }
        hitem = 12;
        numW = 6;
        numH = 2;
        xbegin = GameCanvas.hw - wScreen / 2;
        ybegin = GameCanvas.hh - wScreen / 2;
        if (!GameCanvas.isTouch) {
            // On keypad devices the panel is lifted by half a button height to leave room for the
            // softkey bar.
            ybegin -= iCommand.hButtonCmd / 2;
        }
        xEquip = xbegin + wScreen / 2 - numW * wsize / 2;
        yEquip = ybegin + wScreen / 3 * 2;

        // The index values line up with the switch cases: -1 close, 0 menu and 1 accept in
        // commandTab; 0 to 4 in commandMenu; the three commands built with this in commandPointer.
        cmdClose = new iCommand(T.close, -1);
        cmdMenu = new iCommand(T.menu, 0);
        cmdChat = new iCommand(T.trochuyen, 0);
        cmdAddF = new iCommand(T.addFriend, 1);
        cmdParty = new iCommand(T.moiParty, 2);
        cmdBuy_Sell = new iCommand(T.buySell, 3);
        cmdThachDau = new iCommand(T.thachdau, 4);
        cmdOkThachDau = new iCommand(T.chapnhan, 1);
        if (GameCanvas.isTouch) {
            cmdOkThachDau.setPos(xbegin + wScreen / 2, ybegin + wScreen + iCommand.hButtonCmd / 2, null, cmdOkThachDau.caption);
            cmdClose.setPos(xbegin + wScreen - 12, ybegin + 10, PaintInfoGameScreen.fraCloseMenu, "");
        }
        cmdBuyFastionItem = new iCommand(T.buy, 0, this);
        cmdnext = new iCommand(T.trangbi2, 1, this);
        cmdback = new iCommand(T.trangbi1, 2, this);

        if (GameCanvas.isTouch) {
            // Next and back share one position; paint and update only handle the one that matches
            // the current page.
            cmdnext.setPos(xbegin + iCommand.wButtonCmd / 2, yEquip - iCommand.hButtonCmd / 2, PaintInfoGameScreen.fraButton2, cmdnext.caption);
            cmdback.setPos(xbegin + iCommand.wButtonCmd / 2, yEquip - iCommand.hButtonCmd/ 2, PaintInfoGameScreen.fraButton2, cmdback.caption);
        }

        if (!GameCanvas.isTouch) {
            // On keypads the centre softkey starts as the page toggle; commandPointer swaps it
            // between next and back.
            center = cmdnext;
        }
    }

    //tabcommand
    iCommand cmdClose, cmdMenu, cmdChat, cmdAddF, cmdParty, cmdBuy_Sell, cmdThachDau, cmdOkThachDau, cmdBuyFastionItem, cmdnext, cmdback;

    /**
     * Builds the social menu. A party invite is only offered when the local player has no party or
     * fewer than 5 members. A challenge is only offered in VIEW mode and when LoadMap.typeMap is
     * not 1.
     */
    private void doMenu() {
        mVector vec = new mVector("Info_Other_Player menu");
        vec.addElement(cmdChat);
        vec.addElement(cmdAddF);
        if (Player.party == null || Player.party.vecPartys.size() < 5) {
            vec.addElement(cmdParty);
        }
        vec.addElement(cmdBuy_Sell);
        if (type == VIEW && LoadMap.typeMap != 1) {
            vec.addElement(cmdThachDau);
        }
        GameCanvas.menu2.startAt(vec, 2, T.giaotiep, false, null);
    }

    @Override
    public void Show(MainScreen lastScreen) {
        super.Show(lastScreen);
        if (!GameCanvas.isTouch) {
            idSelect = 0;
            MainTabNew.timePaintInfo = 0;
            itemSelect = (Item) vecEquipShow.get("" + (idSelect + indexTab));
        } else {
            idSelect = -1;
            itemSelect = null;
        }
        maintab.listContent = null;
    }

    Item itemSelect;
    public static PetItem showPet = new PetItem();
    public static MainObject showObject = new MainObject();
    /**
     * Slot contents keyed by the decimal string of slot number plus page offset, e.g. slot 3 on
     * page two is "15".
     */
    public static mHashtable vecEquipShow = new mHashtable();

    @Override
    public void commandMenu(int index, int subIndex) {
        switch (index) {
            case 0:
                GameCanvas.msgchat.addNewChat(showObject.name, "", "", (byte) 0, true);
                GameCanvas.start_Chat_Dialog();
                break;
            case 1:
                GlobalService.gI().Friend((byte) 0, showObject.name);
                break;
            case 2:
                GlobalService.gI().Party((byte) 1, showObject.name);

                break;
            case 3:
                GlobalService.gI().Buy_Sell((byte) 0, showObject.name, (byte) 0, (short) 0, 0);
                break;
            case 4:
                // thach dau
                GlobalService.gI().Thach_Dau((byte) 0, showObject.name);
                break;
        }
        super.commandMenu(index, subIndex);
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        Item item = (Item) vecEquipShow.get("" + (idSelect + indexTab));
        switch (index) {
            case 0:
                if (item != null) {
                    GlobalService.gI().do_Buy_Sell_Item(5, null, "", (short) showObject.ID, item.Id, (byte) 0);
                    mSystem.println("send buy fastion item to sv " + item.Id + " " + showObject.ID);
                }
                break;
            case 1:
                indexTab = 12;
                if (!GameCanvas.isTouch) {
                    center = cmdback;
                }
                break;
            case 2:
                indexTab = 0;
                if (!GameCanvas.isTouch) {
                    center = cmdnext;
                }
                break;
        }
    }

    public static byte VIEW = 0, THACH_DAU = 1;
    public static byte THACH_DAU_INFO = 100;
    byte type;
    /**
     * Page offset added to slot numbers: 0 for the first equipment page, 12 for the second.
     */
    int indexTab = 0;

    /**
     * Any type other than THACH_DAU is stored as VIEW. In challenge mode the centre key becomes
     * the accept button, which replaces the keypad page toggle. The left menu softkey exists only
     * on keypads.
     */
    public void init(byte type) {
        if (GameCanvas.isTouch) {
            center = null;
        }
        this.type = type;
        if (type == THACH_DAU) {
            if (!GameCanvas.isTouch) {
                right = cmdClose;
                center = cmdOkThachDau;
                left = cmdMenu;
            } else {
                center = cmdOkThachDau;
                right = cmdClose;
            }
        } else {
            this.type = VIEW;
            if (!GameCanvas.isTouch) {
                right = cmdClose;
                left = cmdMenu;
            } else {
                right = cmdClose;
            }
        }
    }

    @Override
    public void commandTab(int index, int subIndex) {
        switch (index) {
            case -1:
                if (lastScreen.lastScreen != null) {
                    lastScreen.Show(lastScreen.lastScreen);
                } else {
                    lastScreen.Show();
                }
                break;
            case 0:
                doMenu();
                break;
            case 1:
                GlobalService.gI().Thach_Dau((byte) 1, showObject.name);
                break;
        }
        super.commandTab(index, subIndex);
    }
    MainTabNew maintab = new MainTabNew();
    int wScreen = 180;
    int wsize = MainTabNew.wOneItem;

    @Override
    public void paint(mGraphics g) {
        // The previous screen is painted first, so this panel draws as an overlay; nothing more is
        // drawn when another screen is current.
        lastScreen.paint(g);
        if (GameCanvas.currentScreen != this) {
            return;
        }
        GameCanvas.resetTrans(g);
        paintFormList(g, xbegin, ybegin, wScreen, wScreen, showObject.name);
        // paint showPlayer
        int x = xbegin + 10;
        int y = ybegin + GameCanvas.hCommand + 2;
        if (showObject.myClan != null) {
            showObject.paintIconClan(g, x - 10 + wScreen / 2, y + 7, -2);
            // A clan icon takes the first row, pushing the level and HP lines down by hitem.
            y += hitem;
        }
        mFont.tahoma_7_white.drawString(g, T.level + showObject.Lv, x, y, 0, false);
        y += hitem;
        mFont.tahoma_7_white.drawString(g, "HP: " + showObject.hp + "/" + showObject.maxHp, x, y, 0, false);
        if (Info_Other_Player.showPet != null) {
            Info_Other_Player.showPet.paintShowPet(g, xbegin + wScreen / 2 + 30, ybegin + 90 - MainTabNew.wOneItem / 2 + 5, MainTabNew.wOneItem, MainTabNew.wOneItem / 2, 0, 0);
        }
        showObject.paintShowPlayer(g, xbegin + wScreen / 2, ybegin + 90, 0);
        for (byte i = 0; i < TabMySeftNew.maxSize; i++) {
            // Slot i sits at column i%numW and row i/numW; e.g. with numW=6, i=7 is column 1, row
            // 1.
            int xx = xEquip + i % numW * wsize;
            int yy = yEquip + i / numW * wsize;
            Item it = (Item) vecEquipShow.get("" + (indexTab + i));
            if (it != null) {
                if (it.Id > -1) {
                    it.paintItem(g, xx + MainTabNew.wOneItem / 2, yy + MainTabNew.wOneItem / 2, MainTabNew.wOneItem, 0, 0);
                } else {
                    // Empty slots on the first page show a placeholder icon, taken as row i of
                    // 20x20 tiles from imgTab[6]; on the second page they stay blank.
                    if (indexTab < 12) {
                        g.drawRegion(MainTabNew.imgTab[6], 0, i * 20, 20, 20, 0, xx + MainTabNew.wOneItem / 2, yy + MainTabNew.wOneItem / 2, 3, false);
                    }
                }
            } else {
                if (indexTab < 12) {
                    g.drawRegion(MainTabNew.imgTab[6], 0, i * 20, 20, 20, 0, xx + MainTabNew.wOneItem / 2, yy + MainTabNew.wOneItem / 2, 3, false);
                }
            }
            g.setColor(MainTabNew.color[4]);
            g.drawRect(xx, yy, wsize, wsize, false);
        }
        g.setColor(MainTabNew.color[3]);
        // The selected cell gets a two-colour double frame, the inner one inset by 1 px.
        if (idSelect >= 0) {
            int xx = xEquip + idSelect % numW * wsize;
            int yy = yEquip + idSelect / numW * wsize;
            g.drawRect(xx, yy, wsize, wsize, false);
            g.setColor(MainTabNew.color[2]);
            g.drawRect(xx + 1, yy + 1, wsize - 2, wsize - 2, false);
        }
        if (GameCanvas.isTouch) {
            if (indexTab < 12) {
                cmdnext.paint(g, xbegin + iCommand.wButtonCmd / 2, yEquip - iCommand.hButtonCmd / 2);
            } else {
                cmdback.paint(g, xbegin + iCommand.wButtonCmd / 2, yEquip - iCommand.hButtonCmd / 2);
            }
        }
        // paint content
        if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && MainTabNew.timePaintInfo > MainTabNew.timeRequest) {
            maintab.paintContent(g, false);
        }
        super.paint(g);
    }

    // ham setPaintInfo , chay 1 lan ddau tien khi onclick
    public void setPaintInfo(Item it) {
        if (idSelect < 0) {
            MainTabNew.timePaintInfo = 0;
            return;
        }
        maintab.mContent = null;
        maintab.mSubContent = null;
        maintab.mPlusContent = null;
        if (it == null) {
            MainTabNew.timePaintInfo = 0;
            return;
        }
        if (it.setNameNull()) {
            MainTabNew.timePaintInfo = 0;
            return;
        }
        maintab.wContent = it.sizeW;
        maintab.xCon = xEquip + idSelect % numW * wsize + MainTabNew.wOneItem / 2 - maintab.wContent / 2;
        if (maintab.xCon < 0) {
            maintab.xCon = 0;
        }
        if (maintab.xCon + maintab.wContent > GameCanvas.w) {
            maintab.xCon = GameCanvas.w - maintab.wContent;
        }
        setYCon(it);
        maintab.name = it.itemName;
        maintab.mPlusContent = it.mPlusContent;
        maintab.mPlusColor = it.mPlusColor;
        maintab.colorName = it.colorNameItem;
        maintab.moreInfoconten = it.moreContenGem;
    }

    /**
     * leng counts tooltip lines: 2 plus the content and plus-content rows. The box goes just below
     * the selected row, pushed up to fit the screen, and on keypads above the softkey bar as well.
     * In touch challenge mode it is also kept inside the panel bottom.
     */
    public void setYCon(Item it) {
        maintab.mContent = it.mcontent;
        maintab.moreInfoconten = it.moreContenGem;
        maintab.mcolor = it.mColor;
        int leng = 2;
        if (it.mcontent != null) {
            leng += it.mcontent.length;
        }
        if (it.mPlusContent != null) {
            leng += it.mPlusContent.length;
        }
        maintab.yCon = yEquip + (idSelect / numW + 1) * wsize;
        if (GameCanvas.isTouch) {
            if (maintab.yCon + GameCanvas.hText * (leng) > GameCanvas.h) {
                maintab.yCon = GameCanvas.h - GameCanvas.hText * (leng);
            }
        } else {
            if (maintab.yCon + GameCanvas.hText * (leng) > GameCanvas.h - iCommand.hButtonCmd) {
                maintab.yCon = GameCanvas.h - iCommand.hButtonCmd - GameCanvas.hText * (leng);
            }
        }
        if (type == THACH_DAU) {
            if (GameCanvas.isTouch && maintab.yCon + GameCanvas.hText * (leng) > ybegin + wScreen) {
                maintab.yCon = ybegin + wScreen - GameCanvas.hText * (leng);
            }
        }
        maintab.listContent = null;
        // A tall tooltip becomes a scroll list whose range is the overflow; e.g. hText=12 and
        // leng=10 give 132 px, and with hMaxContent=100 the range is 32.
        if (GameCanvas.hText * (leng + 1) > MainTabNew.hMaxContent) {
            maintab.listContent = new ListNew(maintab.xCon, maintab.yCon,
                    maintab.wContent, MainTabNew.hMaxContent, 0, 0,
                    GameCanvas.hText * (leng + 1) - MainTabNew.hMaxContent);
        }
        // Items the owner lets others buy get a wider box and the buy command attached; otherwise
        // the command and its position are cleared.
        if (it.can_sell_for_other_player == 1) {
            maintab.wContent += iCommand.wButtonCmd / 2;
            maintab.cmd = cmdBuyFastionItem;
        } else {
            maintab.cmd = null;
            maintab.xpos_cmd = 0;
            maintab.ypos_cmd = 0;
        }
    }

    @Override
    public void update() {
        if (GameCanvas.isTouch) {
            if (indexTab < 12) {
                cmdnext.updatePointer();
            } else {
                cmdback.updatePointer();
            }
        }
        if (showObject == null) {
            cmdClose.perform();
        }
        lastScreen.update();
        if (maintab.listContent != null) {
            maintab.listContent.moveCamera();
        }
        if (itemSelect != null) {
            updateContent(itemSelect);
        }
        if (maintab != null) {
            maintab.update();
        }
    }
// ham updateContent , check data va info

    public void updateContent(Item it) {
        if (MainTabNew.timePaintInfo < MainTabNew.timeRequest + 2) {
            MainTabNew.timePaintInfo++;
            if (MainTabNew.timePaintInfo == MainTabNew.timeRequest) {
                setPaintInfo(it);
            }
        }
        if (maintab.mContent == null && it != null && it.ItemCatagory != 5) {
            if (it.mcontent == null) {
                if (it.timeupdateMore % 100 == 3) {
                    if (maintab.typeTab == 0) {
                        GlobalService.gI().Item_More_Info((byte) 0, (byte) it.Id);
                    }
                    it.timeupdateMore++;
                } else {
                    it.timeupdateMore++;
                }
            } else {
                maintab.moreInfoconten = it.moreContenGem;
                maintab.mContent = it.mcontent;
                maintab.mcolor = it.mColor;
                setYCon(it);
            }
        }
    }

    @Override
    public void updatePointer() {
        if (maintab.listContent != null) {
            if (GameCanvas.isPoint(maintab.listContent.x, maintab.listContent.y, maintab.listContent.maxW, maintab.listContent.maxH)) {
                maintab.listContent.update_Pos_UP_DOWN();
            }
        }
        if (GameCanvas.isPointSelect(xEquip, yEquip, numW * wsize, numH * wsize)) {
            GameCanvas.isPointerSelect = false;
            byte index = (byte) ((GameCanvas.px - xEquip) / wsize + (GameCanvas.py - yEquip) / wsize * numW);
            if (index >= 0 && index < TabMySeftNew.maxSize && index != idSelect) {
                idSelect = index;
                MainTabNew.timePaintInfo = 0;
                itemSelect = (Item) vecEquipShow.get("" + (idSelect + indexTab));
                maintab.listContent = null;
            }
        }

        if (GameCanvas.isPointerSelect) {
            // A tap on the 50x70 area around the character sprite opens the social menu.
            if (GameCanvas.isPoint(xbegin + wScreen / 2 - 25, ybegin + 90 - 60, 50, 70)) {
                cmdMenu.perform();
                GameCanvas.isPointerSelect = false;
            }
        }
        super.updatePointer();
    }

    @Override
    public void updatekey() {
        int oldI = idSelect;
        if (maintab.listContent != null) {
            if (GameCanvas.keyMyHold[2]) {
                if (maintab.listContent.cmtoX > 0) {
                    maintab.listContent.cmtoX -= GameCanvas.hText;
                } else {
                    maintab.listContent.cmtoX = 0;
                }
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                if (maintab.listContent.cmtoX < maintab.listContent.cmxLim) {
                    maintab.listContent.cmtoX += GameCanvas.hText;
                } else {
                    maintab.listContent.cmtoX = maintab.listContent.cmxLim;
                }
                GameCanvas.clearKeyHold(8);
            }
        } else if (GameCanvas.keyMyHold[2]) {// len
            if (idSelect >= numW) {
                idSelect -= numW;

            }
            GameCanvas.clearKeyHold(2);
        } else if (GameCanvas.keyMyHold[8]) { // xuong
            if (idSelect < TabMySeftNew.maxSize - numW) {
                idSelect += (numW);

            }
            GameCanvas.clearKeyHold(8);
        }

        if (GameCanvas.keyMyHold[4]) { // trai
            idSelect--;
            GameCanvas.clearKeyHold(4);
        } else if (GameCanvas.keyMyHold[6]) {// phai
            idSelect++;
            GameCanvas.clearKeyHold(6);
        }
        if (oldI != idSelect) {

            if (idSelect >= 0) {
                idSelect = (byte) resetSelect(idSelect, TabMySeftNew.maxSize - 1, false);
                MainTabNew.timePaintInfo = 0;
                itemSelect = (Item) vecEquipShow.get("" + (idSelect + indexTab));
            } else {
                idSelect = -1;
            }
            maintab.listContent = null;
        }
        super.updatekey();
    }

    /**
     * Selected cell within the current page, or -1 for none.
     */
    int idSelect;
    /**
     * Row height of the level and HP text lines.
     */
    int hitem;
    int ybegin, yEquip, xEquip;
    int xbegin, numW, numH;
}
