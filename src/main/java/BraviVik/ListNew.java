package BraviVik;

import Main.GameCanvas;

/**
 * Touch-scrolled area without row selection (MainList's drag and fling alone). cmx is the shown
 * offset, easing toward cmtoX, which stays within 0..cmxLim; callers translate by -cmx. A press
 * inside the rectangle starts a drag, a release flings, moveCamera runs the fling and easing.
 */
public class ListNew {

    public int x, y;
    public int maxW, maxH;
    public int cmx, cmtoX, cmxLim;

    private int cmvx, cmdx;
    private int cmRun;
    private boolean pointerIsDowning;
    private int[] pointerDownLastY = new int[3];

    public ListNew(int x, int y, int maxW, int maxH, int itemH, int maxSize, int cmxLim) {
        this.x = x;
        this.y = y;
        this.maxW = maxW;
        this.maxH = maxH;
        this.cmxLim = cmxLim < 0 ? 0 : cmxLim;
    }

    /** Drag and fling from the pointer; call from updatePointer. */
    public void update_Pos_UP_DOWN() {
        if (GameCanvas.isPointerDown) {
            if (!pointerIsDowning) {
                if (GameCanvas.isPointer(x, y, maxW, maxH)) {
                    for (int i = 0; i < pointerDownLastY.length; i++) {
                        pointerDownLastY[i] = GameCanvas.py;
                    }
                    pointerIsDowning = true;
                    cmRun = 0;
                }
            } else {
                int move = GameCanvas.py - pointerDownLastY[0];
                for (int i = pointerDownLastY.length - 1; i > 0; i--) {
                    pointerDownLastY[i] = pointerDownLastY[i - 1];
                }
                pointerDownLastY[0] = GameCanvas.py;
                cmtoX -= move;
                if (cmtoX < 0) {
                    cmtoX = 0;
                }
                if (cmtoX > cmxLim) {
                    cmtoX = cmxLim;
                }
                // Past either end the drag moves at half speed; easing pulls it back.
                if (cmx < 0 || cmx > cmxLim) {
                    move = move / 2;
                }
                cmx -= move;
            }
        }
        if (pointerIsDowning && (GameCanvas.isPointerClick || !GameCanvas.isPointerDown)) {
            if (cmx < 0) {
                cmtoX = 0;
            } else if (cmx > cmxLim) {
                cmtoX = cmxLim;
            } else {
                // Travel over the last three samples sets the fling: beyond 10 px it runs 10 px
                // per frame, decaying in moveCamera.
                int accel = GameCanvas.py - pointerDownLastY[2];
                int plus = 0;
                if (accel > 10) {
                    plus = 10;
                } else if (accel < -10) {
                    plus = -10;
                }
                cmRun = -plus * 100;
            }
            pointerIsDowning = false;
        }
    }

    /** Runs the fling and eases cmx toward cmtoX; call every update. */
    public void moveCamera() {
        if (cmRun != 0 && !pointerIsDowning) {
            cmtoX += cmRun / 100;
            if (cmtoX < 0) {
                cmtoX = 0;
            } else if (cmtoX > cmxLim) {
                cmtoX = cmxLim;
            } else {
                cmx = cmtoX;
            }
            cmRun = cmRun * 9 / 10;
            if (cmRun < 100 && cmRun > -100) {
                cmRun = 0;
            }
        }
        int d = cmx;
        if (d != cmtoX && !pointerIsDowning) {
            // A quarter of the gap each frame; the fraction is kept in the low 4 bits of cmdx.
            cmvx = (cmtoX - cmx) << 2;
            cmdx += cmvx;
            d += (cmdx >> 4);
            cmdx = (cmdx & 0xf);
        }
        cmx = d;
    }
}
