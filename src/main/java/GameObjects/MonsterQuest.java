/*
 * Draws and animates a monster that, once dead, waits out a respawn delay and then comes back
 * through a growing reveal effect. Each tick update first calls setDie, which either marks a
 * monster with no hp left as dead (Action 4) and stamps the death time, or, while dead, spawns
 * random hit effects and calls Reveive once enough seconds have passed. The reveal state
 * (isReveiceQuest, hRe, timeTanHinh) is advanced in update and read in paint, which draws two
 * strips of the frame instead of the whole frame. The counters f and fpos step the frame and bob
 * tables, advancing one entry every three ticks.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import GameScreen.GameScreen;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import IxmeNia.LoadMap;

public class MonsterQuest extends MainMonster {

    /**
     * Height in pixels of each of the two strips drawn during the reveal; it is reset to 10 and
     * grows by 2 per living tick.
     */
    int hRe;
    /**
     * Anchor and current position start equal; hOne and wOne start at -1 so that paint measures
     * the frame size from the sprite sheet on its first draw.
     */
    public MonsterQuest(int ID, int catalogyMonster, int typeMonster, String name, int x, int y, int hp, int level) {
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
        this.Lv = (short) level;
        MonWater = 1;
        Direction = 0;
        nFrame = 6;
        hOne = -1;
        wOne = -1;
        ysai = -2;

    }
    /**
     * Frame order played forward and then back, with each entry held for three ticks (indexed by f
     * / 3), so one full cycle takes 14 * 3 = 42 ticks.
     */
    static byte mFrameImg[] = new byte[]{0, 1, 2, 3, 4, 5, 5, 5, 5, 4, 3, 2, 1, 0};
    /**
     * Per-step pixel offsets, row 0 for x and row 1 for y, added to the normal draw position to
     * make a small vertical bob; indexed by fpos / 3.
     */
    static byte mPosImg[][] = new byte[][]{
        {0, 0, 0, 0, 0, 0, 0, 0}, //x         
        {0, 0, -1, -1, 0, 0, 1, 1} //y     
    };

    @Override
    public void paint(mGraphics g) {
        if (!this.isDie) {
            MainImage Img = ObjectData.getImagePartMonster((short) catalogyMonster);
            if (Img.img != null) {
                // Frame size is measured once. Catalogues up to 92 use a single column of nFrame
                // (6) frames; higher catalogues use a grid two frames wide and three high.
                if (wOne < 0) {
                    if (this.catalogyMonster <= 92) {
                        hOne = mImage.getImageHeight(Img.img.image) / nFrame;
                        wOne = mImage.getImageWidth(Img.img.image);
                    } else {
                        hOne = mImage.getImageHeight(Img.img.image) / 3;
                        wOne = mImage.getImageWidth(Img.img.image) / 2;
                    }
                }
                // Example: f = 10 gives f / 3 = 3, so table entry 3 is frame 3 and posY = 3 *
                // hOne.
                int f_ = mFrameImg[f / 3];
                int posY = f_ * hOne;
                int posX = 0;
                int index2 = 0;
                int index = mFrameImg[f / 3];
                // For grid sheets the frame number is split into a column (index / 3) and a row
                // (index % 3); frame 5 gives column 1, row 2.
                if (this.catalogyMonster > 92) {
                    index2 = index / 3;
                    index %= 3;
                    posX = index2 * wOne;
                    posY = index * hOne;
                }
                // During the reveal the top hRe rows and the bottom hRe rows of the frame are
                // drawn stacked from y - hOne / 2, so more of the sprite shows as hRe grows; the
                // bob offset is not applied here.
                if (isReveiceQuest) {
                    if(timeTanHinh>test){
                        g.drawRegion(Img.img, posX, posY, wOne, hRe, 0, x, y - hOne / 2, 33, false);
                        g.drawRegion(Img.img, posX, posY + hOne - hRe, wOne, hRe, 0, x, y - hOne / 2 + hRe, 33, false);
                        
                    }
                } else {
                    g.drawRegion(Img.img, posX, posY, wOne, hOne, 0, x + mPosImg[0][fpos / 3], y + mPosImg[1][fpos / 3], 33, false);

                }
            }
            // The name is hidden while the monster is dead and while it is being revealed.
            if (Action != 4 && !isReveiceQuest) {
                paintName(g, 0);
            }
        }

    }

    boolean isReveiceQuest = false;

    @Override
    public void setDie() {
        // While dead, on ticks where CRes.random(3) returns 1, between 1 and 3 hit effects are
        // scattered around the body, sometimes with a screen shake.
        if (Action == 4) {
            if (CRes.random(3) == 1) {
                if (CRes.random(2) == 1) {
                    LoadMap.timeVibrateScreen = 103;
                }
                int num;
                int numy;
                int numxx;
                int pos = CRes.random(1, 3);
                for (int i = 0; i < pos; i++) {
                    num = CRes.random_Am_0(20);
                    numy = CRes.random_Am_0(30);
                    numxx = x + num;
                    GameScreen.addEffectEndKill(36, numxx, y + numy - hOne / 2);
                    if (CRes.random(3) == 1) {
                        GameScreen.addEffectEndKill(9, numxx, y + numy - hOne / 2);
                    }
                }
            }
            // timedie is in milliseconds, so elapsed whole seconds are compared with timeReveice -
            // 1. For example, timeReveice 5 fires once the elapsed seconds exceed 4, that is from
            // 5000 ms. A negative timeReveice never fires.
            if (timeReveice >= 0 && (GameCanvas.timeNow - timedie) / 1000 > timeReveice - 1) {
                this.Reveive();
                isReveiceQuest = true;
                timeTanHinh = 0;
                hRe = 10;
             GameScreen.addEffectKill(81, x, y - 20, 200, (short) 0, (byte) 0);
                GameScreen.addEffectEndKill(39, x, y - hOne / 2);
            }
        } else { // con song
           
            // hp is clamped at 0 and the death time is recorded, so the respawn check measures
            // from this moment.
            if (hp <= 0) {
                hp = 0;
                Action = 4;
                resetXY();
                timedie = GameCanvas.timeNow;
            }
   
        }
    }
    
    int fpos = 0;
    int test= 0;
    @Override
    public void update() {
       setDie();
        // While dead the animation counters stay frozen.
        if (Action == 4) {

        } else {
            if (isReveiceQuest) {
                timeTanHinh++;
                hRe += 2;
                // The reveal ends when hRe reaches (hOne - 1) / 2. With hOne 41 that limit is 20,
                // reached after 5 ticks starting from 10.
                if (hRe >= (hOne - 1) / 2) {
                    isReveiceQuest = false;
                    timeTanHinh = 0;
                    hRe = 10;
                }
            }
            f++;
            // f wraps to 0 when f / 3 passes 13, that is at f = 42.
            if (f / 3 > mFrameImg.length - 1) {
                f = 0;
            }
            fpos++;
            // fpos wraps when fpos / 3 passes 7, that is after 24 ticks.
            if (fpos / 3 > mPosImg[0].length - 1) {
                fpos = 0;
            }

        }
        super.update();
    }
}
