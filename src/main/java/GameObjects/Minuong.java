package GameObjects;

/**
 * Mi Nuong monster; tapping it asks the server for its info.
 */
public class Minuong extends MainMonster {
	// GAP [fight]

	public Minuong(int id, int catalogId, int typeMonster, String name, int x, int y, int maxHp, int lv) {
		MonsterWalk.init(this, id, catalogId, typeMonster, name, x, y, maxHp, lv);
	}
}
