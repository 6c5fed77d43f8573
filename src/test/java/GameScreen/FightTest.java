package GameScreen;

import static org.junit.Assert.*;

import org.junit.Test;

import BraviVik.InputDialog;
import BraviVik.MainTabNew;
import BraviVik.MsgDialog;
import BraviVik.iCommand;
import CLib.mVector;
import DrameTro.EffectEnd;
import DrameTro.EffectNum;
import DrameTro.EffectSkill;
import DrameTro.MainEffect;
import GameObjects.MainMonster;
import GameObjects.Player;
import IxmeNia.LoadMap;
import Main.GameCanvas;
import Model.EffectManager;
import Model.Point;
import Model.T;
import Skill.HotKey;

/**
 * The fight jobs through the real client and the stand-in: taps on the map, the HUD's attack
 * ring and the tabs, as a player gives them. The field (map 1) is next to the village: the wolf
 * (monster 1) stands by its entry.
 */
public class FightTest extends InGame {

	/**
	 * Where the player waits for the wolf: within its reach (120 px) and no other monster's. A tap
	 * there from the field's entry is a walk (farther than the focus range; a nearer tap would
	 * focus a monster by it).
	 */
	static final int NEAR_X = 84, NEAR_Y = 132;

	static Player player() {
		return GameScreen.player;
	}

	/** Taps the map at a point of the world: the player walks there. */
	static void walkTo(int x, int y) throws Exception {
		tap(x - GameScreen.cameraMain.xCam, y - GameScreen.cameraMain.yCam);
		AccountTest.until(() -> player().posTransRoad == null && Math.abs(player().x - x) <= 12
				&& Math.abs(player().y - y) <= 12);
	}

	/** From the village to the field: a walk to the east, a tap on the exit. */
	static void toField() throws Exception {
		walkTo(636, 300);
		Point exit = (Point) LoadMap.vecPointChange.elementAt(0);
		tap(exit.x - GameScreen.cameraMain.xCam, exit.y - GameScreen.cameraMain.yCam);
		AccountTest.until(() -> GameCanvas.loadmap.idMap == 1 && GameCanvas.currentScreen == GameCanvas.game
				&& monster(1) != null);
	}

	static MainMonster monster(int id) {
		return (MainMonster) GameScreen.findObjByteCat((short) id, (byte) 1);
	}

	/** Goes to the wolf and taps it: the focus. */
	static MainMonster focusWolf() throws Exception {
		walkTo(NEAR_X, NEAR_Y);
		MainMonster wolf = monster(1);
		AccountTest.until(() -> {
			if (GameScreen.ObjFocus != wolf) {
				tap(wolf.x - GameScreen.cameraMain.xCam, wolf.y - 10 - GameScreen.cameraMain.yCam);
			}
			return GameScreen.ObjFocus == wolf;
		});
		return wolf;
	}

	/** Taps the attack button (the centre of the ring: hot key 2, the basic attack) until mon dies. */
	static void killWithTheAttackButton(MainMonster mon) throws Exception {
		AccountTest.until(() -> {
			tap(PaintInfoGameScreen.xPointKill, PaintInfoGameScreen.yPointKill);
			return mon.hp == 0;
		});
	}

	/** An effect of that kind (and type, unless -1) is shown over or under the objects. */
	static boolean shows(Class<?> kind, int type) {
		mVector[] lists = { EffectManager.hiEffects, EffectManager.lowEffects, GameScreen.vecEffNum };
		for (mVector v : lists) {
			for (int i = 0; i < v.size(); i++) {
				MainEffect e = (MainEffect) v.elementAt(i);
				if (kind.isInstance(e) && (type < 0 || e.typeEffect == type)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void attackButtonKillsAMonsterThatComesBackAndGivesExperience() throws Exception {
		toField();
		MainMonster wolf = focusWolf();
		assertEquals(60, wolf.maxHp);
		tap(PaintInfoGameScreen.xPointKill, PaintInfoGameScreen.yPointKill);
		// the blow: the skill's animation on the wolf, its damage over it, its hp bar shorter
		AccountTest.until(() -> wolf.hp < 60);
		assertEquals(49, wolf.hp); // 10 a skill level + 2 a level - the wolf's level
		assertTrue(shows(EffectSkill.class, -1));
		assertTrue(shows(EffectNum.class, -1));
		killWithTheAttackButton(wolf);
		// it flies off, vanishes in its death effect and is gone until its time is up; the kill's
		// experience shows
		AccountTest.until(() -> wolf.Action == 4);
		assertEquals(600, player().phantramLv); // 60 of the 100 of level 1
		AccountTest.until(() -> wolf.isDie && shows(EffectEnd.class, EffectEnd.END_DIE_MONSTER));
		assertEquals(5, wolf.timeReveice);
		assertNotSame(wolf, GameScreen.ObjFocus);
		long dead = System.currentTimeMillis();
		AccountTest.until(() -> !wolf.isDie && wolf.Action != 4 && wolf.hp == 60);
		assertTrue(System.currentTimeMillis() - dead >= 3000);
	}

	@Test
	public void monsterStrikesBackThePlayerDiesAndRevivesOrGoesToTheVillage() throws Exception {
		toField();
		walkTo(NEAR_X, NEAR_Y);
		// the wolf strikes every 2 s for 11 of the 100 hp: the test lets the stand-in take the rest
		AccountTest.until(() -> player().hp < 100);
		AccountTest.until(() -> shows(EffectNum.class, -1));
		chara.hp = 1;
		AccountTest.until(() -> player().Action == 4);
		assertEquals(0, player().hp);
		// a field (map type 0) offers both: revive here (left), the village (right)
		assertSame(Player.cmdRevice, GameScreen.gI().left);
		assertSame(Player.cmdVeLang, GameScreen.gI().right);
		press(Player.cmdRevice);
		// on its feet, full, where it fell; the buttons go
		AccountTest.until(() -> player().Action != 4 && player().hp == player().maxHp
				&& GameCanvas.currentScreen == GameCanvas.game && GameScreen.gI().left != Player.cmdRevice);
		assertEquals(1, GameCanvas.loadmap.idMap);
		assertTrue(Math.abs(player().x - NEAR_X) <= 12 && Math.abs(player().y - NEAR_Y) <= 12);
		chara.hp = 1;
		AccountTest.until(() -> player().Action == 4);
		press(Player.cmdVeLang);
		assertEquals(T.muonvelang, dialogText());
		press(((MsgDialog) GameCanvas.currentDialog).left);
		AccountTest.until(() -> GameCanvas.loadmap.idMap == 0 && player().Action != 4
				&& player().hp == player().maxHp && GameCanvas.currentScreen == GameCanvas.game);
		assertNull(GameCanvas.currentDialog);
	}

	@Test
	public void levelUpRaisesLevelHpMpAndPoints() throws Exception {
		chara.exp = 90; // the wolf's 60 fill level 1
		toField();
		assertEquals(1, player().Lv);
		assertEquals(5, Player.diemTiemNang);
		assertEquals(1, Player.diemKyNang);
		killWithTheAttackButton(focusWolf());
		AccountTest.until(() -> player().Lv == 2 && player().maxHp == 120);
		assertTrue(shows(EffectEnd.class, EffectEnd.END_EFF_LV_UP));
		assertEquals(120, player().hp);
		assertEquals(60, player().maxMp);
		assertEquals(60, player().mp);
		assertEquals(10, Player.diemTiemNang);
		assertEquals(2, Player.diemKyNang);
		assertEquals(250, player().phantramLv); // 50 over, of the 200 of level 2
	}

	/** A field of the client's layout that is not public (where a tab draws its rows). */
	static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass();; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}

	/** Opens the tabs (the character button of the HUD) on tab row i. */
	static MainTabNew openTab(int row) throws Exception {
		tap(20, 30);
		AccountTest.until(() -> GameCanvas.currentScreen == GameCanvas.AllInfo);
		MainTabNew t = MainTabNew.gI();
		tap(t.xTab + MainTabNew.wOneItem / 2, t.yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * row + MainTabNew.wOneItem / 2);
		AccountTest.until(() -> GameCanvas.AllInfo.selectTab == row);
		return (MainTabNew) GameCanvas.AllInfo.VecTabScreen.elementAt(row);
	}

	@Test
	public void statsTabAddsPotentialPointsThroughItsInputDialog() throws Exception {
		assertEquals(5, Player.diemTiemNang);
		BraviVik.TabInfoChar tab = (BraviVik.TabInfoChar) openTab(2);
		assertEquals(0, Player.mTiemnang[0][1]);
		int xImg = (int) field(tab, "xBegin") + (int) field(tab, "w4") * 3 / 4 + (int) field(tab, "xplus");
		int yImg = (int) field(tab, "yBegin") + GameCanvas.hText + 4 + (int) field(tab, "hitem");
		tap(xImg + 14, yImg + 7 + (int) field(tab, "plusTouch"));
		InputDialog d = (InputDialog) GameCanvas.currentDialog;
		tap(d.tfInput);
		type("3");
		press(d.left);
		// the sum and what it adds, asked first
		assertTrue(dialogText().startsWith("3" + T.diemcongvao + T.mKyNang[1]));
		press(((MsgDialog) GameCanvas.currentDialog).left);
		AccountTest.until(() -> Player.mTiemnang[0][1] == 3);
		assertEquals(2, Player.diemTiemNang);
		assertNull(GameCanvas.currentDialog);
	}

	/** Taps row i of the open menu. */
	static void tapMenuRow(int i) {
		Model.Menu2 m = GameCanvas.menu2;
		tap(m.menuX + m.w / 2, m.menuY + i * m.menuW + m.menuW / 2 - Model.Menu2.cmtoX);
	}

	@Test
	public void skillsTabAddsAPointAndPutsTheSkillOnAHotKeyThatCastsIt() throws Exception {
		BraviVik.TabSkillsNew tab = (BraviVik.TabSkillsNew) openTab(3);
		int[][] slots = (int[][]) field(tab, "XYpaint");
		int size = (int) field(tab, "sizeKill");
		// slot 1, the first skill after the attack: selected, its commands by its info
		tap(slots[1][0], slots[1][1] + size / 2 - MainScreen.cameraSub.yCam);
		AccountTest.until(() -> command(tab, T.congdiem) != null);
		assertEquals(1, Player.diemKyNang);
		assertNull(command(tab, T.setKey)); // not learned yet
		press(command(tab, T.congdiem));
		Skill.Skill sk = Skill.MainListSkill.getSkillFormId(1);
		assertEquals(T.cong1kynang + " " + sk.name + "?", dialogText());
		press(((MsgDialog) GameCanvas.currentDialog).left);
		AccountTest.until(() -> Player.mCurentLvSkill[1] == 1 && command(tab, T.setKey) != null);
		assertEquals(0, Player.diemKyNang);
		// on the first key of the bar (the ring's first button)
		press(command(tab, T.setKey));
		assertTrue(GameCanvas.menu2.isShowMenu);
		tapMenuRow(0);
		AccountTest.until(() -> Player.mhotkey[Player.levelTab][0].type == HotKey.SKILL && Player.mhotkey[Player.levelTab][0].id == 1);
		press(GameCanvas.AllInfo.right);
		AccountTest.until(() -> GameCanvas.currentScreen == GameCanvas.game);
		toField();
		MainMonster wolf = focusWolf();
		tap(PaintInfoGameScreen.mPosKill[0][0], PaintInfoGameScreen.mPosKill[0][1]);
		// 10 a skill level + 5 the skill's slot + 2 a level - the wolf's level
		AccountTest.until(() -> wolf.hp == 60 - 16);
		assertTrue(shows(EffectSkill.class, -1));
		assertTrue(shows(EffectNum.class, -1));
		// its cooldown (3 s) runs on the key
		assertEquals(3000, Player.timeDelaySkill[1].limit);
		assertTrue(Player.timeDelaySkill[1].value > 0);
		AccountTest.until(() -> Player.timeDelaySkill[1].value <= 0);
	}

	/** The tab's command with that caption in its side panel once it shows there, or null. */
	static iCommand command(BraviVik.TabSkillsNew tab, String caption) {
		if (MainTabNew.timePaintInfo <= MainTabNew.timeRequest) {
			return null;
		}
		try {
			mVector cmds = (mVector) field(tab, "vecListCmd");
			for (int i = 0; cmds != null && i < cmds.size(); i++) {
				if (((iCommand) cmds.elementAt(i)).caption.equals(caption)) {
					return (iCommand) cmds.elementAt(i);
				}
			}
			return null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
