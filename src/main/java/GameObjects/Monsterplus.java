/*
 * Shows a monster that never moves (its move and action hooks are empty) as an EffectAuto. For the
 * player who owns it, or that player's clan, it adds a clan icon, the remaining lifetime, the
 * level and a ring of twelve animated effect frames around it. Ownership is decided the same way
 * in paint and in update: by clan id when the monster has a clan, otherwise by matching the owner
 * name with the player's name. update asks the server for monster info every 5 seconds until
 * isInfo is set, and advances the effect, the fire frame and the ring angles. setLvmonster and
 * setEffectauto replace the EffectAuto.
 */
package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;

import DrameTro.EffectAuto;

import GameScreen.GameScreen;

import Model.CRes;
import Model.FrameImage;
import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class Monsterplus extends MainMonster {

    /**
     * Catalogue 110 starts with effect 52 and radius 120, the same values setLvmonster uses for
     * level 1. timeLoadInfo starts at now, so the first info request waits 5 seconds.
     */
    public Monsterplus(int ID, int catalogyMonster, int typeMonster, String name, int x, int y, int hp, int Lv) {
        this.typeObject = 1;
        this.typeMonster = typeMonster;
        this.ID = ID;
        this.catalogyMonster = catalogyMonster;
        this.xAnchor = x;
        this.yAnchor = y;
        this.x = this.xAnchor;
        this.y = this.yAnchor;
        this.name = name;
        this.maxHp = hp;
        this.hp = this.maxHp;
        this.Lv = (short) Lv;
        MonWater = 1;
        Direction = 0;
        nFrame = 5;
        hOne = -1;
        wOne = -1;
        vMax = 3;
        fraImgEff = new FrameImage(1);
        r = 120;
        limitMove = 60;
        timeAutoAction = CRes.random(50, 70);
        limitAttack = 50;
        this.xsai = 0;
        this.ysai = -2;
        timeLoadInfo = mSystem.currentTimeMillis();
        if (this.catalogyMonster == 110) {
            ideffect = 52;
            r = 120;
            eff = new EffectAuto((byte) ideffect, x, y, 0, 0, 1, 0);
        }
    }
    public byte ideffect = -1;

    /**
     * Builds a new EffectAuto at the current position and replaces the previous one, along with
     * the radius and level.
     */
    @Override
    public void setEffectauto(int ideffect, int r, short Lv) {
        this.ideffect = (byte) ideffect;
        this.eff = new EffectAuto((byte) this.ideffect, this.x, this.y, 0, 0, 1, 0);
        this.r = r;
        this.Lv = Lv;
    }
    public byte fireFrame = 0;

    @Override
    public void paint(mGraphics g) {
        if (eff != null) {
            eff.paint(g);
        }
        // The owner view needs the monster's clan id to equal the player's clan id. A monster with
        // no clan compares its owner name instead.
        boolean isClan = myClan != null ? ((GameScreen.player.myClan != null) && ((this.myClan.IdClan == GameScreen.player.myClan.IdClan))) : nameowner.equals(GameScreen.player.name);
        if (isClan) {
            paintIconClan(g, this.x - 1, this.y - ysai - dy + dyWater - hOne - 20, 2);
            // Time left is timeLive minus the current clock, formatted by LoadMap; the line is
            // drawn only when that text is non-empty.
            String str_time_live = LoadMap.convertSecondsToHMmSs(timeLive - mSystem.currentTimeMillis());
            if (!str_time_live.equals("")) {
                mFont.tahoma_7_yellow.drawString(g, str_time_live, this.x, this.y - ysai - dy + dyWater - hOne - 40, 3, false);
            }
            mFont.tahoma_7_yellow.drawString(g, T.level + Lv, this.x, this.y - ysai - dy + dyWater - hOne - 55, 3, false);
            // Each ring point sits at centre + cos/sin(angle) * r / 1024. All points share the
            // frame fireFrame / 2 % nFrame.
            for (int i = 0; i < arr_radian.length; i++) {
                if (fraImgEff != null) {
                    fraImgEff.drawFrameEffectSkill(fireFrame / 2 % fraImgEff.nFrame, this.x + 2 + CRes.cos(arr_radian[i]) * this.r / 1024, this.y + CRes.sin(arr_radian[i]) * this.r / 1024, 0, 3, g);
                }

            }
        }
    }

    @Override
    public void update() {
        super.update();
        if (!this.isInfo) {
            long currentTime = mSystem.currentTimeMillis();
            // The info request is throttled to one every 5000 ms and stops once isInfo becomes
            // true.
            if (currentTime - this.timeLoadInfo >= 5000) {
                this.timeLoadInfo = currentTime;
                GlobalService.gI().monster_info((short) this.ID);
            }

        }
        setDie();
        updateAction();
        // fireFrame cycles through 0 to 10, giving 11 values.
        fireFrame++;
        if (fireFrame > 10) {
            fireFrame = 0;
        }
        if (eff != null) {
            eff.update();
        }
        boolean isClan = myClan != null ? ((GameScreen.player.myClan != null) && this.myClan.IdClan == GameScreen.player.myClan.IdClan) : nameowner.equals(GameScreen.player.name);
        if (isClan) {
            // In the owner view every ring angle advances by 1 degree per tick and wraps at 360,
            // so the ring turns once every 360 ticks and the points stay 30 degrees apart.
            this.ysai = 10;
            for (int i = 0; i < arr_radian.length; i++) {
                arr_radian[i]++;
                if (arr_radian[i] >= 360) {
                    arr_radian[i] = 0;
                }
            }
        }
    }

    /**
     * These empty overrides keep the monster fixed at its spawn position.
     */
    @Override
    public void updateAction() {
    }

    @Override
    public void move_to_XY_Normal() {
    }

    @Override
    public void moveX() {

    }

    @Override
    public void moveY() {

    }

    @Override
    public void move_to_XY() {

    }

    public void setIdeffect(byte ideffect) {
        this.ideffect = ideffect;
    }

    @Override
    public void setLvmonster(int lv) {
        // The level goes through byte before short, so values outside -128 to 127 wrap; for
        // example 200 becomes -56.
        this.Lv = (short) (byte) lv;
        if (this.catalogyMonster == 110) {
            // Levels 1 to 4 pick effects 52 to 55 and radii 120 to 150. Any other level keeps the
            // previous effect id and radius, but the effect is still rebuilt.
            if (this.Lv == 1) {
                ideffect = 52;
                this.r = 120;
            }
            if (this.Lv == 2) {
                ideffect = 53;
                this.r = 130;
            } else if (this.Lv == 3) {
                ideffect = 54;
                this.r = 140;
            } else if (this.Lv == 4) {
                ideffect = 55;
                this.r = 150;
            }
            eff = new EffectAuto((byte) ideffect, x, y, 0, 0, 1, 0);
        }
    }

    public FrameImage fraImgEff;
    public int r;
    public EffectAuto eff;
    /**
     * Twelve starting angles in degrees, 30 apart.
     */
    public int[] arr_radian = new int[]{0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330};

    /**
     * Absolute expiry time in milliseconds, compared against mSystem.currentTimeMillis when
     * drawing the remaining time.
     */
    public long timeLive = 0;

    @Override
    public void setTimelive(long timeLive) {
        this.timeLive = timeLive;
    }

    /**
     * Returns true for every instance.
     */
    @Override
    public boolean isLuaThieng() {
        return true;
    }
}
