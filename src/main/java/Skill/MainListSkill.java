package Skill;

import CLib.mVector;

import GameObjects.MainObject;

import GameScreen.GameScreen;

import BraviVik.TabSkillsNew;

/**
 * Skill tables shared by every class. mSkillAllClasses[clazz][index] gives the global skill id of
 * a class slot (rows 0-3 the four classes, 4-5 unused, 6 pets; 21 columns, one per
 * Player.MaxSkill). The per-id tables mPlash, mFramePlash, mRange and mEffectKill are indexed by
 * that global id, mBuffAllClasses by [clazz][index].
 * Global ids: 0 basic attack of every class; class c slots 1-13 use 1 + 13c .. 13 + 13c; 53 is
 * the pet strike; class c slots 14-17 use 54 + 4c .. 57 + 4c; slots 18-20 fall back to 0.
 * ListSkill halves plash and frame for class 3, so class 3 entries are stored doubled (2v + 1).
 */
public class MainListSkill {

    public static final int MAX_ID = 70;
    public static final int ROWS = 7;
    public static final int PET_ROW = 6;
    public static final int COLUMNS = 21;

    public static int[][] mSkillAllClasses = new int[ROWS][COLUMNS];
    public static int[][] mBuffAllClasses = new int[ROWS][COLUMNS];
    public static int[] mPlash = new int[MAX_ID];
    public static int[] mFramePlash = new int[MAX_ID];
    public static int[] mRange = new int[MAX_ID];
    public static int[] mEffectKill = new int[MAX_ID];

    /** Splash of slots 1-13, then slots 14-17, per class. */
    private static final int[][] CLASS_PLASH = {
        {SplashSkill.PLASH_MIN_4, SplashSkill.PLASH_MIN_6, SplashSkill.PLASH_MIN_8, SplashSkill.PLASH_BUFF,
            SplashSkill.PLASH_MIN_6, SplashSkill.PLASH_KIEM_LV5, SplashSkill.PLASH_MIN_8, SplashSkill.PLASH_MIN_10,
            SplashSkill.PLASH_BUFF, SplashSkill.PLASH_MIN_4, SplashSkill.PLASH_MIN_12, SplashSkill.PLASH_KIEM_LV5,
            SplashSkill.PLASH_MIN_10,
            SplashSkill.PLASH_MIN_8, SplashSkill.PLASH_KIEM_LV5, SplashSkill.PLASH_MIN_10, SplashSkill.PLASH_BUFF},
        {SplashSkill.PLASH_MIN_6, SplashSkill.PLASH_2KIEM_LV2_LV4, SplashSkill.PLASH_MIN_8, SplashSkill.PLASH_BUFF,
            SplashSkill.PLASH_2KIEM_LV2_LV4, SplashSkill.PLASH_MIN_10, SplashSkill.PLASH_MIN_6, SplashSkill.PLASH_NULL,
            SplashSkill.PLASH_BUFF, SplashSkill.PLASH_2KIEM_LV2_LV4, SplashSkill.PLASH_MIN_12, SplashSkill.PLASH_MIN_8,
            SplashSkill.PLASH_MIN_10,
            SplashSkill.PLASH_2KIEM_LV2_LV4, SplashSkill.PLASH_MIN_10, SplashSkill.PLASH_MIN_12, SplashSkill.PLASH_BUFF},
        {SplashSkill.PLASH_MIN_12, SplashSkill.PLASH_MIN_10, SplashSkill.PLASH_MIN_16, SplashSkill.PLASH_BUFF,
            SplashSkill.PLASH_MIN_12, SplashSkill.PLASH_MIN_8, SplashSkill.PLASH_MIN_16, SplashSkill.PLASH_MIN_10,
            SplashSkill.PLASH_BUFF, SplashSkill.PLASH_MIN_12, SplashSkill.PLASH_MIN_16, SplashSkill.PLASH_MIN_8,
            SplashSkill.PLASH_MIN_12,
            SplashSkill.PLASH_MIN_16, SplashSkill.PLASH_MIN_12, SplashSkill.PLASH_MIN_10, SplashSkill.PLASH_BUFF},
        {SplashSkill.PLASH_SUNG_0, SplashSkill.PLASH_SUNG_MIN_6, SplashSkill.PLASH_SUNG_MIN_8, SplashSkill.PLASH_BUFF,
            SplashSkill.PLASH_SUNG_LV4, SplashSkill.PLASH_SUNG_BAODAN, SplashSkill.PLASH_SUNG_MIN_6, SplashSkill.PLASH_SUNG_LASER,
            SplashSkill.PLASH_BUFF, SplashSkill.PLASH_SUNG_DAYDAN, SplashSkill.PLASH_SUNG_MIN_8, SplashSkill.PLASH_SUNG_LV4,
            SplashSkill.PLASH_SUNG_0,
            SplashSkill.PLASH_SUNG_LASER, SplashSkill.PLASH_SUNG_BAODAN, SplashSkill.PLASH_SUNG_DAYDAN, SplashSkill.PLASH_BUFF},
    };
    /** Attack reach of each class, in pixels; buffs reach BUFF_RANGE. */
    private static final int[] CLASS_RANGE = {48, 56, 120, 140};
    private static final int BUFF_RANGE = 120;
    /** Hit effects each class cycles through; buffs show BUFF_EFFECT. */
    private static final int[][] CLASS_EFFECT = {{1, 2, 4, 5}, {7, 12, 13, 14}, {18, 19, 21, 24}, {27, 28, 4, 5}};
    private static final int BUFF_EFFECT = 9;

    static {
        setSkill(0, SplashSkill.PLASH_MIN_4, 48, 1, false);
        setSkill(53, SplashSkill.PLASH_MIN_6, 80, 2, false);
        mSkillAllClasses[PET_ROW][1] = 53;
        int buffSub = 1;
        for (int c = 0; c < 4; c++) {
            for (int slot = 1; slot <= 17; slot++) {
                int id = slot <= 13 ? 1 + 13 * c + (slot - 1) : 54 + 4 * c + (slot - 14);
                int plash = CLASS_PLASH[c][slot - 1];
                boolean buff = plash == SplashSkill.PLASH_BUFF;
                mSkillAllClasses[c][slot] = id;
                setSkill(id, plash, buff ? BUFF_RANGE : CLASS_RANGE[c],
                        buff ? BUFF_EFFECT : CLASS_EFFECT[c][slot % 4], c == 3);
                if (buff) {
                    mBuffAllClasses[c][slot] = buffSub++;
                }
            }
        }
    }

    private static void setSkill(int id, int plash, int range, int effect, boolean doubled) {
        int frame = getReleaseFrame(plash);
        mPlash[id] = doubled ? plash * 2 + 1 : plash;
        mFramePlash[id] = doubled ? frame * 2 + 1 : frame;
        mRange[id] = range;
        mEffectKill[id] = effect;
    }

    /** The fplash tick at which a splash type releases its blow (see SplashSkill.update). */
    private static int getReleaseFrame(int plash) {
        switch (plash) {
            case SplashSkill.PLASH_MIN_4:
            case SplashSkill.PLASH_2KIEM_LV2_LV4:
            case SplashSkill.PLASH_NULL:
                return 4;
            case SplashSkill.PLASH_MIN_6:
            case SplashSkill.PLASH_SUNG_MIN_6:
                return 6;
            case SplashSkill.PLASH_MIN_8:
                return 8;
            case SplashSkill.PLASH_MIN_10:
            case SplashSkill.PLASH_BUFF:
                return 10;
            case SplashSkill.PLASH_MIN_12:
            case SplashSkill.PLASH_KIEM_LV5:
            case SplashSkill.PLASH_SUNG_BAODAN:
                return 12;
            case SplashSkill.PLASH_MIN_16:
                return 16;
            case SplashSkill.PLASH_SUNG_0:
                return 2;
            case SplashSkill.PLASH_SUNG_MIN_8:
                return 11;
            case SplashSkill.PLASH_SUNG_LV4:
                return 22;
            case SplashSkill.PLASH_SUNG_DAYDAN:
                return 26;
            case SplashSkill.PLASH_SUNG_LASER:
                return 30;
        }
        return 4;
    }

    public MainListSkill() {
    }

    /** The player's skill with this Id (its slot index) from TabSkillsNew.vecPaintSkill, or null. */
    public static Skill getSkillFormId(int id) {
        mVector vec = TabSkillsNew.vecPaintSkill;
        for (int i = 0; i < vec.size(); i++) {
            Object o = vec.elementAt(i);
            if (o instanceof Skill && ((Skill) o).Id == id) {
                return (Skill) o;
            }
        }
        return null;
    }

    /** Reach of the player's skill in slot index; the class table when the skill is not loaded. */
    public static int getRange(int index) {
        Skill sk = getSkillFormId(index);
        if (sk != null) {
            return sk.range;
        }
        int clazz = GameScreen.player != null ? GameScreen.player.clazz : 0;
        if (clazz < 0 || clazz >= ROWS || index < 0 || index >= COLUMNS) {
            return mRange[0];
        }
        return mRange[mSkillAllClasses[clazz][index]];
    }

    /** Direction from faces to: 2 left, 3 right, 0 down, 1 up (the larger axis wins). */
    public static int setDirection(MainObject from, MainObject to) {
        int dx = to.x - from.x;
        int dy = to.y - from.y;
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx < 0 ? 2 : 3;
        }
        return dy > 0 ? 0 : 1;
    }
}
