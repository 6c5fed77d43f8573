package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mVector;

import Main.GameCanvas;

import Model.FrameImage;
import Model.MainImage;
import Model.MainTemplateItem;
import Model.T;

import netcommand.global.GlobalService;

/**
 * Base of every item (MainItem, PetItem): the player's item lists, the stat-name tables, and
 * per item its identity, price, trade flags, timers and tooltip lines. Categories: 3 equipment,
 * 4 potion, 5 quest, 6 hair, 7 material, 8 clan icon, 9 pet.
 */
public class Item {
    public static mVector VecInvetoryPlayer = new mVector("Item VecInvetoryPlayer");
    public static mVector VecChestPlayer = new mVector("Item VecChestPlayer");
    public static mVector VecItemSell = new mVector("Item VecItemSell");
    public static mVector VecItem_Sell_in_store = new mVector("Item VecItem_Sell_in_store");
    public static mVector VecPetContainer = new mVector("Item VecPetContainer");
    public static mVector VecClanInvetory = new mVector("Item VecClanInvetory");
    public static mHashtable VecEquipPlayer = new mHashtable();
    public static String[] nameInfoItem = new String[0];
    public static boolean[] isPercentInfoItem = new boolean[0];
    public static int[] colorInfoItem = new int[0];
    public static FrameImage fraeffitemdrop;
    public static UpgradeEffect eff_UpLv = new UpgradeEffect();
    public static final byte ID_TEM_VE_MUA_BAN = 10;
    public static final byte TYPE_BUA_HUYEN_BI = 1;
    public static final byte TYPE_NGOC_KHAM = 2;

    /** Frame of an icon cell by name colour (0: none): blue, yellow, violet, orange, green, red. */
    static final int[] COLOR_FRAME = { 0, 0xff4a8cf0, 0xfff0d23c, 0xffb45ae6, 0xfff08c28, 0xff50c850, 0xffe64646 };
    /** Width the text of a potion, material or quest item is wrapped to. */
    static final int W_CONTENT = 150;

    public int Id;
    public int imageId;
    public int numPotion;
    public int ItemCatagory;
    public int colorNameItem;
    public int classcharItem;
    public int type_Only_Item;
    public int timeUse;
    public int IndexSort;
    public int value;
    public int sizeW;
    public int timeDefaultItemFashion;
    public int timeupdateMore;
    public long priceItem;
    public long timeDem;
    public long currentTimeItemFashion;
    public byte typePotion;
    public byte priceType;
    public byte canSell;
    public byte canTrade;
    public byte tier;
    public byte isLock;
    public byte typeMaterial;
    public byte CanShell_CanNotTrade;
    public byte can_sell_for_other_player;
    public short IdTem = -1;
    public short LvItem;
    public boolean isSell;
    public String itemName;
    public String itemNameExcludeLv;
    public String content;
    public String diaHoiEvent = "";
    public String[] infoHop;
    public String[] mcontent;
    public String[] mPlusContent;
    public int[] mColor;
    public int[] mPlusColor;
    public MainInfoItem[] mInfo;
    public mVector moreContenGem = new mVector("Item moreContenGem");
    public MainItem itemClone;

    /**
     * Draws the upgrade sparkle beside an item or a clan rank: the looping frames of effect image
     * effId centred on x, y (no effect for an id below 0).
     */
    public static class UpgradeEffect {
        mHashtable hashFrame = new mHashtable();

        public void paintUpgradeEffect(int x, int y, int effId, int size, mGraphics g, int type) {
            if (effId < 0) {
                return;
            }
            FrameImage f = (FrameImage) hashFrame.get("" + effId);
            if (f == null) {
                f = new FrameImage(effId);
                hashFrame.put("" + effId, f);
            }
            f.drawFrameEffectSkill(GameCanvas.gameTick / 2 % f.nFrame, x, y, 0, 3, g);
        }
    }

    public static Item getItemInventory(int cat, short id) {
        for (int i = 0; i < VecInvetoryPlayer.size(); i++) {
            Item it = (Item) VecInvetoryPlayer.elementAt(i);
            if (it.ItemCatagory == cat && it.Id == id) {
                return it;
            }
        }
        return null;
    }

    /**
     * The material of that id as an item (name, icon, text of its template), or null while its
     * template has not come (put_Material asks for it).
     */
    public static MainItem getMaterial(int id) {
        return (MainItem) MainTemplateItem.hashMaterialTem2.get("" + id);
    }

    /**
     * Makes the material item of that id from its template (MainTemplateItem.hashMaterialTem);
     * without a template the server is asked for it once (-106), an empty one marking the wait.
     */
    public static void put_Material(int id) {
        MainTemplateItem t = (MainTemplateItem) MainTemplateItem.hashMaterialTem.get("" + id);
        if (t == null) {
            MainTemplateItem.hashMaterialTem.put("" + id, new MainTemplateItem());
            GlobalService.gI().RequestMaterialTemplate((short) id);
        } else if (t.name != null) {
            MainTemplateItem.hashMaterialTem2.put("" + id, MainItem.MainItem_Material(id, t.name, t.IconId, 7, t.PricePoition,
                    t.moneyType, t.contentPotion, t.valuePotion, t.typePotion, (short) 1, (byte) t.sellPotion, t.typeTrade));
        }
    }

    /** A stat value: percents are kept in hundredths (1250 shows "12.5%"). */
    public static String getPercent(boolean isPercent, int value) {
        if (isPercent) {
            return MainItem.getNopercent(value) + "%";
        }
        return "" + value;
    }

    /** The money of the price: " " and coin (priceType 0) or gem. */
    public String getPriceType() {
        return " " + (priceType == 0 ? T.coin : T.gem);
    }

    /**
     * Tooltip of an item with stats: one line per mInfo entry (its name, value and colour), then
     * the required level, the class and the price above them (mPlusContent).
     */
    public void setContentItem() {
        int n = mInfo == null ? 0 : mInfo.length;
        mcontent = new String[n];
        mColor = new int[n];
        for (int i = 0; i < n; i++) {
            MainInfoItem t = mInfo[i];
            mcontent[i] = nameInfoItem[t.id] + ": " + getPercent(isPercentInfoItem[t.id], t.value);
            mColor[i] = colorInfoItem[t.id];
        }
        mVector plus = new mVector("Item plus");
        if (LvItem > 0) {
            plus.addElement(T.LVyeucau + LvItem);
        }
        if (classcharItem >= 0 && classcharItem < T.mClass.length) {
            plus.addElement(T.mClass[classcharItem]);
        }
        if (priceItem > 0) {
            plus.addElement(T.price + ": " + priceItem + getPriceType());
        }
        mPlusContent = new String[plus.size()];
        mPlusColor = new int[plus.size()];
        for (int i = 0; i < mPlusContent.length; i++) {
            mPlusContent[i] = (String) plus.elementAt(i);
            mPlusColor[i] = 2;
        }
        setSizeW();
    }

    /** Tooltip from the item template IdTem: its stat lines when the item brings none. */
    public void setContentTem() {
        MainTemplateItem tem = MainTemplateItem.getItemTem(IdTem);
        if ((mInfo == null || mInfo.length == 0) && tem.mValueName != null) {
            mInfo = new MainInfoItem[tem.mValueName.length];
            for (int i = 0; i < mInfo.length; i++) {
                mInfo[i] = new MainInfoItem();
                mInfo[i].id = tem.mValueName[i] & 0xff;
                mInfo[i].value = tem.mValueItem[i];
            }
        }
        setContentItem();
    }

    /**
     * True when the item has no name yet (its template has not arrived).
     */
    public boolean setNameNull() {
        return itemName == null;
    }

    public void setColorName(int color) {
        colorNameItem = color;
    }

    /**
     * Copies a template onto this item (a material or reward cell); the item keeps its own count.
     */
    public void setinfo(String itemName, int imageId, int cat, long priceItem, byte priceType, String content, short value,
            byte typeMaterial, short numPotion, byte canSell, byte canTrade) {
        this.itemName = itemName;
        this.imageId = imageId;
        this.ItemCatagory = cat;
        this.priceItem = priceItem;
        this.priceType = priceType;
        this.content = content;
        this.value = value;
        this.typeMaterial = typeMaterial;
        this.canSell = canSell;
        this.canTrade = canTrade;
    }

    /** Ms since a timed item's clock started (currentTimeItemFashion; 0 = none). */
    public long getTimeItemFashion() {
        return currentTimeItemFashion > 0 ? GameCanvas.timeNow - currentTimeItemFashion : 0;
    }

    /**
     * Tooltip of a potion, material or quest item: its text wrapped to lines, and the price when
     * it has one.
     */
    public void mMoreContent(String content) {
        this.content = content;
        mcontent = mFont.tahoma_7_white.splitFontArray(content, W_CONTENT);
        mColor = new int[mcontent.length];
        if (priceItem > 0) {
            mPlusContent = new String[] { T.price + ": " + priceItem + getPriceType() };
            mPlusColor = new int[] { 2 };
        } else {
            mPlusContent = null;
            mPlusColor = null;
        }
        setSizeW();
    }

    /** sizeW: the widest of the name and the lines, with a 10 px margin. */
    void setSizeW() {
        sizeW = mFont.tahoma_7b_white.getWidth(itemName) + 10;
        String[][] lines = { mcontent, mPlusContent };
        for (int k = 0; k < lines.length; k++) {
            for (int i = 0; lines[k] != null && i < lines[k].length; i++) {
                int w = mFont.tahoma_7_white.getWidth(lines[k][i]) + 10;
                if (w > sizeW) {
                    sizeW = w;
                }
            }
        }
    }

    /** The icon by category: item, potion, quest item, material or clan icon image. */
    MainImage getImage() {
        switch (ItemCatagory) {
            case 4:
                return ObjectData.getImagePotion((short) imageId);
            case 5:
                return ObjectData.getImageQuestItem((short) imageId);
            case 7:
                return ObjectData.getImageMaterial((short) imageId);
            case 8:
                return ObjectData.getImageIconClan((short) Id);
            default:
                return ObjectData.getImageItem((short) imageId);
        }
    }

    /**
     * The icon centred on x, y in a cell of size indexUI, framed in the name colour, with the
     * count at the bottom right when there are more than one.
     */
    public void paintItem(mGraphics g, int x, int y, int indexUI, int mw, int w) {
        paintItem_notnum(g, x, y, indexUI, mw, w);
        if (numPotion > 1) {
            mFont.tahoma_7_white.drawString(g, "" + numPotion, x + indexUI / 2 - 2, y + indexUI / 2 - 12, 1, true);
        }
    }

    public void paintItemNew(mGraphics g, int x, int y, int index, int mw, int w) {
        paintItem(g, x, y, index, mw, w);
    }

    /** The icon and its colour frame, without the count. */
    public void paintItem_notnum(mGraphics g, int x, int y, int index, int mw, int w) {
        if (colorNameItem > 0 && colorNameItem < COLOR_FRAME.length) {
            g.setColor(COLOR_FRAME[colorNameItem]);
            g.drawRect(x - index / 2 + 2, y - index / 2 + 2, index - 5, index - 5, true);
        }
        MainImage im = getImage();
        if (im.img != null) {
            g.drawImage(im.img, x, y, 3, true);
        }
    }

    public boolean isMaterialHopNguyenLieu() {
        return false;
    }
}
