/*
 * MainItem turns the many field sets the game sends for items into Item objects, so each
 * constructor fills a different subset of the inherited fields and stamps IndexSort with a fixed
 * value for its kind (0, 1, 2, 3, 4 or 10). Equipment constructors order the stat entries with
 * CRes.selectionSort, then build tooltip text with the inherited setContentItem or setContentTem,
 * while the hair form uses its own setContentHair. The static helpers format numbers for display
 * and fill the potion hotkey slots from the shared inventory vector. The clone methods each copy
 * only the fields that their matching constructor sets.
 */
package GameObjects;

import CLib.mFont;
import CLib.mGraphics;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.HotKey;

public class MainItem extends Item {
    public static final int ATB_FOOT_SNOW = 67;
    public static final int FOOT = 8;

    public MainItem() {
    }

    /**
     * Potion-style item: the content string goes only through mMoreContent and IndexSort is 0, the
     * same values clonePotion reproduces.
     */
    public MainItem(int Id, int id, String itemName, String content, int numPotion, int ItemCatagory, long priceItem, byte typePotion, byte priceType, byte canSell, byte canTrade) {
        this.Id = Id;
        this.imageId = id;
        this.itemName = itemName;
        this.typePotion = typePotion;
        this.numPotion = numPotion;
        this.ItemCatagory = ItemCatagory;
        this.priceItem = priceItem;
        this.priceType = priceType;
        this.canSell = canSell;
        this.canTrade = canTrade;
        mMoreContent(content);
        IndexSort = 0;

    }

    /**
     * Fixed-kind item: category 8, priceType 1, and name and description taken from the T.iconclan
     * and T.contentclan texts; only the Id and price vary.
     */
    public MainItem(int Id, long priceItem) {
        this.Id = Id;
        this.priceItem = priceItem;
        priceType = 1;
        ItemCatagory = 8;
        itemName = T.iconclan;
        mMoreContent(T.contentclan);
        IndexSort = 1;
    }

    /**
     * Equipment constructor. itemNameExcludeLv keeps the bare name, while itemName gains a tier
     * suffix, so "Sword" with tier 3 becomes "Sword +3". timeDem records GameCanvas.timeNow when
     * the item has a use time. Tooltip text is built only when there are stats, a positive price
     * or a running timer; otherwise the content fields keep their inherited values.
     */
    public MainItem(int Id, String itemName, int id, byte tier, int colorNameItem, int classcharItem, int ItemCatagory, MainInfoItem[] mInfo,
            int type_Only_Item, boolean isTem, short IdTem, long priceItem, short lvItem, byte canSell, byte canTrade, int timeHHMMSS, byte pricetype, byte isLock) {
        this.itemNameExcludeLv = itemName;
        this.itemName = itemName;
        this.imageId = id;
        this.Id = Id;
        this.tier = tier;
        if (this.tier > 0) {
            this.itemName += " +" + this.tier;
        }
        this.colorNameItem = colorNameItem;
        this.classcharItem = classcharItem;
        this.ItemCatagory = ItemCatagory;
        this.mInfo = mInfo;
        this.type_Only_Item = type_Only_Item;
        this.IdTem = IdTem;
        this.priceItem = priceItem;
        this.LvItem = lvItem;
        this.canSell = canSell;
        this.canTrade = canTrade;
        this.timeUse = timeHHMMSS;
        this.isLock = isLock;
        if (this.timeUse > 0) {
            this.timeDem = GameCanvas.timeNow;
        } else {
            this.timeDem = 0;
        }
        this.priceType = pricetype;
        // timeDem is positive only when timeUse > 0 and GameCanvas.timeNow was positive at
        // construction.
        if ((mInfo != null && mInfo.length > 0) || priceItem > 0 || timeDem > 0) {
            if (mInfo != null && mInfo.length > 0) {
                // The stats are ordered before any content line is built from them.
                CRes.selectionSort(mInfo);
            }

            // isTem selects the alternate content builder, setContentTem, in place of
            // setContentItem.
            if (!isTem) {
                setContentItem();
            } else {
                setContentTem();
            }

        }
        this.IndexSort = 10;
        // Two empty slots are given to infoHop here, while the fashion-timer constructor below
        // leaves infoHop as it is.
        this.infoHop = new String[]{"", ""};
    }

    /**
     * Same steps as the equipment constructor above, plus the two fashion timer values, which are
     * stored as given.
     */
    public MainItem(int Id, String itemName, int id, byte tier, int colorNameItem, int classcharItem, int itemType, MainInfoItem[] mainPlus,
            int Only_Item, boolean haveTemPlus, short IdTem, long priceItem, short lvItem, byte canSell, byte canTrade, int timeHHMMSS, byte pricetype, byte isLock,
            int timeDefaultItemFashion, long currentTimeItemFashion) {
        this.itemNameExcludeLv = itemName;
        this.itemName = itemName;
        this.imageId = id;
        this.Id = Id;
        this.tier = tier;
        if (this.tier > 0) {
            this.itemName += " +" + this.tier;
        }
        this.colorNameItem = colorNameItem;
        this.classcharItem = classcharItem;
        this.ItemCatagory = itemType;
        this.mInfo = mainPlus;
        this.type_Only_Item = Only_Item;
        this.IdTem = IdTem;
        this.priceItem = priceItem;
        this.LvItem = lvItem;
        this.canSell = canSell;
        this.canTrade = canTrade;
        this.timeUse = timeHHMMSS;
        this.isLock = isLock;
        this.timeDefaultItemFashion = timeDefaultItemFashion;
        this.currentTimeItemFashion = currentTimeItemFashion;
        if (this.timeUse > 0) {
            this.timeDem = GameCanvas.timeNow;
        } else {
            this.timeDem = 0;
        }
        this.priceType = pricetype;
        if ((mInfo != null && mInfo.length > 0) || priceItem > 0 || timeDem > 0) {
            if (mInfo != null && mInfo.length > 0) {
                CRes.selectionSort(mInfo);
            }

            if (!haveTemPlus) {
                setContentItem();
            } else {
                setContentTem();
            }

        }
        this.IndexSort = 10;
    }

    /**
     * Hair constructor: the tier is stored but not appended to the name, and the stat lines and
     * price line are built only when mainPlus is non-null, because setContentHair reads
     * mInfo.length.
     */
    public MainItem(int Id, String itemName, int id, byte tier, int itemType, MainInfoItem[] mainPlus, boolean haveTemPlus, short IdTem, long priceItem,
            byte pricetype, byte canSell, byte canTrade) {
        this.itemName = itemName;
        this.imageId = id;
        this.Id = Id;
        this.tier = tier;
        this.ItemCatagory = itemType;
        this.mInfo = mainPlus;
        this.IdTem = IdTem;
        this.priceItem = priceItem;
        this.priceType = pricetype;
        this.canSell = canSell;
        this.canTrade = canTrade;
        if (this.mInfo != null) {
            CRes.selectionSort(mInfo);
            setContentHair();
        }

        this.IndexSort = 1;
    }

    /**
     * When Content is null, text is generated from the stats through setContentItem; otherwise the
     * given text is used. The category comes from index_potion and IndexSort is 4.
     */
    public MainItem(int Id, String itemName, int numPotion, int id, byte index_potion, String Content, MainInfoItem[] mainstartItem, byte colorNameItem, byte type, short levelPotion, byte tier, byte canSell, byte canTrade) {
        this.Id = Id;
        this.itemName = itemName;
        this.numPotion = numPotion;
        this.imageId = id;
        ItemCatagory = index_potion;
        this.colorNameItem = colorNameItem;
        this.mInfo = mainstartItem;
        this.classcharItem = type;
        this.LvItem = levelPotion;
        this.canSell = canSell;
        this.canTrade = canTrade;
        this.tier = tier;
        if (this.tier > 0) {
            this.itemName += " +" + this.tier;
        }
        if (Content != null) {
            mMoreContent(Content);
        } else {
            setContentItem();
        }

        IndexSort = 4;

    }

    /**
     * Material item: the raw content is also kept in the content field so that cloneNguyenLieu can
     * rebuild the same text later.
     */
    public MainItem(int Id, String itemName, int id, int itemType, long priceItem, byte priceType, String content, int value, byte typeMaterial, short numPotion, byte canSell, byte canTrade) {
        this.itemName = itemName;
        this.imageId = id;
        this.Id = Id;
        this.ItemCatagory = itemType;
        this.priceItem = priceItem;
        this.priceType = priceType;
        this.value = value;
        this.numPotion = numPotion;
        this.canSell = canSell;
        this.canTrade = canTrade;
        this.content = content;
        this.typeMaterial = typeMaterial;
        if (content != null) {
            mMoreContent(content);
        }
        IndexSort = 2;
    }

    /**
     * imageId is taken from Id, and the category is fixed at 5 with IndexSort 3.
     */
    public MainItem(int Id, String itemName, int numPotion, String content, byte canSell, byte canTrade) {
        this.Id = Id;
        this.imageId = Id;
        this.itemName = itemName;
        this.numPotion = numPotion;
        ItemCatagory = 5;
        this.canSell = canSell;
        this.canTrade = canTrade;
        mMoreContent(content);
        IndexSort = 3;
    }

    /**
     * Minimal display item: it sets no IndexSort, price or content, only the name, count, image,
     * category, tier and colour.
     */
    public MainItem(String itemName, int id, int numPotion, byte itemType, byte tier, byte colorNameItem) {
        this.colorNameItem = colorNameItem;
        this.itemName = itemName;
        this.numPotion = numPotion;
        this.imageId = id;
        ItemCatagory = itemType;
        this.tier = tier;
        if (this.tier > 0) {
            this.itemName += " +" + this.tier;
        }
    }

    /**
     * Factory that forwards to the equipment constructor without fashion timers.
     */
    public static MainItem MainItem_Item(int Id, String itemName, int id, byte tier, int colorNameItem, int classcharItem, int itemType, MainInfoItem[] mainPlus,
            int Only_Item, boolean haveTemPlus, short IdTem, long priceItem, short lvItem, byte canSell, byte canTrade, int timeHHMMSS, byte pricetype, byte isLock) {
        return new MainItem(Id, itemName, id, tier, colorNameItem, classcharItem, itemType, mainPlus, Only_Item, haveTemPlus, IdTem, priceItem, lvItem, canSell, canTrade, timeHHMMSS, pricetype, isLock);
    }

    /**
     * Factory that forwards to the equipment constructor with the fashion default time and current
     * time.
     */
    public static MainItem MainItem_Item(int Id, String itemName, int id, byte tier, int colorNameItem, int classcharItem, int itemType, MainInfoItem[] mainPlus,
            int Only_Item, boolean haveTemPlus, short IdTem, long priceItem, short lvItem, byte canSell, byte canTrade, int timeHHMMSS, byte pricetype, byte isLock, int timedf, long currentTime) {
        return new MainItem(Id, itemName, id, tier, colorNameItem, classcharItem, itemType, mainPlus, Only_Item, haveTemPlus, IdTem, priceItem, lvItem, canSell, canTrade, timeHHMMSS, pricetype, isLock, timedf, currentTime);
    }

    /**
     * Factory that forwards to the material constructor (IndexSort 2).
     */
    public static MainItem MainItem_Material(int Id, String itemName, int id, int itemType, long priceItem, byte priceType, String content, int value, byte typeMaterial, short numPotion, byte canSell, byte canTrade) {
        return new MainItem(Id, itemName, id, itemType, priceItem, priceType, content, value, typeMaterial, numPotion, canSell, canTrade);
    }

    /**
     * Factory that forwards to the hair constructor.
     */
    public static MainItem MainItem_Toc(int Id, String itemName, int id, byte tier, int itemType, MainInfoItem[] mainPlus, boolean haveTemPlus, short IdTem, long priceItem, byte pricetype, byte canSell, byte canTrade) {
        return new MainItem(Id, itemName, id, tier, itemType, mainPlus, haveTemPlus, IdTem, priceItem, pricetype, canSell, canTrade);
    }

    @Override
    public void mMoreContent(String content) {
        super.mMoreContent(content);
    }

    public void paint(mGraphics g) {

    }

    public void paintColorItem(mGraphics g, int x, int y, int w) {

    }

    @Override
    public void paintItem(mGraphics g, int x, int y, int indexUI, int mw, int w) {
        super.paintItem(g, x, y, indexUI, mw, w);
    }

    @Override
    public void paintItemNew(mGraphics g, int xstart, int ystart, int index, int mw, int w) {
        super.paintItemNew(g, xstart, ystart, index, mw, w);
    }

    /**
     * Forwards to the inherited paintItem_notnum with the same position and width values.
     */
    public void paintItem_not_num(mGraphics g, int xstart, int ystart, int index, int mw, int w) {
        super.paintItem_notnum(g, xstart, ystart, index, mw, w);
    }

    public void setCanShell_notCanTrade(byte c) {
        CanShell_CanNotTrade = c;
    }

    /**
     * Builds tooltip lines for the hair form and grows sizeW so that the popup fits its widest
     * line plus a 10 pixel margin. For example, with sizeW 100 and a name 95 wide, 95 > 90 raises
     * sizeW to 105. When itemName is null, no text is built at all.
     */
    public void setContentHair() {
        if (itemName == null) {
            itemName = null;
        } else {
            int sizename = mFont.tahoma_7b_white.getWidth(itemName);
            if (sizename > (sizeW - 10)) {
                sizeW = sizename + 10;
            }
            // Requires mInfo to be non-null; the hair constructor checks this before calling.
            mcontent = new String[this.mInfo.length];
            this.mColor = new int[mcontent.length];
            for (int i = 0; i < mcontent.length; i++) {
                MainInfoItem t = mInfo[i];
                // The stat id indexes the parallel nameInfoItem, isPercentInfoItem and
                // colorInfoItem tables, so every id must be in range of all three tables.
                mcontent[i] = nameInfoItem[t.id] + ": " + this.getPercent(isPercentInfoItem[t.id], t.value);
                mColor[i] = colorInfoItem[t.id];
                int size = mFont.tahoma_7_black.getWidth(mcontent[i]);
                if (size > (sizeW - 10)) {
                    sizeW = size + 10;
                }
            }
            // There is always exactly one extra line: the price with its currency suffix when the
            // price is positive, or the T.dasohuu text otherwise, both drawn in colour 2.
            mPlusContent = new String[1];
            mPlusColor = new int[mPlusContent.length];
            if (priceItem > 0) {
                mPlusContent[0] = T.price + ": " + priceItem + getPriceType();
                mPlusColor[0] = 2;
            } else {
                mPlusContent[0] = T.dasohuu;
                mPlusColor[0] = 2;
            }
        }

    }

    /**
     * Inserts '.' every three digits counted from the right of a non-negative number. h is the
     * number of separators: length/3, less one when the length divides by 3. For example, 1234567
     * gives h=2: the first pass gives "1234.567", and the second, with the string now 8 long, cuts
     * at 8-6-1=1 to give "1.234.567".
     */
    public static String getDotNumber(long num) {
        String str = num + "";
        int h = str.length() / 3;
        boolean can = false;
        if (str.length() % 3 == 0) {
            can = true;
        }
        if (can) {
            h--;
        }
        for (int i = 0; i < h; i++) {
            // The "- i" term skips the i dots already inserted to the right of the cut point.
            str = str.substring(0, str.length() - 3 * (i + 1) - i) + "." + str.substring(str.length() - 3 * (i + 1) - i, str.length());
        }
        return str;
    }

    /**
     * Formats a value held in hundredths with at most two decimals and no trailing zeros: 1200
     * gives "12", 1250 gives "12.5", 1205 gives "12.05" and 1234 gives "12.34".
     */
    public static String getNopercent(int per) {
        int num = per % 100;
        if (num == 0) {
            return "" + per / 100;
        }
        int num1 = per % 10;
        if (num1 == 0) {
            return (per / 100) + "." + (num / 10);
        }
        return (per / 100) + "." + (num / 10) + (num1);
    }

    /**
     * Assigns a potion to a hotkey slot of the current Player.levelTab row: typepotion 0 uses slot
     * 4 and 1 uses slot 3. When the slot is missing, already set to a non-NULL type, or typepotion
     * is neither value, a fresh NULL HotKey is used instead.
     */
    public static void setAddHotKey(byte typepotion, boolean isHealmp) {
        HotKey hotKey = null;
        if (typepotion == 0) {
            hotKey = Player.mhotkey[Player.levelTab][4];
        } else if (typepotion == 1) {
            hotKey = Player.mhotkey[Player.levelTab][3];
        }
        if (hotKey == null || hotKey.type != HotKey.NULL) {
            hotKey = new HotKey();
            hotKey.type = HotKey.NULL;
        }
        // Every element of VecInvetoryPlayer must be a MainItem, or the cast throws.
        for (int i = 0; i < VecInvetoryPlayer.size(); i++) {
            MainItem it = (MainItem) VecInvetoryPlayer.elementAt(i);
            if (it.ItemCatagory == 4) {
                if (it.typePotion == typepotion) {
                    // A matching category-4 potion is taken while the key is still NULL-typed.
                    // After that, with isHealmp it replaces the key when its Id is higher than the
                    // stored id, and without it when its Id is lower.
                    if (hotKey.id < it.Id && isHealmp || hotKey.id > it.Id && !isHealmp || hotKey.type == HotKey.NULL) {
                        hotKey.setHotKey(it.Id, HotKey.POTION, typepotion);
                    }
                }
            }
        }
    }

    /*
     * - Clone vatpham
     */
    @Override
    public MainItem clone() {
        // The stat array mInfo is shared with the original, not duplicated, so sorting or editing
        // it affects both. Built text arrays, typePotion, value and content are not copied, and
        // infoHop starts as two empty strings.
        MainItem it = new MainItem();
        it.itemNameExcludeLv = this.itemNameExcludeLv;
        it.itemName = this.itemName;
        it.imageId = this.imageId;
        it.Id = this.Id;
        it.tier = this.tier;
        it.colorNameItem = this.colorNameItem;
        it.classcharItem = this.classcharItem;
        it.ItemCatagory = this.ItemCatagory;
        it.mInfo = this.mInfo;
        it.type_Only_Item = this.type_Only_Item;
        it.IdTem = this.IdTem;
        it.priceItem = this.priceItem;
        it.LvItem = this.LvItem;
        it.canSell = this.canSell;
        it.canTrade = this.canTrade;
        it.timeUse = this.timeUse;
        it.isLock = this.isLock;
        it.timeDem = this.timeDem;
        it.numPotion = this.numPotion;
        it.priceType = this.priceType;
        it.mInfo = this.mInfo;
        it.IndexSort = this.IndexSort;
        it.infoHop = new String[]{"", ""};
        return it;

    }

    /**
     * Kept apart from canSell: this value goes to can_sell_for_other_player.
     */
    public void set_can_Sell(byte cabSell) {
        can_sell_for_other_player = cabSell;
    }

    /**
     * Mirrors the material constructor: its text is rebuilt from the content field, IndexSort is
     * set to 2, and numPotion is left uncopied.
     */
    public MainItem cloneNguyenLieu() {
        MainItem it = new MainItem();
        it.itemName = this.itemName;
        it.imageId = this.imageId;
        it.Id = this.Id;
        it.ItemCatagory = this.ItemCatagory;
        it.priceItem = this.priceItem;
        it.priceType = this.priceType;
        it.value = this.value;
        it.canSell = this.canSell;
        it.canTrade = this.canTrade;
        it.content = this.content;
        it.typeMaterial = this.typeMaterial;
        if (content != null) {
            it.mMoreContent(content);
        }
        it.IndexSort = 2;

        return it;
    }

    /**
     * Mirrors the potion constructor with IndexSort 0; its description is rebuilt only when this
     * item's content field is non-null.
     */
    public MainItem clonePotion() {
        MainItem it = new MainItem();
        it.Id = this.Id;
        it.imageId = this.imageId;
        it.itemName = this.itemName;
        it.typePotion = this.typePotion;
        it.numPotion = this.numPotion;
        it.ItemCatagory = this.ItemCatagory;
        it.priceItem = this.priceItem;
        it.priceType = this.priceType;
        it.canSell = this.canSell;
        it.canTrade = this.canTrade;
        if (content != null) {
            it.mMoreContent(content);
        }
        it.IndexSort = 0;

        return it;
    }

    @Override
    public boolean isMaterialHopNguyenLieu() {
        return ItemCatagory == 7 && MainObject.isMaHopNguyenLieu(Id);
    }
}
