package GameObjects;

/**
 * One stat line of an item: attribute id, its value and, for damage ranges, the upper bound.
 */
public class MainInfoItem {
    public int id;
    public int value;
    public int maxDam;

    public MainInfoItem() {
    }
}
