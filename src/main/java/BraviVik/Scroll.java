package BraviVik;

import CLib.mGraphics;

import Main.GameCanvas;

/**
 * Touch scroll of a clipped area: setStyle (each paint) gives the item count and the view
 * rectangle, setClip clips and shifts the drawing by the offset, updateKey drags and flings,
 * updatecm eases the offset toward its target. Safe to use before the first setStyle.
 */
public class Scroll {

    public int nItem, itemSize, perRow = 1;
    public int x, y, w, h;
    public boolean upDown = true;
    public int cm, cmTo, cmLim;

    private int cmd;
    private int cmRun;
    private boolean isDowning;
    private int last, last2;
    private final ScrollResult result = new ScrollResult();

    public void setStyle(int nItem, int itemSize, int x, int y, int w, int h, boolean upDown, int perRow) {
        this.nItem = nItem;
        this.itemSize = itemSize;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.upDown = upDown;
        this.perRow = perRow < 1 ? 1 : perRow;
        int rows = (nItem + this.perRow - 1) / this.perRow;
        cmLim = rows * itemSize - (upDown ? h : w);
        if (cmLim < 0) {
            cmLim = 0;
        }
        if (cmTo > cmLim) {
            cmTo = cmLim;
        }
    }

    /** Clips to the rectangle and translates by the scroll offset. */
    public void setClip(mGraphics g, int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
        if (upDown) {
            g.translate(0, -cm);
        } else {
            g.translate(-cm, 0);
        }
    }

    private int pointerPos() {
        return upDown ? GameCanvas.py : GameCanvas.px;
    }

    public ScrollResult updateKey() {
        if (GameCanvas.isPointerDown) {
            if (!isDowning) {
                if (w > 0 && h > 0 && GameCanvas.isPointer(x, y, w, h)) {
                    isDowning = true;
                    cmRun = 0;
                    last = last2 = pointerPos();
                }
            } else {
                int p = pointerPos();
                int move = p - last;
                last2 = last;
                last = p;
                cmTo -= move;
                if (cmTo < 0) {
                    cmTo = 0;
                } else if (cmTo > cmLim) {
                    cmTo = cmLim;
                }
                cm = cmTo;
            }
        } else if (isDowning) {
            // Release: the last step sets the fling speed, up to 10 px per frame.
            int v = last - last2;
            if (v > 10) {
                v = 10;
            } else if (v < -10) {
                v = -10;
            }
            cmRun = -v * 100;
            isDowning = false;
        }
        result.isDowning = isDowning;
        result.isFinish = !isDowning && cmRun == 0 && cm == cmTo;
        return result;
    }

    /** Runs the fling and eases the offset toward its target. */
    public void updatecm() {
        if (cmRun != 0 && !isDowning) {
            cmTo += cmRun / 100;
            if (cmTo < 0) {
                cmTo = 0;
                cmRun = 0;
            } else if (cmTo > cmLim) {
                cmTo = cmLim;
                cmRun = 0;
            }
            cmRun = cmRun * 9 / 10;
            if (cmRun < 100 && cmRun > -100) {
                cmRun = 0;
            }
        }
        if (cm != cmTo) {
            cmd += (cmTo - cm) << 2;
            cm += cmd >> 4;
            cmd &= 0xf;
            if (Math.abs(cmTo - cm) <= 1) {
                cm = cmTo;
            }
        }
    }
}
