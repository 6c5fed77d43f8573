/*
 * A stationary MainMonster drawn as a single image. The movement and action overrides are empty,
 * so the box never moves. paint draws the image for catalogyMonster at x, y unless the box is
 * dead. update runs the base update and, until isInfo is set, asks the server for this box's info.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mSystem;

import Model.CRes;
import Model.MainImage;

import netcommand.global.GlobalService;

public class MonsterBox extends MainMonster {
    public MonsterBox(int id, int idAction, int typeBox, String nameBox, int x, int y, int maxHP, int lv) {
        this.typeObject = 1;
        this.typeMonster = typeBox;
        this.ID = id;
        this.catalogyMonster = idAction;
        this.xAnchor = x;
        this.yAnchor = y;
        this.x = this.xAnchor;
        this.y = this.yAnchor;
        this.name = nameBox;
        this.maxHp = maxHP;
        this.hp = this.maxHp;
        // lv is cast to byte first, so values above 127 wrap; for example, 200 becomes -56.
        this.Lv = (short)(byte)lv;
        this.MonWater = 1;
        this.Direction = 0;
        this.nFrame = 5;
        this.hOne = -1;
        this.wOne = -1;
        this.vMax = 3;
        this.limitMove = 60;
        // Picks a random delay between 50 and 70 through CRes.random.
        this.timeAutoAction = CRes.random(50, 70);
        this.limitAttack = 50;
        this.xsai = 0;
        this.ysai = -2;
        // Starting the timer at construction delays the first info request by 5 seconds.
        this.timeLoadInfo = mSystem.currentTimeMillis();
    }

    @Override
    public boolean isItemBox() {
        return true;
    }

    @Override
    public void moveX() {}

    @Override
    public void moveY() {}

    @Override
    public void move_to_XY_Normal() {}

    @Override
    public void updateAction() {}

    @Override
    public void move_to_XY() {}

    @Override
    public void paint(mGraphics g) {
        if (this.isDie) return;
        MainImage imga = ObjectData.getImagePartMonster((short)this.catalogyMonster);
        // Nothing is drawn until the image and its bitmap are both available.
        if (imga != null && imga.img != null) {
            g.drawImage(imga.img, this.x, this.y, 33, false);
        }
    }

    @Override
    public void update() {
        super.update();
        if (!this.isInfo) {
            long timeNow = mSystem.currentTimeMillis();
            // ask the server for this box's info at most every 5 seconds
            if (timeNow - this.timeLoadInfo >= 5000L) {
                this.timeLoadInfo = timeNow;
                GlobalService.gI().monster_info((short)this.ID);
            }
        }

        // Runs after the base update and the info poll; updateAction is empty in this class.
        setDie();
        updateAction();
    }
}
