package GameObjects;

/**
 * Monster that flies above its shadow, drawn from a vertical strip of frames.
 */
public class MonsterFly extends MainMonster {
	// GAP [fight]

	public MonsterFly(int id, int catalogId, int typeMonster, String name, int x, int y, int maxHp, int lv) {
		MonsterWalk.init(this, id, catalogId, typeMonster, name, x, y, maxHp, lv);
	}
}
