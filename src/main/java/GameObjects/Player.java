/*
 * Runs the locally controlled character each frame. It reads movement and hotkeys, chooses a focus
 * target, walks along a tile road, and sends moves, item pickups, potions and skills to the server
 * through GlobalService. It also runs an auto-fire loop that picks the next monster and the next
 * ready hotkey skill. update is the per-frame entry: it calls setFocus when no quest is open, then
 * updatePlayer, then updateDelaySkill, and updatePlayer in turn handles auto potions, death
 * buttons, road walking, move sync, auto pickup and auto fire. Hotkeys, cooldown tables, skill
 * levels and auto-fire flags are static, so every Player instance shares them. Focus lives in
 * GameScreen.ObjFocus, and the soft-key slots GameScreen.gI().left, center and right are rewritten
 * by several methods here.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectCharWearing;

import GameScreen.GameScreen;
import GameScreen.PaintInfoGameScreen;

import BraviVik.ChatTextField;
import BraviVik.MsgDialog;
import BraviVik.PopupChat;
import BraviVik.TabConfig;
import BraviVik.TabInfoChar;
import BraviVik.TabMySeftNew;
import BraviVik.TabQuest;
import BraviVik.TabShopNew;
import BraviVik.TabSkillsNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.HotKey;
import Skill.ListSkill;
import Skill.LvSkill;
import Skill.MainListSkill;
import Skill.Skill;
import Skill.SplashSkill;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class Player extends MainObject {

    /**
     * Sizes the per-skill tables timeDelaySkill, mKillPlayer, mCurentLvSkill and mPlusLvSkill. A
     * skill id is used directly as an index into all four, so ids must stay below 21.
     */
    public static int MaxSkill = 21;
    /**
     * Cooldown per skill id. value is the milliseconds left and is counted down from timebegin by
     * updateDelaySkill; setDelaySkill treats any value above 0 as still cooling.
     */
    public static DelaySkill[] timeDelaySkill = new DelaySkill[MaxSkill];
    /**
     * Potion cooldown slots, indexed by the Item.typePotion of the potion used, and counted down
     * by updateDelaySkill in the same way as the skill table.
     */
    public static DelaySkill[] timeDelayPotion = new DelaySkill[3];
    /**
     * 1 means the auto-fire loop in updatePlayer is running; 0 and -1 are two off states that
     * dofire leaves differently. isCurAutoFire decides which off state setCurAutoFire and
     * setValueAuto fall back to.
     */
    public static byte isAutoFire = 1;
    public static byte isAutoBuff;
    public static int diemTiemNang = 0;
    public static int diemKyNang = 0;
    public static int[][] mTiemnang = mSystem.new_M_Int(2, 4);
    /**
     * Three rows of five hotkeys, with levelTab choosing the row. Slot 2 is the one setDelaySkill
     * refills with skill 0 and the one tied to cmdGiaotiep. The auto HP/MP code reads slot 4 for a
     * type-0 potion and slot 3 for a type-1 potion.
     */
    public static HotKey[][] mhotkey = new HotKey[3][];
    static {
        for (int i = 0; i < mhotkey.length; i++) {
            mhotkey[i] = new HotKey[5];
        }
    }
    public static iCommand cmdNextFocus;
    public static iCommand cmdRevice;
    public static iCommand cmdVeLang;
    /**
     * Inventory size at which autoGetItem marks the bag full and stops picking up type-3 objects.
     */
    public static short maxInven = 42;
    public static short maxChest = 20;
    public static short maxPet = 24;
    public static byte typeX2 = 0;
    public static int PointArena;
    public static int heroPoints;
    public static byte[] ID_HAIR_NO_HAT;
    public static AutoGetItem autoItem;
    public static boolean isFullInven;
    /**
     * setAddDelaySkill compares mKillPlayer[index] with the skill id before it starts a cooldown.
     * mCurentLvSkill plus mPlusLvSkill gives a 1-based index into a skill's mLvSkill array:
     * current 3 plus bonus 1 selects mLvSkill[3].
     */
    public static int[] mKillPlayer = new int[MaxSkill];
    public static int[] mCurentLvSkill = new int[MaxSkill];
    public static int[] mPlusLvSkill = new int[MaxSkill];
    public static long timeFristSkill;
    public static int xFocus = -1;
    public static int yFocus = -1;
    public static int timeFocus = 0;
    public static int skillDefault = 0;
    /**
     * Anchor recorded when auto-fire starts. updatePlayer paths back to it once the character is
     * more than 3*wFocus/2 away (210 px with wFocus 140), and looks for another monster when the
     * focus is over 240 px from it.
     */
    public static int xBeginAutoFire = -1;
    public static int yBeginAutofire = -1;
    public static boolean isPhong = false;
    /**
     * Ids checked by setPlayerPk. setFirePlayer allows attacking a listed player while this
     * character's typePk is 10.
     */
    public static short[] vecPlayerPk = new short[0];
    /**
     * Hotkey slot that setAutoFire fired last. The next search starts just after it, so ready
     * skills take turns.
     */
    public static byte IndexFire = 0;
    /**
     * Counts nextMonster calls that found nothing. Above 100, updatePlayer sends the character
     * back to the anchor.
     */
    public static short demUnFire = 0;
    public static int testloadmap = 0;
    /**
     * Frames without key movement, counted in updateKey. updatePlayer syncs freely every 250 ms
     * only while this is 0 or below. After more than 20 frames it sends once if the character
     * drifted at least 5 px.
     */
    public static int timeStand = 0;
    public static long timeSetX2;
    public static int timeX2;
    public static int timeResetAuto;
    /**
     * Type of the latest focus, and frames since the focus was lost (capped at 20). setFocus uses
     * them to avoid jumping onto a player or NPC right after losing a focus of another type.
     */
    public static byte typeFocusLast = -1, timeFocusLast = 0;
    /**
     * When set, the next nextFocus call looks for an NPC in range first. updatePlayer sets it
     * after timeFocusNPC, armed at 10 by movement, counts past 60.
     */
    public static boolean isFocusNPC = false;
    public static int timeFocusNPC = 0;
    public static int levelTab;
    /**
     * Blocks updateKey entirely. updatePlayer clears it, off a road, once GameScreen.help reports
     * neither step -4 nor step -2.
     */
    public static boolean isLockKey;
    public static boolean isNewPlayer;
    int counttam;
    /**
     * Frames spent idle (Action 0) while auto-fire runs off a road. After 500, updatePlayer drops
     * the pending skill target.
     */
    int coutauto;
    int xtam;
    int ytam;
    int skilltam = 0;
    /**
     * Time of the last auto-buff pass in setAutoFire, which throttles how often the buff list is
     * tried.
     */
    long timeAutoBuff;
    /**
     * Time of the last player_move request, used for the 250 ms throttle in updatePlayer.
     */
    public long timeSendmove;
    public String[] mKhangChar = new String[5];
    /**
     * Frames the hit marker stays visible. update sets ispaintHit while this counts down to zero.
     */
    public byte timeHit;
    public static boolean isAutoHPMP;
    public int timeCombo;
    public  static boolean isCurAutoFire = false;
    /**
     * When false, updatePlayer takes the current spot as the stand point and turns sending back on
     * without sending a move.
     */
    public static boolean isSendMove = true;
    /**
     * Frames a quest stays open with the menu closed. Past 100, updateKey drops currentQuest and
     * clears the centre button.
     */
    public static int timeQuest;

    public MainInfoItem[] mInfoChar;
    /**
     * Static, so constructing a Player clears the shared party. update drops it when
     * party.update() returns true.
     */
    public  static MainParty party;
    public MainQuest currentQuest;
    public TabSkillsNew tabskills;

    /**
     * Turns auto-fire off to the state that matches how it was started: 0 when isCurAutoFire is
     * true, -1 otherwise. The choice matters because dofire leaving -1 also presses keys 25 and 5,
     * which fires hotkey slot 2 on the next updateKey.
     */
    public static void setCurAutoFire(){
            if(isCurAutoFire){
                Player.isAutoFire=0;
            }else{
                Player.isAutoFire=-1;
            }
    }

    /**
     * True only for a type-0 object with typeSpec 1 that does not share this player's clan. A
     * missing clan on either side counts as not sharing one. A null object gives false.
     */
    public static boolean setFirePlayerSpec(MainObject o) {
        if (o == null) {
            return false;
        }

        return o.typeObject == 0 && o.typeSpec == 1 && (o.myClan == null || GameScreen.player.myClan == null || o.myClan.IdClan != GameScreen.player.myClan.IdClan);
    }

    /**
     * Sets the fixed hit box (40 by 30), the base speed 6 and the focus range 140. It builds the
     * soft-key commands whose indexes 0, 1 and 2 are handled by commandPointer, and resets every
     * skill and potion cooldown to zero from the current time. Because these fields are static, a
     * new Player replaces those of any earlier one.
     */
    public Player(int id, byte type, String name, int X, int Y) {
        super(id, type, name, X, Y);
        party = null;
        typeObject = 0;
        hOne = 40;
        wOne = 30;
        vMax = 6;
        this.name = name;
        wFocus = 140;
        cmdNextFocus = new iCommand(T.next, 0, this);
        cmdRevice = new iCommand(T.hoisinh, 1, this);
        // cmdRevice sits half a button in from the left edge and cmdVeLang half a button in from
        // the right edge, both 2 px above the bottom. updatePlayer may re-place them at the centre
        // depending on the map type.
        cmdRevice.setPos(iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRevice.caption);
        cmdVeLang = new iCommand(T.velang, 2, this);
        cmdVeLang.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
        PlashNow = new SplashSkill();
        ListKillNow = new ListSkill();
        isNewPlayer = false;
        xsai = 1;
        ysai = 2;
        // value 0 means ready at once. updateDelaySkill then lowers value from this timebegin and
        // stops once it reaches -150.
        for (int i = 0; i < timeDelaySkill.length; i++) {
            timeDelaySkill[i] = new DelaySkill();
            timeDelaySkill[i].value = 0;
            timeDelaySkill[i].timebegin = mSystem.currentTimeMillis();
        }

        for (int i = 0; i < timeDelayPotion.length; i++) {
            timeDelayPotion[i] = new DelaySkill();
            timeDelayPotion[i].value = 0;
            timeDelayPotion[i].timebegin = mSystem.currentTimeMillis();
        }

        timeSendmove = mSystem.currentTimeMillis();
        timeCombo = -1;
    }

    /**
     * Sends one pickup request for each nearby object that setGetItem accepts, and marks it isSend
     * so it is requested only once. updatePlayer calls this on every 5th tick. The full-bag check
     * inside runs only on ticks divisible by 200, so isFullInven can trail the real inventory
     * count by up to 200 ticks.
     */
    private void autoGetItem() {

        int count = 0;
        // The full-bag flag flips only here. Reaching maxInven entries sets it. While full, a
        // count below maxInven clears it; otherwise a warning is shown and focus moves off any
        // item. Example: 42 entries set the flag, and a later check seeing 41 clears it.
        if (GameCanvas.gameTick % 200 == 0) {
            count = MainItem.VecInvetoryPlayer.size();
            if (isFullInven) {
                if (count < maxInven) {
                    isFullInven = false;
                } else {
                    GameCanvas.addInfoChar(T.fullInven);
                    // Moves focus away from an item that cannot go into the full bag, so a manual
                    // pickup is not tried on it.
                    if (GameScreen.ObjFocus != null && (GameScreen.ObjFocus.typeObject == 4 || GameScreen.ObjFocus.typeObject == 3 || GameScreen.ObjFocus.typeObject == 5
                            || GameScreen.ObjFocus.typeObject == 7 || GameScreen.ObjFocus.typeObject == 3)) {
                        nextFocus();
                    }
                }
            } else {
                if (count >= maxInven) {
                    isFullInven = true;
                }
            }
        }
        for (int i = 0; i < GameScreen.Vecplayers.size(); i++) {
            MainObject o = (MainObject) GameScreen.Vecplayers.elementAt(i);
            if (o != null && !o.isSend
                    && (o.typeObject == 4 || o.typeObject == 3 || o.typeObject == 5
                    || o.typeObject == 7)) {
                if (setGetItem(o)) {
                    // Only objects closer than wFocus (140 px) to the character are requested;
                    // farther ones are tried again on later passes.
                    if (getDistance(x, y, o.x, o.y) < wFocus) {
                        GlobalService.gI().Get_Item_Map((short) o.ID, o.typeObject);
                        o.isSend = true;
                    }
                }
                // isSend is set only when a request went out, so an object filtered out or out of
                // range at that moment is reconsidered on later passes.
            }
        }
    }

    /**
     * Filters pickups with the autoItem settings. Type 3 needs room in the bag and a colorName at
     * or above valueColorItem, and -1 there turns it off. Types 5 and 7 are always taken. Type 4
     * depends on colorName: 0 and 1 follow isGetPotion, 2 follows isGetMoney being 0, and any
     * other value is taken. Example: valueColorItem 2 accepts type-3 objects of colour 2 or 3 and
     * rejects colour 1. autoItem must be non-null; autoGetItem checks this before calling.
     */
    private boolean setGetItem(MainObject o) {
        switch (o.typeObject) {
            case 3:
                if (isFullInven) {
                    return false;
                }
                if (autoItem.valueColorItem == -1) {
                    return false;
                }
                if (o.colorName >= autoItem.valueColorItem) {
                    return true;
                }
                break;
            case 5:
            case 7:
                return true;
            case 4:
                if (o.colorName == 0 && (autoItem.isGetPotion == AutoGetItem.POI_NHAT_MAU || autoItem.isGetPotion == AutoGetItem.POI_NHAT_HET)) {
                    return true;
                }
                if (o.colorName == 1 && (autoItem.isGetPotion == AutoGetItem.POI_NHAT_NANG_LUONG || autoItem.isGetPotion == AutoGetItem.POI_NHAT_HET)) {
                    return true;
                }
                if (o.colorName == 2 && autoItem.isGetMoney == 0) {
                    return true;
                }
                if (o.colorName != 0 && o.colorName != 1 && o.colorName != 2) {
                    return true;
                }
                break;
        }
        return false;
    }

    // Focus priority: items above monsters, monsters above players and NPCs
    private int setTypeFocus(int typeObject) {
        // Rank used by setFocus, where a higher rank beats a nearer object. Example: a type-4
        // object at 130 px has rank 2 and beats a type-1 at 20 px with rank 1. Unlisted types get
        // -1, below every listed type.
        switch (typeObject) {
            case 0:
            case 2:
                return 0;
            case 1:
                return 1;
            case 3:
            case 4:
            case 5:
            case 7:
                return 2;
        }
        return -1;
    }

    /**
     * Per-frame logic for the character, called from update after setMove. The order below
     * matters: potions, the pending skill, death buttons, road walking, move sync, pickup,
     * auto-fire, then focus bookkeeping.
     */
    private void updatePlayer() {
        // Every 5th tick while not in Action 4, a potion is drunk from hotkey slot 4 when the HP
        // percentage is below MsgDialog.mHPMP[0], and from slot 3 when MP is below mHPMP[1].
        // Integer division is used: hp 30 of maxHp 200 gives 15, so a threshold of 20 triggers a
        // potion.
        if (isAutoHPMP) {
            if (Action != 4) {
                if (GameCanvas.gameTick % 5 == 0) {
                    if (hp * 100 / maxHp < MsgDialog.mHPMP[0]) {
                        HotKey hotKey = mhotkey[levelTab][4];
                        if (hotKey.type == HotKey.POTION && hotKey.typePotion == 0) {
                            Item item = Item.getItemInventory(4, hotKey.id);
                            if (item != null && item.typePotion < 2
                                    && timeDelayPotion[item.typePotion].value <= 0) {
                                GlobalService.gI().Use_Potion((short) item.Id);
                                // A 2000 ms cooldown on that potion slot stops the following
                                // 5-tick checks from sending again until updateDelaySkill has
                                // counted it down.
                                timeDelayPotion[item.typePotion].value = 2000;
                                timeDelayPotion[item.typePotion].limit = 2000;
                                timeDelayPotion[item.typePotion].timebegin = mSystem.currentTimeMillis();
                            }
                        }
                    }
                    if (mp * 100 / maxMp < MsgDialog.mHPMP[1]) {
                        HotKey hotKey = mhotkey[levelTab][3];
                        if (hotKey != null && hotKey.type == HotKey.POTION && hotKey.typePotion == 1) {
                            Item item = Item.getItemInventory(4, hotKey.id);
                            if (item != null
                                    && timeDelayPotion[item.typePotion].value <= 0) {
                                GlobalService.gI().Use_Potion((short) item.Id);
                                timeDelayPotion[item.typePotion].value = 2000;
                                timeDelayPotion[item.typePotion].limit = 2000;
                                timeDelayPotion[item.typePotion].timebegin = mSystem.currentTimeMillis();
                            }
                        }
                    }
                }
            }
        }
        // KillFire holds a skill waiting to fire at xFire/yFire. Once the character is within 4 px
        // on both axes, the skill is re-issued every frame, and after more than 5 such frames it
        // is released with fireSkillFree and cleared. While farther away and not on a road,
        // Move_to_Focus_Person walks towards the spot.
        if (KillFire != -1) {
            if (CRes.abs(x - xFire) <= 4 && CRes.abs(y - yFire) <= 4) {
                timeHuyKill++;
                posTransRoad = null;
                ListKillNow.setFireSkill(this, vecObjFocusSkill, KillFire, (byte) -1);
                if (timeHuyKill > 5) {
                    ListKillNow.fireSkillFree();
                    timeHuyKill = 0;
                    KillFire = -1;
                }
            }
            if (posTransRoad == null && (CRes.abs(x - xFire) > 4 || CRes.abs(y - yFire) > 4)) {
                Move_to_Focus_Person();
            }
        } else {
            timeHuyKill = 0;
        }

        // On the first frame with hp at 0 or below, the character enters Action 4 and gets the
        // buttons for its map type. typeMap 1 puts cmdVeLang in the centre, typeMap 2 puts
        // cmdRevice there, and other maps put both at the sides, except on isMapThachdau maps. The
        // Action check makes this, and the end effect, happen once per death.
        if (hp <= 0) {
            if (Action != 4) {
                resetAction();
                Action = 4;
                if (LoadMap.typeMap == 1) {
                    GameScreen.gI().center = cmdVeLang;
                    GameScreen.gI().center.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
                } else if (LoadMap.typeMap == 2) {
                    GameScreen.gI().center = cmdRevice;
                    GameScreen.gI().center.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRevice.caption);
                } else {
                    if (!GameScreen.infoGame.isMapThachdau()) {
                        GameScreen.gI().left = cmdRevice;
                        GameScreen.gI().right = cmdVeLang;
                        GameScreen.gI().left.setPos(iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRevice.caption);
                        GameScreen.gI().right.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
                    }
                }

                GameScreen.addEffectEndKill(11, x, y);
            }
        }
        // With no quest open, the buttons are kept consistent every frame. In Action 4 they are
        // restored if something replaced them. Once alive again, touch devices remove the death
        // buttons, and key devices go back to cmdMenu on the left and cmdNextFocus on the right.
        if (currentQuest == null) {
            if (Action == 4 && !GameScreen.infoGame.isMapThachdau()) {
                if (LoadMap.typeMap == 1) {
                    if (GameScreen.gI().center != cmdVeLang) {
                        GameScreen.gI().center = cmdVeLang;
                        GameScreen.gI().center.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
                    }
                } else if (LoadMap.typeMap == 2) {
                    if (GameScreen.gI().center != cmdRevice) {
                        GameScreen.gI().center = cmdRevice;
                        GameScreen.gI().center.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRevice.caption);
                    }
                } else {
                    if (GameScreen.gI().left != cmdRevice) {
                        GameScreen.gI().left = cmdRevice;
                        GameScreen.gI().left.setPos(iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRevice.caption);
                    }
                    if (GameScreen.gI().right != cmdVeLang) {
                        GameScreen.gI().right = cmdVeLang;
                        GameScreen.gI().right.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
                    }
                }

            } else {
                if (GameCanvas.isTouch) {
                    if (LoadMap.typeMap == 1) {
                        if (GameScreen.gI().center == cmdVeLang) {
                            GameScreen.gI().center = null;
                        }
                    } else if (LoadMap.typeMap == 2) {
                        if (GameScreen.gI().center == cmdRevice) {
                            GameScreen.gI().center = null;
                        }
                    } else {
                        if (GameScreen.gI().left == cmdRevice) {
                            GameScreen.gI().left = null;
                        }
                        if (GameScreen.gI().right == cmdVeLang) {
                            GameScreen.gI().right = null;
                        }
                    }
                } else {
                    if (GameScreen.gI().center == cmdRevice) {
                        GameScreen.gI().center = null;
                    }
                    if (GameScreen.gI().right == null || GameScreen.gI().right != cmdNextFocus) {
                        GameScreen.gI().right = cmdNextFocus;
                    }
                    if (GameScreen.gI().left != GameScreen.gI().cmdMenu) {
                        GameScreen.gI().left = GameScreen.gI().cmdMenu;
                    }
                }
            }
        }

        // Road walking. Each time the character gets within 6 px of toX/toY, the next road entry
        // becomes the target. The last entry aims at xStopMove/yStopMove when both are positive.
        // The road is cleared once countAutoMove passes its end. moveToBoss suspends this, and a
        // bound character stops the rest of updatePlayer for the frame.
        if (posTransRoad != null && !moveToBoss) {
            if (isBinded) {
                return;
            }
            if (CRes.abs(x - toX) <= 6 && CRes.abs(y - toY) <= 6) {

                if (countAutoMove > (posTransRoad.length - 1)) {
                    countAutoMove = 0;
                    posTransRoad = null;
                    timeStand = 0;
                    xStopMove = 0;
                    yStopMove = 0;
                } else {
                    if (countAutoMove == posTransRoad.length - 1 && xStopMove > 0 && yStopMove > 0) {
                        toX = xStopMove;
                        toY = yStopMove;
                    } else {
                        // each road entry packs the tile column in the high byte and the tile row in the low byte
                        int x0 = posTransRoad[countAutoMove] >> 8;
                        int y0 = posTransRoad[countAutoMove] & 255;
                        // Targets the tile centre. Example: entry 0x0A05 gives x0 10 and y0 5, so
                        // toX is 10*wTile + wTile/2 and toY is 5*wTile + wTile/2.
                        toX = (byte) x0 * LoadMap.wTile + LoadMap.wTile / 2;
                        toY = (byte) y0 * LoadMap.wTile + LoadMap.wTile / 2;
                    }
                    countAutoMove++;
                }
            }
            move_to_XY();
        } else {
            // Off the road, a false isSendMove is re-armed and the current spot becomes the stand
            // point, so the next sync measures drift from here.
            if (!isSendMove) {
                isSendMove = true;
                xStand = x;
                yStand = y;
            }
            if (isLockKey) {
                if (!GameScreen.help.setStep_Next(0, -4) && !GameScreen.help.setStep_Next(0, -2)) {
                    isLockKey = false;
                }
            }
        }
        // Move sync. A move is due after 250 ms while the character is not standing by keys
        // (timeStand 0 or below), after 250 ms while on a road, or after more than 20 standing
        // frames with at least 5 px of drift. The stand point is updated on every due check, even
        // when isSendMove is false or isMoveOut suppresses the request.
        boolean isCheckMove;
        int disMove = getDistance(xStand, yStand, x, y);
        if (mSystem.currentTimeMillis() - timeSendmove > 250 && timeStand <= 0) {
            isCheckMove = true;
        } else {
            isCheckMove = false;
        }
        if ((posTransRoad != null && (mSystem.currentTimeMillis() - timeSendmove) > 250)
                || (timeStand > 20 && disMove >= 5 && posTransRoad == null)) {
            isCheckMove = true;

        }
        if (isCheckMove) {
            if (isSendMove && !isMoveOut) {
                GlobalService.gI().player_move((short) x, (short) y);
                timeSendmove = mSystem.currentTimeMillis();
            }
            xStand = x;
            yStand = y;
            countSendMove = 0;
        }

        if (autoItem != null) {
            if (GameCanvas.gameTick % 5 == 0) {
                autoGetItem();
            }
        }
        // Auto-fire loop, run only off a road. coutauto counts frames spent in Action 0. After
        // 500, T.farfocus is shown and the pending skill, IDAttack and skill targets are dropped.
        if(isAutoFire==1&&posTransRoad==null){
                if (isAutoFire==1 && Action == 0) {
                    coutauto++;
                } else {
                    coutauto = 0;
                }
                if (coutauto > 500) {
                    GameCanvas.addInfoChar(T.farfocus);
                    KillFire = -1;
                    IDAttack = -1;
                    vecObjFocusSkill = null;
                    coutauto = 0;
                    dofire();
                }
            
            if (Action != 2 && Action != 4) {
                // Leash. Beyond 3*wFocus/2 from the anchor (210 px at wFocus 140), or after more
                // than 100 empty monster searches, a road back to the anchor is built and focus
                // coordinates are cleared. A road longer than 20 entries is dropped, so the
                // character stays put.
                if (getDistance(x, y, xBeginAutoFire, yBeginAutofire) > 3 * wFocus / 2 || demUnFire > 100) {
                    toX = x;
                    toY = y;
                    xStopMove = xBeginAutoFire;
                    yStopMove = yBeginAutofire;
                    // updateFindRoad gets the anchor tile first, the current tile second, and a
                    // limit of 20.
                    posTransRoad = GameCanvas.game.updateFindRoad(xStopMove / LoadMap.wTile, yStopMove / LoadMap.wTile, x / LoadMap.wTile, y / LoadMap.wTile, 20);
                    xFocus = -1;
                    yFocus = -1;
                    if (posTransRoad != null && posTransRoad.length > 20) {
                        posTransRoad = null;
                    }
                }
            }
            // Picks and fires only when not on a road and not in Action 2 or 4. In Action 4,
            // setCurAutoFire turns the loop off.
            if (posTransRoad == null) if (Action != 2 && Action != 4) setAutoFire();
           
            if(Action==4)setCurAutoFire();
           
        }

        // Keeps the focus history that setFocus reads: the type of the latest focus, and how many
        // frames have passed since it was lost, up to 20.
        if (GameScreen.ObjFocus != null) {
            typeFocusLast = GameScreen.ObjFocus.typeObject;
            timeFocusLast = 0;
        } else if (timeFocusLast < 20) {
            timeFocusLast++;
        }
        // Movement arms the NPC timer at 10 if it was below 5. It then counts each frame
        // regardless of movement, and when it passes 60, about 51 frames later, isFocusNPC is set.
        if (vx != 0 || vy != 0) {
            if (timeFocusNPC < 5) {
                timeFocusNPC = 10;
            }
        }
        if (!isFocusNPC && timeFocusNPC > 5) {
            timeFocusNPC++;
            if (timeFocusNPC > 60) {
                isFocusNPC = true;
                timeFocusNPC = 0;
            }
        }
        // While auto-firing, a focus more than 240 px from the anchor makes nextMonster look for a
        // target near the character.
        if(isAutoFire==1){
            if(GameScreen.ObjFocus!=null &&getDistance(xBeginAutoFire, yBeginAutofire,GameScreen.ObjFocus.x,GameScreen.ObjFocus.y)>240){
                nextMonster();
            }
        }
    }

    /**
     * Returns false with no focus and true for a type-2 focus. A type-1 focus outside this
     * player's clan gives false. Every other focus counts only when setFirePlayer says it cannot
     * be attacked.
     */
    public boolean checkGiaoTiep() {
        if (GameScreen.ObjFocus == null) {
            return false;
        }
        if (GameScreen.ObjFocus.typeObject == 2) {
            return true;
        }
        if (GameScreen.ObjFocus.typeObject == 1
                && (GameScreen.ObjFocus.myClan == null
                || GameScreen.player.myClan == null
                || GameScreen.ObjFocus.myClan.IdClan != GameScreen.player.myClan.IdClan)) {
            return false;
        }
        return !setFirePlayer(GameScreen.ObjFocus);
    }

    @Override
    public void addEffectCharWearing(int nhanvat, int i) {
        EffectCharWearing e = new EffectCharWearing((byte) nhanvat, i);
        vecEffectCharWearing.addElement(e);
    }

    /**
     * Handles the command indexes created in this class. 0 cycles the focus. 1 sends gohome(1) and
     * shows a wait dialog. 2 opens a confirm dialog whose command uses index 3. 3 sends gohome(0)
     * and closes the dialog. 4 sends do_Buy_Sell_Item with type 4 from the dialog shown when a
     * selling character tries to move. 5 only closes the dialog.
     */
    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case 0:
                nextFocus();
                break;
            case 1:
                GlobalService.gI().gohome((byte) 1);
                GameCanvas.start_Ok_Dialog(T.pleaseWait);
                break;
            case 2:
                GameCanvas.start_Left_Dialog(T.muonvelang, new iCommand(cmdVeLang.caption, 3, this));
                break;
            case 3:
                GlobalService.gI().gohome((byte) 0);
                GameCanvas.end_Dialog();
                break;
            case 4:
                GlobalService.gI().do_Buy_Sell_Item(4, null, "", (short) 0, 0, (byte) 0);
                break;
            case 5:
                GameCanvas.end_Dialog();
                break;
        }
    }
    /**
     * Puts lastX and lastY back to the 1000000 they start with.
     */
    public void doResetLastXY(){
        lastX=1000000;
        lastY=1000000;
    }
    /**
     * Starts auto-fire from either off state, records the current spot as the anchor and sets
     * timeResetAuto to 60. Leaving 0 sets isCurAutoFire true. Leaving -1 also marks keys 25 and 5
     * pressed, so the next updateKey fires hotkey slot 2, and sets isCurAutoFire false, so a later
     * setCurAutoFire returns to -1. When already at 1, nothing changes.
     */
    public void dofire() {
        if (isAutoFire == 0) {
            isAutoFire = 1;
            xBeginAutoFire = x;
            yBeginAutofire = y;
            timeResetAuto = 60;
           isCurAutoFire = true;
        } else if (isAutoFire == -1) {
            GameCanvas.keyMyPressed[25] = true;
            GameCanvas.keyMyPressed[5] = true;
            isAutoFire = 1;
            xBeginAutoFire = x;
            yBeginAutofire = y;
            timeResetAuto = 60;
            isCurAutoFire = false;
        }
    }
    /**
     * Same as leaving 0 in dofire, but without checking the current state, so a running loop also
     * gets a fresh anchor.
     */
    public void dofire_(){
        isAutoFire = 1;
        xBeginAutoFire = x;
        yBeginAutofire = y;
        timeResetAuto = 60;
        isCurAutoFire = true;
    }

     
  /**
   * Builds the character info tabs in a fixed order: inventory over MainItem.VecInvetoryPlayer,
   * equipment, info, skills, then quests. They are added to GameCanvas.AllInfo. Touch devices get
   * one config tab with code 11, and key devices get a code-7 tab before it. tabskills keeps a
   * handle on the skills tab.
   */
  public void init() {
        TabShopNew tabinven = new TabShopNew(MainItem.VecInvetoryPlayer, (byte) 0, T.tabhanhtrang, -1,TabShopNew.NORMAL);
        mVector mtabs = new mVector("Player (init) v");
        mtabs.addElement(tabinven);
        mtabs.addElement(new TabMySeftNew(T.tabtrangbi));
        mtabs.addElement(new TabInfoChar(T.tabthongtin));
        tabskills = new TabSkillsNew(T.tabkynang);
        mtabs.addElement(tabskills);
        mtabs.addElement(new TabQuest(T.tabnhiemvu));
        mVector mcmdTest = new mVector("Player mcmdTest");
        if (GameCanvas.isTouch) {
            mtabs.addElement(new TabConfig(T.tabchucnang, mcmdTest, (byte) 11));
        } else {
            mtabs.addElement(new TabConfig(T.tabhethong, mcmdTest, (byte) 7));
            mtabs.addElement(new TabConfig(T.tabchucnang, mcmdTest, (byte) 11));
        }
        GameCanvas.AllInfo.addMoreTab(mtabs);
    }
 
    /**
     * Shop-name popup. Non-null means the character is selling, which blocks movement in
     * move_to_XY and updateKey.
     */
    private PopupChat nameStore;

    /**
     * Object types 3, 4, 5 and 7 count as items here, matching the pickup checks in autoGetItem
     * and setActionHotKey. ob must be non-null.
     */
    public boolean isItem(MainObject ob) {
        switch (ob.typeObject) {

            case 3:
            case 4:
            case 5:
            case 7:
                return true;
        }
        return false;
    }

    @Override
    public boolean isMainChar() {
        return true;
    }

    @Override
    public boolean isSelling() {

        return this.nameStore != null;
    }

    public int lastX = 1000000, lastY = 1000000;

    /**
     * Steps towards toX/toY one axis at a time, closing x before y, so paths are L-shaped. The
     * step is vMax plus getVmount, or the exact gap when the gap is smaller, so the character
     * lands on the target. Example: vMax 6, mount 0, x 100, toX 104 gives vx 4 and Direction 3;
     * toX 90 gives vx -6 and Direction 2. When both axes match, the character stops in Action 0.
     */
    @Override
    public void move_to_XY() {
        // A selling character cannot move. The target and road are dropped, and a yes/cancel
        // dialog using commands 4 and 5 is opened on every call while selling.
        if (this.isSelling()) {
            toX = x;
            toY = y;
            posTransRoad = null;
            mVector s = new mVector();
            s.addElement(new iCommand(T.yes, 4, this));
            s.addElement(new iCommand(T.cancel, 5, this));
            GameCanvas.start_Select_Dialog(T.can_not_move, s);
            return;
        }
        // Blocked or bound characters have their target pinned to where they stand, so no step is
        // taken.
        if (!Canmove() || isBinded) {
            toX = x;
            toY = y;
            return;
        }
        if (isMoveOut) {
            return;
        }
        if (x != toX) {
            vy = 0;
            Action = 1;

            if (CRes.abs(x - toX) > vMax + getVmount()) {
                if (x > toX) {
                    vx = (-vMax - getVmount());
                    PrevDir = Direction;
                    Direction = 2;
                } else {
                    vx = (vMax + getVmount());
                    PrevDir = Direction;
                    Direction = 3;
                }

            } else if (CRes.abs(x - toX) < vMax + getVmount()) {
                if (x > toX) {
                    vx = (-CRes.abs(x - toX));
                    PrevDir = Direction;
                    Direction = 2;
                } else {
                    vx = CRes.abs(x - toX);
                    PrevDir = Direction;
                    Direction = 3;
                }

            } else {
                if (x > toX) {
                    vx = (-vMax - getVmount());
                    PrevDir = Direction;
                    Direction = 2;
                } else {
                    vx = (vMax + getVmount());
                    PrevDir = Direction;
                    Direction = 3;
                }
            }
        } else {
            if (y != toY) {
                vx = 0;
                Action = 1;

                if (CRes.abs(y - toY) > vMax + getVmount()) {
                    if (y > toY) {
                        vy = (-vMax - getVmount());
                        PrevDir = Direction;
                        Direction = 1;
                    } else {
                        vy = (vMax + getVmount());
                        PrevDir = Direction;
                        Direction = 0;

                    }

                } else if (CRes.abs(y - toY) < vMax + getVmount()) {
                    if (y > toY) {
                        vy = (-CRes.abs(y - toY));
                        PrevDir = Direction;
                        Direction = 1;

                    } else {
                        vy = (CRes.abs(y - toY));
                        PrevDir = Direction;
                        Direction = 0;
                    }

                } else {
                    if (y > toY) {
                        vy = (-vMax - getVmount());
                        PrevDir = Direction;
                        Direction = 1;

                    } else {
                        vy = (vMax + getVmount());
                        PrevDir = Direction;
                        Direction = 0;
                    }
                }
            } else {
                vx = 0;
                vy = 0;
                Action = 0;

            }
        }
    }

    /**
     * Cycles the focus on request, and does nothing while the focus has typeBoss 2.
     * setValueAuto(0) stops auto-fire first. If isFocusNPC is set, the first NPC in range that is
     * not already focused wins and clears the flag. Otherwise the first eligible object in range
     * after the current focus is taken.
     */
    public void nextFocus() {
        if (GameScreen.ObjFocus != null) {
            if (GameScreen.ObjFocus.typeBoss == 2) {
                return;
            }
        }
        setValueAuto(0);
        if (isFocusNPC) {
            for (int i = 0; i < GameScreen.Vecplayers.size(); i++) {
                MainObject o = (MainObject) GameScreen.Vecplayers.elementAt(i);
                // NPC pass skips other same-typePk players on arena maps, any object that is not
                // an NPC, and the current focus.
                if (GameScreen.infoGame.isMapArena(GameCanvas.loadmap.idMap)
                        && (o.typePk == typePk && o.typeObject == 0)) {
                } else if (!o.isNPC()) {
                } else if (GameScreen.ObjFocus != null && o == GameScreen.ObjFocus) {
                } else {
                    if (getDistance(o.x, o.y, x, y) < wFocus) {
                        indexFocus = i;
                        GameScreen.ObjFocus = o;

                        // On key devices the centre slot offers cmdGiaotiep for a type-2 focus, or
                        // for a player that cannot be attacked while own typePk is -1 or 10 or the
                        // map is mapLang. Otherwise cmdGiaotiep is removed from the centre. The
                        // same rule is applied below and in setFocus.
                        if (!GameCanvas.isTouch) {
                            if (o.typeObject == 2
                                    || (GameScreen.ObjFocus != null
                                    && GameScreen.ObjFocus.typeObject == 0
                                    && !setFirePlayer(GameScreen.ObjFocus)
                                    && (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang()))) {
                                GameScreen.gI().center = GameScreen.gI().cmdGiaotiep;
                            } else {
                                if (GameScreen.gI().center == GameScreen.gI().cmdGiaotiep) {
                                    GameScreen.gI().center = null;
                                }
                            }
                        }
                        isFocusNPC = false;
                        return;
                    }
                }
            }
        }
        int posSelect = -1;
        boolean isFiledObj = false;
        MainObject objmin = null;
        int index = -1;
        for (int i = 0; i < GameScreen.Vecplayers.size(); i++) {
            MainObject o = (MainObject) GameScreen.Vecplayers.elementAt(i);
            if (o != GameScreen.player) {
                // Candidate filter. Dead objects are skipped unless they are type 0, and so are
                // objects setStatusPk rejects, types 9 and 10, isLuaThieng, isDongBang, objects
                // that refuse canFocus, non-selling players on market maps, and items while
                // autoItem handles pickup.
                if (o.Action != 4 || o.typeObject == 0) {
                    
                } else {
                    continue;
                }
                if (setStatusPk(o)) {
                } else {
                    continue;
                }
                if (o.typeObject == 9) {
                    continue;
                }
                if (o.typeObject == 10) {
                    continue;
                }
                if (o.isLuaThieng()) {
                    continue;
                }
                if (o.isDongBang) {
                    continue;
                }
                if (!o.canFocus()) {
                    continue;
                }
                if (PaintInfoGameScreen.isMarket(GameCanvas.loadmap.idMap)) {
                    if (o.typeObject == 0) {
                        if (!o.isSelling()) {

                            continue;
                        }
                    }
                }
                if (isItem(o) && autoItem != null) {
                    continue;
                }

                int min_2 = getDistance(o.x, o.y, x, y);

                // The current focus is never a candidate itself; it marks where the search for the
                // next one starts.
                if (GameScreen.ObjFocus != null && o == GameScreen.ObjFocus) {
                    isFiledObj = true;
                    posSelect = i;
                } else if (objmin == null || isFiledObj) {
                    if (min_2 < wFocus) {
                        index = i;
                        objmin = o;
                    }
                }
                // take the first candidate found after the current focus
                if (isFiledObj && posSelect >= 0) {
                    if (index > posSelect) {
                        indexFocus = i;
                        GameScreen.ObjFocus = objmin;
                        if (!GameCanvas.isTouch) {
                            if (GameScreen.ObjFocus.typeObject == 0
                                    && (!setFirePlayer(GameScreen.ObjFocus)
                                    && (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang()))
                                    || GameScreen.ObjFocus.typeObject == 2) {
                                GameScreen.gI().center = GameScreen.gI().cmdGiaotiep;
                            } else {
                                if (GameScreen.gI().center == GameScreen.gI().cmdGiaotiep) {
                                    GameScreen.gI().center = null;
                                }
                            }
                        }
                        return;
                    }
                }
            }
        }
        // Reached when nothing in range follows the focus. The choice falls back to the first
        // in-range candidate seen before it, or to the first one found when nothing was focused.
        // indexFocus is not changed on this path.
        if (objmin != null) {
            GameScreen.ObjFocus = objmin;
            if (!GameCanvas.isTouch) {
                if (GameScreen.ObjFocus.typeObject == 0
                        && (!setFirePlayer(GameScreen.ObjFocus)
                        && (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang()))
                        || GameScreen.ObjFocus.typeObject == 2) {
                    GameScreen.gI().center = GameScreen.gI().cmdGiaotiep;
                } else {
                    if (GameScreen.gI().center == GameScreen.gI().cmdGiaotiep) {
                        GameScreen.gI().center = null;
                    }
                }
            }
        }

    }

    /**
     * Picks the nearest live type-1 object within 3*wFocus/2 (210 px) of the character that is not
     * isSend or isLuaThieng. Any typeBoss-2 object wins regardless of distance and ends the scan.
     * A hit resets demUnFire and shows the focus info; a miss raises demUnFire, which sends
     * updatePlayer back to the anchor after 100. With isCurAutoFire false, auto-fire is only
     * switched to -1.
     */
    public void nextMonster() {
        if(!isCurAutoFire){
            isAutoFire=-1;
            return;
        }
        MainObject objFocus = null;
        int disMinCur = 3 * wFocus / 2;
        for (int i = 0; i < GameScreen.Vecplayers.size(); i++) {
            MainObject o = (MainObject) GameScreen.Vecplayers.elementAt(i);
            if (o == null || o.Action == 4 || o.isSend || o.typeObject != 1) {
                continue;
            }
            if(o.isLuaThieng()) continue;
            int dist = getDistance(x, y, o.x, o.y);
            if (dist < disMinCur || o.typeBoss == 2) {
                disMinCur = dist;
                objFocus = o;
                if (objFocus.typeBoss == 2) break;
            }
        }
        if (objFocus != null) {
            PaintInfoGameScreen.isPaintInfoFocus = true;
            GameScreen.ObjFocus = objFocus;
            demUnFire = 0;
        } else {
            PaintInfoGameScreen.isPaintInfoFocus = false;
            demUnFire++;
        }
    }

    /**
     * Draws the body, then worn effects, then the shop-name popup, so the popup lies over the
     * character.
     */
    @Override
    public void paint(mGraphics g) {

        paintPlayer(g, 100);
        paintEffectCharWearing(g);

        paintNameStore(g, x, y);
    }

    @Override
    public void paintBigAvatar(mGraphics g, int cx, int cy) {
    }

    /**
     * Nothing is drawn for an empty name. The position comes from updatePos in update and
     * setNameStore, not from X and Y.
     */
    @Override
    public void paintNameStore(mGraphics g, int X, int Y) {
        if (nameStore != null && !nameStore.name.equals("")) {
            nameStore.paint(g);
        }
    }

    @Override
    public void removeNameStore() {
        nameStore = null;
    }

    /**
     * Clears only cooldowns flagged isSkillAttack, which setAddDelaySkill sets for typeSkill 0
     * skills, so buff cooldowns keep running.
     */
    public void resetCoolDown() {
        for (int i = 0; i < timeDelaySkill.length; i++) {
            if (timeDelaySkill[i].isSkillAttack) {
                timeDelaySkill[i].value = 0;

            }
        }
    }

    /**
     * Acts only when a skill is pending. It cancels the skill together with its road and stop
     * point, so a movement key in updateKey overrides a queued skill walk.
     */
    public void resetMove() {
        if (KillFire != -1) {
            KillFire = -1;
            posTransRoad = null;
            toX = x;
            toY = y;
            xStopMove = 0;
            yStopMove = 0;
        }
    }

    /**
     * party is static, so this clears the shared party along with this character's quest and chat.
     */
    public void resetPlayer() {
        party = null;
        currentQuest = null;
        chat = null;

    }

    /**
     * Main action for hotkey slot index, where -1 means basic skill 0. The order of the checks
     * decides the outcome. A typeBoss-2 monster gets Mon_Capchar for slots 0 to 5. Special
     * monsters go to their info commands or ownership rules. Potions are drunk under their own
     * cooldown. With no focus only self buffs fire. Items are picked up. Skills are cast by type,
     * and slot 2 finally talks to or opens the store of a peaceful player.
     */
    public void setActionHotKey(int index, boolean isLongPress) {
        GameCanvas.clearAll();
        if (Action != 4 && GameScreen.ObjFocus != null) {
            if (GameScreen.ObjFocus.typeObject == 1 && GameScreen.ObjFocus.typeBoss == 2) {
                if (index >= 0 && index <= 5) {
                    GlobalService.gI().Mon_Capchar((byte) index);
                }
                return;
            }
        }
        if (GameScreen.ObjFocus != null) {
            if (GameScreen.ObjFocus.typeObject == 1) {
                // For a monster with an owner: the owner sees its info. Others may act only when
                // typePk is 0 or isPkVantieu holds, and then typePk 11 or 13 needs
                // isMonsterVantieuDen and 12 needs isMonsterVantieuTrang.
                if (GameScreen.ObjFocus.isMonstervantieu()) {
                    if (GameScreen.ObjFocus.getnameOwner().equals(name)) {
                        GameScreen.gI().cmdInfoVantieu.perform();
                        return;
                    }
                    if (!GameScreen.ObjFocus.getnameOwner().equals(name)) {
                        if (typePk == 0 || isPkVantieu()) {
                            if (typePk == 11) {
                                if (!GameScreen.ObjFocus.isMonsterVantieuDen()) {
                                    return;
                                }
                            } else if (typePk == 12) {
                                if (!GameScreen.ObjFocus.isMonsterVantieuTrang()) {
                                    return;
                                }
                            } else if (typePk == 13) {
                                if (!GameScreen.ObjFocus.isMonsterVantieuDen()) {
                                    return;
                                }
                            }
                        } else {
                            return;
                        }
                    }
                }
                if (GameScreen.ObjFocus.isMiNuong()) {
                    GameScreen.gI().cmdinfoMiNuong.perform();
                    return;
                }
            }
        }
        HotKey hotKey;
        // -1 builds a temporary hotkey for skill 0, which setAutoFire uses when no slot is ready.
        if (index == -1) {
            hotKey = new HotKey();
            hotKey.setHotKey(0, HotKey.SKILL, (byte) 0);
        } else {
            hotKey = mhotkey[levelTab][index];
        }
        // The last skill hotkey used becomes skillDefault, even when it cannot fire right now.
        if (hotKey.type == HotKey.SKILL) {
            skillDefault = hotKey.id;
        }
        // Potions that are missing from the inventory, or have typePotion 2 or above, are not
        // drunk; slot 2 then talks to a type-2 focus instead. A ready potion is skipped when its
        // stat is full: type 0 against hp and type 1 against mp.
        if (hotKey.type == HotKey.POTION) {
            Item iteminven = Item.getItemInventory(4, hotKey.id);
            if (iteminven == null || iteminven.typePotion >= 2) {
                if (GameScreen.ObjFocus != null && GameScreen.ObjFocus.typeObject == 2) {
                    if (index == 2) {
                        GameScreen.gI().cmdGiaotiep.perform();
                    }
                }
                return;
            }
            if (timeDelayPotion[iteminven.typePotion].value <= 0) {
                if (iteminven.typePotion == 0 && hp == maxHp) {
                    return;
                }
                if (iteminven.typePotion == 1 && mp == maxMp) {
                    return;
                }
                GlobalService.gI().Use_Potion((short) iteminven.Id);
                timeDelayPotion[iteminven.typePotion].value = 2000;
                timeDelayPotion[iteminven.typePotion].limit = 2000;
                timeDelayPotion[iteminven.typePotion].timebegin = mSystem.currentTimeMillis();
            }
            return;

        }

        // With no focus, only self buffs fire: a learned, ready typeSkill-1 skill with typeBuff 1
        // or 2 is cast on the character itself. Anything else does nothing.
        if (GameScreen.ObjFocus == null) {
            if (hotKey.type == HotKey.SKILL) {
                if (setDelaySkill(hotKey.id, index)) {
                    Skill skill = MainListSkill.getSkillFormId(hotKey.id);
                    if (skill.typeSkill == 1 && (skill.typeBuff == 1 || skill.typeBuff == 2)) {
                        posTransRoad = null;
                        IDAttack = ID;
                        mVector vec = new mVector("Player vec");
                        vec.addElement(new Object_Effect_Skill((short) ID, typeObject));
                        ListKillNow.setFireSkill(this, vec, hotKey.id,(byte) -1);
                    }
                }
            }
            return;
        }
        // A focused item is requested once; isSend, shared with autoGetItem, blocks repeats.
        if (GameScreen.ObjFocus.typeObject == 3
                || GameScreen.ObjFocus.typeObject == 4
                || GameScreen.ObjFocus.typeObject == 5
                || GameScreen.ObjFocus.typeObject == 7) {
            if (!GameScreen.ObjFocus.isSend) {
                GlobalService.gI().Get_Item_Map((short) GameScreen.ObjFocus.ID, GameScreen.ObjFocus.typeObject);
                GameScreen.ObjFocus.isSend = true;
            }
            return;
        } else if (GameScreen.ObjFocus.typeObject == 2 && index == 2) {
            GameScreen.gI().cmdGiaotiep.perform();
            return;
        }
        // No skill is cast in Action 2 or 4, during a quest, or while isTanHinh. A dead character
        // can still use slot 2 to talk to a player focus when its typePk allows it.
        if (Action == 2 || Action == 4 || currentQuest != null || isTanHinh) {
            if (Action == 4 && GameScreen.ObjFocus.typeObject == 0) {
                if (index == 2 && (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang())) {
                    GameScreen.gI().cmdGiaotiep.perform();
                }
            }
            return;
        }
        // Buff skills go through setAutoBuff. Attack skills go to setStartSkill against an
        // attackable focus, or are sent straight as fire_monster at a typeMonster-7 monster of
        // this player's clan. Everything else falls through to the slot-2 talk check.
        if (hotKey.type == HotKey.SKILL) {
            if (setDelaySkill(hotKey.id, index)) {
                Skill skill = MainListSkill.getSkillFormId(hotKey.id);
                if (skill.typeSkill == 1) {
                    if (setAutoBuff(skill.typeBuff, hotKey.id, GameScreen.ObjFocus)) {
                        return;
                    }
                } else if (skill.typeSkill == 0) {
                    if (GameScreen.ObjFocus.Action != 4 && GameScreen.ObjFocus.typeObject != 2) {
                        if (setFirePlayer(GameScreen.ObjFocus)) {
                            setStartSkill(hotKey.id, isLongPress);
                            return;
                        } else if (GameScreen.ObjFocus.typeObject == 1) {
                            if (GameScreen.ObjFocus.typeMonster == 7) {
                                if (myClan != null && GameScreen.ObjFocus.myClan != null) {
                                    if (myClan.IdClan == GameScreen.ObjFocus.myClan.IdClan) {
                                        mVector vec = new mVector("Player vec2");
                                        vec.addElement(new Object_Effect_Skill((short) GameScreen.ObjFocus.ID, GameScreen.ObjFocus.typeObject));
                                        mSystem.println("Att 1");
                                        GlobalService.gI().fire_monster(vec,(byte) 0);
                                        if(isAutoFire==1) setCurAutoFire();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Slot 2 on a player that cannot be attacked opens its store when it sells; otherwise it
        // talks, if own typePk is -1 or 10 or the map is mapLang.
        if (GameScreen.ObjFocus != null
                && GameScreen.ObjFocus.typeObject == 0 && index == 2) {
            if (!setFirePlayer(GameScreen.ObjFocus)) {
                if (GameScreen.ObjFocus.isSelling()) {
                    GameScreen.gI().cmdplayerStore.perform();
                } else if (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang()) {
                    GameScreen.gI().cmdGiaotiep.perform();
                }
            }
        }
    }

    /**
     * Starts a cooldown after a skill is used. nextSkill 35 puts 2000 ms on every skill slot.
     * Otherwise it acts only when mKillPlayer[index] equals nextSkill: the delay of the current
     * level is loaded, its MP cost is taken off locally, and typeSkill 0 marks the slot
     * isSkillAttack for resetCoolDown.
     */
    public void setAddDelaySkill(int nextSkill, int index) {
        if (nextSkill == 35) {
            for (int i = 0; i < mKillPlayer.length; i++) {
                timeDelaySkill[i].value = 2000;
                timeDelaySkill[i].limit = 2000;
                timeDelaySkill[i].timebegin = mSystem.currentTimeMillis();
            }
            return;
        }
        if (mKillPlayer[index] == nextSkill) {
            LvSkill[] alvSkill = MainListSkill.getSkillFormId(index).mLvSkill;
            // 1-based level sum: current 2 plus bonus 1 reads mLvSkill[2], so the skill must be
            // learned (current level at least 1).
            LvSkill lvSkill = alvSkill[mCurentLvSkill[index] + mPlusLvSkill[index] - 1];
            timeDelaySkill[index].value = lvSkill.getdelay();
            timeDelaySkill[index].limit = lvSkill.getdelay();
            timeDelaySkill[index].typeSkill = HotKey.SKILL;
            timeDelaySkill[index].timebegin = mSystem.currentTimeMillis();
            if (lvSkill.mpLost > 0) {
                mp -= lvSkill.mpLost;
            }
            Skill skn = MainListSkill.getSkillFormId(index);
            if (skn != null && skn.typeSkill == 0) {
                timeDelaySkill[index].isSkillAttack = true;
            }
        }
    }

    /**
     * Casts a buff and returns true when one was sent. A null target means a cast on the character
     * itself. typeBuff 2 goes to the target when it is alive, not type 2, neither side has typePk
     * 0, the target is not 10, and the typePk values match or one is -1; otherwise it goes on the
     * character. typeBuff 1 always targets the character. typeBuff 3 needs a target setFirePlayer
     * allows. Every other case returns false.
     */
    public boolean setAutoBuff(int typeBuff, int idSkill, MainObject statusObject) {
        if (statusObject == null) {

            posTransRoad = null;
            IDAttack = ID;
            mVector vec = new mVector("Player vec3");
            vec.addElement(new Object_Effect_Skill((short) ID, typeObject));
            ListKillNow.setFireSkill(this, vec, idSkill,(byte) -1);
            return true;
        }
        if (typeBuff == 2) {

            posTransRoad = null;
            IDAttack = ID;
            mVector vec = new mVector("Player vec4");
            if (statusObject.Action != 4 && statusObject.typeObject != 2
                    && typePk != 0 && statusObject.typePk != 0 && statusObject.typePk != 10
                    && (statusObject.typePk == -1 || typePk == -1 || typePk == statusObject.typePk)) {
                vec.addElement(new Object_Effect_Skill((short) statusObject.ID, statusObject.typeObject));
            } else {
                vec.addElement(new Object_Effect_Skill((short) ID, typeObject));
            }
            ListKillNow.setFireSkill(this, vec, idSkill,(byte) -1);
            return true;
        } else if (typeBuff == 1) {
            posTransRoad = null;
            IDAttack = ID;
            mVector vec = new mVector("Player vec5");
            vec.addElement(new Object_Effect_Skill((short) ID, typeObject));
            ListKillNow.setFireSkill(this, vec, idSkill, (byte)-1);
            return true;
        } else if (typeBuff == 3) {
            if (statusObject.Action != 4 && statusObject.typeObject != 2) {
                if (setFirePlayer(statusObject)) {
                    posTransRoad = null;
                    IDAttack = statusObject.ID;
                    mVector vec = new mVector("Player vec6");
                    vec.addElement(new Object_Effect_Skill((short) statusObject.ID, statusObject.typeObject));
                    ListKillNow.setFireSkill(this, vec, idSkill, (byte)-1);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One auto-fire step, gated by ListSkill.canAttack. A missing, dead, non-type-1 or already
     * isSend focus is replaced by nextMonster's pick, after clearing an isDie focus. Against a
     * monster without typeBoss 2, the auto-buff list runs when due, then the next ready skill
     * hotkey after IndexFire fires, and basic skill 0 is used when no slot is ready.
     */
    public void setAutoFire() {
        if (!ListSkill.canAttack()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        MainObject objFocus = GameScreen.ObjFocus;
        if (objFocus == null || objFocus.Action == 4 || objFocus.typeObject != 1 || objFocus.isSend || objFocus.isDie) {
            if (objFocus != null) {
                if (objFocus.isDie) {
                    GameScreen.ObjFocus = null;
                }
            }
            nextMonster();
        }
        if (GameScreen.ObjFocus != null && GameScreen.ObjFocus.typeObject == 1 && GameScreen.ObjFocus.typeBoss != 2) {
            if (isAutoBuff == 1) {
                // Integer division: more than 2 whole limitTimeAtt intervals must pass. With
                // limitTimeAtt 500 this needs at least 1500 ms since the last pass.
                if ((currentTime - timeAutoBuff) / ListSkill.limitTimeAtt > 2) {
                    timeAutoBuff = currentTime;
                    for (int i = 0; i < MsgDialog.MaxSkillBuff; i++) {
                        if (MsgDialog.Autobuff[i][1] != 0) {
                            if (setDelaySkill(MsgDialog.Autobuff[i][0], -1)) {
                                Skill skill = MainListSkill.getSkillFormId(MsgDialog.Autobuff[i][0]);
                                if (skill.typeSkill == 1) {
                                    setAutoBuff(skill.typeBuff, MsgDialog.Autobuff[i][0], GameScreen.ObjFocus);
                                }

                            }
                        }
                    }
                }
            }
            // Round robin over the slots: those after IndexFire first, then 0 through IndexFire.
            // With 5 slots and IndexFire 2, the order is 3, 4, 0, 1, 2.
            if (IndexFire < mhotkey[0].length - 1) {
                for (int indexhot = IndexFire + 1; indexhot < mhotkey[0].length; indexhot++) {
                    HotKey hotkey2 = mhotkey[levelTab][indexhot];
                    if (hotkey2.type == HotKey.SKILL && setDelaySkill(hotkey2.id, -1)) {
                        setActionHotKey(indexhot, false);
                        timeFristSkill = currentTime;
                        IndexFire = (byte) indexhot;
                        return;
                    }
                }
            }
            if (IndexFire > 0) {
                for (int indexhot = 0; indexhot <= IndexFire; indexhot++) {
                    HotKey hotkey2 = mhotkey[levelTab][indexhot];
                    if (hotkey2.type == HotKey.SKILL && setDelaySkill(hotkey2.id, -1)) {
                        setActionHotKey(indexhot, false);
                        timeFristSkill = currentTime;
                        IndexFire = (byte) indexhot;
                        return;
                    }
                }
            }
            if (setDelaySkill(0, -1)) {
                setActionHotKey(-1, false);
                timeFristSkill = currentTime;
            }
        }
    }

    /**
     * Whether skill idSkill may fire now. It is refused when unlearned, still cooling, short of MP
     * for its current level (mp 10 against mpLost 12 fails), when typeMount is 0 (with a message),
     * or when it is the skill already pending in KillFire. An unlearned skill on a real slot is
     * cleared from it: slot 2 falls back to skill 0, and other slots are emptied.
     */
    public boolean setDelaySkill(int idSkill, int index) {
        if (mCurentLvSkill[idSkill] - 1 < 0) {
            if (index >= 0) {
                if (index == 2) {
                    mhotkey[levelTab][index].setHotKey(0, HotKey.SKILL, (byte) 0);
                } else {
                    mhotkey[levelTab][index].type = HotKey.NULL;
                }
            }
            return false;
        }
        if (timeDelaySkill[idSkill].value > 0) {
            return false;
        }
        LvSkill lvSkill = MainListSkill.getSkillFormId(idSkill).mLvSkill[mCurentLvSkill[idSkill] + mPlusLvSkill[idSkill] - 1];
        if (mp < lvSkill.mpLost) {
            return false;
        }
        if (typeMount == 0) {
            GameCanvas.addInfoChar(T.TisNguaNau);
            return false;
        }
        if (KillFire == idSkill) {
            return false;
        }
        return true;
    }

    /**
     * Decides whether FightObject may be attacked, and the order of the checks matters. canfire
     * allows at once. isLuaThieng, mapLang maps and the character's own stun or freeze forbid.
     * Sleeping or isMoveOut targets may be hit. typeSpec-1 players may be hit unless they share a
     * team typePk of 1 to 9 or a clan. A dead side forbids. Then player rules follow, and
     * non-players are open except a typeMonster-7 monster of this player's clan.
     */
    public boolean setFirePlayer(MainObject FightObject) {
        if (FightObject.canfire()) {
            return true;
        }
        if (FightObject.isLuaThieng()) {
            return false;
        }
        if (GameCanvas.loadmap.mapLang()) {
            return false;
        }
        if (FightObject == null) {
            return false;
        }
        if (isStun || isDongBang) {
            return false;
        }
        if(FightObject.isSleep) return true;
        if (FightObject.isMoveOut) {
            return true;
        }
        if ((FightObject.typeObject == 0 && FightObject.typeSpec == 1)) {
            if (FightObject.typePk >= 1 && FightObject.typePk <= 9 && typePk >= 1 && typePk <= 9 && FightObject.typePk == typePk) {
                return false;
            }
            return FightObject.myClan == null || GameScreen.player.myClan == null
                    || FightObject.myClan.IdClan != GameScreen.player.myClan.IdClan;
        }
        if (Action == 4 || FightObject.Action == 4) {
            return false;
        }
        // Player rules. A shared team typePk of 1 to 9 forbids, and so do own pkPoints of 32000 or
        // more. Among 11, 12 and 13, side 12 faces 11 and 13. Own typePk 10 hits listed ids. A
        // target with typePk 0 or 10 is open, and so is one whose non -1 typePk differs from a non
        // -1 own value other than 10. Own 0 hits targets above level 10: target -1 at level 15
        // gives true, at level 8 false.
        if (FightObject.typeObject == 0) {
            if (FightObject.typePk >= 1 && FightObject.typePk <= 9 && typePk >= 1 && typePk <= 9 && FightObject.typePk == typePk) {
                return false;
            }
            if (pkPoints >= 32000) {
                return false;
            }
            if (typePk == 12 && (FightObject.typePk == 13 || FightObject.typePk == 11)) {
                return true;
            } else if (typePk == 12 && FightObject.typePk == 12) {
                return false;
            } else if (typePk == 13 && FightObject.typePk == 12) {
                return true;
            } else if (typePk == 13 && (FightObject.typePk == 13 || FightObject.typePk == 11)) {
                return false;
            } else if (typePk == 11 && FightObject.typePk == 12) {
                return true;
            } else if (typePk == 11 && (FightObject.typePk == 11 || FightObject.typePk == 13)) {
                return false;
            } else if (typePk == 10 && setPlayerPk((short) FightObject.ID)) {
                return true;
            } else {
                if (FightObject.typePk == 0 || FightObject.typePk == 10) {
                    return true;
                }
                if (FightObject.typePk != -1 && typePk != -1 && typePk != FightObject.typePk && typePk != 10) {
                    return true;
                }
                if (FightObject.Lv <= 10 || typePk != 0) {
                    return false;
                }
                return true;
            }

        } else {
            return FightObject.typeObject != 1 || FightObject.typeMonster != 7 || myClan == null || FightObject.myClan == null
                    || myClan.IdClan != FightObject.myClan.IdClan;
        }

    }

    /**
     * Start point of setFocus's circular scan; nextFocus also updates it.
     */
    int indexFocus = 0;

    /**
     * Runs each frame outside quests while auto-fire is off, and leaves typeBoss-2 or isLuaThieng
     * focuses alone. A focus that died (unless a player), drifted past wFocus+20, or is a dead
     * monster is dropped, except on isMapThachdau maps; otherwise cmdGiaotiep may be offered. With
     * no focus, objects within wFocus are scanned circularly from indexFocus, and the highest
     * setTypeFocus rank wins, nearest first among equals.
     */
    public void setFocus() {
        if (isAutoFire == 1) {
            return;
        }
        if (GameScreen.ObjFocus != null) {
            if (GameScreen.ObjFocus.typeBoss == 2 || GameScreen.ObjFocus.isLuaThieng()) {
                return;
            }
        }
        if (GameScreen.ObjFocus != null) {
            if ((GameScreen.ObjFocus.Action == 4 && GameScreen.ObjFocus.typeObject != 0)
                    || getDistance(GameScreen.ObjFocus.x, GameScreen.ObjFocus.y, x, y) > wFocus + 20
                    || GameScreen.ObjFocus.isDie && GameScreen.ObjFocus.typeObject == 1) {
                if (!GameScreen.infoGame.isMapThachdau()) {
                    GameScreen.ObjFocus = null;
                    PaintInfoGameScreen.isPaintInfoFocus = false;
                }
            } else if (!GameCanvas.isTouch && (GameScreen.ObjFocus.typeObject == 2
                    || (GameScreen.ObjFocus.typeObject == 0 && !setFirePlayer(GameScreen.ObjFocus)
                    && GameScreen.gI().center != GameScreen.gI().cmdGiaotiep
                    && (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang())))) {
                GameScreen.gI().center = GameScreen.gI().cmdGiaotiep;
            }
        }
        if (GameScreen.ObjFocus == null) {
            if (GameScreen.gI().center != null) {
                GameScreen.gI().center = null;
            }
            int size = GameScreen.Vecplayers.size();
            if (indexFocus > size - 1) {
                indexFocus = size - 1;
            }
            int min = -1, min_2 = 1000;
            MainObject objmin = null, o = null;
            for (int j = 0; j < size; j++) {
                o = (MainObject) GameScreen.Vecplayers.elementAt((indexFocus + j) % size);
                int dis;
                if (o == null) {
                    dis = 0;

                } else {
                    dis = getDistance(o.x, o.y, x, y);
                }
                if (dis > wFocus) {
                    continue;
                }
                int min_3 = setTypeFocus(o.typeObject);
                // Eligible objects are not this character, alive or a player, not removed, not a
                // dead monster, and ranked at least as high as the best so far.
                if (o.ID != GameScreen.player.ID && (o.Action != 4 || o.typeObject == 0)
                        && !o.isRemove && min_3 >= min
                        && !(o.isDie && o.typeObject == 1)) {
                    if (o.typeObject == 9) {
                        continue;
                    }
                    if (o.isLuaThieng()) {
                        continue;
                    }
                    if (o.isDongBang) {
                        continue;
                    }
                    // at the edge of the range only an item or monster may replace a player or NPC
                    if (dis >= wFocus) {
                        if (!(objmin != null
                                && (objmin.typeObject == 2 || objmin.typeObject == 0)
                                && (o.typeObject == 3
                                || o.typeObject == 1
                                || o.typeObject == 4
                                || o.typeObject == 5
                                || o.typeObject == 7))) {
                            continue;
                        }
                    }
                    // An object replaces the best when it is nearer or ranked higher. Example: a
                    // type-0 at 50 px (rank 0) loses to a type-1 at 120 px (rank 1), and after
                    // that a type-0 at 30 px is excluded by rank. Players and NPCs are skipped for
                    // 20 frames after losing a focus whose type was neither 0 nor 2.
                    if (dis < min_2 || min_3 > min) {
                        if ((o.typeObject == 2 || o.typeObject == 0) && timeFocusLast < 20
                                && typeFocusLast != 0
                                && typeFocusLast != 2) {
                            continue;
                        }
                        indexFocus = j;
                        min = min_3;
                        min_2 = dis;
                        objmin = o;
                    }
                }
            }
            // If the winner refuses canFocus, nothing is focused this frame and the scan runs
            // again next frame.
            if (objmin != null) {
                if (!objmin.canFocus()) {
                    return;
                }
                GameScreen.ObjFocus = objmin;

                if (!GameCanvas.isTouch) {
                    if ((GameScreen.ObjFocus != null
                            && GameScreen.ObjFocus.typeObject == 2)
                            || (GameScreen.ObjFocus.typeObject == 0 && !setFirePlayer(GameScreen.ObjFocus)
                            && (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang()))) {
                        GameScreen.gI().center = GameScreen.gI().cmdGiaotiep;
                    } else {
                        if (GameScreen.gI().center == GameScreen.gI().cmdGiaotiep) {
                            GameScreen.gI().center = null;
                        }
                    }
                    // Key devices show cmdNextFocus on the right while something is focused, and
                    // it is removed when the scan finds nothing.
                    GameScreen.gI().right = cmdNextFocus;
                }
            } else {
                if (GameScreen.gI().right == cmdNextFocus) {
                    GameScreen.gI().right = null;
                }
            }
        }
    }

    /**
     * Creates the popup on first use and places it 30 px above the head: with hOne 40, that is 70
     * px above y. update keeps it there as the character moves.
     */
    @Override
    public void setNameStore(String name) {
        if (nameStore == null) {
            nameStore = new PopupChat();
        }
        nameStore.setChat(name, isStop);
        nameStore.updatePos(x, y - hOne - 30);
    }

    public boolean ispaintHit;
    public boolean isMaxdame;

    @Override
    public void setPainthit(byte hit, boolean max) {
        this.timeHit = hit;
        isMaxdame = max;
    }

    /**
     * Linear search of vecPlayerPk; an empty list gives false.
     */
    public boolean setPlayerPk(short ID) {
        for (int i = 0; i < vecPlayerPk.length; i++) {
            if (ID == vecPlayerPk[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts on a tapped focus and ignores typeBoss 2. An NPC is talked to, which turns auto-fire
     * off. An attackable player is hit with slot IndexFire, or with the first skill slot if
     * IndexFire holds no skill. A selling player's store opens, or cmdGiaotiep shows over a
     * peaceful player for 60 frames. Items are requested once. A live monster starts auto-fire
     * through dofire, subject to the owner and typePk rules.
     */
    public void setPointFocus() {
        if (GameScreen.ObjFocus == null) {
            return;
        }
        if (GameScreen.ObjFocus.typeBoss == 2) {
            return;
        }
        if (GameScreen.ObjFocus.isNPC()) {
            GameScreen.gI().cmdGiaotiep.perform();
            if(isAutoFire==1) setCurAutoFire();
            GameCanvas.isPointerSelect = false;
        } else if (GameScreen.ObjFocus.typeObject == 0) {
            if (setFirePlayer(GameScreen.ObjFocus)) {
                if (mhotkey[levelTab][IndexFire].type != HotKey.SKILL) {
                    for (int i = 0; i < mhotkey[levelTab].length; i++) {
                        if (mhotkey[levelTab][i].type == HotKey.SKILL) {
                            IndexFire = (byte) i;
                            if(isAutoFire==1) setCurAutoFire();
                            break;
                        }
                    }
                }
                setActionHotKey(IndexFire, false);
            } else {
                if (GameScreen.ObjFocus.isSelling()) {
                    GameScreen.gI().cmdplayerStore.perform();
                } else {
                    if (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang()) {
                        // Converts world position to screen position by subtracting the camera,
                        // and places the button 30 px above the target's head.
                        GameScreen.gI().cmdGiaotiep.setPos(GameScreen.ObjFocus.x - GameScreen.cameraMain.xCam,
                                GameScreen.ObjFocus.y - GameScreen.cameraMain.yCam - GameScreen.ObjFocus.hOne - 30, PaintInfoGameScreen.fraContact, "");
                        GameScreen.gI().cmdGiaotiep.IdGiaotiep = GameScreen.ObjFocus.ID;
                        GameScreen.timePaintCmdGiaotiep = 60;
                    }
                }
            }

        } else if (GameScreen.ObjFocus.typeObject == 4
                || GameScreen.ObjFocus.typeObject == 3
                || GameScreen.ObjFocus.typeObject == 5
                || GameScreen.ObjFocus.typeObject == 7) {
            if (!GameScreen.ObjFocus.isSend) {
                GlobalService.gI().Get_Item_Map((short) GameScreen.ObjFocus.ID, GameScreen.ObjFocus.typeObject);
                GameScreen.ObjFocus.isSend = true;
            }
        } else if (GameScreen.ObjFocus.typeObject == 1) {
            if (GameScreen.ObjFocus.Action == 4) {
                return;
            }
            if (GameScreen.ObjFocus.isMiNuong()) {
                GameScreen.gI().cmdinfoMiNuong.perform();
                return;
            }
            if (!GameScreen.ObjFocus.isMonstervantieu()) {
                dofire();
            } else if (GameScreen.ObjFocus.isMonstervantieu()) {
                if (GameScreen.ObjFocus.getnameOwner().equals(name)) {
                    GameScreen.gI().cmdInfoVantieu.perform();
                } else if (!GameScreen.ObjFocus.getnameOwner().equals(name)) {
                    if (typePk == 0) {
                        dofire();
                    } else if (typePk == 11 || typePk == 13) {
                        if (GameScreen.ObjFocus.isMonsterVantieuDen()) {
                            dofire();
                        }
                    } else if (typePk == 12) {
                        if (GameScreen.ObjFocus.isMonsterVantieuTrang()) {
                            dofire();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the target list for a spreading skill: the main target first, then other live objects
     * of the same type within range_lan of it, until nTarget entries are reached. An unlearned
     * skill returns only the main target. Buffs spread from player targets, or from any target
     * with typeBuff 3; typeBuff 2 reaches only non-attackable players and 3 only attackable ones.
     * Attacks need nTarget above 1 and reach only attackable players. Example: nTarget 3 gives the
     * target plus up to two others.
     */
    public mVector setSkillLan(int idSkill, MainObject atts) {
        mVector vec = new mVector("Player vec7");
        vec.addElement(new Object_Effect_Skill((short) atts.ID, atts.typeObject));
        byte attsObjectType = atts.typeObject;
        Skill skill = MainListSkill.getSkillFormId(idSkill);
        if (mCurentLvSkill[skill.Id] == 0) {
            return vec;
        }
        if (skill.typeSkill == 1) {
            ListKillNow.classbuff = clazz;
            ListKillNow.typebuff = skill.typeBuff;
            if (skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].nTarget <= 0) {
                return vec;
            }
            if (attsObjectType != 0 && skill.typeBuff != 3) {
                return vec;
            }
            int dem = 1;
            for (int i = 0; i < GameScreen.Vecplayers.size(); i++) {
                MainObject o = (MainObject) GameScreen.Vecplayers.elementAt(i);
                if (o.ID == atts.ID || o == GameScreen.player) {
                    continue;
                }
                if (attsObjectType != o.typeObject) {
                    continue;
                }
                if (o.Action == 4) {
                    continue;
                }
                if (attsObjectType == 0
                        && (skill.typeBuff == 3 && !setFirePlayer(o)
                        || (skill.typeBuff == 2 && setFirePlayer(o)))) {
                    continue;
                }
                int temp = getDistance(atts.x, atts.y, o.x, o.y);
                if (temp <= skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].range_lan) {
                    vec.addElement(new Object_Effect_Skill((short) o.ID, o.typeObject));
                    dem++;
                }
                if (dem >= skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].nTarget) {
                    break;
                }
            }
        } else {
            if (skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].nTarget <= 1) {
                return vec;
            }
            int dem = 1;
            for (int i = 0; i < GameScreen.Vecplayers.size(); i++) {
                MainObject o = (MainObject) GameScreen.Vecplayers.elementAt(i);
                if (o.ID == atts.ID || o == GameScreen.player) {
                    continue;
                }
                if (attsObjectType != o.typeObject) {
                    continue;
                }
                if (o.Action == 4) {
                    continue;
                }
                if (attsObjectType == 0 && !setFirePlayer(o)) {
                    continue;
                }
                int temp = getDistance(atts.x, atts.y, o.x, o.y);
                if (temp <= skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].range_lan) {
                    vec.addElement(new Object_Effect_Skill((short) o.ID, o.typeObject));
                    dem++;

                }
                if (dem >= skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].nTarget) {
                    break;
                }
            }
        }
        return vec;
    }

    /**
     * Clears any road, then fires idSkill at the focus through ListKillNow. Against a type-1
     * focus, auto-fire in state 0 is switched on with the current spot as anchor; state -1 is left
     * as it is.
     */
    public void setStartSkill(int idSkill, boolean isLongPress) {
        posTransRoad = null;
        if (GameScreen.ObjFocus == null) {
            return;
        }
        IDAttack = GameScreen.ObjFocus.ID;
        mVector vec = new mVector("Player vec8");
        vec.addElement(new Object_Effect_Skill((short) GameScreen.ObjFocus.ID, GameScreen.ObjFocus.typeObject));
        ListKillNow.setFireSkill(this, vec, idSkill, (byte)-1);
        timeFristSkill = System.currentTimeMillis();
            if (GameScreen.ObjFocus.typeObject == 1) {
                if (isAutoFire == 0) {
                    isAutoFire = 1;
                    isCurAutoFire = true;
                    xBeginAutoFire = x;
                    yBeginAutofire = y;
                }
            }
    }

    /**
     * Whether nextFocus may cycle to o. Everything is allowed on mapLang maps, and so are type-2
     * objects and everything while own typePk is -1 or 10. typeMonster-7 and owned monsters are
     * allowed; other non-players are not. Players are allowed when their typePk is 0 or 10,
     * differs from own and is not -1, or when own typePk is 0. Example: own 3 against target 3 or
     * -1 gives false.
     */
    public boolean setStatusPk(MainObject o) {
       if(GameCanvas.loadmap.mapLang()) return true;
        if(o.typeObject==2){
            return true;
        }
        if(typePk==-1||typePk==10)return true;
        if (o.typeObject == 1 && o.typeMonster == 7) {
            return true;
        }
        if (o.isMonstervantieu()) {
            return true;
        }
        if (o.typeObject != 0) {
            return false;
        }
        if (o.typePk == 0 || o.typePk == 10) return true;
        if (o.typePk != typePk && o.typePk != -1) {
            return true;
        }
        return typePk == 0;
    }

    /**
     * Leaves -1 alone. Otherwise value is applied when isCurAutoFire is true, and -1 is set when
     * it is false. Landing on 0 clears the anchor to -1, -1. nextFocus and every key movement pass
     * 0, so manual control stops auto-fire.
     */
    public void setValueAuto(int value) {
        if(isAutoFire==-1)return;
        if (isCurAutoFire) {
            isAutoFire = (byte) value;
        } else {
            isAutoFire = -1;
        }
        if (isAutoFire == 0) {
            xBeginAutoFire = -1;
            yBeginAutofire = -1;
        }
    }

    /**
     * Per-frame entry. Actions are updated, then focus (outside quests), movement, updatePlayer,
     * eyes, party, cooldowns and effects, footprints, HP/MP overflow, worn effects, the popup
     * position and the base update, in that order. Any exception is printed and dropped, so one
     * bad frame does not stop the caller's loop.
     */
    @Override
    public void update() {
      try{
        // While moveToBoss is set, a frame that starts with nonzero speed has it zeroed and gets a
        // random leg frame; the first frame that starts at rest clears the flag.
        if (moveToBoss) {
            if (vx == 0 && vy == 0) {
                moveToBoss = false;
            }
        }
        if (moveToBoss) {
            if (vx != 0) {
                vx = 0;
            }
            if (vy != 0) {
                vy = 0;
            }
            frameLeg = CRes.random(0, 4);

        }
        updateActionPerson();
        if (currentQuest == null) {
            setFocus();
        }
        setMove(true);
        updatePlayer();
        updateEye();
        if (party != null) {
            if (party.update()) {
                party = null;
            }
        }
        updateDelaySkill();
        updateDataEffect();
        if (timeResetAuto > 0) {
            timeResetAuto--;
        }
        // Footprints every 3rd tick while moving and not isTanHinh. Effect 0 is drawn near the
        // feet, shifted by dyCharStep for Directions 2 and 3; water or snow uses effect 1 at the
        // exact spot.
        if (vx != 0 || vy != 0) {
            if (!isTanHinh && GameCanvas.gameTick % 3 == 0) {
                if (!isWater && !isFootSnow) {
                    if (Direction == 2) {
                        GameScreen.addEffInMap(x + CRes.random_Am(0, 3), y + CRes.random_Am(0, 3) + mSystem.dyCharStep, 0, Direction);
                    } else if (Direction == 3) {
                        GameScreen.addEffInMap(x + CRes.random_Am(0, 3), y + CRes.random_Am(0, 3) - mSystem.dyCharStep, 0, Direction);
                    } else {
                        GameScreen.addEffInMap(x + CRes.random_Am(0, 3), y + CRes.random_Am(0, 3), 0, Direction);
                    }
                } else {
                    GameScreen.addEffInMap(x, y, 1, Direction);
                }
            }
        }

        updateoverHP_MP();
        updateEffectCharWearing();
        if (nameStore != null) {
            nameStore.updatePos(x, y - hOne - 30);
        }
        super.update();
        // ispaintHit stays true for timeHit frames after setPainthit.
        if(timeHit>0){
            ispaintHit=true;
            timeHit--;
        }else{
            ispaintHit=false;
        }
      }catch(Exception ex){
          ex.printStackTrace();
      }
    }

    /**
     * Subtracts the wall time since timebegin from each cooldown and stamps a new timebegin, so
     * cooldowns follow real milliseconds whatever the frame rate. Example: value 2000 and 16 ms
     * later it is 1984. Counting stops once a value reaches -150 or below. Null skill entries are
     * skipped.
     */
    public void updateDelaySkill() {
        for (int i = 0; i < timeDelaySkill.length; i++) {
            if (timeDelaySkill[i] != null) {
                if (timeDelaySkill[i].value > -150) {
                    timeDelaySkill[i].value -= (int) (mSystem.currentTimeMillis() - timeDelaySkill[i].timebegin);
                    timeDelaySkill[i].timebegin = mSystem.currentTimeMillis();
                }
            }
        }
        for (int i = 0; i < timeDelayPotion.length; i++) {
            if (timeDelayPotion[i].value > -150) {
                timeDelayPotion[i].value -= (int) (mSystem.currentTimeMillis() - timeDelayPotion[i].timebegin);
                timeDelayPotion[i].timebegin = mSystem.currentTimeMillis();
            }
        }

    }

    /**
     * Reads input each frame, unless movement is blocked, the EFF_PHOBANG_END effect shows, or
     * isLockKey is set. During a quest it only times the quest out. Otherwise movement keys set
     * speed in one direction, checked in the order 2, 3, 1, 0, cancel any pending skill and stop
     * auto-fire; a selling character gets a dialog instead. Hotkey keys then fire slots 0 to 4,
     * and holding key 20 starts PaintInfoGameScreen.timeChange.
     */
    public void updateKey() {

        if (!Canmove()) {
            return;
        }
        if (LoadMap.isShowEffAuto==LoadMap.EFF_PHOBANG_END) {
            return;
        }
        if (isLockKey) {
            return;
        }
        if (currentQuest != null) {
           if (GameCanvas.menu2.isShowMenu==false) {
               timeQuest++;
               if(timeQuest>100){
                   currentQuest=null;
                   GameScreen.gI().center=null;
                   GameCanvas.clearKeyHold();
                   GameCanvas.isPointerSelect=false;
               }
           }else{
               timeQuest=0;
           }
            
        } else {
            if (Action != 4 && !isTanHinh) {
                if (!isBinded && !isSleep && !isStun && !isMoveOut && !isDongBang
                        && Action != 2 && Action != 3) {
                    // Speed is reset every frame, so the character moves only while a key is held.
                    vx = 0;
                    vy = 0;

                    if (GameCanvas.keyMove(2)) {
                        if (!isSelling()) {
                            Action = 1;
                            Direction = 2;
                            vx = (-vMax - getVmount());
                            vy = 0;
                            resetMove();
                            setValueAuto(0);
                        } else {
                            mVector s = new mVector();
                            s.addElement(new iCommand(T.yes, 4, this));
                            s.addElement(new iCommand(T.cancel, 5, this));
                            GameCanvas.start_Select_Dialog(T.can_not_move, s);
                        }

                    } else if (GameCanvas.keyMove(3)) {
                        if (!isSelling()) {
                            Action = 1;
                            Direction = 3;
                            vx = (vMax + getVmount());
                            vy = 0;
                            resetMove();
                            setValueAuto(0);
                        } else {
                            mVector s = new mVector();
                            s.addElement(new iCommand(T.yes, 4, this));
                            s.addElement(new iCommand(T.cancel, 5, this));
                            GameCanvas.start_Select_Dialog(T.can_not_move, s);
                        }

                    } else if (GameCanvas.keyMove(1)) {
                        if (!isSelling()) {
                            Action = 1;
                            Direction = 1;
                            vy = (-vMax - getVmount());
                            vx = 0;
                            resetMove();
                            setValueAuto(0);
                        } else {
                            mVector s = new mVector();
                            s.addElement(new iCommand(T.yes, 4, this));
                            s.addElement(new iCommand(T.cancel, 5, this));
                            GameCanvas.start_Select_Dialog(T.can_not_move, s);
                        }

                    } else if (GameCanvas.keyMove(0)) {
                        if (!isSelling()) {
                            Action = 1;
                            Direction = 0;
                            vy = (vMax + getVmount());
                            vx = 0;
                            resetMove();
                            setValueAuto(0);
                        } else {
                            mVector s = new mVector();
                            s.addElement(new iCommand(T.yes, 4, this));
                            s.addElement(new iCommand(T.cancel, 5, this));
                            GameCanvas.start_Select_Dialog(T.can_not_move, s);
                        }

                    }

                    // timeStand counts consecutive frames without a movement key and is reset by
                    // any move; updatePlayer reads it for move sync.
                    if (vx == 0 && vy == 0) {
                        timeStand++;
                    } else {
                        timeStand = 0;
                    }
                }
                // Keys 10 and 11 work only on key devices: 10 toggles the chat field and 11 opens
                // the event screen.
                if (GameCanvas.keyMyHold[10] && !GameCanvas.isTouch) {
                    GameCanvas.clearKeyHold(10);
                    ChatTextField.isShow = !ChatTextField.isShow;
                }
                if (GameCanvas.keyMyHold[11] && !GameCanvas.isTouch) {
                    GameCanvas.clearKeyHold(11);
                    GameCanvas.mevent.init();
                    GameCanvas.mevent.Show(GameCanvas.currentScreen);
                }
            }
            // Only one hotkey fires per frame, in this priority. Holding key 5 repeats slot 2
            // every frame, and dofire presses 25 and 5 to fire it once.
            if (GameCanvas.keyMyPressed[21]) {
                setActionHotKey(0, true);
            } else if (GameCanvas.keyMyPressed[23]) {
                setActionHotKey(1, true);
            } else if (GameCanvas.keyMyHold[5] || GameCanvas.keyMyPressed[25]) {
                setActionHotKey(2, true);
            } else if (GameCanvas.keyMyPressed[27]) {
                setActionHotKey(3, true);
            } else if (GameCanvas.keyMyPressed[29]) {
                setActionHotKey(4, true);
            }
        }
        // Holding key 20 starts the info change only when timeChange is 0 and the focus is not
        // typeBoss 2; the hold is then cleared, so it acts once per hold.
        if (GameCanvas.keyMyHold[20]) {
            if (GameScreen.ObjFocus == null || GameScreen.ObjFocus.typeBoss != 2) {
                if (PaintInfoGameScreen.timeChange == 0) {
                    PaintInfoGameScreen.timeChange = 1;
                }
            }
            GameCanvas.clearKeyHold(20);
        }
    }

}
