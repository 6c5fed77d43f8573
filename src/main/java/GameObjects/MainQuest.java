package GameObjects;

import CLib.mVector;

import GameScreen.GameScreen;

import BraviVik.IAction;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

/**
 * One quest: who gives it and who takes it back, what it asks for (items or monsters, with the
 * counts got so far) and its texts. The static lists hold the offered, running and finished
 * quests.
 */
public class MainQuest {
    public static mVector vecQuestList = new mVector("MainQuest vecQuestList");
    public static mVector vecQuestDoing_Main = new mVector("MainQuest vecQuestDoing_Main");
    public static mVector vecQuestDoing_Sub = new mVector("MainQuest vecQuestDoing_Sub");
    public static mVector vecQuestFinish = new mVector("MainQuest vecQuestFinish");

    public short ID;
    public boolean isMain;
    /** 0 collect items, 1 kill monsters. */
    public byte typeQuest;
    public short[] mIdQuest = new short[0];
    public short[] mQuestGot = new short[0];
    public short[] mtotalQuest = new short[0];
    public String[] mstrHelp = new String[0];
    public String name = "";
    public String strShortDetail = "";
    public String strShowDialog = "";
    public int idNPC_From, idNPC_To;

    public MainQuest() {
    }

    /**
     * The NPC's talk (typed out page by page) with one answer: take an offered quest (action 0)
     * or hand in a finished one (action 1), and its close. The player is held in the quest talk
     * until it is answered or closed.
     */
    public void beginQuest() {
        final boolean isFinish = vecQuestFinish.v.indexOf(this) >= 0;
        mVector cmds = new mVector("MainQuest cmds");
        cmds.addElement(new iCommand(isFinish ? T.traNv : T.nhanNv, new IAction() {
            public void perform() {
                GameCanvas.menu2.doCloseMenu();
                GlobalService.gI().quest(ID, (byte) (isMain ? 0 : 1), (byte) (isFinish ? 1 : 0));
                GameScreen.player.currentQuest = null;
            }
        }));
        cmds.addElement(new iCommand(T.close, new IAction() {
            public void perform() {
                GameCanvas.menu2.doCloseMenu();
                GameScreen.player.currentQuest = null;
            }
        }));
        GameScreen.player.currentQuest = this;
        GameCanvas.menu2.startAt_NPC(cmds, strShowDialog, isFinish ? idNPC_To : idNPC_From, (byte) 2, true, 0);
    }

    /**
     * The NPC taking the quest back tells how far it is: the short detail and the counts got.
     */
    public void show_Info_Quest_Doing() {
        String text = strShortDetail + "\n " + T.mucdohoanthanh;
        for (int i = 0; i < mIdQuest.length; i++) {
            text += "\n " + mQuestGot[i] + "/" + mtotalQuest[i];
        }
        GameCanvas.menu2.startAt_NPC(null, text, idNPC_To, (byte) 2, false, 0);
    }
}
