package BraviVik;

import CLib.mVector;

import GameObjects.Player;

import Main.GameCanvas;

import Skill.HotKey;

/**
 * Skills tab (tab 3): the player's class skills, point adding and hot-key assignment.
 * vecPaintSkill holds the Skill_2 records the server sends; loadSkill/saveSkill keep the 15
 * hot keys of Player.mhotkey in record 0.
 */
public class TabSkillsNew extends MainTabNew {

    // GAP [fight]

    public static mVector vecPaintSkill = new mVector("TabSkillsNew vecPaintSkill");

    public TabSkillsNew(String name) {
        typeTab = SKILLS;
        nameTab = name;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
    }

    /**
     * Hot keys from record 0. With no record every key is created with its default: slot 2 of
     * each row holds skill 0, the others are empty.
     */
    public static void loadSkill(byte[] data) {
        for (int r = 0; r < Player.mhotkey.length; r++) {
            for (int i = 0; i < Player.mhotkey[r].length; i++) {
                if (data == null || Player.mhotkey[r][i] == null) {
                    HotKey h = new HotKey();
                    if (i == 2) {
                        h.setHotKey(0, HotKey.SKILL, (byte) 0);
                    } else {
                        h.setHotKey(0, HotKey.NULL, (byte) 0);
                    }
                    Player.mhotkey[r][i] = h;
                }
            }
        }
        if (data != null) {
            // GAP [fight]: read the saved keys.
        }
    }

    public static void saveSkill() {
        // GAP [fight]
    }
}
