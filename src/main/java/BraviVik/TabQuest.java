/*
 * Shows the player's quests as a tab with two sub-tabs: quests in progress (main quests, then side
 * quests) and finished quests. Below the list is a "view map" row, and a side panel shows details
 * of the selected in-progress quest. Key and pointer handlers move idSelect and tabSelect.
 * resetTab then recounts the rows and sets the scroll limit of the shared MainScreen.cameraSub,
 * and setPaint rebuilds the detail text through QuestSelect. paint lays rows out HQuest apart, and
 * updatePointer turns a touch y back into an index with the same spacing and camera offset, so the
 * two must change together. Commands come back through commandPointer by index: back, open map,
 * read, ask to cancel, confirm cancel.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.CatalogyMonster;
import GameObjects.MainMonster;
import GameObjects.MainQuest;

import GameScreen.MainScreen;
import GameScreen.MapScr;
import GameScreen.PaintInfoGameScreen;
import GameScreen.SelectCharScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import netcommand.global.GlobalService;

public class TabQuest extends MainTabNew {
    /**
     * Names for item-type quest targets, indexed by the values in mIdQuest; while null, item
     * targets are shown without a name.
     */
    public static String[] nameItemQuest;
    /**
     * Scroll limit from resetTab: rows * HQuest - hblack + 5, clamped at 0.
     */
    int hmax;
    /**
     * Selected row. In the in-progress tab it spans the main list and then the side list; a value
     * equal to maxSize selects the view-map row.
     */
    int idSelect;
    /**
     * Number of selectable quests in the current sub-tab, set by resetTab.
     */
    int maxSize;
    /**
     * In-progress quest whose details are shown, set by setPaint (always null on the finished
     * tab); cases 2 and 3 of commandPointer act on it.
     */
    MainQuest questCurrent;
    /**
     * Width of each sub-tab header, set in resetTab to three wOneItem.
     */
    int wMainTab;

    /**
     * Screen position of the view-map button, stored by paint and hit-tested by updatePointer.
     */
    int xMap;
    /**
     * X of the focused header, stored by paint.
     */
    int xselect;
    int yMap;


    Scroll scr = new Scroll();
    /**
     * 0 shows quests in progress, 1 shows finished quests.
     */
    int tabSelect = 0;
    /**
     * Horizontal offset that centers the two headers inside wblack.
     */
    int xdich;
    /**
     * Commands drawn and updated over the detail panel; setPaint empties and refills it.
     */
    mVector vecListCmd = new mVector("TabQuest vecListCmd");

    /**
     * Drag state: isTran is set on the first move of a drag, and yCambegin keeps the camera y at
     * that moment.
     */
    boolean isTran = false;
    int yCambegin = 0;

    static TabQuest me;
    /**
     * Row height: the text height, or the command height on touch screens so rows are easier to
     * hit.
     */
    int HQuest;
    /**
     * The second argument of each command is the index that commandPointer switches on.
     */
    iCommand cmdView;
    iCommand cmdRead;
    iCommand cmdBack;
    iCommand cmdCancle;

    public TabQuest(String caption) {
        typeTab = 4;
        me = this;
        nameTab = "";
        HQuest = GameCanvas.hText;
        if (GameCanvas.isTouch) {
            HQuest = GameCanvas.hCommand;
        }
        // List area origin; paint and updatePointer both measure rows from xBegin/yBegin.
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        init();

        cmdView = new iCommand(T.view, 0, this);
        cmdRead = new iCommand(T.read, 1, this);
        cmdBack = new iCommand(T.back, -1, this);
        cmdCancle = new iCommand(T.cancel, 2, this);

        // The cancel button is centered under the detail panel, 15 px above its bottom edge, or 10
        // px with the other button frame in the 320 layout.
        int dlCancle = (ylongwidth + hSmall);
        cmdCancle.setPos(longwidth / 2 + xlongwidth, dlCancle - 15, null, cmdCancle.caption);

        if (is320) {
            cmdCancle.setPos(cmdCancle.xCmd, dlCancle - 10, PaintInfoGameScreen.fraButton2, cmdCancle.caption);
        }

        // On touch screens the back command is labeled as close.
        if (GameCanvas.isTouch) {
            cmdBack.caption = T.close;
        }
    }

    private void paintRong(mGraphics g, int xeGui, int yeGui) {
        mFont.tahoma_7_white.drawString(g, T.khongconhiemvu, xeGui, yeGui, 2, false);
    }

    /**
     * Maps idSelect to an in-progress quest: indices below the main count come from the main list,
     * and the rest come from the side list shifted by that count. For example, with 2 main and 3
     * side quests, idSelect 3 gives side quest 1. Out-of-range values, including the view-map
     * index, give null. The returned quest's strShowDialog is rebuilt from strShortDetail on every
     * call, so calling again does not pile up text.
     */
    public MainQuest QuestSelect() {
        int size = MainQuest.vecQuestDoing_Main.size();
        if (idSelect < 0 || idSelect >= size + MainQuest.vecQuestDoing_Sub.size()) {
            return null;
        }
        if (idSelect < size) {
            MainQuest select = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(idSelect);
            select.strShowDialog = select.strShortDetail;
            // Item (0) and monster (1) quests get one progress line per target.
            if (select.typeQuest == 0 || select.typeQuest == 1) {
                select.strShowDialog = select.strShowDialog + "\n " + T.mucdohoanthanh;
                for (int z = 0; z < select.mIdQuest.length; z++) {
                    String nameItem;
                    CatalogyMonster cm;
                    if (select.typeQuest == 1) {
                        cm = MainMonster.getCatalogyMonster(select.mIdQuest[z]);
                        // Monster name from the catalog, or empty when no entry is found.
                        nameItem = cm != null ? cm.name : "";
                    } else {
                        nameItem = nameItemQuest != null ? nameItemQuest[select.mIdQuest[z]] : "";
                    }
                    // For example, name "Wolf", got 3 of 10 adds "\n Wolf: 3/10"; an empty name
                    // adds "\n 3/10".
                    select.strShowDialog = select.strShowDialog + "\n " + nameItem + (nameItem.equals("") ? "" : ": ") + select.mQuestGot[z] + "/" + select.mtotalQuest[z];
                }
            }
            return select;
        }
        // Past the main list, the index is shifted into the side list.
        MainQuest questSelect = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(idSelect - size);
        questSelect.strShowDialog = questSelect.strShortDetail;
        if (questSelect.typeQuest == 0 || questSelect.typeQuest == 1) {
            questSelect.strShowDialog = questSelect.strShowDialog + "\n " + T.mucdohoanthanh;
            for (int z = 0; z < questSelect.mIdQuest.length; z++) {
                String nameItem;
                CatalogyMonster cm;
                if (questSelect.typeQuest == 1) {
                    // Same progress lines as the main branch; the catalog is looked up twice here.
                    if (MainMonster.getCatalogyMonster(questSelect.mIdQuest[z]) != null) {
                        cm = MainMonster.getCatalogyMonster(questSelect.mIdQuest[z]);
                        nameItem = cm != null ? cm.name : "";
                    } else {
                        nameItem = "";
                    }
                } else {
                    nameItem = nameItemQuest != null ? nameItemQuest[questSelect.mIdQuest[z]] : "";
                }
                questSelect.strShowDialog = questSelect.strShowDialog + "\n " + nameItem + (nameItem.equals("") ? "" : ": ") + questSelect.mQuestGot[z] + "/" + questSelect.mtotalQuest[z];
            }
        }
        return questSelect;
    }

    @Override
    public void backTab() {
        // Leaving the tab puts focus back on the headers and selects the first row.
        Focus = 0;
        idSelect = 0;
        super.backTab();
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case -1:
                backTab();
                break;
            case 0:
                MapScr.gI().Show();
                break;
            // Opens the read dialog only while a quest is selected; on the view-map row nothing
            // happens.
            case 1:
                MainQuest quest = QuestSelect();
                if (quest != null) {
                    GameCanvas.start_Quest_DialogRead(quest);
                    break;
                }
                break;
            case 2:
                // Returning here skips super.commandPointer when no quest is shown.
                if (questCurrent == null) {
                    return;
                }
                // The confirmation dialog's command carries index 3, which comes back to this
                // method as the next case.
                GameCanvas.start_Left_Dialog(T.hoihuyQuest + questCurrent.name, new iCommand(T.cancel, 3, this));
                break;
            case 3:
                if (questCurrent == null) {
                    return;
                }
                // Cancel request: the quest id, 1 for a side quest or 0 for a main quest, and
                // action 2. The list is then recounted with the camera reset, and the confirmation
                // is closed.
                GlobalService.gI().quest((short) questCurrent.ID, (byte) (!questCurrent.isMain ? 1 : 0), (byte) 2);
                mSystem.println("huy nhiem vu ");
                resetTab(true);
                GameCanvas.end_Dialog();
                break;
        }
        super.commandPointer(index, subIndex);
    }

    @Override
    public void init() {
        // resetTab must run first because it sets wMainTab, which xdich needs; for example, wblack
        // 180 and wMainTab 60 give xdich 30.
        resetTab(true);
        xdich = (wblack - wMainTab * 2) / 2;
        // Without touch, the right soft key acts as back.
        if (!GameCanvas.isTouch) {
            right = cmdBack;
        }
        // Clears the detail panel so nothing is drawn until setPaint fills it.
        name = null;
        mContent = null;
        mPlusContent = null;
        questCurrent = null;
        listContent = null;
        super.init();
    }

    @Override
    public void paint(mGraphics g) {
        // Header geometry must match the hit tests in updatePointer.
        int xbegin = xTab + wOneItem + wOne5 * 3 + xdich;
        int ybegin = yTab + (GameCanvas.h / 5) + wOne5;
        // The other header is drawn plain. On the finished tab, the focused header moves one
        // header width to the right.
        if (tabSelect == 0) {
            paintTabBig(g, xbegin + wMainTab, ybegin - 1, wMainTab);
            mFont.tahoma_7_white.drawString(g, T.mQuest[1], xbegin + wMainTab + wMainTab / 2, ybegin + wOneItem / 2 - 7, 2, false);
        } else {
            paintTabBig(g, xbegin, ybegin - 1, wMainTab);
            mFont.tahoma_7_white.drawString(g, T.mQuest[0], xbegin + wMainTab / 2, ybegin + wOneItem / 2 - 7, 2, false);
            xbegin += wMainTab;
        }
        xselect = xbegin;
        paintTabFocus(g, xselect, ybegin - 1, wMainTab);
        // The selected header's label is bold while focus is in the list.
        mFont font = Focus == 0 ? mFont.tahoma_7_white : mFont.tahoma_7b_white;
        font.drawString(g, T.mQuest[tabSelect], xselect + wMainTab / 2, ybegin + wOneItem / 2 - 7, 2, false);
        // The list is clipped to the black area and shifted up by the camera's yCam to scroll.
        g.setClip(xBegin, yBegin, wblack, hblack);
        g.translate(0, -MainScreen.cameraSub.yCam);
        int yStart = yBegin + 4;
        int xStart = xBegin + 4;
        // Counts selectable rows as they are drawn; after the list it equals maxSize, which is the
        // view-map row's index.
        int count = 0;
        // An empty list shows the no-quest message and reserves one row.
        if (maxSize == 0) {
            paintRong(g, xStart + (wblack / 2) - 4, yStart + wOne5);
            yStart += HQuest;
        } else if (tabSelect == 1) {
            for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
                if (Focus == 1 && idSelect == i) {
                    // The cursor arrow sways left by gameTick % 3, that is 0 to 2 px.
                    g.drawRegion(AvMain.imgSelect, 0, 0, 12, 16, 4, xStart - GameCanvas.gameTick % 3, yStart, 0, true);
                }
                MainQuest QuestSelect = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
                mFont.tahoma_7b_white.drawString(g, QuestSelect.name, xStart + 18, yStart, 0, true);
                // The selected finished quest expands its help lines under its name, each hText
                // tall; resetTab and updatekey count the same lines.
                if (Focus == 1 && idSelect == i) {
                    for (int j = 0; j < QuestSelect.mstrHelp.length; j++) {
                        yStart += GameCanvas.hText;
                        mFont.tahoma_7_white.drawString(g, QuestSelect.mstrHelp[j], xStart + 25, yStart, 0, true);
                    }
                }
                yStart += HQuest;
                count++;
            }
        } else {
            if (MainQuest.vecQuestDoing_Main.size() > 0) {
                Font3dWhite(g, T.mainQuest, xStart, yStart, 0);
                yStart += HQuest;
                // Main quests take indices from 0, and side quests carry on from the main count.
                count = 0;
                for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
                    if (Focus == 1 && idSelect == count) {
                        g.drawRegion(SelectCharScreen.imgSelect, 0, 0, 12, 16, 4, xStart - GameCanvas.gameTick % 3, yStart, 0, false);
                    }
                    MainQuest quest1 = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);
                    mFont.tahoma_7b_white.drawString(g, quest1.name, xStart + 18, yStart, 0, false);
                    yStart += HQuest;
                    count++;
                }
            } else {
                count = 0;
            }
            if (MainQuest.vecQuestDoing_Sub.size() > 0) {
                Font3dWhite(g, T.subQuest, xStart, yStart, 0);
                yStart += HQuest;
                for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
                    MainQuest quest2 = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
                    if (Focus == 1 && idSelect == count) {
                        g.drawRegion(SelectCharScreen.imgSelect, 0, 0, 12, 16, 4, xStart - GameCanvas.gameTick % 3, yStart, 0, false);
                    }
                    mFont.tahoma_7b_white.drawString(g, quest2.name, xStart + 18, yStart, 0, false);
                    yStart += HQuest;
                    count++;
                }
            }
        }
        // Half a row of gap before the view-map button.
        yStart += HQuest / 2;

        // The highlight shows when idSelect points one past the last quest, at the view-map row.
        if (Focus == 1 && idSelect == count) {
            g.setColor(color[3]);
            g.fillRect(xBegin + (wblack / 2) - 49, yStart - 1, 98, 18, false);
        }
        // The button is 96 px wide and centered, tiled from four 24 px slices.
        xMap = xBegin + (wblack / 2) - 48;
        yMap = yStart;
        if (GameCanvas.lowGraphic) {
            MainTabNew.paintRectLowGraphic(g, xMap, yMap, 96, 16, 4);
        } else {
            for (int i = 0; i < 4; i++) {
                g.drawRegion(MainTabNew.imgTab[8], 0, 0, 24, 16, 0, xMap + 24 * i, yMap, 0, false);
            }
        }
        mFont.tahoma_7_white.drawString(g, T.viewMap, xBegin + (wblack / 2), yStart + 2, 2, false);
        // The detail panel needs side width and a selected quest shown by setPaint.
        if (longwidth > 0) {
            if (Focus == 1 && name != null) {
                paintInfoQuest(g);
                if (vecListCmd != null) {
                    for (int z = 0; z < vecListCmd.size(); z++) {
                        iCommand cm = (iCommand) vecListCmd.elementAt(z);
                        cm.paint(g, cm.xCmd, cm.yCmd);
                    }
                }
            }
        }
        g.endClip();
    }

    /**
     * Draws the selected quest's title, then its content lines in a clipped, scrollable area below
     * the title.
     */
    public void paintInfoQuest(mGraphics g) {
        TabScreenNew.timeRepaint = 10;
        GameCanvas.resetTrans(g);
        int xtem1 = xlongwidth;
        int ytem1 = ylongwidth;
        paintNameItem(g, longwidth / 2 + xtem1, ytem1 + wOneItem / 2 - 5, longwidth, name, colorName);
        g.setClip(xtem1 + 1, ytem1 + 1, longwidth - 2, hSmall - 2);
        g.saveCanvas();
        g.ClipRec(xtem1, ytem1 + wOneItem + 2 - GameCanvas.hText + (wOneItem - GameCanvas.hText + GameCanvas.hText / 4), longwidth, hMaxContent - wOneItem - 2 - iCommand.hButtonCmd / 2);
        ytem1 += (wOneItem - GameCanvas.hText + GameCanvas.hText / 4);
        GameCanvas.resetTrans(g);
        // Scroll range covers the content lines plus two more, each hText + 2 tall.
        scr.setStyle(mContent.length + 2, GameCanvas.hText + 2, xtem1, ytem1 + wOneItem + 2 - GameCanvas.hText * 2, longwidth, hMaxContent + GameCanvas.hText, true, 1);
        scr.setClip(g, xtem1, ytem1 + wOneItem + 2 - GameCanvas.hText, longwidth, hMaxContent - wOneItem - 2 - iCommand.hButtonCmd / 2);
        if (mContent != null) {
            for (int j = 0; j < mContent.length; j++) {
                if (mContent[j] != null) {
                    mFont font = mcolor != null ? setTextColor(mcolor[j]) : mFont.tahoma_7_white;
                    // Line j is drawn at hText * (j + 1) below the adjusted top.
                    font.drawString(g, mContent[j], xtem1 + 4, ytem1 + 2 + GameCanvas.hText * (j + 1), 0, true);
                    if (mSubContent != null) {
                        // The sub text for the same line goes right after the main text, 9 px past
                        // its width.
                        setTextColor(mSubColor[j]).drawString(g, mSubContent[j], xtem1 + font.getWidth(mContent[j]) + 5 + 4, ytem1 + 2 + GameCanvas.hText * (j + 1), 0, true);
                    }
                }
            }
        }

        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();
        GameCanvas.resetTrans(g);
    }

    /**
     * Tiles the header from 32 px slices: the loop runs wTab / 32 + 1 times, with a left cap, a
     * mirrored right cap placed at wTab - 32, and middle pieces. For example, wTab 96 puts caps at
     * 0 and 64 and middles at 32 and 64.
     */
    public void paintTabBig(mGraphics g, int xbegin, int ybegin, int wTab) {
        if (!GameCanvas.lowGraphic) {
            for (int i = 0; i <= wTab / 32; i++) {
                if (i == 0) {
                    g.drawRegion(imgTab[11], 0, 0, 32, wOneItem - wOne5 + 1, 0, xbegin, ybegin, 0, false);
                } else if (i == wTab / 32) {
                    g.drawRegion(imgTab[11], 0, 0, 32, wOneItem - wOne5 + 1, 2, xbegin + wTab - 32, ybegin, 0, false);
                } else {
                    g.drawRegion(imgTab[10], 0, 0, 32, wOneItem - wOne5 + 1, 0, xbegin + i * 32, ybegin, 0, false);
                }
            }
        } else {
            paintRectLowGraphic(g, xbegin, ybegin, wTab, wOneItem - wOne5 + 1, 3);
        }
    }

    /**
     * Same tiling as paintTabBig, using 32x32 focused-header images.
     */
    public void paintTabFocus(mGraphics g, int xbegin, int ybegin, int wTab) {
        if (!GameCanvas.lowGraphic) {
            for (int i = 0; i <= wTab / 32; i++) {
                if (i == 0) {
                    g.drawImage(imgTab[9], xbegin, ybegin, 0, false);
                } else if (i == wTab / 32) {
                    g.drawRegion(imgTab[9], 0, 0, 32, 32, 2, xbegin + wTab - 32, ybegin, 0, false);
                } else {
                    g.drawImage(imgTab[2], xbegin + i * 32, ybegin, 0, false);

                }
            }
        } else {
            paintRectLowGraphic(g, xbegin, ybegin, wTab, 32, 2);
        }
    }

    /**
     * Recounts maxSize and the rows drawn so the camera limit matches paint.
     */
    public void resetTab(boolean isClearInfo) {
        TabScreenNew.timeRepaint = 10;
        // number of rows shown, used for the scroll limit
        int rows;
        // For example, 2 main and 3 side quests give maxSize 5 and rows 5 + 2 headings + 2 = 9.
        // With HQuest 20 and hblack 150, hmax is 180 - 150 + 5 = 35.
        if (tabSelect == 0) {
            maxSize = MainQuest.vecQuestDoing_Main.size() + MainQuest.vecQuestDoing_Sub.size();
            rows = maxSize;
            if (MainQuest.vecQuestDoing_Main.size() > 0) {
                rows++;
            }
            if (MainQuest.vecQuestDoing_Sub.size() > 0) {
                rows++;
            }
            // The two extra rows cover the gap and the view-map button.
            rows += 2;
        } else {
            maxSize = MainQuest.vecQuestFinish.size();
            // When idSelect is on the view-map row, no help lines are added.
            if (idSelect < maxSize) {
                MainQuest quest = (MainQuest) MainQuest.vecQuestFinish.elementAt(idSelect);
                rows = maxSize + 2;
                rows += quest.mstrHelp.length;
            } else {
                rows = maxSize + 2;
            }
        }
        hmax = rows * HQuest - hblack + 5;
        if (hmax < 0) {
            hmax = 0;
        }
        wMainTab = wOneItem * 3;
        // true resets the whole camera to the top; false only updates the limit and keeps the
        // scroll position.
        if (isClearInfo) {
            MainScreen.cameraSub.setAll(0, hmax, 0, 0);
        } else {
            MainScreen.cameraSub.yLimit = hmax;
        }
    }

    public void setPaint() {
        // Nothing to build without a side panel.
        if (longwidth == 0) {
            return;
        }
        vecListCmd.removeAllElements();
        questCurrent = tabSelect == 0 ? QuestSelect() : null;
        if (questCurrent != null) {
            name = questCurrent.name;
            mContent = mFont.tahoma_7_white.splitFontArray(questCurrent.strShowDialog, longwidth - 8);
            // The scroll height is estimated from the dialog's line count, then clamped at 0.
            int hList = mContent.length * GameCanvas.hText - (hMaxContent - iCommand.hButtonCmd * 2);
            if (hList < 0) {
                hList = 0;
            }
            listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, hList);
            // Touch screens show a cancel button in the panel.
            if (GameCanvas.isTouch) {
                vecListCmd.addElement(cmdCancle);
            }
            mPlusContent = null;
        } else {
            name = null;
            mContent = null;
            mPlusContent = null;
            questCurrent = null;
        }
    }

    @Override
    public void update() {
        ScrollResult rs;
        // Key scrolling for the detail panel, then the list camera moves toward its target.
        rs = scr.updateKey();
        if (!rs.isDowning && rs.isFinish) {
        }
        if (!rs.isFinish) {
            GameCanvas.isKeyPressed(5);
        }
        scr.updatecm();
        MainScreen.cameraSub.UpdateCamera();
        super.update();
    }

    @Override
    public void updatePointer() {
        if (GameCanvas.isPointerSelect) {
            int xbegin = xTab + wOneItem + wOne5 * 3 + xdich;
            int ybegin = yTab + GameCanvas.h / 5 + wOne5;
            // Header hit tests use the same positions as paint; a tap on the current tab only
            // consumes the touch.
            if (GameCanvas.isPoint(xbegin, ybegin, wMainTab, wOneItem - wOne5 + 1)) {
                if (tabSelect != 0) {
                    tabSelect = 0;
                    resetTab(true);
                }
                GameCanvas.isPointerSelect = false;
            } else if (GameCanvas.isPoint(xbegin + wMainTab, ybegin, wMainTab, wOneItem - wOne5 + 1)) {
                if (tabSelect != 1) {
                    tabSelect = 1;
                    resetTab(true);
                }
                GameCanvas.isPointerSelect = false;
            }
        }
        // The button was drawn shifted by the camera, so its hit box is shifted back, with 4 px of
        // margin above and 24 px of height.
        if (GameCanvas.isPointerSelect && GameCanvas.isPoint(xMap, yMap - MainScreen.cameraSub.yCam - 4, 96, 24)) {
            GameCanvas.isPointerSelect = false;
            cmdView.perform();
        }
        if (maxSize > 0) {
            if (GameCanvas.isPointSelect(xBegin, yBegin, wblack, hblack)) {
                int index = 0;
                if (tabSelect == 0) {
                    // The first quest row sits one heading row below the top.
                    int lst = yBegin + 4 + HQuest;
                    index = (GameCanvas.py - lst + MainScreen.cameraSub.yCam) / HQuest;
                    // With both lists shown, the side-list heading takes the row at the main
                    // count. That row maps to -1, and rows after it move down by one. For example,
                    // with 2 main quests, row 2 becomes -1 and row 3 becomes index 2.
                    if (MainQuest.vecQuestDoing_Main.size() > 0 && MainQuest.vecQuestDoing_Sub.size() > 0) {
                        if (index == MainQuest.vecQuestDoing_Main.size()) {
                            index = -1;
                        } else if (index > MainQuest.vecQuestDoing_Main.size()) {
                            index--;
                        }
                    }
                    // The index may equal maxSize, which is the view-map row.
                    if (index > -1 && index <= maxSize) {
                        if (index == idSelect) {
                            // Tapping the selected quest again opens it when there is no side
                            // panel.
                            if (longwidth == 0 && idSelect < maxSize) {
                                cmdRead.perform();
                            }
                        } else {
                            idSelect = index;
                            idSelect = resetSelect(idSelect, maxSize, false);
                        }
                        GameCanvas.isPointerSelect = false;
                    }
                    setPaint();
                } else {
                    // On the finished tab, rows above the selection map directly. Rows below it
                    // are offset by the expanded help lines, using y, the bottom of that text.
                    index = (GameCanvas.py - yBegin + MainScreen.cameraSub.yCam) / HQuest;
                    if (index < idSelect) {
                        idSelect = index;
                    } else if (idSelect < maxSize) {
                        MainQuest quest = (MainQuest) MainQuest.vecQuestFinish.elementAt(idSelect);
                        int y = yBegin + idSelect * HQuest + quest.mstrHelp.length * GameCanvas.hText;
                        if (y < GameCanvas.py + MainScreen.cameraSub.yCam) {
                            index = idSelect + (GameCanvas.py + MainScreen.cameraSub.yCam - y) / HQuest;
                            idSelect = index;
                            idSelect = resetSelect(idSelect, maxSize, false);
                            GameCanvas.isPointerSelect = false;
                        }
                    }
                    setPaint();
                }
            }
            if (GameCanvas.isPointerMove) {
                // A drag inside the list moves the camera target by the finger distance from where
                // the drag began, kept between 0 and yLimit.
                if (hmax > 0 && GameCanvas.pxLast > xBegin && GameCanvas.pxLast < xBegin + wblack && GameCanvas.pyLast > yBegin && GameCanvas.pyLast < yBegin + hblack) {
                    if (!isTran) {
                        isTran = true;
                        yCambegin = MainScreen.cameraSub.yCam;
                    } else {

                        MainScreen.cameraSub.yTo = yCambegin + GameCanvas.pyLast - GameCanvas.py;
                        if (MainScreen.cameraSub.yTo > MainScreen.cameraSub.yLimit) {
                            MainScreen.cameraSub.yTo = MainScreen.cameraSub.yLimit;
                        }
                        if (MainScreen.cameraSub.yTo < 0) {
                            MainScreen.cameraSub.yTo = 0;
                        }
                        TabScreenNew.timeRepaint = 10;
                    }
                }
            } else {
                // Releasing ends the drag so the next one records a new start.
                isTran = false;
                yCambegin = 0;
            }
            if (vecListCmd != null) {
                if (Focus == 1 && name != null) {
                    for (int z = 0; z < vecListCmd.size(); z++) {
                        iCommand cm = (iCommand) vecListCmd.elementAt(z);

                        cm.updatePointer();
                    }
                }
            }
        }
        super.updatePointer();
    }

    @Override
    public void updatekey() {
        if (Focus == 1) {
            int oldUp = idSelect;
            // Keys 2 and 8 move the selection up and down; keys 4 and 6 act as left and right.
            if (GameCanvas.keyMyHold[2]) {
                idSelect--;
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                idSelect++;
                GameCanvas.clearKeyHold(8);
            }
            if (GameCanvas.keyMyHold[4]) {
                // Left on the in-progress tab returns focus to the headers; on the finished tab it
                // switches back to in progress.
                if (tabSelect == 0) {
                    Focus = 0;
                    idSelect = 0;
                } else {
                    tabSelect = 0;
                    resetTab(true);
                }
                GameCanvas.clearKeyHold(4);
            } else if (GameCanvas.keyMyHold[6]) {
                if (tabSelect == 1) {
                    tabSelect = 0;
                    resetTab(true);
                } else {
                    tabSelect = 1;
                    resetTab(true);
                }
                GameCanvas.clearKeyHold(6);
            }
            if (maxSize > 0) {
                idSelect = resetSelect(idSelect, maxSize, true);
            } else {
                idSelect = 0;
            }
            // The detail panel is rebuilt after every key pass.
            setPaint();
            // On the finished tab the center soft key is view map only on the view-map row, and
            // the left key is cleared.
            if (tabSelect == 1) {
                if (!GameCanvas.isTouch) {
                    if (idSelect < maxSize) {
                        if (center != null) {
                            center = null;
                        }
                    } else {

                        if (center != cmdView) {
                            center = cmdView;
                            TabScreenNew.timeRepaint = 10;
                        }
                    }
                    if (left != null) {
                        left = null;
                    }
                }
                if (oldUp != idSelect) {
                    // A new selection changes which help lines are expanded, so the limit is
                    // recounted before the camera is moved to center the row.
                    resetTab(false);
                    if (idSelect == maxSize) {
                        MainScreen.cameraSub.moveCamera(0, MainScreen.cameraSub.yLimit);
                    } else {
                        MainQuest quest = (MainQuest) MainQuest.vecQuestFinish.elementAt(idSelect);
                        MainScreen.cameraSub.moveCamera(0, idSelect * (HQuest) + quest.mstrHelp.length * GameCanvas.hText - hblack / 2);
                    }
                }
            } else {
                if (idSelect < maxSize) {
                    if (!GameCanvas.isTouch) {
                        if (center != cmdRead) {
                            center = cmdRead;
                            TabScreenNew.timeRepaint = 10;
                        }
                        if (oldUp != idSelect) {
                            // Camera target: (idSelect + 2) rows minus half the area. For example,
                            // idSelect 3, HQuest 20 and hblack 150 give 25.
                            MainScreen.cameraSub.moveCamera(0, (idSelect + 2) * (HQuest) - hblack / 2);
                        }
                    }
                } else {
                    // On the view-map row, the center key becomes view map and the camera scrolls
                    // to the bottom.
                    if (center != cmdView) {
                        if (!GameCanvas.isTouch) {
                            center = cmdView;
                            TabScreenNew.timeRepaint = 10;
                            if (oldUp != idSelect) {
                                MainScreen.cameraSub.moveCamera(0, MainScreen.cameraSub.yLimit);
                            }
                            if (left != null) {
                                left = null;
                            }
                        }
                    }
                }
            }
        }
        super.updatekey();
    }
}
