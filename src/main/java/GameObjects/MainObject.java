package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import BraviVik.PopupChat;

import DrameTro.EffectAuto;
import DrameTro.EffectCharWearing;
import DrameTro.MainEffect;

import GameScreen.GameScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.MainImage;
import Model.MainTemplateItem;

import Skill.ListSkill;
import Skill.Monster_Skill;
import Skill.SplashSkill;

/**
 * Base of everything that stands on the map: players, NPCs, monsters, pets and dropped items.
 * It holds position, motion, stats, animation state, combat state and the chat bubble, and gives
 * neutral defaults for the hooks the subclasses override.
 */
public class MainObject extends AvMain {
    public static mImage shadow, focus, newfocus, water;
    public static int Wfc, Hfc, countmp;
    public static mVector vecCapchar = new mVector("MainObject vecCapchar");
    public static String strCapchar = "";

    /** Part strips under /char/, one cell per part id side by side; cell sizes in PART_SIZE. */
    static final String[] PART_NAME = { "leg", "body", "head", "eye", "hair", "hat", "wing", "wp0", "wp1", "wp2",
            "wp3" };
    static final int[][] PART_SIZE = { { 12, 10 }, { 14, 13 }, { 16, 14 }, { 10, 3 }, { 18, 12 }, { 20, 8 }, { 30, 16 },
            { 4, 20 }, { 4, 14 }, { 4, 24 }, { 12, 6 } };
    /** Indexes into PART_NAME; the weapon strips follow WEAPON in class order. */
    static final int LEG = 0, BODY = 1, HEAD = 2, EYE = 3, HAIR = 4, HAT = 5, WING = 6, WEAPON = 7;
    static mImage[] imgPart;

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
    /** Walk frames: 1 and 3 lift one leg. */
    public int[] A_Move = { 1, 2, 3, 2 };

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

    int timeEye;
    EffectAuto effAuto;
    private PopupChat nameStore;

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
        for (int i = 0; i < GameScreen.Vecplayers.size(); i++) {
            MainObject o = (MainObject) GameScreen.Vecplayers.elementAt(i);
            if (o.ID == id && o.typeObject == type) {
                return o;
            }
        }
        return null;
    }

    public static boolean isMaHopNguyenLieu(int id) {
        return false;
    }

    /**
     * One tick shared by every object: the step by vx, vy that the subclass chose (a walk with no
     * velocity falls back to standing), then the chat bubble (a pending strChatPopup becomes the
     * bubble, which follows the object until it times out) and the stall sign.
     */
    public void update() {
        moveX();
        moveY();
        if (Action == 1 && vx == 0 && vy == 0) {
            Action = 0;
        }
        if (strChatPopup != null) {
            addChat(strChatPopup, true);
            strChatPopup = null;
        }
        if (chat != null) {
            chat.updatePos(x, y - hOne - 30);
            if (chat.setOff()) {
                chat = null;
            }
        }
        if (nameStore != null) {
            nameStore.updatePos(x, y - hOne - 30);
        }
    }

    public void paint(mGraphics g) {
    }

    /**
     * Checks this tick's step against the map: with checkTile, an axis whose step would enter a
     * tile -1 (outside) or 1 (blocked) is dropped. The water flag follows the tile under the next
     * position; in water the figure sits dyWater lower.
     */
    public void setMove(boolean checkTile) {
        if (checkTile) {
            int tile = GameCanvas.loadmap.getTile(x + vx, y);
            if (vx != 0 && (tile == -1 || tile == 1)) {
                vx = 0;
            }
            tile = GameCanvas.loadmap.getTile(x + vx, y + vy);
            if (vy != 0 && (tile == -1 || tile == 1)) {
                vy = 0;
            }
        }
        isWater = GameCanvas.loadmap.getTile(x + vx, y + vy) == 2;
        dyWater = isWater ? 4 : 0;
    }

    /**
     * Stunned, asleep or frozen objects hold still.
     */
    public boolean Canmove() {
        return !isStun && !isSleep && !isDongBang;
    }

    /**
     * Walks toward the point a pending skill is cast from.
     */
    public void Move_to_Focus_Person() {
        toX = xFire;
        toY = yFire;
        move_to_XY();
    }

    /**
     * Speed a mount adds to vMax: half a walker's speed while mounted.
     */
    public int getVmount() {
        return typeMount == -1 ? 0 : vMax / 2;
    }

    /**
     * Stops the object and restarts its animation; a walk becomes standing, other actions stay.
     */
    public void resetAction() {
        vx = 0;
        vy = 0;
        f = 0;
        frame = 0;
        fplash = 0;
        weapon_frame = 0;
        if (Action == 1) {
            Action = 0;
        }
    }

    public void resetVx_vy() {
        vx = 0;
        vy = 0;
    }

    /**
     * Stays where it is: the target becomes the position.
     */
    public void resetXY() {
        toX = x;
        toY = y;
        vx = 0;
        vy = 0;
    }

    /**
     * Turns p toward o, along the axis with the larger distance.
     */
    public void resetDirection(Player p, MainObject o) {
        int dx = o.x - p.x;
        int dy = o.y - p.y;
        if (CRes.abs(dx) > CRes.abs(dy)) {
            p.Direction = dx < 0 ? 2 : 3;
        } else {
            p.Direction = dy < 0 ? 1 : 0;
        }
    }

    public void setSpeed(int speed) {
        setSpeedInDirection(speed);
    }

    /**
     * Velocity of this speed along Direction (0 down, 1 up, 2 left, 3 right).
     */
    public void setSpeedInDirection(int speed) {
        vx = 0;
        vy = 0;
        switch (Direction) {
            case 0:
                vy = speed;
                break;
            case 1:
                vy = -speed;
                break;
            case 2:
                vx = -speed;
                break;
            case 3:
                vx = speed;
                break;
        }
    }

    /**
     * Velocity toward toX, toY: the x gap first, then the y gap, each step at most vMax +
     * getVmount() so the target is hit exactly. At the target a walk ends.
     */
    public void move_to_XY() {
        int v = vMax + getVmount();
        vx = 0;
        vy = 0;
        if (x != toX) {
            vx = Math.max(-v, Math.min(v, toX - x));
            Direction = vx < 0 ? 2 : 3;
            Action = 1;
        } else if (y != toY) {
            vy = Math.max(-v, Math.min(v, toY - y));
            Direction = vy < 0 ? 1 : 0;
            Action = 1;
        } else if (Action == 1) {
            Action = 0;
        }
    }

    /**
     * Velocity straight toward toX, toY at vMax, the last step exactly onto it; Direction follows
     * the larger axis.
     */
    public void move_to_XY_Normal() {
        int d = getDistance(x, y, toX, toY);
        if (d <= vMax) {
            vx = toX - x;
            vy = toY - y;
        } else {
            vx = (toX - x) * vMax / d;
            vy = (toY - y) * vMax / d;
        }
        if (vx == 0 && vy == 0) {
            if (Action == 1) {
                Action = 0;
            }
            return;
        }
        Action = 1;
        if (CRes.abs(vx) > CRes.abs(vy)) {
            Direction = vx < 0 ? 2 : 3;
        } else {
            Direction = vy < 0 ? 1 : 0;
        }
    }

    public void moveX() {
        x += vx;
    }

    public void moveY() {
        y += vy;
    }

    /**
     * Animation of a person, one step per tick: standing shows frame 0, walking runs A_Move,
     * attacking runs the splash (fplash advances once per tick) and the pending skill of
     * ListKillNow.
     */
    public void updateActionPerson() {
        switch (Action) {
            case 1:
                f++;
                if (f > A_Move.length - 1) {
                    f = 0;
                }
                frame = A_Move[f];
                break;
            case 2:
                if (PlashNow != null) {
                    PlashNow.update(this);
                } else {
                    fplash++;
                }
                if (ListKillNow != null) {
                    ListKillNow.updateEffSkill();
                }
                break;
            default:
                frame = 0;
                weapon_frame = 0;
                break;
        }
    }

    /**
     * An expression (eye ids under 8: 0 closed, 1 strike) lasts a few ticks, then EyeMain comes
     * back; now and then the eyes blink.
     */
    public void updateEye() {
        if (eye != EyeMain) {
            timeEye--;
            if (timeEye <= 0) {
                eye = EyeMain;
            }
        } else if (CRes.random(60) == 0) {
            setEye(0);
        }
    }

    public void setEye(int eye) {
        this.eye = eye;
        timeEye = 3;
    }

    /**
     * Starts an attack: the splash counts from 0.
     */
    public void beginFire() {
        Action = 2;
        f = 0;
        fplash = 0;
        weapon_frame = 0;
    }

    /**
     * Buffs run and the expired ones go; the auto effect runs.
     */
    public void updateDataEffect() {
        for (int i = vecBuff.size() - 1; i >= 0; i--) {
            MainBuff b = (MainBuff) vecBuff.elementAt(i);
            b.update();
            if (b.isRemove) {
                vecBuff.removeElementAt(i);
            }
        }
        if (effAuto != null) {
            effAuto.update();
        }
    }

    public void updateEffectCharWearing() {
        for (int i = 0; i < vecEffectCharWearing.size(); i++) {
            ((EffectCharWearing) vecEffectCharWearing.elementAt(i)).update();
        }
    }

    public void addEffectCharWearing(int nhanvat, int i) {
    }

    public void updateoverHP_MP() {
        overHP = hp > maxHp;
        overMP = mp > maxMp;
    }

    /**
     * The images every character uses, from /char/: shadow, focus marks, water ring and the
     * part strips.
     */
    public static void loadImage() {
        shadow = mImage.createImage("/char/shadow.png");
        focus = mImage.createImage("/char/focus.png");
        newfocus = mImage.createImage("/char/newfocus.png");
        water = mImage.createImage("/char/water.png");
        imgPart = new mImage[PART_NAME.length];
        for (int i = 0; i < PART_NAME.length; i++) {
            imgPart[i] = mImage.createImage("/char/" + PART_NAME[i] + ".png");
        }
    }

    /**
     * The character at its position, anchored at its feet. type -1 draws the figure alone (the
     * character screens, the ship); any other type draws it as on the map, with shadow, mount,
     * buffs, water, name and clan icon.
     */
    public void paintPlayer(mGraphics g, int type) {
        if (imgPart == null) {
            loadImage();
        }
        if (type != -1) {
            g.drawImage(shadow, x, y, 3, false);
            if (typeMount != -1) { // the mount's image, one frame, under the rider
                FrameImage.getFrameImageMount(typeMount, 1, 1, 0).drawFrameNew(0, x, y, 0, 33, g);
            }
            paintBuffFirst(g);
        }
        paintFigure(g, x, y - dy + dyWater, Direction, hair);
        if (type != -1) {
            if (isWater) {
                int row = (Action != 0 ? 2 : 0) + (GameCanvas.gameTick / 2) % 2;
                g.drawRegion(water, 0, row * 17, 28, 17, 0, x, y - 3, 3, false);
            }
            paintBuffLast(g);
            paintName(g, colorName);
            paintIconClan(g, x - mFont.tahoma_7b_white.getWidth(name) / 2 - 10, y - hOne - 6, 2);
        }
    }

    /**
     * The figure at x, y facing dir, as the equipment and info screens show it.
     */
    public void paintShowPlayer(mGraphics g, int x, int y, int dir) {
        paintFigure(g, x, y, dir, hair);
    }

    /**
     * The figure at x, y facing down, wearing the hair of id hair (the hair shop's preview).
     */
    public void paintShowHairPlayer(mGraphics g, int x, int y, int hair) {
        paintFigure(g, x, y, 0, hair);
    }

    static void paintPart(mGraphics g, int kind, int id, int x, int y, int anchor) {
        paintPart(g, kind, id, 0, PART_SIZE[kind][0], 0, x, y, anchor);
    }

    /**
     * Draws w columns from xSrc of cell id of part strip kind, turned by trans; an id outside the
     * strip draws nothing.
     */
    static void paintPart(mGraphics g, int kind, int id, int xSrc, int w, int trans, int x, int y, int anchor) {
        mImage img = imgPart[kind];
        int wCell = PART_SIZE[kind][0];
        if (id < 0 || img == null || (id + 1) * wCell > mImage.getImageWidth(img.image)) {
            return;
        }
        g.drawRegion(img, id * wCell + xSrc, 0, w, PART_SIZE[kind][1], trans, x, y, anchor, false);
    }

    /**
     * The parts from back to front, feet at x, y. Facing up (dir 1) the eyes are hidden and the
     * wing and weapon come in front; in profile the eyes move to the facing side. A walk frame
     * lifts one leg, the strike frames 4 and 5 raise the weapon and swing it forward.
     */
    void paintFigure(mGraphics g, int x, int y, int dir, int hair) {
        if (imgPart == null) {
            loadImage();
        }
        int side = dir == 2 ? -1 : (dir == 3 ? 1 : 0);
        int hand = side != 0 ? side : (dir == 1 ? -1 : 1);
        if (dir != 1) {
            paintPart(g, WING, wing, x, y - 14, 33);
        } else {
            paintWeapon(g, x + hand * 9, y, hand);
        }
        paintPart(g, LEG, leg, 0, 6, 0, x - 6, y - (frame == 1 ? 2 : 0), 36);
        paintPart(g, LEG, leg, 6, 6, 0, x, y - (frame == 3 ? 2 : 0), 36);
        paintPart(g, BODY, body, x, y - 9, 33);
        paintPart(g, HEAD, head, x, y - 20, 33);
        paintPart(g, HAIR, hair, x, y - 36, 17);
        if (dir != 1) {
            int e = Action == 4 ? 0 : eye;
            if (side == 0) {
                paintPart(g, EYE, e, x, y - 27, 3);
            } else {
                paintPart(g, EYE, e, side > 0 ? 5 : 0, 5, 0, x + side * 3, y - 27, 3);
            }
        }
        paintPart(g, HAT, hat, x, y - 31, 33);
        if (dir != 1) {
            paintWeapon(g, x + hand * 9, y, hand);
        } else {
            paintPart(g, WING, wing, x, y - 14, 33);
        }
    }

    /**
     * The class's weapon strip, cell weaponType, in the hand at x: held down, raised (frame 4), or
     * turned toward hand (frame 5).
     */
    void paintWeapon(mGraphics g, int x, int y, int hand) {
        if (clazz < 0 || clazz > 3) {
            return;
        }
        int kind = WEAPON + clazz;
        if (frame == 5) {
            paintPart(g, kind, weaponType, 0, PART_SIZE[kind][0], hand > 0 ? 5 : 6, x + hand * 5, y - 14, 3);
        } else {
            paintPart(g, kind, weaponType, x, y - (frame == 4 ? 16 : 6), 33);
        }
    }

    public void paintEffectCharWearing(mGraphics g) {
        for (int i = 0; i < vecEffectCharWearing.size(); i++) {
            ((EffectCharWearing) vecEffectCharWearing.elementAt(i)).paint(g, x, y);
        }
    }

    /**
     * The clan icon centred on x, y: a strip of three 18x18 frames animates, any other image is
     * drawn whole; the rank sparkle goes over it.
     */
    public void paintIconClan(mGraphics g, int x, int y, int type) {
        if (myClan == null) {
            return;
        }
        MainImage im = ObjectData.getImageIconClan(myClan.IdIcon);
        if (im.img == null) {
            return;
        }
        if (mImage.getImageHeight(im.img.image) / 18 == 3) {
            g.drawRegion(im.img, 0, (GameCanvas.gameTick / 6 % 3) * 18, 18, 18, 0, x, y, 3, false);
        } else {
            g.drawImage(im.img, x, y, 3, false);
        }
        Item.eff_UpLv.paintUpgradeEffect(x, y - 1, myClan.getEffChucVu(), 14, g, 0);
    }

    /**
     * The name centred above the object, outlined, in the colour colorIndex picks.
     */
    public void paintName(mGraphics g, int colorIndex) {
        FontBorderColor(g, name, x, y - hOne - 12, 2, colorIndex);
    }

    /**
     * The name of the focused object, in yellow.
     */
    public void paintNameFocus(mGraphics g) {
        paintName(g, 2);
    }

    /**
     * A frozen object is covered by a pale blue block.
     */
    public void paintDongBang(mGraphics g) {
        if (isDongBang) {
            g.drawRecAlpa(x - wOne / 2, y - hOne, wOne, hOne, 0x99ddff);
        }
    }

    public void paintEffauto(mGraphics g, int x, int y) {
        if (effAuto != null) {
            effAuto.x = x;
            effAuto.y = y;
            effAuto.paint(g);
        }
    }

    /**
     * Buffs drawn under the figure.
     */
    public void paintBuffFirst(mGraphics g) {
        for (int i = 0; i < vecBuff.size(); i++) {
            MainBuff b = (MainBuff) vecBuff.elementAt(i);
            if (!b.isPaintLast) {
                b.paint(g, x, y - hOne / 2);
            }
        }
    }

    /**
     * Buffs drawn over the figure.
     */
    public void paintBuffLast(mGraphics g) {
        for (int i = 0; i < vecBuff.size(); i++) {
            MainBuff b = (MainBuff) vecBuff.elementAt(i);
            if (b.isPaintLast) {
                b.paint(g, x, y - hOne / 2);
            }
        }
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
        if (nameStore != null && !nameStore.name.equals("")) {
            nameStore.paint(g);
        }
    }

    /**
     * The stall sign over a selling character.
     */
    public void setNameStore(String name) {
        if (nameStore == null) {
            nameStore = new PopupChat();
        }
        nameStore.setChat(name, isStop);
        nameStore.updatePos(x, y - hOne - 30);
    }

    public void removeNameStore() {
        nameStore = null;
    }

    public boolean isSelling() {
        return nameStore != null;
    }

    public void setPainthit(byte hit, boolean max) {
    }

    /**
     * A chat bubble over the object; with isStop it goes when its time runs out.
     */
    public void addChat(String chat, boolean isStop) {
        if (this.chat == null) {
            this.chat = new PopupChat();
        }
        this.chat.setChat(chat, isStop);
        this.chat.updatePos(x, y - hOne - 30);
    }

    /**
     * time in milliseconds.
     */
    public void addBuff(int type, int time, int sub) {
        vecBuff.addElement(new MainBuff(type, time, sub));
    }

    public boolean isInScreen(MainObject o) {
        return setIsInScreen(o.x, o.y, o.wOne, o.hOne);
    }

    /**
     * True when the point is in the view of the main camera widened by w and h.
     */
    public boolean setIsInScreen(int x, int y, int w, int h) {
        return MainEffect.isInScreen(x, y, w, h);
    }

    /**
     * Sets the parts from the worn items (indexes MainTemplateItem.I_*; -1 = nothing worn): with
     * nothing worn, body and leg are the class's own, hat and wing none, weapon 0, head 0, eye 8 +
     * clazz, hair clazz.
     */
    public void setWearingEquip(byte[] wearing) {
        body = wearing[MainTemplateItem.I_AO] < 0 ? clazz : wearing[MainTemplateItem.I_AO];
        leg = wearing[MainTemplateItem.I_QUAN] < 0 ? clazz : wearing[MainTemplateItem.I_QUAN];
        hat = wearing[MainTemplateItem.I_NON];
        wing = wearing[MainTemplateItem.I_CANH];
        weaponType = Math.max(0, (int) wearing[MainTemplateItem.I_VUKHI]);
        head = Math.max(0, (int) wearing[MainTemplateItem.I_HEAD]);
        eye = EyeMain = wearing[MainTemplateItem.I_EYE] < 0 ? 8 + clazz : wearing[MainTemplateItem.I_EYE];
        hair = wearing[MainTemplateItem.I_HAIR] < 0 ? clazz : wearing[MainTemplateItem.I_HAIR];
    }

    public void setInfo(byte head, byte eye, byte hair) {
        this.head = head;
        this.eye = EyeMain = eye;
        this.hair = hair;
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

    /**
     * A looping auto effect drawn at the object (paintEffauto).
     */
    public void setEffectauto(int ideffect, int r, short Lv) {
        effAuto = new EffectAuto(ideffect, x, y, 0, 0, 1, 0);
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
