/*
 * Runs one tab of an item workshop screen in one of seven modes, chosen by typeRebuild. These are
 * the tier upgrade flow (TYPE_REBUILD), moving tiers between two items (TYPE_REPLACE_PLUS),
 * creating or upgrading a wing, three gem modes that call KhamNgoc with an item and gem ids, and a
 * mixed-material mode (TYPE_ANY) that calls Hop_rac. The constructor lays out slot centres in
 * posMaterial, init fills the soft keys or the touch button list, and commandPointer turns presses
 * into GlobalService calls. Each frame, update steps the mode's animation state machine, driven by
 * the shared isBeginEff and isNextRebuild, adds effects to the shared vecEffRe list and refreshes
 * the slotted item from the inventory once a result is in. paint draws the slots, items, effects,
 * info panel and touch buttons in that order.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectEnd;
import DrameTro.EffectSkill;
import DrameTro.MainEffect;

import GameObjects.Item;
import GameObjects.MainItem;

import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.Menu2;
import Model.T;

import netcommand.global.GlobalService;

public class TabRebuildItem extends MainTabNew {

    /**
     * DUC_LO, GHEP_NGOC and KHAM_NGOC are the first argument given to GlobalService.KhamNgoc, and
     * they tell the request kinds apart. KHAM_NGOC has no initializer, so it is 0. They are
     * separate from the TYPE_ mode values below.
     */
    public static byte DUC_LO = 2;
    public static byte GHEP_NGOC = 1;
    public static byte KHAM_NGOC;
    /**
     * TYPE_ values select the mode held in typeRebuild. TYPE_REBUILD has no initializer and so is
     * 0, the same value as the default of the typeRebuild field.
     */
    public static byte TYPE_ANY = 6;
    public static byte TYPE_DUC_LO = 5;
    public static byte TYPE_GHEP_NGOC = 4;
    public static byte TYPE_KHAM_NGOC = 3;
    public static byte TYPE_REBUILD;
    public static byte TYPE_REBUILD_WING = 2;
    public static byte TYPE_REPLACE_PLUS = 1;
    /**
     * dataRebuild is indexed by an item's tier. In each row, mValue gives the count needed for
     * each material slot, at the same index as idMaterial and numMaterialInven. priceCoin and
     * priceGold are the two possible costs, and 0 means that currency is not offered.
     */
    public static DataRebuildItem[] dataRebuild;
    /**
     * idMaterial, numMaterialInven and mNameMaterial are parallel arrays per material slot: the
     * material id, the count the player owns, and a display name that paintInfoRebuild caches once
     * the material template is available.
     */
    public static short[] idMaterial;
    public static int[] numMaterialInven;
    /**
     * dataWing is the wing recipe, one entry per material with its id and the valueWing needed.
     * numWingMaterialInven holds the owned counts at the same indices. A null dataWing hides the
     * wing info panel and keeps the wing command out of the soft keys and the touch list.
     */
    public static DataRebuildItem[] dataWing;
    public static int[] numWingMaterialInven;
    byte typeRebuild = 0;
    public static String[] mNameMaterial;
    /**
     * Index into imgTab of the tile used by paintRect, which sets it to 12 for every cell.
     */
    int indexPaint = 12;
    /**
     * Width in pixels of the narrow info panel; the constructor replaces it with longwidth when
     * the wide layout is active.
     */
    int winfo = 140;
    /**
     * numofGem and numColor are indexed by a material's position in vecGem and are read by
     * paintconTenAny. numofGem holds the quantity text; numColor 0 draws that text red and any
     * other value draws it green. Both arrays have five entries.
     */
    public static String[] numofGem = new String[]{"", "", "", "", ""};
    public static byte[] numColor = new byte[]{0, 0, 0, 0, 0};
    /**
     * priceWing, lvReWing and timeUseWing fill the wing confirmation question and the wing info
     * panel, and nameWing titles that panel. isChetao is passed unchanged as the second argument
     * of both Rebuild_Wing calls.
     */
    public static int priceWing = 0;
    public static String nameWing = "";
    public static int isChetao = 0;
    public static short lvReWing = 0;
    public static int timeUseWing;
    /**
     * Inventory id that each frame of wing phase 5 looks up in category 3 to refresh itemWing.
     */
    public static short idWingOk = 0;
    /**
     * Text drawn under T.tilemayman in the upgrade panel. Phase 5 of the update machines copies
     * tilemaymanafter into it, so the shown value changes with the result.
     */
    public static String tilemayman = "test nao";
    public static String tilemaymanafter;
    /**
     * Copy of the wing drawn in the centre slot. When it is null, the command caption, the
     * question and the request all switch to the create variant, which is Rebuild_Wing kind 1
     * instead of kind 3.
     */
    public static MainItem itemWing;
    // effect state: 0 idle, 1 start, 2 running, 3 success, 4 fail, 5 showing result, 6 finished
    public static byte isBeginEff = 0;
    /**
     * Outcome that phase 2 waits for: 3 leads to the success branch and 4 to the failure branch.
     * initRebuild and initReWing reset it to 0, and initReplace resets it to -1.
     */
    public static byte isNextRebuild = 0;
    /**
     * Extra material item. paintRebuild draws it in the slot of a type-11 material while isLucky
     * is set, and checkAddIsLucky looks it up in the inventory again after each attempt.
     */
    public static Item itemDaMayMan = null;
    /**
     * cmdHoiDap runs the main action of the ring modes, cmdDapnhanh runs the same action with
     * isDapnhanh set, cmdHoiReplace and cmdHoiReWing start a replace and a wing run, and cmdView
     * opens and closes the narrow info panel.
     */
    iCommand cmdHopThanh;
    iCommand cmdView;
    iCommand cmdHoiReplace;
    iCommand cmdHoiReWing;
    iCommand cmdHoiDap;
    iCommand cmdDapnhanh;

    /**
     * Buttons that touch screens draw and hit-test. Each update method empties it when an
     * animation starts, and the ring and wing modes refill it when the machine returns to idle,
     * with entries only if something is still slotted.
     */
    mVector vecListCmd = new mVector("TabRebuildItem vecListCmd");
    /**
     * Scroll state for the TYPE_ANY material list on touch screens; update feeds it input and
     * paintconTenAny sets its style and clip.
     */
    Scroll scr = new Scroll();

    /**
     * Builds the layout for the given mode. It computes the slot area and the info panel position,
     * creates the mode's action command and places it for the wide layout (longwidth > 0) or for
     * touch screens, then calls init and loads the backdrop image. The shared flags isDapnhanh and
     * isTabHopNguyenLieu are cleared each time a tab is built.
     */
    public TabRebuildItem(String nameTab, byte typeRebuild) {
        isDapnhanh = false;
        isTabHopNguyenLieu = false;
        imgStarRebuild = null;
        this.typeRebuild = typeRebuild;
        this.typeTab = 10;
        this.nameTab = nameTab;
        // xBegin and yBegin are the top-left of the slot area. maxw and maxh count whole 32-pixel
        // tiles inside its 4-pixel border; for example, wblack 136 gives (136 - 8) / 32 = 4.
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        maxw = (wblack - 8) / 32;
        maxh = (hblack - 8) / 32;
        // With the wide layout the panel goes to the fixed side area. Otherwise it is centred over
        // the slot area and pulled up so that its 150-pixel body stays above two command-bar
        // heights at the bottom of the screen.
        if (longwidth > 0) {
            winfo = longwidth;
            xinfo = xlongwidth;
            yinfo = ylongwidth + wOneItem / 2;
        } else {
            xinfo = xBegin + wblack / 2 - winfo / 2;
            yinfo = yBegin + 4;
            if (yinfo > GameCanvas.h - GameCanvas.hCommand - 150 - GameCanvas.hCommand) {
                yinfo = GameCanvas.h - GameCanvas.hCommand - 150 - GameCanvas.hCommand;
            }
        }
        // Small screens use that lowest allowed position regardless of layout, which overrides the
        // wide-layout y as well.
        if (GameCanvas.isSmallScreen) {
            yinfo = GameCanvas.h - GameCanvas.hCommand - 150 - GameCanvas.hCommand;
        }
        cmdBack = new iCommand(T.back, -1, this);
        cmdView = new iCommand(T.info, 1, this);

        // Touch screens label the back command as close.
        if (GameCanvas.isTouch) {
            cmdBack.caption = T.close;
        }
        // The five ring modes share six slots. Slot 4 sits 52 pixels above the centre, slots 0 and
        // 2 are 52 pixels left and right and 16 up, slots 3 and 1 are 32 pixels left and right and
        // 45 down, and slot 5 is the centre. The centre holds the target item and receives every
        // flying effect.
        if (this.typeRebuild == TYPE_REBUILD || this.typeRebuild == TYPE_KHAM_NGOC || this.typeRebuild == TYPE_DUC_LO
                || this.typeRebuild == TYPE_GHEP_NGOC || this.typeRebuild == TYPE_ANY) {
            // posMaterial[i] holds the centre x and y of slot i. The painters draw each slot frame
            // from the centre minus 10 with size 20.
            posMaterial = mSystem.new_M_Int(6, 2);
            posMaterial[4][0] = xBegin + wblack / 2;
            posMaterial[4][1] = yBegin + hblack / 2 - 52;
            posMaterial[2][0] = xBegin + wblack / 2 + 52;
            posMaterial[2][1] = yBegin + hblack / 2 - 16;
            posMaterial[1][0] = xBegin + wblack / 2 + 32;
            posMaterial[1][1] = yBegin + hblack / 2 + 45;
            posMaterial[3][0] = xBegin + wblack / 2 - 32;
            posMaterial[3][1] = yBegin + hblack / 2 + 45;
            posMaterial[0][0] = xBegin + wblack / 2 - 52;
            posMaterial[0][1] = yBegin + hblack / 2 - 16;
            posMaterial[5][0] = xBegin + wblack / 2;
            posMaterial[5][1] = yBegin + hblack / 2;

            // Clears the shared lucky flag, the soft right command and the panel flag, so a new
            // tab starts without the extra material and with the narrow panel closed.
            isLucky = false;
            right = null;
            isShow = false;

            this.cmdHoiDap = new iCommand(T.dapdo, 0, this);
            cmdDapnhanh = new iCommand(T.dapnhanh, 9, this);

            // The wide layout centres the button under the side panel. It sits 10 pixels above the
            // panel's lower edge with the fraButton2 frame on 320 screens, and 15 pixels above
            // without a frame otherwise. Touch screens put the action half a button plus 2 pixels
            // in from the bottom-left corner, and cmdView the same distance in from the
            // bottom-right.
            if (longwidth > 0) {
                int y = ylongwidth + hSmall;
                int x = xlongwidth;
                if (is320) {
                    cmdHoiDap.setPos(x + longwidth / 2, y - 10, PaintInfoGameScreen.fraButton2, cmdHoiDap.caption);
                    cmdDapnhanh.setPos(x + longwidth / 2, y - 10, PaintInfoGameScreen.fraButton2, cmdDapnhanh.caption);
                } else {
                    cmdHoiDap.setPos(x + longwidth / 2, y - 15, null, cmdHoiDap.caption);
                    cmdDapnhanh.setPos(x + longwidth / 2, y - 15, null, cmdDapnhanh.caption);
                }
            } else if (GameCanvas.isTouch) {
                cmdHoiDap.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdHoiDap.caption);
                cmdDapnhanh.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdDapnhanh.caption);
                cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2 - 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdView.caption);
            }
        } else if (this.typeRebuild == TYPE_REPLACE_PLUS) {
            // Replace mode uses two slots level with each other, 52 pixels left and right of the
            // centre and 16 pixels up: slot 0 holds itemPlus and slot 1 holds itemFree.
            posMaterial = mSystem.new_M_Int(2, 2);
            posMaterial[1][0] = xBegin + wblack / 2 + 52;
            posMaterial[1][1] = yBegin + hblack / 2 - 16;
            posMaterial[0][0] = xBegin + wblack / 2 - 52;
            posMaterial[0][1] = yBegin + hblack / 2 - 16;

            this.cmdHoiReplace = new iCommand(T.replace, 3, this);
            if (longwidth > 0) {
                int y = ylongwidth + hSmall;
                int x = xlongwidth;
                if (is320) {
                    this.cmdHoiReplace.setPos(x + longwidth / 2, y - 10, PaintInfoGameScreen.fraButton2, cmdHoiReplace.caption);
                } else {
                    this.cmdHoiReplace.setPos(x + longwidth / 2, y - 15, null, cmdHoiReplace.caption);
                }
            } else if (GameCanvas.isTouch) {
                this.cmdHoiReplace.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdHoiReplace.caption);

                cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2 - 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdView.caption);
            }
        } else if (this.typeRebuild == TYPE_REBUILD_WING) {
            // Wing mode uses seven slots. Six form a hexagon around the centre, 46 pixels out
            // sideways at 26 pixels up or down, plus one 52 pixels straight up and one straight
            // down. Slot 6 is the centre and holds the wing, and materials take slots 0 to
            // dataWing.length - 1.
            posMaterial = mSystem.new_M_Int(7, 2);
            posMaterial[1][0] = xBegin + wblack / 2;
            posMaterial[1][1] = yBegin + hblack / 2 - 52;
            posMaterial[5][0] = xBegin + wblack / 2 + 46;
            posMaterial[5][1] = yBegin + hblack / 2 - 26;

            posMaterial[2][0] = xBegin + wblack / 2 + 46;
            posMaterial[2][1] = yBegin + hblack / 2 + 26;
            posMaterial[4][0] = xBegin + wblack / 2;
            posMaterial[4][1] = yBegin + hblack / 2 + 52;
            posMaterial[0][0] = xBegin + wblack / 2 - 46;
            posMaterial[0][1] = yBegin + hblack / 2 + 26;
            posMaterial[3][0] = xBegin + wblack / 2 - 46;
            posMaterial[3][1] = yBegin + hblack / 2 - 26;

            posMaterial[6][0] = xBegin + wblack / 2;
            posMaterial[6][1] = yBegin + hblack / 2;
            this.cmdHoiReWing = new iCommand(T.nangcap, 4, this);
            if (longwidth > 0) {
                int y = ylongwidth + hSmall;
                int x = xlongwidth;
                if (is320) {
                    this.cmdHoiReWing.setPos(x + longwidth / 2, y - 10, PaintInfoGameScreen.fraButton2, cmdHoiReWing.caption);
                } else {
                    this.cmdHoiReWing.setPos(x + longwidth / 2, y - 15, null, cmdHoiReWing.caption);
                }
            } else if (GameCanvas.isTouch) {
                this.cmdHoiReWing.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdHoiReWing.caption);
                cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2 - 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdView.caption);
            }
        }
        // init runs after the commands exist, because it assigns them to the soft keys or to
        // vecListCmd.
        init();
        // Picks the backdrop image by mode; paint draws it twice to form a shape that is symmetric
        // about the centre line.
        if (this.typeRebuild == TYPE_REBUILD || this.typeRebuild == TYPE_REPLACE_PLUS || this.typeRebuild == TYPE_DUC_LO || this.typeRebuild == TYPE_GHEP_NGOC || this.typeRebuild == TYPE_KHAM_NGOC || this.typeRebuild == TYPE_ANY) {
            imgStarRebuild = mImage.createImage("/interface/rebuild.img");
        } else if (this.typeRebuild == TYPE_REBUILD_WING) {
            imgStarRebuild = mImage.createImage("/interface/rebuild2.img");
        }
    }
    /**
     * Extra animation length for a replace, 120 per tier of itemPlus. updateReplace adds it both
     * to the glow lifetime and to the wait before the result.
     */
    int timeShowReplace;

    /**
     * Adds an EffectEnd that moves from (x, y) to (xTo, yTo); the update machines use it for
     * materials flying into the centre slot. typeUp is passed through, and replace passes
     * itemPlus.tier. vecEffRe is static, so every instance adds to the same list.
     */
    public static void addEffectEndRebuild(int idEff, int x, int y, int xTo, int yTo, int typeUp) {
        EffectEnd effectEnd = new EffectEnd(idEff, x, y, xTo, yTo, typeUp);
        vecEffRe.addElement(effectEnd);
    }

    /**
     * Adds an EffectEnd at a single point; the result bursts on the centre slot use it.
     */
    public static void addEffectEnd_ReBuild_ss(int idEff, int x, int y) {
        EffectEnd effectEnd = new EffectEnd(idEff, x, y);
        vecEffRe.addElement(effectEnd);
    }
    /**
     * Reused across phases. It counts frames in phase 2 up to 10 and throughout phase 5. After the
     * count in phase 2 it holds a GameCanvas.timeNow timestamp that the waits of 3700 and 12000
     * are measured from.
     */
    long time;
    public byte typekham;

    /**
     * Adds an EffectSkill at (x, y) that lives for timeLive. The machines use it for the repeating
     * glow on the centre slot and for the short failure sparks.
     */
    public void addEffectRebuild(int idEff, int x, int y, int timeLive) {
        EffectSkill effectSkill = new EffectSkill(idEff, x, y, timeLive, (short) 0, (byte) 0);
        vecEffRe.addElement(effectSkill);
    }

    /**
     * Draws the TYPE_ANY ring; while an animation runs, only the centre slot 5 is drawn. The
     * centre item is hidden for the first 15 frames of phase 5, so the result bursts play over an
     * empty slot. Category-7 items are drawn from the template Item.getMaterial returns. When that
     * is null, put_Material is called with the id and the slot stays empty for that frame, and the
     * lookup is tried again on the next paint.
     */
    public void paintAny(mGraphics g) {
        for (int i = 0; i < posMaterial.length; i++) {
            if (isBeginEff != 0 && i != 5) {
                continue;
            }
            if (GameCanvas.lowGraphic) {
                MainTabNew.paintRectLowGraphic(g, posMaterial[i][0] - 10, posMaterial[i][1] - 10, 20, 20, 2);

            } else {
                g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0], posMaterial[i][1], 3, false);
            }
            if (itemRe != null && i == 5 && (isBeginEff != 5 || time > 15)) {
                if (itemRe.ItemCatagory == 7) {
                    MainItem item = Item.getMaterial(itemRe.Id);
                    if (item != null) {
                        item.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
                    } else {
                        Item.put_Material(itemRe.Id);
                    }
                } else {
                    itemRe.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
                }
            }
            g.drawImage(imgHotKey, posMaterial[i][0], posMaterial[i][1], 3, false);
        }
        // Entry j of vecGem is drawn in slot j through its material template, with the same null
        // handling as the centre item.
        for (int j = 0; j < vecGem.size(); j++) {
            MainItem itemGem = (MainItem) vecGem.elementAt(j);
            if (itemGem != null) {
                MainItem material = Item.getMaterial(itemGem.Id);
                if (material != null) {
                    material.paintItemNew(g, posMaterial[j][0], posMaterial[j][1], 21, 0, 0);
                } else {
                    Item.put_Material(itemGem.Id);
                }
                numofGem[j].equals("");
            }
        }
    }

    /**
     * Same ring as paintAny, but the centre item is always drawn through its material template, so
     * nothing shows there until Item.getMaterial has that id.
     */
    public void paintGhepNgoc(mGraphics g) {
        for (int i = 0; i < posMaterial.length; i++) {
            if (isBeginEff != 0 && i != 5) {
                continue;
            }
            if (GameCanvas.lowGraphic) {
                MainTabNew.paintRectLowGraphic(g, posMaterial[i][0] - 10, posMaterial[i][1] - 10, 20, 20, 2);

            } else {
                g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0], posMaterial[i][1], 3, false);
            }
            if (itemRe != null && i == 5 && (isBeginEff != 5 || time > 15)) {
                MainItem item = Item.getMaterial(itemRe.Id);
                if (item != null) {
                    item.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
                } else {
                    Item.put_Material(itemRe.Id);
                }
            }
            g.drawImage(imgHotKey, posMaterial[i][0], posMaterial[i][1], 3, false);

        }
        // Gems are drawn straight from the vecGem entries without a template lookup; entry j goes
        // in slot j.
        for (int j = 0; j < vecGem.size(); j++) {
            MainItem itemGem = (MainItem) vecGem.elementAt(j);
            if (itemGem != null) {
                itemGem.paintItemNew(g, posMaterial[j][0], posMaterial[j][1], 21, 0, 0);
            }
        }
    }

    /**
     * Same slots and gems as paintGhepNgoc, but the centre item is painted from itemRe itself.
     */
    public void paintDucLo(mGraphics g) {
        for (int i = 0; i < posMaterial.length; i++) {
            if (isBeginEff != 0 && i != 5) {
                continue;
            }
            if (GameCanvas.lowGraphic) {
                MainTabNew.paintRectLowGraphic(g, posMaterial[i][0] - 10, posMaterial[i][1] - 10, 20, 20, 2);

            } else {
                g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0], posMaterial[i][1], 3, false);
            }
            if (itemRe != null && i == 5 && (isBeginEff != 5 || time > 15)) {
                itemRe.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
            }
            g.drawImage(imgHotKey, posMaterial[i][0], posMaterial[i][1], 3, false);

        }
        for (int j = 0; j < vecGem.size(); j++) {
            MainItem itemGem = (MainItem) vecGem.elementAt(j);
            if (itemGem != null) {
                itemGem.paintItemNew(g, posMaterial[j][0], posMaterial[j][1], 21, 0, 0);
            }
        }
    }

    /**
     * Draws exactly what paintDucLo draws; paint picks this one for TYPE_KHAM_NGOC.
     */
    public void paintKhamNgoc(mGraphics g) {
        for (int i = 0; i < posMaterial.length; i++) {
            if (isBeginEff != 0 && i != 5) {
                continue;
            }
            if (GameCanvas.lowGraphic) {
                MainTabNew.paintRectLowGraphic(g, posMaterial[i][0] - 10, posMaterial[i][1] - 10, 20, 20, 2);

            } else {
                g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0], posMaterial[i][1], 3, false);
            }
            if (itemRe != null && i == 5 && (isBeginEff != 5 || time > 15)) {
                itemRe.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
            }
            g.drawImage(imgHotKey, posMaterial[i][0], posMaterial[i][1], 3, false);

        }
        for (int j = 0; j < vecGem.size(); j++) {
            MainItem itemGem = (MainItem) vecGem.elementAt(j);
            if (itemGem != null) {
                itemGem.paintItemNew(g, posMaterial[j][0], posMaterial[j][1], 21, 0, 0);
            }
        }
    }
    /**
     * Shared list of running effects. update advances it and drops finished ones, and paint draws
     * it after the slots so effects appear on top. backTab, the init methods and the start and
     * result phases of each machine empty it.
     */
    public static mVector vecEffRe = new mVector("TabRebuildItem vecEffRe");

    /**
     * Closes the narrow panel, resets the panel timer, moves focus back to 0 and drops every
     * running effect before the base class handles the rest. The wide layout keeps isShow as it
     * is, since paint shows its panel regardless.
     */
    @Override
    public void backTab() {
        if (longwidth == 0) {
            isShow = false;
        }
        this.timePaintInfo = 0;
        Focus = 0;
        vecEffRe.removeAllElements();
        super.backTab();
    }

    /**
     * Reports whether vecGem already holds an entry with the same Id as item. Matching is by Id
     * only, and null entries are skipped.
     */
    public static boolean isKham(Item item) {
        for (int j = 0; j < vecGem.size(); j++) {
            MainItem itemGem = (MainItem) vecGem.elementAt(j);
            if (itemGem != null && itemGem.Id == item.Id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes each vecGem entry whose Id matches item's Id.
     */
    public static void removeKhamNgoc(Item item) {
        for (int j = 0; j < vecGem.size(); j++) {
            MainItem itemGem = (MainItem) vecGem.elementAt(j);
            if (itemGem != null && itemGem.Id == item.Id) {
                vecGem.removeElement(itemGem);
            }
        }
    }

    /**
     * Appends without a duplicate check; isKham performs that test.
     */
    public static void addGem(MainItem item) {
        vecGem.addElement(item);
    }
    /**
     * Result text that the machines show in the NPC dialog when phase 5 ends.
     */
    public static String contentShow = "";

    /**
     * Runs after an attempt made while isLucky was set. It searches the inventory for a category-7
     * item of material type 11 whose Id equals itemDaMayMan's. If one is found, Rebuild_Item is
     * called with kind 0 for it and isLucky stays true; otherwise isLucky is cleared, so later
     * flying effects and slot drawing leave the extra material out. A null itemDaMayMan always
     * ends with isLucky false.
     */
    public void checkAddIsLucky() {
        for (int i = 0; i < MainItem.VecInvetoryPlayer.size(); i++) {
            MainItem item = (MainItem) MainItem.VecInvetoryPlayer.elementAt(i);
            if (item.ItemCatagory == 7 && item.typeMaterial == 11) {
                if (itemDaMayMan != null && itemDaMayMan.Id == item.Id) {
                    GlobalService.gI().Rebuild_Item((byte) 0, (short) item.Id, (byte) item.ItemCatagory);
                    return;
                }
            }
        }
        isLucky = false;
    }

    /**
     * Handles every command of the tab by index. -1 goes back; 0 and 9 run the main action, and 9
     * also sets isDapnhanh; 1 toggles the panel; 2 pays for an upgrade, with subIndex choosing the
     * currency; 3 runs a replace; 4 asks about a wing; 5 and 6 create or upgrade it; 7 sends the
     * combine request. The base class then receives the same index, except when the TYPE_ANY
     * upgrade branch returns early.
     */
    @Override
    public void commandPointer(int index, int subIndex) {
        String content = "";
        int countPrice = 0;
        switch (index) {
            case -1:
                backTab();
                break;
            case 0:
            case 9:
                if (index == 9) {
                    isDapnhanh = true;
                }
                // TYPE_ANY picks one Hop_rac call by priority. Kind 4 with itemRe comes first when
                // isUPgradeMedal is set, then kind 3 when isCreate_medal is set, else kind 2 with
                // the first vecGem entry. vecGem is emptied after each call; with nothing to send,
                // a dialog asks for materials.
                if (typeRebuild == TYPE_ANY) {
                    if (isUPgradeMedal && itemRe != null) {
                        GlobalService.gI().Hop_rac((byte) 4, (short) itemRe.Id, (byte) itemRe.ItemCatagory);
                        vecGem.removeAllElements();
                        return;
                    }
                    if (isCreate_medal) {
                        GlobalService.gI().Hop_rac((byte) 3);
                        vecGem.removeAllElements();
                    } else if (vecGem.size() > 0) {
                        MainItem item = (MainItem) vecGem.elementAt(0);
                        if (item != null) {
                            GlobalService.gI().Hop_rac((byte) 2, (short) item.Id, (byte) item.ItemCatagory);
                            vecGem.removeAllElements();
                        }
                    } else {
                        GameCanvas.start_Ok_Dialog(T.bonguyenlieu);
                    }
                } else if (typeRebuild == TYPE_DUC_LO) {
                    // Needs both an item and a placed gem. A null first entry sends gem id -1, and
                    // the other two gem arguments are always -1.
                    if (itemRe != null && vecGem.size() > 0) {
                        MainItem item = (MainItem) vecGem.elementAt(0);
                        int idGem = item != null ? item.Id : -1;
                        GlobalService.gI().KhamNgoc(DUC_LO, itemRe.Id, idGem, -1, -1);
                    } else {
                        GameCanvas.start_Ok_Dialog(T.chuaboduclo);
                    }
                } else if (typeRebuild == TYPE_GHEP_NGOC) {
                    // Sends only the first vecGem entry as the gem; a null first entry sends
                    // nothing.
                    if (vecGem.size() > 0) {
                        MainItem item = (MainItem) vecGem.elementAt(0);
                        if (item != null) {
                            GlobalService.gI().KhamNgoc(GHEP_NGOC, item.Id, -1, -1, -1);
                        }
                    } else {
                        GameCanvas.start_Ok_Dialog(T.bongoc);
                    }
                } else if (typeRebuild == TYPE_KHAM_NGOC) {
                    // Sends up to three gem ids. vecGem entry j fills idGems[j], and positions
                    // that are empty or null stay -1; two gems with ids 12 and 15 send 12, 15, -1.
                    if (itemRe != null && vecGem.size() > 0) {
                        int[] idGems = {-1, -1, -1};
                        for (int j = 0; j < vecGem.size(); j++) {
                            MainItem item = (MainItem) vecGem.elementAt(j);
                            if (item != null) {
                                idGems[j] = item.Id;
                            }
                        }
                        GlobalService.gI().KhamNgoc(KHAM_NGOC, itemRe.Id, idGems[0], idGems[1], idGems[2]);
                    } else {
                        GameCanvas.start_Ok_Dialog(T.chuaboitem);
                    }
                } else if (itemRe != null) {
                    // The remaining modes build a payment menu from the dataRebuild row for
                    // itemRe's tier, and a currency priced 0 gets no option. With coins only,
                    // countPrice is 1 and the coin question is used. With gems only, countPrice
                    // also ends at 1 and the gem question is used. With both, countPrice reaches 2
                    // and a combined question lists both prices. If both are 0, the menu opens
                    // empty with empty text.
                    mVector menu = new mVector("TabRebuildItem menu");
                    if (dataRebuild[itemRe.tier].priceCoin != 0) {
                        // Each option calls back into index 2, with subIndex 0 for coins and 1 for
                        // gems.
                        menu.addElement(new iCommand(T.coin, 2, 0, this));
                        content = T.dapbangxu + MainItem.getDotNumber(dataRebuild[itemRe.tier].priceCoin) + " " + T.coin + "?";
                        countPrice = 1;
                    }
                    if (dataRebuild[itemRe.tier].priceGold != 0) {
                        menu.addElement(new iCommand(T.gem, 2, 1, this));
                        content = T.dapbangxu + dataRebuild[itemRe.tier].priceGold + " " + T.gem + "?";
                        countPrice++;
                    }
                    if (countPrice == 2) {
                        content = T.hoidapxuluong + MainItem.getDotNumber(dataRebuild[itemRe.tier].priceCoin) + " "
                                + T.coin + T.hay + dataRebuild[itemRe.tier].priceGold + " " + T.gem + "?";
                    }
                    GameCanvas.menu2.startAt_NPC(menu, content, Menu2.IdNPCLast, (byte) 2, false, 0);
                }
                break;
            case 1:
                // Only the narrow layout toggles, since the wide layout always paints its panel.
                // The panel opens only when the mode has something to describe and is forced
                // closed otherwise.
                if (longwidth == 0) {
                    if (itemRe != null && (typeRebuild == TYPE_REBUILD || typeRebuild == TYPE_KHAM_NGOC)) {
                        isShow = !isShow;
                    } else if ((itemPlus != null && itemFree != null && typeRebuild == TYPE_REPLACE_PLUS)
                            || (typeRebuild == TYPE_REBUILD_WING && dataWing != null)
                            || typeRebuild == TYPE_ANY) {
                        isShow = !isShow;
                    } else {
                        isShow = false;
                    }
                    // On touch screens, an open panel moves cmdView to a close icon at the panel's
                    // top-right corner, and closing puts it back as the bottom-right button. On
                    // key screens only the caption changes.
                    if (isShow) {
                        if (!GameCanvas.isTouch) {
                            cmdView.caption = T.close;
                        } else {
                            cmdView.setPos(xinfo + winfo - 12, yinfo + 10, PaintInfoGameScreen.fraCloseMenu, "");
                        }
                    } else {
                        if (!GameCanvas.isTouch) {
                            cmdView.caption = T.info;
                        } else {
                            cmdView.caption = T.info;
                            cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2, null, cmdView.caption);
                        }
                    }
                }
                break;
            case 2:
                // Calls Rebuild_Item with kind 2 and the chosen currency, closes the NPC menu and
                // the narrow panel, then shows a wait dialog with a close command.
                if (itemRe != null) {
                    GameCanvas.menu2.doCloseMenu();
                    GlobalService.gI().Rebuild_Item((byte) 2, (short) 0, (byte) subIndex);
                    if (longwidth == 0) {
                        isShow = false;
                        if (!GameCanvas.isTouch) {
                            cmdView.caption = T.info;
                        } else {
                            cmdView.caption = T.info;
                            cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2, null, cmdView.caption);
                        }
                    }
                    GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                }
                break;
            case 3:
                // Needs both replace slots filled; calls Replace_Item with kind 1 and id 0, then
                // shows a wait dialog.
                if (itemFree != null && itemPlus != null) {
                    GlobalService.gI().Replace_Item((byte) 1, (short) 0);
                    GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                }
                break;
            // Builds the wing question from the price, the required level and the required time. A
            // null itemWing offers creation through index 5; otherwise it offers an upgrade of
            // nameWing through index 6.
            case 4: {
                mVector menu = new mVector("TabRebuildItem menu2");
                String question;
                if (itemWing == null) {
                    question = T.hoiTaoCanh + nameTab + "? " + T.phi + ": " + MainItem.getDotNumber(priceWing) + " "
                            + T.coin + ", " + T.LVyeucau + lvReWing + ", " + T.timeyeucau
                            + PaintInfoGameScreen.getStringTime(timeUseWing) + ".";
                    menu.addElement(new iCommand(T.taoCanh, 5, 0, this));
                } else {
                    question = T.hoinangcapcanh + nameWing + "? " + T.phi + ": " + MainItem.getDotNumber(priceWing) + " "
                            + T.coin + ", " + T.LVyeucau + lvReWing + ", " + T.timeyeucau
                            + PaintInfoGameScreen.getStringTime(timeUseWing) + ".";
                    menu.addElement(new iCommand(T.nangcap, 6, 0, this));
                }
                GameCanvas.menu2.startAt_NPC(menu, question, Menu2.IdNPCLast, (byte) 2, false, 0);
                break;
            }
            case 5:
                // Kind 1 creates a wing. Kind 3 in the next case upgrades the wing by itemWing's
                // Id and is skipped if itemWing is null.
                GameCanvas.menu2.doCloseMenu();
                GlobalService.gI().Rebuild_Wing((byte) 1, isChetao, (short) 0);
                break;
            case 6:
                GameCanvas.menu2.doCloseMenu();
                if (itemWing != null) {
                    GlobalService.gI().Rebuild_Wing((byte) 3, isChetao, (short) itemWing.Id);
                }
                break;
            case 7:
                // Reached from cmdHoiDap in TYPE_REBUILD when isTabHopNguyenLieu is set, because
                // update then sets its indexMenu to 7. Calls Rebuild_Item with kind 5 and itemRe's
                // id and category, closes the narrow panel and waits. itemRe is dereferenced here
                // without a check, so it must be set.
                GameCanvas.menu2.doCloseMenu();
                GlobalService.gI().Rebuild_Item((byte) 5, (short) itemRe.Id, (byte) itemRe.ItemCatagory);
                if (longwidth == 0) {
                    isShow = false;
                    if (!GameCanvas.isTouch) {
                        cmdView.caption = T.info;
                    } else {
                        cmdView.caption = T.info;
                        cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2, null, cmdView.caption);
                    }
                }
                GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                break;
            default:
                break;
        }
        super.commandPointer(index, subIndex);
    }

    /**
     * Resets cmdView's caption and runs the mode's setup; the five ring modes share initRebuild.
     */
    @Override
    public void init() {
        cmdView.caption = T.info;
        if (typeRebuild == TYPE_REBUILD || typeRebuild == TYPE_KHAM_NGOC || typeRebuild == TYPE_GHEP_NGOC
                || typeRebuild == TYPE_DUC_LO || typeRebuild == TYPE_ANY) {
            initRebuild();
        } else if (typeRebuild == TYPE_REPLACE_PLUS) {
            initReplace();
        } else if (typeRebuild == TYPE_REBUILD_WING) {
            initReWing();
        }
    }

    /**
     * Runs the mode's state machine once per frame, then advances each shared effect and removes
     * those whose isStop is set. The action's caption and command index are applied again every
     * frame. This is how TYPE_REBUILD switches between the normal action (index 0) and the combine
     * request (index 7) when isTabHopNguyenLieu changes.
     */
    @Override
    public void update() {
        if (typeRebuild == TYPE_REBUILD) {
            updateRebuild();
            if (isTabHopNguyenLieu) {
                cmdHoiDap.caption = T.hopThanh;
                cmdHoiDap.indexMenu = 7;
            } else {
                cmdHoiDap.caption = T.dapdo;
                cmdHoiDap.indexMenu = 0;
            }
        } else if (typeRebuild == TYPE_REPLACE_PLUS) {
            updateReplace();
        } else if (typeRebuild == TYPE_REBUILD_WING) {
            updateReWing();
        } else if (typeRebuild == TYPE_KHAM_NGOC) {
            updateKhamNgoc();
            cmdHoiDap.caption = T.khamNgoc;
            cmdHoiDap.indexMenu = 0;
        } else if (typeRebuild == TYPE_GHEP_NGOC) {
            updateGhepngoc();
            cmdHoiDap.caption = T.hopngoc;
            cmdHoiDap.indexMenu = 0;
        } else if (typeRebuild == TYPE_DUC_LO) {
            updateDucLo();
            cmdHoiDap.caption = T.DucLo;
            cmdHoiDap.indexMenu = 0;
        } else if (typeRebuild == TYPE_ANY) {
            updateAny();
            // TYPE_ANY also passes key and pointer input to the material list scroller on each
            // frame.
            ScrollResult r = scr.updateKey();
            if (!r.isFinish) {
                GameCanvas.isKeyPressed(5);
            }
            scr.updatecm();
            cmdHoiDap.caption = T.hoprac;
            cmdHoiDap.indexMenu = 0;
        }
        for (int i = 0; i < vecEffRe.size(); i++) {
            MainEffect mainEffect = (MainEffect) vecEffRe.elementAt(i);
            mainEffect.update();
            if (mainEffect.isStop) {
                vecEffRe.removeElement(mainEffect);
            }
        }
    }

    public void updateAny() {
        // While countSetpaintinfo is positive and an item is slotted, the panel content is rebuilt
        // from itemRe, once per frame for each count.
        if (itemRe != null && countSetpaintinfo > 0) {
            setPaintInfo();
        }
        if (countSetpaintinfo > 0) {
            countSetpaintinfo--;
        }
        // Phase 1 closes dialogs and the narrow panel and removes the commands while the animation
        // runs. It then launches a flying effect from each material slot whose required count for
        // the item's tier is above 0, plus one from top slot 4 when isLucky is set. The tier is
        // capped at 14 before indexing dataRebuild, so tier 15 uses row 14.
        if (isBeginEff == 1) {
            if (longwidth == 0) {
                isShow = false;
            }
            GameCanvas.end_Dialog();
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
            } else {
                vecListCmd.removeAllElements();
            }
            if (itemRe != null) {
                vecEffRe.removeAllElements();
                byte tier = itemRe.tier;
                if (tier > 14) {
                    tier = 14;
                }
                for (int i = 0; i < dataRebuild[tier].mValue.length; i++) {
                    if (dataRebuild[tier].mValue[i] > 0) {
                        addEffectEndRebuild(31, posMaterial[i][0], posMaterial[i][1], posMaterial[5][0], posMaterial[5][1], 1);
                    }
                }
                if (isLucky) {
                    addEffectEndRebuild(31, posMaterial[4][0], posMaterial[4][1], posMaterial[5][0], posMaterial[5][1], 1);
                }
            }
            isBeginEff = 2;
            time = 0;
        } else if (isBeginEff == 2) {
            // Phase 2 counts 10 frames and plays sound 24 on the tenth. After that, time holds a
            // timeNow timestamp. Glow 29 on the centre is added again each time 12000 has passed
            // since the last one, and its 12100 lifetime overlaps the next. Once 3700 has passed
            // and isNextRebuild holds 3 or 4, the machine moves to that phase. On the first frame
            // after the count, time still holds 10, so the 12000 test compares timeNow against 10.
            if (time < 10) {
                time++;
                if (time == 10) {
                    mSound.playSound(24, mSound.volumeSound);
                }
            } else {
                if (GameCanvas.timeNow - time > 12000) {
                    time = GameCanvas.timeNow;
                    addEffectRebuild(29, posMaterial[5][0], posMaterial[5][1], 12100);
                }
                if (GameCanvas.timeNow - time > 3700 && (isNextRebuild == 3 || isNextRebuild == 4)) {
                    isBeginEff = isNextRebuild;
                    time = 0;
                }
            }
        } else if (isBeginEff == 3) {
            // Phase 3, success: plays sound 26, clears the flying effects and places three bursts
            // on the centre, the first of them 11 pixels higher.
            mSound.playSound(26, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(32, posMaterial[5][0], posMaterial[5][1] - 11);
            addEffectEnd_ReBuild_ss(33, posMaterial[5][0], posMaterial[5][1]);
            addEffectEnd_ReBuild_ss(34, posMaterial[5][0], posMaterial[5][1]);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 4) {
            // Phase 4, failure: plays sound 27 and places one burst and two sparks of lifetime 300
            // on the centre.
            mSound.playSound(27, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(11, posMaterial[5][0], posMaterial[5][1]);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 5) {
            // Phase 5 counts frames until every effect has finished or 100 frames pass. It then
            // shows contentShow in the NPC dialog and sets ispaintitemRe.
            time++;
            if (vecEffRe.size() == 0 || time >= 100) {
                GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
                time = 0;
                isBeginEff = 6;
                ispaintitemRe = true;
            }
        } else if (isBeginEff == 6) {
            // Phase 6 returns to idle. An item at tier 15 leaves the centre slot, as does any item
            // in combine mode. The commands are then restored, and the touch list gets entries
            // only if an item is still slotted.
            if (itemRe != null && itemRe.tier == 15) {
                itemRe = null;
            }
            if (isTabHopNguyenLieu && itemRe != null) {
                itemRe = null;
            }
            isBeginEff = 0;
            if (!GameCanvas.isTouch) {
                left = cmdView;
                center = cmdHoiDap;
                this.Focus = 0;
            } else {
                vecListCmd.removeAllElements();
                if (itemRe != null) {
                    if (longwidth > 0) {
                        vecListCmd.addElement(cmdHoiDap);
                    } else {
                        vecListCmd.addElement(cmdView);
                        vecListCmd.addElement(cmdHoiDap);
                    }

                }
            }
        }
    }
    /**
     * Set by the quick action, index 9. updateRebuild then skips the phase-2 wait and shows the
     * outcome as a short character message instead of the NPC dialog. Phase 6 and initRebuild
     * clear it.
     */
    public static boolean isDapnhanh = false;

    /**
     * Replace animation. It has no failure phase: after the timed wait, phase 3 always plays the
     * success sound and shows the result.
     */
    private void updateReplace() {
        // Phase 1 returns to idle if either slot has been emptied. Otherwise a single effect
        // carrying itemPlus.tier flies from the left slot to the right one.
        if (isBeginEff == 1) {
            if (itemPlus == null || itemFree == null) {
                isBeginEff = 0;
                return;
            }
            if (longwidth == 0) {
                isShow = false;
            }
            GameCanvas.end_Dialog();
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
            } else {
                vecListCmd.removeAllElements();
            }

            vecEffRe.removeAllElements();
            addEffectEndRebuild(37, posMaterial[0][0], posMaterial[0][1], posMaterial[1][0], posMaterial[1][1], itemPlus.tier);
            // For example, itemPlus at tier 5 gives timeShowReplace 600, a glow lifetime of 1800
            // and a wait of more than 2600 before phase 3.
            timeShowReplace = itemPlus.tier * 120;
            isBeginEff = 2;
            time = 0;
        } else if (isBeginEff == 2) {
            if (time < 10) {
                time++;
                if (time == 10) {
                    mSound.playSound(24, mSound.volumeSound);
                }
            } else {
                // time equals 10 only on the first frame after the count, so the glow starts once
                // and time becomes the timestamp the wait is measured from.
                if (time == 10) {
                    time = GameCanvas.timeNow;
                    addEffectRebuild(29, posMaterial[1][0], posMaterial[1][1], 1200 + timeShowReplace);
                }
                if (GameCanvas.timeNow - time > 2000 + timeShowReplace) {
                    vecEffRe.removeAllElements();
                    isBeginEff = 3;
                    time = 0;
                }
            }
        } else if (isBeginEff == 3) {
            // Phase 3 shows the result, then replaces each slotted item with a fresh copy of its
            // inventory entry, matched by category and Id, or with null if the entry is gone.
            // resetItemReplace makes the next initReplace empty both slots, and the commands and
            // panel stay removed until then.
            mSound.playSound(26, mSound.volumeSound);
            GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
            if (itemPlus != null) {
                MainItem i = (MainItem) MainItem.getItemInventory(itemPlus.ItemCatagory, (short) itemPlus.Id);
                if (i != null) {
                    itemPlus = MainItem.MainItem_Item(i.Id, i.itemNameExcludeLv, i.imageId, i.tier, i.colorNameItem, i.classcharItem, i.ItemCatagory, i.mInfo, i.type_Only_Item, false, i.IdTem, i.priceItem, (short) i.LvItem, i.canSell, i.canTrade, i.timeUse, (byte) 0, (byte) 0);
                } else {
                    itemPlus = null;
                }
            }
            if (itemFree != null) {
                MainItem i = (MainItem) MainItem.getItemInventory(itemFree.ItemCatagory, (short) itemFree.Id);
                if (i != null) {
                    itemFree = MainItem.MainItem_Item(i.Id, i.itemNameExcludeLv, i.imageId, i.tier, i.colorNameItem, i.classcharItem, i.ItemCatagory, i.mInfo, i.type_Only_Item, false, i.IdTem, i.priceItem, (short) i.LvItem, i.canSell, i.canTrade, i.timeUse, (byte) 0, (byte) 0);
                } else {
                    itemFree = null;
                }
            }
            isBeginEff = 0;
            resetItemReplace = true;
            vecListCmd.removeAllElements();
            isShow = false;
            center = null;
            left = null;
        }
    }

    /**
     * Wing animation. The outcome is not read from isNextRebuild: phase 2 moves to the success
     * phase once 3700 has passed.
     */
    private void updateReWing() {
        if (isBeginEff == 1) {
            if (longwidth == 0) {
                isShow = false;
            }
            GameCanvas.end_Dialog();
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
            } else {
                vecListCmd.removeAllElements();
            }

            // One flying effect per recipe material, from its slot into the centre slot 6.
            if (dataWing != null) {
                vecEffRe.removeAllElements();
                for (int i = 0; i < dataWing.length; i++) {
                    addEffectEndRebuild(31, posMaterial[i][0], posMaterial[i][1], posMaterial[6][0], posMaterial[6][1], 1);
                }
            }
            isBeginEff = 2;
            time = 0;
        } else if (isBeginEff == 2) {
            if (time < 10) {
                time++;
                if (time == 10) {
                    mSound.playSound(24, mSound.volumeSound);
                }
            } else {
                if (GameCanvas.timeNow - time > 12000) {
                    time = GameCanvas.timeNow;
                    addEffectRebuild(29, posMaterial[6][0], posMaterial[6][1], 12100);
                }
                if (GameCanvas.timeNow - time > 3700) {
                    isBeginEff = 3;
                    time = 0;
                }
            }
        } else if (isBeginEff == 3) {
            mSound.playSound(26, mSound.volumeSound);
            vecEffRe.removeAllElements();
            // The top burst is added only when a wing was already in the centre.
            if (itemWing != null) {
                addEffectEnd_ReBuild_ss(32, posMaterial[6][0], posMaterial[6][1] - 11);
            }
            addEffectEnd_ReBuild_ss(33, posMaterial[6][0], posMaterial[6][1]);
            addEffectEnd_ReBuild_ss(34, posMaterial[6][0], posMaterial[6][1]);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 5) {

            // Each frame of phase 5 refreshes itemWing from inventory category 3 using idWingOk,
            // so the centre shows the created or upgraded wing. itemWing becomes null if that
            // entry is not found.
            time++;

            MainItem item = (MainItem) MainItem.getItemInventory(3, idWingOk);
            if (item != null) {
                itemWing = MainItem.MainItem_Item(item.Id, item.itemNameExcludeLv, item.imageId, item.tier, item.colorNameItem, item.classcharItem, item.ItemCatagory, item.mInfo, item.type_Only_Item, false, item.IdTem, item.priceItem, (short) item.LvItem, item.canSell, item.canTrade, item.timeUse, (byte) 0, (byte) 0);
            } else {
                itemWing = null;
            }

            if (vecEffRe.size() == 0 || time >= 100) {
                GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
                time = 0;
                isBeginEff = 6;
            }
        } else if (isBeginEff == 6) {
            // Phase 6 drops the recipe and sets resetItemReplace, so the next initReWing clears
            // itemWing. No commands are restored, because dataWing is now null.
            dataWing = null;
            resetItemReplace = true;
            isBeginEff = 0;
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
                this.Focus = 0;
            } else {
                vecListCmd.removeAllElements();
            }
        }
    }

    /**
     * Upgrade state machine with the same phases as updateAny, plus quick mode, the refresh of
     * itemRe in phase 5 and the lucky-material check at the end.
     */
    public void updateRebuild() {
        // Quick mode skips the timed wait in phase 2: the state takes whatever value isNextRebuild
        // holds at once.
        if (isDapnhanh) {
            if (isBeginEff == 2) {
                isBeginEff = isNextRebuild;
                time = 0;
            }
        }
        if (isBeginEff == 1) {
            if (longwidth == 0) {
                isShow = false;
            }
            GameCanvas.end_Dialog();
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
            } else {
                vecListCmd.removeAllElements();
            }

            if (itemRe != null) {
                vecEffRe.removeAllElements();
                for (int i = 0; i < dataRebuild[itemRe.tier].mValue.length; i++) {
                    if (dataRebuild[itemRe.tier].mValue[i] > 0) {
                        addEffectEndRebuild(31, posMaterial[i][0], posMaterial[i][1], posMaterial[5][0], posMaterial[5][1], 1);
                    }
                }
                if (isLucky) {
                    addEffectEndRebuild(31, posMaterial[4][0], posMaterial[4][1], posMaterial[5][0], posMaterial[5][1], 1);
                }
            }
            isBeginEff = 2;
            time = 0;
        } else if (isBeginEff == 2) {
            if (time < 10) {
                time++;
                if (time == 10) {
                    mSound.playSound(24, mSound.volumeSound);
                }
            } else {
                if (GameCanvas.timeNow - time > 12000) {
                    time = GameCanvas.timeNow;
                    addEffectRebuild(29, posMaterial[5][0], posMaterial[5][1], 12100);
                }
                if (GameCanvas.timeNow - time > 3700 && (isNextRebuild == 3 || isNextRebuild == 4)) {
                    isBeginEff = isNextRebuild;
                    time = 0;
                }
            }
        } else if (isBeginEff == 3) {
            mSound.playSound(26, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(32, posMaterial[5][0], posMaterial[5][1] - 11);
            addEffectEnd_ReBuild_ss(33, posMaterial[5][0], posMaterial[5][1]);
            addEffectEnd_ReBuild_ss(34, posMaterial[5][0], posMaterial[5][1]);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 4) {
            mSound.playSound(27, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(11, posMaterial[5][0], posMaterial[5][1]);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 5) {
            time++;

            // Runs on every frame of phase 5. itemRe is replaced by a fresh copy of the inventory
            // entry with the same category and id, so the new tier and stats are shown; it is set
            // to null when that entry is gone. In combine mode itemRe is left as it was. itemRe
            // stays null on the following frames of this phase.
            MainItem i = itemRe != null ? (MainItem) MainItem.getItemInventory(itemRe.ItemCatagory, (short) itemRe.Id) : null;
            if (isTabHopNguyenLieu) {
            } else {
                if (i != null) {
                    itemRe = MainItem.MainItem_Item(i.Id, i.itemNameExcludeLv, i.imageId, i.tier, i.colorNameItem, i.classcharItem, i.ItemCatagory, i.mInfo, i.type_Only_Item, false, i.IdTem, i.priceItem, (short) i.LvItem, i.canSell, i.canTrade, i.timeUse, (byte) 0, (byte) 0);
                } else {
                    itemRe = null;
                }
            }
            // The rate text shown in the panel takes the value that arrived with the result.
            tilemayman = tilemaymanafter;
            if (vecEffRe.size() == 0 || time >= 100) {
                // In quick mode the outcome appears as a character message, T.thanhcong for 3 and
                // T.thatbai for 4, instead of the NPC dialog.
                if (!isDapnhanh) {
                    GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
                } else {
                    if (isNextRebuild == 3) {
                        GameCanvas.addInfoChar(T.thanhcong);
                    } else if (isNextRebuild == 4) {
                        GameCanvas.addInfoChar(T.thatbai);
                    }
                }
                time = 0;
                isBeginEff = 6;
            }
        } else if (isBeginEff == 6) {
            // Phase 6 also ends quick mode before the tier-15 and combine-mode clearing.
            isDapnhanh = false;

            if (itemRe != null && itemRe.tier == 15) {
                itemRe = null;
            }
            if (isTabHopNguyenLieu && itemRe != null) {
                itemRe = null;
            }
            isBeginEff = 0;
            // After an attempt made with the extra material, checkAddIsLucky decides whether it
            // stays in place for the next one.
            if (isLucky) {
                checkAddIsLucky();
            }
            if (!GameCanvas.isTouch) {
                left = cmdView;
                center = cmdHoiDap;
                this.Focus = 0;
            } else {
                vecListCmd.removeAllElements();
                if (itemRe != null) {
                    if (longwidth > 0) {
                        vecListCmd.addElement(cmdHoiDap);
                    } else {
                        vecListCmd.addElement(cmdView);
                        vecListCmd.addElement(cmdHoiDap);
                    }

                }
            }
        }
    }

    /**
     * Same phases as updateAny but without a failure phase and without refreshing itemRe in phase
     * 5; the result dialog also sets ispaintitemRe.
     */
    public void updateGhepngoc() {
        if (isBeginEff == 1) {
            if (longwidth == 0) {
                isShow = false;
            }
            GameCanvas.end_Dialog();
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
            } else {
                vecListCmd.removeAllElements();
            }

            if (itemRe != null) {
                vecEffRe.removeAllElements();
                for (int i = 0; i < dataRebuild[itemRe.tier].mValue.length; i++) {
                    if (dataRebuild[itemRe.tier].mValue[i] > 0) {
                        addEffectEndRebuild(31, posMaterial[i][0], posMaterial[i][1], posMaterial[5][0], posMaterial[5][1], 1);
                    }
                }
                if (isLucky) {
                    addEffectEndRebuild(31, posMaterial[4][0], posMaterial[4][1], posMaterial[5][0], posMaterial[5][1], 1);
                }
            }
            isBeginEff = 2;
            time = 0;
        } else if (isBeginEff == 2) {
            if (time < 10) {
                time++;
                if (time == 10) {
                    mSound.playSound(24, mSound.volumeSound);
                }
            } else {
                if (GameCanvas.timeNow - time > 12000) {
                    time = GameCanvas.timeNow;
                    addEffectRebuild(29, posMaterial[5][0], posMaterial[5][1], 12100);
                }
                if (GameCanvas.timeNow - time > 3700 && (isNextRebuild == 3 || isNextRebuild == 4)) {
                    isBeginEff = isNextRebuild;
                    time = 0;
                }
            }
        } else if (isBeginEff == 3) {
            mSound.playSound(26, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(32, posMaterial[5][0], posMaterial[5][1] - 11);
            addEffectEnd_ReBuild_ss(33, posMaterial[5][0], posMaterial[5][1]);
            addEffectEnd_ReBuild_ss(34, posMaterial[5][0], posMaterial[5][1]);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 5) {
            time++;
            if (vecEffRe.size() == 0 || time >= 100) {
                GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
                time = 0;
                isBeginEff = 6;
                ispaintitemRe = true;
            }
        } else if (isBeginEff == 6) {
            if (itemRe != null && itemRe.tier == 15) {
                itemRe = null;
            }
            if (isTabHopNguyenLieu && itemRe != null) {
                itemRe = null;
            }
            isBeginEff = 0;
            if (!GameCanvas.isTouch) {
                left = cmdView;
                center = cmdHoiDap;
                this.Focus = 0;
            } else {
                vecListCmd.removeAllElements();
                if (itemRe != null) {
                    if (longwidth > 0) {
                        vecListCmd.addElement(cmdHoiDap);
                    } else {
                        vecListCmd.addElement(cmdView);
                        vecListCmd.addElement(cmdHoiDap);
                    }

                }
            }
        }
    }
    /**
     * Slot centres built by the constructor; the length is the mode's slot count: 6 for the ring
     * modes, 2 for replace and 7 for wing.
     */
    int[][] posMaterial;
    /**
     * Shared list of gems or materials placed in the gem modes and TYPE_ANY. Entry j is drawn in
     * slot j, and the TYPE_ANY info list reads the same order.
     */
    public static mVector vecGem = new mVector("TabRebuildItem vecGem");
    /**
     * Set when a replace or wing run finishes. The next initReplace or initReWing clears the
     * slotted items and resets the flag, and while it is set paintInfo skips the replace panel.
     */
    public static boolean resetItemReplace = false;

    /**
     * Same phases as updateAny. In phase 5, outside combine mode, it refreshes itemRe from the
     * inventory each frame and sets countSetpaintinfo to 1, so the next frame rebuilds the panel
     * content from the refreshed item.
     */
    public void updateKhamNgoc() {
        if (itemRe != null && countSetpaintinfo > 0) {
            setPaintInfo();
        }
        if (countSetpaintinfo > 0) {
            countSetpaintinfo--;
        }
        if (isBeginEff == 1) {
            if (longwidth == 0) {
                isShow = false;
            }
            GameCanvas.end_Dialog();
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
            } else {
                vecListCmd.removeAllElements();
            }
            if (itemRe != null) {
                vecEffRe.removeAllElements();
                // The tier is capped at 14 before indexing dataRebuild, so tier 15 reads row 14.
                byte t = itemRe.tier;
                if (t > 14) {
                    t = 14;
                }
                for (int i = 0; i < dataRebuild[t].mValue.length; i++) {
                    if (dataRebuild[t].mValue[i] > 0) {
                        addEffectEndRebuild(31, posMaterial[i][0], posMaterial[i][1], posMaterial[5][0], posMaterial[5][1], 1);

                    }
                }
                if (isLucky) {
                    addEffectEndRebuild(31, posMaterial[4][0], posMaterial[4][1], posMaterial[5][0], posMaterial[5][1], 1);

                }
            }
            isBeginEff = 2;
            time = 0;
        } else if (isBeginEff == 2) {
            if (time < 10) {
                time++;
                if (time == 10) {
                    mSound.playSound(24, mSound.volumeSound);
                }
            } else {
                if (GameCanvas.timeNow - time > 12000) {
                    time = GameCanvas.timeNow;
                    addEffectRebuild(29, posMaterial[5][0], posMaterial[5][1], 12100);
                }
                if (GameCanvas.timeNow - time > 3700 && (isNextRebuild == 3 || isNextRebuild == 4)) {
                    isBeginEff = isNextRebuild;
                    time = 0;
                }
            }
        } else if (isBeginEff == 3) {
            mSound.playSound(26, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(32, posMaterial[5][0], posMaterial[5][1] - 11);
            addEffectEnd_ReBuild_ss(33, posMaterial[5][0], posMaterial[5][1]);
            addEffectEnd_ReBuild_ss(34, posMaterial[5][0], posMaterial[5][1]);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 4) {
            mSound.playSound(27, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(11, posMaterial[5][0], posMaterial[5][1]);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 5) {
            time++;
            // itemRe is replaced by a fresh inventory copy, or set to null when the entry is gone;
            // in combine mode it is kept.
            MainItem i = itemRe != null ? (MainItem) MainItem.getItemInventory(itemRe.ItemCatagory, (short) itemRe.Id) : null;
            if (isTabHopNguyenLieu) {
            } else {
                if (i != null) {
                    itemRe = MainItem.MainItem_Item(i.Id, i.itemNameExcludeLv, i.imageId, i.tier, i.colorNameItem, i.classcharItem, i.ItemCatagory, i.mInfo, i.type_Only_Item, false, i.IdTem, i.priceItem, (short) i.LvItem, i.canSell, i.canTrade, i.timeUse, (byte) 0, (byte) 0);
                } else {
                    itemRe = null;
                }
            }
            tilemayman = tilemaymanafter;
            if (vecEffRe.size() == 0 || time >= 100) {
                GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
                time = 0;
                isBeginEff = 6;

            }
            // Keeping this at 1 throughout phase 5 rebuilds the panel content on the following
            // frame, including once after phase 6 starts.
            countSetpaintinfo = 1;

        } else if (isBeginEff == 6) {
            if (itemRe != null && itemRe.tier == 15) {
                itemRe = null;
            }
            if (isTabHopNguyenLieu && itemRe != null) {
                itemRe = null;
            }
            isBeginEff = 0;
            if (!GameCanvas.isTouch) {
                left = cmdView;
                center = cmdHoiDap;
                this.Focus = 0;
            } else {
                vecListCmd.removeAllElements();
                if (itemRe != null) {
                    if (longwidth > 0) {
                        vecListCmd.addElement(cmdHoiDap);
                    } else {
                        vecListCmd.addElement(cmdView);
                        vecListCmd.addElement(cmdHoiDap);
                    }

                }
            }
        }
    }
    /**
     * Set to true when the result dialog opens in updateAny and updateGhepngoc.
     */
    public boolean ispaintitemRe = false;

    /**
     * Same machine as updateKhamNgoc, including the capped tier, the per-frame refresh of itemRe
     * and the rebuilt panel content.
     */
    public void updateDucLo() {
        if (itemRe != null && countSetpaintinfo > 0) {
            setPaintInfo();
        }
        if (countSetpaintinfo > 0) {
            countSetpaintinfo--;
        }
        if (isBeginEff == 1) {
            if (longwidth == 0) {
                isShow = false;
            }
            GameCanvas.end_Dialog();
            if (!GameCanvas.isTouch) {
                left = null;
                center = null;
            } else {
                vecListCmd.removeAllElements();
            }

            if (itemRe != null) {
                vecEffRe.removeAllElements();
                byte t = itemRe.tier;
                if (t > 14) {
                    t = 14;
                }
                for (int i = 0; i < dataRebuild[t].mValue.length; i++) {
                    if (dataRebuild[t].mValue[i] > 0) {
                        addEffectEndRebuild(31, posMaterial[i][0], posMaterial[i][1], posMaterial[5][0], posMaterial[5][1], 1);
                    }
                }
                if (isLucky) {
                    addEffectEndRebuild(31, posMaterial[4][0], posMaterial[4][1], posMaterial[5][0], posMaterial[5][1], 1);
                }
            }
            isBeginEff = 2;
            time = 0;
        } else if (isBeginEff == 2) {
            if (time < 10) {
                time++;
                if (time == 10) {
                    mSound.playSound(24, mSound.volumeSound);
                }
            } else {
                if (GameCanvas.timeNow - time > 12000) {
                    time = GameCanvas.timeNow;
                    addEffectRebuild(29, posMaterial[5][0], posMaterial[5][1], 12100);
                }
                if (GameCanvas.timeNow - time > 3700 && (isNextRebuild == 3 || isNextRebuild == 4)) {
                    isBeginEff = isNextRebuild;
                    time = 0;
                }
            }
        } else if (isBeginEff == 3) {
            mSound.playSound(26, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(32, posMaterial[5][0], posMaterial[5][1] - 11);
            addEffectEnd_ReBuild_ss(33, posMaterial[5][0], posMaterial[5][1]);
            addEffectEnd_ReBuild_ss(34, posMaterial[5][0], posMaterial[5][1]);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 4) {
            mSound.playSound(27, mSound.volumeSound);
            vecEffRe.removeAllElements();
            addEffectEnd_ReBuild_ss(11, posMaterial[5][0], posMaterial[5][1]);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11, 300);
            isBeginEff = 5;
            time = 0;
        } else if (isBeginEff == 5) {
            time++;
            MainItem i = itemRe != null ? (MainItem) MainItem.getItemInventory(itemRe.ItemCatagory, (short) itemRe.Id) : null;
            if (isTabHopNguyenLieu) {
            } else {
                if (i != null) {
                    itemRe = MainItem.MainItem_Item(i.Id, i.itemNameExcludeLv, i.imageId, i.tier, i.colorNameItem, i.classcharItem, i.ItemCatagory, i.mInfo, i.type_Only_Item, false, i.IdTem, i.priceItem, (short) i.LvItem, i.canSell, i.canTrade, i.timeUse, (byte) 0, (byte) 0);
                } else {
                    itemRe = null;
                }
            }
            tilemayman = tilemaymanafter;
            if (vecEffRe.size() == 0 || time >= 100) {
                GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
                time = 0;
                isBeginEff = 6;

            }
            countSetpaintinfo = 1;

        } else if (isBeginEff == 6) {
            if (itemRe != null && itemRe.tier == 15) {
                itemRe = null;
            }
            if (isTabHopNguyenLieu && itemRe != null) {
                itemRe = null;
            }
            isBeginEff = 0;
            if (!GameCanvas.isTouch) {
                left = cmdView;
                center = cmdHoiDap;
                this.Focus = 0;
            } else {
                vecListCmd.removeAllElements();
                if (itemRe != null) {
                    if (longwidth > 0) {
                        vecListCmd.addElement(cmdHoiDap);
                    } else {
                        vecListCmd.addElement(cmdView);
                        vecListCmd.addElement(cmdHoiDap);
                    }

                }
            }
        }
    }

    /**
     * Pointer input is ignored while an animation runs. Touch buttons react only when no menu or
     * dialog is open and either the slot area has focus or the wide layout is active, which is the
     * same condition paint uses to draw them.
     */
    @Override
    public void updatePointer() {
        if (isBeginEff != 0) {
            return;
        }
        if (vecListCmd != null && !GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null
                && GameCanvas.subDialog == null && (Focus == 1 || longwidth > 0)) {
            for (int i = 0; i < vecListCmd.size(); i++) {
                ((iCommand) vecListCmd.elementAt(i)).updatePointer();
            }
        }
        super.updatePointer();
    }

    /**
     * Keys are ignored during an animation. Holding key 4 or 6 sets focus back to 0 and clears the
     * hold before the base class handles keys.
     */
    @Override
    public void updatekey() {
        if (isBeginEff != 0) {
            return;
        }
        if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
            Focus = 0;
            GameCanvas.clearKeyHold();
        }
        super.updatekey();
    }

    /**
     * Sets up the five ring modes. Key screens get the info and action soft keys only when there
     * is something to act on: a slotted item, or in any case for TYPE_GHEP_NGOC and TYPE_ANY,
     * whose actions work from vecGem alone.
     */
    private void initRebuild() {
        isDapnhanh = false;
        timePaintInfo = 0;
        // The wide layout keeps its panel open from the start.
        if (longwidth > 0) {
            isShow = true;
        }
        if (!GameCanvas.isTouch) {
            if (itemRe != null || this.typeRebuild == TYPE_GHEP_NGOC || typeRebuild == TYPE_ANY) {
                left = cmdView;
                center = cmdHoiDap;
            }
            right = cmdBack;
        } else {
            // On touch screens the wide layout needs only the action button, since its panel is
            // always painted; the narrow layout adds cmdView to open it.
            vecListCmd.removeAllElements();
            if (itemRe != null) {
                if (longwidth > 0) {
                    vecListCmd.addElement(cmdHoiDap);
                } else {
                    vecListCmd.addElement(cmdView);
                    vecListCmd.addElement(cmdHoiDap);
                }

            }
            if (this.typeRebuild == TYPE_GHEP_NGOC) {
                vecListCmd.addElement(cmdHoiDap);
                cmdHoiDap.caption = T.hopngoc;
            }
            if (this.typeRebuild == TYPE_ANY) {
                vecListCmd.addElement(cmdHoiDap);
                cmdHoiDap.caption = T.hoprac;
            }
        }
        // Resets the animation so that phase 2 of the next run waits for a newly stored 3 or 4.
        listContent = null;
        vecEffRe.removeAllElements();
        isBeginEff = 0;
        isNextRebuild = 0;
        // With no item slotted, the modes that need one show a prompt in the NPC dialog, using the
        // combine text when isTabHopNguyenLieu is set.
        if (itemRe == null) {
            if (this.typeRebuild != TYPE_GHEP_NGOC && typeRebuild != TYPE_ANY) {
                String s = T.bovatphamvao;
                if (isTabHopNguyenLieu) {
                    s = T.hopNguyenLieu;
                }
                GameCanvas.menu2.startAt_NPC(null,
                        s,
                        Menu2.IdNPCLast, (byte) 2, false, 0);
            }

        }
    }

    /**
     * Sets up replace mode. The commands are built before the reset below, so right after a
     * finished replace (resetItemReplace set) no action is offered. Both slots are then emptied
     * and the prompt to place items is shown.
     */
    private void initReplace() {
        timePaintInfo = 0;
        if (longwidth > 0) {
            isShow = true;
        }
        if (!GameCanvas.isTouch) {
            if (itemPlus != null && itemFree != null && !resetItemReplace) {
                left = cmdView;
                center = cmdHoiReplace;
            }
            right = cmdBack;
        } else {
            vecListCmd.removeAllElements();
            if (!resetItemReplace && itemPlus != null && itemFree != null) {
                if (longwidth > 0) {
                    vecListCmd.addElement(cmdHoiReplace);
                } else {
                    vecListCmd.addElement(cmdView);
                    vecListCmd.addElement(cmdHoiReplace);
                }

            }
        }
        listContent = null;
        vecEffRe.removeAllElements();
        isBeginEff = 0;
        // Set to -1 here, while the other setups use 0; updateReplace does not read it.
        isNextRebuild = -1;
        if (resetItemReplace) {
            itemFree = null;
            itemPlus = null;
            resetItemReplace = false;
        }
        if (itemPlus == null && itemFree == null) {
            GameCanvas.menu2.startAt_NPC(null,
                    T.boitemreplace,
                    Menu2.IdNPCLast, (byte) 2, false, 0);
        }
    }

    /**
     * Sets up wing mode. A command is offered only when a recipe is loaded and no finished run is
     * pending, with the create caption when itemWing is null and the upgrade caption otherwise. A
     * pending reset then clears itemWing.
     */
    private void initReWing() {
        timePaintInfo = 0;
        if (longwidth > 0) {
            isShow = true;
        }
        if (!GameCanvas.isTouch) {
            if (!resetItemReplace && dataWing != null) {
                left = cmdView;
                cmdHoiReWing.caption = T.nangcap;
                if (itemWing == null) {
                    cmdHoiReWing.caption = T.taoCanh;
                }
                center = cmdHoiReWing;
            }
            right = cmdBack;
        } else {
            vecListCmd.removeAllElements();
            if (!resetItemReplace && dataWing != null) {
                cmdHoiReWing.caption = T.nangcap;
                if (itemWing == null) {
                    cmdHoiReWing.caption = T.taoCanh;
                }
                if (longwidth > 0) {
                    vecListCmd.addElement(cmdHoiReWing);
                } else {
                    vecListCmd.addElement(cmdView);
                    vecListCmd.addElement(cmdHoiReWing);
                }
            }
        }
        listContent = null;
        vecEffRe.removeAllElements();
        isBeginEff = 0;
        isNextRebuild = 0;
        if (resetItemReplace) {
            itemWing = null;
            resetItemReplace = false;
        }
    }

    /**
     * Draws the upgrade panel. It shows the title, then either the combine description and cost
     * (isTabHopNguyenLieu) or the tier change, material needs, rate and price. The wide layout
     * puts the name above the side panel and stops after it for tier 15 and above. The narrow
     * layout draws a framed list 150 pixels high titled with the item name.
     */
    public void paintInfoRebuild(mGraphics g, int xpaint, int ypaint) {
        if (itemRe == null) {
            return;
        }
        int wstep = GameCanvas.hText - 2;
        int yTemb = 0;
        int xTemb = 0;
        if (longwidth > 0) {
            if (itemRe.itemName != null) {
                paintNameItem(g, xpaint + longwidth / 2, ypaint - wOneItem / 4, longwidth, itemRe.itemName, itemRe.colorNameItem);
            }
            if (itemRe.tier >= 15) {
                return;
            }
            xTemb = 4;
            yTemb = wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
        } else {
            paintFormList(g, xpaint, ypaint, winfo, 150, itemRe.itemName);
            xTemb = 4;
            yTemb = GameCanvas.hCommand + 2;
        }
        yTemb += ypaint;
        xTemb += xpaint;
        // Combine mode needs itemClone. infoHop[0] is wrapped to the panel width, which is (maxw -
        // 1) * 32 in the narrow layout, so maxw 4 gives 96 pixels. infoHop[1] is drawn under the
        // cost label.
        if (isTabHopNguyenLieu) {
            if (itemRe.itemClone == null) {
                return;
            }
            mFont.tahoma_7b_blue.getWidth(itemRe.infoHop[0]);
            String[] s = mFont.tahoma_7b_blue.splitFontArray(itemRe.infoHop[0], longwidth == 0 ? (maxw - 1) * 32 : longwidth);
            for (int i = 0; i < s.length; i++) {
                mFont.tahoma_7b_blue.drawString(g, s[i], xTemb, yTemb, 0, false);
                yTemb += wstep;
            }
            mFont.tahoma_7b_white.drawString(g, T.chiphi, xTemb, yTemb, 0, false);
            wstep -= 2;
            mFont.tahoma_7_white.drawString(g, itemRe.infoHop[1], xTemb + 4, yTemb + wstep, 0, false);
        } else {
            // For example, tier 3 shows "+3 > +4". At tier 15 the line is skipped, but its row
            // space is still used.
            if (itemRe.tier < 15) {
                mFont.tahoma_7b_blue.drawString(g, "+" + itemRe.tier + " > +" + (itemRe.tier + 1), xTemb, yTemb, 0, false);
            }
            yTemb += wstep;
            mFont.tahoma_7b_white.drawString(g, T.nguyenlieu, xTemb, yTemb, 0, false);
            yTemb += wstep;
            // One row per material: the name and "needed/owned", drawn red when needed exceeds
            // owned, so needing 3 and owning 1 draws "3/1" in red. Names come from the material
            // template and are cached in mNameMaterial, so a row keeps its last known name while
            // the template lookup returns null.
            for (int i = 0; i < dataRebuild[itemRe.tier].mValue.length; i++) {
                mFont font = mFont.tahoma_7_white;
                if (dataRebuild[itemRe.tier].mValue[i] > numMaterialInven[i]) {
                    font = mFont.tahoma_7_red;
                }

                MainItem material = Item.getMaterial(idMaterial[i]);
                if (material != null) {
                    mNameMaterial[i] = material.itemName;
                } else {
                    Item.put_Material(idMaterial[i]);
                }
                if (mNameMaterial[i] != null) {
                    font.drawString(g, mNameMaterial[i], xTemb + 4, yTemb, 0, false);
                }

                font.drawString(g, (int) dataRebuild[itemRe.tier].mValue[i] + "/" + numMaterialInven[i], xTemb + winfo / 2 + 10, yTemb, 0, false);
                yTemb += wstep;
            }
            mFont.tahoma_7b_white.drawString(g, T.tilemayman, xTemb, yTemb, 0, false);
            yTemb += wstep;
            mFont.tahoma_7_white.drawString(g, tilemayman, xTemb + 4, yTemb, 0, false);
            yTemb += wstep;
            // The price line under the cost label is placed 2 pixels closer than the other rows.
            mFont.tahoma_7b_white.drawString(g, T.chiphi, xTemb, yTemb, 0, false);
            wstep -= 2;
            paintPrice(g, xTemb, yTemb + wstep);
        }
    }

    /**
     * Prints the prices set for itemRe's tier: gems only when the coin price is 0, coins only when
     * the gem price is 0, otherwise both joined by T.hoac. If both are 0, the first branch prints
     * a gem price of 0.
     */
    public void paintPrice(mGraphics g, int x, int y) {
        if (dataRebuild[itemRe.tier].priceCoin == 0) {
            mFont.tahoma_7_white.drawString(g, dataRebuild[itemRe.tier].priceGold + " " + T.gem, x + 4, y, 0, false);
        } else if (dataRebuild[itemRe.tier].priceGold == 0) {
            mFont.tahoma_7_white.drawString(g, dataRebuild[itemRe.tier].priceCoin + " " + T.coin, x + 4, y, 0, false);
        } else {
            mFont.tahoma_7_white.drawString(g, dataRebuild[itemRe.tier].priceCoin + " " + T.coin
                    + T.hoac + dataRebuild[itemRe.tier].priceGold + " " + T.gem, x + 4, y, 0, false);
        }
    }

    /**
     * Draws both item names in their own colours, then the tier change as itemPlus.tier - 2 to
     * itemPlus.tier; tier 7 shows "5 > 7".
     */
    private void paintInfoReplace(mGraphics g, int xpaint, int ypaint) {
        if (itemPlus == null || itemFree == null) {
            return;
        }
        int wstep = GameCanvas.hText;
        int yTemb = 0;
        int xTemb = 0;
        if (longwidth > 0) {
            mFont.tahoma_7b_white.drawString(g, T.replace, xpaint + longwidth / 2, ypaint - wOneItem / 4, 2, false);
            xTemb = 4;
            yTemb = wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
        } else {
            paintFormList(g, xpaint, ypaint, winfo, 100, T.replace);
            xTemb = 4;
            yTemb = GameCanvas.hCommand + 2;
        }
        yTemb += ypaint;
        xTemb += xpaint;
        setTextColor(itemPlus.colorNameItem).drawString(g, itemPlus.itemName, xTemb, yTemb, 0, false);
        yTemb += wstep;
        setTextColor(itemFree.colorNameItem).drawString(g, itemFree.itemName, xTemb, yTemb, 0, false);
        yTemb += wstep;
        mFont.tahoma_7_white.drawString(g, T.plusnhanduoc, xTemb, yTemb, 0, false);
        yTemb += wstep;
        mFont.tahoma_7b_white.drawString(g, (itemPlus.tier - 2) + " > " + itemPlus.tier, xTemb, yTemb, 0, false);
    }

    /**
     * Chooses the panel for the mode. In TYPE_ANY the material list is drawn 10 pixels higher over
     * the title panel: for creation when nothing is slotted, or for an upgrade when an item is.
     */
    public void paintInfo(mGraphics g, int xpaint, int ypaint) {
        if (typeRebuild == TYPE_ANY) {
            paintinfoAny(g, xpaint, ypaint);
            if (itemRe == null && isCreate_medal) {
                paintconTenAny(g, xpaint, ypaint - 10);
            } else if (itemRe != null && isUPgradeMedal) {
                paintconTenAny(g, xpaint, ypaint - 10);
            }
        } else if (typeRebuild == TYPE_GHEP_NGOC) {
            paintinfoGhepNgoc(g, xpaint, ypaint);
        } else if (typeRebuild == TYPE_KHAM_NGOC || typeRebuild == TYPE_DUC_LO) {
            paintinfoKhamNgoc(g, xpaint, ypaint);
        } else if (typeRebuild == TYPE_REBUILD) {
            paintInfoRebuild(g, xpaint, ypaint);
        } else if (typeRebuild == TYPE_REPLACE_PLUS && !resetItemReplace) {
            paintInfoReplace(g, xpaint, ypaint);
        } else if (typeRebuild == TYPE_REBUILD_WING) {
            paintInfoReWing(g, xpaint, ypaint);
        }
    }
    /**
     * Frames left during which the TYPE_ANY and gem-mode updates rebuild the panel content from
     * itemRe.
     */
    public static byte countSetpaintinfo = 0;

    /**
     * Copies itemRe's text and colour arrays into the base panel fields and decides whether the
     * content scrolls; the fields are cleared first, so a null itemRe leaves no old text. maxim
     * counts one title row plus the content and extra lines. With hText 12 and 10 + 3 lines, maxim
     * is 14, or 168 pixels. With hMaxContent 150 the limit is 120, so a list that scrolls 48
     * pixels is built. Touch screens get a list even when everything fits.
     */
    @Override
    public void setPaintInfo() {
        mContent = null;
        mSubContent = null;
        mPlusContent = null;
        if (itemRe != null && itemRe.itemName != null) {
            name = itemRe.itemName;
        }
        listContent = null;
        if (itemRe != null) {
            int maxim = 1;
            mContent = itemRe.mcontent;
            moreInfoconten = itemRe.moreContenGem;
            mPlusContent = itemRe.mPlusContent;
            mPlusColor = itemRe.mPlusColor;
            mcolor = itemRe.mColor;
            colorName = itemRe.colorNameItem;
            if (itemRe.mcontent != null) {
                maxim += mContent.length;
            }
            if (itemRe.mPlusContent != null) {
                maxim += itemRe.mPlusContent.length;
            }
            if (GameCanvas.hText * maxim > hMaxContent - 30) {
                listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, maxim * GameCanvas.hText - (hMaxContent - 30));
            } else {
                if (GameCanvas.isTouch) {
                    listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Draws the wing panel: the required level, the required time, then one "needed/owned" row per
     * material, red when needed exceeds owned. A material whose template lookup returns null is
     * skipped without using a row, and put_Material is called with its id.
     */
    private void paintInfoReWing(mGraphics g, int xpaint, int ypaint) {
        if (dataWing == null) {
            return;
        }
        int wstep = GameCanvas.hText;
        int yTemb = 0;
        int xTemb = 0;
        if (longwidth > 0) {
            // The wide layout titles the panel with nameWing in the fixed colour index 5.
            paintNameItem(g, xpaint + longwidth / 2, ypaint - wOneItem / 4, longwidth, nameWing, 5);
            xTemb = 4;
            yTemb = wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
        } else {
            paintFormList(g, xpaint, ypaint, winfo, 150, nameWing);
            xTemb = 4;
            yTemb = GameCanvas.hCommand + 2;
        }
        yTemb += ypaint;
        xTemb += xpaint;
        mFont.tahoma_7_white.drawString(g, T.LVyeucau + lvReWing, xTemb, yTemb, 0, false);
        yTemb += wstep;
        mFont.tahoma_7_white.drawString(g, T.timeyeucau + PaintInfoGameScreen.getStringTime(timeUseWing), xTemb, yTemb, 0, false);
        yTemb += wstep;
        for (int i = 0; i < dataWing.length; i++) {
            MainItem item = Item.getMaterial(dataWing[i].id);
            if (item != null) {
                mFont font = mFont.tahoma_7_white;
                if (dataWing[i].valueWing > numWingMaterialInven[i]) {
                    font = mFont.tahoma_7_red;
                }
                if (item.itemName != null) {
                    font.drawString(g, item.itemName, xTemb + 4, yTemb, 0, false);
                }
                font.drawString(g, (int) dataWing[i].valueWing + "/" + numWingMaterialInven[i], xTemb + winfo / 2 + 10, yTemb, 0, false);

                yTemb += wstep;
            } else {
                Item.put_Material(dataWing[i].id);
            }

        }

    }

    /**
     * Whether the narrow info panel is open. It is static, so every tab instance shares it.
     */
    public static boolean isShow = false;

    /**
     * Draws all seven wing slots, including during an animation. The centre shows itemWing with a
     * "Lv" label above it while idle. Material slots show their icon and required count only while
     * idle, white when enough is owned and red otherwise, with the same template fallback as the
     * other painters.
     */
    public void paintReWing(mGraphics g) {
        for (int i = 0; i < posMaterial.length; i++) {
            if (GameCanvas.lowGraphic) {
                MainTabNew.paintRectLowGraphic(g, posMaterial[i][0] - 10, posMaterial[i][1] - 10, 20, 20, 2);

            } else {
                g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0], posMaterial[i][1], 3, false);
            }
            if (i == 6) {
                if (itemWing != null) {
                    itemWing.paintItem(g, posMaterial[6][0], posMaterial[6][1], 21, 1, 0);
                    if (isBeginEff == 0) {
                        mFont.tahoma_7_white.drawString(g, "Lv " + itemWing.tier, posMaterial[6][0], posMaterial[6][1] - 22, 2, false);
                    }
                }
            } else if (dataWing != null && i < dataWing.length) {
                if (isBeginEff == 0) {
                    MainItem item = Item.getMaterial(dataWing[i].id);
                    if (item != null) {
                        item.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 0, 0);
                        if (numWingMaterialInven[i] >= dataWing[i].valueWing) {
                            mFont.tahoma_7_white.drawString(g, "" + (int) dataWing[i].valueWing, posMaterial[i][0], posMaterial[i][1] + 11, 2, false);
                        } else if (numWingMaterialInven[i] < dataWing[i].valueWing) {
                            mFont.tahoma_7_red.drawString(g, "" + (int) dataWing[i].valueWing, posMaterial[i][0], posMaterial[i][1] + 11, 2, false);
                        }
                    } else {
                        Item.put_Material(dataWing[i].id);
                    }
                }
            }
            g.drawImage(imgHotKey, posMaterial[i][0], posMaterial[i][1], 3, false);
        }
    }

    /**
     * Draws the two replace slots with their items. While idle, each slot also has a "Lv" label 22
     * pixels above it. Unlike the ring modes, both slots stay visible during the animation.
     */
    public void paintReplace(mGraphics g) {
        for (int i = 0; i < posMaterial.length; i++) {
            if (GameCanvas.lowGraphic) {
                MainTabNew.paintRectLowGraphic(g, posMaterial[i][0] - 10, posMaterial[i][1] - 10, 20, 20, 2);
            } else {
                g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0], posMaterial[i][1], 3, false);
            }
            if (itemPlus != null && i == 0) {
                itemPlus.paintItem(g, posMaterial[0][0], posMaterial[0][1], 21, 1, 0);
                if (isBeginEff == 0) {
                    mFont.tahoma_7_white.drawString(g, "Lv " + itemPlus.tier, posMaterial[0][0], posMaterial[0][1] - 22, 2, false);
                }
            }
            if (itemFree != null && i == 1) {
                itemFree.paintItem(g, posMaterial[1][0], posMaterial[1][1], 21, 1, 0);
                if (isBeginEff == 0) {
                    mFont.tahoma_7_white.drawString(g, "Lv " + itemFree.tier, posMaterial[1][0], posMaterial[1][1] - 22, 2, false);
                }
            }
            g.drawImage(imgHotKey, posMaterial[i][0], posMaterial[i][1], 3, false);
        }
    }

    /**
     * Tiles the inner slot area with imgTab[12]. The last column and row are pinned to the inner
     * right and bottom edges, overlapping the tile before them, so any size is covered exactly. An
     * inner width of 120 gives maxw 3, with tiles at x offsets 0, 32, 64 and 88.
     */
    public void paintRect(mGraphics g) {
        for (int i = 0; i <= maxw; i++) {
            for (int j = 0; j <= maxh; j++) {
                indexPaint = 12;
                if (j == 0) {
                    indexPaint = 12;
                }
                if (i == maxw) {
                    if (j == maxh) {
                        g.drawImage(imgTab[indexPaint], xBegin + 4 + (wblack - 8) - 32, yBegin + 4 + hblack - 8 - 32, 0, false);

                    } else {
                        g.drawImage(imgTab[indexPaint], xBegin + 4 + (wblack - 8) - 32, yBegin + 4 + j * 32, 0, false);
                    }
                } else {
                    if (j == maxh) {
                        g.drawImage(imgTab[indexPaint], xBegin + 4 + i * 32, yBegin + 4 + hblack - 8 - 32, 0, false);
                    } else {
                        g.drawImage(imgTab[indexPaint], xBegin + 4 + i * 32, yBegin + 4 + j * 32, 0, false);
                    }

                }
            }

        }
    }

    @Override
    public void paint(mGraphics g) {
        // Key screens mark the slot area while it has focus and no animation runs.
        if (isBeginEff == 0 && !GameCanvas.isTouch) {
            if (this.Focus == 1) {
                g.fillRect(xBegin + 2, yBegin + 2, wblack - 4, hblack - 4, false);
            }
        }
        if (GameCanvas.lowGraphic) {
            MainTabNew.paintRectLowGraphic(g, xBegin + 4, yBegin + 4, wblack - 8, hblack - 8, 4);
        } else {
            paintRect(g);
        }
        // The backdrop is drawn once in full to the left of the centre, 54 pixels left and 52 up.
        // Its 54x105 top-left region is then drawn again with transform 2, starting at the centre
        // line.
        g.drawImage(imgStarRebuild, xBegin + wblack / 2 - 54, yBegin + hblack / 2 - 52, 0, false);
        g.drawRegion(imgStarRebuild, 0, 0, 54, 105, 2, xBegin + wblack / 2, yBegin + hblack / 2 - 52, 0, false);
        if (typeRebuild == TYPE_ANY) {
            paintAny(g);
        } else if (typeRebuild == TYPE_DUC_LO) {
            paintDucLo(g);
        } else if (typeRebuild == TYPE_GHEP_NGOC) {
            paintGhepNgoc(g);
        } else if (typeRebuild == TYPE_KHAM_NGOC) {
            paintKhamNgoc(g);
        } else if (typeRebuild == TYPE_REBUILD) {
            paintRebuild(g);
        } else if (typeRebuild == TYPE_REPLACE_PLUS) {

            paintReplace(g);
        } else if (typeRebuild == TYPE_REBUILD_WING) {
            paintReWing(g);
        }
        // Effects are painted after the slots and items, so they cover them.
        for (int i = 0; i < vecEffRe.size(); i++) {
            MainEffect mainEffect = (MainEffect) vecEffRe.elementAt(i);
            mainEffect.paint(g);
        }

        // The wide layout always paints its panel; the narrow one paints it only while isShow is
        // set.
        if (isShow || longwidth > 0) {
            paintInfo(g, xinfo, yinfo);
        }
        // Touch buttons are drawn under the same condition updatePointer uses to hit-test them.
        if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
            if ((Focus == 1 || longwidth > 0) && vecListCmd != null) {
                for (int i = 0; i < vecListCmd.size(); i++) {
                    iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                    cmd.paint(g, cmd.xCmd, cmd.yCmd);
                }
            }
        }
    }

    /**
     * The slotted items are static, so they are shared by every instance and stay in place when a
     * tab is rebuilt.
     */
    public static MainItem itemPlus = null;
    public static MainItem itemFree = null;
    public static MainItem itemRe = null;
    /**
     * When set, top slot 4 also sends a flying effect, and the type-11 material slot is drawn,
     * from itemDaMayMan when that is set.
     */
    public static boolean isLucky = false;
    /**
     * xinfo and yinfo are the info panel's top-left corner; maxw and maxh are the tile counts set
     * by the constructor.
     */
    int xinfo, yinfo, maxw, maxh;
    iCommand cmcloseInfo;

    /**
     * Lists the TYPE_ANY materials. Each material takes two rows: its name in its own colour, then
     * T.soluong with the numofGem text, red when numColor is 0. Key screens draw the rows 20
     * pixels higher. The graphics translation is reset before and after the list.
     */
    public void paintconTenAny(mGraphics g, int xpaint, int ypaint) {
        int wstep = GameCanvas.hText - 2;
        int yTemb = 0;
        int xTemb = 0;
        if (longwidth > 0) {
            yTemb = wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
        } else {
            String name1 = T.info;
            if (itemRe != null) {
                if (itemRe.itemName != null) {
                    name1 = itemRe.itemName;
                }
            }
            paintFormList(g, xpaint, ypaint, winfo, 150, name1);
            yTemb = GameCanvas.hCommand + 2;
        }

        xTemb += xpaint + 4;
        yTemb += ypaint;
        yTemb += wstep;
        int wpar = 0;
        if (!GameCanvas.isTouch) {
            wpar = 20;
        }
        GameCanvas.resetTrans(g);
        if (GameCanvas.isTouch) {
            // scrollable, clipped list of materials on touch screens
            scr.setStyle(vecGem.size() + 2, GameCanvas.hText + 2, xTemb, yTemb - GameCanvas.hText * 2, winfo,
                    (vecGem.size() + 2) * wstep * 2, true, 1);
            // Clip height for n materials is (n + 2) * wstep * 2; with hText 14, wstep is 12, so
            // three materials give 120 pixels.
            scr.setClip(g, xTemb, yTemb, winfo, (vecGem.size() + 2) * wstep * 2);
        }
        mFont.tahoma_7b_white.drawString(g, T.nguyenlieu, xTemb, yTemb - wpar, 0, false);
        yTemb += wstep;
        // A material whose template lookup returns null gets no rows, and put_Material is called
        // with its id.
        for (int i = 0; i < vecGem.size(); i++) {
            MainItem item = (MainItem) vecGem.elementAt(i);
            if (item != null) {
                MainItem item1 = Item.getMaterial(item.Id);
                if (item1 != null) {
                    mFont font = mFont.tahoma_7_green;
                    if (item1.itemName != null && !item1.itemName.equals("")) {
                        setTextColorName(item1.colorNameItem).drawString(g, item1.itemName, xTemb + 4, yTemb - wpar, 0, true);
                    }
                    if (numColor[i] == 0) {
                        font = mFont.tahoma_7_red;
                    }
                    yTemb += wstep;
                    mFont.tahoma_7_white.drawString(g, T.soluong + " ", xTemb + 4, yTemb - wpar, 0, true);
                    font.drawString(g, numofGem[i], xTemb + 50, yTemb - wpar, 0, true);
                    yTemb += wstep;
                } else {
                    Item.put_Material(item.Id);
                }
            }
        }
        GameCanvas.resetTrans(g);
    }

    /**
     * Draws only the slotted item's name: over the side panel in the wide layout, or as the title
     * of a 150-pixel framed list otherwise.
     */
    public void paintinfoAny(mGraphics g, int xpaint, int ypaint) {
        if (itemRe == null) {
            return;
        }
        if (longwidth > 0) {
            if (itemRe.itemName != null) {
                paintNameItem(g, xpaint + longwidth / 2, ypaint - wOneItem / 4, longwidth, itemRe.itemName, itemRe.colorNameItem);
            }
        } else {
            if (itemRe.itemName != null) {
                paintFormList(g, xpaint, ypaint, winfo, 150, itemRe.itemName);
            }
        }
    }

    /**
     * Same title-only panel as paintinfoAny, used for TYPE_GHEP_NGOC.
     */
    public void paintinfoGhepNgoc(mGraphics g, int xpaint, int ypaint) {
        if (itemRe == null) {
            return;
        }
        if (longwidth > 0) {
            if (itemRe.itemName != null) {
                paintNameItem(g, xpaint + longwidth / 2, ypaint - wOneItem / 4, longwidth, itemRe.itemName, itemRe.colorNameItem);
            }
        } else {
            if (itemRe.itemName != null) {
                paintFormList(g, xpaint, ypaint, winfo, 150, itemRe.itemName);
            }
        }
    }

    /**
     * Hands drawing to the base content painter, which reads the fields that setPaintInfo filled
     * from itemRe.
     */
    public void paintinfoKhamNgoc(mGraphics g, int xpaint, int ypaint) {
        if (itemRe == null) {
            return;
        }
        paintContentNew(g, false);
    }

    /**
     * Draws the upgrade ring; during an animation only the centre slot 5 is drawn. In combine
     * mode, slots 0 to 4 all show itemRe and the centre shows itemClone's material. Otherwise
     * slots 0 to 4 show material icons without counts, and the centre shows itemRe with a "Lv"
     * label while idle.
     */
    public void paintRebuild(mGraphics g) {
        for (int i = 0; i < posMaterial.length; i++) {
            if (isBeginEff != 0 && i != 5) {
                continue;
            }

            if (GameCanvas.lowGraphic) {
                MainTabNew.paintRectLowGraphic(g, posMaterial[i][0] - 10, posMaterial[i][1] - 10, 20, 20, 2);
            } else {
                g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0], posMaterial[i][1], 3, false);
            }
            if (itemRe != null) {
                if (isTabHopNguyenLieu) {
                    if (i < 5) {
                        itemRe.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
                    } else {
                        if (itemRe.itemClone != null) {
                            MainItem item = Item.getMaterial(itemRe.itemClone.Id);
                            if (item != null) {
                                item.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
                            } else {
                                Item.put_Material(itemRe.itemClone.Id);
                            }
                        }
                    }
                } else if (i < 5) {

                    // A material slot is drawn when it is in slots 0 to 3 and the tier needs that
                    // material, or when its material has type 11 while isLucky is set. The latter
                    // is drawn from itemDaMayMan when that is set.
                    MainItem item = Item.getMaterial(idMaterial[i]);
                    if (item != null) {
                        if ((item.typeMaterial == 11 && isLucky) || (i < 4 && dataRebuild[itemRe.tier].mValue[i] > 0)) {
                            if (item.typeMaterial == 11 && isLucky && itemDaMayMan != null) {
                                itemDaMayMan.paintItem_notnum(g, posMaterial[i][0], posMaterial[i][1], 21, 0, 0);
                            } else {
                                item.paintItem_notnum(g, posMaterial[i][0], posMaterial[i][1], 21, 0, 0);
                            }
                        }
                    } else {
                        Item.put_Material(idMaterial[i]);
                    }

                } else if (i == 5) {
                    // The centre item is hidden for the first 15 frames of phase 5, so the result
                    // bursts play over an empty slot.
                    if (isBeginEff != 5 || time > 15) {
                        itemRe.paintItem(g, posMaterial[i][0], posMaterial[i][1], 21, 1, 0);
                    }
                    if (isBeginEff == 0) {
                        mFont.tahoma_7_white.drawString(g, "Lv " + itemRe.tier, posMaterial[i][0], posMaterial[i][1] - 22, 2, false);
                    }
                }
            }

            g.drawImage(imgHotKey, posMaterial[i][0], posMaterial[i][1], 3, false);
            // Adds the imgHotKey2 overlay to material slots 0 to 3 that need more than is owned,
            // and to the centre while a failure result (isNextRebuild 4) is shown in phase 5.
            if (itemRe != null) {
                if (i < 4 && dataRebuild[itemRe.tier].mValue[i] > numMaterialInven[i]) {
                    g.drawImage(imgHotKey2, posMaterial[i][0], posMaterial[i][1], 3, false);
                } else if (i == 5) {
                    if (isBeginEff == 5 && isNextRebuild == 4) {
                        g.drawImage(imgHotKey2, posMaterial[i][0], posMaterial[i][1], 3, false);
                    }

                }
            }
        }
    }
}
