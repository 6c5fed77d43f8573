/*
 * Monster base behaviour. createMonster looks up a CatalogyMonster in the static catalog list,
 * picks a subclass from its typeMove and adds it to GameScreen. Each instance either wanders on a
 * leash around its anchor (auto_Move, autoMoveFire) or chases a target and fires a skill queued in
 * vecObjskill (Move_to_Focus, Move_To_Player_Skill, beginSkill). Death runs through Action 4:
 * startDeadFly or setDie set up a decaying knockback flight, then isDie starts a countdown that
 * ends in Reveive. updateAction advances animation frames from mAction, and Action codes 0 stand,
 * 1 move, 2 attack, 3 and 4 die are shared by all these methods.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameScreen.GameScreen;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import IxmeNia.LoadMap;

public class MainMonster extends MainObject {
    /**
     * Avatar height, computed once in paintAvatarFocus from hOne and capped at 26.
     */
    int hAvatar;
    /**
     * Distance at which Move_to_Focus stops chasing its IDAttack target and stands facing it.
     */
    public int limitAttack;
    /**
     * Leash radius around the anchor: past it auto_Move steers back, and past 1.5 times it the
     * monster walks straight to the anchor.
     */
    public int limitMove;
    /**
     * Ticks spent in Action 4, compared with timeBienmat in setDie; reset to 0 on respawn.
     */
    public int frameDie;
    /**
     * Counted down by one per updateAction call; Move_to_Focus sets it to 20 at random while in
     * range.
     */
    public int timeFreeFire;
    /**
     * Spawn anchor: centre of the wander leash and of the respawn scatter in ReveiceMonster.
     */
    public int xAnchor;
    public int yAnchor;
    /**
     * Start of the chase window, in the same milliseconds as GameCanvas.timeNow.
     */
    public long timeBeginMoveAttack;
    /**
     * Once this many milliseconds pass since timeBeginMoveAttack, the queued skill fires with
     * skillDefault wherever the target is.
     */
    public int timeMaxMoveAttack;
    /**
     * Catalog id, used for the avatar image lookup and the idBossNew check.
     */
    public int catalogyMonster;
    public int MonWater;
    /**
     * Attack cycles left for a monster in idBossNew; set by beginFire and counted down in
     * updateAction.
     */
    public byte loopAtack;
    /**
     * frameDie value at which the death flight ends; Reveive resets it to 5.
     */
    public int timeBienmat;
    /**
     * Destination for monsters with typeBoss 3 or 4, used by auto_Move instead of the anchor
     * leash.
     */
    public int xPhoBang;
    public int yPhoBang;
    /**
     * Ticks counted after death for typeBoss 3 or 4; above 600 the monster is flagged for removal.
     */
    public int timeRemove;
    public int timeRemoveGhost = 0;
    /**
     * Queued skill hits; only element 0 supplies the target and skill, and beginSkill sets the
     * field to null after dispatching.
     */
    public mVector vecObjskill = null;
    public String nameowner = "";
    /**
     * Avatar width; a value of 0 or less makes paintAvatarFocus recompute both avatar sizes.
     */
    int wAvatar;
    /**
     * Frame table indexed by [Action][Direction capped at 2]; each row's length sets when the
     * frame counter f wraps.
     */
    byte[][][] mAction;
    /**
     * Knockback velocity during the death flight, decayed in setDie.
     */
    int vxDie;
    int vyDie;
    /**
     * Bounce counter that drops by 3 each tick; vyStyleStand holds the current bounce height,
     * which shrinks by 2 per bounce.
     */
    int vyStyleDie;
    int vyStyleStand;
    /**
     * Tick threshold that auto_Move and autoMoveFire use to switch between standing and moving.
     */
    public int timeAutoAction;
    int count;
    int nFrame;
    int imageId;
    int hRegion;
    public static mHashtable HashImageMonster = new mHashtable();

    public static final int MONSTER_MOVE_012 = 0;             //Loại quái 1 chân chạy
    public static final int MONSTER_MOVE_01 = 1;              //Loại quái 2 chân kiểu ngộ không
    public static final int MONSTER_MOVE_0102 = 2;            //Loại quái 2 chân mình voi
    public static final int MONSTER_MOVE_FLY_012 = 3;         //Loại quái bay Tích Quang
    public static final int MONSTER_MOVE_WATER = 4;           //Loại quái bay chỉ di chuyển trong nưc
    public static final int MONSTER_MOVE_FLY_0102 = 5;        //Loại quái bay 01_02
    public static final int MONSTER_SEN_CHUA = 6;             //Loại quái sen chùa
    public static final int MONSTER_QUEST = 7;                //Loại quái bat quest
    public static final int MONSTER_MOVE_FLY_012_SLOW = 10;   //Loại quái bay Tích Quang
    public static final int MONSTER_HOUSE = 12;               //Loại quái box nhà
    public static final int MONSTER_BOX = 13;                 //Loại quái box
    /**
     * These values are not in numeric order; 8 and 9 are declared after 13.
     */
    public static final int MONSTER_BACH_TUOC_TRANG = 9;
    public static final int MONSTER_BO_CHUA = 8;
    public static final int MONSTER_VANTIEU = 14;
    public static final int MONSTER_MI_NUONG = 15;
    /**
     * Types 17, 18 and 19 are the ones canNotMove reports as fixed in place.
     */
    public static final int MONSTER_PAINT_BY_EFFECT_AUTO = 18 ;
    public static final int MONSTER_WALK_CAN_NOT_MOVE = 17 ;
    public static final int MONSTER_GATE = 16 ;
    public static final int MONSTER_FLY_CAN_NOT_MOVE = 19 ;
    public static final int MONSTER_Boss_DeBac = 84;
    public static final int MONSTER_Boss_Medusa = 101;
    public static final int MONSTER_Boss_DeVang = 83;
    /**
     * Catalog of monster types, searched linearly by getCatalogyMonster.
     */
    public static mVector VecCatalogyMonSter = new mVector("MainMonster VecCatalogyMonSter");
    /**
     * Catalog ids that isBossNew treats as new bosses, which loop their attack animation loopAtack
     * times.
     */
    public static short[] idBossNew = {104, 103, 105, 106 , 135};

    /**
     * Logs and returns without adding anything when the catalog id is unknown. Group cases pass
     * the catalog's own typeMove, and single cases pass a fixed constant.
     */
    public static void createMonster(int id, int x, int y, int idCatalogy) {
        CatalogyMonster cmst = getCatalogyMonster(idCatalogy);
        if (cmst == null) {
            mSystem.println("khong lay dc catalogy " + idCatalogy);
            return;
        }
        switch (cmst.typeMove) {
            case MONSTER_MOVE_012:
            case MONSTER_MOVE_01:
            case MONSTER_MOVE_0102:
            case MONSTER_MOVE_WATER:
            case MONSTER_SEN_CHUA:
            case MONSTER_BACH_TUOC_TRANG:
                GameScreen.addPlayer(new MonsterWalk(id, cmst.id, cmst.typeMove, cmst.name, x, y, cmst.maxHp, cmst.lv));
                break;
            case MONSTER_MOVE_FLY_012:
            case MONSTER_MOVE_FLY_0102:
            case MONSTER_BO_CHUA:
            case MONSTER_MOVE_FLY_012_SLOW:
                GameScreen.addPlayer(new MonsterFly(id, cmst.id, cmst.typeMove, cmst.name, x, y, cmst.maxHp, cmst.lv));
                break;
            case MONSTER_QUEST:
                GameScreen.addPlayer(new MonsterQuest(id, cmst.id, cmst.typeMove, cmst.name, x, y, cmst.maxHp, cmst.lv));
                break;
            case MONSTER_HOUSE:
                GameScreen.addPlayer(new MonsterWalk(id, cmst.id, MONSTER_HOUSE, cmst.name, x, y, cmst.maxHp, cmst.lv));
                break;
            case MONSTER_BOX:
                // Catalog id 110 is the one box built as Monsterplus; every other box type becomes
                // a MonsterBox.
                if (cmst.id == 110) {
                    GameScreen.addPlayer(new Monsterplus(id, cmst.id, MONSTER_BOX, cmst.name, x, y, cmst.maxHp, cmst.lv));
                    break;
                }
                GameScreen.addPlayer(new MonsterBox(id, cmst.id, MONSTER_BOX, cmst.name, x, y, cmst.maxHp, cmst.lv));
                break;
            case MONSTER_VANTIEU:
                GameScreen.addPlayer(new Monstervantieu(id, cmst.id, MONSTER_VANTIEU, cmst.name, x, y, cmst.maxHp, cmst.lv));
                break;
            case MONSTER_MI_NUONG:
                 GameScreen.addPlayer(new Minuong(id, cmst.id, MONSTER_VANTIEU, cmst.name, x, y, cmst.maxHp, cmst.lv));
                break;  
            case MONSTER_GATE:
                 GameScreen.addPlayer(new MonsterWalk(id, cmst.id, MONSTER_GATE, cmst.name, x, y, cmst.maxHp, cmst.lv));
                break;
            case MONSTER_WALK_CAN_NOT_MOVE:
                 GameScreen.addPlayer(new MonsterWalk(id, cmst.id, MONSTER_WALK_CAN_NOT_MOVE, cmst.name, x, y, cmst.maxHp, cmst.lv));
                break;
            case MONSTER_PAINT_BY_EFFECT_AUTO:
                 GameScreen.addPlayer(new MonsterWalk(id, cmst.id, MONSTER_PAINT_BY_EFFECT_AUTO, cmst.name, x, y, cmst.maxHp, cmst.lv));
                break;
            case MONSTER_FLY_CAN_NOT_MOVE:
                 GameScreen.addPlayer(new MonsterFly(id, cmst.id, MONSTER_FLY_CAN_NOT_MOVE, cmst.name, x, y, cmst.maxHp, cmst.lv));
                break;
            // An unlisted typeMove falls back to a walking monster of type MONSTER_MOVE_012.
            default:
                GameScreen.addPlayer(new MonsterWalk(id, cmst.id, MONSTER_MOVE_012, cmst.name, x, y, cmst.maxHp, cmst.lv));
                break;
        }
    }

    /**
     * Returns the first catalog entry whose id matches, or null when none does.
     */
    public static CatalogyMonster getCatalogyMonster(int id) {
        CatalogyMonster cmon;
        for (int i = 0; i < VecCatalogyMonSter.size(); i++) {
            cmon = (CatalogyMonster) VecCatalogyMonSter.elementAt(i);
            if (cmon.id == id) {
                return cmon;
            }
        }
        return null;
    }

    /**
     * One chase step driven by the first queued skill. beginSkill clears vecObjskill, so once it
     * fires, later calls return at once.
     */
    public void Move_To_Player_Skill() {
        if (this.vecObjskill == null || this.vecObjskill.size() <= 0) { return; }
        Object_Effect_Skill skill = (Object_Effect_Skill) this.vecObjskill.elementAt(0);
        // When the chase window has run out, the skill is swapped for skillDefault and fired
        // without any range check.
        if (GameCanvas.timeNow - timeBeginMoveAttack > timeMaxMoveAttack) {
            IDAttack = skill.ID;
            skill.skillMonster = skillDefault;
            beginFire();
            beginSkill();
        } else {
            // The target is found by id and skill.tem; if it is gone, the chase is dropped.
            MainObject obj = get_Object(skill.ID, skill.tem);
            if (obj == null) {
                isRunAttack = false;
                return;
            }
            toX = obj.x;
            toY = obj.y;
            int atkRange = skill.skillMonster.range;
            // Range is measured from the next position x+vx, y+vy, so a monster that is about to
            // step into range fires now.
            if (getDistance(x + vx, y + vy, obj.x, obj.y) <= atkRange) {
                IDAttack = skill.ID;
                beginFire();
                beginSkill();
            } else if (CRes.abs(x - toX) >= 4 || CRes.abs(y - toY) >= 4) {
                move_to_XY_Normal();
            }
        }
    }

    /**
     * Does nothing while typeBoss is 5, bound or frozen. Otherwise it follows the queued skill
     * like Move_To_Player_Skill, or with no skill it chases IDAttack by plain melee range.
     */
    public void Move_to_Focus() {
        if (typeBoss == 5) {
            return;
        }
        if (isBinded) {
            return;
        }
        if (isDongBang) {
            return;
        }
        if (vecObjskill != null && vecObjskill.size() > 0) {
            Object_Effect_Skill skill = (Object_Effect_Skill) this.vecObjskill.elementAt(0);
            if (GameCanvas.timeNow - timeBeginMoveAttack > timeMaxMoveAttack) {
                IDAttack = skill.ID;
                skill.skillMonster = skillDefault;
                beginFire();
                beginSkill();
            } else {
                MainObject obj = get_Object(skill.ID, skill.tem);
                if (obj == null) {
                    isRunAttack = false;
                    return;
                }
                toX = obj.x;
                toY = obj.y;
                int atkRange = skill.skillMonster.range;
                if (getDistance(x + vx, y + vy, obj.x, obj.y) <= atkRange) {
                    IDAttack = skill.ID;
                    beginFire();
                    beginSkill();
                } else if (CRes.abs(x - toX) >= 4 || CRes.abs(y - toY) >= 4) {
                    move_to_XY_Normal();
                }
            }
        } else {
            // With no queued skill the target is IDAttack, looked up with type 0.
            MainObject obj = get_Object(IDAttack, (byte) 0);
            if (obj == null) {
                isRunAttack = false;
                return;
            }
            toX = obj.x;
            toY = obj.y;
            // In range, the monster stands still and clears its destination, so move_to_XY_Normal
            // isn't called again for this target.
            if (getDistance(x + vx, y + vy, obj.x, obj.y) <= limitAttack) {
                vx = 0;
                vy = 0;
                Action = 0;
                toX = x;
                toY = y;
                    // When CRes.random(30) returns 0, a 20-tick timeFreeFire is started;
                    // updateAction counts it down.
                    if (CRes.random(30) == 0) {
                        timeFreeFire = 20;
                    }
                // Direction 2 faces a target on the left (smaller x) and 3 faces one on the right.
                if (x > obj.x) {
                    Direction = 2;
                } else {
                    Direction = 3;
                }
            } else if (CRes.abs(x - toX) >= 4 || CRes.abs(y - toY) >= 4) {
                move_to_XY_Normal();
            }
        }
    }

    @Override
    public boolean isBossNew() {
        // Linear membership test of catalogyMonster in idBossNew.
        for (int i = 0; i < idBossNew.length; i++) {
            if (catalogyMonster == idBossNew[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Quest monsters respawn exactly on the anchor. Others try random offsets around it and keep
     * the first one whose tile is neither -1 nor 1.
     */
    public void ReveiceMonster() {
        if (typeMonster == MONSTER_QUEST) {
            x = xAnchor;
            y = yAnchor;
            return;
        }
        int cout = 0;
        boolean isCorrect = false;
        do {
            x = xAnchor + CRes.random_Am_0(48);
            y = yAnchor + CRes.random_Am_0(48);
            int tile = GameCanvas.loadmap.getTile(x, y);
            if (tile != -1 && tile != 1) {
                isCorrect = true;
            }
            cout++;
            // On the 16th try the position is forced to the anchor, even if that draw was
            // acceptable, so the loop always ends.
            if (cout > 15) {
                x = xAnchor;
                y = yAnchor;
                isCorrect = true;
            }
        } while (!isCorrect);
    }

    /**
     * Respawn: picks a new position first, then clears the death and animation state, restores
     * full hp and drops every buff.
     */
    public void Reveive() {
        ReveiceMonster();
        isRunAttack = false;
        resetXY();
        frameDie = 0;
        timeFreeFire = 0;
        timeBienmat = 5;
        f = 0;
        Action = 0;
         time = 0;
        isDie = false;
        vxDie = 0;
        vyDie = 0;
        hp = maxHp;
        vecBuff.removeAllElements();
        vyStyleStand = 0;
        vyStyleDie = 0;
    }

    /**
     * Toggles standing and moving. It leaves Action 4 alone, so a dying monster keeps its death
     * animation.
     */
    public void autoMoveFire() {
        if (typeBoss == 5) {
            return;
        }
        time++;
        if (Action != 4) {
            if (Action == 1) {
                // A move ends after timeAutoAction ticks or on a 1 in 16 roll, and the monster
                // then turns to face its IDAttack target if that target exists.
                if (time > timeAutoAction || CRes.random(16) == 0) {
                    time = 0;
                    Action = 0;
                    vx = 0;
                    vy = 0;
                    MainObject obj = get_Object(IDAttack, (byte) 0);
                    if (obj != null) {
                        if (x > obj.x) {
                            Direction = 2;
                        } else {
                            Direction = 3;
                        }
                    }
                }
            } else if (Action == 0) {
                vx = 0;
                vy = 0;
                // Standing lasts at most half as long; for example, with timeAutoAction 40 a move
                // starts once time exceeds 20, in one of the 4 random directions.
                if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
                    time = 0;
                    Action = 1;
                    Direction = CRes.random(4);
                    setSpeed(vMax);
                }
            }
        }
    }

    /**
     * Idle wandering on a leash around the anchor. It returns early for typeBoss 5, houses, item
     * boxes and any stun, bind, freeze, sleep, isno or move-out state.
     */
    public void auto_Move() {
        if (typeBoss == 5) {
            return;
        }
        if ((isMonsterHouse() || isItemBox())) {//khong di chuyen trong knha va ditem
            return;
        }
        if (isStun) {
            return;
        }
        if (isBinded) {
            return;
        }
        if (isDongBang) {
            return;
        }
        if (isSleep) {
            return;
        }
        if (isno) {
            return;
        }
        if (isMoveOut) {
            return;
        }
        // typeBoss 3 and 4 ignore the leash and walk to the xPhoBang/yPhoBang point.
        if (typeBoss == 3 || typeBoss == 4) {
            toX = xPhoBang;
            toY = yPhoBang;
            move_to_XY();
            // Within half a tile of that point, and only once isMonPhoBangDie is set, it plays the
            // end effects, shakes the screen and flags itself for removal.
            if (getDistance(x, y, toX, toY) <= LoadMap.wTile / 2 && isMonPhoBangDie) {
                if (typeBoss == 3) {
                    GameScreen.addEffectEndKill(36, x, y - this.hOne / 2);
                    LoadMap.timeVibrateScreen = 103;
                } else if (typeBoss == 4) {
                    for (int i = 0; i < 3; i++) {
                        int h = this.hOne;
                        int w = this.wOne;
                        // A size of 1 or less is replaced with 40 so the scatter range passed to
                        // random_Am_0 isn't near zero.
                        if (this.hOne <= 1) {
                            h = 40;
                        }
                        if (this.wOne <= 1) {
                            w = 40;
                        }
                        GameScreen.addEffectEndKill(36, x + CRes.random_Am_0(w / 2), y - this.hOne / 2 + CRes.random_Am_0(h / 2));
                    }
                    LoadMap.timeVibrateScreen = 110;
                }
                isRemove = true;
                isMonPhoBangDie = false;
            }
        } else {
            // Past 1.5 times limitMove (90 for a limit of 60) the monster walks straight back to
            // the anchor.
            if (getDistance(x, y, xAnchor, yAnchor) > limitMove + (limitMove / 2)) {
                // When isInScreen(this) is false and setIsInScreen for the anchor is false, the
                // monster is placed on the anchor at once instead of walking there.
                if (!isInScreen(this)) {
                    if (!setIsInScreen(xAnchor, yAnchor, this.wOne, this.hOne)) {
                        x = xAnchor;
                        y = yAnchor;
                        toX = x;
                        toY = y;
                        return;
                    }
                }
                toX = xAnchor;
                toY = yAnchor;
                move_to_XY();
            } else {
                if (!isInScreen(this)) {
                    if (!setIsInScreen(xAnchor, yAnchor, this.wOne, this.hOne)) {
                        x = xAnchor;
                        y = yAnchor;
                        toX = x;
                        toY = y;
                        return;
                    }
                }
                time++;
                if (Action != 4) {
                    // A positive timeStand forces standing, counting down one per call.
                    if (timeStand > 0) {
                        time = 0;
                        Action = 0;
                        vx = 0;
                        vy = 0;
                        timeStand--;
                    } else if (getDistance(x + vx, y + vy, GameScreen.player.x, GameScreen.player.y) < 50) {
                        if (Action == 1) {
                            // A move also stops when the next step would come within vMax of the
                            // leash edge at limitMove.
                            if (time > timeAutoAction / 2 || CRes.random(12) == 0 || getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove - vMax) {
                                time = 0;
                                Action = 0;
                                vx = 0;
                                vy = 0;
                                if (x > GameScreen.player.x) {
                                    Direction = 2;
                                } else {
                                    Direction = 3;
                                }
                            }
                        } else if (Action == 0 || CRes.random(30) == 0) {
                            vx = 0;
                            vy = 0;
                            if (time > timeAutoAction) {
                                time = 0;
                                Action = 1;
                                Direction = CRes.random(4);
                                // Moves near the player use vMax - 2, slower than the normal
                                // wander speed.
                                setSpeedInDirection(vMax - 2);
                            }
                            // Direction is overwritten after setSpeedInDirection is called, so the
                            // monster ends up facing the player.
                            if (x > GameScreen.player.x) {
                                Direction = 2;
                            } else {
                                Direction = 3;
                            }
                        }
                    } else {
                        if (Action == 1) {
                            if (time > timeAutoAction || CRes.random(16) == 0 || getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove - vMax) {
                                time = 0;
                                Action = 0;
                                vx = 0;
                                vy = 0;
                            }
                        } else if (Action == 0) {
                            vx = 0;
                            vy = 0;
                            if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
                                time = 0;
                                Action = 1;
                                Direction = CRes.random(4);
                                setSpeedInDirection(vMax);
                            }
                        }
                    }
                    // Outside limitMove, the axis with the larger offset sets the way home. For
                    // example, 100 pixels right of the anchor and 20 below gives Direction 2.
                    if (getDistance(x, y, xAnchor, yAnchor) > limitMove) {
                        if (CRes.abs(x - xAnchor) > CRes.abs(y - yAnchor)) {
                            if (x > xAnchor) {
                                Direction = 2;
                            } else {
                                Direction = 3;
                            }
                        } else {
                            if (y > yAnchor) {
                                Direction = 1;
                            } else {
                                Direction = 0;
                            }
                        }
                        setSpeedInDirection(vMax);
                    }
                }
            }
        }
    }

    /**
     * Stops the monster and makes its current position the destination.
     */
    public void resetV() {
        vx = 0;
        vy = 0;
        toX = x;
        toY = y;
    }

    @Override
    public void beginFire() {
        // Action 2 is the attack animation. loopAtack is only read for monsters in idBossNew, and
        // f = 0 restarts the frame sequence.
        Action = 2;
        loopAtack = (byte) CRes.random(3, 5);
        this.resetAction();
        f = 0;
    }

    /**
     * Dispatches the first queued skill, passing the whole vector. typeSkill 124 goes to
     * StartEffect_Chiemthanh and every other type to addEffectKill.
     */
    public void beginSkill() {
        if (this.vecObjskill == null || this.vecObjskill.size() <= 0) {
            return;
        }
        Object_Effect_Skill skill = (Object_Effect_Skill) vecObjskill.elementAt(0);
        if (skill != null && skill.skillMonster != null) {
            if (skill.skillMonster.typeSkill == 124) {
                GameScreen.StartEffect_Chiemthanh(skill.skillMonster.typeSkill, ID, (byte) 1, vecObjskill, skill.skillMonster.typeSub);
            } else {
                GameScreen.addEffectKill(skill.skillMonster.typeSkill, ID, (byte) 1, vecObjskill, skill.skillMonster.typeSub);
            }
        }
        // Cleared even when the skill or its skillMonster is null, so a queued skill is attempted
        // only once.
        this.vecObjskill = null;
    }

    @Override
    public boolean canNotMove() {
        // Matches MONSTER_WALK_CAN_NOT_MOVE, MONSTER_FLY_CAN_NOT_MOVE and
        // MONSTER_PAINT_BY_EFFECT_AUTO.
        if(typeMonster == 17 || typeMonster == 19 || typeMonster == 18){
            return true;
        }
        return false;
    }

    /**
     * Does nothing in this class.
     */
    public void setPaintCicle(boolean isPaintCicle) {
    }

    public void setIDeffect(byte IDeffect) {
    }

    @Override
    public void update() {
        // The first update after isDie is set switches to the death action and stamps timedie,
        // which starts the respawn countdown.
        if (isDie && this.Action != 4) {
            this.Action = 4;
            timedie = GameCanvas.timeNow;
        }
        // Monsters moved by the server steer to toX/toY here instead of using the local AI.
        if (isServerControl && isMove) {
            move_to_XY();
        }
        updateDataEffect();
        super.update();
    }

    @Override
    public void paint(mGraphics g) {
        // Draws only the frozen overlay and the automatic effects at the monster's position.
        paintDongBang(g);
        paintEffauto(g, x, y);
    }

    /**
     * A monster killed while a skill is queued still releases it, using skillDefault.
     */
    @Override
    public void startDie() {
        if (vecObjskill != null && vecObjskill.size() > 0) {
            Object_Effect_Skill ob = (Object_Effect_Skill) vecObjskill.elementAt(0);
            ob.skillMonster = skillDefault;
        }
        beginSkill();
    }

    /**
     * Starts the death flight. isDie stays false until setDie finishes the flight, and houses,
     * item boxes and gates are not knocked back.
     */
    public void startDeadFly(int vx, int vy, int timeBienmat, int vyStyleDie) {
        timedie = GameCanvas.timeNow;
        Action = 4;
        this.vx = 0;
        this.vy = 0;
        vxDie = vx;
        vyDie = vy;
        this.vyStyleDie = vyStyleDie;
        vyStyleStand = vyStyleDie;
        this.timeBienmat = timeBienmat;
        isDie = false;
        if ((isMonsterHouse() || isItemBox() || typeMonster == MONSTER_GATE)) {//khong quang bay
            vxDie = 0;
            vyDie = 0;
            this.vyStyleDie = 0;
            vyStyleStand = 0;
        }
    }

    public void setLvmonster(int lvmonster) {
    }

    /**
     * Runs the death sequence while Action is 4; otherwise it starts that sequence once hp reaches
     * 0 or below.
     */
    public void setDie() {
        if (Action == 4) {// xu ly khi chet
            int i = 0;
            frameDie++;
            // The respawn check runs every 10th game tick. With timeReveice 5, the whole seconds
            // since timedie must exceed 5, so it needs at least 6000 ms.
            if (GameCanvas.gameTick % 10 == 0) {
                if (timeReveice >= 0 && isDie) {
                    if ((GameCanvas.timeNow - timedie) / 1000 > timeReveice) {
                        Reveive();
                    }
                }
            }
            // Flight phase. With vyStyleDie 9 the counter goes 6, 3, 0 and then bounces restart at
            // 7, 5, 3 and 1, each bounce trimming both knockback speeds by 1 toward zero.
            if (!isDie) {

                x += vxDie;
                y += vyDie;
                if (vyStyleDie > 0) {
                    vyStyleDie -= 3;

                    if (vyStyleDie <= 0) {
                        if (vyStyleStand > 2) {
                            vyStyleStand -= 2;
                            vyStyleDie = vyStyleStand;
                            if (CRes.abs(vxDie) > 1) {
                                vxDie -= vxDie / CRes.abs(vxDie);
                            }
                            if (CRes.abs(vyDie) > 1) {
                                vyDie -= vyDie / CRes.abs(vyDie);
                            }
                        }
                    }
                } else {
                    // Once bouncing is over, the knockback speed is halved each tick.
                    vxDie = vxDie >> 1;
                    vyDie = vyDie >> 1;
                }
                // From frameDie reaching timeBienmat, effect 11 is added each tick until isDie is
                // set. Only when the object is both a house and an item box does that wait for
                // coutEff to fall below -10.
                if (frameDie >= timeBienmat) {
                    GameScreen.addEffectEndKill(11, x, y - hOne / 4);
                    if ((isMonsterHouse() && isItemBox())) {

                        if (coutEff < -10) {

                            isDie = true;
                        }
                    } else {
                        isDie = true;
                    }
                }

            }

            // Houses, item boxes and gates count coutEff down each tick. While it stays positive
            // they throw random bursts of effects 36 and 9, sometimes shaking the screen.
            if ((isMonsterHouse() || isItemBox() || typeMonster == MONSTER_GATE)) {
                coutEff--;
                if (coutEff > 0) {
                    if (timeFreeMove < 70) {
                        timeFreeMove++;
                        if (CRes.random(3) == 1) {
                            if (CRes.random(2) == 1) {
                                LoadMap.timeVibrateScreen = 103;
                            }
                            int number = CRes.random(1, 3);
                            for (i = 0; i < number; i++) {
                                int v1 = CRes.random_Am_0(25);
                                int v2 = CRes.random_Am_0(30);

                                int v3 = hOne;
                                GameScreen.addEffectEndKill(36, x + v1, y + v2 - (int) (v3 / 3) + 10);

                                if (CRes.random(3) == 1) {
                                    GameScreen.addEffectEndKill(9, x + v1, y + v2 - (int) (v3 / 3) + 10);
                                }
                            }
                        }
                        // Checked right after the increment, so on the tick timeFreeMove reaches
                        // 70 a final burst of 6 is added and the object is flagged for removal;
                        // this needs coutEff still above 0 on that tick.
                        if (timeFreeMove >= 70) {
                            for (i = 0; i < 6; i++) {
                                int v1 = CRes.random_Am_0(25);
                                int v2 = CRes.random_Am_0(30);
                                int v3 = hOne;
                                GameScreen.addEffectEndKill(36, x + v1, y + v2 - (int) (v3 / 3) + 10);

                                if (CRes.random(3) == 1) {
                                    GameScreen.addEffectEndKill(9, x + v1, y + v2 - (int) (v3 / 2) + 10);
                                }
                            }
                            isRemove=true;
                        }
                    }
                }
            }

        } else if (hp <= 0) {
            // hp is clamped to 0 and the death action starts here without knockback.
            hp = 0;
            Action = 4;
            timedie = GameCanvas.timeNow;
            resetXY();
        }
    }

    public void setTimelive(long timelive) {
    }

    /**
     * Draws at most a 26 by 26 crop from the top centre of the monster's sheet. It returns when
     * the image isn't loaded yet, and the crop size is computed only once.
     */
    @Override
    public void paintAvatarFocus(mGraphics g, int x, int y) {
        MainImage img = ObjectData.getImagePartMonster((short) catalogyMonster);
        if(img.img == null) return;
        int iRegion = 0;
        if (wAvatar <= 0) {
            // A negative wOne means no frame size yet, so it is derived from the sheet: a
            // 240-pixel-tall sheet with nFrame 4 gives hOne 60.
            if (wOne < 0) {
                hOne = mImage.getImageHeight(img.img.image) / nFrame;
                wOne = mImage.getImageWidth(img.img.image);
            }
            wAvatar = wOne;
            hAvatar = hOne;
            if (wAvatar > 26) {
                wAvatar = 26;
            }
            if (hAvatar > 26) {
                hAvatar = 26;
            }
        }
        // The source x centres the crop; for example, wOne 50 and wAvatar 26 give 25 - 13 = 12.
        g.drawRegion(img.img, wOne / 2 - wAvatar / 2, 0, wAvatar, hAvatar, iRegion, x, y, 3, false);
    }

    @Override
    public void addiconClan() {
    }

    /**
     * Advances one animation frame per call unless the monster has moved out. Any Direction above
     * 2 uses row 2 of mAction.
     */
    public void updateAction() {
        if (isMoveOut) {
            return;
        }
        f++;
        // Past the last frame, f wraps to 0, and a finished Action 3 returns to standing.
        if (f > mAction[Action][Direction > 2 ? 2 : Direction].length - 1) {
            f = 0;
            if (Action == 3) {
                Action = 0;
                vx = 0;
                vy = 0;
            }
            // A normal monster stands again after one attack cycle. A monster in idBossNew repeats
            // the cycle: loopAtack 4 counts 3, 2, 1, 0 and it stands after the fourth.
            if (Action == 2) {//tan cong boss
                if (!isBossNew()) {
                    Action = 0;
                    vx = 0;
                    vy = 0;
                } else {
                    if (loopAtack >= 0) {
                        loopAtack--;
                    }
                    if (loopAtack <= 0) {
                        Action = 0;
                        vx = 0;
                        vy = 0;
                    }
                }
            }
        }
        // A move with zero velocity drops back to standing from frame 0.
        if (Action == 1) {
            if (vx == 0 && vy == 0) {
                Action = 0;
                f = 0;
            }
        }
        if (timeFreeFire > 0) {
            timeFreeFire--;
        }
        if (isDie || Action == 4) {
            // Dead monsters with typeBoss 3 or 4 are removed after 600 calls.
            if (typeBoss == 3 || typeBoss == 4) {
                timeRemove++;
                if (timeRemove > 600) {
                    isRemove = true;
                }
            }

        }
    }
}
