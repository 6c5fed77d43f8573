package GameScreen;

import static GameScreen.AccountTest.until;
import static GameScreen.WorldMenusTest.field;
import static GameScreen.WorldMenusTest.talkTo;
import static GameScreen.WorldMenusTest.tapMenu;
import static GameScreen.WorldMenusTest.walkTo;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

import BraviVik.InputDialog;
import BraviVik.MainTabNew;
import BraviVik.MsgDialog;
import BraviVik.TabMySeftNew;
import BraviVik.TabShopNew;
import BraviVik.iCommand;
import CLib.mVector;
import GameObjects.Item;
import GameObjects.MainInfoItem;
import GameObjects.Player;
import Main.GameCanvas;
import Model.T;
import Skill.HotKey;
import com.Junior.KnightAgePrivate.TemCanvas;
import net.Message;
import standin.Maps;

/**
 * The item jobs through the real client against the stand-in: the inventory (details, delete),
 * potions and their hot keys, wearing and taking off, the equipment tab, the NPC shop, the chest
 * and the pets; and the rules they rest on (an inventory message replaces only its categories,
 * potion hot keys follow their stack, tooltip lines). Knight01 starts with 5 of each potion, an
 * armour of its class, boots, a pet egg, wings, three materials, a stall licence and 100 coin.
 */
public class ItemsTest extends InGame {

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

	/** Taps the inventory cell of the item of that name (as the opened tab sorted them). */
	static void cell(String name) {
		cell(index(Item.VecInvetoryPlayer, name));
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
		fail("no command " + caption);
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

	static void closeDialog() {
		AccountTest.closeDialog();
		run(TemCanvas.TICK_MS);
	}

	static void pressLeft() {
		press(((MsgDialog) GameCanvas.currentDialog).left);
	}

	@Test
	public void inventoryShowsItemsDetailsAndDeletesAfterAsking() throws Exception {
		TabShopNew inv = openInventory();
		assertEquals(10, Item.VecInvetoryPlayer.size());
		for (String name : new String[] { "Armadura", "Botas", "Ovo de mascote", "Asas", "Licenca de banca" }) {
			assertNotNull(name, find(Item.VecInvetoryPlayer, name));
		}
		assertEquals(5, count(0));
		assertEquals(5, count(1));
		Item gem = Item.getItemInventory(7, (short) 2); // no paint since the inventory came
		cell(Item.VecInvetoryPlayer.v.indexOf(gem));
		until(() -> "Gema".equals(inv.name) && inv.mContent != null);
		assertArrayEquals(new String[] { "Engastada em equipamentos." }, inv.mContent);
		shot();
		cell("Armadura");
		until(() -> "Armadura".equals(inv.name) && inv.mContent != null);
		assertArrayEquals(new String[] { "Vida: 20", "Defesa: 8" }, inv.mContent);
		command(inv, T.vucbo);
		assertEquals(T.hoiDelItem + "Armadura?", dialogText());
		pressLeft();
		until(() -> find(Item.VecInvetoryPlayer, "Armadura") == null);
		assertEquals(9, Item.VecInvetoryPlayer.size());
	}

	@Test
	public void potionIsUsedAndPutOnAHotKey() throws Exception {
		GameScreen.player.hp = GameScreen.player.maxHp / 2;
		TabShopNew inv = openInventory();
		cell(Maps.POTIONS[0].name);
		command(inv, T.use);
		until(() -> count(0) == 4);
		assertEquals(5, count(1));
		cell(Maps.POTIONS[1].name);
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
		cell("Armadura");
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

	@Test
	public void shopSellsPotionsRefusesWithoutCoinAndBuysArmour() throws Exception {
		npcRow(13, 9, 1, GameScreen.findObjByteCat((short) 1, (byte) 2).nameGiaotiep); // below the merchant (tile 13,7)
		MainTabNew shop = current();
		cell(0);
		command(shop, T.muaNhieu); // a count past a short is refused, not cut to another
		InputDialog d = (InputDialog) GameCanvas.currentDialog;
		d.tfInput.setText("70000");
		press(d.left);
		assertEquals(T.nhapsai, dialogText());
		closeDialog();
		cell(0);
		command(shop, T.buy + " 10");
		tap(GameCanvas.hw, (int) field(GameCanvas.currentDialog, "yList") + 8); // the first row: yes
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
		cell("Armadura");
		command(inv, T.catvao);
		until(() -> find(Item.VecChestPlayer, "Armadura") != null);
		assertNull(find(Item.VecInvetoryPlayer, "Armadura"));
		cell(Maps.POTIONS[0].name);
		command(inv, T.catvao);
		InputDialog d = (InputDialog) GameCanvas.currentDialog;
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
		cell("Ovo de mascote");
		command(inv, T.aptrung);
		until(() -> Item.VecPetContainer.size() == 1);
		assertNull(find(Item.VecInvetoryPlayer, "Ovo de mascote"));
		MainTabNew keeper = tab(1);
		cell(0);
		until(() -> "Filhote".equals(keeper.name));
		command(keeper, T.choan); // the pet's details and the food tab
		assertEquals("Filhote", MsgDialog.pet.itemName);
		assertTrue(dialogText(), dialogText().contains(T.choan + ": 0/100"));
		assertSame(GameCanvas.foodPet, GameCanvas.currentScreen);
		MainTabNew food = current();
		closeDialog();
		cell(Maps.POTIONS[0].name);
		command(food, T.choan);
		until(() -> MsgDialog.pet.growpoint == 10);
		assertEquals(4, count(0));
		tap(GameCanvas.w - 20, 17); // close: back to the keeper
		assertSame(GameCanvas.shopNpc, GameCanvas.currentScreen);
		cell(0);
		command(current(), T.use);
		until(() -> Item.VecEquipPlayer.get("5") != null);
		assertEquals("Filhote", ((Item) Item.VecEquipPlayer.get("5")).itemName);
		assertEquals(0, Item.VecPetContainer.size());
		tap(GameCanvas.w - 20, 17);
		until(() -> GameCanvas.currentScreen == GameCanvas.game);
		openInventory();
		MainTabNew equip = tab(1);
		slot(5);
		command(equip, T.layra);
		until(() -> Item.VecEquipPlayer.get("5") == null);
		tap(GameCanvas.w - 20, 17);
		npcRow(19, 9, 6, "Mascotes"); // the keeper holds it again
		assertEquals("Filhote", ((Item) Item.VecPetContainer.elementAt(0)).itemName);
	}

	/**
	 * Hands the client an inventory message (16) as the network would, room 42: per category its
	 * number first ({ 4 }), then its rows of id and count.
	 */
	static void inventory(int[][]... cats) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream w = new DataOutputStream(b);
		w.writeByte(cats.length);
		for (int[][] cat : cats) {
			w.writeByte(cat[0][0]);
			w.writeShort(cat.length - 1);
			for (int i = 1; i < cat.length; i++) {
				w.writeShort(cat[i][0]);
				w.writeShort(cat[i][1]);
			}
		}
		w.writeShort(42);
		GameCanvas.readMessenge.charInventory(new Message((byte) 16, b.toByteArray()));
	}

	@Test
	public void inventoryRefreshReplacesOnlyTheCategoriesSent() throws Exception {
		// potions: only 2 of potion 0 now; quest items: 3 of quest item 1
		inventory(new int[][] { { 4 }, { 0, 2 } }, new int[][] { { 5 }, { 1, 3 } });
		assertEquals(2, count(0));
		assertEquals(0, count(1));
		for (String name : new String[] { "Armadura", "Botas", "Ovo de mascote", "Asas" }) {
			assertEquals(3, find(Item.VecInvetoryPlayer, name).ItemCatagory);
		}
		assertNull(find(Item.VecInvetoryPlayer, "Licenca de banca"));
		assertEquals(20, Item.getItemInventory(7, (short) 0).numPotion); // the materials stay
		Item quest = find(Item.VecInvetoryPlayer, "Dente de lobo");
		assertEquals(5, quest.ItemCatagory);
		assertEquals(3, quest.numPotion);
		assertEquals(9, Item.VecInvetoryPlayer.size());
	}

	@Test
	public void potionHotKeyUsesItsStackAndRefillsWhenPotionsReturn() throws Exception {
		// on entry the potions went on the empty potion keys: 4 life, 3 mana
		HotKey life = Player.mhotkey[Player.levelTab][4];
		assertEquals(HotKey.POTION, life.type);
		assertEquals(0, life.id);
		assertEquals(HotKey.POTION, Player.mhotkey[Player.levelTab][3].type);
		assertEquals(1, Player.mhotkey[Player.levelTab][3].id);
		GameScreen.player.hp = GameScreen.player.maxHp / 2;
		int[] button = PaintInfoGameScreen.mPosKill[3]; // the ring button of key 4
		if (PaintInfoGameScreen.hShowInGame > 0) { // the ring slid away after 2 s untouched: a touch brings it back
			tap(button[0], button[1]);
			until(() -> PaintInfoGameScreen.hShowInGame == 0);
		}
		tap(button[0], button[1]);
		until(() -> count(0) == 4);
		// the life potions run out: the HUD empties their key
		inventory(new int[][] { { 4 }, { 1, 5 } });
		shot();
		assertEquals(HotKey.NULL, Player.mhotkey[Player.levelTab][4].type);
		// they come back (as bought): on the empty key again
		inventory(new int[][] { { 4 }, { 0, 3 }, { 1, 5 } });
		HotKey again = Player.mhotkey[Player.levelTab][4];
		assertEquals(HotKey.POTION, again.type);
		assertEquals(0, again.id);
		assertEquals(3, Item.getItemInventory(4, (short) again.id).numPotion);
	}

	@Test
	public void tooltipLinesComeFromTheStatTables() throws Exception {
		Item armour = find(Item.VecInvetoryPlayer, "Armadura");
		MainInfoItem crit = new MainInfoItem(), defence = new MainInfoItem();
		crit.id = 13; // a stat kept in hundredths of %
		crit.value = 1250;
		defence.id = 24;
		defence.value = 8;
		armour.mInfo = new MainInfoItem[] { crit, defence };
		armour.setContentItem();
		assertArrayEquals(new String[] { "Critico: 12.5%", "Defesa: 8" }, armour.mcontent);
		assertArrayEquals(new int[] { Item.colorInfoItem[13], Item.colorInfoItem[24] }, armour.mColor);
		assertArrayEquals(new String[] { T.LVyeucau + 1, T.mClass[chara.clazz] }, armour.mPlusContent);
		Item potion = Item.getItemInventory(4, (short) 0);
		// a potion: its template's text, then its price
		assertArrayEquals(new String[] { Maps.POTIONS[0].text }, potion.mcontent);
		assertArrayEquals(new String[] { T.price + ": " + Maps.POTIONS[0].price + " " + T.coin }, potion.mPlusContent);
	}
}
