package GameObjects;

/**
 * One member of the local player's party: name, class, level, map and HP as last reported.
 */
public class ObjectParty {
    public String name;
    public short classType;
    public int level;
    public byte id;
    public int x, y;
    public int hp, maxhp;
    public int idMap;
    public boolean isRemove, ischeck;

    public ObjectParty(String name, short classType, int level, byte id) {
        this.name = name;
        this.classType = classType;
        this.level = level;
        this.id = id;
    }
}
