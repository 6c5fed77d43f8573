package Skill;

/**
 * One monster (or pet) attack: typeSkill is the effect id shown on the targets (124 is the
 * castle-siege effect), typeSub its variant, range the distance from which it can hit.
 */
public class Monster_Skill {

    /** Reach used when nothing else sets it, in pixels. */
    public static final short DEFAULT_RANGE = 60;

    public short range = DEFAULT_RANGE;
    public int typeSkill;
    public int typeSub;

    public Monster_Skill(byte type) {
        this.typeSkill = type;
    }
}
