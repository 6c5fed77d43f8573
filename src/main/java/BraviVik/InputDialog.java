/*
 * Shows a modal text-entry dialog in one of two modes: a single field (tfInput) under wrapped
 * prompt text, or a column of fields (mtfInput) with one label each. The column scrolls through
 * GameScreen.cameraSub when it has more than three fields. A setinfo or setinfoSmallNew call must
 * come first, because it sizes and places the frame, builds the fields and binds the left, center
 * and right commands. update, updatePointer, updatekey, keypress and paint then read that layout
 * every frame. When a command fires, commandTab collects the field texts and sends them through
 * GlobalService, either with sendMoreServerInfo (closing the dialog) or with nap_tien (opening a
 * wait dialog).
 */
package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameScreen.GameScreen;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

public class InputDialog extends MainDialog {

    public TField tfInput;
    /**
     * Row height in pixels for scroll hit-testing and the camera range in multi-field mode. The
     * multi-field setinfo overloads set it to 50, and it is static, so every instance shares it.
     */
    static int hitem;
    String name;
    /**
     * Type and NPC id passed to the server calls in commandTab; only the multi-field overloads
     * assign them.
     */
    short type = 0;
    short idNPC = -1;
    TField[] mtfInput;
    /**
     * True only in the priced single-field mode set up by setinfoSmallNew, where update rewrites
     * the total line as the text changes.
     */
    boolean isNew;
    long price;
    String info;
    /**
     * Last field text seen by update; when the current text differs from it, the price is
     * recalculated.
     */
    String strtam;
    String xuluong;
    /**
     * Extra bottom space for touch buttons: hButtonCmd + 5 when GameCanvas.isTouch, otherwise the
     * default 0. It is static, so the constructor's value applies to every later dialog.
     */
    static int hTouch;
    boolean isMore = false;
    boolean iscroll;
    ListNew list;
    /**
     * Top padding in pixels above the first label or field, fixed at 15 by the constructor.
     */
    static int istouchMore;

    public InputDialog() {
        isNew = false;
        istouchMore = 15;
        if (GameCanvas.isTouch) {
            hTouch = iCommand.hButtonCmd + 5;
        }
    }

    /**
     * Clears currentDialog when it is set and otherwise clears subDialog, so each call empties
     * only one slot.
     */
    public void closeDialog() {
        if (GameCanvas.currentDialog != null) {
            GameCanvas.currentDialog = null;
        } else {
            GameCanvas.subDialog = null;
        }
    }

    @Override
    public void commandTab(int index, int subIndex) {
        switch (index) {
            // -1 is the id of cmdClose and of the close command on the wait dialog, so both only
            // dismiss.
            case -1:
                closeDialog();
                break;
            case 1:
                // Index 1 puts each field's text into a vector in field order, with empty fields
                // as "", then closes the dialog.
                mVector vecInp = new mVector();
                boolean isgetLoc = (idNPC == GameScreen.ID_DLG_BUY_KC);
                for (int i = 0; i < mtfInput.length; i++) {
                    vecInp.addElement((mtfInput[i].getText().length() > 0) ? mtfInput[i].getText() : "");
                }
                // For the ID_DLG_BUY_KC dialog, longitude then latitude from mSystem follow the
                // field texts, so the server receives fields.length + 2 elements.
                if (isgetLoc) {
                    vecInp.addElement(mSystem.getLong());
                    vecInp.addElement(mSystem.getLat());
                }
                GlobalService.gI().sendMoreServerInfo(idNPC, type, vecInp);
                closeDialog();
                break;
            case 0:
                // Index 0 sends the texts as an array to nap_tien with the dialog type. It leaves
                // this dialog open and shows a wait dialog whose close command comes back here as
                // -1.
                String[] arrayText = new String[mtfInput.length];
                for (int i = 0; i < arrayText.length; i++) {
                    arrayText[i] = "";
                   if (mtfInput[i].getText().length() > 0) {
                        arrayText[i] = mtfInput[i].getText();
                    }
                }
                GlobalService.gI().nap_tien(type, arrayText);
                GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                break;
        }
        // Runs for every index, including ones with no case above, after the local handling.
        super.commandTab(index, subIndex);
    }

    /**
     * Returns the raw text of each multi-field entry in order; a multi-field setinfo must have
     * built mtfInput first.
     */
    public String[] getarrayText() {
        String[] arrayText = new String[mtfInput.length];
        for (int i = 0; i < arrayText.length; i++) {

            arrayText[i] = mtfInput[i].getText();

        }
        return arrayText;
    }

    @Override
    public void keypress(int keyCode) {
        // In multi-field mode the key goes only to the focused field and the method returns
        // without calling the base class. If no field has focus, the key falls through to
        // super.keypress.
        if (isMore) {
            for (int i = 0; i < mtfInput.length; i++) {
                if (mtfInput[i].isFocused()) {
                    mtfInput[i].keyPressed(keyCode);
                    return;
                }
            }
        } else {
            tfInput.keyPressed(keyCode);
        }

        super.keypress(keyCode);
    }
    /**
     * Index of the focused field as tracked by up/down key navigation; it sets the camera target
     * in updatekey.
     */
    int idSelect = 0;

    @Override
    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        paintFormList(g,xDia, yDia, wDia, hDia, name);
        // With scrolling on, drawing is clipped to the area below the title bar and shifted up by
        // the camera's yCam, so each row appears at its layout y minus the scroll offset.
        if (iscroll) {
            g.setClip(xDia + 10, yDia + GameCanvas.hCommand, wDia, hDia - hitem - 10);
            g.saveCanvas();
            g.ClipRec(xDia + 10, yDia + GameCanvas.hCommand, wDia, hDia - hitem - 10);
            g.translate(0, -GameScreen.cameraSub.yCam);
        }

        int yLast = yDia + istouchMore + GameCanvas.hCommand;
        if (isMore) {
            // Each label sits 5 pixels above its field, and labels repeat every TField height + 18
            // pixels, the same pitch setinfo uses to place the fields.
            for (int i = 0; i < mtfInput.length; i++) {
                fontInput.drawString(g, strinfo[i], GameCanvas.w / 2, yLast - 5 + (TField.getHeight() + 18) * i, 2, true);
                if (iscroll) {
                    mtfInput[i].paintByList(g);
                } else {
                    mtfInput[i].paint(g);
                }
            }
        } else {
            // Prompt lines are 15 pixels apart, matching the strinfo.length * 15 term in the
            // single-field height.
            for (int i = 0; i < strinfo.length; i++) {
                fontInput.drawString(g, strinfo[i], GameCanvas.w / 2, yLast - 5 + i * 15, 2, true);
            }
            tfInput.paint(g);
        }
        // Only the scrolling branch saved the canvas, so only it restores; endClip below runs in
        // both modes.
        if (iscroll) {
            mGraphics.resetTransAndroid(g);
            g.restoreCanvas();
        }
        g.endClip();
        GameCanvas.resetTrans(g);
        super.paintCmd(g);
    }
    /**
     * Close command with id -1, reused by every setup; on touch it becomes an icon at the frame's
     * top-right corner.
     */
    iCommand cmdClose = new iCommand(T.close, -1);
    mFont fontInput = mFont.tahoma_7_white;

    /**
     * Single-field setup. Width is GameCanvas.w - 30 capped at 200, so a 176-pixel screen gives
     * 146. Height adds the field height + 10, 15 per wrapped prompt line, hCommand, hTouch and the
     * top padding, and the frame sits just above the bottom command bar. A null cmd clears
     * GameCanvas.currentDialog at once.
     */
    public void setinfo(String noti, iCommand cmd, boolean iserial, String name) {
        isMore = false;
        isNew = false;
        left = null;
        right = null;
        center = null;
        if (cmd == null) {
            GameCanvas.currentDialog = null;
        }
        wDia = GameCanvas.w - 30;
        if (wDia > 200) {
            wDia = 200;
        }

        strinfo = fontInput.splitFontArray(noti, wDia - 20);
        this.name = name;
        hDia = TField.getHeight() + 10 + strinfo.length * 15 + GameCanvas.hCommand;
        hDia += hTouch + istouchMore;
        xDia = GameCanvas.hw - wDia / 2;
        yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;

        // Counts whole 32-pixel units across and down the frame after a 6-pixel margin; a width of
        // 146 gives (146 - 6) / 32 = 4.
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;

        // The field sits at the bottom of the frame above the touch button space, inset 10 pixels
        // on each side.
        tfInput = new TField(xDia + 10, yDia + hDia - hTouch - (TField.getHeight() + 8), wDia - 20);
        tfInput.setMaxTextLenght(100);

        if (iserial) {
            tfInput.setIputType(1);
        }

        tfInput.setText("");
        // On touch, the action button is centered at the bottom and the close icon goes top-right.
        // On keyboard, the action is the center soft key, close is left, and the focused field's
        // clear command is right.
        if (GameCanvas.isTouch) {
            if (cmd != null) {
                cmd.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmd.caption);
            }
            cmdClose.setPos(xDia + wDia - 13, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            right = cmdClose;
            left = cmd;
            tfInput.title = noti;
        } else {
            center = cmd;
            left = cmdClose;
            tfInput.setFocus(true);
            right = tfInput.cmdClear;
        }
    }


    /**
     * Multi-field setup with one empty field per label in noti. A null cmd clears
     * GameCanvas.subDialog at once. Width is GameCanvas.w - 30 capped at 140.
     */
    public void setinfo(final String[] noti, iCommand cmd, short type, short idNPC, String name) {
        isMore = true;
        isNew = false;
        left = null;
        right = null;
        center = null;
        mtfInput = null;
        hitem = 50;
        this.type = type;
        this.idNPC = idNPC;
        if (cmd == null) {
            GameCanvas.subDialog = null;
        }
        wDia = GameCanvas.w - 30;
        if (wDia > 140) {
            wDia = 140;
        }
    
        mtfInput = new TField[noti.length];

        strinfo = noti;
        this.name = name;
        // Scrolling turns on above three fields and off otherwise.
        iscroll = mtfInput.length > 3;


        // Scrolling frame: height is four fifths of the screen clamped to 210..280, so h = 320
        // gives 256 and h = 240 gives 192, raised to 210. The frame is centered vertically but
        // kept at least 20 from the top, or placed at 0 on small screens.
        if (iscroll) {
            wDia = GameCanvas.w / 4 * 3;
            hDia = GameCanvas.h / 5 * 4;
            wDia = GameCanvas.w - 30;
            if (wDia > 140) {
                wDia = 140;
            }
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }

            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }

            xDia = GameCanvas.hw - wDia / 2;
            yDia = GameCanvas.hh - hDia / 2;
            if (yDia < 20) {
                yDia = 20;
            }
            if (GameCanvas.isSmallScreen) {
                yDia = 0;
            }
        } else {
            // Non-scrolling frame: each row takes TField height + 18, plus 6, hCommand, hTouch and
            // the top padding. The frame sits above the bottom command bar like the single-field
            // form.
            hDia = strinfo.length * (TField.getHeight() + 18) + 3 * 2 + GameCanvas.hCommand;
            hDia += hTouch + istouchMore;
            xDia = GameCanvas.hw - wDia / 2;
            yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        }
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;

        // Fields are placed at their unscrolled positions; in scrolling mode paint shifts them by
        // yCam.
        for (int i = 0; i < mtfInput.length; i++) {
            mtfInput[i] = new TField(xDia + 10, yDia + 8 + (TField.getHeight() + 18) * i + istouchMore + GameCanvas.hCommand, wDia - 20);
            mtfInput[i].setText("");

        }

        if (GameCanvas.isTouch) {
            if (cmd != null) {
                cmd.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmd.caption);
            }
            cmdClose.setPos(xDia + wDia - 13, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            right = cmdClose;
            left = cmd;
        } else {
            center = cmd;
            left = cmdClose;

        }

        // Keyboard use needs at least one label, since the first field gets focus and its clear
        // command is bound to the right soft key.
        if (!GameCanvas.isTouch) {

            mtfInput[0].setFocus(true);
            right = mtfInput[0].cmdClear;
        }
        // Scroll range is rows times hitem, minus the frame height, plus hCommand and 30. Five
        // rows in a 210-pixel frame with an hCommand of 20 give 250 - 210 + 20 + 30 = 90. ListNew
        // receives the camera's yLimit as its range.
        if (iscroll) {
            int y = mtfInput.length * hitem - hDia + GameCanvas.hCommand + 30;
            GameScreen.cameraSub.setAll(0, y, 0, 0);
            list = new ListNew(xDia, yDia, wDia, hDia, hitem, 0, GameScreen.cameraSub.yLimit);
        }

    }

    /**
     * Same layout as the overload above, then fills each field from arr, which must hold at least
     * noti.length entries. With _loadtext 0, each field first receives its label through
     * setStringNull. On the createChar screen the touch close command is not bound to the right
     * soft key.
     */
    public void setinfo(String[] noti, iCommand cmd, short type, short idNPC, String name, String[] arr, byte _loadtext) {
        isMore = true;
        isNew = false;
        left = null;
        right = null;
        center = null;
        mtfInput = null;
        hitem = 50;
        this.type = type;
        this.idNPC = idNPC;
        if (cmd == null) {
            GameCanvas.subDialog = null;
        }
        wDia = GameCanvas.w - 30;
        if (wDia > 140) {
            wDia = 140;
        }
        
        mtfInput = new TField[noti.length];

        strinfo = noti;
        this.name = name;
        iscroll = mtfInput.length > 3;
       
        if (iscroll) {
            wDia = GameCanvas.w / 4 * 3;
            hDia = GameCanvas.h / 5 * 4;
            wDia = GameCanvas.w - 30;
            if (wDia > 140) {
                wDia = 140;
            }
            
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }
            
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }

            xDia = GameCanvas.hw - wDia / 2;
            yDia = GameCanvas.hh - hDia / 2;
            if (yDia < 20) {
                yDia = 20;
            }
            if (GameCanvas.isSmallScreen) {
                yDia = 0;
            }
        } else {
            hDia = strinfo.length * (TField.getHeight() + 18) + 3 * 2 + GameCanvas.hCommand;
            hDia += hTouch + istouchMore;
            xDia = GameCanvas.hw - wDia / 2;
            yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        }
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;

        for (int i = 0; i < mtfInput.length; i++) {
            mtfInput[i] = new TField(xDia + 10, yDia + 8 + (TField.getHeight() + 18) * i + istouchMore + GameCanvas.hCommand, wDia - 20);
            mtfInput[i].setText("");

        }

        if (GameCanvas.isTouch) {
            if (cmd != null) {
                cmd.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmd.caption);
            }
            cmdClose.setPos(xDia + wDia - 13, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            if (GameCanvas.currentScreen != GameCanvas.createChar) {
                right = cmdClose;
            }
            left = cmd;
        } else {
            center = cmd;
            left = cmdClose;
           
        }

        if (!GameCanvas.isTouch) {

            mtfInput[0].setFocus(true);
            right = mtfInput[0].cmdClear;
        }
        if (iscroll) {
            int y = mtfInput.length * hitem - hDia + GameCanvas.hCommand + 30;
            GameScreen.cameraSub.setAll(0, y, 0, 0);
            list = new ListNew(xDia, yDia, wDia, hDia, hitem, 0, GameScreen.cameraSub.yLimit);
        }
        if (_loadtext == 0) {
            for (int i = 0; i < mtfInput.length; i++) {
                mtfInput[i].setStringNull(noti[i]);
            }
        }
        for (int i = 0; i < mtfInput.length; i++) {
            mtfInput[i].setText(arr[i]);
             
        }
    }

    /**
     * Priced single-field setup. Width is two thirds of the screen capped at 160. The centered
     * field is wDia - 100 wide with a floor of 40, so a 160 frame gives a 60-pixel field and a 120
     * frame gives 40. On touch, cmd is positioned with no null check, so it must not be null
     * there.
     */
    public void setinfoSmallNew(String noti, iCommand cmd, boolean iserial, int valInput, long price, String xuluong) {
        isMore = false;
        isNew = true;
        left = null;
        right = null;
        center = null;
        if (cmd == null) {
            GameCanvas.currentDialog = null;
        }
        this.price = price;
        this.info = noti;
        this.name = "";
        this.xuluong = xuluong;
        wDia = GameCanvas.w / 3 * 2;
        if (wDia > 160) {
            wDia = 160;
        }

        strinfo = fontInput.splitFontArray(noti + " ", wDia - 20);
        hDia = TField.getHeight() + 10 + strinfo.length * 15 + GameCanvas.hCommand;
        hDia += hTouch + istouchMore;
        xDia = GameCanvas.hw - wDia / 2;
        yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;

        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;

        int wtamtf = wDia - 100;
        if (wtamtf < 40) {
            wtamtf = 40;
        }
        tfInput = new TField(xDia + wDia / 2 - wtamtf / 2, yDia + hDia - (TField.getHeight() + 8) - hTouch, wtamtf);

        if (iserial) {
            tfInput.setIputType(1);
        }
        
        // A negative valInput leaves the field text as created. strtam copies the starting text so
        // update reacts only to later edits.
        if (valInput >= 0) {
            tfInput.setText("" + valInput);
        }
        strtam = tfInput.getText();
        if (GameCanvas.isTouch) {
            cmd.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmd.caption);
            cmdClose.setPos(xDia + wDia - 12, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            right = cmdClose;
            left = cmd;
        } else {
            center = cmd;
            left = cmdClose;
            tfInput.setFocus(true);
            right = tfInput.cmdClear;
        }
    }

    /**
     * Same as the overload above, but keeps the given title and shows the unit price line from the
     * start, before any edit.
     */
    public void setinfoSmallNew(String noti, iCommand cmd, boolean iserial, int valInput, long price, String name, String xuluong) {
        isMore = false;
        isNew = true;
        left = null;
        right = null;
        center = null;
        if (cmd == null) {
            GameCanvas.currentDialog = null;
        }
        this.price = price;
        this.info = noti;
        this.name = name;
        this.xuluong = xuluong;
        wDia = GameCanvas.w / 3 * 2;
        if (wDia > 160) {
            wDia = 160;
        }
        String s = "\n" + T.price + " " + price + " " + xuluong;

        strinfo = fontInput.splitFontArray(noti + " " + s, wDia - 20);
        hDia = TField.getHeight() + 10 + strinfo.length * 15 + GameCanvas.hCommand;
        hDia += hTouch + istouchMore;
        xDia = GameCanvas.hw - wDia / 2;
        yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;

        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;

        int wtamtf = wDia - 100;
        if (wtamtf < 40) {
            wtamtf = 40;
        }
        tfInput = new TField(xDia + wDia / 2 - wtamtf / 2, yDia + hDia - (TField.getHeight() + 8) - hTouch, wtamtf);

        if (iserial) {
            tfInput.setIputType(1);
        }
        
        if (valInput >= 0) {
            tfInput.setText("" + valInput);
        }
        strtam = tfInput.getText();
        if (GameCanvas.isTouch) {
            cmd.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmd.caption);
            cmdClose.setPos(xDia + wDia - 12, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            right = cmdClose;
            left = cmd;
        } else {
            center = cmd;
            left = cmdClose;
            tfInput.setFocus(true);
            right = tfInput.cmdClear;
        }
    }

    @Override
    public void update() {
        updatekey();
        updatePointer();
        if (isMore) {
            for (int i = 0; i < mtfInput.length; i++) {
                mtfInput[i].update();
            }
        } else if (tfInput != null) {
            tfInput.update();
            // In keyboard mode, right is rebound to the field's clear command whenever something
            // else has replaced it.
            if (!GameCanvas.isTouch) {
                if (right != tfInput.cmdClear) {
                    right = tfInput.cmdClear;
                }
            }
            // When the number changes, the total becomes price times the parsed value: "3" at a
            // price of 150 shows 450. Text that does not parse as an int leaves laso at 0 and
            // shows 0. The wrapped text, frame height and position, and the field's x and y are
            // then recomputed with the setinfoSmallNew formulas, so the frame grows or shrinks
            // while staying anchored above the command bar.
            if (isNew && tfInput.getText().compareTo(strtam) != 0) {
                int laso = 0;
                strtam = tfInput.getText();
                try {
                    laso = Integer.parseInt(strtam);
                } catch (Exception e) {
                }
                String s = "\n" + T.price + " " + price * laso + " " + xuluong;
                strinfo = fontInput.splitFontArray(info + " " + s, wDia - 20);

                hDia = TField.getHeight() + 10 + strinfo.length * 15 + hTouch + istouchMore + GameCanvas.hCommand;
                int wtamtf = wDia - 100;
                if (wtamtf < 40) {
                    wtamtf = 40;
                }
                xDia = GameCanvas.hw - wDia / 2;
                yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;

                numw = (wDia - 6) / 32;
                numh = (hDia - 6) / 32;
                tfInput.x = xDia + wDia / 2 - wtamtf / 2;
                tfInput.y = yDia + hDia - (TField.getHeight() + 8) - hTouch;

            }
        }
        super.update();
    }

    @Override
    public void updatePointer() {
        super.updatePointer();

        // Without scrolling, each field handles the pointer itself. With scrolling, the press must
        // land below the title bar, and it is ignored while any field already has focus.
        if (isMore) {
            if (!iscroll) {
                for (int i = 0; i < mtfInput.length; i++) {
                    mtfInput[i].updatePoiter();
                }
            } else if (GameCanvas.isPointSelect(xDia, yDia + GameCanvas.hCommand, wDia, hDia - GameCanvas.hCommand)) {
                for (int i = 0; i < mtfInput.length; i++) {
                    if (mtfInput[i].isFocus) {
                        return;
                    }
                }
                // The row under the pointer is the scrolled offset divided by hitem: a yCam of 60
                // and a press 40 pixels below the title bar give (60 + 40) / 50 = row 2. Indices
                // outside the field range are dropped.
                int idx = (GameScreen.cameraSub.yCam + GameCanvas.py - yDia - GameCanvas.hCommand) / hitem;
                if (idx >= 0 && idx < mtfInput.length) {
                    if (GameCanvas.isTouch) {
                        mtfInput[idx].setFocus(true);
                        mtfInput[idx].updatepointerByList();
                    } else {
                        mtfInput[idx].updatePoiter();
                    }
                }
                // Clears GameCanvas.isPointerSelect after any press inside the list area, whether
                // or not it hit a row.
                GameCanvas.isPointerSelect = false;
            }
        } else if (tfInput != null) {
            tfInput.updatePoiter();
        }
        // Touch scrolling goes through ListNew when it exists, otherwise the camera updates
        // itself; keyboard mode always uses the camera.
        if (iscroll) {
            if (GameCanvas.isTouch) {
                if (list != null) {
                    list.moveCamera();
                } else {
                    GameScreen.cameraSub.UpdateCamera();
                }
            } else {
                GameScreen.cameraSub.UpdateCamera();
            }
        }

        // Copies the list's scroll offset cmx into the camera's yCam, so paint and hit-testing
        // follow the drag.
        if (GameCanvas.isTouch) {
            if (list != null) {
                list.update_Pos_UP_DOWN();
                GameScreen.cameraSub.yCam = list.cmx;
            }
        }

    }

    @Override
    public void updatekey() {
        // Down moves focus to the next field, wrapping from last to first; up moves to the
        // previous field, wrapping from first to last. If no field has focus, nothing moves. The
        // held key is cleared so one press moves once.
        if (isMore) {
            int beforSelect;
            beforSelect = idSelect;

            if (GameCanvas.keyMyHold[8]/*isDownKey*/) {

                for (int i = 0; i < mtfInput.length; i++) {
                    if (mtfInput[i].isFocused()) {
                        mtfInput[i].setFocus(false);
                        if (i < mtfInput.length - 1) {

                            mtfInput[i + 1].setFocus(true);
                            idSelect = i + 1;
                            if (!GameCanvas.isTouch) {
                                right = mtfInput[idSelect].cmdClear;
                            }
                            break;
                        } else {
                            mtfInput[0].setFocus(true);
                            idSelect = 0;
                            if (!GameCanvas.isTouch) {
                                right = mtfInput[0].cmdClear;
                            }
                            break;
                        }
                    }
                }
                GameCanvas.clearKeyHold(8);
            } else if (GameCanvas.keyMyHold[2]/*isUpKey*/) {
                for (int i = 0; i < mtfInput.length; i++) {
                    if (mtfInput[i].isFocused()) {
                        mtfInput[i].setFocus(false);
                        if (i > 0) {
                            mtfInput[i - 1].setFocus(true);
                            idSelect = i - 1;
                            if (!GameCanvas.isTouch) {
                                right = mtfInput[idSelect].cmdClear;
                            }
                            break;
                        } else {
                            mtfInput[mtfInput.length - 1].setFocus(true);
                            idSelect = mtfInput.length - 1;
                            if (!GameCanvas.isTouch) {
                                right = mtfInput[idSelect].cmdClear;
                            }
                            break;
                        }
                    }
                }
                GameCanvas.clearKeyHold(2);
            }
            // idSelect passes through resetSelect with the last index as its bound before the
            // comparison below.
            idSelect = resetSelect(idSelect, mtfInput.length - 1, false);

            // When the selection changes, the camera target is idSelect * 40 - hDia / 2 + 40 +
            // hCommand. Row 3 in a 210 frame with an hCommand of 20 gives 120 - 105 + 40 + 20 =
            // 75.
            if (beforSelect != idSelect) {
                int y = idSelect * 40 - hDia / 2 + 40 + GameCanvas.hCommand;
                GameScreen.cameraSub.moveCamera(0, y);
            }

        }

        super.updatekey();
    }
}
