package GameObjects;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import BraviVik.TabSkillsNew;
import DrameTro.EffectNum;
import GameScreen.GameScreen;
import IxmeNia.LoadMap;
import Main.GameCanvas;
import Skill.HotKey;
import Skill.LvSkill;
import Skill.MainListSkill;
import Skill.Skill;
import net.Message;
import netcommand.global.ReadMessenge;
import play.Game;

/**
 * The fight rules the jobs rest on, without a game being played: cooldowns of skills and
 * potions, the path of a homing beam, the pet's states, and a monster's damage, death and return.
 * The app is started for its assets; the world is an open field and the game's clock
 * (GameCanvas.timeNow, gameTick) is moved by hand.
 */
public class FightRulesTest extends Game {

	Player player;

	@Before
	public void field() throws IOException {
		start(); // the app (its assets); its loop runs only when a test lets it
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream w = new DataOutputStream(b);
		w.writeByte(0); // a field, no village
		w.writeByte(0);
		w.writeByte(20);
		w.writeByte(20);
		w.write(new byte[400]); // ground
		w.writeByte(0); // no exits, no waterfalls
		w.writeByte(0);
		GameCanvas.loadmap = new LoadMap();
		GameCanvas.loadmap.loadMap(1, new DataInputStream(new ByteArrayInputStream(b.toByteArray())));
		GameScreen.Vecplayers.removeAllElements();
		player = new Player(1, (byte) 0, "Knight01", 240, 240);
		player.clazz = 1;
		GameScreen.player = player;
		GameScreen.addPlayer(player);
		GameScreen.ObjFocus = null;
		GameCanvas.timeNow = System.currentTimeMillis();
	}

	@After
	public void back() {
		GameScreen.Vecplayers.removeAllElements();
		TabSkillsNew.vecPaintSkill.removeAllElements();
		Item.VecInvetoryPlayer.removeAllElements();
	}

	/** One tick of the game's clock for the objects given. */
	static void tick(MainObject... objects) {
		GameCanvas.gameTick++;
		for (MainObject o : objects) {
			o.update();
		}
	}

	/** ms of real time go by for a cooldown. */
	void passes(DelaySkill d, int ms) {
		d.timebegin -= ms;
		player.updateDelaySkill();
	}

	/** A number (damage) was put over the map since effect n. */
	static boolean numberSince(int n) {
		for (int i = n; i < GameScreen.vecEffNum.size(); i++) {
			if (GameScreen.vecEffNum.elementAt(i) instanceof EffectNum) {
				return true;
			}
		}
		return false;
	}

	/** A skill of the class as Skill_List reads it: one level, its cooldown and mp. */
	static void skill(int id, int delay, int mp) {
		Skill sk = new Skill();
		sk.Id = id;
		LvSkill lv = new LvSkill();
		lv.delay = delay;
		lv.mpLost = (short) mp;
		sk.mLvSkill = new LvSkill[] { lv };
		TabSkillsNew.vecPaintSkill.addElement(sk);
		Player.mCurentLvSkill[id] = 1;
		Player.mKillPlayer[id] = MainListSkill.mSkillAllClasses[1][id];
	}

	@Test
	public void cooldownsOfSkillsAndOfEachPotionType() {
		skill(4, 3000, 5);
		player.mp = 50;
		player.setAddDelaySkill(Player.mKillPlayer[4], 4); // its blow went out
		assertEquals(45, player.mp);
		assertEquals(3000, Player.timeDelaySkill[4].limit);
		assertFalse(player.setDelaySkill(4, -1));
		passes(Player.timeDelaySkill[4], 2500);
		assertFalse(player.setDelaySkill(4, -1));
		passes(Player.timeDelaySkill[4], 600);
		assertTrue(player.setDelaySkill(4, -1));

		// potions on hot keys 4 (hp) and 3 (mp): 2 s each, one type does not hold the other
		for (int type = 0; type < 2; type++) {
			Item.VecInvetoryPlayer.addElement(new MainItem(type, type, "Pocao", "", 3, 4, 10, (byte) type, (byte) 0,
					(byte) 0, (byte) 0));
			Player.mhotkey[Player.levelTab][4 - type] = new HotKey();
			Player.mhotkey[Player.levelTab][4 - type].setHotKey(type, HotKey.POTION, (byte) type);
		}
		player.hp = 10;
		player.maxHp = 100;
		player.mp = 0;
		player.maxMp = 50;
		player.setActionHotKey(4, false);
		assertEquals(2000, Player.timeDelayPotion[0].value);
		passes(Player.timeDelayPotion[0], 1000);
		player.setActionHotKey(3, false);
		assertEquals(2000, Player.timeDelayPotion[1].value);
		player.setActionHotKey(4, false); // still cooling down: not used
		assertTrue(Player.timeDelayPotion[0].value <= 1000);
		passes(Player.timeDelayPotion[0], 1000);
		player.setActionHotKey(4, false);
		assertEquals(2000, Player.timeDelayPotion[0].value);
	}

	@Test
	public void homingBeamCurvesOntoAMovingTarget() {
		MonsterWalk target = new MonsterWalk(2, 0, 0, "Lobo", 300, 240, 60, 1);
		target.hOne = 32;
		GameScreen.addPlayer(target);
		player.Direction = 1; // facing up: the beam leaves upwards, away from the target
		MagicBeam beam = new MagicBeam();
		beam.arrow.x = 240;
		beam.arrow.y = 220;
		beam.set(1, 16, -1, -25, (short) 1, player, target);
		beam.setEff(-1, 5);
		int effects = GameScreen.vecEffNum.size();
		beam.update();
		assertTrue(beam.y < 220);
		int steps = 1;
		while (!beam.wantDestroy) {
			target.x += 2; // it runs away
			beam.update();
			steps++;
		}
		assertTrue(steps < 60); // it got there by flying, not by the step limit
		assertEquals(target.x, beam.x);
		assertEquals(target.y - 16, beam.y);
		assertTrue(numberSince(effects)); // the damage
	}

	@Test
	public void petFollowsWaitsReturnsRoamsAndAttacks() {
		PetWalk pet = new PetWalk(player, (short) 2, (byte) 3, (byte) 2, (byte) 1); // a wolf walks
		GameScreen.addPlayer(pet);
		for (int i = 0; i < 20; i++) {
			tick(pet);
		}
		assertEquals(0, pet.state); // roams by its standing owner
		player.Action = 1;
		for (int i = 0; i < 15; i++) {
			player.x += 6;
			tick(pet);
		}
		assertEquals(1, pet.state); // follows its walking owner
		player.Action = 0;
		for (int i = 0; i < 100 && pet.state == 1; i++) {
			tick(pet);
		}
		assertEquals(4, pet.state); // caught up: waits
		for (int i = 0; i < 10; i++) {
			tick(pet);
		}
		assertEquals(4, pet.state);
		tick(pet);
		assertEquals(3, pet.state); // then goes back to its owner
		for (int i = 0; i < 100 && pet.state == 3; i++) {
			tick(pet);
		}
		assertEquals(0, pet.state);
		assertTrue(MainObject.getDistance(pet.x, pet.y, player.x, player.y) < 40);
		player.x += 200; // the owner stands far off (revived elsewhere)
		tick(pet);
		assertEquals(3, pet.state);

		// its owner's attack (84): it goes for the target, hits it, then waits
		MonsterWalk wolf = new MonsterWalk(2, 0, 0, "Lobo", pet.x + 100, pet.y, 60, 1);
		GameScreen.addPlayer(wolf);
		pet.vecObjskill = new CLib.mVector();
		pet.vecObjskill.addElement(new Object_Effect_Skill((short) 2, (byte) 1));
		pet.attackType = 2;
		pet.attackCount = 0;
		pet.setState((byte) 2);
		int effects = GameScreen.vecEffNum.size();
		for (int i = 0; i < 100 && pet.state == 2; i++) {
			tick(pet);
		}
		assertTrue(MainObject.getDistance(pet.x, pet.y, wolf.x, wolf.y) <= 30 + pet.vMax);
		assertTrue(numberSince(effects));
		assertEquals(4, pet.state);
	}

	/** A message from the server, as its reader gets it. */
	static Message message(int cmd, short... values) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream w = new DataOutputStream(b);
		for (short v : values) {
			w.writeShort(v);
		}
		return new Message((byte) cmd, b.toByteArray());
	}

	@Test
	public void monsterHitDiesComesBackOnTimeAndAHouseCrumbles() throws IOException {
		MonsterWalk wolf = new MonsterWalk(2, 0, 0, "Lobo", 300, 240, 60, 1);
		GameScreen.addPlayer(wolf);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream w = new DataOutputStream(b);
		w.writeShort(player.ID); // fire_monster: the player's blow, 60 damage, 0 hp left
		w.writeByte(0);
		w.writeByte(1);
		w.writeShort(2);
		w.writeInt(60);
		w.writeInt(0);
		int effects = GameScreen.vecEffNum.size();
		new ReadMessenge().fireMonster(new Message((byte) 9, b.toByteArray()));
		assertEquals(0, wolf.hp);
		assertTrue(numberSince(effects));
		new ReadMessenge().dieMonster(message(17, (short) 2, (short) player.ID, (short) 5));
		int x = wolf.x;
		for (int i = 0; i < 10; i++) {
			tick(wolf);
		}
		assertTrue(wolf.x > x + 10); // away from its killer
		assertTrue(wolf.isDie); // gone
		GameCanvas.timeNow += 5000;
		for (int i = 0; i < 10; i++) {
			tick(wolf);
		}
		assertTrue(wolf.isDie); // not before its time
		GameCanvas.timeNow += 1100;
		for (int i = 0; i < 10; i++) {
			tick(wolf);
		}
		assertFalse(wolf.isDie);
		assertEquals(60, wolf.hp);
		assertTrue(MainObject.getDistance(wolf.x, wolf.y, 300, 240) <= 68);

		MonsterWalk tower = new MonsterWalk(3, 3, MainMonster.MONSTER_HOUSE, "Torre", 400, 240, 150, 3);
		GameScreen.addPlayer(tower);
		new ReadMessenge().dieMonster(message(17, (short) 3, (short) player.ID, (short) 15));
		for (int i = 0; i < 100 && !tower.isRemove; i++) {
			tick(tower);
			assertEquals(400, tower.x); // it crumbles where it stands
		}
		assertTrue(tower.isRemove);
	}
}
