/*
 * Holds an ID and map position; the constructor leaves type unset.
 */
package GameObjects;

public class NPCMini {
    public int type;
    public int ID;
    public int x, y;
    public NPCMini(int ID, int x, int y) {
        this.ID = ID;
        this.x = x;
        this.y = y;
    }
}
