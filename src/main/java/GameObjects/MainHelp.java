/*
 * Runs an in-game tutorial as a two-counter state machine. Step picks a lesson and Next picks the
 * row within it, and the pair is stored as two bytes through CRes.saveRMSName so that LoadStep can
 * restore it. setNext acts on a new pair: it saves checkpoints, rewrites some pairs when neither
 * GameCanvas.isVNLanguage nor IndoServer.isIndoSv is set, chooses the text table (T.mHelp, or
 * T.mHelpPoint for some touch pairs) and calls the Step0..Step9 handler, which opens a MsgDialog
 * or fills the shared Point p and strpopup. commandPointer, fired by the next, yes and no
 * commands, and updateHelp, which runs per-tick timers and path and position checks, are what move
 * Next forward. The painting methods read p, fra, strpopup and idTabHelp to draw either an
 * animated pointer or a text popup with an arrow, over the map or inside item tabs.
 */
package GameObjects;

import VelteRel.IndoServer;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameScreen.GameScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import BraviVik.MainTabNew;
import BraviVik.MsgDialog;
import BraviVik.PopupChat;
import BraviVik.TabMySeftNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.Point;
import Model.T;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Extends AvMain and overrides its commandPointer, which receives the callbacks of the iCommand
 * objects created here with this instance as their target.
 */
public class MainHelp extends AvMain {
    /**
     * Arrow-position codes whose values match the pos cases of paintPopup; for example,
     * POS_TOP_NULL (6) and POS_NULL (-1) both reach cases that draw no arrow.
     */
    public static final byte POS_LEFT = 0;
    public static final byte POS_RIGHT = 1;
    public static final byte POS_CENTER = 2;
    public static final byte POS_TOP_LEFT = 3;
    public static final byte POS_TOP_RIGHT = 4;
    public static final byte POS_TOP_CENTER = 5;
    public static final byte POS_TOP_NULL = 6;
    public static final byte POS_LEFT_CENTER = 7;
    public static final byte POS_RIGHT_CENTER = 8;
    public static final byte POS_NULL = -1;
    /**
     * 0 and 1 are the two values p.dis takes: 0 is drawn by paintHelpFrist, 1 by paintHelpLast.
     */
    public static final byte FRIST = 0;
    public static final byte LAST = 1;
    /**
     * 0 and 1 are the values of p.frame read by paintHelpLast: 0 animates fra at p, and 1 draws
     * the wrapped text popup.
     */
    public static final byte POINT_FRAME = 0;
    public static final byte POPUP_HAND = 1;
    /**
     * Geometry of the current pointer or popup, and null when nothing is drawn. Its fRe goes to
     * paintPopup as the arrow code, and because the popup box spans y - h to y, handlers set y to
     * the box's bottom edge.
     */
    public Point p;
    /**
     * Current lesson. A value of -1 means the tutorial is over or was declined: updateHelp does
     * nothing, and setNext reaches no handler.
     */
    public int Step = -1;
    /**
     * Row within the lesson, also used as the column index into mHelp[Step]. Lesson 0 uses -5 to
     * -1 for its scripted opening before text row 0.
     */
    public int Next = -5;
    /**
     * Both commands carry index 0, so choosing yes advances Next exactly as choosing next does.
     */
    iCommand cmdNext = new iCommand(T.next, 0, this);
    iCommand cmdyes = new iCommand(T.yes, 0, this);
    /**
     * Popup text already wrapped to p.w pixels; its length times GameCanvas.hText gives p.h.
     */
    String[] strpopup;
    /**
     * Animated frame drawn at p when p.frame is 0; only Step0 sets it, to
     * PaintInfoGameScreen.fraFocusIngame.
     */
    public FrameImage fra;
    /**
     * paintPopup uses color[0] for the popup's outline and color[1] for its fill.
     */
    public static int[] color = new int[]{-13427660, -16788};
    /**
     * Controls which tab type may draw the popup in itemTabHelp. -2 is the value setNext writes
     * before each handler runs, -1 lets every tab type draw, and any other value must equal the
     * type argument.
     */
    public int idTabHelp = -2;
    /**
     * Update counter for the timed waits in updateHelp; the handlers that start a wait reset it to
     * 0.
     */
    public int tickBegin = 0;
    /**
     * Countdown run by updateHelp: at 1 it re-runs setNext, while 0 or -1 keep it idle. updateHelp
     * re-arms it to 20 while a dialog is still open.
     */
    public int timeReset = 0;
    /**
     * One-shot guard so the no-flag branch of Step5 row 8 shows its chat popup only once.
     */
    boolean isStepp5;

    /**
     * Restores progress from the two bytes SaveStep writes, Step first and then Next. null starts
     * a fresh run at Step 0, Next -5, where Step0 waits for a command; data too short for two
     * bytes ends the tutorial with Step -1. p is cleared first so no pointer from before the load
     * stays on screen.
     */
    public void LoadStep(byte[] data) {
        this.p = null;
        if (data == null) {
            this.Step = 0;
            this.Next = -5;
        } else {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dais = new DataInputStream(bais);

            try {
                this.Step = dais.readByte();
                this.Next = dais.readByte();
            } catch (Exception e) {
                this.Step = -1;
                this.Next = 0;
            }

            // While GameCanvas.load is the current screen the restored pair's handler does not run
            // here, so nothing is shown until a later setNext.
            if (GameCanvas.currentScreen != GameCanvas.load) {
                this.setNext();
            }

        }
    }

    /**
     * Moves to row 0 of the next lesson without calling setNext, so callers follow it with setNext
     * to show that row.
     */
    public void NextStep() {
        ++this.Step;
        this.Next = 0;
    }

    /**
     * Fills p and strpopup with a bottom-left popup for the current row: 80 px wide, its bottom 14
     * px above the command bar, arrow code 2, drawn by paintHelpLast. A missing or empty row
     * leaves p unchanged. For example, three wrapped lines with hText 12 give h 36, so the box
     * spans y - 36 to y.
     */
    public void PopupLeft(String[][] mHelp) {
        if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
            this.p = new Point();
            this.p.x = 3;
            this.p.y = GameCanvas.h - GameCanvas.hCommand - 14;
            this.p.w = 80;
            this.strpopup = mFont.tahoma_7_black.splitFontArray(mHelp[this.Step][this.Next], this.p.w);
            this.p.h = this.strpopup.length * GameCanvas.hText;
            this.p.fRe = 2;
            this.p.dis = 1;
            this.p.frame = 1;
        }

    }

    /**
     * Writes a single zero byte under record name 2; exceptions are swallowed, so a failed save
     * leaves no trace and play continues.
     */
    public void SaveBegin() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(os);

        try {
            dos.writeByte(0);
            // The bytes are taken before close, which works because DataOutputStream passes each
            // byte straight to the ByteArrayOutputStream.
            CRes.saveRMSName((byte) 2, os.toByteArray());
            dos.close();
        } catch (Exception e) {
        }

    }

    /**
     * Stores Step and Next as two signed bytes under record name 1, the format LoadStep reads
     * back. writeByte keeps only the low 8 bits, so values outside -128..127 would not round-trip;
     * the handlers use far smaller values.
     */
    public void SaveStep() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(os);

        try {
            dos.writeByte(this.Step);
            dos.writeByte(this.Next);
            CRes.saveRMSName((byte) 1, os.toByteArray());
            dos.close();
        } catch (Exception e) {
        }

    }

    /**
     * Same record and format as SaveStep, but with values chosen by the caller; the in-memory Step
     * and Next stay untouched.
     */
    public void SaveStep(byte fStep, byte lNext) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(os);

        try {
            dos.writeByte(fStep);
            dos.writeByte(lNext);
            CRes.saveRMSName((byte) 1, os.toByteArray());
            dos.close();
        } catch (Exception e) {
        }

    }

    /**
     * Lesson 0, including the scripted opening driven by negative Next values. -4 walks the player
     * to a fixed tile, -3 pauses with a chat popup, -2 walks to a randomized tile, -1 asks whether
     * to take the tutorial, and 4 places a target the player must reach. updateHelp advances -4,
     * -3 and -2 and detects arrival at row 5.
     */
    public void Step0(String[][] mHelp) {
        switch (this.Next) {
            // -5 is the idle start set by LoadStep and loadBeginGame; only a command press through
            // commandPointer moves it to -4.
            case -5:
                break;
            case 5:
                // Row 5 only closes the dialog; updateHelp then waits for the player to come
                // within 10 px of p.
                GameCanvas.end_Dialog_Help();
                break;
            case -4:
                // SaveBegin marks that the tutorial has started. Keys are locked, and the player's
                // motion and stop targets are cleared before a path is requested, so updateHelp
                // can treat a null posTransRoad as arrival.
                this.tickBegin = 0;
                this.SaveBegin();
                Player.isLockKey = true;
                GameScreen.player.posTransRoad = null;
                GameScreen.player.resetAction();
                GameScreen.player.toX = GameScreen.player.x;
                GameScreen.player.toY = GameScreen.player.y;
                GameScreen.player.xStopMove = 0;
                GameScreen.player.yStopMove = 0;
                // The start tile is pixel position divided by LoadMap.wTile; for example, x 330
                // with wTile 24 gives column 13.
                GameScreen.player.posTransRoad = GameCanvas.game.updateFindRoad(10, 16, GameScreen.player.x / LoadMap.wTile, GameScreen.player.y / LoadMap.wTile, 40);
                break;
            case -3:
                // The player stops and turns to Direction 2 with a chat popup; updateHelp counts
                // tickBegin past 60 before moving on to -2.
                Player.isLockKey = true;
                GameScreen.player.posTransRoad = null;
                GameScreen.player.resetAction();
                GameScreen.player.Direction = 2;
                GameScreen.player.strChatPopup = "...";
                this.tickBegin = 0;
                break;
            case -2:
                this.tickBegin = 0;
                Player.isLockKey = true;
                GameScreen.player.resetAction();
                GameScreen.player.toX = GameScreen.player.x;
                GameScreen.player.toY = GameScreen.player.y;
                GameScreen.player.xStopMove = 0;
                GameScreen.player.yStopMove = 0;
                // The target gets a random offset from CRes.random_Am_0(3) added to column 24 and
                // row 21, so repeated runs can end on different tiles.
                GameScreen.player.posTransRoad = GameCanvas.game.updateFindRoad(CRes.random_Am_0(3) + 24, CRes.random_Am_0(3) + 21, GameScreen.player.x / LoadMap.wTile, GameScreen.player.y / LoadMap.wTile, 40);
                break;
            case -1:
                // Offers yes (cmdyes, index 0), which advances Next to 0, and no (index 1), which
                // ends the tutorial in commandPointer.
                mVector cmdhoihelp = new mVector("MainHelp menu");
                cmdhoihelp.addElement(this.cmdyes);
                cmdhoihelp.addElement(new iCommand(T.no, 1, this));
                GameCanvas.start_Select_Dialog(T.hoihelp, cmdhoihelp);
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            // Rows 0 to 3, and any value not listed, show the row as the centered dialog.
            default:
                GameCanvas.end_Dialog_Help();
                this.dialogCenter(mHelp);
                break;
            case 4:
                // Row 4 gives control back: keys are unlocked and Player.isSendMove is set.
                if (Player.isLockKey) {
                    Player.isLockKey = false;
                }

                if (!Player.isSendMove) {
                    Player.isSendMove = true;
                }

                // Builds the same centered dialog as dialogCenter, inline.
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    int wHelp = GameCanvas.w - 30;
                    if (wHelp > 200) {
                        wHelp = 200;
                    }

                    int xHelp = GameCanvas.hw - wHelp / 2;
                    int yHelp = GameCanvas.h - GameCanvas.hCommand * 2;
                    MsgDialog dia = new MsgDialog();
                    dia.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, xHelp, yHelp, -1, false, wHelp);
                    GameCanvas.currentDialog = dia;
                }

                // pick a random walkable point on screen near the player, widening the range every 10 tries
                int times = 0;
                int pr = 0;
                boolean found = false;
                do {
                    ++times;
                    // Each axis gets an offset from CRes.random_Am(40, 80 + pr). A candidate is
                    // rejected when it is off screen or its tile reads -1 or 1.
                    int xp = GameScreen.player.x + CRes.random_Am(40, 80 + pr);
                    int yp = GameScreen.player.y + CRes.random_Am(40, 80 + pr);
                    int mapinfo = GameCanvas.loadmap.getTile(xp, yp);
                    if (GameScreen.setIsInScreen(xp, yp) && mapinfo != -1 && mapinfo != 1) {
                        this.p = new Point();
                        this.p.x = xp;
                        this.p.y = yp;
                        // dis 0 makes paintHelpFrist, not paintHelpLast, draw fra at this point.
                        this.p.dis = 0;
                        this.p.frame = 0;
                        this.fra = PaintInfoGameScreen.fraFocusIngame;
                        found = true;
                    }

                    // times reaches 11 before it resets, so pr grows by 10 after every eleven
                    // tries; for example, try 12 uses 80 + 10. The loop ends only when a candidate
                    // is accepted.
                    if (times > 10) {
                        times = 0;
                        pr += 10;
                    }
                } while (!found);
        }

    }

    /**
     * Lesson 1: rows 2 and 5 only close the dialog, row 9 shows the same bottom-left popup
     * PopupLeft builds, and every other row shows the centered dialog. With neither flag set,
     * setNext turns row 8 into row 9 before this runs.
     */
    public void Step1(String[][] mHelp) {
        switch (this.Next) {
            // Closing the dialog without opening another also removes cmdNext from the screen, so
            // these rows do not advance through that command.
            case 2:
            case 5:
                GameCanvas.end_Dialog_Help();
                break;
            case 9:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    this.p = new Point();
                    this.p.x = 3;
                    this.p.y = GameCanvas.h - GameCanvas.hCommand - 14;
                    this.p.w = 80;
                    this.strpopup = mFont.tahoma_7_black.splitFontArray(mHelp[this.Step][this.Next], this.p.w);
                    this.p.h = this.strpopup.length * GameCanvas.hText;
                    this.p.fRe = 2;
                    this.p.dis = 1;
                    this.p.frame = 1;
                }
                break;
            default:
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    int wHelp = GameCanvas.w - 30;
                    if (wHelp > 200) {
                        wHelp = 200;
                    }

                    int xHelp = GameCanvas.hw - wHelp / 2;
                    int yHelp = GameCanvas.h - GameCanvas.hCommand * 2;
                    MsgDialog main = new MsgDialog();
                    main.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, xHelp, yHelp, -1, false, wHelp);
                    GameCanvas.currentDialog = main;
                }
                break;
        }

    }

    /**
     * Lesson 2, shown over the item tabs of MainTabNew. Dialogs sit at offsets derived from xTab,
     * yTab, wOneItem and wOne5, each with its own arrow code. Rows 4 and 9 instead fill p and set
     * idTabHelp to 0, so itemTabHelp draws the popup inside tab 0, and row 13 moves straight on to
     * lesson 3.
     */
    private void Step2(String[][] mHelp) {
        switch (this.Next) {
            case 0:
                GameCanvas.end_Dialog_Help();
                // leftTab(0) points at the first row of the left column.
                this.leftTab(0, mHelp);
                break;
            case 1:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    // Most tab dialogs use y = yTab + h/5 + 2*wOneItem + 22; for example, yTab 10,
                    // h 320 and wOneItem 24 give 10 + 64 + 48 + 22 = 144.
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wOne5 * 3, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 5, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 2:
            case 3:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wOne5 * 4, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 3, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 4:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    this.p = new Point();
                    this.p.x = GameCanvas.hw - 40;
                    this.p.y = GameCanvas.h - GameCanvas.hCommand - 14;
                    this.p.w = 80;
                    this.strpopup = mFont.tahoma_7_black.splitFontArray(mHelp[this.Step][this.Next], this.p.w);
                    this.p.h = this.strpopup.length * GameCanvas.hText;
                    this.p.fRe = 2;
                    this.p.dis = 1;
                    this.p.frame = 1;
                }

                // Limits the popup to tab type 0 in itemTabHelp; paintHelpFrist and paintHelpLast
                // skip lesson 2 entirely.
                this.idTabHelp = 0;
                break;
            case 5:
            case 6:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 7:
            case 8:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wOne5 * 4, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 3, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 9:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    this.p = new Point();
                    this.p.x = GameCanvas.hw - 40;
                    this.p.y = GameCanvas.h - GameCanvas.hCommand - 14;
                    this.p.w = 80;
                    this.strpopup = mFont.tahoma_7_black.splitFontArray(mHelp[this.Step][this.Next], this.p.w);
                    this.p.h = this.strpopup.length * GameCanvas.hText;
                    this.p.fRe = 2;
                    this.p.dis = 1;
                    this.p.frame = 1;
                }

                this.idTabHelp = 0;
                break;
            // Row 10 keeps p from row 9 and only re-enables tab 0. updateHelp drops Next back to 9
            // when menu2 is not showing, without calling setNext.
            case 10:
                this.idTabHelp = 0;
                break;
            case 11:
            case 12:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem * 2 + MainTabNew.wOne5 * 4, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 3, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            // Row 13 has no text of its own: NextStep and setNext re-enter the dispatcher for
            // lesson 3, row 0. As the last call here, the recursion returns straight back through
            // setNext.
            case 13:
                this.NextStep();
                this.setNext();
        }

    }

    /**
     * Lesson 3: rows 0 to 3 point into the tab area, rows 5 and 6 replace currentDialog without
     * first calling end_Dialog_Help, row 7 uses leftTab(1), and rows 4 and 8 fill p for
     * itemTabHelp.
     */
    public void Step3(String[][] mHelp) {
        switch (this.Next) {
            case 0:
            case 1:
            case 2:
            case 3:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    // x = xTab + 3*wOneItem - 40 + 4*wOne5; for example, xTab 8, wOneItem 24 and
                    // wOne5 10 give 8 + 72 - 40 + 40 = 80.
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem * 3 - 40 + MainTabNew.wOne5 * 4, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 5, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 4:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    this.p = new Point();
                    this.p.x = GameCanvas.hw - 40;
                    this.p.y = GameCanvas.h - GameCanvas.hCommand - 14;
                    this.p.w = 80;
                    this.strpopup = mFont.tahoma_7_black.splitFontArray(mHelp[this.Step][this.Next], this.p.w);
                    this.p.h = this.strpopup.length * GameCanvas.hText;
                    this.p.fRe = 2;
                    this.p.dis = 1;
                    this.p.frame = 1;
                }

                // Tab 0 only; in itemTabHelp this popup also needs an item with ItemCatagory 3 and
                // type_Only_Item 6.
                this.idTabHelp = 0;
                break;
            case 5:
            case 6:
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 7:
                GameCanvas.end_Dialog_Help();
                this.leftTab(1, mHelp);
                break;
            case 8:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    this.p = new Point();
                    // The box top should land at yTab + h/5 + 2*wOneItem + 16, and paintPopup
                    // draws upward from y, so p.h is added to y. Arrow code 3 puts the arrow above
                    // the box's left edge.
                    this.p.x = MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wOne5 / 2;
                    this.p.w = 80;
                    this.strpopup = mFont.tahoma_7_black.splitFontArray(mHelp[this.Step][this.Next], this.p.w);
                    this.p.h = this.strpopup.length * GameCanvas.hText;
                    this.p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 16 + this.p.h;
                    this.p.fRe = 3;
                    this.p.dis = 1;
                    this.p.frame = 1;
                }

                // -1 lets every tab type draw this popup.
                this.idTabHelp = -1;
        }

    }

    /**
     * Lesson 4: most rows show a dialog without first closing the previous one. Row 9 closes it
     * and fills p for a popup near the right edge. Without either flag, setNext jumps here from
     * lesson 2, row 11.
     */
    public void Step4(String[][] mHelp) {
        switch (this.Next) {
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 1:
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    // Rows 1 and 2 target the same point, offset 16 px right with arrow code 7 or
                    // 16 px left with arrow code 8. The y adds hblack/12*8/2; for example, hblack
                    // 120 gives 10*8/2 = 40.
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wOne5 * 3 + MainTabNew.wblack / 5 * 2 + TabMySeftNew.delta + 16, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + MainTabNew.hblack / 12 * 8 / 2, 7, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 2:
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wOne5 * 3 + MainTabNew.wblack / 5 * 2 + TabMySeftNew.delta - 16, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + MainTabNew.hblack / 12 * 8 / 2, 8, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 3:
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wblack / 2, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + MainTabNew.hblack - MainTabNew.wOneItem * 2 - MainTabNew.wOne5 - 20, 2, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 9:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    this.p = new Point();
                    // x = w - 83 leaves the 80 px box 3 px from the right edge.
                    this.p.x = GameCanvas.w - 83;
                    this.p.y = GameCanvas.h - GameCanvas.hCommand - 14;
                    this.p.w = 80;
                    this.strpopup = mFont.tahoma_7_black.splitFontArray(mHelp[this.Step][this.Next], this.p.w);
                    this.p.h = this.strpopup.length * GameCanvas.hText;
                    this.p.fRe = 2;
                    this.p.dis = 1;
                    this.p.frame = 1;
                }

                this.idTabHelp = -1;
        }

    }

    /**
     * Lesson 5: most rows place a dialog near an edge of the screen. Rows 0 and 8 show
     * T.timduongtoilang as a chat popup instead, row 0 only when a flag is set and row 8 only when
     * neither flag is set.
     */
    public void Step5(String[][] mHelp) {
        switch (this.Next) {
            case 0:
                // Without either flag row 0 shows nothing here, yet updateHelp still counts
                // tickBegin and moves on at 20.
                if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
                    break;
                }

                GameCanvas.end_Dialog_Help();
                this.p = null;
                GameScreen.player.strChatPopup = T.timduongtoilang;
                this.tickBegin = 0;
                break;
            case 1:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    // y sits above the minimap rows; for example, h 320, maxY 5 and wMini 6 give
                    // 320 - 23 - 30 - 16 = 251.
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, GameCanvas.w - 96, GameCanvas.h - 23 - GameCanvas.minimap.maxY * MiniMap.wMini - 16, 2, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 2:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, GameCanvas.w - 96, GameCanvas.h - 23 - GameCanvas.minimap.maxY * MiniMap.wMini - 16, -1, false, 90);
                    GameCanvas.currentDialog = dialog;
                }

                // Runs each time row 2 is shown, passing the current map id; setNext only gets
                // here on map 0.
                GameCanvas.minimap.setPoint(51, 2, GameCanvas.loadmap.idMap);
                break;
            case 3:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    // Rows 3 to 6 use fixed corner offsets: top-left at (3, 60), top-right at 45,
                    // bottom-right and bottom-center just above the command bar.
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, 3, 60, 5, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 4:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, GameCanvas.w - 93, 45, 5, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 5:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, GameCanvas.w - 93, GameCanvas.h - GameCanvas.hCommand, 2, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 6:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, GameCanvas.h - GameCanvas.hCommand - 14 - 25, 2, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 7:
                GameCanvas.end_Dialog_Help();
                this.dialogCenter(mHelp);
                break;
            case 8:
                if (GameCanvas.isVNLanguage || IndoServer.isIndoSv) {
                    GameCanvas.end_Dialog_Help();
                } else if (!this.isStepp5) {
                    GameCanvas.end_Dialog_Help();
                    this.p = null;
                    GameScreen.player.strChatPopup = T.timduongtoilang;
                    this.tickBegin = 0;
                    GameCanvas.end_Dialog_Help();
                    this.isStepp5 = true;
                }
        }

    }

    /**
     * Lesson 6: rows 0 and 1 are centered dialogs and row 2 is the bottom-left popup; without
     * either flag, setNext skips row 1.
     */
    public void Step6(String[][] mHelp) {
        switch (this.Next) {
            case 0:
            case 1:
                this.dialogCenter(mHelp);
                break;
            case 2:
                GameCanvas.end_Dialog_Help();
                this.PopupLeft(mHelp);
        }

    }

    /**
     * Lesson 7: the dialogs sit below T.mKyNang.length rows, each 24 px high on touch screens and
     * 20 px otherwise, and rows 6 and 9 fill p for itemTabHelp. Without either flag, setNext turns
     * row 1 into lesson 8, row 0.
     */
    public void Step7(String[][] mHelp) {
        switch (this.Next) {
            case 0:
                GameCanvas.end_Dialog_Help();
                this.leftTab(2, mHelp);
                break;
            case 1:
            case 2:
            case 3:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    int rowHeight = GameCanvas.isTouch ? 24 : 20;
                    // For example, five T.mKyNang rows on a non-touch screen add 100 px, plus 20
                    // more for rows 1 to 3. Row 4 omits the extra 20 and uses arrow code 2 below
                    // the box instead of 5 above it.
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wblack / 2, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + rowHeight * T.mKyNang.length + 20, 5, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 4:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    int rowHeight = 20;
                    if (GameCanvas.isTouch) {
                        rowHeight = 24;
                    }

                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wblack / 2, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + rowHeight * T.mKyNang.length, 2, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 5:
            case 7:
            case 8:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 6:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    int xPopup = MainTabNew.gI().xTab + MainTabNew.wblack / 4 + 30;
                    // On touch screens the popup's bottom edge moves 4 px lower.
                    int yPopup = MainTabNew.gI().yTab + GameCanvas.hText + GameCanvas.h / 5 + 4 + (GameCanvas.isTouch ? 4 : 0);
                    this.p = new Point();
                    this.p.x = xPopup;
                    this.p.w = 80;
                    this.strpopup = mFont.tahoma_7_black.splitFontArray(mHelp[this.Step][this.Next], this.p.w);
                    this.p.h = this.strpopup.length * GameCanvas.hText;
                    this.p.y = yPopup;
                    this.p.fRe = 2;
                    this.p.dis = 1;
                    this.p.frame = 1;
                }

                // Tab type 2 only.
                this.idTabHelp = 2;
                break;
            case 9:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    this.p = new Point();
                    this.p.x = MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wOne5 / 2;
                    this.p.w = 80;
                    this.strpopup = mFont.tahoma_7_black.splitFontArray(mHelp[this.Step][this.Next], this.p.w);
                    this.p.h = this.strpopup.length * GameCanvas.hText;
                    // y = yTab + h/5 + 4*wOneItem + 16 + p.h, so the box top lands four item rows
                    // below the tab's top offset.
                    this.p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + MainTabNew.wOneItem * 3 + 16 + this.p.h;
                    this.p.fRe = 3;
                    this.p.dis = 1;
                    this.p.frame = 1;
                }

                this.idTabHelp = -1;
        }

    }

    /**
     * Lesson 8 branches on the two flags. Without either, rows 0 and 1 use leftTab on rows 3 and 4
     * and also set GameCanvas.AllInfo.selectTab, rows 2 and 3 use arrow code 2 instead of 7 and 8,
     * and row 4 ends the tutorial. With a flag set the lesson runs on to row 10, and row 7 fills p
     * for tab 3.
     */
    private void Step8(String[][] mHelp) {
        switch (this.Next) {
            case 0:
                if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
                    GameCanvas.end_Dialog_Help();
                    this.leftTab(3, mHelp);
                    GameCanvas.AllInfo.selectTab = 3;
                    break;
                }

                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 1:
                if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
                    GameCanvas.end_Dialog_Help();
                    this.leftTab(4, mHelp);
                    GameCanvas.AllInfo.selectTab = 4;
                    break;
                }

                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wblack / 2 + MainTabNew.wblack / 8, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + MainTabNew.hblack / 2, 7, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 2:
                if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
                    GameCanvas.end_Dialog_Help();
                    if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                        MsgDialog dialog = new MsgDialog();
                        dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wblack / 2 + MainTabNew.wblack / 8, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + MainTabNew.hblack / 2, 2, false, 90);
                        GameCanvas.currentDialog = dialog;
                    }
                    break;
                }

                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wblack / 2 + MainTabNew.wblack / 8, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + MainTabNew.hblack / 2, 7, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 3:
                if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
                    GameCanvas.end_Dialog_Help();
                    if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                        MsgDialog dialog = new MsgDialog();
                        dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wblack / 4 * 3, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + MainTabNew.hblack / 2, 2, false, 90);
                        GameCanvas.currentDialog = dialog;
                    }
                    break;
                }

                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wblack / 4 * 3, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + MainTabNew.hblack / 2, 8, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 4:
                if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
                    GameCanvas.end_Dialog_Help();
                    // Step -1 and Next 0 are saved, so a later LoadStep restores a finished
                    // tutorial.
                    this.Step = -1;
                    this.Next = 0;
                    this.SaveStep();
                } else {
                    GameCanvas.end_Dialog_Help();
                    if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                        MsgDialog dialog = new MsgDialog();
                        dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
                        GameCanvas.currentDialog = dialog;
                    }
                    break;
                }

                return;
            case 5:
            case 6:
            case 8:
            case 9:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 7:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    this.p = new Point();
                    // fRe -1 reaches paintPopup's default case, so this popup has no arrow.
                    this.p.x = MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wOne5 / 2 + MainTabNew.wblack / 8 * 3;
                    this.p.w = 80;
                    this.strpopup = mFont.tahoma_7_black.splitFontArray(mHelp[this.Step][this.Next], this.p.w);
                    this.p.h = this.strpopup.length * GameCanvas.hText;
                    this.p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem;
                    this.p.fRe = -1;
                    this.p.dis = 1;
                    this.p.frame = 1;
                }

                // Tab type 3 only.
                this.idTabHelp = 3;
                break;
            case 10:
                GameCanvas.end_Dialog_Help();
                break;
            default:
                break;
        }

    }

    /**
     * Last lesson: row 0 is centered, row 1 fills p for itemTabHelp, rows 3 and 4 point at the
     * left and right quarters of the tab, and row 7 ends the tutorial by saving Step -1.
     */
    public void Step9(String[][] mHelp) {
        switch (this.Next) {
            case 0:
                GameCanvas.end_Dialog_Help();
                this.dialogCenter(mHelp);
                break;
            case 1:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    this.p = new Point();
                    this.p.x = MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wOne5 / 2;
                    this.p.w = 80;
                    this.strpopup = mFont.tahoma_7_black.splitFontArray(mHelp[this.Step][this.Next], this.p.w);
                    this.p.h = this.strpopup.length * GameCanvas.hText;
                    // Box top at yTab + h/5 + 5*wOneItem + 16, because p.h is added and paintPopup
                    // draws upward from y.
                    this.p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 5 + 16 + this.p.h;
                    this.p.fRe = 3;
                    this.p.dis = 1;
                    this.p.frame = 1;
                }

                this.idTabHelp = -1;
                break;
            case 2:
            case 5:
            case 6:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 3:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    // The -45 is half the width 90 passed to setDiaHelp; row 4 uses wblack/4*3
                    // instead of wblack/4.
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wblack / 4 - 45, MainTabNew.gI().yTab + MainTabNew.wOneItem + GameCanvas.h / 5 + 22, 5, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 4:
                GameCanvas.end_Dialog_Help();
                if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
                    MsgDialog dialog = new MsgDialog();
                    dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wblack / 4 * 3 - 45, MainTabNew.gI().yTab + MainTabNew.wOneItem + GameCanvas.h / 5 + 22, 5, false, 90);
                    GameCanvas.currentDialog = dialog;
                }
                break;
            case 7:
                GameCanvas.end_Dialog_Help();
                // With Step -1, updateHelp stops and setNext reaches no handler.
                this.Step = -1;
                this.Next = 0;
                this.SaveStep();
        }

    }

    /**
     * Receives the tutorial's commands. Index 0 (next and yes) increments Next and lets setNext
     * show the new row. Index 1 (no) clears p, sets Step to -1 and saves it, so the tutorial stays
     * finished after a reload.
     */
    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case 0:
                ++this.Next;
                this.setNext();
                break;
            case 1:
                GameCanvas.end_Dialog(); // "no" to the tutorial's question: it closes
                this.p = null;
                this.Step = -1;
                this.Next = 0;
                // With Step -1, setNext finds no checkpoint in isSave and calls no handler; the
                // SaveStep that follows records the end.
                this.setNext();
                this.SaveStep();
        }

    }

    /**
     * Centered help dialog for the current row, with y at h - 2*hCommand and arrow code -1. The
     * width is the screen width minus 30, capped at 200: w 176 gives 146 and x = hw - 73, while w
     * 320 gives 200 and x = hw - 100.
     */
    public void dialogCenter(String[][] mHelp) {
        if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
            int wHelp = GameCanvas.w - 30;
            if (wHelp > 200) {
                wHelp = 200;
            }

            int xHelp = GameCanvas.hw - wHelp / 2;
            int yHelp = GameCanvas.h - GameCanvas.hCommand * 2;
            MsgDialog dia = new MsgDialog();
            dia.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, xHelp, yHelp, -1, false, wHelp);
            GameCanvas.currentDialog = dia;
        }

    }

    /**
     * Checkpoint table: setNext saves Step and Next when the new pair is listed here, so LoadStep
     * resumes at the last checkpoint, not necessarily the exact row. Lesson 4 has no checkpoint;
     * for example, (5, 3) is not saved, so a reload falls back to a pair such as (5, 0).
     */
    public boolean isSave() {
        switch (this.Step) {
            case 0:
                if (this.Next == 0) {
                    return true;
                }
                break;
            case 1:
                if (this.Next == 1 || this.Next == 9) {
                    return true;
                }
                break;
            case 2:
                if (this.Next == 4 || this.Next == 9) {
                    return true;
                }
                break;
            case 3:
                if (this.Next == 4 || this.Next == 8) {
                    return true;
                }
                break;
            case 5:
                if (this.Next == 0 || this.Next == 8) {
                    return true;
                }
                break;
            case 6:
                if (this.Next == 2 || this.Next == 0) {
                    return true;
                }
                break;
            case 7:
                if (this.Next == 6 || this.Next == 9) {
                    return true;
                }
                break;
            case 8:
                if (this.Next == 7 || this.Next == 10) {
                    return true;
                }
                break;
            case 9:
                if (this.Next == 1 || this.Next == 7) {
                    return true;
                }
        }

        return false;
    }

    /**
     * Returns 0 for (1,9), (2,4), (3,4) and (6,2), 1 for (2,9), 4 for (2,10), and -1 for every
     * other pair.
     */
    public int itemMenuHelp() {
        switch (this.Step) {
            case 1:
                if (this.Next == 9) {
                    return 0;
                }
                break;
            case 2:
                if (this.Next == 4) {
                    return 0;
                }

                if (this.Next == 9) {
                    return 1;
                }

                if (this.Next == 10) {
                    return 4;
                }
                break;
            case 3:
                if (this.Next == 4) {
                    return 0;
                }
                break;
            case 6:
                if (this.Next == 2) {
                    return 0;
                }
        }

        return -1;
    }

    /**
     * Draws the tutorial popup while a tab of the given type is painting, but only when idTabHelp
     * equals that type or is -1. Each lesson checks its own rows. Lesson 2 and lesson 3's row 4
     * also require a matching item, so their popup appears only while that item is being drawn.
     */
    public void itemTabHelp(mGraphics g, Item item, byte type) {
        if (this.idTabHelp == type || this.idTabHelp == -1) {
            switch (this.Step) {
                case 2:
                    // Without either flag, lesson 2 rows 4 and 9 never draw here.
                    if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv && (this.Next == 4 || this.Next == 9)) {
                        return;
                    }

                    if (this.Next == 4 || this.Next == 9) {
                        if (item != null) {
                            // Only for an item with ItemCatagory 4 and typePotion 0. p is null
                            // when the row's text was missing or empty.
                            if (item.ItemCatagory == 4 && item.typePotion == 0 && this.p != null) {
                                GameCanvas.resetTrans(g);
                                paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
                            }
                        }
                    }
                    break;
                case 3:
                    if (this.Next == 4 && item != null && item.ItemCatagory == 3 && item.type_Only_Item == 6 && this.p != null) {
                        GameCanvas.resetTrans(g);
                        paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
                    }

                    // Row 8's popup does not depend on the item, so it draws on every call for a
                    // matching tab.
                    if (this.Next == 8 && this.p != null) {
                        GameCanvas.resetTrans(g);
                        paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
                    }
                    break;
                case 4:
                    if (this.Next == 9 && this.p != null) {
                        GameCanvas.resetTrans(g);
                        paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
                    }
                    break;
                case 7:
                    if ((this.Next == 6 || this.Next == 9) && this.p != null) {
                        GameCanvas.resetTrans(g);
                        paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
                    }
                    break;
                case 8:
                    if (this.Next == 7 && this.p != null) {
                        GameCanvas.resetTrans(g);
                        paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
                    }
                    break;
                case 9:
                    if (this.Next == 1 && this.p != null) {
                        GameCanvas.resetTrans(g);
                        paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
                    }
            }

        }
    }

    /**
     * Draws the animated pointer fra at p when p.dis is 0. It skips lessons 2, 3, 4, 7 and 8, and
     * lesson 9 except row 0; itemTabHelp draws for those lessons instead. The frame index advances
     * every second tick: gameTick 13 with nFrame 4 gives 6 % 4 = 2.
     */
    public void paintHelpFrist(mGraphics g) {
        if (this.Step != 2 && this.Step != 3 && this.Step != 4 && this.Step != 7 && this.Step != 8 && (this.Step != 9 || this.Next == 0) && this.p != null && this.p.dis == 0 && this.fra != null) {
            this.fra.drawFrame(GameCanvas.gameTick / 2 % this.fra.nFrame, this.p.x, this.p.y, 0, 3, g);
        }

    }

    /**
     * Same lesson filter as paintHelpFrist, for p.dis 1: frame 0 animates fra, and frame 1 draws
     * the wrapped text popup with arrow code fRe.
     */
    public void paintHelpLast(mGraphics g) {
        if (this.Step != 2 && this.Step != 3 && this.Step != 4 && this.Step != 7 && this.Step != 8 && (this.Step != 9 || this.Next == 0) && this.p != null && this.p.dis == 1) {
            if (this.p.frame == 0 && this.fra != null) {
                this.fra.drawFrame(GameCanvas.gameTick / 2 % this.fra.nFrame, this.p.x, this.p.y, 0, 3, g);
            } else if (this.p.frame == 1) {
                paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
            }
        }

    }

    /**
     * Draws a text box whose bottom edge is y and whose top is y - h, then an arrow chosen by pos.
     * The two color[0] rectangles overlap into a 3 px outline with cut corners. The color[1]
     * rectangle fills everything except a 1 px rim, and four 3x3 regions of PopupChat.mPopup[0]
     * fill the corners.
     */
    public static void paintPopup(mGraphics g, int x, int y, int w, int h, int pos, String[] strpopup) {
        int dem = 0;
        int exh = y - h;
        g.setColor(color[0]);
        g.fillRect(x - 3, exh, w + 3 + 3, h, false);
        g.fillRect(x, exh - 3, w, h + 6, false);
        g.setColor(color[1]);
        g.fillRect(x - 2, exh - 2, w + 4, h + 4, false);
        g.drawRegion(PopupChat.mPopup[0], 0, 0, 3, 3, 0, x - 3, exh - 3, 0, false);
        g.drawRegion(PopupChat.mPopup[0], 0, 3, 3, 3, 0, x + w, exh - 3, 0, false);
        g.drawRegion(PopupChat.mPopup[0], 0, 9, 3, 3, 0, x - 3, exh + h, 0, false);
        g.drawRegion(PopupChat.mPopup[0], 0, 6, 3, 3, 0, x + w, exh + h, 0, false);

        while (dem < strpopup.length) {
            // Each line is centered on x + w/2, one hText below the previous, starting at exh + 1.
            mFont.tahoma_7_black.drawString(g, strpopup[dem], x + w / 2, exh + 1 + GameCanvas.hText * dem, 2, false);
            ++dem;
        }

        // The arrow bobs 0 to 3 px with gameTick/2 % 4. Codes 0 to 2 sit below the box at its
        // left, right or middle, 3 to 5 sit above it, 7 and 8 sit halfway up its left and right
        // sides, and 6, -1 or any other value draw no arrow.
        switch (pos) {
            case 0:
                g.drawImage(imgSelect, x, y + 2 + GameCanvas.gameTick / 2 % 4, 0, false);
                break;
            case 1:
                g.drawImage(imgSelect, x + w, y + 2 + GameCanvas.gameTick / 2 % 4, 24, false);
                break;
            case 2:
                if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
                    // Because the method is static, it reads the shared GameScreen.help: without
                    // either flag, lesson 8 rows 2 and 3 get no arrow.
                    if (GameScreen.help.Step == 8 && (GameScreen.help.Next == 3 || GameScreen.help.Next == 2)) {
                        return;
                    }

                    g.drawImage(imgSelect, x + w / 2, y + 2 + GameCanvas.gameTick / 2 % 4, 17, false);
                } else {
                    g.drawImage(imgSelect, x + w / 2, y + 2 + GameCanvas.gameTick / 2 % 4, 17, false);
                }
                break;
            case 3:
                g.drawRegion(imgSelect, 0, 0, 12, 16, 1, x, exh - 20 + 2 + GameCanvas.gameTick / 2 % 4, 0, false);
                break;
            case 4:
                g.drawRegion(imgSelect, 0, 0, 12, 16, 1, x + w, exh - 20 + 2 + GameCanvas.gameTick / 2 % 4, 24, false);
                break;
            case 5:
                g.drawRegion(imgSelect, 0, 0, 12, 16, 1, x + w / 2, exh - 20 + 2 + GameCanvas.gameTick / 2 % 4, 17, false);
                break;
            case 6:
            default:
                break;
            case 7:
                g.drawRegion(imgSelect, 0, 0, 12, 16, 5, x + GameCanvas.gameTick / 2 % 4, y - h / 2, 10, false);
                break;
            case 8:
                g.drawRegion(imgSelect, 0, 0, 12, 16, 4, x + w + 1 + GameCanvas.gameTick / 2 % 4, y - h / 2, 6, false);
        }

    }

    /**
     * Dialog pointing at one row of the tab's left column. y grows by index*wOneItem; for example,
     * index 3 with wOneItem 24 sits 72 px below index 0. Arrow code 3.
     */
    public void leftTab(int index, String[][] mHelp) {
        GameCanvas.end_Dialog_Help();
        if (this.Next < mHelp[this.Step].length && mHelp[this.Step][this.Next].length() > 0) {
            MsgDialog dialog = new MsgDialog();
            dialog.setDiaHelp(mHelp[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wOne5 / 2, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + 16 + index * MainTabNew.wOneItem, 3, false, 90);
            GameCanvas.currentDialog = dialog;
        }

    }

    /**
     * Acts only on null data, resetting to Step 0, Next -5; non-null data leaves the current pair
     * as it is.
     */
    public void loadBeginGame(byte[] data) {
        if (data == null) {
            this.Step = 0;
            this.Next = -5;
        }

    }

    /**
     * Copies T.next and T.yes into the two command captions again; setNext also resets cmdNext's
     * caption on each call that passes its guard.
     */
    public void setCaptionCmd() {
        this.cmdNext.caption = T.next;
        this.cmdyes.caption = T.yes;
    }

    /**
     * Runs the handler for the current Step/Next. It acts only on map 0 while
     * GameScreen.isFinishHelp is false. Anywhere else it does nothing, so advancing Next off
     * that map only changes the counters.
     */
    public void setNext() {
        // Order matters here: the new pair is saved if it is a checkpoint, then the no-flag
        // rewrites (which save for themselves) run, then the text table is chosen, and only then
        // is the handler called.
        if (GameCanvas.loadmap.idMap == 0 && !GameScreen.isFinishHelp) {
            this.cmdNext.caption = T.next;
            // -2 hides every itemTabHelp popup until a handler assigns a tab.
            this.idTabHelp = -2;
            if (this.isSave()) {
                this.SaveStep();
            }

            // Without either flag, some rows are skipped by rewriting the pair and saving it at
            // once; for example, lesson 2 row 11 jumps to lesson 4 row 9. Each test sees the
            // results of the tests before it, but no rewritten pair matches a later test.
            if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
                if (this.Step == 0 && this.Next == 1) {
                    this.Step = 0;
                    this.Next = 2;
                    this.SaveStep();
                }

                if (this.Step == 1 && this.Next == 8) {
                    this.Step = 1;
                    this.Next = 9;
                    this.SaveStep();
                }

                if (this.Step == 2 && this.Next == 6) {
                    this.Step = 2;
                    this.Next = 7;
                    this.SaveStep();
                }

                if (this.Step == 2 && this.Next == 11) {
                    this.Step = 4;
                    this.Next = 9;
                    this.SaveStep();
                }

                if (this.Step == 7 && this.Next == 1) {
                    this.Step = 8;
                    this.Next = 0;
                    this.SaveStep();
                }

                if (this.Step == 6 && this.Next == 1) {
                    this.Step = 6;
                    this.Next = 2;
                    this.SaveStep();
                }
            }

            // Rows default to T.mHelp. On touch screens some pairs switch to T.mHelpPoint for the
            // same handler, while others are built here and return early, so their StepN handler
            // never runs.
            String[][] mHelp = T.mHelp;
            if (GameCanvas.isTouch) {
                switch (this.Step) {
                    case 0:
                        if (this.Next == 3) {
                            mHelp = T.mHelpPoint;
                        } else if (this.Next == 2) {
                            GameCanvas.end_Dialog_Help();
                            // The same guard as in the handlers: a missing or empty row in
                            // T.mHelpPoint shows nothing, yet the method still returns.
                            if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                MsgDialog dialog = new MsgDialog();
                                dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, PaintInfoGameScreen.xPointMove - 45, PaintInfoGameScreen.yPointMove - PaintInfoGameScreen.wArrowMove - 5, 2, false, 90);
                                GameCanvas.currentDialog = dialog;
                            }

                            return;
                        }
                        break;
                    case 1:
                        if (this.Next == 0) {
                            GameCanvas.end_Dialog_Help();
                            if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                MsgDialog dialog = new MsgDialog();
                                dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, PaintInfoGameScreen.xPointKill - 40, PaintInfoGameScreen.yPointKill - 40, 2, false, 80);
                                GameCanvas.currentDialog = dialog;
                            }

                            return;
                        }

                        if (this.Next == 8) {
                            GameCanvas.end_Dialog_Help();
                            if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                MsgDialog dialog = new MsgDialog();
                                // Touch rows 8 and 9 of lesson 1 anchor to
                                // PaintInfoGameScreen.mPosOther[0], 22 px below it.
                                dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, PaintInfoGameScreen.mPosOther[0][0], PaintInfoGameScreen.mPosOther[0][1] + 22, 3, false, 90);
                                GameCanvas.currentDialog = dialog;
                            }

                            return;
                        }

                        if (this.Next == 9) {
                            GameCanvas.end_Dialog_Help();
                            if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                this.p = new Point();
                                this.p.x = PaintInfoGameScreen.mPosOther[0][0];
                                this.p.w = 80;
                                this.strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[this.Step][this.Next], this.p.w);
                                this.p.h = this.strpopup.length * GameCanvas.hText;
                                this.p.y = PaintInfoGameScreen.mPosOther[0][1] + 22 + this.p.h;
                                this.p.fRe = 3;
                                this.p.dis = 1;
                                this.p.frame = 1;
                            }

                            return;
                        }
                        break;
                    case 2:
                        // Rows 4, 9 and 10 fill p for tab 0 here, so Step2's own layouts for those
                        // rows apply only on non-touch screens.
                        if (this.Next == 2 || this.Next == 3 || this.Next == 7) {
                            mHelp = T.mHelpPoint;
                        } else if (this.Next == 4 || this.Next == 9 || this.Next == 10) {
                            GameCanvas.end_Dialog_Help();
                            if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                this.p = new Point();
                                this.p.x = MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wOne5 * 4;
                                this.p.w = 80;
                                this.strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[this.Step][this.Next], this.p.w);
                                this.p.h = this.strpopup.length * GameCanvas.hText;
                                this.p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + this.p.h;
                                this.p.fRe = 3;
                                this.p.dis = 1;
                                this.p.frame = 1;
                            }

                            this.idTabHelp = 0;
                            return;
                        }
                        break;
                    case 3:
                        if (this.Next == 4) {
                            // Without either flag, the arrow column follows the player's
                            // inventory: index starts at 3 and becomes the 1-based position of the
                            // first item with ItemCatagory 3.
                            if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
                                int index = 3;
                                GameCanvas.end_Dialog_Help();

                                // column of the first inventory item of category 3
                                for (int i = 0; i < MainItem.VecInvetoryPlayer.size(); ++i) {
                                    if (((MainItem) MainItem.VecInvetoryPlayer.elementAt(i)).ItemCatagory == 3) {
                                        // For example, such an item at position 1 gives index 2,
                                        // so x = xTab + 2*wOneItem - 40 + 4*wOne5. With no such
                                        // item, index stays 3, the same x the flagged branch below
                                        // uses.
                                        index = i + 1;
                                        break;
                                    }
                                }

                                mSystem.println("index " + index);
                                if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                    this.p = new Point();
                                    this.p.x = MainTabNew.gI().xTab + MainTabNew.wOneItem * index - 40 + MainTabNew.wOne5 * 4;
                                    this.p.w = 80;
                                    this.strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[this.Step][this.Next], this.p.w);
                                    this.p.h = this.strpopup.length * GameCanvas.hText;
                                    this.p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + this.p.h;
                                    this.p.fRe = 5;
                                    this.p.dis = 1;
                                    this.p.frame = 1;
                                }

                                this.idTabHelp = 0;
                                return;
                            }

                            GameCanvas.end_Dialog_Help();
                            if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                this.p = new Point();
                                this.p.x = MainTabNew.gI().xTab + MainTabNew.wOneItem * 3 - 40 + MainTabNew.wOne5 * 4;
                                this.p.w = 80;
                                this.strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[this.Step][this.Next], this.p.w);
                                this.p.h = this.strpopup.length * GameCanvas.hText;
                                this.p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + this.p.h;
                                this.p.fRe = 5;
                                this.p.dis = 1;
                                this.p.frame = 1;
                            }

                            this.idTabHelp = 0;
                            return;
                        }

                        if (this.Next == 8) {
                            mHelp = T.mHelpPoint;
                        }
                        break;
                    case 4:
                        if (this.Next == 9) {
                            GameCanvas.end_Dialog_Help();
                            if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                this.p = new Point();
                                // Anchored at TabScreenNew.xback, one iCommand.hButtonCmd above
                                // yback, with arrow code 0 under the box's left edge.
                                this.p.x = TabScreenNew.xback;
                                this.p.y = TabScreenNew.yback - iCommand.hButtonCmd;
                                this.p.w = 80;
                                this.strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[this.Step][this.Next], this.p.w);
                                this.p.h = this.strpopup.length * GameCanvas.hText;
                                this.p.fRe = 0;
                                this.p.dis = 1;
                                this.p.frame = 1;
                            }

                            this.idTabHelp = -1;
                            return;
                        }
                        break;
                    case 5:
                        // Touch lesson 5: rows 1, 2 and 4 to 7 are placed here relative to the
                        // minimap and PaintInfoGameScreen.mPosOther, while rows 0, 3 and 8 fall
                        // through to Step5 with T.mHelp.
                        switch (this.Next) {
                            case 1:
                                GameCanvas.end_Dialog_Help();
                                if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                    MsgDialog dialog = new MsgDialog();
                                    dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, GameCanvas.w - 96, GameCanvas.minimap.maxY * MiniMap.wMini + 16, 5, false, 90);
                                    GameCanvas.currentDialog = dialog;
                                }

                                return;
                            case 2:
                                GameCanvas.end_Dialog_Help();
                                if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                    MsgDialog dialog = new MsgDialog();
                                    dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, GameCanvas.w - 96, GameCanvas.minimap.maxY * MiniMap.wMini + 16, 6, false, 90);
                                    GameCanvas.currentDialog = dialog;
                                }

                                GameCanvas.minimap.setPoint(51, 2, GameCanvas.loadmap.idMap);
                                return;
                            case 3:
                            default:
                                break;
                            case 4:
                                GameCanvas.end_Dialog_Help();
                                if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                    MsgDialog dialog = new MsgDialog();
                                    // Moves the dialog left by the minimap's width, maxX*wMini,
                                    // plus 96.
                                    dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, GameCanvas.w - GameCanvas.minimap.maxX * MiniMap.wMini - 96, 45, 4, false, 90);
                                    GameCanvas.currentDialog = dialog;
                                }

                                return;
                            case 5:
                                GameCanvas.end_Dialog_Help();
                                if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                    MsgDialog dialog = new MsgDialog();
                                    dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, PaintInfoGameScreen.mPosOther[3][0] - 96 + 25, PaintInfoGameScreen.mPosOther[3][1] - 10, 1, false, 90);
                                    GameCanvas.currentDialog = dialog;
                                }

                                return;
                            case 6:
                                GameCanvas.end_Dialog_Help();
                                if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                    MsgDialog dialog = new MsgDialog();
                                    dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, PaintInfoGameScreen.mPosOther[2][0] - 96 + 25, PaintInfoGameScreen.mPosOther[2][1] - 10, 1, false, 90);
                                    GameCanvas.currentDialog = dialog;
                                }

                                return;
                            case 7:
                                GameCanvas.end_Dialog_Help();
                                if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                    MsgDialog dialog = new MsgDialog();
                                    dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, PaintInfoGameScreen.mPosOther[1][0], PaintInfoGameScreen.mPosOther[1][1] + 45, 3, false, 90);
                                    GameCanvas.currentDialog = dialog;
                                }

                                return;
                        }
                        break;
                    case 6:
                        if (this.Next == 2) {
                            GameCanvas.end_Dialog_Help();
                            if (this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                                this.p = new Point();
                                this.p.x = PaintInfoGameScreen.mPosOther[0][0];
                                this.p.w = 80;
                                this.strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[this.Step][this.Next], this.p.w);
                                this.p.h = this.strpopup.length * GameCanvas.hText;
                                this.p.y = PaintInfoGameScreen.mPosOther[0][1] + this.p.h + 22;
                                this.p.fRe = 3;
                                this.p.dis = 1;
                                this.p.frame = 1;
                            }

                            return;
                        }
                        break;
                    case 7:
                        // Only rows 6 and 9 of lesson 7 take their text from T.mHelpPoint.
                        if (this.Next != 6 && this.Next != 9) {
                            break;
                        }

                        mHelp = T.mHelpPoint;
                        break;
                    case 8:
                        if (this.Next == 7) {
                            mHelp = T.mHelpPoint;
                        }
                        break;
                    case 9:
                        if (this.Next == 1 || this.Next == 5) {
                            mHelp = T.mHelpPoint;
                        }
                }
            }

            // A Step outside 0 to 9, including -1, matches no case and nothing is shown.
            switch (this.Step) {
                case 0:
                    this.Step0(mHelp);
                    break;
                case 1:
                    this.Step1(mHelp);
                    break;
                case 2:
                    this.Step2(mHelp);
                    break;
                case 3:
                    this.Step3(mHelp);
                    break;
                case 4:
                    this.Step4(mHelp);
                    break;
                case 5:
                    this.Step5(mHelp);
                    break;
                case 6:
                    this.Step6(mHelp);
                    break;
                case 7:
                    this.Step7(mHelp);
                    break;
                case 8:
                    this.Step8(mHelp);
                    break;
                case 9:
                    this.Step9(mHelp);
            }

        }
    }

    /**
     * True only when both counters equal the given pair; for example, (0, 5) matches while the
     * player walks to the target point.
     */
    public boolean setStep_Next(int varStep, int varNext) {
        return this.Step == varStep && this.Next == varNext;
    }

    /**
     * Per-update tutorial driver that does nothing once Step is negative. It runs the timeReset
     * countdown, then the lesson checks that advance Next without a command press.
     */
    public void updateHelp() {
        if (this.Step >= 0) {
            if (this.timeReset > 0) {
                --this.timeReset;
                // Fires at 1, not 0. With a dialog or subDialog open it re-arms at 20 and tries
                // again; otherwise it re-runs setNext. For example, a value of 5 fires on the
                // fourth update.
                if (this.timeReset == 1) {
                    if (GameCanvas.currentDialog != null || GameCanvas.subDialog != null) {
                        this.timeReset = 20;
                    } else {
                        this.setNext();
                    }
                }
            }

            switch (this.Step) {
                case 0:
                    // During the walks at -4 and -2 any dialog is closed and the countdown is
                    // stopped with -1; arrival is a null posTransRoad after more than 10 ticks.
                    if (this.Next == -4 || this.Next == -2) {
                        ++this.tickBegin;
                        if (GameCanvas.currentDialog != null) {
                            GameCanvas.end_Dialog_Help();
                            this.timeReset = -1;
                        }

                        if (GameScreen.player.posTransRoad == null && this.tickBegin > 10) {
                            ++this.Next;
                            this.setNext();
                        }
                    }

                    if (this.Next == -3) {
                        if (GameCanvas.currentDialog != null) {
                            GameCanvas.end_Dialog_Help();
                        }

                        ++this.tickBegin;
                        // Row -3 lasts 61 updates, because tickBegin is tested after the increment
                        // and moves on only once it reaches 61.
                        if (this.tickBegin > 60) {
                            ++this.Next;
                            this.setNext();
                            this.tickBegin = 0;
                        }
                    }

                    // Arrival test for lesson 0, row 5: both axes must be within 10 px of p. For
                    // example, a player at (206, 143) against p at (200, 150) passes with 6 and 7.
                    // p is cleared before NextStep so the old pointer is not drawn in lesson 1.
                    if (this.Next == 5 && this.p != null && CRes.abs(GameScreen.player.x - this.p.x) < 10 && CRes.abs(GameScreen.player.y - this.p.y) < 10) {
                        this.p = null;
                        this.NextStep();
                        this.setNext();
                    }
                    break;
                case 2:
                    // Row 10 keeps the popup from row 9. When menu2 is not showing, Next returns
                    // to 9 without a setNext call, so nothing is rebuilt.
                    if (!GameCanvas.menu2.isShowMenu && this.Next == 10) {
                        this.Next = 9;
                    }
                    break;
                case 5:
                    if (this.Next == 0) {
                        ++this.tickBegin;
                        // Lesson 5, row 0 advances after tickBegin reaches 20, counting on from
                        // its current value, because Step5 resets it only when a flag is set.
                        if (this.tickBegin >= 20) {
                            ++this.Next;
                            this.setNext();
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
