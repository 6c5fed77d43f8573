package GameScreen;

import static GameScreen.AccountTest.until;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.Test;

import BraviVik.MainList;
import BraviVik.MainTabNew;
import BraviVik.MsgDialog;
import BraviVik.RunWord;
import BraviVik.TabConfig;
import BraviVik.TabShopNew;
import BraviVik.iCommand;
import CLib.mSound;
import CLib.mVector;
import GameObjects.MainEvent;
import GameObjects.MainObject;
import GameObjects.Pet;
import IxmeNia.LoadMap;
import IxmeNia.MiniMapFull_Screen;
import Main.GameCanvas;
import Model.Menu2;
import Model.T;
import android.graphics.Bitmap;
import play.Peer;
import standin.Accounts;
import standin.Maps;

/**
 * The world's menus through the real client against the stand-in: NPC talk and shop, the event
 * list, the settings tab (area change, dismount, its switches), the boat and the stable. The
 * character starts in the village (map 0) on tile 16,14.
 */
public class WorldMenusTest extends InGame {

	/** The colours of the stand-in's mount and pet images. */
	static final int MOUNT = 0xFFC09060, PET = 0xFF40B0A0;

	/** Taps a point of the map (world pixels). */
	static void tapMap(int x, int y) {
		tap(x - GameScreen.cameraMain.xCam, y - GameScreen.cameraMain.yCam);
	}

	/** Taps the centre of a tile and waits until the player stands there. */
	static void walkTo(int col, int row) throws InterruptedException {
		int x = col * LoadMap.wTile + LoadMap.wTile / 2, y = row * LoadMap.wTile + LoadMap.wTile / 2;
		tapMap(x, y);
		until(() -> GameScreen.player.x == x && GameScreen.player.y == y);
	}

	/** Taps an NPC near the player: it gets the focus and its menu opens. */
	static MainObject talkTo(int id) throws InterruptedException {
		MainObject n = GameScreen.findObjByteCat((short) id, (byte) 2);
		// again while the camera still eases after the walk (the tap missed the NPC)
		for (int i = 0; i < 5 && !GameCanvas.menu2.isShowMenu; i++) {
			tapMap(n.x, n.y - 10);
			run(300);
		}
		until(() -> GameCanvas.menu2.isShowMenu);
		assertSame(n, GameScreen.ObjFocus);
		return n;
	}

	/** Taps the open menu's command with this caption: a placed button, or a row of the list. */
	static void tapMenu(String caption) {
		Menu2 m = GameCanvas.menu2;
		for (int i = 0; i < m.menuItems.size(); i++) {
			iCommand c = (iCommand) m.menuItems.elementAt(i);
			if (c.caption.equals(caption)) {
				if (c.isPosCmd()) {
					press(c);
				} else {
					tap(m.menuX + m.w / 2, m.menuY + i * m.menuW + m.menuW / 2);
				}
				return;
			}
		}
		fail("no menu row " + caption);
	}

	/** A field a screen keeps to itself (the settings tab's rows and list). */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Opens the tabs with the HUD's menu button and taps the settings tab (the last one). */
	static TabConfig openSettings() {
		int[] p = PaintInfoGameScreen.mPosOther[0];
		tap(p[0] + PaintInfoGameScreen.mSizeImgOther[0][0] / 2, p[1] + PaintInfoGameScreen.mSizeImgOther[0][1] / 2);
		assertSame(GameCanvas.AllInfo, GameCanvas.currentScreen);
		MainTabNew t = MainTabNew.gI();
		int n = GameCanvas.AllInfo.VecTabScreen.size();
		tap(t.xTab + MainTabNew.wOne5 + MainTabNew.wOneItem / 2, t.yTab + GameCanvas.h / 5 + (n - 1) * MainTabNew.wOneItem
				+ MainTabNew.wOneItem / 2);
		return (TabConfig) GameCanvas.AllInfo.VecTabScreen.elementAt(GameCanvas.AllInfo.selectTab);
	}

	/**
	 * The caption of the settings row that starts with this text (the rows the tab shows), after
	 * tapping it; the list is dragged first when the row is out of view.
	 */
	static String tapRow(TabConfig tab, String start) throws Exception {
		mVector rows = (mVector) field(tab, "vecCmd");
		MainList list = (MainList) field(tab, "list");
		for (int i = 0; i < rows.size(); i++) {
			String caption = ((iCommand) rows.elementAt(i)).caption;
			if (caption.startsWith(start)) {
				int x = list.x + list.maxW / 2;
				if ((i + 1) * list.itemH - list.cmx > list.maxH) {
					drag(x, list.y + list.maxH - 5, x, list.y + 5);
					run(1000); // the list settles
				}
				tap(x, list.y + i * list.itemH + list.itemH / 2 - list.cmx);
				run(300); // a tapped row runs a few ticks later
				return caption;
			}
		}
		fail("no settings row " + start);
		return null;
	}

	@Test
	public void npcTalkTypesOutAndItsShopOpens() throws Exception {
		walkTo(13, 9); // below the merchant (tile 13,7)
		MainObject merchant = talkTo(1);
		RunWord text = GameCanvas.menu2.runText;
		assertEquals("Bem-vindo! Tenho pocoes para a viagem.", String.join(" ", text.dlgChainInfo[0]));
		int typed = text.nChar;
		run(200);
		assertTrue(text.nChar > typed && !text.checkDlgStep());
		until(() -> text.checkDlgStep());
		shot(); // the talk box with its avatar, name and text
		tapMenu(merchant.nameGiaotiep);
		until(() -> GameCanvas.currentScreen == GameCanvas.shopNpc);
		TabShopNew shop = (TabShopNew) GameCanvas.shopNpc.VecTabScreen.elementAt(GameCanvas.shopNpc.selectTab);
		assertEquals("Mercador", shop.nameTab);
		assertEquals(MainTabNew.SHOP, shop.typeTab);
		shot();
	}

	/** Presses key i: the trace of an exception the game loop caught meanwhile, or "". */
	static String keyTrace(int i) {
		PrintStream err = System.err;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setErr(new PrintStream(b, true));
		try {
			key(i);
		} finally {
			System.setErr(err);
		}
		return b.toString().contains("Exception") ? b.toString() : "";
	}

	@Test
	public void eventListOpensTheAnswerDialog() throws Exception {
		// a party invitation as the reader of the invitation puts it
		MainEvent e = new MainEvent(7, MainEvent.PARTY, "Peer0002", T.moiParty);
		EventScreen.vecEventShow.addElement(e);
		until(() -> PaintInfoGameScreen.numMess == 1);
		shot(); // the banner and the count on the HUD
		tap(PaintInfoGameScreen.xMess + 8, PaintInfoGameScreen.yMess + 10);
		EventScreen list = GameCanvas.mevent;
		assertSame(list, GameCanvas.currentScreen);
		assertEquals("", keyTrace(5)); // no row chosen yet (touch): nothing runs
		assertNull(GameCanvas.currentDialog);
		tap(list.x + list.w / 2, list.y + list.hItem / 2);
		until(() -> GameCanvas.currentDialog != null);
		assertEquals("Peer0002" + T.loimoiParty, dialogText());
		shot();
		key(5); // the first row: accept
		assertTrue(e.isRemove);
		assertNull(GameCanvas.currentDialog);
		run(100);
		assertEquals(0, PaintInfoGameScreen.numMess);
		shot(); // the empty list
		assertEquals("", keyTrace(5));
		assertSame(list, GameCanvas.currentScreen);
		EventScreen.vecEventShow.removeAllElements();
	}

	@Test
	public void changeAreaFromTheSettingsTab() throws Exception {
		TabConfig tab = openSettings();
		tapRow(tab, T.changeArea);
		until(() -> GameCanvas.menu2.isShowMenu);
		tapMenu(T.khuvuc + " 2 (0)");
		until(() -> LoadMap.area == 1 && GameCanvas.currentScreen == GameCanvas.game);
		assertEquals(" 2", LoadMap.getAreaPaint());
		assertEquals(0, GameCanvas.loadmap.idMap);
		assertEquals(16 * 24 + 12, GameScreen.player.x);
	}

	@Test
	public void boatmanVoyageEndsAtThePort() throws Exception {
		walkTo(9, 19); // beside the boatman (tile 7,19)
		talkTo(2);
		until(() -> GameCanvas.menu2.runText.checkDlgStep());
		tapMenu("Viajar");
		until(() -> GameCanvas.currentScreen == ShipScr.gI());
		shot();
		assertEquals(T.speedUp, ShipScr.gI().center.caption);
		tap(GameCanvas.hw, GameCanvas.h - GameCanvas.hCommand / 2); // the centre soft button: the server grants it
		until(() -> ShipScr.gI().isSpeed);
		ShipScr.gI().speed = GameCanvas.w - 20; // the ship nears the far side
		until(() -> GameCanvas.currentScreen == GameCanvas.game && GameCanvas.loadmap.idMap == 2);
		Maps.MapDef port = Maps.MAPS[2];
		assertEquals(port.startCol * 24 + 12, GameScreen.player.x);
		assertEquals(port.startRow * 24 + 12, GameScreen.player.y);
		tap(GameCanvas.w - 10, 10); // the port's full minimap: it grows on one axis only, then back closes it
		assertTrue(GameCanvas.currentScreen instanceof MiniMapFull_Screen);
		run(2000);
		tap(GameCanvas.hw, GameCanvas.hh);
		until(() -> GameCanvas.currentScreen == GameCanvas.game);
	}

	@Test
	public void mountAtTheStableAndDismountFromSettings() throws Exception {
		walkTo(20, 15); // beside the stable (tile 22,15)
		talkTo(3);
		until(() -> GameCanvas.menu2.runText.checkDlgStep());
		tapMenu("Montar");
		until(() -> GameScreen.player.typeMount == 0);
		MainObject p = GameScreen.player;
		until(() -> FightMoreTest.colorAt(shot(), p.x - 20, p.y - 4) == MOUNT); // the mount beside the feet
		TabConfig tab = openSettings();
		tapRow(tab, T.textXuongNgua);
		assertEquals(T.textHoiXuongNgua, dialogText());
		press(((MsgDialog) GameCanvas.currentDialog).left);
		until(() -> GameScreen.player.typeMount == -1);
		GameCanvas.game.Show();
		assertNotEquals(MOUNT, FightMoreTest.colorAt(shot(), p.x - 20, p.y - 4));
	}

	@Test
	public void settingsTabSwitchesWhatItsRowsName() throws Exception {
		TabConfig tab = openSettings();
		assertEquals("", keyTrace(5)); // no row chosen yet (touch): nothing runs
		for (int i = 0; i < 2; i++) { // each switch off, then back on
			boolean music = mSound.isMusic, sound = mSound.isSound, low = GameCanvas.lowGraphic,
					hide = GameScreen.isHidePlayer, info = PaintInfoGameScreen.isShowInfoAuto,
					keypad = PaintInfoGameScreen.isLevelPoint;
			tapRow(tab, T.mVolume[0]);
			assertEquals(!music, mSound.isMusic);
			tapRow(tab, T.mVolume[1]);
			assertEquals(!sound, mSound.isSound);
			tapRow(tab, T.cauhinhthap);
			assertEquals(!low, GameCanvas.lowGraphic);
			if (!low) { // the tab paints whole in plain colours: its side panel too
				assertEquals(0x4b4339, WorldTest.pixel(shot(), MainTabNew.xlongwidth + 4, MainTabNew.ylongwidth + 4));
			}
			tapRow(tab, hide ? T.hiennguoichoi : T.annguoichoi);
			press(((MsgDialog) GameCanvas.currentDialog).left);
			assertEquals(!hide, GameScreen.isHidePlayer);
			tapRow(tab, info ? T.on : T.off);
			assertEquals(!info, PaintInfoGameScreen.isShowInfoAuto);
			String row = tapRow(tab, T.touch + "/");
			assertEquals(!keypad, PaintInfoGameScreen.isLevelPoint);
			assertEquals(T.touch + "/" + T.keypad + ": " + (keypad ? T.keypad : T.touch), row);
		}
		tapRow(tab, T.help);
		assertEquals(T.strhelp, dialogText());
	}

	Peer peer;

	/** Peer0002 (an archer, with its class's pet) enters dx pixels right of the player: peer. */
	MainObject enterPeer(int dx) throws Exception {
		server.addAccount("0922222222", "pw");
		Accounts.Account a = server.store.login("0922222222", "pw");
		server.store.createChar(a, (byte) 2, "Peer0002", (byte) 0, (byte) 8, (byte) 0);
		Accounts.Chara c = a.chars.get(0);
		c.x += dx;
		peer = new Peer(server.port);
		peer.enter("0922222222", "pw", c.id);
		peer.send(55, w -> { // the record the client asks last: then the map
			w.writeByte(1);
			w.writeByte(1);
			w.writeShort(0);
		});
		until(() -> GameScreen.findObjByteCat((short) c.id, (byte) 0) != null);
		return GameScreen.findObjByteCat((short) c.id, (byte) 0);
	}

	/** Pixels of the pet's image about the feet of o's pet. */
	static int petPixels(MainObject o) {
		Pet pet = Pet.getPet(o);
		Bitmap b = shot();
		int n = 0;
		for (int x = pet.x - 12; x <= pet.x + 12; x++) {
			for (int y = pet.y - 30; y < pet.y; y++) {
				n += FightMoreTest.colorAt(b, x, y) == PET ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void hidingPlayersHidesTheirPetsToo() throws Exception {
		MainObject o = enterPeer(144); // six tiles right: away from the own pet
		until(() -> Pet.getPet(o) != null && petPixels(o) > 0);
		tapRow(openSettings(), T.annguoichoi);
		press(((MsgDialog) GameCanvas.currentDialog).left);
		GameCanvas.game.Show();
		assertEquals(0, petPixels(o));
		GameScreen.isHidePlayer = false;
		peer.close();
	}

	@Test
	public void aFocusedPlayerWhoLeavesTakesTheFocusAlong() throws Exception {
		MainObject o = enterPeer(48); // two tiles right of the player
		tapMap(o.x, o.y - 10);
		assertSame(o, GameScreen.ObjFocus);
		peer.close();
		until(() -> GameScreen.ObjFocus == null);
		assertTrue(GameScreen.Vecplayers.v.indexOf(o) < 0);
		shot();
	}
}
