/*
 * Holds item templates: potion data or equipment data, each filled by its own constructor, kept in
 * static hash tables keyed by the id as a decimal string. getItemTem creates and stores an empty
 * placeholder when an id is missing and asks GlobalService for that template. It repeats the
 * request at intervals while the placeholder's name stays null. Static helpers drop items of one
 * category from item vectors, and two arrays translate between equipment slot indexes and item
 * type codes.
 */
package Model;

import CLib.mHashtable;
import CLib.mVector;

import GameObjects.Item;

import netcommand.global.GlobalService;

/**
 * Class luu tru gia tri cua nhung item
 */
public class MainTemplateItem {

    public static boolean isload = true;

    public int ID; //ID ban dau

    public int IconId;
    public int typeItem;
    public int idPartItem;
    public int classItem;
    public int[] mValueItem;
    public byte[] mValueName;
    public long PricePoition;
    public String contentPotion;
    public byte typePotion;
    public byte moneyType;
    public int sellPotion;
    public int valuePotion;
    public String name;
    public byte typeSell;
    public byte typeTrade;
    /**
     * Set only by the potion constructor; otherwise it keeps its default of false.
     */
    boolean canTrade = false;

    /**
     * Counts getItemTem calls made while name is still null; it goes back to 0 each time a new
     * request is sent.
     */
    int timenull;

    public MainTemplateItem() {

    }

    /**
     * Fills the potion fields only, so typeItem, mValueItem and the other equipment fields stay 0
     * or null; the byte sellPotion is widened to int.
     */
    public MainTemplateItem(short id, short iconId, long pricePotion,
            String name, String contentPotion, byte typePotion, byte moneyType, byte sellPotion,
            short valuePotion, boolean canTrade) {
        this.ID = id;
        this.IconId = iconId;
        this.PricePoition = pricePotion;
        this.name = name;
        this.contentPotion = contentPotion;
        this.typePotion = typePotion;
        this.moneyType = moneyType;
        this.sellPotion = sellPotion;
        this.valuePotion = valuePotion;
        this.canTrade = canTrade;
    }

    /**
     * Fills the equipment fields; both arrays are kept as the references passed in, not copied.
     */
    public MainTemplateItem(short id, String name, byte typeItem, byte idPartItem,
            byte classItem, short iconId, int[] mValueItem, byte[] mValueName) {

        this.ID = id;
        this.IconId = iconId;
        this.name = name;
        this.typeItem = typeItem;
        this.idPartItem = idPartItem;
        this.classItem = classItem;
        this.mValueItem = mValueItem;
        this.mValueName = mValueName;
    }

    /**
     * Keys are id + "", so id 5 is stored under "5"; lookups must build the key the same way to
     * find an entry.
     */
    public static mHashtable hashPotionTem = new mHashtable();
    public static mHashtable hashMaterialTem = new mHashtable();//lam do
    public static mHashtable hashMaterialTem2 = new mHashtable();//lam do
    public static mHashtable hashItemTem = new mHashtable();
    public static mHashtable hashPetTem = new mHashtable();

    /**
     * After a removal, i-- makes the loop check again the slot the removed item left. Example with
     * id 3 and categories [3,3,1]: i=0 removes the first, i drops to -1 and then to 0, the second
     * is removed the same way, and the 1 stays.
     */
    public static void removeUpdateItemVec(int id, mVector vec) {
        for (int i = 0; i < vec.size(); i++) {
            Item item = (Item) vec.elementAt(i);
            if (item.ItemCatagory == id) {
                vec.removeElement(item);
                i--;
            }

        }
    }

    /**
     * Same removal loop as removeUpdateItemVec, applied to the shared Item.VecChestPlayer.
     */
    public static void removeUpdateItemChest(int id) {
        for (int i = 0; i < Item.VecChestPlayer.size(); i++) {
            Item item = (Item) Item.VecChestPlayer.elementAt(i);
            if (item.ItemCatagory == id) {
                Item.VecChestPlayer.removeElement(item);
                i--;
            }

        }
    }

    /**
     * Same removal loop, applied to the shared Item.VecInvetoryPlayer.
     */
    public static void removeUpdateItemInventory(int id) {
        for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
            Item item = (Item) Item.VecInvetoryPlayer.elementAt(i);
            if (item.ItemCatagory == id) {
                Item.VecInvetoryPlayer.removeElement(item);
                i--;
            }

        }
    }

    /**
     * Returns null for an unknown id; unlike getItemTem, it neither creates a placeholder nor
     * sends a request.
     */
    public static MainTemplateItem getPotionTem(short id) {
        // tim tiem
        MainTemplateItem potion = null;
        potion = (MainTemplateItem) hashPotionTem.get(id + "");
        return potion;
    }

    public static MainTemplateItem getItemTem(short id) {
        // tim do trong 
        MainTemplateItem item = null;
        item = (MainTemplateItem) hashItemTem.get(id + "");

        // neu ko tim thay item
        if (item == null) {
            // The placeholder is stored before the request, so later calls find this same object
            // instead of creating a new one each time.
            item = new MainTemplateItem();
            hashItemTem.put(id + "", item);
            GlobalService.gI().getItemTem(id);
        }
        // A null name means the template has not been filled yet. The first call already counts 1,
        // so the 200th lookup of an unfilled id sends the next request.
        if (item.name == null) {
            item.timenull++;
            if (item.timenull >= 200) {
                GlobalService.gI().getItemTem(id);
                item.timenull = 0;
            }
        }
        return item;
    }
    /**
     * Type codes: the four weapon variants are 8 to 11, and the other gear types are 0 to 7.
     */
    public static final byte TYPE_VUKHI1 = 8;
    public static final byte TYPE_VUKHI2 = 9;
    public static final byte TYPE_VUKHI3 = 10;
    public static final byte TYPE_VUKHI4 = 11;
    public static final byte TYPE_AO = 0;
    public static final byte TYPE_QUAN = 1;
    public static final byte TYPE_NON = 2;
    public static final byte TYPE_GANGTAY = 3;
    public static final byte TYPE_NHAN = 4;
    public static final byte TYPE_DAYCHUYEN = 5;
    public static final byte TYPE_GIAY = 6;
    public static final byte TYPE_CANH = 7;
    public static final byte TYPE_PET = 14;

    public static final byte I_AO = 1;
    public static final byte I_QUAN = 7;
    public static final byte I_NON = 6;
    public static final byte I_GANGTAY = 2;
    public static final byte I_NHAN1 = 3;
    public static final byte I_NHAN2 = 9;
    public static final byte I_DAYCHUYEN = 4;
    public static final byte I_GIAY = 8;
    public static final byte I_CANH = 10;
    public static final byte I_PET = 5;
    public static final byte I_VUKHI = 0;
    public static final byte I_HEAD = 12;
    public static final byte I_EYE = 13;
    public static final byte I_HAIR = 14;

    /**
     * Indexed by I_ slot and gives the TYPE_ code: both ring slots 3 and 9 give TYPE_NHAN, slot 0
     * gives -1, slot 5 gives 12, and indexes 11 to 24 give -2.
     */
    public static int[] mItem_Equip_Tem = {
        -1, // I_VUKHI,
        TYPE_AO, // I_AO,
        TYPE_GANGTAY, // I_GANGTAY
        TYPE_NHAN, // nhan 1
        TYPE_DAYCHUYEN, // dây chuyen 
        12, // pet
        TYPE_NON, // I_NON,
        TYPE_QUAN, // I_QUAN,
        TYPE_GIAY, // I_GIAY,
        TYPE_NHAN, // nhan 2  
        TYPE_CANH, // I_CANH,
        -2,
        -2,
        -2,
        -2,
        -2,
        -2,
        -2,
        -2,
        -2,
        -2,
        -2,
        -2,
        -2,
        -2
    };
    /**
     * The reverse table, indexed by type code 0 to 12: rings give -1 because two slots take them,
     * all four weapon codes give slot 0, and index 12 gives I_PET.
     */
    public static int[] mItem_Rotate_Tem_Equip = {
        I_AO, // TYPE_AO	
        I_QUAN, // TYPE_QUAN 
        I_NON, // TYPE_NON	
        I_GANGTAY,// TYPE_GANGTAY
        -1, // TYPE_NHAN
        I_DAYCHUYEN, // TYPE_DAYCHUYEN
        I_GIAY, // TYPE_GIAY
        I_CANH, // TYPE_CANH
        0, // TYPE_VUKHI1
        0, // TYPE_VUKHI2
        0, // TYPE_VUKHI3
        0, // 
        I_PET
    };
}
