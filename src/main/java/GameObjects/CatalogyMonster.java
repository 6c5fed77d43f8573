package GameObjects;

/**
 * One row of the monster catalogue: id, movement type, name, max HP and level.
 */
public class CatalogyMonster {
    public short id;
    public byte typeMove;
    public String name;
    public int maxHp;
    public short lv;

    public CatalogyMonster() {
    }
}
