package GameScreen;

import static GameScreen.AccountTest.until;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

import BraviVik.MsgDialog;
import BraviVik.iCommand;
import CLib.mGraphics;
import DrameTro.EffectNum;
import GameObjects.Item;
import GameObjects.Item_Drop;
import GameObjects.MainBuff;
import GameObjects.MainItem;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.Object_Effect_Skill;
import GameObjects.Pet;
import GameObjects.Player;
import Main.GameCanvas;
import Skill.HotKey;
import Skill.MainListSkill;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import com.Junior.KnightAgePrivate.TemCanvas;
import netcommand.global.GlobalService;
import play.Peer;
import standin.Accounts;

/**
 * Fight jobs on the map through the real client against the stand-in: a buff on oneself, potions
 * from the hot-key bar, the auto menu, PK between two clients, the pet, and how monsters move.
 */
public class FightMoreTest extends InGame {

	/** The auto settings, the inventory and the hot keys are static: the next game starts clean. */
	@After
	public void clearStatics() {
		Player.isAutoFire = 1;
		Player.isCurAutoFire = false;
		Player.isAutoHPMP = false;
		Player.autoItem = null;
		MsgDialog.mHPMP = new byte[2];
		Item.VecInvetoryPlayer.removeAllElements();
	}

	static Player me() {
		return GameScreen.player;
	}

	static MainMonster monster(int id) {
		return (MainMonster) GameScreen.findObjByteCat((short) id, (byte) 1);
	}

	/** Steps on the village's exit: map 1, the field with the monsters, entered at tile (1, 10). */
	static void toField() throws Exception {
		GlobalService.gI().player_move((short) 756, (short) 300);
		// there the first ticks settle auto-fight (1 at start) to off, -1
		until(() -> GameCanvas.loadmap.idMap == 1 && monster(5) != null && me().x == 36 && Player.isAutoFire == -1);
	}

	/** Taps hot key i of the bar: slot 2 is the fire button, the others the ring around it. */
	static void tapHotKey(int i) {
		if (i == 2) {
			tap(PaintInfoGameScreen.xPointKill, PaintInfoGameScreen.yPointKill);
		} else {
			int[] p = PaintInfoGameScreen.mPosKill[i > 2 ? i - 1 : i];
			tap(p[0], p[1]);
		}
	}

	/** A potion of the inventory as its reader makes it (category 4), put on its hot key. */
	static MainItem addPotion(int typePotion) {
		MainItem it = (MainItem) Item.getItemInventory(4, (short) typePotion); // from the start inventory
		MainItem.setAddHotKey((byte) typePotion, false);
		return it;
	}

	static MainBuff buff(MainObject o, int type) {
		for (int i = 0; i < o.vecBuff.size(); i++) {
			MainBuff b = (MainBuff) o.vecBuff.elementAt(i);
			if (b.typeBuff == type) {
				return b;
			}
		}
		return null;
	}

	/** Taps a row of the quick bar (Menu2.setAt_Quick) by its command index. */
	static void quickBar(int index) {
		GameCanvas.menu2.setAt_Quick();
		for (int i = 0; i < GameCanvas.menu2.menuItems.size(); i++) {
			iCommand c = (iCommand) GameCanvas.menu2.menuItems.elementAt(i);
			if (c.indexMenu == index) {
				GameCanvas.menu2.perform(c);
				return;
			}
		}
		fail("no row " + index);
	}

	@Test
	public void buffOnOneselfShowsItsAuraAndHeadIconUntilItEnds() throws Exception {
		chara.lv = 4; // slot 4, a buff on oneself, is learnt from level 4
		GlobalService.gI().Add_Base_Skill_Point((byte) 1, (byte) 4);
		until(() -> Player.mCurentLvSkill[4] == 1);
		Player.mhotkey[Player.levelTab][0].setHotKey(4, HotKey.SKILL, (byte) 0);
		tapHotKey(0);
		int clazz = me().clazz;
		until(() -> buff(me(), clazz) != null);
		long begin = System.currentTimeMillis();
		assertEquals(clazz, buff(me(), MainBuff.BUFF_HEAD).typeSub); // the class's icon over the head
		int ms = MainListSkill.getSkillFormId(4).mLvSkill[0].timeBuff; // the skills tab's "Tempo de suporte"
		while (buff(me(), clazz) != null && System.currentTimeMillis() - begin < ms - 1000) {
			run(500);
		}
		assertNotNull(buff(me(), clazz)); // still on 1 s before its time
		assertNotNull(buff(me(), MainBuff.BUFF_HEAD));
		until(() -> buff(me(), clazz) == null && buff(me(), MainBuff.BUFF_HEAD) == null);
		assertTrue(System.currentTimeMillis() - begin < ms + 3000);
	}

	@Test
	public void potionsFromTheHotKeyBarRaiseHpAndMpWithACooldown() throws Exception {
		toField();
		Player p = me();
		chara.hp = p.hp = 30; // as after some blows
		chara.lv = 4; // a buff cast spends mp
		GlobalService.gI().Add_Base_Skill_Point((byte) 1, (byte) 4);
		until(() -> Player.mCurentLvSkill[4] == 1);
		chara.lv = 1; // the maximum as the client has it
		Player.mhotkey[Player.levelTab][0].setHotKey(4, HotKey.SKILL, (byte) 0);
		tapHotKey(0);
		int spent = p.maxMp - 5;
		until(() -> p.mp == spent && buff(p, p.clazz) != null);
		MainItem hp = addPotion(0), mp = addPotion(1);
		int nHp = hp.numPotion, nMp = mp.numPotion;
		tapHotKey(4);
		assertEquals(2000, Player.timeDelayPotion[0].limit); // the key shows its cooldown
		assertTrue(Player.timeDelayPotion[0].value > 0);
		tapHotKey(4); // during the cooldown: nothing is used
		until(() -> p.hp == 80);
		assertEquals(spent, p.mp); // as it was
		tapHotKey(3); // the mp potion has its own cooldown
		until(() -> p.mp == p.maxMp); // at most the maximum
		assertEquals(80, p.hp); // (an answer to the second tap would have come first)
		assertEquals(nHp - 1, hp.numPotion);
		assertEquals(nMp - 1, mp.numPotion);
	}

	@Test
	public void autoMenuFightsUsesPotionsAndPicksUp() throws Exception {
		toField();
		Player p = me();
		MainItem hp = addPotion(0);
		int nHp = hp.numPotion;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(b);
				synchronized (log) {
					log.write(b);
				}
			}
		}, true));
		try {
			quickBar(3); // auto: rows auto-fight, auto HP, auto pick-up, auto buff
			iCommand[] rows = new iCommand[4];
			for (int i = 0; i < 4; i++) {
				rows[i] = (iCommand) GameCanvas.menu2.menuItems.elementAt(i);
			}
			rows[1].perform(); // the potions page
			MsgDialog d = (MsgDialog) GameCanvas.currentDialog;
			((iCommand) d.vecCmd.elementAt(0)).perform(); // on
			for (int i = 0; i < 5; i++) {
				((iCommand) d.vecCmd.elementAt(1)).perform(); // HP below 50 %
			}
			assertTrue(Player.isAutoHPMP);
			assertEquals(50, MsgDialog.mHPMP[0]);
			GameCanvas.end_Dialog();
			rows[2].perform();
			d = (MsgDialog) GameCanvas.currentDialog;
			((iCommand) d.vecCmd.elementAt(0)).perform();
			assertNotNull(Player.autoItem);
			GameCanvas.end_Dialog();
			rows[0].perform();
			assertEquals(1, Player.isAutoFire);

			chara.hp = p.hp = 30;
			GameScreen.addPlayer(new Item_Drop(50, (byte) 4, "Pocao", p.x + 20, p.y, (short) 0, (byte) 0));
			until(() -> hp.numPotion == nHp - 1); // used by itself
			assertTrue(p.hp > 30);
			until(() -> log.toString().contains("recv 20 ")); // Get_Item_Map asked (the drop is the client's own)
			until(() -> monster(1).hp < monster(1).maxHp || monster(2).hp < monster(2).maxHp
					|| monster(3).hp < monster(3).maxHp); // auto-fight hit the nearest
		} finally {
			System.setOut(out);
		}
	}

	@Test
	public void pkModeOnTwoClientsFightAndTheLoserDies() throws Exception {
		server.addAccount("0922222222", "pw");
		Accounts.Account a = server.store.login("0922222222", "pw");
		server.store.createChar(a, (byte) 2, "Archer01", (byte) 0, (byte) 8, (byte) 0);
		Accounts.Chara other = a.chars.get(0);
		other.hp = 15; // two blows from the end
		toField();
		Peer peer = new Peer(server.port);
		try {
			peer.enter("0922222222", "pw", other.id);
			peer.send(55, w -> {
				w.writeByte(1);
				w.writeByte(1);
				w.writeShort(0);
			});
			peer.send(4, w -> {
				w.writeShort(756); // the village's exit, to the field
				w.writeShort(300);
			});
			until(() -> GameScreen.findObjByteCat((short) other.id, (byte) 0) != null);
			MainObject o = GameScreen.findObjByteCat((short) other.id, (byte) 0);
			peer.send(42, w -> w.writeByte(0));
			quickBar(4); // slaughter mode
			press(((MsgDialog) GameCanvas.currentDialog).left); // yes
			until(() -> me().typePk == 0 && o.typePk == 0);

			peer.send(6, w -> {
				w.writeByte(0);
				w.writeByte(1);
				w.writeShort(chara.id);
			});
			until(() -> me().hp == chara.hp && chara.hp < me().maxHp);
			tap(o.x - GameScreen.cameraMain.xCam, o.y - o.hOne / 4 - GameScreen.cameraMain.yCam);
			assertSame(o, GameScreen.ObjFocus);
			for (int i = 0; i < 20 && o.Action != 4; i++) {
				tapHotKey(2);
				run(300);
			}
			assertEquals(0, o.hp);
			assertEquals(4, o.Action); // down
			assertNotNull(peer.waitFor(41, 0));
			assertTrue(me().hp > 0);
		} finally {
			peer.close();
		}
	}

	@Test
	public void petFollowsThePlayerAndAttacksItsTarget() throws Exception {
		toField();
		Pet pet = Pet.getPet(me());
		assertNotNull(pet); // the bat of the class came along
		boolean followed = false;
		TemCanvas.instance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
		for (int i = 0; i < 16; i++) {
			run(50);
			followed |= pet.state == 1;
		}
		TemCanvas.instance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_6));
		assertTrue(me().x > 100);
		assertTrue(followed);
		until(() -> pet.state == 0 && MainObject.getDistance(pet.x, pet.y, me().x, me().y) < 50);

		for (int i = 0; i < 200 && pet.state != 2; i++) {
			if (i % 10 == 0 && GameScreen.ObjFocus instanceof MainMonster) {
				tapHotKey(2); // the fire button on the nearest monster (again if it wandered off)
			}
			run(50);
		}
		assertEquals(2, pet.state);
		Object_Effect_Skill target = (Object_Effect_Skill) pet.vecObjskill.elementAt(0);
		MainMonster wolf = monster(target.ID);
		assertSame(GameScreen.ObjFocus, wolf); // the player's target
		java.util.List<Object> before = new java.util.ArrayList<Object>(GameScreen.vecEffNum.v); // ended ones leave the list
		until(() -> pet.state == 4);
		assertTrue(MainObject.getDistance(pet.x, pet.y, wolf.x, wolf.y) <= 40); // it flew onto the wolf
		until(() -> { // and its damage shows over it
			for (Object e : GameScreen.vecEffNum.v.toArray()) {
				if (!before.contains(e) && e instanceof EffectNum && Math.abs(((EffectNum) e).x - wolf.x) <= 10) {
					return true;
				}
			}
			return false;
		});
		until(() -> pet.state == 0 && MainObject.getDistance(pet.x, pet.y, me().x, me().y) < 50); // back
	}

	/** The colour the screen shows at map point (x, y). */
	static int colorAt(Bitmap shot, int x, int y) {
		int z = mGraphics.zoomLevel;
		return shot.getPixel((x - GameScreen.cameraMain.xCam) * z, (y - GameScreen.cameraMain.yCam) * z);
	}

	@Test
	public void monstersMoveAsTheirKindSays() throws Exception {
		toField();
		MainMonster wolf = monster(1), bat = monster(3), cactus = monster(4), tower = monster(5);
		int body = 0xFFC05030; // the stand-in's monster images
		until(() -> colorAt(shot(), cactus.x, cactus.y - 12) == body);
		boolean wolfMoved = false, batMoved = false;
		for (int t = 0; t < 40; t++) {
			run(100);
			wolfMoved |= wolf.x != wolf.xAnchor || wolf.y != wolf.yAnchor;
			batMoved |= bat.x != bat.xAnchor || bat.y != bat.yAnchor;
			assertTrue(MainObject.getDistance(wolf.x, wolf.y, wolf.xAnchor, wolf.yAnchor) <= 90);
			assertTrue(MainObject.getDistance(bat.x, bat.y, bat.xAnchor, bat.yAnchor) <= 90);
			assertEquals(cactus.xAnchor, cactus.x); // fixed
			assertEquals(cactus.yAnchor, cactus.y);
			assertEquals(tower.xAnchor, tower.x); // a house
			assertEquals(tower.yAnchor, tower.y);
		}
		assertTrue(wolfMoved);
		assertTrue(batMoved);
		Bitmap[] b = new Bitmap[1];
		until(() -> colorAt(b[0] = shot(), bat.x, bat.y - 40) == body); // in the air (once no banner hides it)
		assertNotEquals(body, colorAt(b[0], bat.x, bat.y - 12)); // above its shadow
		assertEquals(body, colorAt(b[0], wolf.x, wolf.y - 12)); // on the ground
	}
}
