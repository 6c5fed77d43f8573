/*
 * Holds an effect id, its raw byte data (set after construction through setdata) and a removal
 * timestamp.
 */
package GameObjects;

public class EffectData {

    public byte[] data;

    public short id;

    public long timeRemove;

    public EffectData(short id) {
        this.id = id;
    }

    public void setdata(byte[] data) {
        this.data = data;
    }
}
