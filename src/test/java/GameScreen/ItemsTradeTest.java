package GameScreen;

import static GameScreen.AccountTest.until;
import static GameScreen.WorldMenusTest.tapMap;
import static org.junit.Assert.*;

import org.junit.Test;

import CLib.mVector;
import GameObjects.Item;
import GameObjects.Item_Drop;
import GameObjects.MainObject;
import GameObjects.Object_Effect_Skill;
import GameObjects.MainItem;
import Main.GameCanvas;
import BraviVik.TabRebuildItem;
import BraviVik.TabShopNew;
import netcommand.global.GlobalService;

/**
 * Items on the map and between players through the real client against the stand-in: a drop
 * picked up, the upgrades, a trade, a stall and the lottery. Knight01 starts in the village with
 * the stand-in's new-character goods (5 life potions, armour, boots, wings, materials, 100 coin).
 */
public class ItemsTradeTest extends InGame {

	/** How many of potion id the inventory holds. */
	static int potions(int id) {
		Item it = Item.getItemInventory(4, (short) id);
		return it == null ? 0 : it.numPotion;
	}

	/** The first inventory item of this category whose name starts so. */
	static MainItem item(int cat, String name) {
		for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
			MainItem it = (MainItem) Item.VecInvetoryPlayer.elementAt(i);
			if (it.ItemCatagory == cat && it.itemName.startsWith(name)) {
				return it;
			}
		}
		fail("no item " + name);
		return null;
	}

	/** Marks this inventory item as the one the inventory tab has selected. */
	static void select(TabShopNew inv, Item it) throws Exception {
		java.lang.reflect.Field f = TabShopNew.class.getDeclaredField("idSelect");
		f.setAccessible(true);
		f.setInt(inv, Item.VecInvetoryPlayer.v.indexOf(it));
	}

	/** Opens the keeper's row: the upgrade tab of that kind (0) beside the inventory (1). */
	static TabRebuildItem keeper(int row) throws InterruptedException {
		Object old = GameCanvas.shopNpc.VecTabScreen.size() > 0 ? GameCanvas.shopNpc.VecTabScreen.elementAt(0) : null;
		GlobalService.gI().Dynamic_Menu((short) 6, (byte) 0, (byte) row);
		until(() -> GameCanvas.currentScreen == GameCanvas.shopNpc && GameCanvas.shopNpc.VecTabScreen.size() == 2
				&& GameCanvas.shopNpc.VecTabScreen.elementAt(0) != old);
		closeText(); // the keeper's hint
		return (TabRebuildItem) GameCanvas.shopNpc.VecTabScreen.elementAt(0);
	}

	static TabShopNew inventoryTab() {
		return (TabShopNew) GameCanvas.shopNpc.VecTabScreen.elementAt(1);
	}

	/** Closes the NPC's text box: it types out, then a tap closes it. */
	static void closeText() throws InterruptedException {
		for (int i = 0; i < 5 && GameCanvas.menu2.isShowMenu; i++) {
			tap(GameCanvas.hw, GameCanvas.h - 30);
			run(300);
		}
		until(() -> !GameCanvas.menu2.isShowMenu);
	}

	/** Waits for the upgrade effect to end in the result text the NPC box shows. */
	static void result(String text) throws Exception {
		until(() -> TabRebuildItem.isBeginEff >= 5); // the materials fly in, the drawing waits up to 4 s
		until(() -> {
			try {
				return text.equals(WorldMenusTest.field(GameCanvas.menu2, "nameMenu"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(6, TabRebuildItem.isBeginEff); // the tab waits for the text to close
		shot();
		closeText();
		until(() -> TabRebuildItem.isBeginEff == 0);
	}

	/** The first drop on the map, or null. */
	static MainObject drop() {
		for (int i = 0; i < GameScreen.Vecplayers.size(); i++) {
			Object o = GameScreen.Vecplayers.elementAt(i);
			if (o instanceof Item_Drop && !((MainObject) o).isRemove) {
				return (MainObject) o;
			}
		}
		return null;
	}

	@Test
	public void aKilledWolfDropsAPotionThatATapPicksUp() throws Exception {
		GlobalService.gI().player_move((short) 756, (short) 300); // the village exit
		until(() -> GameCanvas.loadmap.idMap == 1 && GameCanvas.currentScreen == GameCanvas.game);
		int held = potions(0);
		mVector target = new mVector("test target");
		target.addElement(new Object_Effect_Skill((short) 1, (byte) 1)); // the first wolf
		for (int i = 0; i < 20 && drop() == null; i++) {
			GlobalService.gI().fire_monster(target, (byte) 0);
			run(300);
		}
		until(() -> drop() != null);
		MainObject d = drop();
		GameScreen.player.x = d.x; // beside it, the camera on it
		GameScreen.player.y = d.y + 20;
		run(500);
		shot(); // the potion on the ground
		tapMap(d.x, d.y - 5);
		tapMap(d.x, d.y - 5);
		until(() -> potions(0) == held + 1);
		until(() -> GameScreen.Vecplayers.v.indexOf(d) < 0);
	}

	@Test
	public void upgradesRunTheirEffectAndTellTheResult() throws Exception {
		TabRebuildItem re = keeper(2);
		TabShopNew inv = inventoryTab();
		MainItem boots = item(3, "Botas");
		select(inv, boots);
		inv.commandPointer(20, 0);
		until(() -> TabRebuildItem.itemRe == boots);
		assertEquals(10, TabRebuildItem.dataRebuild[0].priceCoin); // level 0: 10 coin
		String[] texts = { "Sucesso! Botas agora +1.", "Sucesso! Botas agora +2.", "Falhou. Botas continua +2." };
		for (String text : texts) {
			long coin = GameScreen.player.coin;
			re.commandPointer(0, 0); // upgrade: the payment question
			re.commandPointer(2, 0); // pay with coin
			result(text);
			assertTrue(GameScreen.player.coin < coin);
		}
		assertEquals(2, item(3, "Botas").tier);

		re = keeper(4); // wings
		inv = inventoryTab();
		select(inv, item(3, "Asas"));
		inv.commandPointer(24, 0);
		until(() -> TabRebuildItem.itemWing != null);
		re.commandPointer(4, 0);
		re.commandPointer(6, 0);
		result("Sucesso! Asas +1.");

		re = keeper(5); // a gem into the armour
		inv = inventoryTab();
		int gems = Item.getItemInventory(7, (short) 2).numPotion;
		select(inv, item(3, "Armadura"));
		inv.commandPointer(36, 0);
		select(inv, Item.getItemInventory(7, (short) 2));
		inv.commandPointer(37, 0);
		re.commandPointer(0, 0);
		result("Sucesso! 1 gema(s) engastada(s).");
		assertEquals(gems - 1, Item.getItemInventory(7, (short) 2).numPotion);

		re = keeper(6); // five forging stones make a magic dust
		inv = inventoryTab();
		int dust = Item.getItemInventory(7, (short) 1).numPotion;
		select(inv, Item.getItemInventory(7, (short) 0));
		inv.commandPointer(52, 0);
		until(() -> TabRebuildItem.vecGem.size() > 0);
		re.commandPointer(0, 0);
		until(() -> Item.getItemInventory(7, (short) 1).numPotion == dust + 1);
		shot();
	}
}
