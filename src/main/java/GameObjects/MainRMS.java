/*
 * Loads and saves player setting records whose type IDs are SKILL through TOUCH. setLoadRMS
 * dispatches incoming data by type to the skill, help, begin-game, auto or touch loaders.
 * setLoadAuto decodes the auto record into Player and MsgDialog fields and, when info display is
 * on, builds the showAuto text that is shown once in a dialog. setSaveAuto and setSaveTouch write
 * the same layouts under IDs 3 and 4, so their byte order must match the loaders.
 */
package GameObjects;

import VelteRel.IndoServer;

import GameScreen.GameScreen;
import GameScreen.PaintInfoGameScreen;

import BraviVik.MsgDialog;
import BraviVik.TabSkillsNew;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.Skill;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import netcommand.global.GlobalService;

public class MainRMS {
    public static boolean isLoadBegin = false;
    public static boolean isLoadShowAuto = true;
    public static final byte SKILL = 0;
    public static final byte HELP = 1;
    public static final byte BEGIN_GAME = 2;
    public static final byte AUTO = 3;
    public static final byte TOUCH = 4;
    public static String showAuto = "";

    /**
     * After the service call, type 0 is loaded locally with null data, which reaches
     * TabSkillsNew.loadSkill only when GameScreen.player exists.
     */
    public static void RequietRMS() {
        GlobalService.gI().Save_RMS_Server((byte)1, (byte)0, null);
        MainRMS.setLoadRMS((byte)0, null);
    }

    /**
     * Layout: byte 0 is the HP/MP flag, bytes 1-2 are the two percentages, byte 3 is the item
     * flag, bytes 4-6 are the item settings, byte 7 is the buff mode, and each byte from 8 on is
     * one buff slot flag; at least 8 bytes are read.
     */
    public static void setLoadAuto(byte[] datas) {
        showAuto = "";
        Player.isAutoHPMP = datas[0] == 1;
        MsgDialog.mHPMP[0] = datas[1];
        MsgDialog.mHPMP[1] = datas[2];
        // Records whether a section has been written yet, so each later section gets a newline
        // separator first.
        boolean isAutoHP = false;
        if (Player.isAutoHPMP && PaintInfoGameScreen.isShowInfoAuto) {
            showAuto = String.valueOf(showAuto) + T.autoHP + "\n  +" + T.mAuto[0] + MsgDialog.mHPMP[0] + "%\n  +" + T.mAuto[1] + MsgDialog.mHPMP[1] + "%";
            isAutoHP = true;
        }
        boolean isAutoItem = datas[3] == 1;
        if (isAutoItem) {
            // When the item flag is 0, Player.autoItem keeps whatever value it already had.
            Player.autoItem = new AutoGetItem(datas[4], datas[5], datas[6]);
        }
        if (isAutoItem && PaintInfoGameScreen.isShowInfoAuto) {
            if (isAutoHP) {
                showAuto = String.valueOf(showAuto) + "\n";
            } else {
                isAutoHP = true;
            }
            // The stored item bytes index the T.mValueAutoItem tables directly, so each must lie
            // within its row.
            showAuto = String.valueOf(showAuto) + T.autoItem + "\n  +" + T.mAutoItem[0] + ": " + T.mValueAutoItem[0][Player.autoItem.valueColorItem];
            showAuto = String.valueOf(showAuto) + "\n  +" + T.mAutoItem[1] + ": " + T.mValueAutoItem[1][Player.autoItem.isGetMoney];
            showAuto = String.valueOf(showAuto) + "\n  +" + T.mAutoItem[2] + ": " + T.mValueAutoItem[2][Player.autoItem.isGetPotion];
        }
        Player.isAutoBuff = datas[7];
        int maxSkill = MsgDialog.MaxSkillBuff;
        // A short record fills fewer slots; for example, 12 bytes gives 4 slots and leaves the
        // remaining slots at their current values.
        if (datas.length - 8 < maxSkill) {
            maxSkill = datas.length - 8;
        }
        for (int i = 0; i < maxSkill; ++i) {
            MsgDialog.Autobuff[i][1] = datas[i + 8];
        }
        if (Player.isAutoBuff == 1 && PaintInfoGameScreen.isShowInfoAuto) {
            if (isAutoHP) {
                showAuto = String.valueOf(showAuto) + "\n";
            }
            showAuto = String.valueOf(showAuto) + T.autoBuff;
            for (int j = 0; j < maxSkill; ++j) {
                if (MsgDialog.Autobuff[j][1] != 1) continue;
                // Column 2 of Autobuff is used as an index into TabSkillsNew.vecPaintSkill to get
                // the skill name.
                Skill skillM = (Skill)TabSkillsNew.vecPaintSkill.elementAt((int)MsgDialog.Autobuff[j][2]);
                showAuto = String.valueOf(showAuto) + "\n  " + skillM.name;
            }
        }
        // Clearing isLoadShowAuto makes the dialog appear at most once, and only while the game
        // screen is current.
        if (showAuto.length() > 0 && isLoadShowAuto && GameCanvas.currentScreen == GameCanvas.game) {
            isLoadShowAuto = false;
            GameCanvas.start_Show_Dialog(String.valueOf(T.autoFire) + "\n  " + showAuto, T.auto);
        }
    }

    public static void setLoadRMS(byte typeID, byte[] datas) {
        switch (typeID) {
            case 0: {
                if (GameScreen.player == null) break;
                TabSkillsNew.loadSkill(datas);
                break;
            }
            case 1: {
                GameScreen.help.LoadStep(datas);
                GameCanvas.load.isLoadHelp = true;
                // When none of these conditions holds, help is marked finished, any dialog is
                // closed and keys are unlocked.
                if (GameCanvas.isVNLanguage || IndoServer.isIndoSv || GameScreen.help.Step <= 0 && GameScreen.help.Next <= -5) break;
                GameScreen.isFinishHelp = true;
                GameCanvas.end_Dialog();
                Player.isLockKey = false;
                break;
            }
            case 2: {
                GameScreen.help.loadBeginGame(datas);
                isLoadBegin = true;
                break;
            }
            case 3: {
                // Null data is ignored for types 3 and 4, and the auto buffs are reset before
                // decoding.
                if (datas == null) break;
                MsgDialog.initAutoBuff();
                MainRMS.setLoadAuto(datas);
                break;
            }
            case 4: {
                if (datas == null) break;
                if (GameCanvas.isTouch) {
                    PaintInfoGameScreen.isLevelPoint = datas[0] == 1;
                    PaintInfoGameScreen.setPosTouch();
                }
                // A one-byte record sets only the level-point flag and leaves isShowInfoAuto
                // unchanged.
                if (datas.length <= 1) break;
                PaintInfoGameScreen.isShowInfoAuto = datas[1] == 1;
                break;
            }
        }
    }

    /**
     * Writes 8 + MaxSkillBuff bytes in setLoadAuto's order. The three zero bytes written when
     * there is no autoItem keep every later field at its fixed offset.
     */
    public static void setSaveAuto() {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bo);
        try {
            dos.writeByte(Player.isAutoHPMP ? 1 : 0);
            dos.writeByte((int)MsgDialog.mHPMP[0]);
            dos.writeByte((int)MsgDialog.mHPMP[1]);
            dos.writeByte(Player.autoItem == null ? 0 : 1);
            if (Player.autoItem == null) {
                dos.writeByte(0);
                dos.writeByte(0);
                dos.writeByte(0);
            } else {
                dos.writeByte((int)Player.autoItem.valueColorItem);
                dos.writeByte((int)Player.autoItem.isGetMoney);
                dos.writeByte((int)Player.autoItem.isGetPotion);
            }
            dos.writeByte((int)Player.isAutoBuff);
            for (int i = 0; i < MsgDialog.MaxSkillBuff; ++i) {
                dos.writeByte((int)MsgDialog.Autobuff[i][1]);
            }
            CRes.saveRMSName((byte)3, bo.toByteArray());
            // Any exception is swallowed, so a failed save is skipped with no notice.
            dos.close();
        }
        catch (Exception e) {
        }
    }

    public static void setSaveTouch() {
        // Two bytes in the order that case 4 of setLoadRMS reads them.
        byte[] datas = new byte[]{PaintInfoGameScreen.isLevelPoint ? (byte)1 : 0, PaintInfoGameScreen.isShowInfoAuto ? (byte)1 : 0};
        try {
            CRes.saveRMSName((byte)4, datas);
        }
        catch (Exception exception) {
        }
    }
}
