package GameObjects;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mVector;

import Model.FrameImage;

/**
 * Base of every item (MainItem, PetItem): the player's item lists, the stat-name tables, and
 * per item its identity, price, trade flags, timers and tooltip lines. Categories: 3 equipment,
 * 4 potion, 5 quest, 6 hair, 7 material, 8 clan icon, 9 pet.
 */
public class Item {
    // GAP [items]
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
     * Draws the upgrade sparkle beside an item or a clan rank.
     */
    public static class UpgradeEffect {
        public void paintUpgradeEffect(int x, int y, int effId, int size, mGraphics g, int type) {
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

    public static MainItem getMaterial(int id) {
        return null;
    }

    public static void put_Material(int id) {
    }

    public static String getPercent(boolean isPercent, int value) {
        return "" + value;
    }

    public String getPriceType() {
        return "";
    }

    public void setContentItem() {
    }

    public void setContentTem() {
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
        this.numPotion = numPotion;
        this.canSell = canSell;
        this.canTrade = canTrade;
    }

    public long getTimeItemFashion() {
        return 0;
    }

    public void mMoreContent(String content) {
    }

    public void paintItem(mGraphics g, int x, int y, int indexUI, int mw, int w) {
    }

    public void paintItemNew(mGraphics g, int x, int y, int index, int mw, int w) {
    }

    public void paintItem_notnum(mGraphics g, int x, int y, int index, int mw, int w) {
    }

    public boolean isMaterialHopNguyenLieu() {
        return false;
    }
}
