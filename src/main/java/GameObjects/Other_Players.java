package GameObjects;

import CLib.mGraphics;

import Skill.SplashSkill;

/**
 * A character drawn from part ids (head, eye, body, leg, hat, weapon, wing): other players on
 * the map, humanoid server NPCs, and the characters of the create and select screens.
 */
public class Other_Players extends MainObject {

    public Other_Players(int id, byte type, String name, int x, int y) {
        super(id, type, name, x, y);
        PlashNow = new SplashSkill();
        hOne = 40;
        wOne = 30;
        vMax = 6;
    }

    /**
     * On the map: walks toward toX, toY (set by the server's move messages; the moving client
     * checked the way), then animates.
     */
    @Override
    public void update() {
        if (Action == 0 || Action == 1) {
            move_to_XY();
        }
        setMove(false);
        updateActionPerson();
        updateEye();
        updateDataEffect();
        updateEffectCharWearing();
        super.update();
    }

    @Override
    public void paint(mGraphics g) {
        paintPlayer(g, 100);
        paintEffectCharWearing(g);
        paintNameStore(g, x, y);
    }
}
