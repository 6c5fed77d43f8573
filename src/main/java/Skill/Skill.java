/*
 * Holds one skill's definition, draws its icon and builds the text lines shown for it in the skill
 * tab. getContent fills the mcontent cache on first use. Below the required level it holds a
 * requirement line and the wrapped description. Otherwise it joins the header lines from
 * mInfoSkill, the chosen LvSkill's getinfo lines and that level's stat lines. The cache depends on
 * the player's level and skill levels, so it is rebuilt only after resetContent clears it for the
 * skills in TabSkillsNew.vecPaintSkill.
 */
package Skill;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;

import GameObjects.MainItem;
import GameObjects.ObjectData;
import GameObjects.Player;

import GameScreen.GameScreen;

import BraviVik.MainTabNew;
import BraviVik.TabSkillsNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.MainImage;
import Model.T;

public class Skill {

    public static mHashtable hashImageSkill = new mHashtable();
    public String name;

    public String detail;
    public int Id;
    public byte iconId;
    public short lvMin;
    public byte subEff;
    public short performDur;
    public byte typePaint;
    public byte typeSkill;// 0: active; 1: buff; 2: passive
    public short range;
    public LvSkill[] mLvSkill;
    /**
     * Cached result of getContent; null means the lines are built again on the next call.
     */
    public String[] mcontent;

    /**
     * Clears the cache only for skills currently listed in TabSkillsNew.vecPaintSkill; other Skill
     * objects keep their old lines.
     */
    public static void resetContent() {
        for (int i = 0; i < TabSkillsNew.vecPaintSkill.size(); i++) {
            ((Skill) TabSkillsNew.vecPaintSkill.elementAt(i)).mcontent = null;
        }
    }

    public String[] getContent() {
        if (mcontent == null) {
            
            if (GameScreen.player.Lv < lvMin) {
                // Wraps the description to the tab width less a 10 px margin, or to 126 px while
                // longwidth is not yet positive.
                String[] arr = mFont.tahoma_7_white.splitFontArray(this.detail, MainTabNew.longwidth > 0 ? MainTabNew.longwidth - 10 : 126);
                // One extra slot for the requirement line at index 0, e.g. 3 wrapped lines give 4
                // entries.
                mcontent = new String[arr.length + 1];
                if (GameScreen.player.Lv < lvMin) {
                    mcontent[0] = T.yeucau + T.level + lvMin;
                }
                for (int i = 1; i < mcontent.length; i++) {
                    mcontent[i] = arr[i - 1];
                }
            } else {
                // Effective level index: the bonus from mPlusLvSkill counts only once the skill is
                // learned, e.g. current 3 plus 2 gives 5, then index 4; an unlearned skill gives 0
                // - 1, which is clamped to 0.
                int startIndex = Player.mCurentLvSkill[this.Id] > 0 ? Player.mCurentLvSkill[this.Id] + Player.mPlusLvSkill[this.Id] : Player.mCurentLvSkill[this.Id];
                startIndex -= 1;
                if (startIndex < 0) {
                    startIndex = 0;
                }
                // Skill Id 0 always shows its first level entry, and an index of 15 or more falls
                // back to 0.
                if (this.Id == 0 || startIndex >= 15) {
                    startIndex = 0;
                }
                
                LvSkill lvSk = this.mLvSkill[startIndex];
                String[] arr = lvSk.getinfo();
                // The flag is true while the skill's current level is 0, which makes mInfoSkill
                // start with the T.chuahoc line.
                String[] arr2 = mInfoSkill(startIndex, Player.mCurentLvSkill[this.Id] == 0);
                
                // Lines run in a fixed order: header lines, then level info, then one line per
                // stat of that level.
                mcontent = new String[arr.length + arr2.length + lvSk.minfo.length];
                int cur = 0;

                for (int i = 0; i < arr2.length; i++) {
                    mcontent[cur] = arr2[i];
                    cur++;
                }
                for (int i = 0; i < arr.length; i++) {
                    mcontent[cur] = arr[i];
                    cur++;
                }
                for (int i = 0; i < lvSk.minfo.length; i++) {
                    // Each stat line is the stat name looked up by id, then its value formatted by
                    // getPercent using that id's percent flag.
                    mcontent[cur] = MainItem.nameInfoItem[lvSk.minfo[i].id] + ": " + MainItem.getPercent(MainItem.isPercentInfoItem[lvSk.minfo[i].id], lvSk.minfo[i].value);
                    cur++;
                }
            }
        }
        return mcontent;
    }

    /**
     * Works in two passes: the first counts lines to size the array, the second fills it. Each
     * condition in the count must match a fill branch, or the array ends with null slots or
     * overflows.
     */
    public String[] mInfoSkill(int LvSkill,boolean isHoc) {
        int len = 0;
        String[] arr = mFont.tahoma_7_white.splitFontArray(this.detail, MainTabNew.longwidth > 0 ? MainTabNew.longwidth - 10 : 126);
        len += arr.length;
        len += 1;

        // At most one line goes before the type tag: T.chuahoc when not learned, or the upgrade
        // requirement while the current level is under 10 and the Id is not 0.
        if (!isHoc) {
            if (Player.mCurentLvSkill[this.Id] < 10 &&this.Id != 0) {
                len += 1;
            }
        } else {
            len += 1;
        }
        if (this.typeSkill == 1) {
            len += 1;
        }
        if (this.mLvSkill[LvSkill].range_lan > 0) {
            len += 1;
        }
          String[] res = new String[len];
          int cur = 0;
         if (isHoc) {
             res[cur] = T.chuahoc;
             cur++;
         }  else if (Player.mCurentLvSkill[this.Id] < 10&&this.Id != 0) {
              res[cur]=T.nangcapyeucau+mLvSkill[LvSkill].LvRe;
            cur++;
        } 
          // Type tag line; any typeSkill other than 1 or 2 is shown as active.
          String nam="["+T.kynang+T.active+"]";
          if(this.typeSkill==1){
            nam="["+T.kynang+T.buff+"]";
          }else if(this.typeSkill==2){
           nam="["+T.kynang+T.passive+"]";
          }
        res[cur] =nam;
        cur++;
        for (int i = 0; i < arr.length; i++) {
            res[cur] = arr[i];
            cur++;
        }
        if (this.typeSkill == 1) {
            String des  =T.tacdunglen + " : ";
            // Cases match the BUFF_ALL to BUFF_ENEMY constants; any other typeBuff leaves only the
            // prefix on the line.
            switch (this.typeBuff) {
                case 0:
                    des+=T.moinguoi;
                    break;
                case 1:
                   des+=T.banthan;
                    break;
               case 2:
                  des+=T.trongdoi;
                    break;
               case 3:
                   des+=T.kethu;
                    break;
            }
            res[cur] =des; 
            cur++;
        }
        if (this.mLvSkill[LvSkill].range_lan > 0) {
            res[cur] = T.phamvilan + this.mLvSkill[LvSkill].range_lan;
            cur++;
        }
        return res;
    }

    public void paint(mGraphics g, int x, int y, int anchor) {
        // Draws the icon once its image is loaded, otherwise a loading animation.
        MainImage mimg = ObjectData.getImageSkill(iconId);
        if (mimg.img != null) {
            g.drawImage(mimg.img, x, y, anchor, true);
        } else {
            // Loading strip of 12 frames, 16 px each, stacked vertically: tick 25 gives 25 % 12 =
            // 1, so the frame at y 16.
            g.drawRegion(AvMain.imgLoadImg, 0, (GameCanvas.gameTick % 12 * 16), 16, 16, 0, x, y, anchor, true);
        }
    }

    public void paintSmall(mGraphics g, int x, int y, int anchor) {
        MainImage mimg = ObjectData.getImageSkill(iconId);
        if (mimg.img != null) {
            // Crops a 1 px border by drawing the 18x18 region that starts at (1,1).
            g.drawRegion(mimg.img, 1, 1, 18, 18, 0, x, y, anchor, false);
        } else {
            g.drawRegion(AvMain.imgLoadImg, 0, (GameCanvas.gameTick % 12 * 16), 16, 16, 0, x, y, anchor, false);
        }
    }

    /**
     * Values stored in typeSkill; the BUFF_* values below are the ones stored in typeBuff and
     * tested in mInfoSkill.
     */
    public static final byte ACTIVE = 0;
    public static final byte BUFF = 1;
    public static final byte PASSIVE = 2;
    public static final byte BUFF_ALL = 0;
    public static final byte BUFF_ME = 1;
    public static final byte BUFF_TEAM = 2;
    public static final byte BUFF_ENEMY = 3;
    public byte typeBuff;

    public void setContent() {
    }
}
