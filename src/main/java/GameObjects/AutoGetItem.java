package GameObjects;

/**
 * Auto-pickup settings: minimum item colour, whether to pick up money, and which potions.
 */
public class AutoGetItem {
    public static final byte POI_NHAT_HET = 0;
    public static final byte POI_NHAT_MAU = 1;
    public static final byte POI_NHAT_NANG_LUONG = 2;

    public byte valueColorItem;
    public byte isGetMoney;
    public byte isGetPotion;

    public AutoGetItem(byte valueColorItem, byte isGetMoney, byte isGetPotion) {
        this.valueColorItem = valueColorItem;
        this.isGetMoney = isGetMoney;
        this.isGetPotion = isGetPotion;
    }
}
