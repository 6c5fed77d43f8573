package GameScreen;

import static GameScreen.AccountTest.until;
import static GameScreen.WorldMenusTest.tapMap;
import static org.junit.Assert.*;

import org.junit.Test;

import CLib.mVector;
import GameObjects.AutoGetItem;
import GameObjects.Item;
import GameObjects.Item_Drop;
import GameObjects.MainObject;
import GameObjects.Object_Effect_Skill;
import GameObjects.Player;
import GameObjects.item_sell;
import GameObjects.MainItem;
import Main.GameCanvas;
import BraviVik.TabRebuildItem;
import BraviVik.TabShopNew;
import BraviVik.TabLottery;
import BraviVik.Info_Quayso;
import netcommand.global.GlobalService;
import play.Peer;
import standin.Accounts;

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

	/** How many inventory items of this category have a name starting so. */
	static int count(int cat, String name) {
		int n = 0;
		for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
			MainItem it = (MainItem) Item.VecInvetoryPlayer.elementAt(i);
			n += it.ItemCatagory == cat && it.itemName.startsWith(name) ? 1 : 0;
		}
		return n;
	}

	/** A second player, Other02, beside Knight01 on the map. */
	Peer peer() throws Exception {
		server.addAccount("0922222222", "pw");
		Accounts.Account a = server.store.login("0922222222", "pw");
		server.store.createChar(a, (byte) 2, "Other02", (byte) 0, (byte) 8, (byte) 0);
		Accounts.Chara c = a.chars.get(0);
		c.x += 48;
		Peer peer = new Peer(server.port);
		peer.enter("0922222222", "pw", c.id);
		peer.send(55, w -> {
			w.writeByte(1);
			w.writeByte(1);
			w.writeShort(0);
		});
		until(() -> GameScreen.findObjByteCat((short) c.id, (byte) 0) != null);
		return peer;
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
		Player.autoItem = new AutoGetItem((byte) 0, (byte) 0, AutoGetItem.POI_NHAT_NANG_LUONG); // auto takes mana potions only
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
		until(() -> "Asas +1".equals(TabRebuildItem.nameWing)); // the tab behind the result
		assertEquals(2, (int) TabRebuildItem.dataWing[0].valueWing); // the next level's needs
		assertEquals(Item.getItemInventory(7, (short) 0).numPotion, TabRebuildItem.numWingMaterialInven[0]);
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

	@Test
	public void tradeWithASecondPlayerSwapsTheOffers() throws Exception {
		Peer peer = peer();
		int from = peer.count();
		GlobalService.gI().Buy_Sell((byte) 0, "Other02", (byte) 0, (short) 0, 0); // invite
		assertNotNull(peer.waitFor(36, from));
		peer.send(36, w -> {
			w.writeByte(1);
			w.writeUTF("Knight01");
		});
		until(() -> GameCanvas.currentScreen instanceof Buy_Sell_Screen);
		Buy_Sell_Screen bs = (Buy_Sell_Screen) GameCanvas.currentScreen;
		assertEquals("Other02", bs.nameBuy);
		bs.setmIdBuy(item(3, "Armadura"));
		peer.send(36, w -> { // the peer's boots
			w.writeByte(2);
			w.writeByte(3);
			w.writeShort(2);
		});
		peer.send(36, w -> {
			w.writeByte(7);
			w.writeInt(30);
		});
		until(() -> Buy_Sell_Screen.mItemOther[1][0] != null && bs.moneyBuySell[1] == 30);
		assertTrue(Buy_Sell_Screen.mItemOther[1][0].itemName.startsWith("Botas"));
		bs.commandMenu(1, 0); // money: the input dialog
		bs.input.tfInput.setText("20");
		bs.commandPointer(0, 0);
		assertEquals(20, bs.moneyBuySell[0]);
		bs.commandMenu(0, 0); // lock
		assertEquals(1, bs.typeLock);
		peer.send(36, w -> w.writeByte(4));
		until(() -> bs.typeLock == 2);
		assertSame(bs.cmdGiaodich, bs.center);
		shot();
		bs.commandPointer(1, 0); // trade
		peer.send(36, w -> w.writeByte(5));
		until(() -> GameCanvas.currentScreen == GameCanvas.game && GameScreen.player.coin == 110);
		until(() -> count(3, "Botas") == 2);
		assertEquals(0, count(3, "Armadura"));
		peer.close();
	}

	@Test
	public void aSecondPlayerBuysFromTheStall() throws Exception {
		Peer peer = peer();
		GameCanvas.game.doSellItem(); // the inventory and the stall's goods
		assertSame(GameCanvas.shopNpc, GameCanvas.currentScreen);
		MainItem boots = item(3, "Botas");
		item_sell sale = new item_sell((short) boots.Id, 50);
		sale.soluuong = 1;
		sale.cat = 3;
		Item.VecItemSell.addElement(boots);
		Item.VecItem_Sell_in_store.addElement(sale);
		GlobalService.gI().do_Buy_Sell_Item(0, Item.VecItem_Sell_in_store, "Loja do Knight", (short) 0, 0, (byte) 0);
		until(() -> GameScreen.player.isSelling());
		shot();
		short me = (short) chara.id;
		int from = peer.count();
		peer.send(-102, w -> { // the peer looks at the stall
			w.writeByte(1);
			w.writeShort(me);
		});
		assertNotNull(peer.waitFor(-102, from));
		peer.send(-102, w -> { // and buys the boots
			w.writeByte(2);
			w.writeShort(boots.Id);
			w.writeShort(me);
			w.writeByte(3);
		});
		until(() -> GameScreen.player.coin == 150 && count(3, "Botas") == 0);
		peer.close();
	}

	@Test
	public void lotteryDrawsAndTheRightGlassWins() throws Exception {
		int held = potions(0);
		GlobalService.gI().Dynamic_Menu((short) 9, (byte) 0, (byte) 0); // the Sorteador's "Sorteio"
		until(() -> GameCanvas.currentScreen == GameCanvas.shopNpc
				&& GameCanvas.shopNpc.VecTabScreen.elementAt(0) instanceof TabLottery);
		shot(); // the reward list
		GlobalService.gI().request_LotteryItems((byte) 1, (byte) 0); // the first reward: a life potion
		until(() -> TabLottery.isReady); // the drawing: the reward flew into its glass
		shot();
		GlobalService.gI().request_LotteryItems((byte) 2, (byte) 0); // its glass
		until(() -> TabLottery.isWin && potions(0) == held + 1);
		GlobalService.gI().Dynamic_Menu((short) 9, (byte) 0, (byte) 2); // "Info": the timer popup
		until(() -> GameCanvas.currentDialog instanceof Info_Quayso);
		shot();
	}
}
