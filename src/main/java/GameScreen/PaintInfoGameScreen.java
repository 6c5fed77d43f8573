/*
 * Draws and updates the in-game HUD: own HP/MP and level, the focused target, hotkeys with
 * cooldown overlays, touch buttons and move pad, scrolling server notices, the map-name banner,
 * the event popup, arena and Thachdau status bars, and the ship ride. Static layout fields are
 * filled by loadPaintInfo, which calls loadImagePointer on touch devices, and the paint methods
 * read them, so those loaders must run before touch painting. Each tick the update methods advance
 * shared counters (timeChange, timeNameMap, xPaintInfo, hShowInGame, timePointer), and the paint
 * methods draw from those counters. Touch input enters through updatePoiterAll, which hit-tests
 * the on-screen controls; a tap no control takes goes on to updatePointMoveIngame for walking and
 * target picking through setObjectNear.
 */
package GameScreen;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectAuto;

import GameObjects.DelaySkill;
import GameObjects.Item;
import GameObjects.MainBuff;
import GameObjects.MainEvent;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.ObjectData;
import GameObjects.ObjectParty;
import GameObjects.Player;

import BraviVik.ChatTextField;
import BraviVik.MainTabNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.MainImage;
import Model.MainTemplateItem;
import Model.Point;
import Model.T;

import Skill.HotKey;
import Skill.MainListSkill;
import Skill.Skill;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;
import IxmeNia.MiniMapFull_Screen;

/**
 * Mixes static layout shared by every caller (button positions, images, banner state) with
 * per-instance tick state (notice scroll offsets, event popup, route waiting to start, ship
 * effect), so the paint and update methods of one instance must be driven from the same loop.
 */
public class PaintInfoGameScreen {

    /**
     * Ship effect, created lazily by the first paintShip call on a ship map and dropped by
     * resetShip so the next ride starts from a fresh effect.
     */
    public EffectAuto eff;

    static int xParty;
    /**
     * Top of the first notice strip in paintInfoChar; loadPaintInfo derives it from the screen
     * height and clamps it to at least 1.
     */
    public static int yBeginInfo;
    static int yParty;
    /**
     * Side of the square hit box around the central skill button on the touch ring, checked in
     * updatePoiterAll.
     */
    public static int wMainSkill = 50;
    /**
     * Slot pitch of the bottom hotkey bar and side of each ring button hit box; loadImagePointer
     * raises it to 32 on touch devices.
     */
    public static int wSkill = 24;
    /**
     * Centre of the touch move pad. yPointMove reads GameCanvas.h when the class initializes, so
     * the screen height must already be set by then.
     */
    public static int xPointMove = 55;
    public static int yPointMove = GameCanvas.h - 55;
    /**
     * Distance from the pad centre to each arrow centre; the drag test in updatePoiterAll uses
     * twice this value as its reach.
     */
    public static int wArrowMove = 30;
    public static int wPointArrow = 38;
    public static String namemap = "";
    /**
     * xMess and yMess anchor the message icon hit box; the rest drive the map-name banner that
     * setNameMap starts and updateInfoChar animates.
     */
    public static int xMess, yMess, yNameMap, wNameMap, vyNameMap, timeNameMap;
    public static mImage imgxp, imgauto, imgBackQuick, imgmove, imgInfoFocus;
    public static mImage[] imgOther, imgMove, imgFire;
    public static FrameImage[] mfraIconQuick;
    public static FrameImage fraEvent, fraClose, fraCloseMenu, fraButton, fraButton2, fraMenu, fraBack, fraStatusArea, fraContact;
    public static FrameImage fraFocusIngame, fralevelup, imgArenaIcon;
    /**
     * keyPoint names the control last pressed (100 + i for button i of mPosOther, an mKeyMove code
     * for an arrow, an mKeySkill code or 5 for a skill), and timePointer keeps its pressed frame
     * visible for 3 ticks. numMess must be above zero for the message button to open the event
     * list.
     */
    public static int keyPoint, timePointer = 0, numMess, xFocus;
    static int yFocus;
    /**
     * Widths of the bar background and fill sprites used by the Thachdau bars. Each is halved and
     * then used as a divisor, so both must be at least 2.
     */
    public static int WBlackclolor, WRedclor;
    /**
     * End of the Thachdau countdown in whole seconds. It is compared with
     * currentTimeMillis()/1000, and the timer box shows only while the difference is positive.
     */
    public static long timeThachdau;
    /**
     * Sizes of the three screen-frame pieces drawn by paintHitscr: index 0 is the corner, 1 the
     * top and bottom edge, 2 the left and right edge.
     */
    public static int[] imgHitWidth = new int[3], imgHitHeight = new int[3];
    /**
     * How far paintHitscr pushes the frame outward past the screen edges: 0 for the small frame,
     * 10 otherwise.
     */
    public static int delta;
    /**
     * Width of the scrolling notice strips, set by loadPaintInfo to two thirds of the screen width
     * minus 63.
     */
    public static int wInfoServer;

    /**
     * Key codes raised by the four ring buttons. Ring button i drives hotkey slot i, or slot i + 1
     * from the third button on, because slot 2 belongs to the central button.
     */
    public static int[] mKeySkill = {1, 3, 7, 9};
    /**
     * Labels for the five hotkey slots: digits for touch or non-QWERTY input, letters when
     * TField.isQwerty is set.
     */
    public static int[] mValueHotKey = {1, 3, 5, 7, 9};
    public static String[] mValueChar = {"R", "T", "Y", "U", "I"};
    /**
     * mPosOther holds the top-left corner of five extra buttons. mSizeImgOther holds each button
     * image's width and half its height, because each image stacks the normal and pressed frames
     * vertically.
     */
    public static int[][] mPosKill = mSystem.new_M_Int(4, 2), // skill button centers
            mPosMove = mSystem.new_M_Int(4, 2), // move arrow centers
            mPosOther = mSystem.new_M_Int(5, 2), mSizeImgOther = mSystem.new_M_Int(5, 2);
    /**
     * Clan name and icon id shown by paintIconClan; an id of -1 means nothing is drawn.
     */
    public static String nameclan;
    public static int idicon = -1;
    /**
     * Objects setObjectNear has already returned during the current run of taps, so repeated taps
     * on a crowded spot step to the next candidate instead of returning the same one.
     */
    public static mVector vecfocus = new mVector("PaintInfoGameScr vecfocus");
    /**
     * Any value other than 0 turns on the warning line drawn by paintinfo18plush.
     */
    public static byte paint18plush = 0;

    /**
     * Builds the touch control layout and loads its images. It must run before paintPoiterAll or
     * updatePoiterAll, since those index imgOther, imgFire and mSizeImgOther without checks.
     */
    public static void loadImagePointer() {
        // point
        wSkill = 32;
        // Places the four ring buttons on a circle of radius lSkill around the central button,
        // starting at gocBegin and stepping back 45 degrees: 285, 240, 195 and 150. Dividing the
        // product by 1000 turns the CRes trig values, taken as thousandths, into pixel offsets.
        int angle = gocBegin;
        for (int i = 0; i < mPosKill.length; i++) {
            mPosKill[i][0] = xPointKill + CRes.cos(CRes.fixangle(angle)) * lSkill / 1000;
            mPosKill[i][1] = yPointKill + CRes.sin(CRes.fixangle(angle)) * lSkill / 1000;
            angle -= 45;
        }
        // Five 32 px slots fill 160 px, so starting six slot widths from the right edge leaves one
        // slot of margin on the right.
        xPaintSkill = GameCanvas.w - wSkill * 6;
        yPaintSkill = GameCanvas.h - 24;

        mPosOther[0][0] = 8;
        mPosOther[0][1] = 43;

        // A non-zero taitho moves the chat button from x 8 to x 38.
        if (taitho == 0) {
            mPosOther[1][0] = 8;
        } else {
            mPosOther[1][0] = 38;
        }
        mPosOther[1][1] = 73;

        mPosOther[2][0] = GameCanvas.w - 27;
        mPosOther[2][1] = GameCanvas.h - 145;

        mPosOther[3][0] = GameCanvas.w - 27;
        mPosOther[3][1] = GameCanvas.h - 175;
        // When mSystem.isIP_GDX is set, button 3 sits further left and lower than the default spot
        // above button 2.
        if (mSystem.isIP_GDX) {
            mPosOther[3][0] = GameCanvas.w - 60;
            mPosOther[3][1] = GameCanvas.h - 146;
        }
        mPosOther[4][0] = GameCanvas.hw - 20;
        mPosOther[4][1] = GameCanvas.h - 16;
        // setPosTouch overwrites the y of button 2 and the x of button 4 according to
        // isLevelPoint, so the values above only hold in the move-pad layout.
        setPosTouch();
        xMess = 45;
        yMess = 45;
        // One image per extra button. The stored height is halved so that drawRegion can choose
        // the upper or lower frame by offsetting the source y by one half-height.
        imgOther = new mImage[mPosOther.length];
        for (int i = 0; i < imgOther.length; i++) {
            imgOther[i] = mImage.createImage("/point/other_" + i + ".img");
            mSizeImgOther[i][0] = mImage.getImageWidth(imgOther[i].image);
            mSizeImgOther[i][1] = mImage.getImageHeight(imgOther[i].image) / 2;
        }
        // Slot 1 is skipped and stays null. The paint code uses only imgMove[0], the pad base, and
        // imgMove[2], the pressed arrow.
        imgMove = new mImage[3];
        for (int i = 0; i < imgMove.length; i++) {
            if (i == 1) {
                continue;
            }
            imgMove[i] = mImage.createImage("/point/move_" + i + ".img");
        }
        // Arrow centres around the pad: with wArrowMove 30, indices 0 and 1 sit 30 px left and
        // right of the centre, and indices 2 and 3 sit 30 px above and below it.
        for (int i = 0; i < mPosMove.length; i++) {
            mPosMove[i][0] = xPointMove + (i < 2 ? -wArrowMove + 2 * wArrowMove * (i % 2) : 0);
            mPosMove[i][1] = yPointMove + (i > 1 ? -wArrowMove + 2 * wArrowMove * (i % 2) : 0);
        }
        imgFire = new mImage[2];
        for (int i = 0; i < imgFire.length; i++) {
            imgFire[i] = mImage.createImage("/point/fire_" + i + ".img");
        }
        // menu
        fraClose = new FrameImage(mImage.createImage("/point/close.img"), 14, 14);
        fraCloseMenu = new FrameImage(mImage.createImage("/point/closemenu.img"), 21, 21);
        fraBack = new FrameImage(mImage.createImage("/point/buttonback.png"), 57, 30);
        fraMenu = new FrameImage(mImage.createImage("/point/buttonmenu.img"), 32, 32);
        fraButton = new FrameImage(mImage.createImage("/point/button.img"), 80, 30);
        fraButton2 = new FrameImage(mImage.createImage("/point/button2.img"), 60, 19);
        fraContact = new FrameImage(mImage.createImage("/point/contact.img"), 26, 26);
        // Eleven 30x30 quick-action icon frames, loaded from quick_0 to quick_10.
        mfraIconQuick = new FrameImage[11];
        for (int i = 0; i < mfraIconQuick.length; i++) {
            mfraIconQuick[i] = new FrameImage(mImage.createImage("/point/quick_" + i + ".png"), 30, 30);
        }

        imgBackQuick = mImage.createImage("/point/backquick.img");
        imgmove = mImage.createImage("/interface/move.img");
    }

    /**
     * Reallocates the arrow table and recomputes it from the current xPointMove and yPointMove
     * with the same formula loadImagePointer uses; call it after moving the pad.
     */
    public static void reloadmove() {
        mPosMove = mSystem.new_M_Int(4, 2);
        for (int i = 0; i < mPosMove.length; i++) {
            mPosMove[i][0] = xPointMove + (i < 2 ? -wArrowMove + 2 * wArrowMove * (i % 2) : 0);
            mPosMove[i][1] = yPointMove + (i > 1 ? -wArrowMove + 2 * wArrowMove * (i % 2) : 0);
        }
    }

    /**
     * Sets the screen-dependent HUD anchors. On a 320x320 touch screen, wInfoServer = 320*2/3 - 63
     * = 150 and yBeginInfo = 80 - 75 = 5; a value below 1 is clamped to 1.
     */
    public static void loadPaintInfo() {
        wInfoServer = GameCanvas.w * 2 / 3 - 63;
        winfo18plus = GameCanvas.hw - GameCanvas.hw / 3;
        yBeginInfo = GameCanvas.h / 4 - (GameCanvas.isTouch ? 75 : 30);
        if (yBeginInfo < 1) {
            yBeginInfo = 1;
        }
        xFocus = GameCanvas.w - 52;
        yFocus = 0;
        xParty = 2;
        yParty = 60;
        // On touch devices loadImagePointer then resets xMess to 45, so 70 only stays for keypad
        // devices.
        xMess = 70;
        yMess = 45;
        if (GameCanvas.isTouch) {
            loadImagePointer();
            // On touch screens the focus panel is centred instead of sitting at the right edge.
            xFocus = GameCanvas.hw;
        }
        wShowEvent = 130;
    }

    /**
     * Formats a count of minutes: 90 becomes "1h30'", 45 becomes "45'".
     */
    public static String getStringTime(int timecard) {
        if (timecard >= 60) {
            return timecard / 60 + "h" + timecard % 60 + "'";
        }
        return timecard + "'";
    }

    /**
     * Whole-minute form using integer division, so 125 becomes "2'" and any value under 60 becomes
     * "0'".
     */
    public static String getStringTime2(int timecard) {
        return timecard / 60 + "'";
    }

    /**
     * Keypad version of the hotkey tab switch. The current tab's row slides down 8 px per
     * timeChange step, while the other tab's row (levelTab flipped between 0 and 1) rises from 64
     * px below. At step 8 the rows have swapped places, which is when updateInfoChar flips
     * levelTab.
     */
    private void paintChangeSkill(mGraphics g) {
        int y = 0;
        int level = Player.levelTab;
        for (int i = 0; i < 10; i++) {
            y = timeChange * 8;
            level = Player.levelTab;
            if (i >= 5) {
                y = 64 - timeChange * 8;
                level = (Player.levelTab == 0 ? 1 : 0);
            }
            g.drawImage(AvMain.imgHotKey, xPaintSkill + wSkill * (i % 5) - 1,
                    yPaintSkill + y - 1, 0, false);
            // i % 5 maps both passes of the loop onto the same five slots, one pass per tab.
            HotKey h = Player.mhotkey[level][i % 5];
            if (h.type == HotKey.SKILL) {
                MainListSkill.getSkillFormId(h.id).paint(g,
                        xPaintSkill + (i % 5) * wSkill + 11, yPaintSkill
                        + y + 11, 3);
            } else if (h.type == HotKey.POTION) {
                // Potion hotkeys are looked up in inventory category 4 by id. An item missing from
                // the inventory draws nothing in its slot.
                Item item = Item.getItemInventory(4, h.id);
                if (item != null) {
                    item.paintItem(g,
                            xPaintSkill + (i % 5) * wSkill + 11, yPaintSkill
                            + y + 11, MainTabNew.wOneItem, 0, 3);
                }
            }
        }
    }

    /**
     * Draws a frame around the whole screen from four corner copies and tiled edge pieces. A
     * non-small frame shifts every piece 10 px outward, so part of it falls off screen.
     */
    public static void paintHitscr(mGraphics g, boolean isSmall) {
        if (isSmall) {
            delta = 0;
        } else {
            delta = 10;
        }
        // corners
        g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 0, GameCanvas.w - imgHitWidth[0] + delta, -delta, 0, false);// top
        g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 1, GameCanvas.w - imgHitWidth[0] + delta, GameCanvas.h - imgHitHeight[0] + delta, 0, false);// down
        g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 2, -delta, -delta, 0, false);// top
        g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 4, -delta, GameCanvas.h - imgHitHeight[0] + delta, 0, false);// down
        // draw top
        int totalW = GameCanvas.w + delta;
        for (int i = 0; i < ((totalW - imgHitWidth[0] * 2) / imgHitWidth[1] + 1); i++) {
            g.drawRegion(AvMain.imghitScr[1], 0, 0, imgHitWidth[1], imgHitHeight[1], 0, i * imgHitWidth[1] + imgHitWidth[0] - delta, -delta, 0, false);
            g.drawRegion(AvMain.imghitScr[1], 0, 0, imgHitWidth[1], imgHitHeight[1], 1, i * imgHitWidth[1] + imgHitWidth[0] - delta, GameCanvas.h - imgHitHeight[1] + delta, 0, false);
        }
        // draw left
        int totalH = GameCanvas.h + delta;
        for (int i = 0; i < ((totalH - imgHitHeight[0] * 2) / imgHitHeight[2] + 1); i++) {
            g.drawRegion(AvMain.imghitScr[2], 0, 0, imgHitWidth[2], imgHitHeight[2], 0, -delta, i * imgHitHeight[2] + imgHitHeight[0] - delta, 0, false);
            g.drawRegion(AvMain.imghitScr[2], 0, 0, imgHitWidth[2], imgHitHeight[2], 2, GameCanvas.w - imgHitWidth[2] + delta, i * imgHitHeight[2] + imgHitHeight[0] - delta, 0, false);
        }
    }

    public static int winfo18plus;

    /**
     * Draws one fixed warning line on a translucent black box sized to the text width, starting at
     * x 110 on the game screen and at x 0 on other screens.
     */
    public static void paintinfo18plush(mGraphics g) {
        if (paint18plush == 0) {
            return;
        }
        GameCanvas.resetTrans(g);
        int xpaint = 110;
        if (GameCanvas.currentScreen != GameCanvas.game) {
            xpaint = 0;
        }
        String st = "18+ Chơi quá 180 phút mỗi ngày sẽ hại sức khỏe.";
        int w = mFont.tahoma_7_white.getWidth(st);
        g.setColor(0, 0.6f);
        g.fillRect(xpaint, 0, w, 12, false);
        mFont.tahoma_7_white.drawString(g, st, xpaint, 0, 0, false);
    }

    /**
     * Draws a column of 14 px status icons beside the portrait: a blinking stat-point icon, a
     * blinking skill-point icon, the auto-fire icon, and the x2 icon. All of them move up as
     * hShowInGame grows while the HUD hides.
     */
    public void PaintIconPlayer(mGraphics g) {
        int xInfo = 102;
        int yInfo = 8 - hShowInGame;
        if (GameCanvas.isSmallScreen) {
            xInfo = 90;
            yInfo--;
        }
        if (Player.diemTiemNang > 0 && !isMapThachdau()) {
            // gameTick / 4 % 2 alternates frames 0 and 1 every 4 ticks; the skill-point icon below
            // uses frames 2 and 3 in the same way.
            fralevelup.drawFrame(GameCanvas.gameTick / 4 % 2, xInfo, yInfo, 0, 3, g);
        }
        if (Player.diemKyNang > 0 && !isMapThachdau()) {
            fralevelup.drawFrame(GameCanvas.gameTick / 4 % 2 + 2, xInfo, yInfo + 14, 0, 3, g);
        }
        if (Player.isAutoFire > -1) {
            g.drawImage(imgauto, xInfo + 1, yInfo + 14 * 2, 3, false);
        }

        if (Player.typeX2 == 1) {
            // Out of every 200 ticks, the first 100 show the x2 icon and the last 100 show the
            // remaining time in its place.
            if (GameCanvas.gameTick % 200 < 100) {
                g.drawImage(imgxp, xInfo + 1, yInfo + 14 * 3, 3, false);
            } else {
                String st = getTimex2();
                mFont.tahoma_7_green.drawString(g, st, xInfo - 7, yInfo + 14 * 2 + 8, 0, false);
            }
        }
    }

    /**
     * Counts the x2 timer down while the text is drawn. Once more than 60 whole seconds have
     * passed since timeSetX2, one minute is taken off timeX2 and timeSetX2 moves forward 60000 ms.
     * For example, timeSetX2 0 and timeNow 61000 give 61 > 60, so timeX2 drops by one and
     * timeSetX2 becomes 60000. Each call removes at most one minute, and the count advances only
     * on frames that call it.
     */
    public String getTimex2() {
        if (Player.timeX2 > 0) {
            if ((GameCanvas.timeNow - Player.timeSetX2) / 1000 > 60) {
                Player.timeSetX2 += 60000;
                Player.timeX2--;
            }
        }
        return getStringTime(Player.timeX2);
    }

    /**
     * strInfoCharCline is a one-line client notice kept for 120 updateInfoChar calls, and
     * ydInfoChar is its slide-in offset, reduced 2 px per update.
     */
    public String strInfoCharCline;
    public int timeInfoCharCline;
    public int ydInfoChar;
    public boolean vipInfoChar;
    public int maxtimeChar;
    /**
     * Tile route built from the last map tap, held here until updatePointMoveIngame hands it to
     * the player.
     */
    public short[] posTam;
    /**
     * Countdown before posTam is handed over: 1 when a route was already running, 3 otherwise.
     */
    int timeMove;
    int timePaintInfoChar;
    int timepaintServer;
    /**
     * Ids of the two objects in the Thachdau view; -1 means no object is assigned to that side.
     */
    public short idCharLoiDai1 = -1;
    public short idCharLoiDai2 = -1;
    /**
     * Scroll offsets and their limits for the two server notice strips, plus the pixels moved per
     * update, which updateInfoServer and updateInfoCharServer choose from the size of the backlog.
     */
    int xPaintInfo = 0;
    int xPaintInfoChar = 0;
    int xmaxInfo = 0;
    int xmaxInfoChar = 0;
    int speedInfo = 2;
    int speedInfoChar = 2;

    /**
     * Stacks up to three strips downward from yBeginInfo, each hImgInfo lower than the last: the
     * world notice, the character notice and the client notice. Notice text starts at the strip's
     * right edge and moves left by the current scroll offset, and the clip hides whatever lies
     * outside the strip.
     */
    public void paintInfoChar(mGraphics g) {
        GameCanvas.resetTrans(g);
        int yInfo = yBeginInfo;
        int xB = 0;
        // On touch screens the clip is narrowed by 25 px, so text disappears before reaching the
        // strip's right end.
        if (GameCanvas.isTouch) {
            xB = 25;
        }
        if (strInfoServer != null) {
            g.setClip(GameCanvas.hw - wInfoServer / 2, yInfo, wInfoServer - xB, 20);
            g.saveCanvas();
            g.ClipRec(GameCanvas.hw - wInfoServer / 2, yInfo, wInfoServer - xB, 20);
            // Tiles the strip background in 140 px pieces and crops the last one. For example,
            // wInfoServer 150 gives one full piece followed by a 10 px slice.
            for (int i = 0; i < wInfoServer / 140 + 1; i++) {
                if (i == wInfoServer / 140) {
                    g.drawRegion(AvMain.imgBackInfo, 0, 0, wInfoServer % 140, 20, 0, GameCanvas.hw - wInfoServer / 2 + i * 140, yInfo, 0, false);
                } else {
                    g.drawImage(AvMain.imgBackInfo, GameCanvas.hw - wInfoServer / 2 + i * 140, yInfo, 0, false);
                }
            }
            mFont.tahoma_7_yellow.drawString(g, strInfoServer, GameCanvas.hw + wInfoServer / 2 - xPaintInfo, yInfo + 4, 0, true);
            yInfo += hImgInfo;
            g.restoreCanvas();
            g.endClip();
        }
        if (strInfoCharServer != null) {
            g.setClip(GameCanvas.hw - wInfoServer / 2, yInfo, wInfoServer - xB, 20);
            g.saveCanvas();
            g.ClipRec(GameCanvas.hw - wInfoServer / 2, yInfo, wInfoServer - xB, 20);
            for (int i = 0; i < wInfoServer / 140 + 1; i++) {
                if (i == wInfoServer / 140) {
                    g.drawRegion(AvMain.imgBackInfo, 0, 0, wInfoServer % 140, 20, 0, i * 140 + (GameCanvas.hw - wInfoServer / 2), yInfo, 0, false);
                } else {
                    g.drawImage(AvMain.imgBackInfo, i * 140 + (GameCanvas.hw - wInfoServer / 2), yInfo, 0, false);
                }
            }
            mFont.tahoma_7b_white.drawString(g, strInfoCharServer, GameCanvas.hw + wInfoServer / 2 - xPaintInfoChar, yInfo + 4, 0, true);
            yInfo += hImgInfo;
            g.restoreCanvas();
            g.endClip();
        }
        if (this.strInfoCharCline != null) {
            g.setClip(GameCanvas.hw - 70, yInfo, 140, 20);
            g.saveCanvas();
            g.ClipRec(GameCanvas.hw - 70, yInfo, 140, 20);
            g.drawImage(AvMain.imgBackInfo, GameCanvas.hw - 70, yInfo + ydInfoChar, 0, false);
            // The y argument also moves yInfo down by 4 plus the slide offset, so the text follows
            // the background as it slides in.
            mFont.tahoma_7_white.drawString(g, strInfoCharCline, GameCanvas.hw, yInfo += 4 + ydInfoChar, 2, true);
            g.restoreCanvas();
            g.endClip();
        }
        GameCanvas.resetTrans(g);
    }

    /**
     * True only for map id 82. updatePointMoveIngame uses it to refuse focus on non-selling
     * players there.
     */
    public static boolean isMarket(int id) {
        return id == 82;
    }

    /**
     * Selects between the two touch layouts: true shows the bottom hotkey bar with camera
     * dragging, false shows the move pad and skill ring. setPosTouch must be called after it
     * changes.
     */
    public static boolean isLevelPoint = false;
    public static boolean isShowInfoAuto = true;

    /**
     * Draws the focused object's name, level and HP. It is hidden in the Thachdau view, and also
     * when isLevelPoint is set unless a tap has set isPaintInfoFocus. Layout depends on
     * typeObject: type 3 shows a coloured name only; types 0 and 1 may add a clan icon line and
     * always add a level line; types 0, 1 and 2 get an HP bar.
     */
    public void paintInfoFocus(mGraphics g) {

        if (isMapThachdau()) {
            return;
        }
        if (!isPaintInfoFocus) {
            if (isLevelPoint) {
                return;
            }
        }
        if (GameScreen.ObjFocus != null) {
            int yfocus = yFocus - hShowInGame + 2;
            int xfocus = xFocus;
            // Chienthanh maps move the panel left and one text line down.
            if (isMapchienthanh()) {
                xfocus = GameCanvas.w - 62;
                yfocus = yFocus - hShowInGame + 2 + GameCanvas.hText;
            }

            MainObject obj = GameScreen.ObjFocus;
            if (obj.typeObject == 3) {
                AvMain.Font3dColor(g, obj.name, xfocus + 48, yfocus + 2, 1, (byte) obj.colorName);
            } else if (obj.typeObject == 0 || obj.typeObject == 1) {
                // A clan icon only shows when typeSpec is 0, and it pushes the remaining lines
                // down 12 px.
                if (obj.myClan != null && obj.typeSpec == 0) {
                    obj.paintIconClan(g, xfocus + 48 - (mFont.tahoma_7b_white.getWidth(obj.name) + 1) / 2, yfocus + 7, 2);
                    yfocus += 12;
                }
                if (obj.typeObject == 1) {
                    AvMain.Font3dColorAndColor(g, obj.name, xfocus + 48, yfocus + 2, 1, (byte) 7, obj.colorName);
                } else {
                    AvMain.Font3dWhite(g, obj.name, xfocus + 48, yfocus + 2, 1);
                }
                yfocus += 10;
                AvMain.Font3dColorAndColor(g, T.Lv + (int) obj.Lv, xfocus + 48, yfocus + 2, 1, (byte) 7, obj.colorName);
            } else {
                AvMain.Font3dWhite(g, obj.name, xfocus + 48, yfocus + 2, 1);
            }
            if (obj.typeObject == 0 || obj.typeObject == 1 || obj.typeObject == 2) {
                int wHp = 0;
                g.drawImage(AvMain.imgcolorhpSmall_back, xfocus - 4, yfocus + 14, 0, false);
                if (obj.maxHp > 0 && obj.hp > 0) {
                    // The 50 px bar width is computed in long so hp * 50 cannot overflow. For
                    // example, hp 30 of 120 gives 12 px; any living target shows at least 1 px,
                    // and the result is capped at 50.
                    wHp = (int) ((obj.hp * 50L) / obj.maxHp);
                    if (wHp <= 0) {
                        wHp = 1;
                    } else if (wHp > 50) {
                        wHp = 50;
                    }
                    g.drawRegion(AvMain.imgcolorhpSmall, 0, 0, wHp + 1, 7, 0, xfocus - 4, yfocus + 14, 0, false);
                }
                mFont.tahoma_7_white.drawString(g, obj.hp + "/" + obj.maxHp, xfocus + 48, yfocus + 20, 1, false);
            }
        }
    }

    /**
     * Draws the player's HP and MP bars, level line and numbers at x, y. With lock set, a frame of
     * left cap, four middle slices and right cap is drawn first and the content moves 8 px right
     * and 4 px down. Nothing is drawn in the Thachdau view.
     */
    public void paintInfoPlayer(mGraphics g, int x, int y, boolean lock, mFont xx) {
        if (isMapThachdau()) {
            return;
        }
        if (lock) {
            g.drawRegion(AvMain.imgInfo, 0, 0, 16, 42, 0, 1 + x, 2 + y, 0, false);
            g.drawRegion(AvMain.imgInfo, 0, 42 * 2, 16, 42, 0, 16 + 80 + x, 2 + y, 24, false);
            for (int i = 0; i < 4; i++) {
                g.drawRegion(AvMain.imgInfo, 0, 42, 16, 42, 0, 17 + i * 16 + x, 2 + y, 0, false);
            }
            x += 8;
            y += 4;
        }
        g.drawImage(AvMain.imghpmp, 2 + x, 3 + y, 0, false);
        g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, 62, 9, 0, 19 + x, 3 + y, 0, false);
        g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, 62, 9, 0, 19 + x, 12 + 3 + y, 0, false);
        if (GameScreen.player.hp > 0) {
            // Fills a 60 px bar in proportion. For example, hp 450 of 1000 gives 27 px; a positive
            // value shows at least 1 px and is capped at 60.
            int bear = (int) (GameScreen.player.hp * 60 / GameScreen.player.maxHp);
            if (bear <= 0) {
                bear = 1;
            } else if (bear > 60) {
                bear = 60;
            }
            g.drawRegion(AvMain.imgcolorhpmp, 0, 0, bear, 7, 0, 20 + x, 4 + y, 0, false);
        }

        if (GameScreen.player.mp > 0) {
            int bear = (int) (GameScreen.player.mp * 60 / GameScreen.player.maxMp);
            if (bear <= 0) {
                bear = 1;
            } else if (bear > 60) {
                bear = 60;
            }
            g.drawRegion(AvMain.imgcolorhpmp, 0, 7, bear, 7, 0, 20 + x, 4 + 7 + 5 + y, 0, false);
        }
        // phantramLv holds tenths of a percent: 375 prints as "37,5%".
        String ss = "Lv." + GameScreen.player.Lv + " + " + GameScreen.player.phantramLv / 10 + "," + GameScreen.player.phantramLv % 10 + "%";
        xx.drawString(g, ss, 3 + x, 20 + 4 + y, 0, false);
        if (GameScreen.player.phantramLv > 0) {
            // Experience line up to 77 px. For example, 375 gives 375 / 10 * 77 / 100 = 28 px.
            int wLv2 = (int) (GameScreen.player.phantramLv / 10 * 77 / 100);
            g.setColor(-13263058);
            g.fillRect(3 + x, 35 + y, wLv2, 2, false);
        }
        // When overHP is set, the numbers switch to red while Player.countmp is above 5; the MP
        // numbers below switch to blue in the same way.
        if (!GameScreen.player.overHP) {
            mFont.tahoma_7_white.drawString(g, GameScreen.player.hp + "/" + GameScreen.player.maxHp,
                    20 + 30 + x, 7 - 5 + y, 2, false);
        } else {
            (Player.countmp > 5 ? mFont.tahoma_7_red : mFont.tahoma_7_white).drawString(g, GameScreen.player.hp + "/" + GameScreen.player.maxHp,
                    20 + 30 + x, 7 - 5 + y, 2, false);
        }

        if (!GameScreen.player.overMP) {
            mFont.tahoma_7_white.drawString(g, GameScreen.player.mp + "/" + GameScreen.player.maxMp,
                    20 + 30 + x, 14 + y, 2, false);
        } else {
            (Player.countmp > 5 ? mFont.tahoma_7_blue : mFont.tahoma_7_white).drawString(g, GameScreen.player.mp + "/" + GameScreen.player.maxMp,
                    20 + 30 + x, 14 + y, 2, false);
        }
    }

    /**
     * Left-hand Thachdau panel. If idCharLoiDai1 is set and that object is found, only its HP bar
     * is drawn. If idCharLoiDai1 is -1, the player's own HP and MP bars are drawn. If the id is
     * set but the object is not found, nothing is drawn.
     */
    public void paintInfoThachDau(mGraphics g, int x, int y) {
        if (!isMapThachdau()) {
            return;
        }
        MainObject obj = null;
        GameCanvas.resetTrans(g);
        if (idCharLoiDai1 != -1) {
            obj = GameScreen.findObjByteCat(idCharLoiDai1, (byte) 0);
        }

        // Each bar spans half the screen minus 20 px. w counts how many half-sprites fit; when it
        // comes out as 1 (bar shorter than the full sprite), the sprite is drawn whole instead of
        // being stretched.
        int scrW = GameCanvas.w / 2 - 20;
        int w = scrW / (WBlackclolor / 2);
        if (w < 0) {
            w = 1;
        }
        if (obj != null) {
            // vẽ thanh hp
            if (w == 1) {
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, x, y + 3, 0, false);
            } else {
                // Stretches the background from its left cap, its right cap and 15 px middle
                // slices stepped 5 px apart, so the slices overlap and leave no gaps. For example,
                // scrW 140 with a 64 px sprite gives (140 - 124) / 5 + 1 = 4 slices.
                int xx = x;
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, xx, y + 3, 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, xx + scrW - (WBlackclolor - 2) + 2, (y + 3), 0, true);
                w = (scrW - (WBlackclolor - 2) * 2) / 5;
                if (w <= 0) {
                    w = 1;
                }
                for (int i = 0; i < w + 1; i++) {
                    g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, (xx + WBlackclolor - 4) + 5 * i, (y + 3), 0, true);
                }
            }
            if (obj.hp > 0) {
                long hpMax = obj.maxHp;
                // The fill is always drawn at full width and clipped to the HP share; scrW + 1 -
                // (scrW - w) reduces to w + 1. For example, hp 50 of 200 with scrW 140 gives a 36
                // px clip.
                w = (int) (((long) obj.hp * scrW) / hpMax);
                g.setClip(x, y + 4, scrW + 1 - (scrW - w), 7);
                g.saveCanvas();
                g.ClipRec(x, y + 4, scrW + 1 - (scrW - w), 7);
                w = scrW / (WRedclor / 2);
                if (w < 0) {
                    w = 1;
                }
                if (w == 1) {
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, x + 1, 4 + y, 0, true);
                } else {
                    int xx = x;
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, xx + 1, 4 + y, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, xx + 1 + scrW - (WRedclor - 2), 4 + y, 0, true);
                    w = (scrW - (WRedclor - 2) * 2) / 5;
                    if (w <= 0) {
                        w = 1;
                    }
                    for (int i = 0; i < w + 1; i++) {
                        g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, (xx + WRedclor - 2) + 5 * i, 4 + y, 0, true);
                    }
                }
            }
            int mp = obj.mp;
            g.restoreCanvas();
            g.endClip();
            GameCanvas.resetTrans(g);
            AvMain.Font3dColor(g, obj.name.toUpperCase() + " Lv: " + obj.Lv, x + 2, y + 24 - 10, 0, (byte) 0);
            if (!obj.overHP) {
                mFont.tahoma_7_white.drawString(g, obj.hp + "/" + obj.maxHp, scrW / 2, y + 2, 2, true);
            } else {
                (Player.countmp > 5 ? mFont.tahoma_7_red : mFont.tahoma_7_white).drawString(g, obj.hp + "/" + obj.maxHp, scrW / 2, y + 2, 2, true);
            }
            // Shows the seconds left until timeThachdau in a box centred on the screen while any
            // time remains.
            if (timeThachdau - mSystem.currentTimeMillis() / 1000 > 0) {
                long time = timeThachdau - mSystem.currentTimeMillis() / 1000;
                g.drawRegion(AvMain.imgBackInfo, 0, 0, 140, 20, 0, GameCanvas.w / 2, y + 35, 3, false);
                mFont.tahoma_7_white.drawString(g, T.TimeThachDau + time, GameCanvas.w / 2, y + 30, 2, false);
            }
        } else if (idCharLoiDai1 == -1) {
            // vẽ thanh hp
            if (w == 1) {
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, x, y + 3, 0, false);
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor, 9, 0, x, y + 3 + 12, 0, false);
            } else {
                int xx = x;
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, xx, (y + 3), 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor - 2, 9, 0, xx, (y + 3 + 12), 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, xx + scrW - (WBlackclolor - 2) + 2, (y + 3), 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 2, 9, WBlackclolor - 2, 9, 0, xx + scrW - (WBlackclolor - 2) + 2, (y + 3 + 12), 0, true);
                w = (scrW - (WBlackclolor - 2) * 2) / 5;
                if (w <= 0) {
                    w = 1;
                }
                for (int i = 0; i < w + 1; i++) {
                    g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, (xx + WBlackclolor - 4) + 5 * i, (y + 3), 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 10, 9, 15, 9, 0, (xx + WBlackclolor - 4) + 5 * i, (y + 3 + 12), 0, true);
                }
            }
            // Own HP fill, built the same way as the opponent's above; the MP fill below uses the
            // second 7 px row of the sprite, 12 px lower.
            if (GameScreen.player.hp > 0) {
                long hpMax = GameScreen.player.maxHp;
                w = (int) (((long) GameScreen.player.hp * scrW) / hpMax);
                g.setClip(x, y + 4, scrW + 1 - (scrW - w), 7);
                g.saveCanvas();
                g.ClipRec(x, y + 4, scrW + 1 - (scrW - w), 7);
                w = scrW / (WRedclor / 2);
                if (w < 0) {
                    w = 1;
                }
                if (w == 1) {
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, x + 1, 4 + y, 0, true);
                } else {
                    int xx = x;
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, xx + 1, 4 + y, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, xx + 1 + scrW - (WRedclor - 2), 4 + y, 0, true);
                    w = (scrW - (WRedclor - 2) * 2) / 5;
                    if (w <= 0) {
                        w = 1;
                    }
                    for (int i = 0; i < w + 1; i++) {
                        g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, (xx + WRedclor - 2) + 5 * i, 4 + y, 0, true);
                    }
                }
                g.restoreCanvas();
            }
            if (GameScreen.player.mp > 0) {
                long hpMax = GameScreen.player.maxMp;
                {
                    w = (int) (((long) GameScreen.player.mp * scrW) / hpMax);
                }
                g.setClip(x, y + 16, scrW + 2 - (scrW - w), 7);
                g.saveCanvas();
                g.ClipRec(x, y + 16, scrW + 2 - (scrW - w), 7);
                w = scrW / (WRedclor / 2);
                if (w < 0) {
                    w = 1;
                }
                if (w == 1) {
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor, 7, 0, x + 1, 16 + y, 0, true);
                } else {
                    int xx = x;
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor - 2, 7, 0, xx + 1, 16 + y, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp, 2, 7, WRedclor - 2, 7, 0, xx + 1 + scrW - (WRedclor - 2), 16 + y, 0, true);
                    w = (scrW - (WRedclor - 2) * 2) / 5;
                    if (w <= 0) {
                        w = 1;
                    }
                    for (int i = 0; i < w + 1; i++) {
                        g.drawRegion(AvMain.imgcolorhpmp, 10, 7, 15, 7, 0, (xx + WRedclor - 2) + 5 * i, 16 + y, 0, true);
                    }
                }
                g.restoreCanvas();
            }
            g.endClip();
            GameCanvas.resetTrans(g);
            AvMain.Font3dColor(g, GameScreen.player.name.toUpperCase() + " Lv: " + GameScreen.player.Lv, x + 2, y + 24, 0, (byte) 0);
            if (!GameScreen.player.overHP) {
                mFont.tahoma_7_white.drawString(g, GameScreen.player.hp + "/" + GameScreen.player.maxHp, scrW / 2, y + 2, 2, true);
            } else {
                (Player.countmp > 5 ? mFont.tahoma_7_red : mFont.tahoma_7_white).drawString(g, GameScreen.player.hp + "/" + GameScreen.player.maxHp, scrW / 2, y + 2, 2, true);
            }
            if (!GameScreen.player.overMP) {
                mFont.tahoma_7_white.drawString(g, GameScreen.player.mp + "/" + GameScreen.player.maxMp, scrW / 2, y + 14, 2, false);
            } else {
                (Player.countmp > 5 ? mFont.tahoma_7_blue : mFont.tahoma_7_white).drawString(g, GameScreen.player.mp + "/" + GameScreen.player.maxMp, scrW / 2, y + 14, 2, true);
            }
            if (timeThachdau - mSystem.currentTimeMillis() / 1000 > 0) {
                long time = timeThachdau - mSystem.currentTimeMillis() / 1000;
                g.drawRegion(AvMain.imgBackInfo, 0, 0, 140, 20, 0, GameCanvas.w / 2, y + 35, 3, false);
                mFont.tahoma_7_white.drawString(g, T.TimeThachDau + time, GameCanvas.w / 2, y + 30, 2, false);
            }
        }
    }

    /**
     * Right-hand Thachdau panel, mirrored so that the bars empty toward the right edge. It shows
     * the object for idCharLoiDai2 when set; otherwise, when the focused object has typeObject 0,
     * it shows that object's HP and MP.
     */
    public void paintInfoThachDauOtherPlayer(mGraphics g, int x, int y) {
        if (!isMapThachdau()) {
            return;
        }
        if (idCharLoiDai2 != -1) {
            MainObject obj = GameScreen.findObjByteCat(idCharLoiDai2, (byte) 0);
            if (obj != null) {
                GameCanvas.resetTrans(g);
                // vẽ thanh hp
                int w = GameCanvas.w / 2 - 20;
                // Same fit test as the left panel. Here the right cap is pinned against the
                // screen's right edge.
                int w2 = w / (WBlackclolor / 2);
                if (w2 < 0) {
                    w2 = 1;
                }
                if (w2 == 1) {
                    g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, x, y + 3, 0, true);
                } else {
                    g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, x, (y + 3), 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, GameCanvas.w - WBlackclolor, (y + 3), 0, true);
                    w2 = (w - (WBlackclolor - 2) * 2) / 5;
                    if (w2 <= 0) {
                        w2 = 1;
                    }
                    for (int i = 0; i < w2 + 1; i++) {
                        g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, (x + WBlackclolor - 4) + 5 * i, (y + 3), 0, true);
                    }
                }
                if (obj.hp > 0) {
                    long hpMax = obj.maxHp;
                    // width of the lost part, the bar is filled from the right
                    int wLost = w - (int) (((long) obj.hp * w) / hpMax);
                    g.setClip(x + wLost, y + 4, GameCanvas.w / 2 - wLost, 7);
                    g.saveCanvas();
                    g.ClipRec(x + wLost, y + 4, GameCanvas.w / 2 - wLost, 7);
                    w2 = w / (WRedclor / 2);
                    if (w2 < 0) {
                        w2 = 1;
                    }
                    if (w2 == 1) {
                        g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, x + 1, 4 + y, 0, true);
                    } else {
                        g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, x + 1, 4 + y, 0, true);
                        g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, GameCanvas.w - WBlackclolor, 4 + y, 0, true);
                        w2 = (w - (WRedclor - 2) * 2) / 5;
                        if (w2 <= 0) {
                            w2 = 1;
                        }
                        for (int i = 0; i < w2 + 1; i++) {
                            g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, (x + WRedclor - 2) + 5 * i, 4 + y, 0, true);
                        }
                    }
                }
                // Thachdau panel for the id-selected object with HP bar only.
                if (obj.mp > 0) {
                    int maxMp = obj.maxMp;
                }
                g.restoreCanvas();
                g.endClip();
                GameCanvas.resetTrans(g);
                AvMain.Font3dColor(g, obj.name.toUpperCase() + " Lv: " + obj.Lv, x + w - 2, y + 24 - 10, 1, (byte) 0);
                if (!obj.overHP) {
                    mFont.tahoma_7_white.drawString(g, obj.hp + "/" + obj.maxHp, x + w / 2, y + 2, 2, true);
                } else {
                    (Player.countmp > 5 ? mFont.tahoma_7_red : mFont.tahoma_7_white).drawString(g, obj.hp + "/" + obj.maxHp, x + w / 2, y + 2, 2, true);
                }
            }
        } else if (GameScreen.ObjFocus != null && (GameScreen.ObjFocus == null || GameScreen.ObjFocus.typeObject == 0)) {
            GameCanvas.resetTrans(g);
            // vẽ thanh hp
            int w = GameCanvas.w / 2 - 20;
            int w2 = w / (WBlackclolor / 2);
            if (w2 < 0) {
                w2 = 1;
            }
            if (w2 == 1) {
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, x, y + 3, 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor, 9, 0, x, y + 3 + 12, 0, false);
            } else {
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, x, (y + 3), 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor - 2, 9, 0, x, (y + 3 + 12), 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, GameCanvas.w - WBlackclolor, (y + 3), 0, true);
                g.drawRegion(AvMain.imgcolorhpmp_back, 2, 9, WBlackclolor - 2, 9, 0, GameCanvas.w - WBlackclolor, (y + 3 + 12), 0, true);
                w2 = (w - (WBlackclolor - 2) * 2) / 5;
                if (w2 <= 0) {
                    w2 = 1;
                }
                for (int i = 0; i < w2 + 1; i++) {
                    g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, (x + WBlackclolor - 4) + 5 * i, (y + 3), 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 10, 9, 15, 9, 0, (x + WBlackclolor - 4) + 5 * i, (y + 3 + 12), 0, true);
                }
            }
            // Same right-anchored clip as the id branch. For example, w 140 and hp 50 of 200 leave
            // wLost 105, so only the rightmost 35 px of the bar show.
            if (GameScreen.ObjFocus.hp > 0) {
                long hpMax = GameScreen.ObjFocus.maxHp;
                int wLost = w - (int) (((long) GameScreen.ObjFocus.hp * w) / hpMax);
                g.setClip(x + wLost, y + 4, GameCanvas.w / 2 - wLost, 7);
                g.saveCanvas();
                g.ClipRec(x + wLost, y + 4, GameCanvas.w / 2 - wLost, 7);
                w2 = w / (WRedclor / 2);
                if (w2 < 0) {
                    w2 = 1;
                }
                if (w2 == 1) {
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, x + 1, 4 + y, 0, true);
                } else {
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, x + 1, 4 + y, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, GameCanvas.w - WBlackclolor, 4 + y, 0, true);
                    w2 = (w - (WRedclor - 2) * 2) / 5;
                    if (w2 <= 0) {
                        w2 = 1;
                    }
                    for (int i = 0; i < w2 + 1; i++) {
                        g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, (x + WRedclor - 2) + 5 * i, 4 + y, 0, true);
                    }
                }
                g.restoreCanvas();
            }

            // MP bar of the focused object, drawn 12 px below the HP bar and skipped when maxMp is
            // 0 to avoid dividing by zero.
            if (GameScreen.ObjFocus.mp > 0 && GameScreen.ObjFocus.maxMp > 0) {
                long maxMp = GameScreen.ObjFocus.maxMp;
                int wLost = w - (int) (((long) GameScreen.ObjFocus.mp * w) / maxMp);
                g.setClip(x + wLost, y + 4 + 12, GameCanvas.w / 2 - wLost, 7);
                g.saveCanvas();
                g.ClipRec(x + wLost, y + 4 + 12, GameCanvas.w / 2 - wLost, 7);
                w2 = w / (WRedclor / 2);
                if (w2 < 0) {
                    w2 = 1;
                }
                if (w2 == 1) {
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor, 7, 0, x + 1, 4 + y + 12, 0, true);
                } else {
                    g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor - 2, 7, 0, x + 1, 4 + y + 12, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp, 2, 7, WRedclor - 2, 7, 0, GameCanvas.w - WBlackclolor, 4 + y + 12, 0, true);
                    w2 = (w - (WRedclor - 2) * 2) / 5;
                    if (w2 <= 0) {
                        w2 = 1;
                    }
                    for (int i = 0; i < w2 + 1; i++) {
                        g.drawRegion(AvMain.imgcolorhpmp, 10, 7, 15, 7, 0, (x + WRedclor - 2) + 5 * i, 4 + y + 12, 0, true);
                    }
                }
                g.restoreCanvas();
            }
            g.endClip();
            GameCanvas.resetTrans(g);
            AvMain.Font3dColor(g, GameScreen.ObjFocus.name.toUpperCase() + " Lv: " + GameScreen.ObjFocus.Lv, x + w - 2, y + 24, 1, (byte) 0);
            if (!GameScreen.ObjFocus.overHP) {
                mFont.tahoma_7_white.drawString(g, GameScreen.ObjFocus.hp + "/" + GameScreen.ObjFocus.maxHp, x + w / 2, y + 2, 2, true);
            } else {
                (Player.countmp > 5 ? mFont.tahoma_7_red : mFont.tahoma_7_white).drawString(g, GameScreen.ObjFocus.hp + "/" + GameScreen.ObjFocus.maxHp, x + w / 2, y + 2, 2, true);
            }
            if (!GameScreen.ObjFocus.overMP) {
                mFont.tahoma_7_white.drawString(g, GameScreen.ObjFocus.mp + "/" + GameScreen.ObjFocus.maxMp, x + w / 2, y + 14, 2, false);
            } else {
                (Player.countmp > 5 ? mFont.tahoma_7_blue : mFont.tahoma_7_white).drawString(g, GameScreen.ObjFocus.mp + "/" + GameScreen.ObjFocus.maxMp, x + w / 2, y + 14, 2, true);
            }
        }
    }

    /**
     * Set by updatePointMoveIngame when an in-range object is tapped; lets paintInfoFocus draw
     * even in the isLevelPoint layout.
     */
    public static boolean isPaintInfoFocus = false;

    public static byte taitho = 0;

    /**
     * Moves the layout-dependent buttons: with isLevelPoint, button 2 drops to 31 px above the
     * bottom and button 4 moves to x 0; otherwise both go back to the loadImagePointer positions.
     */
    public static void setPosTouch() {
        if (isLevelPoint) {
            mPosOther[2][1] = GameCanvas.h - 31;
            mPosOther[4][0] = 0;
        } else {
            mPosOther[2][1] = GameCanvas.h - 145;
            mPosOther[4][0] = GameCanvas.hw - 20;
        }
    }

    /**
     * Shows the seconds left in the countdown, with the T.backBattlefield prefix, under button 0.
     */
    public void paintTimeHS(mGraphics g) {
        if (isCountTime) {
            if (timeHS >= 0) {
                AvMain.Font3dWhite(g, T.backBattlefield + timeHS + "s", GameCanvas.w - 70, mPosOther[0][1] + 15, 1);
            }
        }
    }

    /**
     * Recomputes the remaining seconds as curTimeHS minus the current time in seconds. For
     * example, curTimeHS 1000 at 990 s gives 10. The first call after the value goes negative
     * stops the countdown and resets it to 0.
     */
    public void countTimeHS() {
        if (isCountTime) {
            if (timeHS >= 0) {
                timeHS = (int) (curTimeHS - mSystem.currentTimeMillis() / 1000);
            } else {
                isCountTime = false;
                timeHS = 0;
            }
        }
    }

    /**
     * Bottom hotkey bar used by keypad devices and by the isLevelPoint touch layout. While
     * timeChange is non-zero, paintChangeSkill draws the tab switch instead. A focus with typeBoss
     * 2 shows five empty slots with key labels only.
     */
    public void paintKillPlayer(mGraphics g) {
        int bw = 50;
        int bh = 50;
        if (timeChange == 0) {
            int ypaint = yPaintSkill + hShowInGame;
            if (GameScreen.ObjFocus != null && GameScreen.ObjFocus.typeBoss == 2) {
                for (int i = 0; i < 5; i++) {
                    g.drawImage(AvMain.imgHotKey, xPaintSkill + wSkill * i, ypaint - 5, 0, false);
                    if (GameCanvas.isTouch || !TField.isQwerty) {
                        AvMain.Font3dWhite(g, "" + mValueHotKey[i], xPaintSkill + wSkill * i + 11, ypaint, 2);
                    } else {
                        AvMain.Font3dWhite(g, "" + mValueChar[i], xPaintSkill + wSkill * i + 11, ypaint, 2);
                    }
                }
                return;
            }
            HotKey h = null;
            // Bar offset upward: 5 px when the HUD is shown, and lower as hShowInGame grows, until
            // the bar drops off screen.
            int varKill = 5 - hShowInGame;
            for (int i = 0; i < Player.mhotkey[0].length; i++) {
                g.drawImage(AvMain.imgHotKey, xPaintSkill + wSkill * i, yPaintSkill - varKill, 0, false);
                h = Player.mhotkey[Player.levelTab][i];
                DelaySkill d = null;
                if (h.type == HotKey.SKILL) {
                    Skill skill = MainListSkill.getSkillFormId(h.id);
                    if (skill != null) {
                        skill.paint(g, xPaintSkill + wSkill * i + 11, yPaintSkill - varKill + 11, 3);
                    }
                    d = Player.timeDelaySkill[h.id];
                } else if (h.type == HotKey.POTION) {
                    // Potion slots are only checked once item templates are loaded. A slot whose
                    // item is missing, or has typePotion 2 or more, is cleared and
                    // MainItem.setAddHotKey is called for both tabs.
                    if (MainTemplateItem.isload) {
                        Item item = Item.getItemInventory(4, h.id);
                        if (item != null) {
                            if (item.typePotion < 2) {
                                item.paintItem(g, xPaintSkill + wSkill * i + 11, yPaintSkill + 11 - varKill, MainTabNew.wOneItem, 0, 3);
                                d = Player.timeDelayPotion[item.typePotion];
                            } else {
                                h.setHotKey(0, HotKey.NULL, (byte) 0);
                                MainItem.setAddHotKey((byte) 1, false);
                                MainItem.setAddHotKey((byte) 0, false);
                            }
                        } else {
                            h.setHotKey(0, HotKey.NULL, (byte) 0);
                            MainItem.setAddHotKey((byte) 1, false);
                            MainItem.setAddHotKey((byte) 0, false);
                        }
                    }
                }
                if (h.type != HotKey.NULL) {
                    // Cooldown overlay up to 20 px tall. For example, limit 3000 and value 1500
                    // give 10 px with label "1"; value 800 gives label "0.8" from the hundreds
                    // digit. A value between -149 and 0 draws a 20x20 rounded flash in place of
                    // the overlay.
                    if (d != null && d.limit > 0) {
                        if (d.value > 0) {
                            int h2 = d.value * 20 / d.limit;
                            if (h2 < 1) {
                                h2 = 1;
                            }
                            g.drawRegion(AvMain.imgDelaySkill, 0, 0, 20, h2, 0, xPaintSkill + wSkill * i + 1, yPaintSkill + 1 - varKill, 0, false);
                            int timerun = d.value / 1000;
                            String tim2 = "" + timerun;
                            if (timerun == 0) {
                                tim2 = "0." + d.value % 1000 / 100;
                            }
                            mFont.tahoma_7b_white.drawString(g, tim2, xPaintSkill + i * wSkill + 11, yPaintSkill + 5 - varKill, 2, false);
                        } else if (d.value > -150) {
                            g.setColor(-1118516);
                            g.fillRoundRect(xPaintSkill + i * wSkill + 1, yPaintSkill - varKill + 1, bw - 30, bh - 30, 4, 4, false);
                        }
                    }

                }

                // Key labels only appear on keypad devices: letters for QWERTY input, digits
                // otherwise.
                if (!GameCanvas.isTouch) {
                    if (TField.isQwerty) {
                        mFont.tahoma_7b_white.drawString(g, "" + mValueChar[i], xPaintSkill + i * wSkill + 12, yPaintSkill
                                - varKill - 11, 2, false);
                    } else {
                        mFont.tahoma_7b_white.drawString(g, "" + mValueHotKey[i], xPaintSkill + i * wSkill + 12, yPaintSkill
                                - varKill - 11, 2, false);
                    }
                }

            }
        } else {
            paintChangeSkill(g);
        }
    }

    /**
     * Centre of the main touch skill button, fixed from the screen size when the class
     * initializes.
     */
    public static int xPointKill = GameCanvas.w - 35;
    public static int yPointKill = GameCanvas.h - 50;
    /**
     * Starting angle in degrees and radius in pixels of the ring of four skill buttons around
     * xPointKill, yPointKill.
     */
    static int gocBegin = 285;
    static int lSkill = 50;

    /**
     * Draws every touch control, and does nothing on non-touch devices. The extra buttons come
     * first, then either the bottom bar (isLevelPoint) or the move pad and skill ring; the central
     * button frame is drawn last, on top. While the player's Action is 4, no control is drawn.
     */
    public void paintPoiterAll(mGraphics g) {
        int bw = 50;
        int bh = 50;
        int xImg = 0;
        if (!GameCanvas.isTouch) {
            return;
        }
        for (int i = 0; i < mPosOther.length; i++) {
            if (i == 3 && isLevelPoint) {
                continue;
            }
            // Draws the pressed frame (lower half) for the button keyPoint marks while timePointer
            // is running.
            xImg = (timePointer > 0 && keyPoint == 100 + i ? 1 : 0);
            if (GameScreen.player.Action == 4) {
                continue;
            }
            int x = mPosOther[i][0], y = mPosOther[i][1];
            // Hiding the HUD slides each button off its nearest edge: button 0 up, button 1 left,
            // button 4 down, the rest right.
            if (i == 0) {
                y -= hShowInGame;
            } else if (i == 1) {
                x -= hShowInGame;
            } else if (i == 4) {
                y += hShowInGame;
            } else {
                x += hShowInGame;
            }
            // Button 0 is not drawn once the player's level is above 10.
            boolean pathSmall = (i == 0 ? GameScreen.player.Lv > 10 : false);
            if (!pathSmall) {
                if (i != 1) {
                    g.drawRegion(imgOther[i], 0, mSizeImgOther[i][1] * xImg, mSizeImgOther[i][0], mSizeImgOther[i][1], 0, x, y, 0, false);
                } else {
                    // vẽ chat
                    g.drawRegion(imgOther[i], 0, 0, mSizeImgOther[i][0], mSizeImgOther[i][1], 0, x, y, 0, true);
                    // Hold indicator for the chat button: 100 ms after the press, the pressed
                    // frame is revealed downward 1 px every second tick until it fills the button.
                    // selectPointer(1) later tells a tap from a hold by the same timestamp.
                    if (timeDownChat != -1 && mSystem.currentTimeMillis() - timeDownChat >= 100) {
                        if (GameCanvas.gameTick % 2 == 0) {
                            hClip++;
                        }
                        if (hClip >= mSizeImgOther[i][1]) {
                            hClip = mSizeImgOther[i][1];
                        }
                    }
                    g.setClip(x, y, mSizeImgOther[i][0], hClip);
                    g.saveCanvas();
                    g.ClipRec(x, y, mSizeImgOther[i][0], hClip);
                    g.drawRegion(imgOther[i], 0, mSizeImgOther[i][1], mSizeImgOther[i][0], mSizeImgOther[i][1], 0, x, y, 0, true);
                    g.restoreCanvas();
                    GameCanvas.resetTrans(g);
                }
            }
        }
        if (GameScreen.player.Action == 4) {
            return;
        }
        if (isLevelPoint) {
            paintKillPlayer(g);
        } else {
            g.drawImage(imgMove[0], xPointMove - hShowInGame, yPointMove, 3, false);
            for (int i = 0; i < 4; i++) {
                if (timePointer > 0 && mKeyMove[i] == keyPoint) {
                    // The pressed arrow sprite is drawn with mRotateMove[i], plus 4 for the up and
                    // down arrows.
                    int rotate = (i > 1 ? 4 : 0) + mRotateMove[i];
                    g.drawRegion(imgMove[2], 0, 0, 32, 56, rotate, mPosMove[i][0] - hShowInGame, mPosMove[i][1], 3, false);
                }
            }
            xImg = (timePointer > 0 && keyPoint == 5 ? 1 : 0);
            g.drawImage(AvMain.imgHotKey, xPointKill + hShowInGame, yPointKill, 3, false);
            if (timeChange == 0) {
                HotKey h = null;
                int xKill = 0;
                // With a typeBoss 2 focus, the five hotkey labels are laid out on the ring and
                // centre: index 2 at the centre, 3 and 4 on ring positions 2 and 3.
                if (GameScreen.ObjFocus != null && GameScreen.ObjFocus.typeBoss == 2) {
                    for (int i = 0; i < 5; i++) {
                        int id2 = (timePointer > 0 && keyPoint == mValueHotKey[i] ? 1 : 0);
                        xKill = (i == 2 ? xPointKill + hShowInGame : mPosKill[i - (i > 2 ? 1 : 0)][0] + hShowInGame);
                        int yKill = (i == 2 ? yPointKill : mPosKill[i - (i > 2 ? 1 : 0)][1]);
                        g.drawRegion(imgFire[1], 0, id2 * 50, 50, 50, 0, xKill, yKill, 3, false);
                        g.drawImage(AvMain.imgHotKey, xKill, yKill, 3, false);
                        AvMain.Font3dWhite(g, "" + mValueHotKey[i], xKill, yKill - 5, 2);
                    }
                    return;
                }
                h = Player.mhotkey[Player.levelTab][2];
                // When checkGiaoTiep is true, the centre shows the imgicongt icon instead of the
                // slot 2 hotkey.
                if (GameScreen.player.checkGiaoTiep()) {
                    g.drawImage(AvMain.imgicongt, xPointKill + hShowInGame, yPointKill, 3, false);
                } else if (h != null) {
                    if (h.type == HotKey.SKILL) {
                        Skill skill = MainListSkill.getSkillFormId(h.id);
                        if (skill != null) {
                            skill.paint(g, xPointKill + hShowInGame, yPointKill, 3);
                        }
                    } else if (h.type == HotKey.POTION) {
                        Item item = Item.getItemInventory(4, h.id);
                        if (item != null) {
                            item.paintItem(g, xPointKill + hShowInGame, yPointKill, MainTabNew.wOneItem, 0, 3);
                        }
                    }
                }

                for (int i = 0; i < mPosKill.length; i++) {
                    int id2 = (timePointer > 0 && keyPoint == mKeySkill[i] ? 1 : 0);
                    g.drawRegion(imgFire[1], 0, id2 * 50, 50, 50, 0, mPosKill[i][0] + hShowInGame, mPosKill[i][1], 3, false);
                    g.drawImage(AvMain.imgHotKey, mPosKill[i][0] + hShowInGame, mPosKill[i][1], 3, false);
                    // Ring button i shows hotkey slot i + (i > 1 ? 1 : 0): 0 to 0, 1 to 1, 2 to 3,
                    // 3 to 4.
                    h = Player.mhotkey[Player.levelTab][i + (i > 1 ? 1 : 0)];
                    if (h != null && h.type == HotKey.SKILL) {
                        Skill skill = MainListSkill.getSkillFormId(h.id);
                        if (skill != null) {
                            skill.paint(g, mPosKill[i][0] + hShowInGame, mPosKill[i][1], 3);
                        }

                    } else if (h != null && h.type == HotKey.POTION) {
                        if (MainTemplateItem.isload) {
                            Item item = Item.getItemInventory(4, h.id);
                            if (item != null) {
                                if (MainTemplateItem.isload) {
                                    item.paintItem(g, mPosKill[i][0] + hShowInGame, mPosKill[i][1], MainTabNew.wOneItem, 0, 3);
                                }
                            } else {
                                h.setHotKey(0, HotKey.NULL, (byte) 0);
                                MainItem.setAddHotKey((byte) 1, false);
                                MainItem.setAddHotKey((byte) 0, false);
                            }
                        }
                    }
                }

                // paint delay

                for (int i = 0; i < 5; i++) {
                    h = Player.mhotkey[Player.levelTab][i];
                    if (h == null || h.type == HotKey.NULL) {
                        continue;
                    }
                    xKill = (i == 2 ? xPointKill + hShowInGame : mPosKill[i - (i > 2 ? 1 : 0)][0] + hShowInGame);
                    int yKill = (i == 2 ? yPointKill : mPosKill[i - (i > 2 ? 1 : 0)][1]);
                    DelaySkill d = null;
                    if (h.type == HotKey.SKILL) {
                        d = Player.timeDelaySkill[h.id];

                    } else if (h.type == HotKey.POTION && MainTemplateItem.isload) {
                        Item item = Item.getItemInventory(4, h.id);
                        if (item != null) {
                            if (item.typePotion < 2) {
                                d = Player.timeDelayPotion[item.typePotion];
                            } else {
                                d = null;
                            }
                        } else {
                            d = null;
                        }
                    }
                    if (d != null && d.limit > 0) {
                        if (d.value > 0) {
                            int h2 = d.value * 20 / d.limit;
                            if (h2 < 1) {
                                h2 = 1;
                            }
                            g.drawRegion(AvMain.imgDelaySkill, 0, 0, 20, h2, 0, xKill - 10, yKill - 10, 0, false);
                            int timerun = d.value / 1000;
                            String tim2 = "" + timerun;
                            if (timerun == 0) {
                                tim2 = "0." + d.value % 1000 / 100;
                            }
                            mFont.tahoma_7b_white.drawString(g, tim2, xKill, yKill - 5, 2, false);
                        } else if (d.value > -150) {
                            g.setColor(-1118516);
                            g.fillRoundRect(xKill - 10, yKill - 10, bw - 30, bh - 30, 4, 4, false);
                        }
                    }

                }
            } else {
                paintChangeTab(g);
            }
            g.drawRegion(imgFire[0], 0, xImg * 50, 50, 50, 0, xPointKill + hShowInGame, yPointKill, 3, false);
        }
    }

    /**
     * Rotates the ring during a touch tab switch. Eight buttons sit 45 degrees apart, the first
     * four from the current tab and the next four from the other one, and the start angle drops 30
     * degrees per timeChange step. After 6 steps (180 degrees) the other tab's buttons reach where
     * the current ones started.
     */
    public void paintChangeTab(mGraphics g) {
        int angle = gocBegin;
        if (timeChange > 0) {
            angle = gocBegin - timeChange * 30;
        }
        HotKey h = null;
        for (int i = 0; i < 8; i++) {
            int x = xPointKill + CRes.cos(CRes.fixangle(angle)) * lSkill / 1000 + hShowInGame;
            int y = yPointKill + CRes.sin(CRes.fixangle(angle)) * lSkill / 1000;
            g.drawImage(AvMain.imgHotKey, x, y, 3, false);
            int level = Player.levelTab;
            if (i > 3) {
                level = (Player.levelTab == 0 ? 1 : 0);
            }
            // Takes j = i mod 4 and skips slot 2, so each group of four covers slots 0, 1, 3 and
            // 4.
            h = Player.mhotkey[level][i - (i > 3 ? 4 : 0) + (i - (i > 3 ? 4 : 0) > 1 ? 1
                    : 0)];
            if (h != null && h.type == HotKey.SKILL) {
                Skill skill = MainListSkill.getSkillFormId(h.id);
                skill.paint(g, x, y, 3);
            } else if (h != null && h.type == HotKey.POTION) {
                Item item = Item.getItemInventory(4, h.id);
                if (item != null) {
                    item.paintItem(g, x, y, MainTabNew.wOneItem, 0, 3);
                }
            }
            angle -= 45;
        }
    }

    /**
     * Top-left of the bottom hotkey bar; loadImagePointer moves it on touch devices.
     */
    static int xPaintSkill = GameCanvas.hw - 60;
    static int yPaintSkill = GameCanvas.h - GameCanvas.hCommand - 14;
    /**
     * While isShowInGame is true, hShowInGame shrinks toward 0 and the HUD slides in; otherwise it
     * grows to 100 and pushes the HUD off screen. timeDoNotClick is the timestamp of the last
     * interaction, which updateShowIngame measures inactivity from.
     */
    public static boolean isShowInGame = true;
    public static int hShowInGame = 0;
    public static long timeDoNotClick = 0;

    /**
     * Chooses how a tap on an object is handled: true focuses and walks (the touch path); false
     * focuses on the first tap and fires the centre skill on a second tap on the same object.
     */
    boolean isTouchFocus = true;

    /**
     * Turns a tap that no control took into walking or focus. The tap is converted to world
     * coordinates through the camera. It is then matched against objects, unless a typeBoss 2
     * focus blocks matching or the tap is more than wFocus - 15 from the player (the distance test
     * is dropped while Action is 4). A tap with no object starts a route; a tap on an object
     * focuses it.
     */
    public void updatePointMoveIngame() {
        if (GameCanvas.isPointerSelect) {
            // a tap on the move pad or the skill buttons is not a map tap
            if (!isLevelPoint
                    && (GameCanvas.isPoint(xPointKill - lSkill - 25, yPointKill - lSkill - 25, lSkill * 2 + 50, lSkill * 2 + 50)
                    || GameCanvas.isPoint(xPointMove - wArrowMove - 30, yPointMove - wArrowMove - 30, wArrowMove * 2 + 60, wArrowMove * 2 + 60))
                    && GameScreen.player.Action != 4) {
                GameCanvas.isPointerSelect = false;
                GameCanvas.isPointerDown = false;
                return;
            }
            int xCen = GameCanvas.px + GameScreen.cameraMain.xCam;
            int yCent = GameCanvas.py + GameScreen.cameraMain.yCam;
            MainObject objectFocus;
            // && binds tighter than ||, so either the boss lock or the distance test alone clears
            // the candidate.
            if (GameScreen.ObjFocus != null && GameScreen.ObjFocus.typeBoss == 2
                    || MainObject.getDistance(xCen, yCent, GameScreen.player.x, GameScreen.player.y) > GameScreen.player.wFocus - 15
                    && GameScreen.player.Action != 4) {
                objectFocus = null;
            } else {
                objectFocus = setObjectNear(xCen, yCent);
                if (objectFocus != null && objectFocus.typeObject != 1 && Player.isAutoFire == 1) {
                    Player.setCurAutoFire();
                }
            }
            if (GameCanvas.isTouch && isTouchFocus) {
                if (objectFocus == null) {
                    if (GameScreen.player.Action == 4) {
                        return;
                    }
                    // Tiles -1 and 1 are not walkable, so tapping them only drops any pending
                    // route.
                    int tile = GameCanvas.loadmap.getTile(xCen, yCent);
                    if (tile != -1 && tile != 1) {
                        GameScreen.player.toX = GameScreen.player.x;
                        GameScreen.player.toY = GameScreen.player.y;
                        // Route search from the tapped tile to the player's tile, capped at 100; a
                        // longer result is discarded rather than cut short.
                        posTam = GameCanvas.game.updateFindRoad(
                                xCen / LoadMap.wTile, yCent / LoadMap.wTile,
                                GameScreen.player.x / LoadMap.wTile,
                                GameScreen.player.y / LoadMap.wTile,
                                100);

                        if (posTam != null && posTam.length > 100) {
                            posTam = null;
                        }
                        if (GameScreen.player.posTransRoad != null) {
                            timeMove = 1;
                        } else {
                            timeMove = 3;
                        }
                        GameCanvas.isPointerSelect = false;
                        Player.xFocus = xCen;
                        Player.yFocus = yCent;
                    } else {
                        posTam = null;
                        GameCanvas.isPointerSelect = false;
                    }
                } else {
                    if (!objectFocus.canFocus()) {
                        return;
                    }
                    // On the market map, a player object (type 0) that is not selling cannot be
                    // focused.
                    if (isMarket(GameCanvas.loadmap.idMap) && !objectFocus.isSelling() && objectFocus.typeObject == 0) {
                        return;
                    }
                    objectFocus.timeStand = 5;
                    GameScreen.ObjFocus = objectFocus;
                    GameCanvas.isPointerSelect = false;
                    // Within wFocus the player targets at once, effect 68 plays on the target, and
                    // any route waiting to start is dropped.
                    if (MainObject.getDistance(objectFocus.x, objectFocus.y, GameScreen.player.x, GameScreen.player.y)
                            <= GameScreen.player.wFocus) {
                        GameScreen.player.setPointFocus();
                        isPaintInfoFocus = true;
                        GameScreen.addEffectKill(68, GameScreen.player.ID, (byte) 0, GameScreen.ObjFocus.ID,
                                GameScreen.ObjFocus.typeObject, 0, GameScreen.ObjFocus.hp, (byte) (GameScreen.ObjFocus.typeObject == 1 ? 0 : 1));
                        posTam = null;
                    }
                    if (GameCanvas.isPointerSelect) {
                        int tile = GameCanvas.loadmap.getTile(xCen, yCent);
                        if (tile != -1 && tile != 1) {
                            GameScreen.player.toX = GameScreen.player.x;
                            GameScreen.player.toY = GameScreen.player.y;
                            posTam = GameCanvas.game.updateFindRoad(
                                    xCen / LoadMap.wTile, yCent / LoadMap.wTile,
                                    GameScreen.player.x / LoadMap.wTile,
                                    GameScreen.player.y / LoadMap.wTile,
                                    100);

                            if (posTam != null && posTam.length > 100) {
                                posTam = null;
                            }
                            timeMove = 3;
                            GameCanvas.isPointerSelect = false;
                            Player.xFocus = xCen;
                            Player.yFocus = yCent;
                        } else {
                            posTam = null;
                        }
                    }

                }
            } else if (!isLevelPoint && objectFocus != null && objectFocus.typeObject != 9 && objectFocus.typeObject != 10 && !objectFocus.isLuaThieng() && !objectFocus.isDongBang) {
                vecfocus.removeAllElements();
                if (GameScreen.ObjFocus == objectFocus) {
                    // Tapping the already focused object again presses keys 25 and 5 when slot 2
                    // holds a skill, the same as touching the centre button.
                    HotKey h = Player.mhotkey[Player.levelTab][2];
                    if (h.type == HotKey.SKILL) {
                        // act
                        GameCanvas.keyMyPressed[25] = true;
                        GameCanvas.keyMyPressed[5] = true;
                    }

                    timeMove = 0;
                    posTam = null;
                } else {
                    if (!objectFocus.canFocus()) {
                        return;
                    }
                    objectFocus.timeStand = 5;
                    GameScreen.ObjFocus = objectFocus;
                }
                GameCanvas.isPointerSelect = false;
            }
        }
        // Hands a waiting route to the player when timeMove reaches 1, but only in the
        // isLevelPoint layout, and only when the player's Action is not 4 or 2 and no quest is
        // active. Replacing a running route sets countAutoMove to 1.
        if (isLevelPoint) {
            if (timeMove > 0) {
                if (timeMove == 1) {
                    if (posTam != null && GameScreen.player.Action != 4
                            && GameScreen.player.Action != 2 && GameScreen.player.currentQuest == null) {
                        GameScreen.player.xStopMove = 0;
                        GameScreen.player.yStopMove = 0;
                        if (GameScreen.player.posTransRoad != null) {
                            GameScreen.player.countAutoMove = 1;
                        }
                        GameScreen.player.resetMove();
                        GameScreen.player.posTransRoad = posTam;
                        posTam = null;
                        Player.timeFocus = 9;
                        if (Player.timeResetAuto <= 0 && Player.isAutoFire == 1) {
                            Player.setCurAutoFire();
                        }

                    }
                }
                timeMove--;
            }
        }
    }

    /**
     * Returns the nearest selectable object within 40 px of a world point, measured to a spot a
     * quarter of hOne above the object's y. Objects already in vecfocus are passed over. If every
     * candidate has been returned, vecfocus is cleared and the first candidate in list order comes
     * back. For example, A at 10 px and B at 25 px: the first tap gives A, the second gives B, and
     * the third restarts at whichever of A or B comes first in Vecplayers.
     */
    public MainObject setObjectNear(int x, int y) {
        MainObject objNear = null;
        MainObject objFirst = null;
        boolean hasFirst = false;
        int minDistance = 40;
        for (int i = 0; i < GameScreen.Vecplayers.size(); i++) {
            MainObject obj = (MainObject) GameScreen.Vecplayers.elementAt(i);
            boolean canSelect;
            // On arena maps, objects with the player's own typePk are excluded. Because of
            // operator precedence, any typeObject 2 object stays selectable whatever its other
            // fields.
            if (GameScreen.infoGame.isMapArena(GameCanvas.loadmap.idMap)) {
                canSelect = obj.typePk != GameScreen.player.typePk && obj != null && obj != GameScreen.player
                        && obj.typeObject != 9 && !obj.isLuaThieng() && obj.typeObject != 10
                        && !obj.isDongBang || obj.typeObject == 2;
            } else {
                canSelect = obj != null && obj != GameScreen.player && obj.typeObject != 9
                        && !obj.isDongBang && obj.typeObject != 10 && !obj.isThacNuoc()
                        && !obj.isLuaThieng();
            }
            if (canSelect) {
                boolean isNew = true;
                // Skips player objects (type 1) whose Action is 4.
                if (obj.Action != 4 || obj.typeObject != 1) {
                    int distance = MainObject.getDistance(x, y, obj.x, obj.y - obj.hOne / 4);
                    // The second clause lets an NPC in a mapLang map qualify within 40 px while
                    // Player.isFocusNPC is set, even after a nearer object has lowered
                    // minDistance.
                    if (distance < minDistance || GameCanvas.loadmap.mapLang() && obj.typeObject == 2 && distance < 40
                            && Player.isFocusNPC) {
                        if (!hasFirst) {
                            objFirst = obj;
                            hasFirst = true;
                        }
                        // skip objects already cycled through by focus
                        for (int j = 0; j < vecfocus.size(); j++) {
                            MainObject focused = (MainObject) vecfocus.elementAt(j);
                            if (focused != null && obj.ID == focused.ID) {
                                isNew = false;
                                break;
                            }
                        }
                        if (isNew) {
                            objNear = obj;
                            minDistance = distance;
                        }
                        // NPC focus request: returns at once, records the pick, and clears the
                        // request flag and its timer.
                        if (obj.typeObject == 2 && Player.isFocusNPC) {
                            vecfocus.addElement(objNear);
                            Player.isFocusNPC = false;
                            Player.timeFocusNPC = 0;
                            return objNear;
                        }
                    }
                }
            }
        }
        if (hasFirst && objNear == null) {
            vecfocus.removeAllElements();
            objNear = objFirst;
        }
        if (objNear != null) {
            vecfocus.addElement(objNear);
        } else {
            vecfocus.removeAllElements();
        }
        return objNear;
    }

    /**
     * Starts the 80-count map banner, titled from WorldMapScreen.namePos for the current map id,
     * or "map" when the list is missing or too short. The box is at least 80 px wide.
     */
    public static void setNameMap() {
        timeNameMap = 80;
        namemap = "map";
        if (WorldMapScreen.namePos != null) {
            if (GameCanvas.loadmap.idMap < WorldMapScreen.namePos.length) {
                namemap = WorldMapScreen.namePos[GameCanvas.loadmap.idMap];
            }
        }
        wNameMap = mFont.tahoma_7b_white.getWidth(namemap);
        yNameMap = GameCanvas.h / 8;
        vyNameMap = 0;
        if (wNameMap < 80) {
            wNameMap = 80;
        }
    }

    /**
     * Starts the banner sized for a server name, but leaves namemap unchanged; paintNameServer
     * takes the text as an argument. It shares timeNameMap with the map banner, so starting one
     * restarts the other's timer.
     */
    public void setNameServer(String ser) {
        timeNameMap = 80;
        wNameMap = mFont.tahoma_7b_white.getWidth(ser);
        yNameMap = GameCanvas.h / 8;
        vyNameMap = 0;
        if (wNameMap < 80) {
            wNameMap = 80;
        }
    }

    /**
     * The banner timer is counted down here, once per paint, while updateInfoChar moves the box.
     */
    public void paintNameMap(mGraphics g) {
        if (timeNameMap > 0) {
            timeNameMap--;
            AvMain.paintDialog(g, GameCanvas.hw - wNameMap / 2 - 10, yNameMap, wNameMap + 20, 35, 12);
            mFont.tahoma_7b_white.drawString(g, namemap, GameCanvas.hw, yNameMap + 7, 2, false);
            mFont.tahoma_7_white.drawString(g, "- " + T.Area + LoadMap.getAreaPaint() + " -", GameCanvas.hw, yNameMap + 20, 2, false);
        }
    }

    public void paintNameServer(mGraphics g, String server) {
        if (timeNameMap > 0) {
            timeNameMap--;
            AvMain.paintDialog(g, GameCanvas.hw - wNameMap / 2 - 10, yNameMap, wNameMap + 20, 20, 12);
            mFont.tahoma_7b_white.drawString(g, server, GameCanvas.hw, yNameMap + 4, 2, false);
        }
    }

    /**
     * Ages the client notice and clears it after 120 calls. On keypad devices it also runs the tab
     * switch: 8 steps, matching paintChangeSkill's 8 px per step, then levelTab wraps between 0
     * and 1.
     */
    public void updateInfoChar() {
        if (strInfoCharCline != null) {
            timeInfoCharCline++;
            if (timeInfoCharCline >= 120) {
                timeInfoCharCline = 0;
                strInfoCharCline = null;
            }
            if (ydInfoChar > 0) {
                ydInfoChar -= 2;
            }
        }
        if (!GameCanvas.isTouch) {
            if (timeChange > 0) {
                timeChange++;
                if (timeChange > 8) {
                    timeChange = 0;
                    Player.levelTab++;
                    if (Player.levelTab > 1) {
                        Player.levelTab = 0;
                    }
                }
            }
        }
        // Banner motion: at count 20 it dips 10 px, then below 20 its speed drops by 4 per update
        // (10, 6, 2, -2 ... -22) until it is above -30 px, where the banner ends early.
        if (timeNameMap > 0) {
            if (timeNameMap == 20) {
                vyNameMap = 10;
            } else {
                if (timeNameMap < 20 && vyNameMap > -20) {
                    vyNameMap -= 4;
                }
            }
            if (yNameMap > -30) {
                yNameMap += vyNameMap;
            } else {
                timeNameMap = 0;
            }
        }
    }

    /**
     * Per-tick touch dispatcher. It ages the pressed highlight and the ring tab switch, then
     * hit-tests the controls in a fixed order. Any control that takes the tap clears isUpdate, so
     * updatePointMoveIngame does not also treat the tap as a map tap. Finally, in the isLevelPoint
     * layout, it turns drags into camera moves.
     */
    public void updatePoiterAll() {
        if (timePointer > 0) {
            timePointer--;
        }
        if (timeChange > 0) {
            timeChange++;
            // Six steps here match the 180 degree ring turn in paintChangeTab. levelTab then wraps
            // through 0 and 1.
            if (timeChange > 6) {
                timeChange = 0;
                Player.levelTab++;
                if (Player.levelTab > 1) {
                    Player.levelTab = 0;
                }
            }
        }
        // During the EFF_PHOBANG_END effect only the timers above advance; no input is handled.
        if (LoadMap.isShowEffAuto == LoadMap.EFF_PHOBANG_END) {
            return;
        }

        boolean isUpdate = true;
        if (GameCanvas.isPointerSelect) {
            if (isLevelPoint) {
                if (GameCanvas.isPoint(xPaintSkill + 11 - wSkill / 2, yPaintSkill + 11 - wSkill / 2, wSkill * 5, wSkill)) {
                    // Slot index from the tap x. With wSkill 32, a tap at xPaintSkill + 40 gives
                    // (40 + 11) / 32 = 1.
                    int i = (GameCanvas.px - xPaintSkill + 11) / wSkill;
                    GameCanvas.isPointerSelect = false;
                    if (i >= 0 && i < Player.mhotkey[Player.levelTab].length) {
                        HotKey h = Player.mhotkey[Player.levelTab][i];
                        if (isLevelPoint) {
                            // A skill slot acts on the focused target directly. Any other slot
                            // simulates its key: slot 2 becomes key 5, and other slots map through
                            // mKeySkill, skipping position 2, so slot 4 raises keyMyPressed[29].
                            if (h.type == HotKey.SKILL) {
                                if (GameScreen.ObjFocus != null) {
                                    GameScreen.player.setActionHotKey(i, false);
                                }
                            } else {
                                if (i == 2) {
                                    keyPoint = 5;
                                } else {
                                    keyPoint = mKeySkill[i > 1 ? i - 1 : i];
                                }
                                GameCanvas.keyMyPressed[keyPoint + 20] = true;
                            }
                        }

                        timePointer = 3;
                        isUpdate = false;
                    }
                }
            } else if (GameCanvas.isPoint(xPointKill - wMainSkill / 2, yPointKill - wMainSkill / 2, wMainSkill, wMainSkill)) {
                GameCanvas.isPointerSelect = false;
                keyPoint = 5;
                timePointer = 3;
                // The centre button presses both keys 25 and 5, the same pair a second tap on the
                // focused object sends.
                GameCanvas.keyMyPressed[25] = true;
                GameCanvas.keyMyPressed[5] = true;
                isUpdate = false;
            } else {
                for (int i = 0; i < mPosKill.length; i++) {
                    if (GameCanvas.isPoint(mPosKill[i][0] - wSkill / 2, mPosKill[i][1] - wSkill / 2, wSkill, wSkill)) {
                        GameCanvas.isPointerSelect = false;
                        keyPoint = mKeySkill[i];
                        GameCanvas.keyMyPressed[keyPoint + 20] = true;
                        timePointer = 3;
                        isUpdate = false;
                        break;
                    }
                }
            }
            if (GameCanvas.isPointerSelect) {
                for (int i = 0; i < mPosOther.length; i++) {
                    if (i == 3 && isLevelPoint) {
                        continue;
                    }
                    // The extra buttons get a 2 px margin on each side. The chat button records
                    // when it was pressed so that selectPointer can tell a tap from a hold.
                    if (GameCanvas.isPoint(mPosOther[i][0] - 2, mPosOther[i][1] - 2, mSizeImgOther[i][0] + 4, mSizeImgOther[i][1] + 4)) {
                        GameCanvas.isPointerSelect = false;
                        if (i == 1) {
                            if (timeDownChat == -1) {
                                timeDownChat = mSystem.currentTimeMillis();
                            }
                        }
                        selectPointer(i);
                        isUpdate = false;
                        break;
                    }
                }

                // The character panel opens the menu through selectPointer(0).
                if (GameCanvas.isPoint(MainTabNew.gI().xChar, MainTabNew.gI().yChar, 90, 35)) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(0);
                    return;
                }
                if (GameCanvas.isPoint(xMess - 4, yMess - 4, 24, 20)) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(-1);
                }
                // mini map
                if (GameCanvas.isPoint(GameCanvas.w - 50, GameCanvas.minimap.maxY * MiniMap.wMini - 8, 50, 30)) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(-2);
                } else if (GameCanvas.isPoint(GameCanvas.w - GameCanvas.minimap.maxX * MiniMap.wMini, 0, GameCanvas.minimap.maxX * MiniMap.wMini, GameCanvas.minimap.maxY * MiniMap.wMini)
                        && !isMapThachdau()) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(-4);
                }
                // This box at the top-left calls selectPointer(-3), which opens the stat or skill
                // point tab.
                if (GameCanvas.isPoint(95, 0, 24, 40)) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(-3);
                }

                Point p;
                // click point move map;
                for (int i = 0; i < LoadMap.vecPointChange.size(); i++) {
                    p = (Point) LoadMap.vecPointChange.elementAt(i);
                    if (GameCanvas.isPoint(p.x - GameScreen.cameraMain.xCam - 12, p.y - GameScreen.cameraMain.yCam - 12, 24, 24)) {
                        GameScreen.player.toX = GameScreen.player.x;
                        GameScreen.player.toY = GameScreen.player.y;
                        posTam = GameCanvas.game.updateFindRoad(p.x / LoadMap.wTile, p.y / LoadMap.wTile, GameScreen.player.x / LoadMap.wTile, GameScreen.player.y / LoadMap.wTile, 16);

                        if (posTam != null && posTam.length > 16) {
                            posTam = null;
                        }

                        GameScreen.player.posTransRoad = posTam;
                        Player.xFocus = p.x;
                        Player.yFocus = p.y;
                        Player.timeFocus = 9;
                        GameCanvas.isPointerSelect = false;
                        if (Player.isAutoFire == 1) {
                            Player.setCurAutoFire();

                        }
                        break;
                    }
                }
            }
        } else if (!isLevelPoint && (GameCanvas.isPointerDown || GameCanvas.isPointerMove)) {
            // While a finger is held down, only the pressed frame of an extra button is shown (the
            // margin here is 4 px); the action itself fires on select.
            for (int i = 0; i < mPosOther.length; i++) {
                if (GameCanvas.isPoint(mPosOther[i][0] - 4, mPosOther[i][1] - 4, mSizeImgOther[i][0] + 8, mSizeImgOther[i][1] + 8)) {
                    if (i == 1) {
                        if (timeDownChat == -1) {
                            timeDownChat = mSystem.currentTimeMillis();
                        }
                    }
                    keyPoint = 100 + i;
                    timePointer = 3;
                    break;
                }
            }
            // Drag on the move pad. The angle from the pad centre picks an arrow: 45 to 135
            // degrees gives index 3 (below), 135 to 225 gives index 0 (left), 225 to 315 gives
            // index 2 (above), and the rest gives index 1 (right).
            if (GameCanvas.isPointLast(xPointMove - wArrowMove * 2, yPointMove - wArrowMove * 2, wArrowMove * 4, wArrowMove * 4)) {
                int angle = CRes.angle(GameCanvas.px - xPointMove, GameCanvas.py - yPointMove);
                int i = 2;
                if (angle > 45 && angle <= 135) {
                    i = 3;
                } else if (angle > 135 && angle <= 225) {
                    i = 0;
                } else if (angle <= 225 || angle > 315) {
                    i = 1;
                }
                // Other held keys are cleared first so only one direction is held. The key stays
                // held, rather than pressed, so the player keeps walking while the finger stays
                // down.
                GameCanvas.clearKeyHold();
                GameCanvas.isPointerDown = true;
                GameCanvas.isPointerSelect = false;
                keyPoint = mKeyMove[i];
                GameCanvas.keyMyHold[keyPoint] = true;
                timePointer = 3;
                if (Player.isAutoFire == 1) {
                    Player.setCurAutoFire();

                }
                isUpdate = false;
            } else {
                isUpdate = true;
            }
        } else if (isLevelPoint && (GameCanvas.isPointerDown || GameCanvas.isPointerMove)) {
            for (int i = 0; i < mPosOther.length; i++) {
                if (GameCanvas.isPoint(mPosOther[i][0] - 4, mPosOther[i][1] - 4, mSizeImgOther[i][0] + 8, mSizeImgOther[i][1] + 8)) {
                    if (i == 1) {
                        if (timeDownChat == -1) {
                            timeDownChat = mSystem.currentTimeMillis();
                        }
                    }
                    keyPoint = 100 + i;
                    timePointer = 3;
                    break;
                }
            }
        }
        if (isUpdate) {
            updatePointMoveIngame();
        }
        if (isLevelPoint) {
            if (GameCanvas.currentScreen == GameCanvas.game) {
                if (GameCanvas.isPointerMove) {
                    if (!GameScreen.isMoveCamera) {
                        // A drag only becomes a camera move once the pointer has moved more than
                        // 36 px from its last position. A fresh press records the camera origin
                        // and zeroes the pending offset.
                        if (CRes.abs(GameCanvas.px - GameCanvas.pxLast) > 36 || CRes.abs(GameCanvas.py - GameCanvas.pyLast) > 36) {
                            GameScreen.isMoveCamera = true;
                        }
                    }
                    GameScreen.xMoveCam = GameCanvas.px
                            - GameCanvas.pxLast;
                    GameScreen.yMoveCam = GameCanvas.py
                            - GameCanvas.pyLast;
                    GameScreen.timeResetCam = 40;
                } else if (GameCanvas.isPointerDown) {
                    GameScreen.xCur = GameScreen.cameraMain.xCam;
                    GameScreen.yCur = GameScreen.cameraMain.yCam;
                    GameScreen.xMoveCam = 0;
                    GameScreen.yMoveCam = 0;
                }
            }
        }
    }

    /**
     * Shows the head of EventScreen.vecEventShow for 100 updates in a popup that grows 10 px per
     * update up to 35 px, then removes it from the queue. Tapping the popup runs the event and
     * cuts the remaining time to 40. Holding key 11 opens the event list at that entry. With the
     * queue empty, the popup shrinks 20 px per update and may stop at -5, which paintShowEvent
     * treats as hidden.
     */
    public void updateEvent() {
        if (EventScreen.vecEventShow.size() > 0) {
            if (eventShow == null) {
                eventShow = (MainEvent) EventScreen.vecEventShow.elementAt(0);
                timeEvent = 100;
                hShowEvent = 0;
            } else {
                timeEvent--;
                if (timeEvent <= 0) {
                    eventShow = null;
                    EventScreen.vecEventShow.removeElementAt(0);
                }
                if (hShowEvent < 35) {
                    hShowEvent += 10;
                }
                if (hShowEvent > 35) {
                    hShowEvent = 35;
                }
            }
            if (eventShow != null && GameCanvas.isPointSelect(GameCanvas.hw - wShowEvent / 2, 0, wShowEvent, 35)) {
                MainEvent main = EventScreen.setEvent(eventShow.nameEvent, (byte) eventShow.IDCmd);
                if (main != null) {
                    GameCanvas.mevent.doEvent(false, main);
                }
                if (timeEvent > 40) {
                    timeEvent = 40;
                }
                GameCanvas.isPointerSelect = false;
            }
            if (eventShow != null && GameCanvas.keyMyHold[11]) {
                GameCanvas.clearKeyHold(11);
                int st = EventScreen.setIndexEvent(eventShow.nameEvent,
                        (byte) eventShow.IDCmd);
                if (st >= 0) {
                    GameCanvas.mevent.idSelect = st;
                }
                GameCanvas.mevent.init();
                GameCanvas.mevent.Show(GameCanvas.currentScreen);
            }
        } else {
            if (hShowEvent > 0) {
                hShowEvent -= 20;
            }
        }
    }

    /**
     * Height of the event popup; it slides between 0 and 35.
     */
    int hShowEvent = 0;
    public static int wShowEvent;
    int indexEvent = 0;
    /**
     * Tab switch step counter: 0 means idle, and selectPointer(2) starts it at 1.
     */
    public static int timeChange;
    int timeEvent = 0;
    MainEvent eventShow = null;

    /**
     * Scrolls world notices one at a time. Taking a new one also copies it to the chat when it is
     * not blank, and sets the speed from the backlog: 1 queued gives 2 px, 2 to 4 give 3 px, 5 or
     * more give 4 px. The scroll limit is the text width plus the strip width, so the text enters
     * at the right edge and leaves fully past the left. For example, 200 px of text in a 150 px
     * strip at 2 px takes 175 updates.
     */
    public void updateInfoServer() {
        if (GameScreen.VecInfoServer.size() > 0) {
            if (strInfoServer == null) {
                strInfoServer = (String) GameScreen.VecInfoServer.elementAt(0);
                if (strInfoServer != null && strInfoServer.trim().length() > 0) {
                    GameCanvas.msgchat.addNewChat(T.tinden, T.text2kenhthegioi, strInfoServer, (byte) 1, false);
                }
                int size = GameScreen.VecInfoServer.size();
                if (size < 2) {
                    speedInfo = 2;
                } else if (size < 5) {
                    speedInfo = 3;
                } else {
                    speedInfo = 4;
                }
                xPaintInfo = 0;
                xmaxInfo = mFont.tahoma_7_white.getWidth(strInfoServer) + wInfoServer;
                if (xmaxInfo < wInfoServer) {
                    xmaxInfo = wInfoServer;
                }
            } else {
                if (xPaintInfo >= xmaxInfo) {
                    timepaintServer++;
                    timepaintServer = 0;
                    strInfoServer = null;
                    GameScreen.VecInfoServer.removeElementAt(0);
                }
                xPaintInfo += speedInfo;
            }
        }
    }

    /**
     * Same queue and scroll rules as updateInfoServer for the character notice strip, without
     * copying it to chat.
     */
    public void updateInfoCharServer() {
        if (GameScreen.VecInfoChar.size() > 0) {
            if (strInfoCharServer == null) {
                strInfoCharServer = (String) GameScreen.VecInfoChar.elementAt(0);
                int size = GameScreen.VecInfoChar.size();
                if (size < 2) {
                    speedInfoChar = 2;
                } else if (size < 5) {
                    speedInfoChar = 3;
                } else {
                    speedInfoChar = 4;
                }
                xPaintInfoChar = 0;
                xmaxInfoChar = mFont.tahoma_7b_white.getWidth(strInfoCharServer) + wInfoServer;
                if (xmaxInfoChar < wInfoServer) {
                    xmaxInfoChar = wInfoServer;
                }
            } else {
                if (xPaintInfoChar >= xmaxInfoChar) {
                    timePaintInfoChar = 0;
                    strInfoCharServer = null;
                    GameScreen.VecInfoChar.removeElementAt(0);
                }
                xPaintInfoChar += speedInfoChar;
            }
        }
    }

    /**
     * Hides the HUD after inactivity, more than 15 s on small screens and more than 2 s elsewhere,
     * measured in whole seconds since timeDoNotClick. Hiding slides it out 10 px per update up to
     * 100; showing brings it back 20 px per update.
     */
    public void updateShowIngame() {
        if (isShowInGame) {
            if (GameCanvas.isSmallScreen) {
                if ((GameCanvas.timeNow - timeDoNotClick) / 1000 > 15) {
                    isShowInGame = false;
                }
            } else {
                if ((GameCanvas.timeNow - timeDoNotClick) / 1000 > 2) {
                    isShowInGame = false;
                }
            }
            if (hShowInGame > 0) {
                hShowInGame -= 20;
                if (hShowInGame < 0) {
                    hShowInGame = 0;
                }
            }
        } else {
            if (hShowInGame < 100) {
                hShowInGame += 10;
            }
        }
    }

    int indexTab = 0;

    /**
     * Runs the action for a button code from updatePoiterAll: 0 to 5 are on-screen buttons, and
     * the negative codes are areas (-1 messages, -3 points, -4 minimap).
     */
    public void selectPointer(int b) {
        switch (b) {
            case 0:// menu cmdMenu
                // A touch that ends a camera drag only stops the drag instead of opening the menu.
                if (GameScreen.isMoveCamera) {
                    GameScreen.isMoveCamera = false;
                } else {
                    GameScreen.gI().cmdMenu.perform();
                }
                break;
            case 1:// quick message
                mSound.playSound(41, mSound.volumeSound);
                // A tap released within 500 ms of the press opens the chat field; a longer hold
                // opens the quick chat menu. Both reset the hold timer and the indicator.
                if (mSystem.currentTimeMillis() - timeDownChat <= 500) {
                    ChatTextField.gI().setChat();
                    timeDownChat = -1;
                    hClip = 0;
                } else {
                    GameScreen.gI().cmdQuickChat.perform();
                    timeDownChat = -1;
                    hClip = 0;
                }
                break;
            case 2:

                if (GameScreen.ObjFocus != null && GameScreen.ObjFocus.typeBoss == 2) {
                    break;
                }
                // Starts the tab switch only when none is running; a typeBoss 2 focus blocks it.
                if (timeChange == 0) {
                    mSound.playSound(41, mSound.volumeSound);
                    timeChange = 1;
                }
                break;
            case 3:

                if (GameScreen.ObjFocus != null) {
                    Player.cmdNextFocus.perform();
                }

                break;
            case 4:
                if (!ChatTextField.isShow) {
                    GameCanvas.menu2.setAt_Quick();
                }

                break;
            case 5:
                mSound.playSound(41, mSound.volumeSound);
                GameScreen.gI().cmdQuickChat.perform();
                break;
            case -1:
                if (numMess > 0) {
                    mSound.playSound(41, mSound.volumeSound);
                    GameCanvas.mevent.init();
                    GameCanvas.mevent.Show(GameCanvas.currentScreen);
                }
                break;
            case -3:
                // Opens the info screen on tab 2 when stat points remain, otherwise on tab 3 when
                // skill points remain.
                if (Player.diemTiemNang > 0) {
                    mSound.playSound(41, mSound.volumeSound);
                    GameCanvas.AllInfo.Show(GameCanvas.currentScreen);
                    GameCanvas.AllInfo.selectTab = 2;
                } else if (Player.diemKyNang > 0) {
                    mSound.playSound(41, mSound.volumeSound);
                    GameCanvas.AllInfo.Show(GameCanvas.currentScreen);
                    GameCanvas.AllInfo.selectTab = 3;
                }
                break;
            case -4:
                if (!isMapchienthanh()) {
                    MiniMapFull_Screen.gI().Show();
                    mSound.playSound(41, mSound.volumeSound);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Press time of the chat button, -1 when it is not pressed; hClip is how many pixels of its
     * hold indicator are revealed.
     */
    private long timeDownChat = -1L;
    private int hClip = 0;

    /**
     * Key code held for each move arrow and the drawRegion transform of its pressed sprite,
     * indexed like mPosMove.
     */
    int[] mKeyMove = {4, 6, 2, 8};
    int[] mKeyOther = {100, 101, 102, 103};
    int[] mRotateMove = {2, 0, 3, 1};

    /**
     * Vertical spacing between stacked notice strips in paintInfoChar.
     */
    public int hImgInfo = 22;

    int xlast;
    int ylast;

    /**
     * Arena status rows filled by setSttArena. typePK picks the animated fraPk group of each row,
     * with index 4 used for rows whose house count is 0. typePaint picks each row's imgArenaIcon
     * frame, with index 4 used for the header.
     */
    byte[] totalHouse = {0, 0, 0, 0};
    short[] totalPlayer = {0, 0, 0, 0};
    short totalPoint = 0;
    byte[] typePK = {1, 4, 5, 2, 0};
    byte[] typePaint = {3, 2, 0, 1, 4};
    public boolean isShipMove = false;
    int xPos_minimap = 0;
    int yPos_minimap = 0;

    public void paintBuffPlayer(mGraphics g) {
        for (int i = 0; i < GameScreen.player.vecBuff.size(); i++) {
            MainBuff b = (MainBuff) GameScreen.player.vecBuff.elementAt(i);
        }
    }

    public void paintParty(mGraphics g) {
        if (Player.party != null) {
            for (int i = 0; i < Player.party.vecPartys.size(); i++) {
                ObjectParty party = (ObjectParty) Player.party.vecPartys.elementAt(i);
                if (party.name.compareTo(GameScreen.player.name) != 0) {
                    boolean isRemove = party.isRemove;
                }
            }
        }
    }

    /**
     * Prints the player's tile coordinates as "x:y"; nothing is printed in the Thachdau view.
     */
    public void paintPos_minimap(mGraphics g, int x, int y) {
        if (isMapThachdau()) {
            return;
        }
        xPos_minimap = GameScreen.player.x / LoadMap.wTile;
        yPos_minimap = GameScreen.player.y / LoadMap.wTile;
        mFont.tahoma_7_yellow.drawString(g, xPos_minimap + ":" + yPos_minimap, x, y, 1, false);
    }

    /**
     * Ship ride on maps 19 and 67. The first call only creates the effect. Afterwards, while
     * isShipMove is set, the ship moves 2 px per frame with the player pinned 30 px right of and
     * 40 px above it, and passing x 1200 (map 19) or 480 (map 67) opens ShipScr with typeMap 1 or
     * 3.
     */
    public void paintShip(mGraphics g) {
        if (GameCanvas.loadmap.idMap == 19) {
            if (eff == null) {
                eff = new EffectAuto(50, 1080, 96, 0, 0, 1, 0);
            } else {
                eff.update();
                if (!isShipMove) {
                    eff.paint(g);
                } else {
                    eff.x += 2;
                    eff.paint(g);
                    GameScreen.player.dyWater = 0;
                    GameScreen.player.Action = 0;
                    GameScreen.player.Direction = 3;
                    GameScreen.player.x = eff.x + 30;
                    GameScreen.player.y = eff.y - 40;
                    GameScreen.player.updateActionPerson();
                    GameScreen.player.paintPlayer(g, -1);
                    if (eff.x > 1200) {
                        ShipScr.gI().typeMap = 1;
                        ShipScr.gI().Show();
                    }
                }
            }
        } else if (GameCanvas.loadmap.idMap == 67) {
            if (eff == null) {
                eff = new EffectAuto(50, 360, 672, 0, 0, 1, 0);
            } else {
                eff.update();
                if (!isShipMove) {
                    eff.paint(g);
                } else {
                    eff.x += 2;
                    eff.paint(g);
                    GameScreen.player.dyWater = 0;
                    GameScreen.player.Action = 0;
                    GameScreen.player.Direction = 3;
                    GameScreen.player.x = eff.x + 30;
                    GameScreen.player.y = eff.y - 40;
                    GameScreen.player.updateActionPerson();
                    GameScreen.player.paintPlayer(g, -1);
                    if (eff.x > 480) {
                        ShipScr.gI().typeMap = 3;
                        ShipScr.gI().Show();
                    }
                }
            }
        }
    }

    /**
     * Clears the ship state so the next ship map builds a new effect and starts stationary.
     */
    public void resetShip() {
        eff = null;
        isShipMove = false;
    }

    /**
     * Draws the event popup so it slides down from the top: the box spans hShowEvent + 5 px from y
     * -5, and the content is offset by hShowEvent - 35. Its colour switches between 12 and 2 every
     * 8 ticks, and the icon frame is IDCmd * 2.
     */
    public void paintShowEvent(mGraphics g) {
        if (eventShow != null || hShowEvent > 0) {
            GameCanvas.resetTrans(g);
            int x = GameCanvas.hw - wShowEvent / 2;
            int color = GameCanvas.gameTick % 16 > 7 ? 12 : 2;
            AvMain.paintDialogNew(g, x, -5, wShowEvent, hShowEvent + 5, color);
            if (eventShow != null) {
                fraEvent.drawFrame(eventShow.IDCmd * 2, x + 20, hShowEvent - 35 + 17 + 3, 0, 3, g);
                mFont.tahoma_7b_white.drawString(g, eventShow.nameEvent, x + 35, hShowEvent - 35 + 5, 0, false);
                mFont.tahoma_7_white.drawString(g, eventShow.contentEvent, x + 42, hShowEvent - 35 + 18, 0, false);
            }
        }
    }

    /**
     * Draws the arena header with the player's markKiller, then four rows each showing a house
     * icon with its count and a player icon with its count. A row with houses animates its own
     * fraPk group over 3 frames; for example, typePK 2 cycles frames 6, 7 and 8.
     */
    public void paintSttArena(mGraphics g, int x, int y, int dx, int dy) {
        AvMain.Font3dWhite(g, T.infoArena, x - 5, y - dy * 2, 0);
        imgArenaIcon.drawFrame(typePaint[4], x, y - dy, 0, 3, g);
        int xText = x + dx;
        AvMain.Font3dWhite(g, "" + GameScreen.player.markKiller, xText, y - dy - 3, 0);
        for (int i = 0; i < totalHouse.length; i++) {
            if (totalHouse[i] > 0) {
                AvMain.fraPk.drawFrame(typePK[i] * 3 + GameCanvas.gameTick / 3 % 3, x, y + i * dy + 2, 0, 3, g);
            } else {
                AvMain.fraPk.drawFrame(typePK[4] * 3 + GameCanvas.gameTick / 3 % 3, x, y + i * dy, 0, 3, g);
            }
            int yRow = y + i * dy;
            imgArenaIcon.drawFrame(typePaint[i], xText, yRow - 2, 0, 3, g);
            AvMain.Font3dWhite(g, "" + totalHouse[i], xText + 10, yRow - 3, 0);
            int xPlayer = x + dx * 3;
            g.drawRegion(MainTabNew.imgTab[3], 0, 32, 16, 16, 0, xPlayer, yRow, 3, false);
            AvMain.Font3dWhite(g, "" + totalPlayer[i], xPlayer + 10, yRow - 3, 0);
        }
    }

    /**
     * Maps the type to a row (4 to 1, 5 to 2, 2 to 3, anything else to 0). A value of -1 leaves
     * that count unchanged, and a type of -1 is ignored.
     */
    public void setSttArena(byte type, byte house, short numPlayer) {
        if (type == -1) {
            return;
        }
        int index = 2;
        if (type == 4) {
            index = 1;
        } else if (type != 5) {
            if (type == 2) {
                index = 3;
            } else {
                index = 0;
            }
        }
        if (house != -1) {
            totalHouse[index] = house;
        }
        if (numPlayer != -1) {
            totalPlayer[index] = numPlayer;
        }
    }

    public String strInfoServer = null;
    public String strInfoCharServer;

    /**
     * True for any id that isMapChienTruong or isMapCountTime accepts.
     */
    public boolean isMapArena(int idmap) {
        return isMapChienTruong(idmap) || isMapCountTime(idmap);
    }

    public static int curTimeHS;
    public static boolean isCountTime;
    public static int timeHS;

    public boolean isMapChienTruong(int id) {
        return (id == 61 || id == 60 || id == 58 || id == 56 || id == 54);

    }

    /**
     * Starts the countdown on count-time maps, with the end set at timeMapChange in seconds plus
     * timeCount. For example, 1,700,000 ms and 30 give 1730. Other maps stop and clear it.
     */
    public void setCountTimeHS(int id, long timeMapChange, int timeCount) {
        if (isMapCountTime(id)) {
            isCountTime = true;
            curTimeHS = (int) ((timeMapChange / 1000) + timeCount);
        } else {
            isCountTime = false;
            timeHS = 0;
        }
    }

    public boolean isMapCountTime(int id) {
        return (id == 59 || id == 57 || id == 55 || id == 53);
    }

    public boolean isMapLight(int id) {
        return (id == 51 || id == 37 || id == 38 || id == 39 || id == 40
                || id == 41);
    }

    public boolean isMapPetcage(int id) {
        return (id == 50);
    }

    public boolean isMapDark(int id) {
        return (id == 52 || id == 62 || id == 42 || id == 43 || id == 44 || id == 45);

    }

    /**
     * Same ids as isMapChienTruong except 61.
     */
    public boolean ismapHouse(int id) {
        return (id == 60 || id == 58 || id == 56 || id == 54);
    }

    public boolean isMapchienthanh() {
        return (GameCanvas.loadmap.idMap == 83 || GameCanvas.loadmap.idMap == 84 || GameCanvas.loadmap.idMap == 85
                || GameCanvas.loadmap.idMap == 86 || GameCanvas.loadmap.idMap == 87);

    }

    /**
     * Despite its name, this checks GameScreen.isShowHoiSinh, not the map id. Every Thachdau panel
     * and the other panels it hides follow that flag.
     */
    public boolean isMapThachdau() {
        return GameScreen.isShowHoiSinh;
    }

    /**
     * Centres the clan name at the top of Chienthanh maps and draws the clan icon to its right.
     * Drawing is skipped until the icon image for idicon has loaded.
     */
    public void paintIconClan(mGraphics g) {
        if (isMapchienthanh()) {
            if (idicon == -1) {
                return;
            }

            MainImage img = ObjectData.getImageIconClan((short) idicon);
            if (img.img != null) {
                AvMain.Font3dColor(g, nameclan.toUpperCase(),
                        GameCanvas.w / 2, 5, 2, (byte) 0);

                g.drawImage(img.img, GameCanvas.w / 2
                        + mFont.tahoma_7_black.getWidth(nameclan), 10, 3,
                        false);
            }
        }
    }
}
