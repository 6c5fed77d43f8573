package GameObjects;

import CLib.mImage;

/**
 * A cached icon image: loaded flag, when it was last requested and when it may be evicted.
 */
public class ImageIcon {
    public short id;
    public mImage img;
    public boolean isLoad;
    public long timeGetBack;
    public long timeRemove;

    public ImageIcon() {
    }
}
