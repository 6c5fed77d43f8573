/*
 * Shows the items of one vector as a grid tab and turns taps and key presses on its cells into
 * menus, dialogs and server requests. typeTab chooses the vector: the static inventory, chest, pet
 * container, clan inventory or sale list, or a shop vector passed in. The selection lives in
 * idSelect as an absolute index into that vector, while currentTab picks the 42-cell page being
 * shown, so the selection outline, the popup placement and the pointer code all subtract
 * currentTab * 42 to get the cell. A typical action runs doMenu to build the command list for the
 * selected item, then commandPointer with the chosen index. That index may open an InputDialog
 * whose confirm command comes back through commandPointer before a GlobalService request goes out.
 * update drives the delayed info popup through updateContent and setPaintInfo, and isTypeShop
 * decides which commands and outlines apply when the inventory is paired with a crafting, chest,
 * pet or selling screen.
 */
package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.ObjectData;
import GameObjects.PetItem;
import GameObjects.Player;
import GameObjects.item_sell;

import GameScreen.GameScreen;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.MainImage;
import Model.MainTemplateItem;
import Model.Menu2;
import Model.T;

import Skill.HotKey;

import netcommand.global.GlobalService;
import netcommand.global.ReadMessenge;

public class TabShopNew extends MainTabNew {

    /**
     * Holds the last quantity, price or slogan dialog opened here; commands 2, 13, 14, 42 and 45
     * read its text back, so each relies on an earlier command in the same flow having created it.
     */
    InputDialog inputDialog;
    /**
     * A separate dialog for the world chat text, so typing a chat message does not replace a
     * pending quantity in inputDialog; command 50 reads it.
     */
    InputDialog inputWorld;

    /**
     * Scroll list for the grid on touch screens; init builds it with the camera's vertical limit,
     * and updatePointer copies its position into the camera.
     */
    ListNew list;
    /**
     * Cells per row; the constructor replaces the default with wblack / wOneItem, and every cell
     * index is split into column i % numW and row i / numW.
     */
    int numW = 6;
    /**
     * Rows in the grid, recomputed in the constructor as (maxSize - 1) / numW + 1; it sizes the
     * grid lines and the camera's scroll limit.
     */
    int numH = 6;

    /**
     * Number of cells laid out; by the end of the constructor it is 42 for paged tabs, or the size
     * of the shop vector when isShop is set.
     */
    int maxSize = 60;

    /**
     * Absolute index of the selected item in the tab's vector, not a page cell; -1 means nothing
     * is selected, which is where touch screens start.
     */
    int idSelect = 0;
    /**
     * Height taken by the command buttons in the side panel, subtracted from hMaxContent when
     * deciding whether the info text must scroll.
     */
    int hcmd = 0;

    String textWorld = "";

    /**
     * Shop id of the most recently built shop tab, written by the constructor only when the tab
     * shows a passed-in shop vector.
     */
    public static int IdTabSave = -1;
    /**
     * Shop type value that makes paint draw the hair preview next to the grid.
     */
    public static byte TOC = 1;
    /**
     * Codes compared against isTypeShop or typeTab, or sent in chest and pet requests. Several
     * share a value, for example WING and INVEN_AND_WING are both 7 and NORMAL, GET_CHEST and
     * WITHDRAW_PET are all 0, so a test against one name also matches the others.
     */
    public static byte GET_CHEST = 0, SET_CHEST = 1, INVEN_AND_CHEST = 2, INVEN_BANG = 5, SHOP_BANG = 4,//
            UPDATE = -1, UPDATE_PET_EAT = 2, WING = 7, INVEN_AND_WING = 7, INVEN_AND_PET_KEEPER = 8, DEPOSIT_PET = 1, //
            WITHDRAW_PET = 0, INVEN_FOOD_PET = 9, NORMAL = 0, INVEN_LOTTERY = 10, SHOP_VANTIEU = 11, SHOP_KHAM_NGOC = 12, SHOP_GHEP_NGOC = 13;

    public static byte INVEN_AND_REBUILD = 3, INVEN_AND_REPLACE = 6, SHOP_DUC_LO = 14;

    /**
     * Fee shown in the world chat confirmation before the message is sent.
     */
    public static short PriceChatWorld = 0;
    /**
     * Id of the player whose store is open; command 46 sends it with the item to buy.
     */
    public static short idSeller = 0;
    // item selling prices
    public static short priceSellItem, priceSellPotion, priceSellQuest = 1;
    /**
     * Inputs of the sell price formula in command 11: a level divisor, a color weight in percent
     * and the upper bound on the result.
     */
    public static short hesoLv, hesoColor, maxPriceItem, PriceIconClan;
    /**
     * Number of 42-cell pages; the constructor and doMenu derive it from the inventory, chest or
     * pet capacity, and it decides whether the next-page command appears and where page stepping
     * wraps.
     */
    public static byte maxTab = 0;
    /**
     * isSortInven asks the next init of an inventory tab to sort the inventory once and then
     * clears itself; isTabHopNL switches the rebuild screen's menu between rebuilding and material
     * combining.
     */
    public static boolean isSortInven = false, isTabHopNL = false;

    public static mHashtable allidNgocKham = new mHashtable();
    /**
     * More isTypeShop values, each selecting its own command set in doMenu and its own outlines in
     * paint.
     */
    public static byte SHOP_STORE_OTHER_PLAYER = 15, SHOP_HOP_AN = 17, SHOP_NANG_CAP_MEDEL = 18, SHOP_ANY_NGUYEN_LIEU = 16;

    /**
     * Items this tab shows when it is a shop; for inventory-like tabs the constructor points it at
     * the matching static vector instead.
     */
    mVector vecShop = new mVector("TabShopNew vecShop");
    /**
     * Pet that command 27 feeds; it is set only on the food tab opened by command 29.
     */
    public PetItem petCur = null;
    /**
     * When set, the inventory branch of doMenu and the buy commands built from vecShop are
     * skipped.
     */
    public boolean isShop_Other_Player = false;
    /**
     * Commands drawn as buttons beside the info popup on touch screens, rebuilt by cmdListBig when
     * a new cell is tapped with the side panel open.
     */
    mVector vecListCmd = new mVector("list cmd");
    byte isTypeShop = 0;
    /**
     * Caption given by setNameCmd; doMenu uses it for the buy command in the event shop.
     */
    String nameCmdBuy = "";
    /**
     * True only when the tab shows a passed-in shop vector; then the grid is not paged and touch
     * selection uses the raw cell index.
     */
    boolean isShop = false;
    /**
     * Rows that fit in the visible area; setYCon uses it to decide whether the popup goes below or
     * above the selected cell.
     */
    int numHPaint;

    /**
     * Page shown, from 0 to maxTab - 1; the selection outline, the popup placement and the pointer
     * code offset indexes by currentTab * 42.
     */
    private byte currentTab;
    /**
     * Shop id sent with every buy request from this tab.
     */
    int IDTab;
    /**
     * Gem limit for the socketing screens: 2 for SHOP_KHAM_NGOC, 5 for SHOP_GHEP_NGOC and
     * SHOP_ANY_NGUYEN_LIEU, otherwise 0. Commands 37 and 38 check it.
     */
    public byte numofGem;

    /**
     * Each command carries the index that comes back to commandPointer when it is performed; some
     * share one index, such as cmdCreateWing and cmdMua on 3, or cmdMuaNhieu and cmdHoiMua on 0,
     * so they run the same case.
     */
    iCommand cmdSelectReward;
    iCommand cmdlaynguyenlieura;
    iCommand cmdHoiMua;
    iCommand cmdSelect;
    iCommand cmdBuyPotion;
    iCommand cmdMua;
    iCommand cmdHoiXoaItem;
    iCommand cmdXoaItem;
    iCommand cmdMenuInven;
    iCommand cmdSetKey;
    iCommand cmdHoiSell;
    iCommand cmdSell;
    iCommand cmdGetChest;
    iCommand cmdSetChest;
    iCommand cmdGetPotionChest;
    iCommand cmdSetPotionChest;
    iCommand cmdSellMore;
    iCommand cmdRebuild;
    iCommand cmdUnRebuild;
    iCommand cmdNextIcon;
    iCommand cmdReplace;
    iCommand cmdWing;
    iCommand cmdCreateWing;
    iCommand cmdDepositPet;
    iCommand cmdWithdrawPet;
    iCommand cmdFoodPet;
    iCommand cmdPetInfo;
    iCommand cmdPetFeed;
    iCommand cmdHopNguyeLieu;
    iCommand cmdMua1;
    iCommand cmdMua10;
    iCommand cmdMua30;
    iCommand cmdKhamgoc;
    iCommand cmdBovao;
    iCommand cmdGhepNgoc;
    iCommand cmdLayra;
    iCommand cmdMuaNhieu;
    iCommand cmdDuclo;
    iCommand cmdHoidaugia;
    iCommand cmdDaugia;
    iCommand cmdHoanThanh;
    iCommand cmdOkSell;
    iCommand cmdBuyItemOtherplayer;
    iCommand cmdhuy;
    iCommand cmdNghiban;
    iCommand cmdChatWorld;
    iCommand cmdHoprac;
    iCommand cmdlayracra;
    iCommand cmdHopAn;
    iCommand cmdbanNguyenLieu;
    iCommand cmdNextInven;
    iCommand cmdKhacItem;

    /**
     * Chooses the vector to show from typeTab (0 and 16 inventory, 15 sale list, 9 chest, 13 pet
     * container, 12 clan inventory, anything else the passed shop vector), sizes the grid, sets
     * the gem limit from isTypeShop and creates every command with its commandPointer index before
     * calling init. Columns, visible rows and the grid origin are derived from the inherited
     * layout sizes wOneItem, wblack and hblack.
     */
    public TabShopNew(mVector vecShop, byte typeTab, String nameTab, int IDTab, byte isTypeShop) {
        this.typeTab = typeTab;
        isShop = false;
        // The grid starts one cell plus three margins right of the tab, and a fifth of the screen
        // plus one cell below the tab's top.
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem + 1;
        numW = wblack / wOneItem;
        numHPaint = hblack / wOneItem;
        // Rounds the item count up to whole rows: 20 items with 6 columns gives 20 % 6 = 2, so 4
        // empty cells are added for 24.
        maxSize = vecShop.size();
        if (maxSize % numW != 0) {
            maxSize += (numW - (maxSize % numW));
        }
        if (typeTab == 0 || typeTab == 16) {
            // Inventory-like tabs keep a reference to the static vector rather than to the
            // argument, so the grid shows whatever that vector holds when it is painted.
            this.vecShop = Item.VecInvetoryPlayer;
            if (maxSize < Player.maxInven) {
                maxSize = Player.maxInven;
            }
        } else {
            if (typeTab == 15) {
                this.vecShop = Item.VecItemSell;
            } else if (typeTab == 9) {// chest
                this.vecShop = Item.VecChestPlayer;
                if (maxSize < Player.maxChest) {
                    maxSize = Player.maxChest;
                }
            } else if (typeTab == 13) {// pet container
                this.vecShop = Item.VecPetContainer;
                if (maxSize < Player.maxPet) {
                    maxSize = Player.maxChest;
                }
            } else if (typeTab == 12) {// clan inventory
                this.vecShop = Item.VecClanInvetory;
            } else {
                this.vecShop = vecShop;
                // Only shop tabs record their id here and set isShop, which turns off paging for
                // the grid.
                IdTabSave = IDTab;
                isShop = true;
            }
        }
        // every page is laid out with 42 cells
        maxSize = 42;
        currentTab = 0;
        // Pages are whole 42-cell blocks of the inventory capacity: 84 slots give 2 pages, and 100
        // also give 2 because the division truncates.
        maxTab = (byte) (Player.maxInven / 42);
        if (typeTab == 13) {
            maxTab = (byte) (Player.maxPet / 42);
        }
        // A shop shows all its items on one scrolling grid instead of 42-cell pages.
        if (isShop) {
            maxSize = this.vecShop.size();
        }
        // Rows needed for maxSize cells: 42 cells with 6 columns gives 41 / 6 + 1 = 7 rows.
        numH = (maxSize - 1) / numW + 1;
        this.nameTab = nameTab;
        this.IDTab = IDTab;
        this.isTypeShop = isTypeShop;
        // Gem limits for the socketing screens, read by commands 37 and 38.
        if (isTypeShop == SHOP_KHAM_NGOC) {
            numofGem = 2;
        }
        if (isTypeShop == SHOP_GHEP_NGOC || isTypeShop == SHOP_ANY_NGUYEN_LIEU) {
            numofGem = 5;
        }
        
        // An empty or null name falls back to a fixed label, so the tab header always has text.
        if (nameTab == null || nameTab.length() == 0) {
            this.nameTab = "Name Tab";
        }
        // The second argument of each command is the case it runs in commandPointer; doMenu picks
        // among these objects and sometimes changes their captions.
        cmdHoiMua = new iCommand(T.buy, 0, this);
        cmdSelect = new iCommand(T.use, 6, this);
        cmdBack = new iCommand(T.back, -1, this);
        // Touch screens label the back command as close.
        if (GameCanvas.isTouch) {
            cmdBack.caption = T.close;
        }
        cmdBuyPotion = new iCommand(T.buy, 2, this);
        cmdMua = new iCommand(T.buy, 3, this);
        cmdHoiXoaItem = new iCommand(T.vucbo, 4, this);
        cmdXoaItem = new iCommand(T.vucbo, 5, this);
        cmdMenuInven = new iCommand(T.select, 7, this);
        cmdSetKey = new iCommand(T.setKey, 8, this);
        cmdHoiSell = new iCommand(T.sell, 11, this);
        cmdSell = new iCommand(T.sell, 10, this);
        cmdGetChest = new iCommand(T.layra, 13, this);
        cmdSetChest = new iCommand(T.catvao, 14, this);
        cmdGetPotionChest = new iCommand(T.layra, 15, this);
        cmdSetPotionChest = new iCommand(T.catvao, 16, this);
        cmdSellMore = new iCommand(T.sellmore, 17, this);

        cmdRebuild = new iCommand(T.dapdo, 20, this);
        cmdUnRebuild = new iCommand(T.layra, 21, this);
        cmdNextIcon = new iCommand(T.next, 22, this);
        cmdReplace = new iCommand(T.replace, 23, this);
        cmdWing = new iCommand(T.nangcap, 24, this);
        // Shares index 3 with cmdMua, so creating a wing sends the same single-unit buy request
        // for the selected shop item.
        cmdCreateWing = new iCommand(T.taoCanh, 3, this);
        cmdDepositPet = new iCommand(T.aptrung, 25, this);
        cmdWithdrawPet = new iCommand(T.use, 26, this);
        cmdFoodPet = new iCommand(T.choan, 27, this);
        cmdPetInfo = new iCommand(T.info, 28, this);
        cmdPetFeed = new iCommand(T.choan, 29, this);

        this.cmdHopNguyeLieu = new iCommand(T.hopThanh, 30, this);
        this.cmdMua1 = new iCommand(T.buy + " 1", 31, this);
        this.cmdMua10 = new iCommand(T.buy + " 10", 32, this);
        this.cmdMua30 = new iCommand(T.buy + " 30", 33, this);
        this.cmdKhamgoc = new iCommand(T.khamNgoc, 36, this);
        this.cmdBovao = new iCommand(T.bovao, 37, this);
        this.cmdGhepNgoc = new iCommand(T.bovao, 38, this);
        this.cmdLayra = new iCommand(T.layra, 39, this);
        // Shares index 0 with cmdHoiMua, so buying many opens the quantity dialog of case 0 for
        // potions and materials.
        this.cmdMuaNhieu = new iCommand(T.muaNhieu, 0, this);
        this.cmdDuclo = new iCommand(T.DucLo, 40, this);
        cmdHoidaugia = new iCommand(T.daugia, 41, this);
        cmdDaugia = new iCommand(T.daugia, 42, this);
        cmdHoanThanh = new iCommand(T.hoanthanh, 44, this);
        cmdOkSell = new iCommand(T.hoanthanh, 45, this);
        cmdBuyItemOtherplayer = new iCommand(T.buy, 46, this);
        cmdhuy = new iCommand(T.cancel, 47, this);
        cmdNghiban = new iCommand(T.NghiBan, 48, this);

        cmdChatWorld = new iCommand(T.text2kenhthegioi, 49, this);
        cmdHoprac = new iCommand(T.hoprac, 52, this);
        cmdlayracra = new iCommand(T.layra, 53, this);
        cmdHopAn = new iCommand(T.bovao, 54, this);
        cmdbanNguyenLieu = new iCommand(T.daugia, 55, this);

        // Cycles through the pages via command 56.
        cmdNextInven = new iCommand(T.tabhanhtrang, 56, this);
        cmdKhacItem = new iCommand(T.khac, 57, this);

        // init resets the selection and builds the scroll list; it has to come after the sizing
        // above because it reads numH.
        init();
    }

    /**
     * On touch screens with the side info panel, rebuilds the command buttons for the newly
     * selected item from doMenu and positions them. hcmd is reset to 0 and then set to the height
     * of two-column button rows: 5 commands need (5 + 1) / 2 = 3 rows of iCommand.hButtonCmd.
     * Nothing changes when the selection is out of range.
     */
    public void cmdListBig() {
        if (GameCanvas.isTouch && longwidth > 0) {
            hcmd = 0;
            mVector vec = Item.VecInvetoryPlayer;
            if (typeTab == 15) {
                vec = Item.VecItemSell;
            } else if (typeTab == 0 || typeTab == 16) {
                vec = Item.VecInvetoryPlayer;
            } else if (typeTab == 9) {// chest
                vec = Item.VecChestPlayer;
            } else {
                vec = vecShop;
            }
            if (idSelect >= 0 && idSelect < vec.size()) {
                Item item = (Item) vec.elementAt(idSelect);
                vecListCmd = doMenu(item);
                setPosCmd(vecListCmd);
                hcmd = ((vecListCmd.size() + 1) / 2) * iCommand.hButtonCmd;
            }
        }
    }

    /**
     * Runs the action for a command index; subIndex carries a slot, color or count chosen in a
     * sub-menu. Most cases read the item at idSelect from the vector matching typeTab, and many
     * end by sending a GlobalService request and closing the dialog. Confirmation flows come back
     * here: a question opens a dialog whose own command is another case, such as 4 then 5, 11 then
     * 10, 17 then 19 then 18, or 49 then 50 then 51.
     */
    @Override
    public void commandPointer(int index, int subIndex) {
        mSystem.outz("commandPointer index = " + index);
        mVector vec = Item.VecInvetoryPlayer;
        if (typeTab == 15) {
            vec = Item.VecItemSell;
        } else if (typeTab == 0 || typeTab == 16) {
            vec = Item.VecInvetoryPlayer;
        } else if (typeTab == 9) {// chest
            vec = Item.VecChestPlayer;
        } else if (typeTab == 13) {// pet container
            vec = Item.VecPetContainer;
        } else if (typeTab == 12) {// clan inventory
            vec = Item.VecClanInvetory;
        } else {
            vec = vecShop;
        }
        // With nothing selected, only index 0 and the back command -1 get past this check.
        if (idSelect < 0 && index > 0) {
            return;
        }
        // Without the side panel, any command closes the hover popup by resetting its timer.
        if (longwidth == 0) {
            timePaintInfo = 0;
        }
        switch (index) {
            case -1:
                backTab();
                break;
            case 0:
                // Starts a purchase of the selected shop item; the dialog depends on the item
                // category, and a null or nameless item does nothing.
                Item itemShop = (Item) vec.elementAt(idSelect);
                if (itemShop == null || itemShop.setNameNull()) {
                    return;
                }
                // In another player's store, a keypad device or J2ME buys at once through command
                // 46, without a question.
                if (isTypeShop == SHOP_STORE_OTHER_PLAYER
                        && (!GameCanvas.isTouch || GameCanvas.isTouch && mSystem.isj2me)) {
                    cmdBuyItemOtherplayer.perform();
                    return;
                }
                // Items with their own event question show it and buy through command 3 on
                // confirm.
                if (itemShop.diaHoiEvent != "") {
                    GameCanvas.start_Left_Dialog(itemShop.diaHoiEvent, cmdMua);
                    return;
                }
                // Categories 4 and 7 ask for a count; the dialog shows the unit price and confirms
                // through cmdBuyPotion, which is case 2.
                if (itemShop.ItemCatagory == 4 || itemShop.ItemCatagory == 7) {
                    // potions and materials ask for a quantity first
                    inputDialog = new InputDialog();
                    inputDialog.setinfoSmallNew(T.nhapsoluongcanmua, cmdBuyPotion, true, -1, itemShop.priceItem,
                            T.buySell, itemShop.getPriceType());
                    GameCanvas.currentDialog = inputDialog;
                } else if (itemShop.ItemCatagory == 3) {
                    cmdMua.caption = T.buy;
                    GameCanvas.start_Left_Dialog(T.hoiBuy + "1 " + itemShop.itemName + ". " + T.voigia
                            + itemShop.priceItem + itemShop.getPriceType() + "?", cmdMua);
                } else if (itemShop.ItemCatagory == 6) {
                    // Category 6 with a price asks to buy. A free item that matches the current
                    // hair only shows a message; any other free item asks to be used. Both
                    // questions confirm through command 3.
                    if (itemShop.priceItem > 0L) {
                        cmdMua.caption = T.buy;
                        GameCanvas.start_Left_Dialog(T.hoiBuy + itemShop.itemName + ". " + T.voigia
                                + itemShop.priceItem + itemShop.getPriceType() + "?", cmdMua);
                    } else if (itemShop.imageId == GameScreen.player.hair) {
                        GameCanvas.start_Ok_Dialog(T.dangdungtocnay);
                    } else {
                        cmdMua.caption = T.use;
                        GameCanvas.start_Left_Dialog(T.dungitem, cmdMua);
                    }
                } else if (itemShop.ItemCatagory == 8) {
                    // Category 8 asks to pick the clan icon, also confirmed through command 3.
                    cmdMua.caption = T.select;
                    GameCanvas.start_Left_Dialog(T.hoichoniconclan, cmdMua);
                }
                break;
            // Asks before using the selected item; the answer runs case 6.
            case 1:
                Item item = (Item) vec.elementAt(idSelect);
                if (item == null) {
                    return;
                }
                GameCanvas.start_Left_Dialog(T.dungitem, new iCommand(T.use, 6, this));
                break;
            // Confirms the count typed in the dialog that case 0 opened.
            case 2:
                MainItem itemBuy = (MainItem) vec.elementAt(idSelect);
                if (itemBuy == null) {
                    return;
                }
                int magiuh = 1;
                try {
                    int slg = Integer.parseInt(inputDialog.tfInput.getText());
                    magiuh = slg;
                } catch (Exception e) {
                }
                // A count outside the short range is refused. Text that is not a number falls
                // back to 1.
                if (magiuh != (short) magiuh) {
                    GameCanvas.start_Ok_Dialog(T.nhapsai);
                    return;
                }
                // The shop id, item Id and count are cast to byte, short and short for the
                // request. A typed 25 goes out as 25; 40000 never reaches this point because its
                // short value is -25536.
                GlobalService.gI().buy_item((byte) IDTab, (short) itemBuy.Id, (short) magiuh);
                GameCanvas.end_Dialog();
                break;
            // Single-unit purchase, used by the confirm dialogs of case 0 and by the buy-1 button.
            case 3:
            case 31:
                Item item1 = (MainItem) vec.elementAt(idSelect);
                if (item1 == null || item1.setNameNull()) {
                    return;
                }
                GlobalService.gI().buy_item((byte) IDTab, (short) item1.Id, (short) 1);
                GameCanvas.end_Dialog();
                break;
            // First step of discarding: asks for confirmation and hands over to case 5.
            case 4:
                MainItem item2 = (MainItem) vec.elementAt(idSelect);
                if (item2 == null || item2.setNameNull()) {
                    return;
                }
                GameCanvas.start_Left_Dialog(T.hoiDelItem + item2.itemName + "?", cmdXoaItem);
                break;
            case 5:
                MainItem item3 = (MainItem) vec.elementAt(idSelect);
                if (item3 == null || item3.setNameNull()) {
                    return;
                }
                // Sends the delete request with last argument 0; the sell commands 10 and 18 send
                // the same request with 1.
                GlobalService.gI().delete_Item((byte) item3.ItemCatagory, (short) item3.Id, (byte) 0);
                timePaintInfo = 0;
                GameCanvas.end_Dialog();
                break;
            case 6:
                // Uses the selected item. Category 5 cannot be used, potions respect their
                // cooldown, and other items are equipped into the slot given by the template
                // table.
                MainItem item5 = (MainItem) vec.elementAt(idSelect);
                if (item5 == null) {
                    return;
                }
                if (item5.ItemCatagory == 5) {
                    GameCanvas.start_Ok_Dialog(T.khongthedung);
                } else {
                    if (item5.ItemCatagory == 4) {//hp,mp
                        // Potion types above 1 skip the timer; types 0 and 1 are used only once
                        // their entry in Player.timeDelayPotion has run down to 0.
                        if (item5.typePotion > 1
                                || Player.timeDelayPotion[item5.typePotion].value <= 0) {
                            // Help step 2/4 with a type 0 potion advances the tutorial.
                            if (GameScreen.help.setStep_Next(2, 4) && item5.typePotion == 0) {
                                GameScreen.help.Next++;
                                GameScreen.help.setNext();
                            }
                            // an HP or MP potion is not used when that stat is already full
                            if (item5.typePotion < 2 && item5.typePotion == 0
                                    && GameScreen.player.hp == GameScreen.player.maxHp
                                    || item5.typePotion == 1 && GameScreen.player.mp == GameScreen.player.maxMp) {

                            } else {
                                // This potion type opens the player's selling screen instead of
                                // sending a use request, and does nothing while the player is
                                // already selling.
                                if (item5.typePotion == Item.ID_TEM_VE_MUA_BAN) {
                                    if (!GameScreen.player.isSelling()) {
                                        GameScreen.gI().doSellItem();
                                    }
                                } else {
                                    // Sends the use request; for types 0 and 1 it also sets the
                                    // timer's value and limit to 2000 and its start to the current
                                    // time. paint shades those potions while the value stays above
                                    // 0.
                                    GlobalService.gI().Use_Potion((short) item5.Id);
                                    if (item5.typePotion < 2) {
                                        Player.timeDelayPotion[item5.typePotion].value = 2000;
                                        Player.timeDelayPotion[item5.typePotion].limit = 2000;
                                        Player.timeDelayPotion[item5.typePotion].timebegin = mSystem.currentTimeMillis();
                                    }
                                }
                            }
                        }
                    } else {
                        // Item types 0 to 11 map to an equip slot through the template table, and
                        // other types send slot 0; a result of -1 opens the two-slot menu built
                        // below.
                        int itemTypeEquip = item5.type_Only_Item < 12 ? MainTemplateItem.mItem_Rotate_Tem_Equip[item5.type_Only_Item] : 0;
                        if (itemTypeEquip == -1) {
                            // rings can go on either hand
                            mVector menuCmd = new mVector("TabShopNew menu");
                            // Each hand's entry shows the icon of the ring worn there, read from
                            // equip slots "3" and "9", and runs case 12 with subIndex 0 or 1.
                            iCommand cmd = new iCommand(T.leftRing, 12, 0, this);
                            Item item6 = (Item) MainItem.VecEquipPlayer.get("3");
                            if (item6 != null) {
                                MainImage itemImg = ObjectData.getImageItem((short) item6.imageId);
                                if (itemImg != null && itemImg.img != null) {
                                    // An image whose size is still 0 is measured once and the size
                                    // stored, so the frame gets real dimensions.
                                    if (itemImg.w == 0 || itemImg.h == 0) {
                                        itemImg.h = (short) mImage.getImageHeight(itemImg.img.image);
                                        itemImg.w = (short) mImage.getImageWidth(itemImg.img.image);
                                    }
                                    cmd.setFraCaption(new FrameImage(itemImg.img, itemImg.w, itemImg.h));
                                }
                            }
                            iCommand cmd1 = new iCommand(T.rightRing, 12, 1, this);
                            Item item7 = (Item) MainItem.VecEquipPlayer.get("9");
                            if (item7 != null) {
                                MainImage itemImg = ObjectData.getImageItem((short) item7.imageId);
                                if (itemImg != null && itemImg.img != null) {
                                    if (itemImg.w == 0 || itemImg.h == 0) {
                                        itemImg.h = (short) mImage.getImageHeight(itemImg.img.image);
                                        itemImg.w = (short) mImage.getImageWidth(itemImg.img.image);
                                    }
                                    cmd1.setFraCaption(new FrameImage(itemImg.img, itemImg.w, itemImg.h));
                                }
                            }
                            menuCmd.addElement(cmd);
                            menuCmd.addElement(cmd1);
                            GameCanvas.menu2.startAt(menuCmd, 2, T.Ring, false, null);
                        } else {
                            // Materials go through their own use request; everything else is
                            // equipped, with its Id narrowed to a byte.
                            if (item5.ItemCatagory == 7) {
                                GlobalService.gI().doUseMaterial((short) item5.Id);
                            } else {
                                GlobalService.gI().Use_Item((byte) item5.Id, (byte) itemTypeEquip);
                            }
                            // Help step 3/4 advances when an item is equipped.
                            if (GameScreen.help.setStep_Next(3, 4)) {
                                GameScreen.help.Next++;
                                GameScreen.help.setNext();
                            }
                        }
                    }
                    timePaintInfo = 0;
                    // During help steps 2/5 and 3/5 the dialog is not closed.
                    if (!GameScreen.help.setStep_Next(2, 5) && !GameScreen.help.setStep_Next(3, 5)) {
                        GameCanvas.end_Dialog();
                    }
                }
                break;
            case 7:
                // Opens the item's command menu built by doMenu; in the clan icon shop the title
                // names clan icons.
                Item item4 = (Item) vec.elementAt(idSelect);
                if (item4 == null) {
                    return;
                }
                mVector menuCmd = new mVector("TabShopNew menu2");
                menuCmd = doMenu(item4);
                String nameDialog = T.item;
                if (isTypeShop == SHOP_BANG) {
                    nameDialog = T.iconclan;
                }
                GameCanvas.menu2.startAt(menuCmd, 2, nameDialog, false, null);
                // These help steps set Menu2.isHelp on the menu just opened.
                if (GameScreen.help.setStep_Next(2, 9)
                        || GameScreen.help.setStep_Next(2, 4)
                        || GameScreen.help.setStep_Next(3, 4)) {
                    Menu2.isHelp = true;
                }
                break;
            case 8:
                // Offers the five hotkey slots for a potion: keypad devices label each with its
                // key character from the QWERTY or hotkey table, touch devices with the slot
                // number i + 1. Each entry runs case 9 with the slot in subIndex.
                mVector menuCmd1 = new mVector("TabShopNew menu3");
                for (int i = 0; i < 5; i++) {
                    if (!GameCanvas.isTouch) {
                        if (TField.isQwerty) {
                            menuCmd1.addElement(new iCommand(T.phim + PaintInfoGameScreen.mValueChar[i], 9, i, this));
                        } else {
                            menuCmd1.addElement(new iCommand(T.phim + PaintInfoGameScreen.mValueHotKey[i], 9, i, this));
                        }
                    } else {
                        menuCmd1.addElement(new iCommand(T.oso + (i + 1), 9, i, this));
                    }
                }
                GameCanvas.menu2.startAt(menuCmd1, 2, T.setKey, false, null);
                // In help step 2/9 the tutorial moves on to step 10.
                if (GameScreen.help.Step >= 0 && GameScreen.help.setStep_Next(2, 9)) {
                    GameScreen.help.Next = 10;
                    Menu2.isHelp = true;
                }
                break;
            case 9:
                // Binds the selected type 0 or 1 potion to a hotkey slot of the current skill tab
                // and saves the layout; other potion types are ignored and slot 2 is refused with
                // a message.
                MainItem itemKey = (MainItem) vec.elementAt(idSelect);
                if (itemKey == null || itemKey.typePotion > 1) {
                    return;
                }
                if (subIndex == 2) {
                    GameCanvas.start_Ok_Dialog(T.khongganmauvaophimnay);
                } else {
                    Player.mhotkey[Player.levelTab][subIndex].setHotKey(itemKey.Id, HotKey.POTION, itemKey.typePotion);
                    TabSkillsNew.saveSkill();
                    // Binding during help step 2/9 or 2/10 moves the tutorial to step 11.
                    if (GameScreen.help.Step >= 0 && (GameScreen.help.setStep_Next(2, 9) || GameScreen.help.setStep_Next(2, 10))) {
                        GameScreen.help.Next = 11;
                        GameScreen.help.setNext();
                    }
                }
                break;
            case 10:
                // Sells the selected item after the question asked in case 11; on touch the
                // selection is then cleared.
                MainItem item8 = (MainItem) vec.elementAt(idSelect);
                if (item8 == null || item8.setNameNull()) {
                    return;
                }
                GlobalService.gI().delete_Item((byte) item8.ItemCatagory, (short) item8.Id, (byte) 1);
                if (GameCanvas.isTouch) {
                    idSelect = -1;
                }
                timePaintInfo = 0;
                GameCanvas.end_Dialog();
                break;
            case 11:
                // Works out the coin price shown in the sell question and hands over to case 10.
                MainItem item9 = (MainItem) vec.elementAt(idSelect);
                if (item9 == null || item9.setNameNull()) {
                    return;
                }
                // The default is the flat potion price. Equipment (category 3) uses ((LvItem /
                // hesoLv) + 1) * priceSellItem * (colorNameItem * hesoColor + 100) / 100, capped
                // at maxPriceItem: level 25, hesoLv 10, priceSellItem 5, color 2 and hesoColor 50
                // give 3 * 5 * 200 / 100 = 30. Category 5 pays numPotion * priceSellQuest.
                int price = priceSellPotion;
                if (item9.ItemCatagory == 3) {
                    price = ((item9.LvItem / hesoLv) + 1) * priceSellItem * (item9.colorNameItem * hesoColor + 100) / 100;
                    if (price > maxPriceItem) {
                        price = maxPriceItem;
                    }
                } else {
                    if (item9.ItemCatagory == 5) {
                        price = item9.numPotion * priceSellQuest;
                    }
                }
                // Equipment of color 0 or 1 shows a fixed price of 1 or 3, whatever the formula
                // gave.
                if (item9.ItemCatagory == 3) {
                    if (item9.colorNameItem == 0) {
                        price = 1;
                    }
                    if (item9.colorNameItem == 1) {
                        price = 3;
                    }
                }
                GameCanvas.start_Left_Dialog(T.hoisell + item9.itemName + "? "
                        + T.voigia + price + " " + T.coin + ".", cmdSell);
                break;
            case 12:
                // Equips a ring chosen in the menu of case 6: subIndex 0 sends slot 3, subIndex 1
                // slot 9.
                MainItem item10 = (MainItem) vec.elementAt(idSelect);
                if (item10 != null) {
                    if (subIndex == 0) {
                        GlobalService.gI().Use_Item((byte) item10.Id, (byte) 3);
                    } else if (subIndex == 1) {
                        GlobalService.gI().Use_Item((byte) item10.Id, (byte) 9);
                    }
                }
                break;
            case 13:
                // Moves the selected item out of the chest. Potions and materials take the count
                // typed in the dialog of case 15, any other item moves one unit, and a count
                // outside the short range only shows an error.
                MainItem item11 = (MainItem) vec.elementAt(idSelect);
                if (item11 != null) {
                    magiuh = 1;
                    if (item11.ItemCatagory == 4 || item11.ItemCatagory == 7) {
                        try {
                            int slg = Integer.parseInt(inputDialog.tfInput.getText());
                            magiuh = slg;
                        } catch (Exception e) {
                        }
                    }
                    if (magiuh != (short) magiuh) {
                        GameCanvas.start_Ok_Dialog(T.nhapsai);
                        return;
                    }
                    GlobalService.gI().Update_Char_Chest(GET_CHEST, (short) item11.Id, (byte) item11.ItemCatagory, (short) magiuh);
                    if (GameCanvas.isTouch) {
                        idSelect = -1;
                    }
                }
                GameCanvas.end_Dialog();
                break;
            case 14:
                // Same as case 13 in the other direction, moving the item from the inventory into
                // the chest.
                MainItem item12 = (MainItem) vec.elementAt(idSelect);
                if (item12 != null) {
                    magiuh = 1;
                    if (item12.ItemCatagory == 4 || item12.ItemCatagory == 7) {
                        try {
                            int slg = Integer.parseInt(inputDialog.tfInput.getText());
                            magiuh = slg;
                        } catch (Exception e) {
                        }
                    }
                    if (magiuh != (short) magiuh) {
                        GameCanvas.start_Ok_Dialog(T.nhapsai);
                        return;
                    }
                    GlobalService.gI().Update_Char_Chest(SET_CHEST, (short) item12.Id, (byte) item12.ItemCatagory, (short) magiuh);
                    if (GameCanvas.isTouch) {
                        idSelect = -1;
                    }
                }
                GameCanvas.end_Dialog();
                break;
            case 15:
                // Only potions and materials open the count dialog, which case 13 then reads;
                // other chest items use cmdGetChest straight from the menu.
                MainItem item13 = (MainItem) vec.elementAt(idSelect);
                if (item13 != null && (item13.ItemCatagory == 4 || item13.ItemCatagory == 7)) {
                    inputDialog = new InputDialog();
                    inputDialog.setinfo(T.nhapsoluongcanlay, cmdGetChest, true, T.chest);
                    GameCanvas.currentDialog = inputDialog;
                }
                break;
            case 16:
                // Count dialog for storing a potion or material, confirmed through case 14.
                MainItem item14 = (MainItem) vec.elementAt(idSelect);
                if (item14 != null && (item14.ItemCatagory == 4 || item14.ItemCatagory == 7)) {
                    inputDialog = new InputDialog();
                    inputDialog.setinfo(T.nhapsoluongcancat, cmdSetChest, true, T.tabhanhtrang);
                    GameCanvas.currentDialog = inputDialog;
                }
                break;
            case 17:
                // Bulk selling menu: subIndex 0 selects color 0 equipment, subIndex 1 color 1, and
                // both go through case 19.
                mVector menuCmd15 = new mVector("TabShopNew menusell");
                menuCmd15.addElement(new iCommand(T.banhettrang, 19, 0, this));
                menuCmd15.addElement(new iCommand(T.banhetxanh, 19, 1, this));
                GameCanvas.menu2.startAt(menuCmd15, 2, T.sell, false, null);
                break;
            // sell every inventory item of the chosen color with tier 0
            case 18:

                for (int i = 0; i < MainItem.VecInvetoryPlayer.size(); i++) {
                    MainItem itemChekc = (MainItem) MainItem.VecInvetoryPlayer.elementAt(i);
                    if (subIndex == 0) {
                        if (itemChekc.ItemCatagory == 3 && itemChekc.colorNameItem == 0 && itemChekc.tier == 0) {
                            GlobalService.gI().delete_Item((byte) itemChekc.ItemCatagory, (short) itemChekc.Id, (byte) 1);
                        }
                    } else if (subIndex == 1 && itemChekc.ItemCatagory == 3 && itemChekc.colorNameItem == 1 && itemChekc.tier == 0) {
                        GlobalService.gI().delete_Item((byte) itemChekc.ItemCatagory, (short) itemChekc.Id, (byte) 1);
                    }
                }
                if (GameCanvas.isTouch) {
                    idSelect = -1;
                }
                GameCanvas.end_Dialog();
                break;
            // count the matching items and ask for confirmation
            case 19:
                // Counts equipment of color 0 for subIndex 0, or color 1 for subIndex 1, at any
                // tier. If none is found a message is shown; otherwise the question carries the
                // same subIndex on to case 18.
                int count = 0;
                for (int i = 0; i < MainItem.VecInvetoryPlayer.size(); i++) {
                    MainItem itemCount = (MainItem) MainItem.VecInvetoryPlayer.elementAt(i);
                    if (subIndex == 0) {
                        if (itemCount.ItemCatagory == 3 && itemCount.colorNameItem == 0) {
                            count++;
                        }
                    } else if (subIndex == 1) {
                        if (itemCount.ItemCatagory == 3 && itemCount.colorNameItem == 1) {
                            count++;
                        }
                    }
                }
                if (count == 0) {
                    if (subIndex == 0) {
                        GameCanvas.start_Ok_Dialog(T.khongcontrang);
                    } else if (subIndex == 1) {
                        GameCanvas.start_Ok_Dialog(T.khongconxanh);
                    }
                } else {
                    if (subIndex == 0) {
                        GameCanvas.start_Left_Dialog(T.hoisell + count + T.dotrang, new iCommand(T.sell, 18, 0, TabShopNew.this));
                    } else if (subIndex == 1) {
                        GameCanvas.start_Left_Dialog(T.hoisell + count + T.doxanh, new iCommand(T.sell, 18, 1, TabShopNew.this));
                    }
                }
                break;

            case 20:
                // Puts the selected item into the rebuild slot with mode 0; with the side panel
                // open, the selection and popup are cleared.
                MainItem itemRe1 = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                if (itemRe1 != null) {
                    GlobalService.gI().Rebuild_Item((byte) 0, (short) itemRe1.Id, (byte) itemRe1.ItemCatagory);
                    if (longwidth > 0) {
                        idSelect = -1;
                        timePaintInfo = 0;
                    }
                }
                break;

            case 21:
                // Sent by the take-out command: mode 1, or mode 6 when the Id passes
                // MainObject.isMaHopNguyenLieu.
                MainItem itemRe = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                if (itemRe != null) {
                    byte ruby = 1;
                    if (MainObject.isMaHopNguyenLieu(itemRe.Id)) {
                        ruby = 6;
                    }
                    GlobalService.gI().Rebuild_Item((byte) ruby, (short) itemRe.Id, (byte) itemRe.ItemCatagory);

                    if (longwidth > 0) {
                        idSelect = -1;
                        timePaintInfo = 0;
                    }
                }

                break;

            case 22:
                // Asks the server for the next clan icon page and shows a wait dialog with a close
                // command.
                GlobalService.gI().NextClan((byte) 8);
                GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                break;

            case 23:
                // Sends the selected item to the replace request in mode 0.
                MainItem itemRep = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                if (itemRep != null) {
                    GlobalService.gI().Replace_Item((byte) 0, (short) itemRep.Id);
                }
                break;

            case 24:
                // Sends the selected item to the wing upgrade request in mode 2.
                MainItem itemUpWing1 = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                if (itemUpWing1 != null) {
                    GlobalService.gI().Rebuild_Wing((byte) 2, 0, (short) itemUpWing1.Id);
                }
                break;

            case 25:
                // Deposits one unit of the selected item into the pet container; on touch the
                // selection is then cleared.
                mSystem.outz("Deposit pet ------- ");
                Item itemDeposit = (Item) vec.elementAt(idSelect);
                if (itemDeposit != null) {
                    GlobalService.gI().Update_Pet_Container(DEPOSIT_PET, (short) itemDeposit.Id, (byte) itemDeposit.ItemCatagory, (short) 1);
                    mSystem.println("ap trung " + itemDeposit.Id + " " + itemDeposit.ItemCatagory + " 1");
                    if (GameCanvas.isTouch) {
                        idSelect = -1;
                    }
                }
                GameCanvas.end_Dialog();
                break;
            case 26:
                // Withdraws one unit of the selected pet from the container.
                mSystem.outz("withdraw pet ------- ");
                Item itemWithDraw = (Item) vec.elementAt(idSelect);
                if (itemWithDraw != null) {
                    GlobalService.gI().Update_Pet_Container(WITHDRAW_PET, (short) itemWithDraw.Id, (byte) itemWithDraw.ItemCatagory, (short) 1);
                    if (GameCanvas.isTouch) {
                        idSelect = -1;
                    }
                } else {
                    mSystem.println("null cmnr");
                }
                GameCanvas.end_Dialog();
                break;
            case 27:
                // Feeds petCur with the selected item and passes MsgDialog.isInven_Equip along;
                // petCur is set only on the food tab opened by case 29.
                if (petCur == null) {
                    return;
                }
                Item itemFood = (Item) vec.elementAt(idSelect);
                GlobalService.gI().Pet_Eat((short) petCur.Id, (short) itemFood.Id, (byte) itemFood.ItemCatagory, MsgDialog.isInven_Equip);
                break;
            case 28:
                // Opens the info view when the selected item is a pet (category 9).
                Item item1h1 = (Item) vec.elementAt(idSelect);
                if (item1h1 != null && item1h1.ItemCatagory == 9) {
                    GameCanvas.start_Pet_Info((PetItem) item1h1, (byte) 0);
                }
                break;

            case 29:
                // Shows the pet's info and opens a separate screen holding a new inventory tab of
                // type INVEN_FOOD_PET, whose menu offers feeding through case 27. This case reads
                // the pet container directly rather than vec, and the pet to feed comes from
                // MsgDialog.pet, which setPaintInfo fills when a pet is selected.
                Item item1h2 = (Item) Item.VecPetContainer.elementAt(idSelect);
                if (item1h2 != null && item1h2.ItemCatagory == 9) {
                    GameCanvas.start_Pet_Info((PetItem) item1h2, (byte) 0);
                }
                mVector vectab = new mVector("TabShopNew vectab");
                TabShopNew tab = new TabShopNew(MainItem.VecInvetoryPlayer, NORMAL, T.choan, -1, INVEN_FOOD_PET);
                tab.petCur = MsgDialog.pet;
                vectab.addElement(tab);
                GameCanvas.foodPet = new TabScreenNew();
                GameCanvas.foodPet.selectTab = 0;
                GameCanvas.foodPet.addMoreTab(vectab);
                GameCanvas.foodPet.Show(GameCanvas.currentScreen);
                break;
            case 30:
                // Puts the selected item into the rebuild slot with mode 4, the combine command
                // doMenu offers while isTabHopNL is set.
                MainItem itemRe4 = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                if (itemRe4 != null) {
                    GlobalService.gI().Rebuild_Item((byte) 4, (short) itemRe4.Id, (byte) itemRe4.ItemCatagory);

                    if (longwidth > 0) {
                        idSelect = -1;
                        timePaintInfo = 0;
                    }
                }
                break;
            case 32:
                // Asks to buy 10 units and shows the total; 10L makes the multiplication run in
                // long. Yes runs case 34 with 10 as subIndex, and cancel runs case 35.
                MainItem item6 = (MainItem) vec.elementAt(idSelect);
                if (item6 == null || item6.setNameNull()) {
                    return;
                }
                mVector menuCmd4 = new mVector("TabShopNew menu4");
                String hoi = T.hoiBuy + " " + 10 + " " + item6.itemName + " " + T.voigia + " "
                        + (item6.priceItem * 10L) + " " + (item6.priceType == 0 ? T.coin : T.gem);
                menuCmd4.addElement(new iCommand(T.yes, 34, 10, this));
                menuCmd4.addElement(new iCommand(T.cancel, 35, this));
                GameCanvas.start_Select_Dialog(hoi, menuCmd4);
                break;
            case 33:
                // Same as case 32 for 30 units.
                MainItem item7 = (MainItem) vec.elementAt(idSelect);
                if (item7 == null || item7.setNameNull()) {
                    return;
                }
                mVector menuCmd5 = new mVector("TabShopNew menu5");
                hoi = T.hoiBuy + " " + 30 + " " + item7.itemName + " " + T.voigia + " "
                        + (item7.priceItem * 30L) + " " + (item7.priceType == 0 ? T.coin : T.gem);
                menuCmd5.addElement(new iCommand(T.yes, 34, 30, this));
                menuCmd5.addElement(new iCommand(T.cancel, 35, this));
                GameCanvas.start_Select_Dialog(hoi, menuCmd5);
                break;
            case 34:
                // Buys subIndex units (10 or 30) of the selected shop item.
                MainItem itemBuyMore = (MainItem) vec.elementAt(idSelect);
                if (itemBuyMore == null || itemBuyMore.setNameNull()) {
                    return;
                }
                GlobalService.gI().buy_item((byte) IDTab, (short) itemBuyMore.Id, (short) subIndex);
                GameCanvas.end_Dialog();
                break;
            case 35:
                GameCanvas.end_Dialog();
                break;
            case 36:
            case 40:
                // Makes the selected inventory item the socketing or drilling target in
                // TabRebuildItem.itemRe and sets TabRebuildItem.countSetpaintinfo to 1.
                MainItem itemKham = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                if (itemKham != null) {
                    TabRebuildItem.itemRe = itemKham;
                    TabRebuildItem.countSetpaintinfo = 1;
                    if (longwidth > 0) {
                        idSelect = -1;
                        timePaintInfo = 0;
                    }
                }
                break;

            case 37:
                // Adds the selected gem to TabRebuildItem.vecGem unless that list already holds
                // more than numofGem entries.
                MainItem itemBogem = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                if (itemBogem != null) {
                    if (TabRebuildItem.vecGem.size() > numofGem) {
                        GameCanvas.start_Ok_Dialog(T.khongbothem);
                    } else {
                        TabRebuildItem.addGem(itemBogem);
                        if (longwidth > 0) {
                            idSelect = -1;
                            timePaintInfo = 0;
                        }
                    }
                }
                break;

            case 38:
                // Clears the current gems and target, then fills the gem list with numofGem copies
                // of the selected stack. With numofGem 5, a stack of 3 only shows a message, while
                // a stack of 7 adds the same item 5 times.
                TabRebuildItem.vecGem.removeAllElements();
                TabRebuildItem.itemRe = null;
                MainItem itemAnNgoc = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                if (itemAnNgoc != null) {
                    if (itemAnNgoc.numPotion < numofGem) {
                        GameCanvas.start_Ok_Dialog(T.hetNgoc);
                    } else {
                        for (int k = 0; k < numofGem; k++) {
                            TabRebuildItem.addGem(itemAnNgoc);
                            if (longwidth > 0) {
                                idSelect = -1;
                                timePaintInfo = 0;
                            }
                        }
                    }
                }
                break;

            case 39:
                // On the socketing screen, removes the selected gem when TabRebuildItem.isKham
                // accepts it; on the combining screen, empties the whole gem list.
                MainItem itemLayRa = (MainItem) vec.elementAt(idSelect);
                if (itemLayRa != null) {
                    if (isTypeShop == SHOP_KHAM_NGOC) {
                        if (TabRebuildItem.isKham(itemLayRa)) {
                            TabRebuildItem.removeKhamNgoc(itemLayRa);
                        }
                    } else if (isTypeShop == SHOP_GHEP_NGOC) {
                        TabRebuildItem.vecGem.removeAllElements();
                    }
                }
                break;
            case 41:
                // Auction price dialog with a single field, confirmed through cmdDaugia (case 42).
                inputDialog = new InputDialog();
                String chuoi[] = new String[1];
                chuoi[0] = T.nhapgiaban;
                inputDialog.setinfo(chuoi, cmdDaugia, (short) -1, (short) 0, T.daugia);
                GameCanvas.currentDialog = inputDialog;
                break;

            case 42:
                // Reads the price, and for two-field dialogs the count, from the dialog opened by
                // case 41 or 55. Missing fields keep 1, text that is not a number shows an error,
                // and a count outside the short range is refused.
                MainItem auction = (MainItem) vec.elementAt(idSelect);
                if (auction == null) {
                    return;
                }

                int auctionPrice = 1;
                int numsell = 1;
                String inputText[] = inputDialog.getarrayText();
                try {
                    if (inputText != null) {
                        if (inputText.length == 1) {
                            if (inputText[0] != null) {
                                auctionPrice = Integer.parseInt(inputText[0]);
                            }
                        } else if (inputText.length == 2) {
                            if (inputText[0] != null) {
                                auctionPrice = Integer.parseInt(inputText[0]);
                            }
                            if (inputText[1] != null) {
                                numsell = Integer.parseInt(inputText[1]);
                            }
                        }
                    }
                } catch (Exception e) {
                    GameCanvas.start_Ok_Dialog(T.nhapsai);
                    return;
                }
                if (numsell != (short) numsell) {
                    GameCanvas.start_Ok_Dialog(T.nhapsai);
                    return;
                }
                // getDotNumber formats the price for display; the count is named only when it is
                // above 1.
                String hoii = T.hoidaugia + auction.itemName + " " + T.voigia
                        + " " + MainItem.getDotNumber((long) auctionPrice) + " " + T.coin + " ?";
                if (numsell > 1) {
                    hoii = T.hoidaugia + " " + numsell + " " + auction.itemName + " " + T.voigia
                            + " " + MainItem.getDotNumber((long) auctionPrice) + " " + T.coin + " ?";
                }
                // The confirm command carries price and count in an item_sell to the Object
                // overload of commandPointer (case 43).
                mVector mAu = new mVector();
                item_sell iSell = new item_sell();
                iSell.price = auctionPrice;
                iSell.soluuong = (short) numsell;
                mAu.addElement(new iCommand(T.yes, 43, iSell, this));
                mAu.addElement(new iCommand(T.cancel, 35, this));
                GameCanvas.start_Select_Dialog(hoii, mAu);
                break;

            case 44:

                // Asks for a slogan before the sale list is published; confirmed through case 45.
                inputDialog = new InputDialog();
                inputDialog.setinfoSmallNew(T.nhapSlogan, cmdOkSell, false, -1, 0L, "");
                GameCanvas.currentDialog = inputDialog;

                break;

            case 45:
                // Sends the whole pending list in VecItem_Sell_in_store together with the slogan,
                // then leaves only the stop-selling button in the side panel.
                GlobalService.gI().do_Buy_Sell_Item(0, MainItem.VecItem_Sell_in_store, inputDialog.tfInput.getText(), (short) 0, 0, (byte) 0);
                GameCanvas.end_Dialog();
                if (vecListCmd != null) {
                    vecListCmd.removeAllElements();
                    vecListCmd.addElement(cmdNghiban);
                    setPosCmd(vecListCmd);
                }

                break;

            case 46:
                // Buys one entry from another player's store by seller id and item Id; only
                // categories 3, 7 and 4 send a request.
                MainItem itemBuy1 = (MainItem) vec.elementAt(idSelect);
                if (itemBuy1 != null) {
                    if (itemBuy1.ItemCatagory == 3) {
                        GlobalService.gI().do_Buy_Sell_Item(2, null, "", idSeller, itemBuy1.Id, (byte) itemBuy1.ItemCatagory);
                    } else if (itemBuy1.ItemCatagory == 7) {
                        GlobalService.gI().do_Buy_Sell_Item(2, null, "", idSeller, itemBuy1.Id, (byte) itemBuy1.ItemCatagory);
                    } else if (itemBuy1.ItemCatagory == 4) {
                        GlobalService.gI().do_Buy_Sell_Item(2, null, "", idSeller, itemBuy1.Id, (byte) itemBuy1.ItemCatagory);
                    }

                }
                break;

            case 47:// cancel the sale list
                MainItem.VecItem_Sell_in_store.removeAllElements();
                MainItem.VecItemSell.removeAllElements();
                break;

            case 48:
                // Stops the player's store.
                GlobalService.gI().do_Buy_Sell_Item(4, null, "", (short) 0, 0, (byte) 0);
                break;

            case 49:
                // World chat: this dialog confirms to case 50, which shows the fee and the text
                // and confirms to case 51, which sends it. An empty text stops at case 50.
                inputWorld = new InputDialog();
                inputWorld.setinfo(T.nhapnoidung, new iCommand(T.chat, 50, this), false,
                        T.textkenhthegioi);
                GameCanvas.currentDialog = inputWorld;
                break;

            case 50:
                textWorld = inputWorld.tfInput.getText();
                if (textWorld != null && textWorld.length() > 0) {
                    GameCanvas.start_Left_Dialog(T.kenhthegioi + " (" + T.phi
                            + PriceChatWorld + " " + T.gem + ")" + T.noidungnhusau + "\n" + textWorld,
                            new iCommand(T.chat, 51, this));
                }
                break;

            case 51:
                GlobalService.gI().Chat_World(textWorld);
                GameCanvas.end_Dialog();
                break;

            case 52:
                // Puts the selected material into the combining slot with mode 0, first dropping
                // any item held as the rebuild target.
                MainItem itemRe2 = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                if (itemRe2 != null) {
                    if (TabRebuildItem.itemRe != null) {
                        TabRebuildItem.itemRe = null;
                    }

                    GlobalService.gI().Hop_rac((byte) 0, (short) itemRe2.Id, (byte) itemRe2.ItemCatagory);
                }
                vecListCmd.removeAllElements();
                break;

            case 53:
                // Takes the material back out with mode 1.
                MainItem itemRa1 = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                if (itemRa1 != null) {
                    GlobalService.gI().Hop_rac((byte) 1, (short) itemRa1.Id, (byte) itemRa1.ItemCatagory);
                }
                vecListCmd.removeAllElements();
                break;

            case 54:
                // Like case 52, but keeps the item as TabRebuildItem.itemRe, which paint outlines
                // on the crafting screens.
                MainItem itemRa2 = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
                if (itemRa2 != null) {
                    TabRebuildItem.itemRe = itemRa2;
                    GlobalService.gI().Hop_rac((byte) 0, (short) itemRa2.Id, (byte) itemRa2.ItemCatagory);
                }
                vecListCmd.removeAllElements();
                break;

            case 55:
                // Two-field dialog for price and count, confirmed through case 42.
                inputDialog = new InputDialog();
                String chuoi1[] = new String[2];
                chuoi1[0] = T.nhapgiaban;
                chuoi1[1] = T.soluong;
                inputDialog.setinfo(chuoi1, cmdDaugia, (short) -1, (short) 0, T.daugia);
                GameCanvas.currentDialog = inputDialog;
                break;
            case 56:
                // Moves to the next page and wraps to 0 after maxTab - 1; on keypad devices the
                // cursor jumps to the first cell of page 0, or of page 1 (index 42).
                currentTab++;
                if (currentTab > maxTab - 1) {
                    currentTab = 0;
                }
                if (!GameCanvas.isTouch) {
                    if (currentTab == 0) {
                        idSelect = 0;
                    }
                    if (currentTab == 1) {
                        idSelect = 42;
                    }
                }
                break;
            case 57:
                // Sends the selected item with mode 6 to the engraving request.
                MainItem itemKhac = (MainItem) vec.elementAt(idSelect);
                if (itemKhac != null) {
                    GlobalService.gI().DoKhacItem((byte) 6, (byte) itemKhac.ItemCatagory, (short) itemKhac.Id);
                }
                break;
        }
    }

    /**
     * Overload that carries an object; only index 43, the auction confirmation with its item_sell,
     * does anything. It repeats the vector choice and the selection check of the int overload.
     */
    @Override
    public void commandPointer(int index, Object o) {

        mSystem.outz("commandPointer index = " + index);
        mVector vec = Item.VecInvetoryPlayer;
        if (typeTab == 15) {
            vec = Item.VecItemSell;
        } else if (typeTab == 0 || typeTab == 16) {
            vec = Item.VecInvetoryPlayer;
        } else if (typeTab == 9) {// chest
            vec = Item.VecChestPlayer;
        } else if (typeTab == 13) {// pet container
            vec = Item.VecPetContainer;
        } else if (typeTab == 12) {// clan inventory
            vec = Item.VecClanInvetory;
        } else {
            vec = vecShop;
        }
        if (idSelect < 0 && index > 0) {
            return;
        }
        if (longwidth == 0) {
            timePaintInfo = 0;
        }
        switch (index) {
            case 41:

                break;

            case 43:
                // Adds the listing to two vectors that are filled and cleared together.
                // VecItem_Sell_in_store keeps Id, price, count and category for the server, and
                // VecItemSell keeps the items shown in the sale tab, so paint can read entry k of
                // one for entry k of the other.
                MainItem auction = (MainItem) vec.elementAt(idSelect);
                if (auction != null) {
                    item_sell iSell = (item_sell) o;
                    int price = 0;
                    short numsell = 1;
                    try {
                        if (iSell != null) {
                            price = iSell.price;
                            numsell = iSell.soluuong;
                        }
                    } catch (Exception e) {
                        GameCanvas.start_Ok_Dialog(T.nhapsai);
                        return;
                    }
                    item_sell them = new item_sell((short) auction.Id, price, numsell, auction.ItemCatagory);
                    MainItem.VecItem_Sell_in_store.addElement(them);
                    // Potions and materials are cloned so the listed count can differ from the
                    // stack in the inventory; other categories add the selected item itself.
                    if (auction.ItemCatagory == 4) {
                        MainItem potSell = auction.clonePotion();
                        potSell.numPotion = numsell;
                        MainItem.VecItemSell.addElement(potSell);
                    } else if (auction.ItemCatagory == 7) {
                        MainItem potSell = auction.cloneNguyenLieu();
                        potSell.numPotion = numsell;
                        MainItem.VecItemSell.addElement(potSell);
                    } else {
                        MainItem.VecItemSell.addElement(auction);
                    }
                }
                // Clears the panel buttons and closes the confirm dialog even when no item was
                // found.
                if (vecListCmd != null) {
                    vecListCmd.removeAllElements();
                }
                GameCanvas.end_Dialog();
                break;
        }
    }

    /**
     * Puts focus and selection back to the first cell before the parent leaves the tab.
     */
    @Override
    public void backTab() {
        Focus = 0;
        idSelect = 0;
        super.backTab();
    }

    /**
     * Builds the command list for one item. A next-page command comes first when there is more
     * than one page. Then one branch, chosen by the selling state, isTypeShop and typeTab, adds
     * its commands, and typeTab 0 ends with the engrave command unless a branch returned early. An
     * empty result means the item has no action here.
     */
    public mVector doMenu(Item itemDaMayMan) {

        mVector menuCmd = new mVector("TabShopNew menu7");
        // Chest pages follow the chest capacity, but a chest holding more than 42 items gets a
        // second page even when the capacity alone gives one.
        if (typeTab == 9) {
            maxTab = (byte) (Player.maxChest / 42);
            if (maxTab == 1 && Item.VecChestPlayer.size() > 42) {
                maxTab = 2;
            }
        }
        if (typeTab == 0) {
            maxTab = (byte) (Player.maxInven / 42);
        }
        // Shop tabs (typeTab 8) never get the page command.
        if (typeTab != 8 && maxTab > 1) {
            menuCmd.addElement(cmdNextInven);
        }

        // The medal upgrade screen offers only its put-in command; it and the combining screen
        // return early, so none of the later commands appear there.
        if (isTypeShop == SHOP_NANG_CAP_MEDEL) {
            menuCmd.addElement(cmdHopAn);
            return menuCmd;
        } else if (isTypeShop == SHOP_HOP_AN) {
            return menuCmd;
        } else if (isTypeShop == SHOP_NANG_CAP_MEDEL) {
            return menuCmd;
        }

        // While GameScreen.player.isSelling(), the only commands are to stop selling and to
        // advertise in world chat.
        if (GameScreen.player.isSelling()) {
            menuCmd.addElement(cmdNghiban);
            menuCmd.addElement(cmdChatWorld);
            return menuCmd;
        }

        if (isTypeShop == SHOP_STORE_OTHER_PLAYER) {
            menuCmd.addElement(cmdBuyItemOtherplayer);
            return menuCmd;
        } else if (typeTab == 15) {
            // The sale list tab offers finishing (slogan, then publish) or cancelling the whole
            // list.
            menuCmd.addElement(cmdHoanThanh);
            menuCmd.addElement(cmdhuy);
        } else {
            // On the sell setup tab, an item already listed gets no command. Otherwise equipment
            // goes to the single-field auction dialog and other items to the price-and-count
            // dialog.
            if (typeTab == 16) {
                // items already put up for sale get no command
                if (MainItem.VecItemSell.size() > 0) {
                    for (int i = 0; i < MainItem.VecItemSell.size(); i++) {
                        MainItem sellItem = (MainItem) MainItem.VecItemSell.elementAt(i);
                        if (sellItem.Id == itemDaMayMan.Id) {
                            return menuCmd;
                        }
                    }
                }

                if (itemDaMayMan.ItemCatagory == 3) {
                    menuCmd.addElement(cmdHoidaugia);
                } else {
                    menuCmd.addElement(cmdbanNguyenLieu);
                }
            } else if (typeTab == 0 && !isShop_Other_Player) {

                // Inventory commands depend on the screen the inventory is paired with.
                if (isTypeShop == SHOP_STORE_OTHER_PLAYER) {
                    menuCmd.addElement(cmdBuyItemOtherplayer);
                } else if (isTypeShop == SHOP_DUC_LO) {
                    // The drilling screen accepts materials of TYPE_BUA_HUYEN_BI and any
                    // equipment.
                    if (itemDaMayMan.ItemCatagory == 7 && itemDaMayMan.typeMaterial == Item.TYPE_BUA_HUYEN_BI) {
                        menuCmd.addElement(cmdBovao);
                    }

                    if (itemDaMayMan.ItemCatagory == 3) {
                        menuCmd.addElement(cmdDuclo);
                    }

                } else if (isTypeShop == SHOP_ANY_NGUYEN_LIEU) {
                    if (itemDaMayMan.ItemCatagory == 7) {
                        // When this material is already the first gem in the list, it gets only
                        // take-out and returns; any other material gets the combine command.
                        if (TabRebuildItem.vecGem.size() > 0 && ((MainItem) TabRebuildItem.vecGem.elementAt(0)).Id == itemDaMayMan.Id) {
                            menuCmd.addElement(cmdlayracra);
                            return menuCmd;

                        } else {
                            menuCmd.addElement(cmdHoprac);
                        }
                    }
                } else if (isTypeShop == SHOP_GHEP_NGOC) {
                    // Gems of TYPE_NGOC_KHAM offer put-in when TabRebuildItem.isKham rejects them,
                    // and take-out when it accepts them.
                    if (itemDaMayMan.ItemCatagory == 7 && itemDaMayMan.typeMaterial == Item.TYPE_NGOC_KHAM) {
                        if (!TabRebuildItem.isKham(itemDaMayMan)) {
                            menuCmd.addElement(cmdGhepNgoc);
                        }
                        if (TabRebuildItem.isKham(itemDaMayMan)) {
                            menuCmd.addElement(cmdLayra);
                        }
                    }
                } else if (isTypeShop == SHOP_KHAM_NGOC) {
                    // Equipment can become the socketing target unless isTabHopNL is set or it
                    // already is the target; materials of type 49 can be put in, and taken out
                    // when TabRebuildItem.isKham accepts them.
                    if (itemDaMayMan.ItemCatagory == 3) {
                        if (!isTabHopNL) {
                            if (TabRebuildItem.itemRe == null || TabRebuildItem.itemRe.Id != itemDaMayMan.Id || TabRebuildItem.itemRe.ItemCatagory != itemDaMayMan.ItemCatagory) {
                                menuCmd.addElement(cmdKhamgoc);
                            }
                        }
                    } else {
                        if (itemDaMayMan.ItemCatagory == 7 && itemDaMayMan.typeMaterial == 49) {
                            menuCmd.addElement(cmdBovao);
                            if (TabRebuildItem.isKham(itemDaMayMan)) {
                                menuCmd.addElement(cmdLayra);
                            }
                        }
                    }
                } else if (isTypeShop == INVEN_AND_REBUILD) {
                    // Equipment toggles between rebuild and take-out, depending on whether it is
                    // the current rebuild target.
                    if (itemDaMayMan.ItemCatagory == 3) {
                        if (!isTabHopNL) {
                            if (TabRebuildItem.itemRe != null && TabRebuildItem.itemRe.Id == itemDaMayMan.Id
                                    && TabRebuildItem.itemRe.ItemCatagory == itemDaMayMan.ItemCatagory) {
                                menuCmd.addElement(cmdUnRebuild);
                            } else {
                                menuCmd.addElement(cmdRebuild);
                            }
                        }

                        // materials
                    } else {
                        if (itemDaMayMan.ItemCatagory == 7) {
                            // Material type 11 offers rebuild, storing itself as
                            // TabRebuildItem.itemDaMayMan, while isLucky is false, and take-out
                            // once it is true.
                            if (itemDaMayMan.typeMaterial == 11) {

                                if (!isTabHopNL) {
                                    if (!TabRebuildItem.isLucky) {
                                        TabRebuildItem.itemDaMayMan = itemDaMayMan;
                                        menuCmd.addElement(cmdRebuild);
                                    } else {
                                        menuCmd.addElement(cmdUnRebuild);
                                    }
                                }
                            } // material combining
                            else if (MainObject.isMaHopNguyenLieu((short) itemDaMayMan.Id) && isTabHopNL) {
                                // With isTabHopNL set, combinable materials toggle between combine
                                // and take-out in the same way.
                                if (TabRebuildItem.itemRe != null && TabRebuildItem.itemRe.Id == itemDaMayMan.Id && TabRebuildItem.itemRe.ItemCatagory == itemDaMayMan.ItemCatagory) {
                                    menuCmd.addElement(cmdUnRebuild);
                                } else {
                                    menuCmd.addElement(cmdHopNguyeLieu);
                                }
                            }
                        }
                    }
                } else if (isTypeShop == INVEN_AND_REPLACE) {
                    if (itemDaMayMan.ItemCatagory == 3) {
                        menuCmd.addElement(cmdReplace);
                    }
                } else if (isTypeShop == INVEN_AND_CHEST) {
                    // Category 5 stays in the inventory; potions and materials go through the
                    // count dialog, and other items move in one step.
                    if (itemDaMayMan.ItemCatagory != 5) {
                        if (itemDaMayMan.ItemCatagory != 4 && itemDaMayMan.ItemCatagory != 7) {
                            menuCmd.addElement(cmdSetChest);
                        } else {
                            menuCmd.addElement(cmdSetPotionChest);
                        }
                    }
                } else if (isTypeShop == INVEN_AND_PET_KEEPER) {
                    // Only equipment of type 14 can be deposited.
                    if (itemDaMayMan.ItemCatagory == 3) {
                        if (itemDaMayMan.type_Only_Item == 14) {
                            menuCmd.addElement(cmdDepositPet);
                        }
                    }
                } else if (isTypeShop == INVEN_AND_WING) {
                    // Only equipment of type 7 goes to the wing upgrade.
                    if (itemDaMayMan.ItemCatagory == 3) {
                        if (itemDaMayMan.type_Only_Item == 7) {
                            menuCmd.addElement(cmdWing);
                        }
                    }
                } else if (isTypeShop == INVEN_FOOD_PET) {
                    menuCmd.addElement(cmdFoodPet);
                } else {
                    // Plain inventory. Selling is offered only at the NPC shop and for items with
                    // canSell 1, plus bulk selling for equipment. Use, and hotkeys for type 0 and
                    // 1 potions, are offered outside that shop. Discarding is offered only on the
                    // info screen.
                    if (GameCanvas.currentScreen == GameCanvas.shopNpc && itemDaMayMan.canSell == 1) {
                        menuCmd.addElement(cmdHoiSell);
                        if (itemDaMayMan.ItemCatagory == 3) {
                            menuCmd.addElement(cmdSellMore);
                        }
                    }
                    if (GameCanvas.currentScreen != GameCanvas.shopNpc) {
                        menuCmd.addElement(cmdSelect);
                        if (itemDaMayMan.ItemCatagory == 4 && itemDaMayMan.typePotion < 2) {
                            menuCmd.addElement(cmdSetKey);
                        }
                    }
                    if (GameCanvas.currentScreen == GameCanvas.AllInfo) {
                        menuCmd.addElement(cmdHoiXoaItem);
                    }
                }
            } else if (typeTab == 9) { // chest
                // Chest items: potions and materials ask for a count, and other items come out at
                // once.
                if (itemDaMayMan.ItemCatagory != 4 && itemDaMayMan.ItemCatagory != 7) {
                    menuCmd.addElement(cmdGetChest);
                } else {
                    menuCmd.addElement(cmdGetPotionChest);
                }
            } else if (typeTab == 13) { // pet container
                // Stored pets can be fed or withdrawn, but only on the pet keeper screen.
                if (isTypeShop == INVEN_AND_PET_KEEPER && itemDaMayMan.ItemCatagory == 9) {
                    menuCmd.addElement(cmdPetFeed);
                    menuCmd.addElement(cmdWithdrawPet);
                }
            } else if (typeTab == 12) { // clan inventory
                menuCmd.addElement(cmdSelect);

                // buying from a shop
            } else {
                // Shop purchase: the caption starts as buy, becomes nameCmdBuy in the event shop,
                // and becomes use for free category 6 items.
                cmdHoiMua.caption = T.buy;

                if (IDTab == ReadMessenge.SHOP_ITEM_EVENT) {
                    cmdHoiMua.caption = nameCmdBuy;
                }
                if (itemDaMayMan.ItemCatagory == 6 && itemDaMayMan.priceItem <= 0) {
                    cmdHoiMua.caption = T.use;
                }

                // The wing shop offers creation only, and SHOP_VANTIEU adds no buy command.
                if (isTypeShop == WING) {
                    menuCmd.addElement(cmdCreateWing);
                } else {
                    if (isTypeShop != SHOP_VANTIEU) {

                        if (!isShop_Other_Player) {
                            // Reads the shop vector at idSelect, not the argument, to choose
                            // between the bulk buttons for potions and materials and the single
                            // buy question.
                            Item item = (Item) vecShop.elementAt(idSelect);
                            if (item != null && !item.setNameNull()) {

                                // potions and materials can be bought in bulk
                                if (item.ItemCatagory == 4 || item.ItemCatagory == 7) {
                                    menuCmd.addElement(cmdMua1);
                                    menuCmd.addElement(cmdMua10);
                                    menuCmd.addElement(cmdMua30);
                                    menuCmd.addElement(cmdMuaNhieu);
                                } else {
                                    menuCmd.addElement(cmdHoiMua);
                                }

                            }
                        }
                    }
                }

                // The clan icon shop renames the buy command to select and adds the page command
                // of case 22.
                if (isTypeShop == SHOP_BANG) {
                    cmdHoiMua.caption = T.select;
                    menuCmd.addElement(cmdNextIcon);
                }
            }
        }

        // Engraving is offered on every item of typeTab 0 that reaches this point.
        if (typeTab == 0) {
            menuCmd.addElement(cmdKhacItem);
        }
        return menuCmd;
    }

    /**
     * Resets the selection (none on touch, first cell on keypad), sorts the inventory once if
     * asked, sets the camera's scroll limit and the grid list, and on keypad devices picks the
     * center command from the tab type and whether it has items.
     */
    @Override
    public void init() {
        if (GameCanvas.isTouch) {
            idSelect = -1;
        } else {
            idSelect = 0;
        }

        timePaintInfo = 0;
        int size = 1;
        if (typeTab == 0 || typeTab == 16) {
            // The static inventory is replaced by what selectionSortInven returns, and the flag is
            // cleared so later inits keep that order.
            if (isSortInven) {
                MainItem.VecInvetoryPlayer = CRes.selectionSortInven(MainItem.VecInvetoryPlayer);
                isSortInven = false;
            }
            size = MainItem.VecInvetoryPlayer.size();
        } else if (typeTab == 9) {// chest
            size = MainItem.VecChestPlayer.size();
        } else if (typeTab == 13) {// pet container
            size = MainItem.VecPetContainer.size();
        } else if (typeTab == 12) {// clan inventory
            size = MainItem.VecClanInvetory.size();
        } else if (typeTab == 15) {
            size = MainItem.VecItemSell.size();
        } else {
            size = vecShop.size();
        }
        // The vertical limit is the grid height beyond the visible area: 7 rows of 30 with hblack
        // 150 and wOne5 5 give 210 - 150 - 5 + 8 = 63.
        MainScreen.cameraSub.setAll(0, numH * wOneItem - hblack - wOne5 + 8, 0, 0);
        list = new ListNew(xBegin, yBegin, wblack, hblack, 0, 0, MainScreen.cameraSub.yLimit);

        listContent = null;
        // An empty vector leaves focus off the grid; keypad devices with items get a center
        // command matching the tab.
        if (size == 0) {
            Focus = 0;
        } else if (!GameCanvas.isTouch) {
            // In shop tabs, clan icons open the menu, wings go to creation and other goods to the
            // buy question.
            if (typeTab == 8) {
                if (isTypeShop == SHOP_BANG) {
                    center = cmdMenuInven;
                } else if (isTypeShop == WING) {
                    center = cmdCreateWing;
                } else {
                    center = cmdHoiMua;
                }
            } else if (typeTab == 9 || typeTab == 15) {
                if ((typeTab == 9 ? MainItem.VecChestPlayer : MainItem.VecItemSell).size() > 0) {
                    center = cmdMenuInven;
                }
            } else if (typeTab == 12) {
                if (MainItem.VecClanInvetory.size() > 0) {
                    center = cmdMenuInven;
                }
            } else if (typeTab == 0 || typeTab == 16) {
                if (MainItem.VecInvetoryPlayer.size() > 0) {
                    center = cmdMenuInven;
                }
            } else if (typeTab == 13) {
                if (MainItem.VecPetContainer.size() > 0) {
                    center = cmdMenuInven;
                }
            }
            // The right soft key is set to back only on keypad devices whose tab has items.
            right = cmdBack;
        }
        currentTab = 0;
        super.init();
    }

    /**
     * Draws the page of item cells clipped to the grid and shifted by the sub-camera, then the
     * grid lines and the selection. After the clip is removed it draws the hover popup with its
     * buttons, the tutorial hint, the hair preview and the listing price.
     */
    @Override
    public void paint(mGraphics g) {
        mVector vec = Item.VecInvetoryPlayer;
        if (typeTab == 15) {
            vec = Item.VecItemSell;
        } else if (typeTab == 0 || typeTab == 16) {
            vec = Item.VecInvetoryPlayer;

        } else if (typeTab == 9) {// chest
            vec = Item.VecChestPlayer;
        } else if (typeTab == 13) {// pet container
            vec = Item.VecPetContainer;
        } else if (typeTab == 12) {// clan inventory
            vec = Item.VecClanInvetory;
        } else {
            vec = vecShop;
        }
        GameCanvas.resetTrans(g);
        // The clip and the saved canvas limit the cells to the grid box plus a margin on each
        // side; the translate scrolls them with the camera.
        g.setClip(xBegin - wOne5, yBegin, MainTabNew.wblack + wOne5 * 2, hblack - wOne5 / 2 + 1);
        g.saveCanvas();
        g.ClipRec(xBegin - wOne5, yBegin, MainTabNew.wblack + wOne5 * 2, hblack - wOne5 / 2 + 1);
        g.translate(-GameScreen.cameraSub.xCam, -GameScreen.cameraSub.yCam);

        // At most 42 cells are drawn per page; a shop draws every item of vecShop.
        int size = vec.size();
        if (size > 42) {
            size = 42;
        }
        int size2 = isShop ? vecShop.size() : size;
        // Page offset for the item index: with a full page of 42, page 1 starts at element 42.
        int idTab = size2 * currentTab;
        for (int i = 0; i < size2; i++) {
            // Cell i sits at column i % numW and row i / numW, centred half a cell in; with 6
            // columns, cell 8 is drawn in column 2 of row 1.
            Item item = (Item) vec.elementAt(i + idTab);
            if (item != null) {
                if (item.ItemCatagory == 7) {
                    // Materials take their name, image and texts from the material table; an
                    // unknown one is requested with put_Material and is not drawn this frame.
                    MainItem item1 = Item.getMaterial(item.Id);
                    if (item1 != null) {
                        item.setinfo(item1.itemName, item1.imageId, 7, item.priceItem, item.priceType,
                                item1.content, (short) item1.value, item1.typeMaterial, (short) 1, item1.canSell, item1.canTrade);
                        item.setColorName(item1.colorNameItem);
                        item.paintItem(g, xBegin + wOneItem / 2 + i % numW * wOneItem, yBegin + wOneItem / 2 + i / numW * wOneItem, wOneItem, 0, 0);
                    } else {
                        Item.put_Material(item.Id);
                    }
                } else {
                    item.paintItem(g, xBegin + wOneItem / 2 + i % numW * wOneItem, yBegin + wOneItem / 2 + i / numW * wOneItem, wOneItem, 0, 0);
                }
                // A positive timeUse shades the cell with the delay image.
                if (item.timeUse > 0) {
                    g.drawRegion(AvMain.imgDelaySkill, 0, 0, wOneItem - 1, wOneItem - 1, 0, xBegin + wOneItem / 2 + i % numW * wOneItem, yBegin + wOneItem / 2 + i / numW * wOneItem, 3, true);
                }

                // mark items already put up for sale
                if (typeTab == 16
                        && !GameScreen.player.isSelling()
                        && MainItem.VecItemSell.size() > 0) {
                    for (int j = 0; j < MainItem.VecItemSell.size(); j++) {
                        MainItem aItem = (MainItem) MainItem.VecItemSell.elementAt(j);
                        if (aItem.Id == item.Id) {
                            g.setColor(0xffd63c2d);
                            g.drawRect(xBegin + wOneItem / 2 + i % numW * wOneItem - wOneItem / 2 + 4, yBegin + wOneItem / 2 + i / numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                        }
                    }
                }

                // Crafting screens outline the current target and every matching gem in
                // TabRebuildItem.vecGem; on the combining screen any material in that list
                // matches.
                if (isTypeShop == SHOP_NANG_CAP_MEDEL || isTypeShop == SHOP_ANY_NGUYEN_LIEU || isTypeShop == SHOP_KHAM_NGOC || isTypeShop == SHOP_GHEP_NGOC || isTypeShop == SHOP_DUC_LO) {
                    if (TabRebuildItem.itemRe != null && item.Id == TabRebuildItem.itemRe.Id && item.ItemCatagory == TabRebuildItem.itemRe.ItemCatagory) {
                        g.setColor(0xfff9f005);
                        g.drawRect(xBegin + wOneItem / 2 + i % numW * wOneItem - wOneItem / 2 + 4, yBegin + wOneItem / 2 + i / numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                    }
                    if (TabRebuildItem.vecGem.size() > 0) {
                        for (int j = 0; j < TabRebuildItem.vecGem.size(); j++) {
                            MainItem ngocKham = (MainItem) TabRebuildItem.vecGem.elementAt(j);
                            g.setColor(0xfff9f005);
                            if (ngocKham != null && (item.typeMaterial == Item.TYPE_NGOC_KHAM || item.typeMaterial == Item.TYPE_BUA_HUYEN_BI || isTypeShop == SHOP_ANY_NGUYEN_LIEU)) {
                                if ((item.Id == ngocKham.Id && item.ItemCatagory == ngocKham.ItemCatagory)) {
                                    g.drawRect(xBegin + wOneItem / 2 + i % numW * wOneItem - wOneItem / 2 + 4, yBegin + wOneItem / 2 + i / numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                                }
                            }
                        }
                    }
                } else if (isTypeShop == INVEN_AND_REBUILD) {
                    // While a target is set, the rebuild screen outlines it and, when isLucky is
                    // set, every type 11 material.
                    if (TabRebuildItem.itemRe != null && (item.Id == TabRebuildItem.itemRe.Id && item.ItemCatagory == TabRebuildItem.itemRe.ItemCatagory
                            || (item.ItemCatagory == 7 && item.typeMaterial == 11 && TabRebuildItem.isLucky))) {
                        g.setColor(0xfff9f005);
                        g.drawRect(xBegin + wOneItem / 2 + i % numW * wOneItem - wOneItem / 2 + 4, yBegin + wOneItem / 2 + i / numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                    }
                } else if (isTypeShop == INVEN_AND_REPLACE) {
                    // The replace screen outlines the item to free and the item to add in two
                    // colors.
                    if (TabRebuildItem.itemFree != null && (item.Id == TabRebuildItem.itemFree.Id && item.ItemCatagory == TabRebuildItem.itemFree.ItemCatagory)) {

                        g.setColor(0xfff9f005);
                        g.drawRect(xBegin + wOneItem / 2 + i % numW * wOneItem - wOneItem / 2 + 4, yBegin + wOneItem / 2 + i / numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                    }
                    if (TabRebuildItem.itemPlus != null && (item.Id == TabRebuildItem.itemPlus.Id && item.ItemCatagory == TabRebuildItem.itemPlus.ItemCatagory)) {
                        g.setColor(0xffd63c2d);
                        g.drawRect(xBegin + wOneItem / 2 + i % numW * wOneItem - wOneItem / 2 + 4, yBegin + wOneItem / 2 + i / numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                    }
                } // wing
                else if (isTypeShop == INVEN_AND_WING) {
                    if (TabRebuildItem.itemWing != null && (item.Id == TabRebuildItem.itemWing.Id && item.ItemCatagory == TabRebuildItem.itemWing.ItemCatagory)) {
                        g.setColor(0xfff9f005);
                        g.drawRect(xBegin + wOneItem / 2 + i % numW * wOneItem - wOneItem / 2 + 4, yBegin + wOneItem / 2 + i / numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                    }
                }
                // shade potions that are still on cooldown
                if (item.ItemCatagory == 4 && item.typePotion < 2 && typeTab == 0) {
                    // In the inventory tab, type 0 and 1 potions still on cooldown are shaded.
                    if (Player.timeDelayPotion[item.typePotion].value > 0) {
                        g.drawRegion(AvMain.imgDelaySkill, 0, 0, wOneItem - 1, wOneItem - 1, 0, xBegin + wOneItem / 2 + i % numW * wOneItem, yBegin + wOneItem / 2 + i / numW * wOneItem, 3, false);
                    }
                }

            }
        }

        g.setColor(color[1]);
        g.drawRect(xBegin, yBegin, wblack, numH * wOneItem, true);

        // Rectangles on every second column and every second row, numW / 2 and numH / 2 of them,
        // give the alternating grid.
        for (int i = 0; i < numW / 2; i++) {
            g.drawRect(xBegin + wOneItem + i * wOneItem * 2, yBegin, wOneItem, numH * wOneItem, true);
        }
        for (int i = 0; i < numH / 2; i++) {
            g.drawRect(xBegin, yBegin + wOneItem + i * wOneItem * 2, wblack, wOneItem, true);
        }

        // The selection outline uses the page-relative cell idSelect - currentTab * 42, so
        // idSelect 50 on page 1 is cell 8.
        if (idSelect > -1 && Focus == 1) {
            g.setColor(color[2]);
            g.drawRect(xBegin + (idSelect - currentTab * 42) % numW * wOneItem + 1, yBegin + (idSelect - currentTab * 42) / numW * wOneItem + 1, wOneItem - 2, wOneItem - 2, true);
            g.setColor(color[3]);
            g.drawRect(xBegin + (idSelect - currentTab * 42) % numW * wOneItem, yBegin + (idSelect - currentTab * 42) / numW * wOneItem, wOneItem, wOneItem, true);
        }

        // Drawing after restoreCanvas is no longer clipped to the grid, so the popup can extend
        // past it.
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();

        // The popup and its buttons appear only once the hover timer passes timeRequest, the grid
        // has focus and no menu or dialog is open.
        if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null && Focus == 1 && timePaintInfo > timeRequest) {
            paintPopupContent(g, false);
            if (vecListCmd != null) {
                for (int i = 0; i < vecListCmd.size(); i++) {
                    iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                    cmd.paint(g, cmd.xCmd, cmd.yCmd);
                }
            }
        }

        // While a tutorial runs, it gets the selected item, or null, to draw its hint.
        if (GameScreen.help.Step >= 0) {
            Item item = null;
            if (idSelect > -1 && Focus == 1) {
                item = (Item) vec.elementAt(idSelect);
            }
            if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
                GameScreen.help.itemTabHelp(g, item, typeTab);
            }
        }
        // The hair shop previews the selected hair, or the current hair when nothing is selected,
        // on screens that are not small.
        if (GameCanvas.isSmallScreen == false && isTypeShop == TOC) {
            Item item = null;
            if (idSelect > -1 && Focus == 1) {
                item = (Item) vec.elementAt(idSelect);
            }
            int hair = GameScreen.player.hair;
            if (item != null) {
                hair = item.imageId;
            }
            paintHairShop(g, hair);

        }

        if (!GameScreen.player.isSelling()) {
            if (typeTab == 15) {
                // When the player is not selling, the sale tab shows the price of the listing at
                // the same index in VecItem_Sell_in_store.
                if (idSelect >= 0 && idSelect < MainItem.VecItem_Sell_in_store.size()) {
                    item_sell itemSell = (item_sell) MainItem.VecItem_Sell_in_store.elementAt(idSelect);
                    if (itemSell != null) {
                        mFont.tahoma_7_yellow.drawString(g, T.price + ": " + MainItem.getDotNumber(itemSell.price) + " " + T.coin, xBegin, yBegin + wOneItem * 6, 0, false);
                    }
                }
            }
        }

    }

    /**
     * Sets the caption of the buy question and of the buy confirm; doMenu reuses the stored name
     * for the event shop.
     */
    @Override
    public void setNameCmd(String name) {
        nameCmdBuy = name;
        cmdHoiMua.caption = nameCmdBuy;
        cmdMua.caption = nameCmdBuy;
    }

    /**
     * Fills the popup fields for the selected item when updateContent's timer reaches timeRequest:
     * name, color, content lines, extra lines, and then either the side panel's scroll list or the
     * floating popup's position and width. Any exception is swallowed, leaving the fields as far
     * as they were set.
     */
    @Override
    public void setPaintInfo() {
        try {
            // Cleared first so that lines from the previous item never show for the new one.
            mContent = null;
            mSubContent = null;
            mPlusContent = null;
            mVector vec = Item.VecInvetoryPlayer;
            if (typeTab == 15) {
                vec = MainItem.VecItemSell;
            } else if (typeTab == 0 || typeTab == 16) {
                vec = MainItem.VecInvetoryPlayer;
            } else if (typeTab == 9) {// chest
                vec = MainItem.VecChestPlayer;
            } else if (typeTab == 12) {// clan inventory
                vec = MainItem.VecClanInvetory;
            } else {
                vec = vecShop;
            }
            if (idSelect < vec.size() && idSelect >= 0) {
                Item item = (Item) vec.elementAt(idSelect);
                // A nameless item stops the popup by resetting the timer.
                if (item != null && item.setNameNull()) {
                    timePaintInfo = 0;
                    return;
                }
                // A selected pet is stored in MsgDialog.pet, where case 29 reads it.
                if (item.ItemCatagory == 9) {

                    MsgDialog.pet = (PetItem) item;
                    isPet = true;
                } else {
                    isPet = false;
                }
                name = item.itemName;
                colorName = item.colorNameItem;

                if (item.ItemCatagory == 7) {
                    MainItem item1 = Item.getMaterial(item.Id);
                    if (item1 != null) {
                        colorName = item1.colorNameItem;

                        // In the sale tab, a material with isSell set shows the extra lines stored
                        // for the listing.
                        if (typeTab == 15) {
                            if (item.isSell == true) {
                                mPlusContent = item.mPlusContent;
                                mPlusColor = item.mPlusColor;
                            }

                        }
                    }

                }
                moreInfoconten = item.moreContenGem;

                // Equipment, and every item in typeTab 8, show their extra lines.
                if (item.ItemCatagory == 3 || typeTab == 8) {
                    mPlusContent = item.mPlusContent;
                    mPlusColor = item.mPlusColor;
                }
                listContent = null;
                int size = 1;
                if (longwidth > 0) {
                    mContent = item.mcontent;
                    mcolor = item.mColor;

                    if (item.mcontent != null) {
                        size += mContent.length;
                    }
                    if (item.mPlusContent != null) {
                        size += item.mPlusContent.length;
                    }

                    // Text taller than the panel minus the button height becomes a scroll list: 10
                    // lines of 12 pixels against 100 available leaves a scroll limit of 20.
                    if (GameCanvas.hText * size > hMaxContent - hcmd) {
                        listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, GameCanvas.hText * size - (hMaxContent - hcmd));
                    } else if (GameCanvas.isTouch) {
                        listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, 0);
                    }
                    sosanh(item);
                    return;
                }
                wContent = item.sizeW;
                setYCon(item);
                // The popup is left-aligned on columns 0 and 1, centred on columns 2 to 4 and
                // right-aligned from column 5, so it grows away from the nearer side of the grid.
                int colSelect = (idSelect - currentTab * 42) % numW;
                if (colSelect < 2) {
                    xCon = xBegin + wOneItem / 2 + colSelect * wOneItem;
                } else if (colSelect < 5) {
                    xCon = xBegin + wOneItem / 2 + colSelect * wOneItem - wContent / 2;
                } else {
                    xCon = xBegin + wOneItem / 2 + colSelect * wOneItem - wContent;
                }
            } else {
                // An index past the end is pulled back to the last item, and the popup waits for
                // the next timer cycle.
                if (idSelect > vec.size() - 1) {
                    idSelect = vec.size() - 1;
                }
                timePaintInfo = 0;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Empties the vector currently held before pointing the tab at the new one, so any other
     * holder of the old vector also sees it emptied.
     */
    public void setVecShop(mVector vecShop) {
        this.vecShop.removeAllElements();
        this.vecShop = vecShop;
    }

    /**
     * Places the floating popup vertically for the selected cell: below it when the cell is in the
     * upper half of the visible rows, above it otherwise, clamped to the screen. It also loads the
     * item's content lines, makes a scroll list when the text is too tall and runs the comparison
     * with the equipped item.
     */
    public void setYCon(Item item) {
        int rowBegin = 0;
        // rowBegin is the first visible row; a camera at 75 with 30-pixel cells gives row 2.
        if (GameScreen.cameraSub.yCam > 0) {
            rowBegin = GameScreen.cameraSub.yCam / wOneItem;
        }
        mContent = item.mcontent;
        moreInfoconten = item.moreContenGem;
        mcolor = item.mColor;

        // The line count is the title plus content and extra lines; it sizes the popup height in
        // text rows.
        int size = 1;
        if (item.mcontent != null) {
            size += mContent.length;
        }
        if (item.mPlusContent != null) {
            size += item.mPlusContent.length;
        }

        int rowSelect = (idSelect - currentTab * 42) / numW;
        // show the popup below the cell in the upper half, above it otherwise
        if (rowSelect < numHPaint / 2 + rowBegin) {
            yCon = yBegin + (rowSelect + 1) * wOneItem + 2;
            // A popup that would run into the command bar is moved up so that it ends just above
            // the bar.
            if (yCon - GameScreen.cameraSub.yCam + GameCanvas.hText * (size + 1) > GameCanvas.h - (GameCanvas.hCommand - 5)) {
                yCon = GameCanvas.h - (GameCanvas.hCommand - 5) - (GameCanvas.hText * (size + 1) - GameScreen.cameraSub.yCam);
            }
        } else {
            // On J2ME the popup still goes below the cell, with any page after the first shifted
            // back by 42.
            if (mSystem.isj2me) {
                int xIdSelect = idSelect;
                if (currentTab > 0) {
                    xIdSelect = idSelect - 42;
                }
                yCon = yBegin + ((xIdSelect / numW) + 1) * wOneItem + 2;
                if (yCon - GameScreen.cameraSub.yCam + GameCanvas.hText * (size + 1) > GameCanvas.h - (GameCanvas.hCommand - 5)) {
                    yCon = GameCanvas.h - (GameCanvas.hCommand - 5) - (GameCanvas.hText * (size + 1) - GameScreen.cameraSub.yCam);
                }
            } else {
                // Elsewhere it is lifted by its text height above the cell and kept at least 6
                // pixels below the camera top.
                yCon = yBegin + (rowSelect + 1) * wOneItem - 7 - GameCanvas.hText * size - GameScreen.cameraSub.yCam;
                if (yCon - GameScreen.cameraSub.yCam < 6) {
                    yCon = GameScreen.cameraSub.yCam + 6;
                }
            }
        }
        // On J2ME, a popup starting a quarter of the screen down or lower is moved to mid-screen.
        if (mSystem.isj2me && yCon >= GameCanvas.h / 4) {
            yCon = GameCanvas.h / 2;
        }
        // The same scroll rule as for the side panel, counting one more line.
        if (GameCanvas.hText * (size + 1) > hMaxContent - hcmd) {
            listContent = new ListNew(xCon, yCon, wContent, hMaxContent, 0,
                    0, GameCanvas.hText * (size + 1) - (hMaxContent  - hcmd));
        }
        sosanh(item);
    }

    // compare the item with the one currently equipped in the same slot
    public void sosanh(Item item) {
        // Only inventory equipment the player's class can wear (classcharItem 4 or the player's
        // class) is compared, and only when the item worn in that slot has the same type, there
        // are content lines and the worn item has no gem content.
        if (typeTab == 0) {
            if (item.ItemCatagory == 3 && (item.classcharItem == 4 || item.classcharItem == GameScreen.player.clazz)) {
                if (item.type_Only_Item < 12) {
                    byte itemTypeEquip = (byte) MainTemplateItem.mItem_Rotate_Tem_Equip[item.type_Only_Item];
                    Item item1 = null;
                    if (itemTypeEquip == -1) {
                        // for rings compare with the weaker of the two worn rings
                        item1 = (Item) MainItem.VecEquipPlayer.get("3");
                        Item item2 = (Item) MainItem.VecEquipPlayer.get("9");
                        if (item1 != null) {
                            if (item2 != null) {
                                // Sums all stat values of each worn ring: with 30 on the left and
                                // 20 on the right the right ring is used, and a tie also picks the
                                // right one.
                                int infoTrai = 0;
                                for (int i = 0; i < item1.mInfo.length; i++) {
                                    infoTrai += item1.mInfo[i].value;
                                }
                                int infoPhai = 0;
                                for (int i = 0; i < item2.mInfo.length; i++) {
                                    infoPhai += item2.mInfo[i].value;
                                }
                                if (infoTrai >= infoPhai) {
                                    item1 = item2;
                                }
                            }
                        } else {
                            // With no left ring the right one is used, which may be null.
                            item1 = item2;
                        }
                    } else {
                        item1 = (Item) Item.VecEquipPlayer.get(itemTypeEquip + "");
                    }
                    if (item1 != null && item1.type_Only_Item == item.type_Only_Item && mContent != null) {
                        if (item1.moreContenGem.size() <= 0) {
                            // Builds one difference string per content line. For each stat of the
                            // new item, the worn stat with the same id is found: 120 against 100
                            // gives "+" and 20 in color 5, and 80 against 100 gives "-" and 20 in
                            // color 6. Lines with no matching stat stay empty.
                            mSubContent = new String[mContent.length];
                            mSubColor = new int[mContent.length];
                            for (int i = 0; i < mSubContent.length; i++) {
                                mSubContent[i] = "";
                                mSubColor[i] = 0;
                                for (int j = 0; j < item1.mInfo.length; j++) {
                                    if (item.mInfo[i].id == item1.mInfo[j].id) {
                                        int subData = item.mInfo[i].value - item1.mInfo[j].value;
                                        if (subData >= 0) {
                                            mSubColor[i] = 5;
                                            mSubContent[i] = "+";
                                        } else {
                                            mSubContent[i] = "-";
                                            mSubColor[i] = 6;
                                        }
                                        mSubContent[i] += Item.getPercent(MainItem.isPercentInfoItem[item.mInfo[i].id], CRes.abs(subData));
                                        String config = MainItem.nameInfoItem[item.mInfo[i].id] + ": "
                                                + Item.getPercent(MainItem.isPercentInfoItem[item.mInfo[i].id], item.mInfo[i].value);
                                        config += " " + mSubContent[i];
                                        int widthCheck = mFont.tahoma_7_black.getWidth(config);
                                        // The popup widens to fit the longest line with its
                                        // difference, plus 10 pixels.
                                        if (wContent < widthCheck + 10) {
                                            wContent = widthCheck + 10;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-frame update: keeps non-paged tabs on page 0, runs the tutorial, scrolls the grid and
     * the popup, keeps idSelect within the vector and advances the popup timer.
     */
    @Override
    public void update() {
        // Only the inventory, sell setup, chest and pet container tabs page; the others are forced
        // back to page 0.
        if (typeTab != NORMAL && typeTab != 16 && typeTab != 9 && typeTab != 13) {
            if (currentTab != 0) {
                currentTab = 0;
            }
        }
        if (GameScreen.help.Step > 0) {
            GameScreen.help.updateHelp();
        }

        if (Focus == 1) {
            if (listContent != null) {
                listContent.moveCamera();
            }
            if (GameCanvas.isTouch) {
                list.moveCamera();
            } else {
                GameScreen.cameraSub.UpdateCamera();
            }
            mVector vec = Item.VecInvetoryPlayer;
            if (typeTab == 15) {
                vec = MainItem.VecItemSell;
            } else if (typeTab == 0 || typeTab == 16) {
                vec = Item.VecInvetoryPlayer;
            } else if (typeTab == 9) {// chest
                vec = Item.VecChestPlayer;
            } else if (typeTab == 12) {
                vec = MainItem.VecClanInvetory;
            } else {
                vec = vecShop;
            }
            // An empty vector drops focus. An index past the end is cleared on touch, together
            // with its buttons, and pulled back to the last item on keypads.
            if (vec.size() == 0) {
                Focus = 0;
                return;
            } else if (idSelect >= vec.size()) {
                if (GameCanvas.isTouch) {
                    idSelect = -1;
                    vecListCmd = null;
                } else {
                    idSelect = vec.size() - 1;
                }
            }
            // A typeTab equal to SHOP_BANG skips the popup update.
            if (typeTab != SHOP_BANG) {
                updateContent(vec, idSelect);
            }
        } else {
            timePaintInfo = 0;
        }
        // On page 0 of a tab that is not a shop, an index beyond 41 cannot be shown and is
        // cleared.
        if (currentTab == 0 && idSelect > 41 && !isShop) {
            idSelect = -1;
        }
    }

    /**
     * Advances the hover timer, builds the popup when the timer reaches exactly timeRequest, and
     * stops counting at timeRequest + 2. While an item other than category 5 lacks content, the
     * inventory tabs ask the server for it at counts 3, 103, 203 and so on, once every 100 frames.
     */
    public void updateContent(mVector vec, int index) {
        if (timePaintInfo < timeRequest + 2) {
            timePaintInfo++;
            if (timePaintInfo == timeRequest) {
                setPaintInfo();
            }
        }
        if (mContent == null && index >= 0 && index < vec.size()) {
            Item item = (Item) vec.elementAt(index);
            if (item.ItemCatagory != 5) {
                if (item.mcontent == null) {
                    // ask the server for the item details now and then while they are missing
                    if (item.timeupdateMore % 100 == 3) {
                        if (typeTab == 0 || typeTab == 16) {
                            GlobalService.gI().Item_More_Info((byte) 0, (byte) item.Id);
                        }
                        item.timeupdateMore++;
                    } else {
                        item.timeupdateMore++;
                    }
                } else {
                    // Content that arrived after the popup was built is picked up and placed here.
                    moreInfoconten = item.moreContenGem;
                    mContent = item.mcontent;
                    mcolor = item.mColor;
                    setYCon(item);
                }
            }
        }
    }

    /**
     * Touch handling: drags the popup text or the grid, turns a tap into a cell index, selects
     * that cell or opens its commands on a second tap, and passes taps on to the side panel
     * buttons.
     */
    @Override
    public void updatePointer() {
        boolean isCmd = false;
        // A touch inside the scrolling popup text scrolls it and keeps the grid from reacting.
        if (listContent != null && GameCanvas.isPoint(listContent.x, listContent.y, listContent.maxW, listContent.maxH)) {
            listContent.update_Pos_UP_DOWN();
            isCmd = true;
        }
        if (GameCanvas.isTouch && !isCmd) {
            list.update_Pos_UP_DOWN();
            MainScreen.cameraSub.yCam = list.cmx;
        }
        if (GameCanvas.isPointSelect(xBegin, yBegin, numW * wOneItem, hblack - wOne5 / 2) && !isCmd) {
            // Cell under the finger: with 30-pixel cells and 6 columns, a tap 100 pixels right and
            // 70 down with the camera at 0 gives column 3, row 2 and cell 15.
            int i = (GameCanvas.px - xBegin) / wOneItem + ((GameCanvas.py - (yBegin) + GameScreen.cameraSub.yCam) / wOneItem) * numW;
            mVector vec = Item.VecInvetoryPlayer;
            if (typeTab == 15) {
                vec = Item.VecItemSell;
            } else if (typeTab == 0 || typeTab == 16) {
                vec = Item.VecInvetoryPlayer;
            } else if (typeTab == 9) {
                vec = Item.VecChestPlayer;
            } else if (typeTab == 12) {
                vec = Item.VecClanInvetory;
            } else if (typeTab == 13) {
                vec = Item.VecPetContainer;
            } else {
                vec = vecShop;
            }

            if (i >= 0 && i < vec.size()) {
                GameCanvas.isPointerSelect = false;
                int xIdSelect = idSelect;
                // On pages 1 and 2 the stored absolute index is turned back into a page-relative
                // cell, so a second tap on the same cell is recognised.
                if (currentTab > 0) {
                    xIdSelect = idSelect - currentTab * 42;
                }
                if (i == xIdSelect) {
                    // tapping the selected cell again opens its commands
                    if (longwidth == 0) {
                        // Inventory-like tabs and the clan icon shop open their menu, the wing
                        // shop creates a wing, and other shops ask to buy.
                        if (typeTab == 0 || typeTab == 16 || typeTab == 9 || typeTab == 15 || typeTab == 12 || (typeTab == 8 && isTypeShop == SHOP_BANG) || typeTab == 13) {
                            cmdMenuInven.perform();
                        } else if (isTypeShop == WING) {
                            cmdCreateWing.perform();
                        } else {
                            cmdHoiMua.perform();
                        }
                    }
                } else {
                    timePaintInfo = 0;
                    // The page-relative cell becomes an absolute index: cell 15 on page 1 is item
                    // 57.
                    idSelect = i + currentTab * 42;

                    // a page holds 42 cells, so the first cell of the next page is not selectable
                    if (currentTab == 0 && idSelect == 42) {
                        idSelect = -1;
                    }

                    // The same boundary on pages 1 and 2, at 84 and 126.
                    if (currentTab == 1 && idSelect == 84) {
                        idSelect = -1;
                    }

                    if (currentTab == 2 && idSelect == 126) {
                        idSelect = -1;
                    }

                    // Shops are not paged, so the cell index is used as it is.
                    if (isShop) {
                        idSelect = i;
                    }
                    // A new selection rebuilds the side panel buttons and drops the old scroll
                    // list.
                    cmdListBig();
                    listContent = null;
                }

                if (Focus != 1) {
                    Focus = 1;
                }

            } else {
                // A tap on a cell past the last item clears the selection.
                idSelect = -1;
                timePaintInfo = 0;
                listContent = null;
            }
        }

        // The panel buttons take taps only while the popup is visible.
        if (vecListCmd != null && Focus == 1 && timePaintInfo > timeRequest) {
            for (int i = 0; i < vecListCmd.size(); i++) {
                iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                cmd.updatePointer();
            }
        }
        super.updatePointer();
    }

    /**
     * Keypad navigation: up and down move by a row, or scroll the popup text while it is open;
     * left and right step one cell and cross pages at multiples of 42. The index is then passed to
     * resetSelect with the last valid index, and the camera follows.
     */
    @Override
    public void updatekey() {
        mVector vec = Item.VecInvetoryPlayer;
        if (typeTab == 15) {
            vec = Item.VecItemSell;
        } else if (typeTab == 0 || typeTab == 16) {
            vec = Item.VecInvetoryPlayer;
        } else if (typeTab == 9) {// chest
            vec = Item.VecChestPlayer;
        } else if (typeTab == 12) {
            vec = MainItem.VecClanInvetory;
        } else {
            vec = vecShop;
        }
        if (Focus == 1) {
            boolean isCheckPointer = false;
            int xIdSelect = idSelect;

            if (listContent == null) {
                if (GameCanvas.keyMyHold[2]) {
                    isCheckPointer = true;
                    idSelect -= numW;
                    GameCanvas.clearKeyHold(2);
                } else if (GameCanvas.keyMyHold[8]) {
                    isCheckPointer = true;
                    idSelect += numW;
                    GameCanvas.clearKeyHold(8);
                }
            } else {
                // up and down scroll the info popup while it is open
                if (GameCanvas.keyMyHold[2]) {
                    // Scrolling stays between 0 and cmxLim, in steps of one text line.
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
            }
            if (GameCanvas.keyMyHold[4]) {
                isCheckPointer = true;
                // Left from column 0 on page 0 leaves the grid; anywhere else the cursor steps
                // back one cell.
                if (idSelect % numW == 0 && currentTab == 0) {
                    Focus = 0;
                } else {
                    idSelect--;
                }
                // Stepping left from the first cell of page 1 (42 to 41) or page 2 (84 to 83)
                // moves back a page, so the page always matches idSelect.
                if (currentTab == 1 && idSelect == 41) {
                    currentTab--;
                }

                if (currentTab == 2 && idSelect == 83) {
                    currentTab--;
                }
                GameCanvas.clearKeyHold(4);
            } else if (GameCanvas.keyMyHold[6]) {
                isCheckPointer = true;
                idSelect++;
                GameCanvas.clearKeyHold(6);
                // With more than one page, right from 41 to 42 moves to page 1; past the last
                // page, both page and index wrap to 0.
                if (maxTab > 1 && idSelect > 0 && idSelect % 42 == 0) {
                    currentTab++;
                    if (currentTab > maxTab - 1) {
                        currentTab = 0;
                        idSelect = 0;
                    }
                }
            }

            if (isCheckPointer) {
                listContent = null;
                idSelect = resetSelect(idSelect, vec.size() - 1, false);
                if (!GameCanvas.isTouch) {
                    // After any move, keypad devices on list tabs get the menu command back on the
                    // center key.
                    if (typeTab == 0 || typeTab == 16 || typeTab == 9 || typeTab == 15) {
                        center = cmdMenuInven;
                    }
                }
                TabScreenNew.timeRepaint = 10;
            }
            if (xIdSelect != idSelect) {
                // The camera aims one row above the cursor's row on its page: idSelect 50 on page
                // 1 is row 1, so the camera scrolls to 0.
                GameScreen.cameraSub.moveCamera(0, ((idSelect - currentTab * 42) / numW - 1) * wOneItem);
                timePaintInfo = 0;
            }
        }

        super.updatekey();
    }
}
