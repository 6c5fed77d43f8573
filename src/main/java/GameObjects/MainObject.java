package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import BraviVik.PopupChat;

import GameScreen.GameScreen_2;

import Model.AvMain;

import Skill.ListSkill;
import Skill.Monster_Skill;
import Skill.SplashSkill;

/**
 * Base of everything that stands on the map: players, NPCs, monsters, pets and dropped items.
 * It holds position, motion, stats, animation state, combat state and the chat bubble, and gives
 * neutral defaults for the hooks the subclasses override.
 */
public class MainObject extends AvMain {
    // GAP [world]
    public static mImage shadow, focus, newfocus, water;
    public static int Wfc, Hfc, countmp;
    public static mVector vecCapchar = new mVector("MainObject vecCapchar");
    public static String strCapchar = "";

    // position and motion
    public int x, y, toX, toY, vx, vy, vMax;
    public int xStopMove, yStopMove, xStand, yStand, xFire, yFire;
    public int countAutoMove, countSendMove;
    public int dy, dyWater, xsai, ysai;
    public short[] posTransRoad;

    // identity and stats
    public int ID;
    public byte typeObject;
    public byte typePk = -1;
    public byte typeSpec;
    public byte typeBoss;
    public byte clazz;
    public byte colorName;
    public short Lv;
    public int hp, maxHp, mp, maxMp;
    public int phantramLv;
    public int typeMonster;
    public int pkPoints;
    public int markKiller;
    public byte typeMount = -1;
    public int IdBigAvatar;
    public byte isPerson;
    public int imageId;
    public int hair;
    public long coin, gold;
    public MainClan myClan;
    public String name = "";
    public String infoObject = "";
    public String nameGiaotiep = "";
    public String strChatPopup;
    public PopupChat chat;

    // animation
    public int Action, Direction, PrevDir;
    public int f, frame, frameLeg, fplash, weapon_frame;
    public int hOne, wOne, wFocus;
    public int timeStand;
    public int[] A_Move;

    // combat
    public int IDAttack = -1;
    public int KillFire = -1;
    public int timeHuyKill;
    public mVector vecObjFocusSkill = new mVector("MainObject vecObjFocusSkill");
    public mVector vecBuff = new mVector("MainObject vecBuff");
    public mVector vecEffectCharWearing = new mVector("MainObject vecEffectCharWearing");
    public SplashSkill PlashNow;
    public ListSkill ListKillNow;
    public Monster_Skill skillDefault;

    // flags
    public boolean isDie, isDongBang, isMoveOut, isParty, isRemove, isSend, isSleep, isStun, isBinded;
    public boolean isStop, isTanHinh, isWater, isFootSnow, moveToBoss, isRunAttack, isMonPhoBangDie;
    public boolean isMove, isServerControl, isno, overHP, overMP, isInfo;

    // timers
    public int time, timeGet, timeFreeMove, timeReveice, timeTanHinh, coutEff;
    public long timedie, timeLoadInfo;

    // appearance
    public int head, eye, EyeMain, body, leg, hat = -1, wing = -1, weaponType;

    public MainObject() {
    }

    public MainObject(int id, byte typeObject, String name, int x, int y) {
        this.ID = id;
        this.typeObject = typeObject;
        this.name = name;
        this.x = x;
        this.y = y;
        this.toX = x;
        this.toY = y;
    }

    public static int getDistance(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    public static MainObject get_Object(int id, byte type) {
        for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
            MainObject o = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
            if (o.ID == id && o.typeObject == type) {
                return o;
            }
        }
        return null;
    }

    public static boolean isMaHopNguyenLieu(int id) {
        return false;
    }

    public void update() {
    }

    public void paint(mGraphics g) {
    }

    public void setMove(boolean isMove) {
    }

    public boolean Canmove() {
        return true;
    }

    public void Move_to_Focus_Person() {
    }

    public int getVmount() {
        return vMax;
    }

    public void resetAction() {
    }

    public void resetVx_vy() {
        vx = 0;
        vy = 0;
    }

    public void resetXY() {
    }

    public void resetDirection(Player p, MainObject o) {
    }

    public void setSpeed(int speed) {
    }

    public void setSpeedInDirection(int speed) {
    }

    public void move_to_XY() {
    }

    public void move_to_XY_Normal() {
    }

    public void moveX() {
    }

    public void moveY() {
    }

    public void updateActionPerson() {
    }

    public void updateEye() {
    }

    public void setEye(int eye) {
    }

    public void beginFire() {
    }

    public void updateDataEffect() {
    }

    public void updateEffectCharWearing() {
    }

    public void addEffectCharWearing(int nhanvat, int i) {
    }

    public void updateoverHP_MP() {
    }

    public void paintPlayer(mGraphics g, int type) {
    }

    public void paintShowPlayer(mGraphics g, int x, int y, int dir) {
    }

    public void paintShowHairPlayer(mGraphics g, int x, int y, int head) {
    }

    public void paintEffectCharWearing(mGraphics g) {
    }

    public void paintIconClan(mGraphics g, int x, int y, int type) {
    }

    public void paintName(mGraphics g, int colorIndex) {
    }

    public void paintNameFocus(mGraphics g) {
    }

    public void paintDongBang(mGraphics g) {
    }

    public void paintEffauto(mGraphics g, int x, int y) {
    }

    public void paintBuffFirst(mGraphics g) {
    }

    public void paintBuffLast(mGraphics g) {
    }

    public void paintDataEff_Top(mGraphics g, int x, int y) {
    }

    public void paintDataEff_Bot(mGraphics g, int x, int y) {
    }

    public void paintAvatarFocus(mGraphics g, int x, int y) {
    }

    public void paintBigAvatar(mGraphics g, int x, int y) {
    }

    public void paintNameStore(mGraphics g, int x, int y) {
    }

    public void setNameStore(String name) {
    }

    public void removeNameStore() {
    }

    public boolean isSelling() {
        return false;
    }

    public void setPainthit(byte hit, boolean max) {
    }

    public void addChat(String chat, boolean isStop) {
    }

    public void addBuff(int type, int time, int sub) {
    }

    public boolean isInScreen(MainObject o) {
        return true;
    }

    public boolean setIsInScreen(int x, int y, int w, int h) {
        return true;
    }

    public boolean isMainChar() {
        return false;
    }

    public boolean isNPC() {
        return false;
    }

    public boolean isNPC_server() {
        return false;
    }

    public int getIDnpc() {
        return -1;
    }

    public void setInfo(byte kind, short x, short y, byte dx, byte dy, byte nFrame, String nameGT, String name, short x_Block,
            short y_Block, byte w_Block, byte h_Block, byte[] info_noimg, byte[] data_img, byte[] dataFrame) {
    }

    public boolean canFocus() {
        return true;
    }

    public void GiaoTiep() {
    }

    public boolean isBossNew() {
        return false;
    }

    public boolean canNotMove() {
        return false;
    }

    public void startDie() {
    }

    public void addiconClan() {
    }

    public boolean isItemBox() {
        return false;
    }

    public boolean isMonsterHouse() {
        return false;
    }

    public void setEffectauto(int ideffect, int r, short Lv) {
    }

    public boolean isLuaThieng() {
        return false;
    }

    public int getDir() {
        return Direction;
    }

    public boolean canfire() {
        return false;
    }

    public boolean isPkVantieu() {
        return false;
    }

    public boolean isMiNuong() {
        return false;
    }

    public boolean isMonstervantieu() {
        return false;
    }

    public boolean isMonsterVantieuDen() {
        return false;
    }

    public boolean isMonsterVantieuTrang() {
        return false;
    }

    public String getnameOwner() {
        return "";
    }

    public boolean isThacNuoc() {
        return false;
    }
}
