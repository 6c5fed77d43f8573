/*
 * iCommand is one clickable on-screen command: a caption plus a menu index and optional sub-index,
 * which it hands on when triggered, either to an IAction callback or to whatever UI object should
 * receive it. The setPos-style methods place the command and work out its hit-box size from a
 * frame image or from defaults. paint draws the button and caption at the stored position if one
 * is set, otherwise at the coordinates the caller passes. One of the updatePointer variants is
 * polled each frame to track press state and call perform when a select lands inside the hit box.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSound;

import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.FrameImage;

public class iCommand {

    public String caption;
    int wimgCmd;
    int himgCmd;
    /**
     * Stored as a byte, so constructor values outside -128..127 wrap, e.g. 200 becomes -56.
     */
    public byte indexMenu;
    /**
     * Stays -1 unless a constructor supplies a sub-index; it is passed on with indexMenu when the
     * command is routed.
     */
    public byte subIndex = -1;
    /**
     * When non-null, paint draws this image instead of the default button, and the setPos methods
     * take the hit-box size from its frame.
     */
    FrameImage fraImageCmd;
    /**
     * Animated icon drawn beside the caption; beginframe and nframe choose which frames of its
     * strip are cycled.
     */
    FrameImage fraImgCaption;
    public boolean isSelect = false;
    public String[] subCaption;
    public AvMain Pointer;
    public Object obj;
    /**
     * Set to 1 while the pointer is pressed inside the hit box and 0 otherwise; it picks the touch
     * button frame and gates paintClickCaption.
     */
    public int frameCmd;
    public static int wButtonCmd = 70;
    public static int hButtonCmd = 24;
    int wimgCaption;
    int himgCaption;
    /**
     * -1 means unpositioned; isPosCmd needs both coordinates above zero, so a command placed at x
     * = 0 also counts as unpositioned.
     */
    public int xCmd = -1;
    public int yCmd = -1;
    /**
     * Pixel width of the caption, measured in setFraCaption; used to shift a centred icon left of
     * the text.
     */
    int wstr;
    int nframe;
    int beginframe;
    public int IdGiaotiep = 0;
    /**
     * Set by setPos_BoxText; it switches drawing and hit-testing from centre-anchored to
     * top-left-anchored with size wimgCmd by himgCmd.
     */
    public boolean isButtonDai = false;

    public iCommand(String caption, int indexMenu) {
        this.caption = caption;
        this.indexMenu = (byte) indexMenu;
    }

    public iCommand(String caption, int indexMenu, int subIndex) {
        this.caption = caption;
        this.indexMenu = (byte) indexMenu;
        this.subIndex = (byte) subIndex;
    }

    public iCommand(String caption, int indexMenu, int subIndex, AvMain Pointer) {
        this.caption = caption;
        this.indexMenu = (byte) indexMenu;
        this.subIndex = (byte) subIndex;
        this.Pointer = Pointer;
    }

    public iCommand(String caption, int indexMenu, AvMain Pointer) {
        this.caption = caption;
        this.indexMenu = (byte) indexMenu;
        this.Pointer = Pointer;
    }

    public iCommand(String caption, int indexMenu, Object obj, AvMain Pointer) {
        this.caption = caption;
        this.indexMenu = (byte) indexMenu;
        this.Pointer = Pointer;
        this.obj = obj;
    }
    /**
     * When non-null, perform runs this callback and skips all other routing.
     */
    public IAction action;

    public iCommand(String caption, IAction action) {
        this.caption = caption;
        this.action = action;
    }

    public boolean isPosCmd() {
        return this.xCmd > 0 && this.yCmd > 0;
    }

    /**
     * Without touch, draws a dialog box centred on x,y at the shared default size; with touch,
     * draws frame frameCmd of the shared button strip. In both modes a long button is drawn from
     * x,y as its top-left corner, using style 1 when selected and 2 otherwise.
     */
    public void paintbutton(mGraphics g, int x, int y) {
        if (!GameCanvas.isTouch) {
            if (!isButtonDai) {
                AvMain.paintDialog(g, x - wButtonCmd / 2, y - hButtonCmd / 2, wButtonCmd, hButtonCmd, isSelect ? 1 : 2);
            } else {
                AvMain.paintDialog(g, x, y, wimgCmd, himgCmd, isSelect ? 1 : 2);
            }
        } else {
            if (!isButtonDai) {
                PaintInfoGameScreen.fraButton.drawFrame(frameCmd, x, y, 0, 3, g);
            } else {
                AvMain.paintDialog(g, x, y, wimgCmd, himgCmd, isSelect ? 1 : 2);
            }
        }
    }

    /**
     * A stored position always overrides x and y; the caption is drawn 6 pixels above the button's
     * anchor point.
     */
    public void paint(mGraphics g, int x, int y) {
        if (isPosCmd()) {
            if (fraImageCmd != null) {
                fraImageCmd.drawFrame(frameCmd, this.xCmd, this.yCmd, 0, 3, g);
            } else {
                paintbutton(g, xCmd, yCmd);

            }
            paintCaptionImage(g, this.xCmd, this.yCmd-6, 2);
        } else {
            if (fraImageCmd != null) {
                fraImageCmd.drawFrame(frameCmd, x, y, 0, 3, g);
            } else {
                paintbutton(g, x, y);
            }
            paintCaptionImage(g, x, y-6, 2);
        }
    }
    /**
     * Text that is shown only while the button is pressed, offset from the draw point by xdich and
     * ydich.
     */
    public String clickCaption = "";
    public int xdich, ydich;

    /**
     * With align 2, the icon is placed left of the centred text and the text is pushed right by
     * half the icon width. Example: xCmd 100, wimgCaption 20, wstr 40 puts the icon centre at
     * 100-10-20 = 70 and the text centre at 110. With align 0, the icon centre is at xCmd+10 and
     * the text starts at xCmd+26. Any other align draws no icon.
     */
    public void paintCaptionImage(mGraphics g, int xCmd, int yCmd, int align) {
        if (caption == null) {
            return;
        }
        int xTmp = 0;
        if (fraImgCaption != null) {
            if (align == 2) {
                // The frame advances every two game ticks and cycles through nframe frames from
                // beginframe; nframe is a modulus divisor here, so it must be positive.
                fraImgCaption.drawFrame(beginframe + (GameCanvas.gameTick / 2) % nframe, xCmd - wimgCaption / 2 - wstr / 2, yCmd + himgCaption / 2 - 3, 0, 3, g);
                xTmp = wimgCaption / 2;
            } else if (align == 0) {
                fraImgCaption.drawFrame(beginframe + (GameCanvas.gameTick / 2) % nframe, xCmd + wimgCaption / 2, yCmd + himgCaption / 2 - 4, 0, 3, g);
                xTmp = wimgCaption + 6;
            }
        }

        // A long button is anchored at its top-left corner, so the text is moved to the box centre
        // by half its width and half its height.
        if (isButtonDai == false) {
            if (GameCanvas.isSmallScreen) {
                mFont.tahoma_7_white.drawString(g, this.caption, xCmd + xTmp, yCmd, align, false);
            } else {
                AvMain.Font3dColor(g, this.caption, xCmd + xTmp, yCmd, align, (byte) 0);
            }
        } else {
            if (GameCanvas.isSmallScreen) {
                mFont.tahoma_7_white.drawString(g, this.caption, xCmd + xTmp + (wimgCmd / 2), yCmd + himgCmd / 2 + 1, align, false);
            } else {
                AvMain.Font3dColor(g, this.caption, xCmd + xTmp + (wimgCmd / 2), yCmd + himgCmd / 2 + 1, align, (byte) 0);
            }

        }
    }

    /**
     * Lays out the icon like paintCaptionImage but without the small upward nudge, does not return
     * early on a null caption, and on large screens draws the text through Font3dColorAndColor
     * with colour 7.
     */
    public void paintCaptionImageMenu(mGraphics g, int xCmd, int yCmd, int align) {
        int xTmp = 0;
        if (fraImgCaption != null) {
            if (align == 2) {
                fraImgCaption.drawFrame(beginframe + (GameCanvas.gameTick / 2) % nframe, xCmd - wimgCaption / 2 - wstr / 2, yCmd + himgCaption / 2, 0, 3, g);
                xTmp = wimgCaption / 2;
            } else if (align == 0) {
                fraImgCaption.drawFrame(beginframe + (GameCanvas.gameTick / 2) % nframe, xCmd + wimgCaption / 2, yCmd + himgCaption / 2, 0, 3, g);
                xTmp = wimgCaption + 6;
            }
        }

        if (GameCanvas.isSmallScreen) {
            mFont.tahoma_7_white.drawString(g, this.caption, xCmd + xTmp, yCmd, align, false);
        } else {
            AvMain.Font3dColorAndColor(g, this.caption, xCmd + xTmp, yCmd, align, (byte) 7, (byte) 0);

        }

    }

    public void paintClickCaption(mGraphics g, int xCmd, int yCmd, int align) {
        if (frameCmd == 1 && clickCaption.length() > 0) {
            AvMain.Font3dColor(g, clickCaption, (xCmd + this.xdich), (yCmd + this.ydich), align, (byte) 0);
        }
    }

    /**
     * Mode 0 animates like the caption, mode 1 shows frame frameCmd+beginframe, and any other mode
     * shows beginframe alone. Example for mode 1: beginframe 2, frameCmd 1 and nframe 3 give 3,
     * which is not above nframe, so frame 3 is drawn; a sum above nframe falls back to
     * beginframe-1.
     */
    public void paintImage(mGraphics g, int xCmd, int yCmd, int transform, int mode) {
        if (fraImgCaption != null) {
            if (mode == 0) {
                fraImgCaption.drawFrame(beginframe + (GameCanvas.gameTick / 2) % nframe, xCmd, yCmd + himgCaption / 2, 0, transform, g);
            } else if (mode == 1) {
                int tmp = frameCmd + beginframe;
                if (tmp > nframe) {
                    tmp = beginframe - 1;
                }
                fraImgCaption.drawFrame(tmp, xCmd, yCmd + himgCaption / 2, 0, transform, g);
            } else {
                fraImgCaption.drawFrame(beginframe, xCmd, yCmd + himgCaption / 2, 0, transform, g);
            }
        }
    }

    public void perform() {
        // The open menu is closed only when it has no running text, or when that text's
        // checkDlgStep returns true.
        if (GameCanvas.menu2.isShowMenu) {
            if (GameCanvas.menu2.runText == null || GameCanvas.menu2.runText.checkDlgStep()) {
                GameCanvas.menu2.doCloseMenu();
            }
        }

        if (action != null) {
            action.perform();
            // Clearing the pointer-select and key state stops the press that triggered the action
            // from also being handled by other code.
            GameCanvas.isPointerSelect = false;
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            mSound.playSound(41, mSound.volumeSound);
            return;
        }

        mSound.playSound(41, mSound.volumeSound);
        // With no Pointer, the command goes to the first match: current dialog, visible chat
        // field, current screen's commandMenu while menu2 shows, sub dialog, and finally the
        // current screen's commandTab.
        if (Pointer == null) {
            if (GameCanvas.currentDialog != null) {
                GameCanvas.currentDialog.commandTab(indexMenu, subIndex);
                GameCanvas.isPointerSelect = false;
                GameCanvas.clearKeyHold();
                GameCanvas.clearKeyPressed();
                return;
            }
            // This branch and the later ones return without clearing key or pointer state, unlike
            // the dialog branch above.
            if (ChatTextField.isShow) {
                ChatTextField.gI().commandTab(indexMenu, subIndex);
                return;
            }
            if (GameCanvas.menu2.isShowMenu) {
                GameCanvas.currentScreen.commandMenu(indexMenu, subIndex);
                return;
            }
            if (GameCanvas.subDialog != null) {
                GameCanvas.subDialog.commandTab(indexMenu, subIndex);
                return;
            }
            GameCanvas.currentScreen.commandTab(indexMenu, subIndex);
        } else {
            // A stored obj is sent in place of subIndex, so the receiver gets either the object or
            // the sub-index, never both.
            if (obj != null) {
                Pointer.commandPointer(indexMenu, obj);
            } else {
                Pointer.commandPointer(indexMenu, subIndex);
            }
            GameCanvas.isPointerSelect = false;
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
        }
    }

    public void update() {
    }

    /**
     * The normal hit box is centred on xCmd,yCmd with a 5-pixel margin. Example: xCmd 100 and
     * wimgCmd 70 span x from 60 to 140. A long button instead uses xCmd,yCmd as its top-left
     * corner and also keeps isSelect in step, which paintbutton reads to pick the dialog style.
     * Without a stored position nothing happens.
     */
    public void updatePointer() {
        if (isButtonDai == false) {
            if (isPosCmd()) {
                if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
                    if (GameCanvas.isPoint(xCmd - wimgCmd / 2 - 5, yCmd - himgCmd / 2 - 5, wimgCmd + 10, himgCmd + 10)) {
                        this.frameCmd = 1;
                    } else {
                        this.frameCmd = 0;
                    }
                } else {
                    this.frameCmd = 0;
                }
                if (GameCanvas.isPointSelect(xCmd - wimgCmd / 2 - 5, yCmd - himgCmd / 2 - 5, wimgCmd + 10, himgCmd + 10)) {
                    perform();
                    GameCanvas.isPointerSelect = false;
                    this.frameCmd = 0;
                }
            }
        } else {
            if (isPosCmd()) {// long button: hit area starts at the top-left corner
                if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
                    if (GameCanvas.isPoint(xCmd - 5, yCmd - 5, wimgCmd + 10, himgCmd + 10)) {
                        this.frameCmd = 1;
                        isSelect = true;
                    } else {
                        this.frameCmd = 0;
                        isSelect = false;
                    }
                } else {
                    this.frameCmd = 0;
                    isSelect = false;
                }
                if (GameCanvas.isPointSelect(xCmd - 5, yCmd - 5, wimgCmd + 10, himgCmd + 10)) {
                    perform();
                    GameCanvas.isPointerSelect = false;
                    this.frameCmd = 0;
                    isSelect = false;
                }
            }
        }
    }
    /**
     * Hit box with a 3-pixel margin, shifted by subtracting the given offsets from the stored
     * position. This variant always uses the centred layout, even for a long button.
     */
    public void updatePointer(int xOffset, int yOffset) {
       if (isPosCmd()) {
                if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
                    if (GameCanvas.isPoint(xCmd - wimgCmd / 2 - 3-xOffset, yCmd - himgCmd / 2 - 3-yOffset, wimgCmd + 6, himgCmd +6)) {
                        this.frameCmd = 1;
                    } else {
                        this.frameCmd = 0;
                    }
                } else {
                    this.frameCmd = 0;
                }
                if (GameCanvas.isPointSelect(xCmd - wimgCmd / 2 - 3-xOffset, yCmd - himgCmd / 2 - 3-yOffset, wimgCmd + 6, himgCmd + 6)) {
                    perform();
                    GameCanvas.isPointerSelect = false;
                    this.frameCmd = 0;
                }
            }
    }
     /**
      * Tracks only the pressed frame and never calls perform.
      */
     public void updatePointerShow(int xOffset, int yOffset) {
       if (isPosCmd()) {
                if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
                    if (GameCanvas.isPoint(xCmd - wimgCmd / 2 - 3-xOffset, yCmd - himgCmd / 2 - 3-yOffset, wimgCmd + 6, himgCmd +6)) {
                        this.frameCmd = 1;
                    } else {
                        this.frameCmd = 0;
                    }
                } else {
                    this.frameCmd = 0;
                }               
            }
    }
    /**
     * Cycles every frame of the strip, starting at frame 0; caption must already be set, because
     * its width is measured here with the font that matches the screen size.
     */
    public void setFraCaption(FrameImage img) {
        fraImgCaption = img;
        wimgCaption = fraImgCaption.frameWidth;
        himgCaption = fraImgCaption.frameHeight;
        nframe = fraImgCaption.nFrame;
        beginframe = 0;
        if (GameCanvas.isSmallScreen) {
            wstr = mFont.tahoma_7_white.getWidth(caption);
        } else {
            wstr = mFont.tahoma_7b_white.getWidth(caption);
        }
    }

    /**
     * Like the single-argument form, but the caller chooses which frames to cycle.
     */
    public void setFraCaption(FrameImage img, int nframe, int beginframe) {
        fraImgCaption = img;
        wimgCaption = fraImgCaption.frameWidth;
        himgCaption = fraImgCaption.frameHeight;
        this.nframe = nframe;
        this.beginframe = beginframe;
        if (GameCanvas.isSmallScreen) {
            wstr = mFont.tahoma_7_white.getWidth(caption);
        } else {
            wstr = mFont.tahoma_7b_white.getWidth(caption);
        }
    }

    /**
     * An image's frame size becomes the hit box, never smaller than 28 by 28; with no image the
     * box is 70 wide and hButtonCmd high.
     */
    public void setPos(int x, int y, FrameImage img, String caption) {
        this.caption = caption;
        this.xCmd = x;
        this.yCmd = y;
        this.fraImageCmd = img;
        if (fraImageCmd != null) {
            wimgCmd = fraImageCmd.frameWidth;
            himgCmd = fraImageCmd.frameHeight;
            if (wimgCmd < 28) {
                wimgCmd = 28;
            }
            if (himgCmd < 28) {
                himgCmd = 28;
            }
        } else {
            wimgCmd = 70;
            himgCmd = hButtonCmd;
        }
    }

    /**
     * Sets the caption icon, not fraImageCmd, so the hit-box size comes from whatever fraImageCmd
     * was set earlier, or from the defaults when none was.
     */
    public void setPosImg(int x, int y, FrameImage img, int nframe, int beginframe) {// ảnh
        this.xCmd = x;
        this.yCmd = y;
        fraImgCaption = img;
        wimgCaption = fraImgCaption.frameWidth;
        himgCaption = fraImgCaption.frameHeight;
        this.nframe = nframe;
        this.beginframe = beginframe;
        if (fraImageCmd != null) {
            wimgCmd = fraImageCmd.frameWidth;
            himgCmd = fraImageCmd.frameHeight;
            if (wimgCmd < 28) {
                wimgCmd = 28;
            }
            if (himgCmd < 28) {
                himgCmd = 28;
            }
        } else {
            wimgCmd = 70;
            himgCmd = hButtonCmd;
        }
    }

    public void setPosXY(int x, int y) {
        this.xCmd = x;
        this.yCmd = y;
    }

    /**
     * Marks the command as a long button; the caller's wimg and himg are used only when no image
     * is given.
     */
    public void setPos_BoxText(int x, int y, FrameImage img, String caption, int wimg, int himg) {
        isButtonDai = true;
        this.caption = caption;
        this.xCmd = x;
        this.yCmd = y;
        this.fraImageCmd = img;
        if (fraImageCmd != null) {
            wimgCmd = fraImageCmd.frameWidth;
            himgCmd = fraImageCmd.frameHeight;
            if (wimgCmd < 28) {
                wimgCmd = 28;
            }
            if (himgCmd < 28) {
                himgCmd = 28;
            }
        } else {
            wimgCmd = wimg;
            himgCmd = himg;
        }
    }

    /**
     * The caption becomes empty, so paint draws only the button, and clickCaption appears at the
     * xdich, ydich offset while the button is pressed.
     */
    public void setPos_ShowName(int x, int y, FrameImage img, String clickCaption, int xdich, int ydich) {
        this.caption = "";
        this.clickCaption = clickCaption;
        this.xCmd = x;
        this.yCmd = y;
        this.xdich = xdich;
        this.ydich = ydich;
        this.fraImageCmd = img;
        if (fraImageCmd != null) {
            wimgCmd = fraImageCmd.frameWidth;
            himgCmd = fraImageCmd.frameHeight;
            if (wimgCmd < 28) {
                wimgCmd = 28;
            }
            if (himgCmd < 28) {
                himgCmd = 28;
            }
        } else {
            wimgCmd = 70;
            himgCmd = hButtonCmd;
        }
    }
}
