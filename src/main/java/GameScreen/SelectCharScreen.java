/*
 * Runs the character selection screen, with up to three character slots laid out in a row.
 * setPosPaint takes the server's character list and fixes each slot's anchor point. paint draws
 * each character, or a create placeholder for an empty slot, at that anchor. Keys or taps change
 * selectChar, and doSelect either opens CreateChar for an empty slot or starts the chosen
 * character's attack animation. update advances the animations and sends select_char once the
 * selection is under way, with isSend keeping it to one request. While reSelect is set, input is
 * ignored and a black loading overlay covers the screen.
 */
package GameScreen;

import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainClan;
import GameObjects.MainItem;
import GameObjects.MainRMS;
import GameObjects.ObjectData;
import GameObjects.Other_Players;
import GameObjects.Player;

import BraviVik.MsgDialog;
import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.AvMain;
import Model.MainImage;
import Model.T;

import netcommand.global.GlobalLogicHandler;
import netcommand.global.GlobalService;

public class SelectCharScreen extends MainScreen {

    public static mVector VecSelectChar = new mVector("PaintInfoGameScr VecSelectChar");
    public static int IDCHAR = -1;
    iCommand cmdExit;
    int frame;
    public static boolean isSelectOk = false;
    /**
     * selectChar indexes both VecSelectChar and mShadow, so any value of 3 or more, or any value
     * past the list size, means an empty slot.
     */
    int selectChar, wRectChar = 50, hRectChar = 80;// w=50;h=80;
    int wCenter;
    /**
     * Holds one x,y anchor per slot, filled by setPosPaint. It is used for placeholder names and
     * as the base of the touch hit boxes.
     */
    int[][] mShadow = mSystem.new_M_Int(3, 2);
    boolean isSelect = false;
    boolean isSend = false;
    int[] mplash = new int[0];
    int direction = 0;
    public static boolean reSelect = false;
    /**
     * Frame order for a three-frame clan icon, which plays as 0,1,2,1 so the animation swings back
     * and forth. frameClan indexes into it.
     */
    public byte[] frameicon = {0, 1, 2, 1};
    public static boolean Canselect = false;
    public byte frameClan = 0;
    Other_Players objSelect = null;
    int timeSelect = 0;

    public SelectCharScreen() {
        // Gap size when three 50 px boxes and four equal gaps share the screen width. For example,
        // w=240 gives (240-150)/4 = 22.
        wCenter = (GameCanvas.w - wRectChar * 3) / 4;
        init();
    }

    private void paintName(mGraphics g, String name, int x, int y, int index, MainClan clan) {
        // black outline around the white name
        mFont.tahoma_7b_black.drawString(g, name, x - 1, y - 25, 2, false);
        mFont.tahoma_7b_black.drawString(g, name, x + 1, y - 25, 2, false);
        mFont.tahoma_7b_black.drawString(g, name, x - 1, y - 24, 2, false);
        mFont.tahoma_7b_black.drawString(g, name, x + 1, y - 24, 2, false);
        mFont.tahoma_7b_black.drawString(g, name, x - 1, y - 23, 2, false);
        mFont.tahoma_7b_black.drawString(g, name, x + 1, y - 23, 2, false);
        mFont.tahoma_7b_black.drawString(g, name, x, y - 25, 2, false);
        mFont.tahoma_7b_black.drawString(g, name, x, y - 23, 2, false);
        mFont.tahoma_7b_white.drawString(g, name, x, y - 24, 2, false);
        if (clan != null) {
            MainImage im = ObjectData.getImageIconClan(clan.IdIcon);
            if (im.img != null) {

                // x1 is half the combined width of icon plus tag, which centres them over x. A tag
                // 29 px wide gives (29+11)/2 = 20, so the icon lands at x-14 and the tag text at
                // x-5.
                int x1 = mFont.tahoma_7b_white.getWidth(clan.shortName);
                x1 += 11;
                x1 /= 2;
                if (im.img != null) {
                    // A sheet 54 to 71 px tall divides to 3, which is read as three stacked 18 px
                    // frames. The frame advances every sixth game tick.
                    if (mImage.getImageHeight(im.img.image) / 18 == 3) {
                        if (GameCanvas.gameTick % 6 == 0) {
                            int length = frameicon.length;
                            // Guards the modulo against a zero-length frame table.
                            if (frameicon.length == 0) {
                                length = 1;
                            }
                            frameClan = (byte) ((frameClan + 1) % (length));
                        }

                        g.drawRegion(im.img, 0, frameicon[frameClan] * 18, 18, 18, 0, x - x1 + 6, y - 32, 3, true);
                    } else {
                        g.drawImage(im.img, x - x1 + 6, y - 32, 3, false);
                    }

                    MainItem.eff_UpLv.paintUpgradeEffect(x - x1 + 6, y - 32 - 1, clan.getEffChucVu(), 14, g, 0);


                }
                mFont.tahoma_7b_white.drawString(g, clan.shortName, x - x1 + 15, y - 32 - 6, 0, false);
                // Moves the selection arrow up by one line so it clears the clan row.
                y -= 18;
            }
        }
        if (index == selectChar) {
            // The bobbing arrow, offset 0 to 4 px by gameTick, appears only on key devices and
            // only before a character has been chosen.
            if (!isSelect && !GameCanvas.isTouch) {
                g.drawImage(imgSelect, x, y - 35 + (GameCanvas.gameTick % 5), 3, false);
            }
        }
    }

    @Override
    public void Show() {
        // Resets the selection state on each entry, so a screen shown again after a failed or
        // cancelled login starts fresh.
        mSound.stopSoundAll();
        if (LoginScreen.MusicRandom == 0) {
            mSound.playMus(0, mSound.volumeMusic, true);
        } else {
            mSound.playMus(1, mSound.volumeMusic, true);
        }
        timeSelect = 0;
        objSelect = null;
        isSelect = false;
        isSend = false;
        Player.isNewPlayer = false;
        GameScreen.Vecplayers.removeAllElements();
        super.Show();
        isSelectOk = false;
        GameCanvas.saveImage.start();
        GameScreen.infoGame.setNameServer(mSystem.listServer[GameCanvas.IndexServer][0]);
        GameCanvas.countLogin = 0;
    }

    public void autoSelect() {
        // Sends the selection for the highlighted character without playing the attack animation.
        // It expects selectChar to point at a listed character. Clearing MsgDialog.isAutologin at
        // the end stops update from calling it again.
        Other_Players p = (Other_Players) VecSelectChar.elementAt(selectChar);
        MainRMS.isLoadShowAuto = true;
        IDCHAR = p.ID;
        GlobalService.gI().select_char((byte) 0, IDCHAR);
        LoadMapScreen.isNextMap = false;
        GameCanvas.load.Show();
        isSend = true;
        GameScreen.help.Step = -1;
        GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 2, null);
        GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 1, null);
        reSelect = false;
        MsgDialog.isAutologin = false;
    }

    @Override
    public void commandTab(int commandID, int index) {
        switch (commandID) {
            case 0: {
                doSelect();
                break;
            }
            case 1: {
                // Exit returns to login, closes the session and replaces the player with a blank
                // placeholder.
                GameCanvas.login.Show();
                Session_ME.gI().close();
                GameScreen.player = new Player(0, (byte) 0, "unname", 0, 0);
                break;
            }
        }
        super.commandTab(commandID, index);
    }

    public void doSelect() {
        // An index past the list means an empty slot, so the character creator opens with that
        // slot number.
        if (selectChar > VecSelectChar.size() - 1) {
            mSound.playSound(41, mSound.volumeSound);
            GameCanvas.createChar = new CreateChar();
            GameCanvas.createChar.Show((byte) selectChar);

        } else {
            isSelect = true;
            // Starts the counter that update raises each tick. When it reaches 18, the character
            // switches from the attack action to action 1, and that in turn lets update send the
            // request.
            timeSelect = 1;
            objSelect = (Other_Players) VecSelectChar.elementAt(selectChar);
            objSelect.Action = 2;
            objSelect.f = 0;
            objSelect.beginFire();
            // Class 3 uses effect 16 and every other class uses effect 1. The sound follows the
            // same pattern, with 16 for classes 2 and 3 and 6 for the rest.
            objSelect.PlashNow.setPlash(objSelect.clazz == 3 ? 16 : 1);
            objSelect.Direction = 0;
            if (objSelect.clazz == 2 || objSelect.clazz == 3) {
                mSound.playSound(16, mSound.volumeSound);
            } else {
                mSound.playSound(6, mSound.volumeSound);
            }

           
        }
    }

    public void init() {
        if (!GameCanvas.isTouch) {
            // Touch devices get no centre command, because a tap on a slot selects it directly.
            center = new iCommand(T.select, 0);
        }
        cmdExit = new iCommand(T.exit, 1);
        if (GameCanvas.isTouch) {
            // On touch, exit is placed in the bottom-left corner, sized from the back-button
            // frame.
            cmdExit.setPos(PaintInfoGameScreen.fraBack.frameWidth / 2, GameCanvas.h - PaintInfoGameScreen.fraBack.frameHeight / 2, PaintInfoGameScreen.fraBack, cmdExit.caption);
        }
        left = cmdExit;
    }

    @Override
    public void keyBack() {
        cmdExit.perform();
    }

    @Override
    public void paint(mGraphics g) {
        BackGround.paint(g);
        if (LoginScreen.logo != null) {
            g.drawImage(LoginScreen.logo, GameCanvas.hw, GameCanvas.hh - 60, 3, false);
        }
        BackGround.paint_CloudOnLogo(g);
        GameScreen.infoGame.paintNameServer(g, mSystem.listServer[GameCanvas.IndexServer][0]);
        BackGround.paint_FloatingPlatform(g);
        BackGround.paint_StaticCloud(g);
        Other_Players obj;
        int i = 0;
        // Three slots are always drawn, whether or not characters fill them. Slots past the list
        // size show the create text at the mShadow anchor.
        while (i < 3) {
            if (i < VecSelectChar.size()) {
                obj = (Other_Players) VecSelectChar.elementAt(i);
                obj.paintPlayer(g, -1);
                mFont.tahoma_7b_black.drawString(g, T.level + obj.Lv, obj.x, obj.y - obj.hOne - 10, 2, false);
                // The y value given to paintName is the top of the character's head, and the name
                // is drawn 24 px above it.
                paintName(g, obj.name, obj.x, obj.y - obj.hOne, i, obj.myClan);
            } else {
                String str = T.createChar;
                paintName(g, str, mShadow[i][0], mShadow[i][1], i, null);

            }
            i++;
        }
        BackGround.paintLight(g);
        super.paint(g);
        if (reSelect) {
            // The reselect overlay is painted after everything else, so it hides the slots. Only
            // the logo and a 12-frame spinner of 16 px frames sit on top.
            g.setColor(0x000000);
            g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
            if (LoginScreen.logo != null) {
                g.drawImage(LoginScreen.logo, GameCanvas.hw, GameCanvas.hh - 16, 3, false);
                g.drawRegion(AvMain.imgLoadImg, 0, GameCanvas.gameTick % 12 * 16, 16, 16, 0, GameCanvas.hw, GameCanvas.hh + mImage.getImageHeight(LoginScreen.logo.image) / 2 - 9, 3, false);
            }
        }
        if (PaintInfoGameScreen.paint18plush == 0) {
            if (!mSystem.isIphone) {
                g.drawImage(AvMain.img18Plus, 0, 0, 0, false);
            }
        } else if (PaintInfoGameScreen.paint18plush == 1) {
            PaintInfoGameScreen.paintinfo18plush(g);
        }
        if (LoginScreen.isPaintHotLine) {
            mFont.tahoma_7_yellow.drawString(g, T.HotLine, GameCanvas.w, 0, 1, false);
            g.setColor(0xfbfd3a);
            g.fillRect(GameCanvas.w - LoginScreen.wLine + (mSystem.isIphone ? 14 : 0), 10, LoginScreen.wLine, 1, false);
        }
    }

    public void setCaptionCmd() {
        cmdExit.caption = (T.exit);
    }

    public void setPosPaint(mVector vListdata) {
        // The old list is emptied before it is replaced. If vListdata is null, the screen shows
        // three empty slots.
        VecSelectChar.removeAllElements();
        if (vListdata != null) {
            VecSelectChar = vListdata;
        }

        for (int i = 0; i < 3; i++) {
            // Slots are 80 px apart and centred on hw, and the odd (middle) slot sits 25 px
            // higher. With hw=120 and h=320 the anchors are (40,260), (120,235) and (200,260).
            int x1 = GameCanvas.hw - 80 + i * 80;
            int y1 = GameCanvas.h - 60 - (i % 2) * 25;
            if (i < VecSelectChar.size()) {
                Other_Players obj = (Other_Players) VecSelectChar.elementAt(i);
                obj.x = GameCanvas.hw - 80 + i * 80;
                obj.y = GameCanvas.h - 60 - (i % 2) * 25;

            }
            mShadow[i][0] = x1;
            mShadow[i][1] = y1;
        }
    }

    @Override
    public void update() {
        GameScreen.infoGame.updateInfoChar();
        if (LoginScreen.hShowServer < 20) {
            // Slides the server banner open by 4 px per update until it reaches 20.
            LoginScreen.hShowServer += 4;
            if (LoginScreen.hShowServer > 20) {
                LoginScreen.hShowServer = 20;
            }
        }

        if (timeSelect > 0) {
            timeSelect++;
            if (timeSelect == 18) {
                objSelect.f = 0;
                objSelect.Action = 1;
            }
        }

        if (!GameCanvas.isTouch) {
            if (selectChar > VecSelectChar.size() - 1) {
                
                center.caption = (T.create);
            } else {
                center.caption = (T.select);
            }
        }
        if (MsgDialog.isAutologin) {
            autoSelect();
        }
        // Action 2 plays the attack effect, and action 1 loops the A_Move frames. Once isSelect is
        // set, the first character found in action 1 triggers the request, and isSend keeps it to
        // a single send.
        for (int i = 0; i < VecSelectChar.size(); i++) {
            Other_Players p = (Other_Players) VecSelectChar.elementAt(i);
            if (p.Action == 2) {
                p.PlashNow.update(p);
            } else if (p.Action == 1) {
                p.f++;
                if (p.f > p.A_Move.length - 1) {
                    p.f = 0;
                }
                p.frame = p.A_Move[p.f];

                if (isSelect) {
                    if (!isSend) {
                        Other_Players p1 = (Other_Players) VecSelectChar.elementAt(selectChar);
                        MainRMS.isLoadShowAuto = true;
                        IDCHAR = p1.ID;
                        GlobalService.gI().select_char((byte) 0, IDCHAR);
                        LoadMapScreen.isNextMap = false;
                        GameCanvas.load.Show();
                        isSend = true;
                        GameScreen.help.Step = -1;
                        GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 2, null);
                        GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 1, null);
                        reSelect = false;
                        // Clears the reconnect flags so that the new login is not treated as a
                        // disconnect.
                        GlobalLogicHandler.timeReconnect = 0;
                        GlobalLogicHandler.isMelogin = false;
                        GlobalLogicHandler.isDisConect = false;
                        MsgDialog.isAutologin = false;
                    }
                }
                p.y += p.vy;
            } else {
                p.updateActionPerson();
            }
            p.updateEye();
        }
        BackGround.updateSky();
        if (reSelect) {
            // A pending reselect request is acted on here once and then cleared.
            if (Canselect) {
                doSelect();
                Canselect = false;
            }
        }
    }

    @Override
    public void updatePointer() {
        if (reSelect) {
            return;
        }
        if (GameCanvas.isPointerSelect) {
            if (!isSelect) {
                for (int i = 0; i < mShadow.length; i++) {
                    // The hit box is 50x90 px, reaching 65 px above the anchor. The break means a
                    // tap selects at most one slot.
                    if (GameCanvas.isPoint(mShadow[i][0] - 5, mShadow[i][1] - 65, 50, 90)) {
                        selectChar = i;
                        doSelect();

                        selectChar = resetSelect(selectChar, 2, true);
                        GameCanvas.isPointerSelect = false;
                        break;
                    }
                }
            }
        }
        super.updatePointer();
    }

    @Override
    public void updatekey() {
        if (reSelect) {
            return;
        }
        if (!isSelect) {
            // Keys 4 and 6 move the selection left and right, and the hold is cleared so one press
            // moves one slot. resetSelect with bound 2 is then applied to the index.
            if (GameCanvas.keyMyHold[4]) {
                selectChar--;
                GameCanvas.clearKeyHold();
            } else if (GameCanvas.keyMyHold[6]) {
                selectChar++;
                GameCanvas.clearKeyHold();
            }

            selectChar = this.resetSelect(selectChar, 2, true);
            super.updatekey();
        }
    }
}
