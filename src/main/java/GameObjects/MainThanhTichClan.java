/*
 * Holds a byte id, a byte num and a name string, all set once by the constructor.
 */
package GameObjects;

public class MainThanhTichClan {
    public MainThanhTichClan(byte id, byte num, String name) {
        this.id = (byte)id;
        this.num = (byte)num;
        this.nameThanhTich = name;
    }
    public byte id;
    public byte num;
    public String nameThanhTich;
}
