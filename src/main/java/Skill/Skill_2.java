package Skill;

/**
 * The skill record the server sends (command 29). Skill_2 and Skill are one thing under two
 * names: the list TabSkillsNew.vecPaintSkill holds Skill_2 objects, read back as either type.
 */
public class Skill_2 extends Skill {

    public Skill_2() {
    }
}
