package BraviVik;

import CLib.mGraphics;
import CLib.mVector;

import GameObjects.PetItem;

import Main.GameCanvas;
import Main.GameMidlet;

/**
 * Message box: a text (optionally with a title) and up to three commands, a list of
 * commands (select dialog), or a tutorial popup with an arrow (setDiaHelp). Also holds
 * the auto-play settings and the pet being shown.
 */
public class MsgDialog extends MainDialog {
    // GAP [start]

    /** SelectCharScreen keeps selecting automatically while this is true. */
    public static boolean isAutologin;
    /** The pet shown last; fed from the food tab. */
    public static PetItem pet;
    /** Where the shown pet sits; 4th argument of Pet_Eat. */
    public static byte isInven_Equip;
    /** Auto HP / MP thresholds in percent. */
    public static byte[] mHPMP = new byte[2];
    public static int MaxSkillBuff;
    /** Per buff skill: [0] skill id, [1] on/off, [2] index in TabSkillsNew.vecPaintSkill. */
    public static byte[][] Autobuff = new byte[0][3];

    public String text, title;
    /** Commands of a select dialog, or null. */
    public mVector vecCmd;
    /** A tutorial popup; only these are closed by GameCanvas.end_Dialog_Help. */
    public boolean isHelp;
    /** Arrow position of a tutorial popup (-1/6 none, 0-2 below, 3-5 above, 7 left, 8 right). */
    public int posArrow = -1;

    public MsgDialog() {
    }

    public void setInfo(String text, String title, iCommand left, iCommand center, iCommand right) {
        this.text = text;
        this.title = title;
        this.left = left;
        this.center = center;
        this.right = right;
    }

    /** A tutorial popup at x, y, width w, with one command. */
    public void setDiaHelp(String text, iCommand cmd, int x, int y, int pos, boolean flag, int w) {
        this.text = text;
        this.center = cmd;
        this.xDia = x;
        this.yDia = y;
        this.wDia = w;
        this.posArrow = pos;
        this.isHelp = true;
    }

    @Override
    public void commandTab(int index, int subIndex) {
        switch (index) {
            case -1:
            case 7:
            case 16:
                GameCanvas.end_Dialog();
                break;
            case 0:
                GameCanvas.end_Dialog();
                GameCanvas.login.checkLoginAgain(GameCanvas.IndexServer);
                break;
            case 6:
                GameMidlet.destroy();
                break;
        }
    }

    @Override
    public void paint(mGraphics g) {
    }

    @Override
    public void update() {
    }
}
