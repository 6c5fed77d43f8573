package GameObjects;

/**
 * Cooldown of one hot-key slot (skill or potion): started at timebegin, lasting limit ms.
 */
public class DelaySkill {
    public int value;
    public int limit;
    public long timebegin;
    public byte typeSkill;
    public boolean isSkillAttack;

    public DelaySkill() {
    }
}
