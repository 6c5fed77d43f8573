package GameObjects;

import Skill.SplashSkill;

/**
 * A character drawn from part ids (head, eye, body, leg, hat, weapon, wing): other players on
 * the map, humanoid server NPCs, and the characters of the create and select screens.
 */
public class Other_Players extends MainObject {
    // GAP [world]

    public Other_Players(int id, byte type, String name, int x, int y) {
        super(id, type, name, x, y);
        PlashNow = new SplashSkill();
        A_Move = new int[] { 0 }; // walk frames (one until [world] draws them): the select/create screens read it
    }

    /**
     * Sets the appearance parts from the equipment bytes.
     */
    public void setWearingEquip(byte[] info) {
    }

    public void setInfo(byte head, byte eye, byte hair) {
    }
}
