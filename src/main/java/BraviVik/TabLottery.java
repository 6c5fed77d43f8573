/*
 * Runs a two-stage lottery tab: a six-column grid of reward items to pick from, then five glasses
 * that are shuffled before the player picks one. Static fields hold the stage, the command buttons
 * and the round flags, so changeSection and setLuckyNumber can steer the tab from outside. update
 * animates each tick, paint draws the current stage, and updatePointer and updatekey turn taps and
 * key holds into the same actions as commandPointer. Requests go out through
 * GlobalService.request_LotteryItems with mode 1 to take part with the chosen reward, mode 0 to go
 * back to picking and mode 2 to report the chosen glass.
 */
package BraviVik;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import DrameTro.EffectEnd;
import DrameTro.MainEffect;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.PetItem;

import GameScreen.GameScreen;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.T;
import Model.Vector2;

import netcommand.global.GlobalService;

public class TabLottery extends MainTabNew {
    /**
     * Values of sectionType; paint, update, updatePointer and updatekey branch on them.
     */
    public static final byte SECTION_CHOOSE_REWARD = 0;
    public static final byte SECTION_LOTTERY_DRAWING = 1;
    /**
     * True while the shuffle runs; it is set by the start command and cleared in update once
     * moveCount reaches MAX_MOVE_COUNT.
     */
    private static boolean beginDraw;
    private static iCommand cmdContinue;
    private static iCommand cmdGetItem;
    private static iCommand cmdRepick;
    private static iCommand cmdSelectGlass;
    private static iCommand cmdStartDraw;
    public static boolean isReady;
    public static boolean isWin;
    /**
     * Index of the glass that holds the reward, set through setLuckyNumber; -1 means unknown, and
     * update clears it back to -1 once the reward icon has reached its glass.
     */
    private static byte luckyNumber;
    private static byte sectionType;
    /**
     * Set once a glass has been picked; it swaps the touch buttons to repick and continue, and
     * makes the back command call GameCanvas.game.Show instead of backTab.
     */
    private static boolean waitForNewPlay;
    /**
     * Buttons painted and hit-tested on touch screens; setCommand rebuilds the list and leaves it
     * untouched on key-only devices, which use center, left and right instead.
     */
    private static mVector vecListCmd = new mVector("TabLottery vecListCmd");
    private int itemIdSelect;
    private ListNew list;
    private Vector2 moveVec1;
    private Vector2 moveVec2;
    private Vector2 moveVec3;
    private Vector2 moveVec4;
    private int numHPaint;
    private int test_posX;
    private int test_posY;
    /**
     * Distance in pixels below which a moving glass or the reward icon counts as arrived;
     * atDestination writes the same value as a literal.
     */
    private final int AT_DESTINATION_LIMIT = 20;
    /**
     * Number of pair swaps in one shuffle.
     */
    private final int MAX_MOVE_COUNT = 30;
    /**
     * Cap on glass speed in pixels per tick, and also the swap count after which a step may move
     * two pairs instead of one.
     */
    private final int MAX_VELO = 16;
    private int indexPaint = 12;
    private int winfo = 140;
    /**
     * Columns and rows of the reward grid; cell i sits at column i % numW and row i / numW.
     */
    private int numW = 6, numH = 6;
    private int maxSize = 60;
    private int hcmd = 0;
    private mVector vecEffEnd = new mVector("TabLottery vecEffEnd");
    private mVector vecRewardList = new mVector("TabLottery vecRewardList");
    /**
     * Glass indices taken part in the current swap step: slots 0 and 1 form one pair, slots 2 and
     * 3 an optional second pair, and -1 marks an unused slot.
     */
    private int[] ranIdx = {-1, -1, -1, -1};
    private boolean endDraw;
    private boolean moveDone;
    /**
     * Swaps finished in the current shuffle, from 0 to MAX_MOVE_COUNT.
     */
    private int moveCount;
    /**
     * Current glass speed; each swap starts at min(moveCount, MAX_VELO) and gains acceleration per
     * tick up to MAX_VELO.
     */
    private float velocity;
    private float acceleration;
    /**
     * Speed of the flying reward icon, growing by 0.5 per tick from 1.0.
     */
    private float itemVel;
    /**
     * Glass picked by tap or by the select command; update handles it on the next tick and sets it
     * back to -1.
     */
    private int selectIdx;
    /**
     * Glass under the key cursor once the shuffle has ended; left and right keys wrap it within
     * 0..4.
     */
    private int curSelectPointerIdx;
    /**
     * Glass the player picked in this round, or -1 before a pick.
     */
    private int selectNumber;
    /**
     * Count of 32-pixel background tiles across and down the drawing area, minus one; paintRect
     * draws maxw + 1 by maxh + 1 tiles.
     */
    private int maxw;
    private int maxh;
    /**
     * Five fixed slot positions around the centre; used for the reward's target while it flies,
     * for painting after a pick and for tap hit-tests.
     */
    private Vector2[] fixPosArray;
    /**
     * Slot each glass currently belongs to; a finished swap exchanges the entries of the two
     * glasses, so after a shuffle it holds a permutation of the five slots.
     */
    private Vector2[] posArray;
    /**
     * Position of each glass as it is drawn during the shuffle; it moves between posArray entries
     * and is snapped to them when a swap ends.
     */
    private Vector2[] objPosArray;
    /**
     * Where the reward icon is drawn; it starts at the centre of the drawing area and flies toward
     * the lucky glass.
     */
    private Vector2 rewardPos;

    public TabLottery(String nameTab, mVector rewardList, byte type) {
        this.nameTab = nameTab;
        // Round state is static and shared by all instances, so each new tab resets it before
        // anything is painted.
        waitForNewPlay = false;
        beginDraw = false;
        endDraw = false;
        isReady = false;
        moveDone = true;
        isWin = false;
        moveCount = 0;
        velocity = 0;
        acceleration = 1.0f;
        itemVel = 1.0f;
        selectIdx = -1;
        curSelectPointerIdx = -1;
        selectNumber = -1;
        luckyNumber = -1;
        vecRewardList = rewardList;
        sectionType = type;
        typeTab = 0;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        // Example: with wblack 200, (200 - 8) / 32 gives 6, so seven tile columns are drawn.
        maxw = (wblack - 8) / 32;
        maxh = (hblack - 8) / 32;
        numHPaint = hblack / wOneItem;

        // All three arrays start with the same five points: left, lower left, lower right, right
        // and top around the centre. They are separate objects so the shuffle can move objPosArray
        // and swap posArray without changing fixPosArray.
        fixPosArray = new Vector2[5];
        fixPosArray[0] = new Vector2(xBegin + wblack / 2 - 52, yBegin + hblack / 2 - 16);
        fixPosArray[1] = new Vector2(xBegin + wblack / 2 - 32, yBegin + hblack / 2 + 45);
        fixPosArray[2] = new Vector2(xBegin + wblack / 2 + 32, yBegin + hblack / 2 + 45);
        fixPosArray[3] = new Vector2(xBegin + wblack / 2 + 52, yBegin + hblack / 2 - 16);
        fixPosArray[4] = new Vector2(xBegin + wblack / 2, yBegin + hblack / 2 - 52);
        posArray = new Vector2[5];
        posArray[0] = new Vector2(xBegin + wblack / 2 - 52, yBegin + hblack / 2 - 16);
        posArray[1] = new Vector2(xBegin + wblack / 2 - 32, yBegin + hblack / 2 + 45);
        posArray[2] = new Vector2(xBegin + wblack / 2 + 32, yBegin + hblack / 2 + 45);
        posArray[3] = new Vector2(xBegin + wblack / 2 + 52, yBegin + hblack / 2 - 16);
        posArray[4] = new Vector2(xBegin + wblack / 2, yBegin + hblack / 2 - 52);
        objPosArray = new Vector2[5];
        objPosArray[0] = new Vector2(xBegin + wblack / 2 - 52, yBegin + hblack / 2 - 16);
        objPosArray[1] = new Vector2(xBegin + wblack / 2 - 32, yBegin + hblack / 2 + 45);
        objPosArray[2] = new Vector2(xBegin + wblack / 2 + 32, yBegin + hblack / 2 + 45);
        objPosArray[3] = new Vector2(xBegin + wblack / 2 + 52, yBegin + hblack / 2 - 16);
        objPosArray[4] = new Vector2(xBegin + wblack / 2, yBegin + hblack / 2 - 52);
        rewardPos = new Vector2(xBegin + wblack / 2, yBegin + hblack / 2);

        // The second argument is the index that commandPointer switches on: 0 start, 1 take part
        // with the selected reward, 2 repick, 3 pick a glass, 4 play again, -1 back.
        cmdStartDraw = new iCommand(T.startdraw, 0, this);
        cmdGetItem = new iCommand(T.select, 1, this);
        cmdRepick = new iCommand(T.chonlai, 2, this);
        cmdContinue = new iCommand(T.choitiep, 4, this);
        cmdSelectGlass = new iCommand(T.select, 3, this);
        cmdBack = new iCommand(T.back, -1, this);
        if (GameCanvas.isTouch) {
            cmdBack.caption = T.close;
        }

        // With a side panel the buttons sit centred under it, with repick and continue 30 pixels
        // either side on 320-wide layouts and 42 otherwise; touch screens without a panel place
        // them at the bottom left.
        if (longwidth > 0) {
            int w = xlongwidth;
            int h = ylongwidth + hSmall;
            if (is320) {
                cmdStartDraw.setPos(w + longwidth / 2, h - 10, PaintInfoGameScreen.fraButton2, cmdStartDraw.caption);
                cmdGetItem.setPos(w + longwidth / 2, h - 10, PaintInfoGameScreen.fraButton2, cmdGetItem.caption);
                cmdRepick.setPos(w + longwidth / 2 - 30, h - 10, PaintInfoGameScreen.fraButton2, cmdRepick.caption);
                cmdContinue.setPos(w + longwidth / 2 + 30, h - 10, PaintInfoGameScreen.fraButton2, cmdContinue.caption);
            } else {
                cmdStartDraw.setPos(w + longwidth / 2, h - 15, null, cmdStartDraw.caption);
                cmdGetItem.setPos(w + longwidth / 2, h - 15, null, cmdGetItem.caption);
                cmdRepick.setPos(w + longwidth / 2 - 42, h - 15, null, cmdRepick.caption);
                cmdContinue.setPos(w + longwidth / 2 + 42, h - 15, null, cmdContinue.caption);
            }
        } else if (GameCanvas.isTouch) {
            cmdStartDraw.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdStartDraw.caption);
            cmdGetItem.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdGetItem.caption);
            cmdRepick.setPos(iCommand.wButtonCmd / 2 + 2 - 42, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRepick.caption);
            cmdContinue.setPos(iCommand.wButtonCmd / 2 + 2 + 42, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdContinue.caption);
        }
        // init runs last because it reads xBegin, yBegin and the commands set above.
        init();
    }

    /**
     * Returns true when pos is less than 20 pixels from target; the shuffle and the reward flight
     * both use it to end a movement.
     */
    private boolean atDestination(Vector2 pos, Vector2 target) {
        double dist = Vector2.distance(pos, target);
        if (dist < 20) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called from outside to switch stage; setCommand follows so the touch buttons match the new
     * stage.
     */
    public static void changeSection(byte type) {
        sectionType = type;
        setCommand();
    }

    /**
     * Paints the reward grid clipped to the tab and shifted by the sub camera, then the selection
     * frame, the info popup and the touch buttons.
     */
    private void paintChooseRewardSection(mGraphics g) {
        try {
            GameCanvas.resetTrans(g);
            g.setClip(xBegin - wOne5, yBegin, wblack + wOne5 * 2, hblack - wOne5 / 2 + 1);
            g.saveCanvas();
            g.ClipRec(xBegin - wOne5, yBegin, wblack + wOne5 * 2, hblack - wOne5 / 2 + 1);
            g.translate(-GameScreen.cameraSub.xCam, -GameScreen.cameraSub.yCam);
            for (int i = 0; i < this.vecRewardList.size(); i++) {
                Item item = (Item) this.vecRewardList.elementAt(i);
                if (item != null) {
                    // Category 7 items are redrawn from the shared material data; while
                    // Item.getMaterial still returns null the id goes to Item.put_Material and
                    // that cell stays empty for the frame.
                    if (item.ItemCatagory == 7) {
                        MainItem data = Item.getMaterial(item.Id);
                        if (data != null) {
                            item.setinfo(data.itemName, data.imageId, 7, data.priceItem, data.priceType, data.content, (short) data.value, data.typeMaterial, (short) 1, data.canSell, data.canTrade);
                            // Cell centre example: i 8 with numW 6 gives column 2 and row 1, so x
                            // is xBegin + wOneItem / 2 + 2 * wOneItem and y is yBegin + wOneItem /
                            // 2 + wOneItem.
                            item.paintItem(g, xBegin + wOneItem / 2 + (i % numW) * wOneItem, yBegin + wOneItem / 2 + (i / numW) * wOneItem, wOneItem, 0, 0);
                            if (item.timeUse > 0) {
                                // A positive timeUse lays the delay overlay over the cell.
                                g.drawRegion(AvMain.imgDelaySkill, 0, 0, wOneItem - 1, wOneItem - 1, 0, xBegin + wOneItem / 2 + (i % numW) * wOneItem, yBegin + wOneItem / 2 + (i / numW) * wOneItem, 3, true);
                            }
                        } else {
                            Item.put_Material(item.Id);
                        }
                    } else if (item != null) {
                        item.paintItem(g, xBegin + wOneItem / 2 + (i % numW) * wOneItem, yBegin + wOneItem / 2 + (i / numW) * wOneItem, wOneItem, 0, 0);
                        if (item.timeUse > 0) {
                            g.drawRegion(AvMain.imgDelaySkill, 0, 0, wOneItem - 1, wOneItem - 1, 0, xBegin + wOneItem / 2 + (i % numW) * wOneItem, yBegin + wOneItem / 2 + (i / numW) * wOneItem, 3, true);
                        }
                    }
                }
            }
            // Grid lines: an outer frame, then stripes on the odd columns 1, 3 and 5 and the odd
            // rows 1, 3 and 5.
            g.setColor(color[1]);
            g.drawRect(xBegin, yBegin, wblack, numH * wOneItem, true);
            for (int i = 0; i < numW / 2; i++) {
                g.drawRect(xBegin + wOneItem + i * wOneItem * 2, yBegin, wOneItem, numH * wOneItem, true);
            }
            for (int i = 0; i < numH / 2; i++) {
                g.drawRect(xBegin, yBegin + wOneItem + i * wOneItem * 2, wblack, wOneItem, true);
            }
            // Highlight uses two nested rectangles, an inner one in color[2] and an outer one in
            // color[3].
            if (this.itemIdSelect > -1 && MainTabNew.Focus == 1) {
                g.setColor(color[2]);
                g.drawRect(xBegin + (itemIdSelect % numW) * wOneItem + 1, yBegin + (itemIdSelect / numW) * wOneItem + 1, wOneItem - 2, wOneItem - 2, true);
                g.setColor(color[3]);
                g.drawRect(xBegin + (itemIdSelect % numW) * wOneItem, yBegin + (itemIdSelect / numW) * wOneItem, wOneItem, wOneItem, true);
            }
            // Translation and clip are undone before the popup so it is drawn in screen space and
            // may overflow the grid.
            mGraphics.resetTransAndroid(g);
            g.restoreCanvas();
            g.endClip();
            // Popup and buttons show only with no menu or dialog open and once timePaintInfo has
            // passed timeRequest, which gives a short delay after each change of selection.
            if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
                if (MainTabNew.Focus == 1 && MainTabNew.timePaintInfo > MainTabNew.timeRequest) {
                    this.paintPopupContent(g, false);
                    if (vecListCmd != null) {
                        for (int i = 0; i < vecListCmd.size(); i++) {
                            iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                            cmd.paint(g, cmd.xCmd, cmd.yCmd);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Paints the shuffle stage: background, tiled frame, star outline, the flying reward, the
     * glasses or the revealed result, the key cursor, the pick effects and the touch buttons.
     */
    private void paintDrawingSection(mGraphics g) {
        try {
            g.fillRect(xBegin + 2, yBegin + 2, wblack - 4, hblack - 4, true);
            if (GameCanvas.lowGraphic) {
                MainTabNew.paintRectLowGraphic(g, xBegin + 4, yBegin + 4, wblack - 8, hblack - 8, 4);
            } else {
                paintRect(g);
            }
            // Star image is drawn once left of centre and once through drawRegion with transform 2
            // from the centre, so the two 54-pixel halves meet in the middle.
            g.drawImage(imgStarRebuild, xBegin + wblack / 2 - 54, yBegin + hblack / 2 - 52, 0, true);
            g.drawRegion(imgStarRebuild, 0, 0, 54, 105, 2, xBegin + wblack / 2, yBegin + hblack / 2 - 52, 0, true);
            // itemIdSelect still points at the reward chosen in the grid stage; an index outside
            // the list throws into the catch below and the frame stops there.
            Item item = ((Item) vecRewardList.elementAt(itemIdSelect));
            // While isReady is false the reward is shown on its way to the lucky glass.
            if (!isReady && item != null) {
                g.drawImage(imgHotKey, (int) rewardPos.x, (int) rewardPos.y, 3, true);
                item.paintItem(g, (int) rewardPos.x, (int) rewardPos.y, 20, 0, 0);
            }
            for (int i = 0; i < objPosArray.length; i++) {
                // Before a pick the glasses follow objPosArray so the shuffle is visible; after a
                // pick they are drawn at the fixed slots by index.
                if (selectNumber == -1) {
                    g.drawImage(imgGlass, (int) objPosArray[i].x, (int) objPosArray[i].y, 3, true);
                } else {
                    // On a win the lucky slot shows the reward; on a loss the picked glass is left
                    // out, so the lucky slot showing the reward stands apart from it.
                    if (isWin) {
                        if (luckyNumber == i) {
                            g.drawImage(imgHotKey, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 3, true);
                            item.paintItem(g, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 20, 0, 0);
                        } else {
                            g.drawImage(imgGlass, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 3, true);
                        }
                    } else {
                        if (luckyNumber == i) {
                            g.drawImage(imgHotKey, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 3, true);
                            item.paintItem(g, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 20, 0, 0);
                        } else if (selectNumber == i) {
                            continue;
                        } else {
                            g.drawImage(imgGlass, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 3, true);
                        }
                    }
                }
                // Key-only devices get a bobbing focus arrow over curSelectPointerIdx once the
                // shuffle has ended.
                if (!GameCanvas.isTouch && endDraw) {
                    if (curSelectPointerIdx > -1) {
                        if (MainObject.Wfc == 0) {
                            MainObject.Wfc = mImage.getImageWidth(MainObject.newfocus.image);
                            // Frame size is measured once and cached in MainObject; the image
                            // holds ten frames stacked vertically, so one frame is a tenth of its
                            // height.
                            MainObject.Hfc = mImage.getImageHeight(MainObject.newfocus.image) / 10;
                        }
                        g.drawRegion(MainObject.newfocus, 0, 0, MainObject.Wfc, MainObject.Hfc, 0, (int) fixPosArray[curSelectPointerIdx].x, (int) fixPosArray[curSelectPointerIdx].y - (GameCanvas.gameTick % 5) - 10, 3, true);
                    }
                }
            }
            for (int i = 0; i < vecEffEnd.size(); i++) {
                MainEffect eff = (MainEffect) vecEffEnd.elementAt(i);
                eff.paint(g);
            }
            // Buttons are also painted when a side panel exists, even without focus.
            if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null && (MainTabNew.Focus == 1 || longwidth > 0)) {
                if (vecListCmd != null) {
                    for (int i = 0; i < vecListCmd.size(); i++) {
                        iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                        cmd.paint(g, cmd.xCmd, cmd.yCmd);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tiles the drawing area with 32-pixel tiles; the last column and row are pinned to the right
     * and bottom edges. Example: wblack 210 gives maxw 6, columns at offsets 4 to 164, and the
     * last one at 4 + 202 - 32 = 174, overlapping its neighbour.
     */
    private void paintRect(mGraphics g) {
        for (int i = 0; i <= maxw; i++) {
            for (int j = 0; j <= maxh; j++) {
                indexPaint = 12;
                if (j == 0) {
                    indexPaint = 12;
                }
                if (i == maxw) {
                    if (j == maxh) {
                        g.drawImage(imgTab[indexPaint], xBegin + 4 + (wblack - 8) - 32, yBegin + 4 + hblack - 8 - 32, 0, true);
                    } else {
                        g.drawImage(imgTab[indexPaint], xBegin + 4 + (wblack - 8) - 32, yBegin + 4 + j * 32, 0, true);
                    }
                } else {
                    if (j == maxh) {
                        g.drawImage(imgTab[indexPaint], xBegin + 4 + i * 32, yBegin + 4 + hblack - 8 - 32, 0, true);
                    } else {
                        g.drawImage(imgTab[indexPaint], xBegin + 4 + i * 32, yBegin + 4 + j * 32, 0, true);
                    }
                }
            }
        }
    }

    /**
     * Touch screens only: the reward stage shows select; after a pick it shows repick and
     * continue; in the shuffle stage it shows start until the shuffle begins, then no buttons.
     */
    private static void setCommand() {
        if (GameCanvas.isTouch) {
            vecListCmd.removeAllElements();
            if (sectionType == SECTION_CHOOSE_REWARD) {
                vecListCmd.addElement(cmdGetItem);
            } else if (waitForNewPlay) {
                vecListCmd.addElement(cmdRepick);
                vecListCmd.addElement(cmdContinue);
            } else {
                if (!beginDraw) {
                    vecListCmd.addElement(cmdStartDraw);
                }
            }
        }
    }

    /**
     * Set from outside with the index of the winning glass; update needs it to be 0..4 while the
     * reward is still flying.
     */
    public static void setLuckyNumber(byte index) {
        luckyNumber = index;
    }

    /**
     * Counts up timePaintInfo and builds the popup when it equals timeRequest; while the selected
     * item has no text it asks the server for more info on the 100-tick cycle of timeupdateMore.
     */
    private void updateContent(mVector vec, int i) {
        // Counting stops at timeRequest + 2, so setPaintInfo runs once per selection until
        // something resets the counter to 0.
        if (MainTabNew.timePaintInfo < MainTabNew.timeRequest + 2) {
            MainTabNew.timePaintInfo++;
            if (MainTabNew.timePaintInfo == MainTabNew.timeRequest) {
                setPaintInfo();
            }
        }
        if (mContent == null && i >= 0 && i < ((vec).size())) {
            Item data = (Item) (vec).elementAt(i);
            if (data.ItemCatagory != 5) {
                if (data.mcontent == null) {
                    // timeupdateMore climbs every tick, so a request goes out when it reads 3,
                    // 103, 203 and so on, until mcontent arrives and is copied into the popup.
                    if (data.timeupdateMore % 100 == 3) {
                        if (typeTab == 0) {
                            GlobalService.gI().Item_More_Info((byte) 0, (byte) data.Id);
                        }
                        data.timeupdateMore++;
                    } else {
                        data.timeupdateMore++;
                    }
                } else {
                    mContent = data.mcontent;
                    mcolor = data.mColor;
                    setYCon(data);
                }
            }
        }
    }

    /**
     * Focus returns to the tab bar before the parent handles the rest.
     */
    @Override
    public void backTab() {
        Focus = 0;
        super.backTab();
    }

    /**
     * Runs the action for a command index from buttons or soft keys, then hands the same index to
     * the parent.
     */
    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case -1: {
                // After a pick, back calls GameCanvas.game.Show instead of returning to the tab
                // list.
                if (waitForNewPlay) {
                    GameCanvas.game.Show();
                } else {
                    this.backTab();
                }
                break;
            }
            case 0: {
                // Ignored while a shuffle runs or after it ended, so a second press cannot restart
                // it mid-round.
                if (beginDraw || endDraw) {
                    return;
                }
                beginDraw = true;
                moveCount = 0;
                velocity = 0;

                // Soft keys are cleared so nothing can be pressed during the shuffle.
                if (!GameCanvas.isTouch) {
                    center = null;
                    left = null;
                    right = null;
                }
                setCommand();
                break;
            }
            case 1: {
                if (!waitForNewPlay) {
                    // Mode 1 with the grid index asks to take part with the selected reward; the
                    // tab does not change stage here.
                    GlobalService.gI().request_LotteryItems((byte) 1, (byte) itemIdSelect);
                    if (!GameCanvas.isTouch) {
                        center = cmdStartDraw;
                        left = null;
                        right = null;
                    }
                }
                break;
            }
            case 2: {
                // Mode 0 asks to go back to choosing a reward.
                GlobalService.gI().request_LotteryItems((byte) 0, (byte) 0);
                break;
            }
            case 3: {
                // Hands the cursor glass to update, which treats it like a tap on that glass.
                selectIdx = curSelectPointerIdx;
                if (!GameCanvas.isTouch) {
                    center = cmdContinue;
                    left = cmdRepick;
                    cmdBack.caption = T.close;
                    right = cmdBack;
                }
                break;
            }
            case 4: {
                // Sends the same reward request as command 1 and then resets every round field, so
                // the next round starts from no pick and an unknown lucky glass. posArray and
                // objPosArray keep their shuffled slots.
                GlobalService.gI().request_LotteryItems((byte) 1, (byte) itemIdSelect);
                if (!GameCanvas.isTouch) {
                    center = cmdStartDraw;
                    left = null;
                    right = null;
                }
                waitForNewPlay = false;
                beginDraw = false;
                endDraw = false;
                moveDone = true;
                isWin = false;
                moveCount = 0;
                selectIdx = -1;
                curSelectPointerIdx = -1;
                selectNumber = -1;
                luckyNumber = -1;
                itemVel = 1.0f;
                rewardPos = new Vector2(xBegin + wblack / 2, yBegin + hblack / 2);
                break;
            }
        }
        // The parent also sees the index, including the back command.
        super.commandPointer(index, subIndex);
    }

    @Override
    public void commandTab(int index, int subIndex) {
        super.commandTab(index, subIndex);
    }

    /**
     * Builds the scroll list for the grid with the sub camera's limit, sets the buttons or soft
     * keys, clears old effects and loads the star image used in the shuffle stage.
     */
    @Override
    public void init() {
        list = new ListNew(xBegin, yBegin, wblack, hblack, 0, 0, MainScreen.cameraSub.yLimit);
        setCommand();
        if (!GameCanvas.isTouch) {
            center = cmdGetItem;
            right = cmdBack;
        }
        vecEffEnd.removeAllElements();
        imgStarRebuild = mImage.createImage("/interface/rebuild.img");
    }

    @Override
    public void paint(mGraphics g) {
        switch (sectionType) {
            case SECTION_CHOOSE_REWARD: {
                paintChooseRewardSection(g);
                break;
            }
            case SECTION_LOTTERY_DRAWING: {
                paintDrawingSection(g);
                break;
            }
        }
    }

    /**
     * Builds the popup for the grid item at itemIdSelect: name, colour, content lines and where to
     * place the popup. An index out of range is clamped to the last item and timePaintInfo is
     * reset, so the popup is tried again.
     */
    @Override
    public void setPaintInfo() {
        mVector vec = vecRewardList;
        mContent = null;
        mSubContent = null;
        mPlusContent = null;
        if (this.itemIdSelect < vec.size() && this.itemIdSelect >= 0) {
            Item item = (Item) vec.elementAt(this.itemIdSelect);
            // An item without a name yet resets the timer, so the popup is built again later.
            if (item.setNameNull()) {
                MainTabNew.timePaintInfo = 0;
                return;
            }
            // Category 9 items are pets; MsgDialog.pet receives the item for the pet popup.
            if (item.ItemCatagory == 9) {
                MsgDialog.pet = (PetItem) item;
                isPet = true;
            } else {
                isPet = false;
            }
            name = item.itemName;
            colorName = item.colorNameItem;
            if (item.ItemCatagory == 3 || typeTab == 8) {
                mPlusContent = item.mPlusContent;
                mPlusColor = item.mPlusColor;
            }
            listContent = null;
            // With a side panel the text goes there, scrolling when it does not fit. Example:
            // hText 15 and 10 lines give 150; if hMaxContent is 120 the scroll limit is 30.
            if (MainTabNew.longwidth > 0) {
                int num = 1;
                mContent = item.mcontent;
                mcolor = item.mColor;
                if (item.mcontent != null) {
                    num += mContent.length;
                }
                if (item.mPlusContent != null) {
                    num += item.mPlusContent.length;
                }
                if (GameCanvas.hText * num > hMaxContent) {
                    listContent = new ListNew(MainTabNew.xlongwidth, MainTabNew.ylongwidth, MainTabNew.longwidth, hMaxContent, 0, 0, num * GameCanvas.hText - hMaxContent);
                } else if (GameCanvas.isTouch) {
                    listContent = new ListNew(MainTabNew.xlongwidth, MainTabNew.ylongwidth, MainTabNew.longwidth, hMaxContent, 0, 0, 0);
                }
            } else {
                wContent = item.sizeW;
                setYCon(item);
                // Columns 0 and 1 start the popup at the cell centre, columns 2 to 4 centre it on
                // the cell and column 5 ends it at the cell centre, so it stays inside the grid.
                if (this.itemIdSelect % numW < 2) {
                    xCon = xBegin + wOneItem / 2 + (this.itemIdSelect % numW) * wOneItem;
                } else if (this.itemIdSelect % numW < 5) {
                    xCon = xBegin + wOneItem / 2 + (this.itemIdSelect % numW) * wOneItem - wContent / 2;
                } else {
                    xCon = xBegin + wOneItem / 2 + (this.itemIdSelect % numW) * wOneItem - wContent;
                }
            }
        } else {
            // Only an index past the end is clamped; a negative one keeps its value.
            if (this.itemIdSelect > vec.size() - 1) {
                this.itemIdSelect = vec.size() - 1;
            }
            MainTabNew.timePaintInfo = 0;
        }
    }

    /**
     * Puts the popup below the selected cell when its row is in the upper half of the visible
     * rows, else above it. Both cases are held inside the screen, and a scroll list is made when
     * the text is taller than hMaxContent - hcmd.
     */
    public void setYCon(Item item) {
        int yMin = 0;
        // yMin is how many rows the camera has scrolled past, so the half-screen test uses visible
        // rows rather than grid rows.
        if (GameScreen.cameraSub.yCam > 0) {
            yMin = GameScreen.cameraSub.yCam / wOneItem;
        }
        mContent = item.mcontent;
        mcolor = item.mColor;
        int num = 1;
        if (item.mcontent != null) {
            num += mContent.length;
        }
        if (item.mPlusContent != null) {
            num += item.mPlusContent.length;
        }
        if (itemIdSelect / numW < numHPaint / 2 + yMin) {
            yCon = (yBegin + (itemIdSelect / numW + 1) * wOneItem + 2);
            // Bottom edge is held above the command bar by moving the popup up as far as its
            // height of num + 1 lines needs.
            if (yCon - GameScreen.cameraSub.yCam + GameCanvas.hText * (num + 1)
                    > GameCanvas.h - (GameCanvas.hCommand - 5)) {
                yCon = GameCanvas.h - (GameCanvas.hCommand - 5) - ((num + 1) * GameCanvas.hText - GameScreen.cameraSub.yCam);
            }
        } else {
            // Above the cell the popup ends 7 pixels over the row; it is held at least 6 pixels
            // below the top of the view.
            yCon = (yBegin + (itemIdSelect / numW) * wOneItem - 7 - GameCanvas.hText * num - GameScreen.cameraSub.yCam);
            if (yCon - GameScreen.cameraSub.yCam < 6) {
                yCon = 6 + GameScreen.cameraSub.yCam;
            }
        }

        if (GameCanvas.hText * (num + 1) > hMaxContent - hcmd) {
            listContent = new ListNew(xCon, yCon, wContent, hMaxContent, 0, 0, (num + 1) * GameCanvas.hText - (hMaxContent - hcmd));
        }
    }

    /**
     * Advances the tab each tick: in the grid stage it scrolls and refreshes the popup; in the
     * shuffle stage it runs the pick effects, handles a pick, flies the reward to its glass and
     * moves the glasses pair by pair.
     */
    @Override
    public void update() {
        try {
            if (sectionType == SECTION_CHOOSE_REWARD) {
                if (MainTabNew.Focus == 1) {
                    {
                        if (listContent != null) {
                            listContent.moveCamera();
                        }
                        if (GameCanvas.isTouch) {
                            list.moveCamera();
                        } else {
                            GameScreen.cameraSub.UpdateCamera();
                        }
                        mVector vec = vecRewardList;
                        // An empty reward list hands focus back to the tab bar.
                        if (vec.size() == 0) {
                            MainTabNew.Focus = 0;
                        } else {
                            updateContent(vec, itemIdSelect);
                        }
                    }
                } else {
                    // Without focus the popup timer stays at 0, so the popup waits again after
                    // focus returns.
                    MainTabNew.timePaintInfo = 0;
                }
            } else if (sectionType == SECTION_LOTTERY_DRAWING) {
                for (int i = 0; i < vecEffEnd.size(); i++) {
                    MainEffect eff = (MainEffect) vecEffEnd.elementAt(i);
                    eff.update();
                    if (eff.isStop) {
                        vecEffEnd.removeElement(eff);
                    }
                }
                // A pick from a tap or the select command: play the effect on that slot, send mode
                // 2 with the slot, keep it in selectNumber and switch the buttons to repick and
                // continue.
                if (selectIdx > -1) {
                    EffectEnd eff = new EffectEnd(34, (int) fixPosArray[selectIdx].x, (int) fixPosArray[selectIdx].y);
                    vecEffEnd.addElement(eff);
                    GlobalService.gI().request_LotteryItems((byte) 2, (byte) selectIdx);
                    selectNumber = selectIdx;
                    selectIdx = -1;
                    endDraw = false;
                    waitForNewPlay = true;
                    setCommand();
                }
                // Reward flight: the icon moves along the normalized vector between it and the
                // lucky slot, its speed rising by 0.5 per tick, until within 20 pixels. After five
                // ticks itemVel is 3.5.
                if (!isReady) {
                    // luckyNumber must already be set; a value of -1 throws here into the catch at
                    // the end.
                    Vector2 direction = Vector2.substract(rewardPos, posArray[luckyNumber]);
                    direction.normalize();
                    itemVel += 0.5f;
                    rewardPos.add(direction.x * itemVel, direction.y * itemVel);
                    if (atDestination(rewardPos, posArray[luckyNumber])) {
                        luckyNumber = -1;
                        isReady = true;
                    }
                }
                // The swap that sets moveCount to 30 ends the shuffle on the next tick.
                if (moveCount >= MAX_MOVE_COUNT) {
                    beginDraw = false;
                }
                if (beginDraw) {
                    // Pending taps are dropped while glasses move, so none can be picked
                    // mid-shuffle.
                    GameCanvas.isPointerSelect = false;
                    if (moveDone) {
                        int numberMoveObj = 0;
                        // Up to swap 16 one pair moves; later each step picks two or four glasses
                        // with even odds.
                        if (moveCount > MAX_VELO) {
                            numberMoveObj = CRes.random(0, 2) == 0 ? 2 : 4;
                        } else {
                            numberMoveObj = 2;
                        }
                        // pick distinct random glass indices to swap
                        for (int i = 0; i < numberMoveObj; i++) {
                            boolean check = false;
                            int idx = CRes.random(0, 5);
                            for (int j = 0; j < ranIdx.length; j++) {
                                if (idx == ranIdx[j]) {
                                    check = true;
                                }
                            }
                            // A repeated index is thrown away and the same slot is drawn again, so
                            // the indices in one step are distinct.
                            if (!check) {
                                ranIdx[i] = idx;
                            } else {
                                --i;
                            }
                        }
                        // The two glasses of a pair get opposite unit vectors and travel toward
                        // each other at the same speed.
                        moveVec1 = Vector2.substract(objPosArray[ranIdx[0]], objPosArray[ranIdx[1]]);
                        moveVec2 = Vector2.substract(objPosArray[ranIdx[1]], objPosArray[ranIdx[0]]);
                        moveVec1.normalize();
                        moveVec2.normalize();
                        if (ranIdx[2] > -1 && ranIdx[3] > -1) {
                            moveVec3 = Vector2.substract(objPosArray[ranIdx[2]], objPosArray[ranIdx[3]]);
                            moveVec4 = Vector2.substract(objPosArray[ranIdx[3]], objPosArray[ranIdx[2]]);
                            moveVec3.normalize();
                            moveVec4.normalize();
                        }
                        moveDone = false;
                        // Each swap starts at min(moveCount, 16): swap 0 starts at 0, swap 5 at 5,
                        // and from swap 16 on at full speed.
                        velocity = moveCount < MAX_VELO ? moveCount : MAX_VELO;
                    } else {
                        // Speed is raised before moving, so with acceleration 1 the glasses of
                        // swap 5 move 6, 7, 8 pixels per tick until capped at 16.
                        if (velocity < MAX_VELO) {
                            velocity += acceleration;
                        }
                        objPosArray[ranIdx[0]].add(moveVec1.x * velocity, moveVec1.y * velocity);
                        objPosArray[ranIdx[1]].add(moveVec2.x * velocity, moveVec2.y * velocity);
                        if (ranIdx[2] > -1 && ranIdx[3] > -1) {
                            objPosArray[ranIdx[2]].add(moveVec3.x * velocity, moveVec3.y * velocity);
                            objPosArray[ranIdx[3]].add(moveVec4.x * velocity, moveVec4.y * velocity);
                        }
                        // Only the first glass is tested; when it nears the other glass's slot
                        // both glasses of every moving pair are snapped to the swapped slots,
                        // whether or not the second pair had arrived.
                        if (atDestination(objPosArray[ranIdx[0]], posArray[ranIdx[1]])) {
                            // objPosArray is set from the old posArray values first and posArray
                            // then copies from it; reversing the order would read slots already
                            // overwritten.
                            objPosArray[ranIdx[0]].set(posArray[ranIdx[1]]);
                            objPosArray[ranIdx[1]].set(posArray[ranIdx[0]]);
                            posArray[ranIdx[0]].set(objPosArray[ranIdx[0]]);
                            posArray[ranIdx[1]].set(objPosArray[ranIdx[1]]);
                            if (ranIdx[2] > -1 && ranIdx[3] > -1) {
                                objPosArray[ranIdx[2]].set(posArray[ranIdx[3]]);
                                objPosArray[ranIdx[3]].set(posArray[ranIdx[2]]);
                                posArray[ranIdx[2]].set(objPosArray[ranIdx[2]]);
                                posArray[ranIdx[3]].set(objPosArray[ranIdx[3]]);
                            }
                            // At the last swap the shuffle ends: picking is unlocked, the key
                            // cursor starts on glass 0 and the soft key becomes the glass select.
                            if (moveCount == (MAX_MOVE_COUNT - 1)) {
                                endDraw = true;
                                curSelectPointerIdx = 0;
                                if (!GameCanvas.isTouch) {
                                    center = cmdSelectGlass;
                                }
                            }
                            moveDone = true;
                            moveCount++;
                            // ranIdx goes back to -1 so the next step's duplicate check and the
                            // second-pair test start empty.
                            for (int i = 0; i < ranIdx.length; i++) {
                                ranIdx[i] = -1;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns taps into picks: in the shuffle stage a tap on a glass's fixed slot sets selectIdx
     * once the shuffle has ended; in the grid stage taps scroll the popup or the grid, or select
     * the tapped cell.
     */
    @Override
    public void updatePointer() {
        if (sectionType == SECTION_LOTTERY_DRAWING) {
            int wImg = mImage.getImageWidth(imgGlass.image);
            int hImg = mImage.getImageHeight(imgGlass.image);
            if (endDraw) {
                for (int i = 0; i < posArray.length; i++) {
                    // Hit box is the glass image's size centred on the fixed slot; the first glass
                    // found wins.
                    if (GameCanvas.isPointSelect((int) fixPosArray[i].x - wImg / 2, (int) fixPosArray[i].y - hImg / 2, wImg, hImg)) {
                        selectIdx = i;
                        GameCanvas.isPointerSelect = false;
                        break;
                    }
                }
            }
        } else if (sectionType == SECTION_CHOOSE_REWARD) {
            boolean isContent = false;
            // A tap inside the popup scroll area scrolls the popup and keeps the tap from
            // scrolling or selecting in the grid.
            if (listContent != null && GameCanvas.isPoint(listContent.x, listContent.y, listContent.maxW, listContent.maxH)) {
                listContent.update_Pos_UP_DOWN();
                isContent = true;
            }
            if (GameCanvas.isTouch && !isContent) {
                list.update_Pos_UP_DOWN();
                // The grid list drives the sub camera, so paint and the cell calculation use its
                // scroll offset.
                MainScreen.cameraSub.yCam = list.cmx;
            }
            if (GameCanvas.isPointSelect(xBegin, yBegin, numW * wOneItem, hblack - wOne5 / 2) && !isContent) {
                // Example: wOneItem 24, px - xBegin 70 and py - yBegin + yCam 50 give column 2 and
                // row 2, so idx is 2 + 2 * 6 = 14.
                int idx = (GameCanvas.px - xBegin) / wOneItem + ((GameCanvas.py - yBegin + GameScreen.cameraSub.yCam) / wOneItem) * numW;
                if (idx >= 0 && idx < vecRewardList.size()) {
                    GameCanvas.isPointerSelect = false;
                    MainTabNew.timePaintInfo = 0;
                    itemIdSelect = idx;
                    if (MainTabNew.Focus != 1) {
                        MainTabNew.Focus = 1;
                    }
                } else {
                    // A tap on an empty cell clears the selection and the popup.
                    MainTabNew.timePaintInfo = 0;
                    itemIdSelect = -1;
                }
            }
        }
        // Touch buttons respond only with focus or a side panel and with no menu or dialog open,
        // the same rule that decides whether they are painted.
        if (vecListCmd != null && !GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null && (MainTabNew.Focus == 1 || MainTabNew.longwidth > 0)) {
            for (int i = 0; i < vecListCmd.size(); i++) {
                iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                cmd.updatePointer();
            }
        }
        super.updatePointer();
    }

    /**
     * Handles held keys while the tab has focus: in the shuffle stage left and right move the
     * glass cursor; in the grid stage they move the selection, or scroll the popup text when it
     * has its own list.
     */
    @Override
    public void updatekey() {
        mVector vec = vecRewardList;
        if (MainTabNew.Focus == 1) {
            int pos = itemIdSelect;
            if (sectionType == SECTION_LOTTERY_DRAWING) {
                if (endDraw) {
                    // Cursor wraps: left from 0 goes to 4, right from 4 goes to 0. Each hold is
                    // cleared so one press moves one step.
                    if (GameCanvas.keyMyHold[4]) {
                        curSelectPointerIdx--;
                        if (curSelectPointerIdx < 0) {
                            curSelectPointerIdx = 4;
                        }
                        GameCanvas.clearKeyHold(4);
                    } else if (GameCanvas.keyMyHold[6]) {
                        curSelectPointerIdx++;
                        if (curSelectPointerIdx > 4) {
                            curSelectPointerIdx = 0;
                        }
                        GameCanvas.clearKeyHold(6);
                    }
                }
            } else {
                boolean isPos = false;
                // Without a popup list, up and down move a whole row by numW.
                if (listContent == null) {
                    if (GameCanvas.keyMyHold[2]) {
                        itemIdSelect -= numW;
                        isPos = true;
                        GameCanvas.clearKeyHold(2);
                    } else if (GameCanvas.keyMyHold[8]) {
                        itemIdSelect += numW;
                        isPos = true;
                        GameCanvas.clearKeyHold(8);
                    }
                } else {
                    // With a popup list, up and down scroll its text one line at a time, within 0
                    // and cmxLim.
                    if (GameCanvas.keyMyHold[2]) {
                        if (listContent.cmtoX > 0) {
                            listContent.cmtoX -= GameCanvas.hText;
                        } else {
                            listContent.cmtoX = 0;
                        }
                        GameCanvas.clearKeyHold(2);
                    } else if (GameCanvas.keyMyHold[8]) {
                        if (listContent.cmtoX < listContent.cmxLim) {
                            listContent.cmtoX += GameCanvas.hText;
                        } else {
                            listContent.cmtoX = listContent.cmxLim;
                        }
                        GameCanvas.clearKeyHold(8);
                    }
                }
                // Left on column 0 gives focus back to the tab bar instead of moving.
                if (GameCanvas.keyMyHold[4]) {
                    if (this.itemIdSelect % numW == 0) {
                        MainTabNew.Focus = 0;
                    } else {
                        this.itemIdSelect--;
                    }
                    isPos = true;
                    GameCanvas.clearKeyHold(4);
                } else if (GameCanvas.keyMyHold[6]) {
                    this.itemIdSelect++;
                    isPos = true;
                    GameCanvas.clearKeyHold(6);
                }
                // Any move drops the popup list and passes the index through resetSelect with the
                // last valid index.
                if (isPos) {
                    listContent = null;
                    itemIdSelect = resetSelect(itemIdSelect, vec.size() - 1, false);
                    TabScreenNew.timeRepaint = 10;
                }
                // A changed selection scrolls the camera so the row above the selected one is at
                // the top, and restarts the popup delay.
                if (pos != itemIdSelect) {
                    GameScreen.cameraSub.moveCamera(0, ((itemIdSelect / numW) - 1) * wOneItem);
                    MainTabNew.timePaintInfo = 0;
                }
            }
        }
        super.updatekey();
    }
}
