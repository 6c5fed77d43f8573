/*
 * Groups the parts of one effect frame, either as one part list or as separate top and bottom
 * lists, plus a shadow offset. Each constructor fills only its own lists, so the others stay as
 * fresh empty vectors.
 */
package GameObjects;

import CLib.mVector;

public class FrameEff {

    public mVector listPart = new mVector();

    public mVector listPartTop = new mVector();

    public mVector listPartBottom = new mVector();

    public byte xShadow;

    public int yShadow;

    public FrameEff(mVector listPart) {
        this.listPart = listPart;
    }

    public FrameEff(mVector listPartTop, mVector listPartBottom) {
        this.listPartTop = listPartTop;
        this.listPartBottom = listPartBottom;
    }
}
