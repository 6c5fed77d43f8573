package GameScreen;

import static GameScreen.AccountTest.until;
import static GameScreen.WorldMenusTest.field;
import static GameScreen.WorldMenusTest.talkTo;
import static GameScreen.WorldMenusTest.tapMenu;
import static GameScreen.WorldMenusTest.walkTo;
import static org.junit.Assert.*;

import org.junit.Test;

import BraviVik.MainTabNew;
import BraviVik.MsgDialog;
import BraviVik.TabMySeftNew;
import BraviVik.TabShopNew;
import BraviVik.iCommand;
import CLib.mVector;
import Skill.HotKey;
import GameObjects.Item;
import GameObjects.PetItem;
import GameObjects.Player;
import Main.GameCanvas;
import Model.T;
import com.Junior.KnightAgePrivate.TemCanvas;
import standin.Maps;

/**
 * The item jobs through the real client against the stand-in: the inventory (details, delete),
 * potions and their hot keys, wearing and taking off, the equipment tab, the NPC shop, the chest
 * and the pets. Knight01 starts with 5 of each potion, an armour of its class, boots, a pet egg
 * and 100 coin; the sorted inventory shows them in that order.
 */
public class ItemsTest extends InGame {

	static final int POTION0 = 0, POTION1 = 1, ARMOUR = 2, BOOTS = 3, EGG = 4;

	/** The tab screen that shows and its tab. */
	static MainTabNew current() {
		TabScreenNew s = (TabScreenNew) GameCanvas.currentScreen;
		return (MainTabNew) s.VecTabScreen.elementAt(s.selectTab);
	}

	/** Opens the tabs with the HUD's menu button: the inventory tab shows. */
	static TabShopNew openInventory() throws InterruptedException {
		tap(20, 55);
		until(() -> GameCanvas.currentScreen == GameCanvas.AllInfo);
		return (TabShopNew) current();
	}

	/** Taps tab k of the strip. */
	static MainTabNew tab(int k) {
		tap(128, 82 + 26 * k);
		return current();
	}

	/** Taps inventory (or chest, shop, keeper) cell i; its commands come a few ticks later. */
	static void cell(int i) {
		tap(172 + i % 7 * 26, 112 + i / 7 * 26);
		run(8 * TemCanvas.TICK_MS);
	}

	/** Taps equipment slot i of the page. */
	static void slot(int i) {
		tap(185 + i % 6 * 26, 236 + i / 6 * 26);
		run(8 * TemCanvas.TICK_MS);
	}

	/** Presses the tab's command with this caption (the buttons beside the selected cell). */
	static void command(MainTabNew tab, String caption) throws Exception {
		mVector cmds = (mVector) field(tab, "vecListCmd");
		for (int i = 0; cmds != null && i < cmds.size(); i++) {
			iCommand c = (iCommand) cmds.elementAt(i);
			if (c.caption.equals(caption)) {
				press(c);
				run(2 * TemCanvas.TICK_MS);
				return;
			}
		}
		String all = "";
		for (int i = 0; cmds != null && i < cmds.size(); i++) {
			all += ((iCommand) cmds.elementAt(i)).caption + "|";
		}
		fail("no command " + caption + " in " + all + " " + tab.typeTab + " " + field(tab, "idSelect"));
	}

	static Item inven(int i) {
		return (Item) Item.VecInvetoryPlayer.elementAt(i);
	}

	/** Where the item of that name is in v (-1 none). */
	static int index(mVector v, String name) {
		for (int i = 0; i < v.size(); i++) {
			if (name.equals(((Item) v.elementAt(i)).itemName)) {
				return i;
			}
		}
		return -1;
	}

	static Item find(mVector v, String name) {
		int i = index(v, name);
		return i < 0 ? null : (Item) v.elementAt(i);
	}

	static int count(int potion) {
		Item it = Item.getItemInventory(4, (short) potion);
		return it == null ? 0 : it.numPotion;
	}

	/**
	 * Walks to the tile, talks to NPC id and taps its row once the talk is typed out (a row
	 * closes the menu only then): its screen shows beside the inventory.
	 */
	static void npcRow(int col, int row, int id, String caption) throws InterruptedException {
		walkTo(col, row);
		talkTo(id);
		until(() -> GameCanvas.menu2.runText.checkDlgStep());
		tapMenu(caption);
		until(() -> GameCanvas.currentScreen == GameCanvas.shopNpc && !GameCanvas.menu2.isShowMenu);
	}

	static void pressLeft() {
		press(((MsgDialog) GameCanvas.currentDialog).left);
	}

	@Test
	public void inventoryShowsItemsDetailsAndDeletesAfterAsking() throws Exception {
		TabShopNew inv = openInventory();
		String[] names = { Maps.POTIONS[0].name, Maps.POTIONS[1].name, "Armadura", "Botas", "Ovo de mascote" };
		assertEquals(names.length, Item.VecInvetoryPlayer.size());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], inven(i).itemName);
		}
		assertEquals(5, inven(POTION0).numPotion);
		assertEquals(5, inven(POTION1).numPotion);
		shot();
		cell(ARMOUR);
		until(() -> "Armadura".equals(inv.name) && inv.mContent != null);
		assertArrayEquals(new String[] { "Vida: 20", "Defesa: 8" }, inv.mContent);
		command(inv, T.vucbo);
		assertEquals(T.hoiDelItem + "Armadura?", dialogText());
		pressLeft();
		until(() -> find(Item.VecInvetoryPlayer, "Armadura") == null);
		assertEquals(4, Item.VecInvetoryPlayer.size());
	}

	@Test
	public void potionIsUsedAndPutOnAHotKey() throws Exception {
		GameScreen.player.hp = GameScreen.player.maxHp / 2;
		TabShopNew inv = openInventory();
		cell(POTION0);
		command(inv, T.use);
		until(() -> count(0) == 4);
		assertEquals(5, count(1));
		cell(POTION1);
		command(inv, T.setKey);
		assertTrue(GameCanvas.menu2.isShowMenu);
		assertEquals(5, GameCanvas.menu2.menuItems.size());
		tapMenu(T.oso + "1");
		run(300);
		HotKey h = Player.mhotkey[Player.levelTab][0];
		assertEquals(HotKey.POTION, h.type);
		assertEquals(1, h.id);
	}

	@Test
	public void armourIsWornChangesTheLookAndComesOff() throws Exception {
		int body = GameScreen.player.body;
		TabShopNew inv = openInventory();
		cell(ARMOUR);
		command(inv, T.use);
		until(() -> Item.VecEquipPlayer.get("1") != null);
		assertEquals("Armadura", ((Item) Item.VecEquipPlayer.get("1")).itemName);
		assertNull(find(Item.VecInvetoryPlayer, "Armadura"));
		assertEquals(4 + chara.clazz, GameScreen.player.body);
		MainTabNew equip = tab(1);
		assertTrue(equip instanceof TabMySeftNew);
		shot();
		slot(1);
		command(equip, T.layra);
		until(() -> Item.VecEquipPlayer.get("1") == null);
		assertNotNull(find(Item.VecInvetoryPlayer, "Armadura"));
		assertEquals(body, GameScreen.player.body);
	}

	@Test
	public void equipmentTabPagesInfoAndChangeOnlyWhatFits() throws Exception {
		openInventory();
		MainTabNew equip = tab(1);
		slot(1);
		command(equip, T.chuyensang);
		assertTrue(GameCanvas.menu2.isShowMenu);
		assertEquals(1, GameCanvas.menu2.menuItems.size());
		tapMenu("Armadura");
		until(() -> Item.VecEquipPlayer.get("1") != null);
		until(() -> "Armadura".equals(equip.name) && equip.mContent != null);
		assertArrayEquals(new String[] { "Vida: 20", "Defesa: 8" }, equip.mContent);
		slot(2);
		command(equip, T.chuyensang);
		assertEquals(T.khongcovatphanphuhop, dialogText());
		closeDialog();
		tap(202, 211); // the second page
		assertEquals((int) TabMySeftNew.maxSize, field(equip, "indexTab"));
		tap(202, 211);
		assertEquals(0, field(equip, "indexTab"));
	}

	static void closeDialog() {
		AccountTest.closeDialog();
		run(TemCanvas.TICK_MS);
	}

	@Test
	public void shopSellsPotionsRefusesWithoutCoinAndBuysBack() throws Exception {
		npcRow(13, 9, 1, GameScreen.findObjByteCat((short) 1, (byte) 2).nameGiaotiep); // below the merchant (tile 13,7)
		MainTabNew shop = current();
		cell(0);
		command(shop, T.buy + " 10");
		key(5); // the first row: yes
		until(() -> GameScreen.player.coin == 0);
		until(() -> count(0) == 15);
		// the potions' 16 left the other categories alone
		assertNotNull(find(Item.VecInvetoryPlayer, "Armadura"));
		cell(0);
		command(shop, T.buy + " 1");
		until(() -> dialogText() != null);
		assertTrue(dialogText(), dialogText().startsWith("Ouro insuficiente"));
		closeDialog();
		assertEquals(15, count(0));
		MainTabNew inv = tab(1);
		cell(index(Item.VecInvetoryPlayer, "Armadura"));
		command(inv, T.sell);
		assertEquals(T.hoisell + "Armadura? " + T.voigia + "3 " + T.coin + ".", dialogText());
		pressLeft();
		until(() -> GameScreen.player.coin == 3);
		assertNull(find(Item.VecInvetoryPlayer, "Armadura"));
	}

	@Test
	public void chestTakesItemsInAndGivesThemBack() throws Exception {
		npcRow(19, 9, 6, "Bau"); // below the keeper (tile 19,7)
		MainTabNew inv = current();
		cell(ARMOUR);
		command(inv, T.catvao);
		until(() -> find(Item.VecChestPlayer, "Armadura") != null);
		assertNull(find(Item.VecInvetoryPlayer, "Armadura"));
		cell(POTION0);
		command(inv, T.catvao);
		BraviVik.InputDialog d = (BraviVik.InputDialog) GameCanvas.currentDialog;
		d.tfInput.setText("2");
		press(d.left);
		until(() -> count(0) == 3);
		assertEquals(2, ((Item) find(Item.VecChestPlayer, Maps.POTIONS[0].name)).numPotion);
		MainTabNew chest = tab(1);
		cell(index(Item.VecChestPlayer, "Armadura"));
		command(chest, T.layra);
		until(() -> find(Item.VecInvetoryPlayer, "Armadura") != null);
		assertNull(find(Item.VecChestPlayer, "Armadura"));
	}

	@Test
	public void petHatchesIsFedWornAndGoesBack() throws Exception {
		npcRow(19, 9, 6, "Mascotes");
		MainTabNew inv = current();
		cell(EGG);

		command(inv, T.aptrung);
		until(() -> Item.VecPetContainer.size() == 1);
		assertNull(find(Item.VecInvetoryPlayer, "Ovo de mascote"));
		MainTabNew keeper = tab(1);
		cell(0);
		until(() -> "Filhote".equals(keeper.name));
		command(keeper, T.choan);
		PetItem pet = MsgDialog.pet;
		assertEquals("Filhote", pet.itemName);
		assertSame(GameCanvas.foodPet, GameCanvas.currentScreen);
		assertNotNull(dialogText());
		MainTabNew food = current();
		closeDialog();
		cell(POTION0);
		command(food, T.choan);
		until(() -> MsgDialog.pet.growpoint == 10);
		assertEquals(4, count(0));
	}
}
