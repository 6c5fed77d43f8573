package GameObjects;

/**
 * Escort convoy monster (type 14) drawn from /vantieu/bo.png.
 */
public class Monstervantieu extends MainMonster {
	// GAP [fight]

	public Monstervantieu(int id, int catalogId, int typeMonster, String name, int x, int y, int maxHp, int lv) {
		this.typeObject = 1;
		this.typeMonster = typeMonster;
		this.ID = id;
		this.catalogyMonster = catalogId;
		this.xAnchor = x;
		this.yAnchor = y;
		this.x = x;
		this.y = y;
		this.name = name;
		this.maxHp = maxHp;
		this.hp = maxHp;
		this.Lv = (short) lv;
		nFrame = 6;
		hOne = -1;
		wOne = -1;
		mAction = MonsterWalk.ACT_DEFAULT;
	}

}
