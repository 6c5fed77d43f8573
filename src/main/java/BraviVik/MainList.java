/*
 * Scrollable vertical list of fixed-height rows driven once per frame through updateMenu, which
 * eases the scroll offset, reads arrow keys, then handles touch. cmx is the shown offset and cmtoX
 * the target it eases toward, while cmRun carries fling speed after a release. A tap or hold
 * selects a row into value and starts the waitToPerform countdown. When that countdown ends, the
 * row's command fires: either the single cmdCenter, or the iCommand at value in vecCmd, dispatched
 * to its action, its Pointer or the current screen.
 */
package BraviVik;

import CLib.mSound;
import CLib.mVector;

import Main.GameCanvas;

import Model.CRes;

public class MainList {

    public int x, y;
    public int maxW, maxH;
    public int itemH;
    public int maxSize;
    public int cmdy;
    public int cmvy;
    /**
     * xc is halved each updateMenu until it reaches 0; cmxLim is the largest allowed scroll
     * offset.
     */
    public int xc, cmxLim;
    /**
     * Shown scroll offset; it may leave 0..cmxLim while dragging and is then eased back.
     */
    public int cmx;
    /**
     * Target scroll offset, kept within 0..cmxLim.
     */
    public int cmtoX;
    /**
     * Selected row index, or -1 when nothing is selected.
     */
    public int value;
    public int w;
    int cmvx, cmdx;

    mVector vecCmd;

    /**
     * Builds a list whose rows map one-to-one to the iCommand elements of cmd, indexed by value.
     */
    public MainList(int x, int y, int maxW, int maxH, int itemH, int maxSize, int xLim, int value, mVector cmd) {
        this.x = x;
        this.y = y;
        this.maxW = maxW;
        this.maxH = maxH;
        this.itemH = itemH;
        this.maxSize = maxSize;
        this.value = value;
        this.cmxLim = xLim;
        vecCmd = cmd;
    }

    /**
     * Builds a list whose rows all perform the same command, whichever row is chosen.
     */
    public MainList(int x, int y, int maxW, int maxH, int itemH, int maxSize, int xLim, int value, iCommand cmd) {
        this.x = x;
        this.y = y;
        this.maxW = maxW;
        this.maxH = maxH;
        this.itemH = itemH;
        this.maxSize = maxSize;
        this.value = value;
        this.cmxLim = xLim;
        cmdCenter = cmd;
    }

    private boolean isDownWhenRunning;
    /**
     * Pointer y positions of the last three frames, newest at index 0, used to measure drag and
     * fling speed.
     */
    private int[] pointerDownLastX = new int[3];
    iCommand cmdCenter = null;
    int pa = 0;
    private int pointerDownFirstX;
    boolean trans = false;

    /**
     * Handles the fire key and the touch press, drag and release for the list area.
     */
    private void update_Pos_UP_DOWN() {
        // Holding key 5 fires the selected row at once, but only for a vector-backed list.
        if (GameCanvas.keyMyHold[5]) {
            if (cmdCenter == null) {
                if (vecCmd != null && value >= 0) {
                    iCommand cmd = (iCommand) vecCmd.elementAt(value);
                    if (cmd != null) {
                        if (cmd.action != null) {
                            cmd.action.perform();
                        } else {
                            if (cmd.Pointer != null) {
                                cmd.Pointer.commandPointer(cmd.indexMenu, cmd.subIndex);
                            } else {
                                GameCanvas.currentScreen.commandMenu(cmd.indexMenu, cmd.subIndex);
                            }
                        }
                        GameCanvas.clearKeyHold();
                        GameCanvas.clearKeyPressed();
                    }
                }
            }
        }

        //<editor-fold desc="cam ung khi move" defaultstate="collapsed">
        // Cam ung khi Down  
        if (GameCanvas.isPointerDown) {
            // A press starts only inside the list rectangle; seeding the history with the current
            // y makes the first MOVE_VAL 0.
            if (!pointerIsDowning && GameCanvas.isPointer(x, y, maxW, maxH)) {

                for (int i = 0; i < pointerDownLastX.length; i++) {
                    pointerDownLastX[i] = GameCanvas.py;
                }
                pointerDownFirstX = GameCanvas.py;
                pointerIsDowning = true;
                // A press that lands during a fling only stops the fling and is not allowed to
                // select.
                isDownWhenRunning = (cmRun == 0) ? false : true;
                cmRun = 0;
            } else if (pointerIsDowning) {
                pointerDownTime++;
                // analyze pointer dragging
                int MOVE_VAL = GameCanvas.py - pointerDownLastX[0];
                // Holding still for more than 5 frames selects the row under the pointer, e.g.
                // cmtoX 40, py - y 25, itemH 20 gives (40+25)/20 = 3.
                if (pointerDownTime > 5 && pointerDownFirstX == GameCanvas.py && !isDownWhenRunning) {
                    pointerDownFirstX = -1000;
                    value = (cmtoX + GameCanvas.py - y) / itemH;
                    if (value >= maxSize) {
                        value = -1;
                    }
                }

                // Any movement while pressed cancels the selection, so a drag never fires a row.
                if (MOVE_VAL != 0 && value != -1) {
                    value = -1;
                }
                for (int i = pointerDownLastX.length - 1; i > 0; i--) {
                    pointerDownLastX[i] = pointerDownLastX[i - 1];
                }
                pointerDownLastX[0] = GameCanvas.py;
                // The target is clamped, but cmx follows the finger at half speed once past the
                // ends, giving a rubber-band pull.
                cmtoX -= MOVE_VAL;
                if (cmtoX < 0) {
                    cmtoX = 0;
                }
                if (cmtoX > cmxLim) {
                    cmtoX = cmxLim;
                }
                if (cmx < 0 || cmx > cmxLim) {
                    MOVE_VAL = MOVE_VAL / 2;
                }
                cmx -= MOVE_VAL;

            }
        }// Cam ung Click
        if (GameCanvas.isPointerClick && pointerIsDowning) {
            int py = GameCanvas.py;
            int MOVE_VAL = py - pointerDownLastX[0];
            GameCanvas.isPointerClick = false;

            // A tap is a release within 20 px of both the last and first positions; the row under
            // it is chosen and fires 5 frames later.
            if (CRes.abs(MOVE_VAL) < 20 && CRes.abs(py - pointerDownFirstX) < 20 && !isDownWhenRunning) {
                cmRun = 0;
                cmtoX = cmx;
                pointerDownFirstX = -1000;
                value = (cmtoX + GameCanvas.py - y) / itemH;
                if (value >= maxSize) {
                    value = -1;
                }
                pointerDownTime = 0;
                waitToPerform = 5;
            } else if (value != -1 && pointerDownTime > 5) {
                // is not running
                pointerDownTime = 0;
                waitToPerform = 1;
            } else {
                // Otherwise an overscrolled list snaps back to its nearest end, or an in-range
                // list is flung.
                if (value == -1 && !isDownWhenRunning) {
                    if (cmx < 0) {
                        cmtoX = 0;
                    } else if (cmx > cmxLim) {
                        cmtoX = cmxLim;
                    } else { // set speed and direction
                        // The three deltas sum to py - pointerDownLastX[2]; a 30 px upward move
                        // gives accel -30, plus -10, cmRun 1000, scrolling forward 10 px per frame
                        // at first.
                        int accel = GameCanvas.py - pointerDownLastX[0] + (pointerDownLastX[0] - pointerDownLastX[1]) + (pointerDownLastX[1] - pointerDownLastX[2]);
                        int plus = 0;
                        if (accel > 10) {
                            plus = 10;
                        } else if (accel < -10) {
                            plus = -10;
                        }
                        cmRun = -plus * 100;
                    }
                }
            }
            pointerIsDowning = false;
            pointerDownTime = 0;
            GameCanvas.isPointerClick = false;
        }
        //</editor-fold>
    }

    /**
     * Advances any fling and eases cmx toward cmtoX; updateMenu calls it once per frame.
     */
    public void moveCamera() {

        if (cmRun != 0 && !pointerIsDowning) {
            // cmRun is in hundredths of a pixel, and it decays by a tenth each frame: 1000, 900,
            // 810 and so on until it drops below 100, where the step would round to 0.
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
        // Easing in 4-bit fixed point moves a quarter of the gap per frame, keeping the remainder
        // in cmdx; e.g. gap 40 gives a 10 px step, then gap 30 gives 120/16 = 7 px with 8 carried.
        int d = cmx;
        // Skipped while pressed, because the drag code moves cmx itself.
        if (d != cmtoX && !pointerIsDowning) {
            cmvx = (cmtoX - cmx) << 2;
            cmdx += cmvx;
            d += (cmdx >> 4);
            cmdx = (cmdx & 0xf);
        }
        cmx = d;
    }

    /**
     * Fling velocity in hundredths of a pixel per frame; 0 means no fling.
     */
    private int cmRun;
    /**
     * Frames left before the selected row's command fires; 0 means nothing is pending.
     */
    private int waitToPerform;
    private int pointerDownTime;
    private boolean pointerIsDowning;

    /**
     * Per-frame entry point: scroll easing, then keys and touch, then the pending command.
     */
    public void updateMenu() {
        moveCamera();
        updateMenuKey();

        if (xc != 0) {
            xc = xc >> 1;
            if (xc < 0) {
                xc = 0;
            }
        }

        if (waitToPerform > 0) {
            waitToPerform--;
            if (waitToPerform == 0) {
                // Fires only if the selection survived the countdown; with cmdCenter the row index
                // is ignored.
                if (value >= 0) {
                    if (cmdCenter != null) {
                        cmdCenter.perform();
                    } else if (vecCmd != null) {
                        iCommand cmd = (iCommand) vecCmd.elementAt(value);
                        if (cmd != null) {
                            if (cmd.action != null) {
                                cmd.action.perform();
                            } else {
                                if (cmd.Pointer != null) {
                                    cmd.Pointer.commandPointer(cmd.indexMenu, cmd.subIndex);
                                } else {
                                    GameCanvas.currentScreen.commandMenu(cmd.indexMenu, cmd.subIndex);
                                }
                            }
                            GameCanvas.clearKeyHold();
                            GameCanvas.clearKeyPressed();
                        }
                    }
                    // After firing, key and pointer state is cleared so the same input does not
                    // trigger again, and a feedback sound plays.
                    GameCanvas.clearKeyHold();
                    GameCanvas.clearKeyPressed();
                    GameCanvas.isPointerEnd = true;
                    GameCanvas.isPointerSelect = false;
                    mSound.playSound(42, mSound.volumeSound);
                }
            }
        }
    }// end update

    public void updateMenuKey() {

        boolean k = false;
        // Keys 2 and 4 move up and keys 8 and 6 move down, wrapping between the first and last
        // rows.
        if (GameCanvas.keyMyPressed[2] || GameCanvas.keyMyPressed[4]) {
            value--;
            if (value < 0) {
                value = maxSize - 1;
            }
            GameCanvas.clearKeyPressed(2);
            GameCanvas.clearKeyPressed(4);
            k = true;
        } else if (GameCanvas.keyMyPressed[8] || GameCanvas.keyMyPressed[6]) {
            value++;
            if (value > maxSize - 1) {
                value = 0;
            }
            GameCanvas.clearKeyPressed(6);
            GameCanvas.clearKeyPressed(8);
            k = true;
        }
        if (k) {
            // Scrolls so the selected row's bottom edge sits at mid-height, e.g. value 4, itemH
            // 20, maxH 100 gives 100 - 50 = 50, then clamps.
            cmtoX = (value + 1) * itemH - maxH / 2;
            if (cmtoX > cmxLim) {
                cmtoX = cmxLim;
            }
            if (cmtoX < 0) {
                cmtoX = 0;
            }
            // When the selection wraps to the first or last row, the view jumps there instead of
            // easing across the whole list.
            if (value == maxSize - 1) {
                cmx = cmtoX;
            } else if (value == 0) {
                cmx = cmtoX;
            }
        }



        // Touch handling runs after key handling, so a pointer selection made in the same frame
        // wins.
        update_Pos_UP_DOWN();
    }

}
