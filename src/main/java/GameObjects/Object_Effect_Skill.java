package GameObjects;

import Skill.Monster_Skill;

/**
 * One target of a skill: object id and type, the damage to show and the monster skill used.
 */
public class Object_Effect_Skill {
    public short ID;
    public byte tem;
    public int hpShow;
    public Monster_Skill skillMonster;

    public Object_Effect_Skill(short ID, byte typeObject) {
        this.ID = ID;
        this.tem = typeObject;
    }
}
