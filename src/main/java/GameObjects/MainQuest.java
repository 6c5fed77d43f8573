package GameObjects;

import CLib.mVector;

/**
 * One quest: who gives it and who takes it back, what it asks for (items or monsters, with the
 * counts got so far) and its texts. The static lists hold the offered, running and finished
 * quests.
 */
public class MainQuest {
    // GAP [world]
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

    public void beginQuest() {
    }

    public void show_Info_Quest_Doing() {
    }
}
