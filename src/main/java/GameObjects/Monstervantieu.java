package GameObjects;

/**
 * Escort convoy monster (type 14) drawn from /vantieu/bo.png.
 */
public class Monstervantieu extends MainMonster {
	// GAP [fight]

	public Monstervantieu(int id, int catalogId, int typeMonster, String name, int x, int y, int maxHp, int lv) {
		MonsterWalk.init(this, id, catalogId, typeMonster, name, x, y, maxHp, lv);
	}
}
