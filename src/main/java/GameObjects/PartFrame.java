package GameObjects;

/**
 * One part of an effect frame: offset, small-image id, flip and whether it draws above the
 * character.
 */
public class PartFrame {
    public short dx, dy;
    public byte idSmallImg;
    public byte flip;
    public byte onTop;

    public PartFrame(short dx, short dy, byte idSmallImg) {
        this.dx = dx;
        this.dy = dy;
        this.idSmallImg = idSmallImg;
    }
}
