package GameScreen;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import BraviVik.iCommand;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;
import GameObjects.MainObject;
import GameObjects.Player;
import IxmeNia.LoadMap;
import IxmeNia.MiniMap;
import IxmeNia.MiniMapFull_Screen;
import Main.GameCanvas;
import Model.Menu2;
import Model.T;
import play.Peer;
import standin.Accounts;

import com.Junior.KnightAgePrivate.TemCanvas;

/**
 * The world jobs through the real client against the stand-in (in-process): entering the map,
 * walking, another player, exits and the minimap. The stand-in's village (map 0) has the
 * character start on tile 16,14, blocks on rows 9-10 (columns 8-10) and an exit on tile 31,12
 * to the field (map 1).
 */
public class WorldTest extends InGame {

	static final int TILE = LoadMap.wTile;
	/** Outer colour of the minimap frames. */
	static final int FRAME = 0x742812;

	static int centre(int tile) {
		return tile * TILE + TILE / 2;
	}

	/** A walk ends within a few pixels of the last tile's centre. */
	static boolean onTile(MainObject o, int col, int row) {
		return o.x / TILE == col && o.y / TILE == row && o.posTransRoad == null;
	}

	/** Taps the map on a tile (game units on screen, from the camera). */
	static void tapTile(int col, int row) {
		tap(centre(col) - GameScreen.cameraMain.xCam, centre(row) - GameScreen.cameraMain.yCam);
	}

	/** The colour a frame shows at game point (x, y). */
	static int pixel(Bitmap b, int x, int y) {
		return b.getPixel(x * mGraphics.zoomLevel, y * mGraphics.zoomLevel) & 0xffffff;
	}

	static List<String> names(int typeObject) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < GameScreen.Vecplayers.size(); i++) {
			MainObject o = (MainObject) GameScreen.Vecplayers.elementAt(i);
			if (o.typeObject == typeObject) {
				l.add(o.name);
			}
		}
		return l;
	}

	@Test
	public void firstEntryShowsTheLoadingScreenTheStoryThenTheMap() throws Exception {
		// a first entry: another account's new character (no saved help record), from the login
		// screen of a new start
		server.addAccount("0922222222", "pw");
		Accounts.Account a = server.store.login("0922222222", "pw");
		server.store.createChar(a, (byte) 2, "Novice01", (byte) 1, (byte) 9, (byte) 1);
		PaintInfoGameScreen.namemap = ""; // as on a fresh start
		login();
		AccountTest.logIn("0922222222", "pw");
		// the select screen draws the character from its parts: its slot changes when it is gone
		SelectCharScreen s = GameCanvas.selectChar;
		Bitmap with = shot();
		mVector chars = SelectCharScreen.VecSelectChar;
		SelectCharScreen.VecSelectChar = new mVector();
		Bitmap without = shot();
		SelectCharScreen.VecSelectChar = chars;
		int changed = 0;
		for (int x = s.mShadow[0][0] - 10; x <= s.mShadow[0][0] + 10; x++) {
			for (int y = s.mShadow[0][1] - 30; y < s.mShadow[0][1]; y++) {
				changed += pixel(with, x, y) != pixel(without, x, y) ? 1 : 0;
			}
		}
		assertTrue("pixels of the character: " + changed, changed > 100);

		AccountTest.tapSlot(0);
		AccountTest.until(() -> GameCanvas.currentScreen == GameCanvas.load && T.pleaseWait.equals(dialogText()));
		AccountTest.until(() -> GameCanvas.currentScreen == GameCanvas.story);
		assertNull(GameCanvas.currentDialog);
		press(GameCanvas.story.center); // skips to the game
		assertSame(GameCanvas.game, GameCanvas.currentScreen);
		assertEquals(0, GameCanvas.loadmap.idMap);
		assertEquals(32, GameCanvas.loadmap.mapW);
		Player p = GameScreen.player;
		assertEquals(Arrays.asList("Novice01"), names(0));
		assertEquals(centre(16), p.x);
		assertEquals(centre(14), p.y);
		List<String> npcs = names(2);
		assertEquals(8, npcs.size());
		assertTrue(npcs.containsAll(Arrays.asList("Mercador", "Barqueiro", "Estribeiro", "Guardiao", "Sorteador", "Anciao", "Mestre", "Arauto")));
		MapScr.gI().Show(); // the quest tab's map names the map
		assertEquals("Aldeia", ((String[]) FightTest.field(MapScr.gI(), "mLine"))[0]);
	}

	@Test
	public void walkWithThePadKeysAndATapTheServerLearnsWhere() throws Exception {
		Player p = GameScreen.player;
		int x = p.x, y = p.y;
		int px = PaintInfoGameScreen.xPointMove, py = PaintInfoGameScreen.yPointMove;
		drag(px, py - 20, px, py - 50); // the pad held upward
		assertTrue(p.y < y);
		assertEquals(x, p.x);
		key(6);
		key(6);
		assertTrue(p.x > x);

		tapTile(9, 12);
		AccountTest.until(() -> onTile(p, 9, 12));
		// straight up is blocked (rows 9-10): the path goes round
		tapTile(9, 8);
		AccountTest.until(() -> p.posTransRoad != null);
		short[] road = p.posTransRoad;
		assertEquals(8, road.length);
		for (short t : road) {
			assertNotEquals(1, GameCanvas.loadmap.getTile(centre(t >> 8), centre(t & 255)));
		}
		AccountTest.until(() -> onTile(p, 9, 8));
		AccountTest.until(() -> GameScreen.cameraMain.yCam == p.y - GameCanvas.hh);
		AccountTest.until(() -> chara.x == p.x && chara.y == p.y);
	}

	@Test
	public void anotherPlayerAppearsWalksAndTappingItShowsItsInfo() throws Exception {
		server.addAccount("0922222222", "pw");
		Accounts.Account a = server.store.login("0922222222", "pw");
		server.store.createChar(a, (byte) 2, "Other02", (byte) 1, (byte) 9, (byte) 1);
		Accounts.Chara c = a.chars.get(0);
		Peer peer = new Peer(server.port);
		peer.enter("0922222222", "pw", c.id);
		peer.send(55, w -> {
			w.writeByte(1);
			w.writeByte(1);
			w.writeShort(0);
		});
		AccountTest.until(() -> GameScreen.findObjByteCat((short) c.id, (byte) 0) != null);
		MainObject o = GameScreen.findObjByteCat((short) c.id, (byte) 0);
		assertEquals("Other02", o.name);
		peer.send(4, w -> {
			w.writeShort(centre(19));
			w.writeShort(centre(14));
		});
		AccountTest.until(() -> o.x == centre(19) && o.y == centre(14));

		tap(o.x - GameScreen.cameraMain.xCam, o.y - GameScreen.cameraMain.yCam - o.hOne / 4);
		assertSame(o, GameScreen.ObjFocus);
		press(GameScreen.gI().cmdGiaotiep); // the contact button over its head: a menu
		Menu2 m = GameCanvas.menu2;
		AccountTest.until(() -> m.isShowMenu && m.menuTemY == m.menuY);
		assertEquals("", WorldMenusTest.keyTrace(5)); // no row chosen yet (touch): the menu just closes
		assertFalse(m.isShowMenu);
		press(GameScreen.gI().cmdGiaotiep);
		AccountTest.until(() -> m.isShowMenu && m.menuTemY == m.menuY);
		int row = 0;
		while (!T.info.equals(((iCommand) m.menuItems.elementAt(row)).caption)) {
			row++;
		}
		tap(m.menuX + m.w / 2, m.menuY + row * m.menuW + m.menuW / 2);
		AccountTest.until(() -> GameCanvas.currentScreen instanceof Info_Other_Player);
		assertEquals("Other02", Info_Other_Player.showObject.name);
		peer.close();
	}

	@Test
	public void walkingOntoAnExitLoadsTheNextMap() throws Exception {
		Player p = GameScreen.player;
		long loading = GameCanvas.load.time;
		tapTile(29, 12);
		AccountTest.until(() -> onTile(p, 29, 12));
		assertTrue(GameScreen.vecStep.size() > 0); // footprints behind
		for (int i = 0; i < 10 && GameCanvas.loadmap.idMap == 0 && p.x < 31 * TILE; i++) {
			key(6);
		}
		AccountTest.until(() -> GameCanvas.loadmap.idMap == 1 && GameCanvas.currentScreen == GameCanvas.game);
		assertEquals(0, GameScreen.vecStep.size()); // they stay in the village
		assertNotEquals("the loading screen showed", loading, GameCanvas.load.time);
		assertEquals(centre(1), p.x);
		assertEquals(centre(10), p.y);
		assertEquals(Arrays.asList("Guarda"), names(2));
		assertEquals("Campo", PaintInfoGameScreen.namemap); // its name's banner
	}

	@Test
	public void minimapInTheHudOpensTheFullMinimapAndBackClosesIt() throws Exception {
		MiniMap mini = GameCanvas.minimap;
		AccountTest.until(() -> mini.maxX > 0);
		// the HUD minimap at the top right: its frame around a window of the map
		int left = GameCanvas.w - mini.maxX * MiniMap.wMini - 3;
		assertEquals(FRAME, pixel(shot(), left, 10));
		tap(GameCanvas.w - 10, 10);
		assertTrue(GameCanvas.currentScreen instanceof MiniMapFull_Screen);
		// it grows to the whole map
		int full = GameCanvas.w - GameCanvas.loadmap.mapW * MiniMap.wMini - 3;
		AccountTest.until(() -> pixel(shot(), full, 10) == FRAME);
		int markX = full + 3 + 20 * MiniMap.wMini, markY = 12 * MiniMap.wMini, before = pixel(shot(), markX, markY);
		mini.setPoint(20, 12, GameCanvas.loadmap.idMap); // where a tutorial step leads: its mark
		assertNotEquals(before, pixel(shot(), markX, markY));
		tap(GameCanvas.hw, GameCanvas.hh); // back
		AccountTest.until(() -> GameCanvas.currentScreen == GameCanvas.game);
		assertEquals(FRAME, pixel(shot(), left, 10));
	}

	@Test
	public void aTimedMapShowsItsCountdownOnTheScreen() throws Exception {
		PaintInfoGameScreen info = GameScreen.infoGame;
		info.setCountTimeHS(59, mSystem.currentTimeMillis(), 30); // as changeMap does for map 59
		run(TemCanvas.TICK_MS);
		Bitmap with = shot();
		PaintInfoGameScreen.isCountTime = false;
		Bitmap without = shot();
		int changed = 0;
		for (int x = 0; x < GameCanvas.w; x++) {
			for (int y = 0; y < GameCanvas.h; y++) {
				changed += pixel(with, x, y) != pixel(without, x, y) ? 1 : 0;
			}
		}
		assertTrue("pixels of the countdown: " + changed, changed > 100);
	}

	@Test
	public void theWorldMapIsCentredOnAScreenWiderThanIt() throws Exception {
		WorldMapScreen m = new WorldMapScreen();
		GameCanvas.currentScreen = m;
		Bitmap b = shot();
		int back = -11181978 & 0xffffff; // the screen's fill around the map
		assertNotEquals(back, pixel(b, (GameCanvas.w - 480) / 2 + 10, (GameCanvas.h - 320) / 2 + 10));
		assertEquals(back, pixel(b, (GameCanvas.w - 480) / 2 - 10, GameCanvas.hh));
	}
}
