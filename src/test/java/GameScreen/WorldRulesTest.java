package GameScreen;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import CLib.mSystem;
import GameObjects.MainEvent;
import GameObjects.Player;
import IxmeNia.LoadMap;
import Main.GameCanvas;
import play.Game;

/**
 * The rules the world's screens rest on, on a started game without a server: paths on the tile
 * grid, tiles at the map's edges, the camera at the edges, the HUD's clocks and its count of
 * pending invitations.
 */
public class WorldRulesTest extends Game {

	@Before
	public void startGame() {
		start();
	}

	/** Loads a map into GameCanvas.loadmap from rows of '.' ground, '#' blocked, '~' water. */
	static LoadMap map(String... rows) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream w = new DataOutputStream(b);
		w.writeByte(0); // typeMap
		w.writeByte(0); // not a village
		w.writeByte(rows[0].length());
		w.writeByte(rows.length);
		for (String r : rows) {
			for (char c : r.toCharArray()) {
				w.writeByte(c == '#' ? 1 : c == '~' ? 2 : 0);
			}
		}
		w.writeByte(0); // no exits
		w.writeByte(0); // no waterfalls
		GameCanvas.loadmap.loadMap(9, new DataInputStream(new ByteArrayInputStream(b.toByteArray())));
		return GameCanvas.loadmap;
	}

	static final String[] ROOM = {
		"..#...",
		"..#.~.",
		"....##",
		"..#.#.",
	};

	@Test
	public void pathGoesAroundBlockedTilesStepByStep() throws Exception {
		LoadMap m = map(ROOM);
		short[] road = GameCanvas.game.updateFindRoad(3, 0, 0, 0, 100);
		// the wall in column 2 sends it down to row 2 and back up: 3 across, 2 down, 2 up
		assertEquals(7, road.length);
		int col = 0, row = 0;
		for (short s : road) {
			int c = s >> 8, r = s & 0xff;
			assertEquals(1, Math.abs(c - col) + Math.abs(r - row));
			assertNotEquals(1, m.getTile(c * 24 + 12, r * 24 + 12));
			col = c;
			row = r;
		}
		assertEquals(3 << 8 | 0, road[6]);
		// water is no wall: the way to the tile beyond it
		assertEquals(2, GameCanvas.game.updateFindRoad(5, 1, 3, 1, 100).length);
		// already there: the target itself
		assertArrayEquals(new short[] { 1 << 8 | 3 }, GameCanvas.game.updateFindRoad(1, 3, 1, 3, 100));
	}

	@Test
	public void noPathWhenWalledOffOutsideOrLongerThanTheLimit() throws Exception {
		map(ROOM);
		assertNull(GameCanvas.game.updateFindRoad(5, 3, 0, 0, 100)); // walled in by 4,3 and 5,2
		assertNull(GameCanvas.game.updateFindRoad(6, 0, 0, 0, 100)); // outside the map
		assertNull(GameCanvas.game.updateFindRoad(3, 0, 0, 0, 6));
		assertEquals(7, GameCanvas.game.updateFindRoad(3, 0, 0, 0, 7).length);
	}

	@Test
	public void tilesAtTheEdgesAndOutside() throws Exception {
		LoadMap m = map("#..", "..~");
		assertEquals(1, m.getTile(0, 0));
		assertEquals(0, m.getTile(24, 0)); // the next tile starts at 24
		assertEquals(1, m.getTile(23, 23));
		assertEquals(2, m.getTile(71, 47)); // the last pixel
		assertEquals(-1, m.getTile(72, 0));
		assertEquals(-1, m.getTile(0, 48));
		assertEquals(-1, m.getTile(-1, 10));
		assertEquals(-1, m.getTile(10, -1));
	}

	@Test
	public void cameraStaysInsideTheMapAtItsEdges() throws Exception {
		String row = new String(new char[40]).replace('\0', '.');
		String[] rows = new String[20];
		Arrays.fill(rows, row);
		LoadMap m = map(rows); // 960 x 480, the screen is 640 x 360
		GameScreen.isMoveCamera = false;
		int[][] at = { { 5, 5, 0, 0 }, { 955, 475, 320, 120 }, { 480, 240, 480 - GameCanvas.hw, 240 - GameCanvas.hh } };
		for (int[] a : at) {
			GameScreen.player = new Player(0, (byte) 0, "p", a[0], a[1]);
			for (int i = 0; i < 20; i++) {
				GameCanvas.game.updateCamera();
			}
			assertEquals(a[2], GameScreen.cameraMain.xCam);
			assertEquals(a[3], GameScreen.cameraMain.yCam);
		}
		assertEquals(m.maxWMap - GameCanvas.w, GameScreen.cameraMain.xLimit);
		// a map smaller than the screen stays at its top left corner
		map("....", "....");
		for (int i = 0; i < 20; i++) {
			GameCanvas.game.updateCamera();
		}
		assertEquals(0, GameScreen.cameraMain.xCam);
		assertEquals(0, GameScreen.cameraMain.yCam);
	}

	@Test
	public void clocksArePaddedAndStopAtZero() {
		assertEquals("00:00", GameScreen.converSecon2minutes(0));
		assertEquals("01:05", GameScreen.converSecon2minutes(65));
		assertEquals("12:00", GameScreen.converSecon2minutes(720));
		assertEquals("00:00", GameScreen.converSecon2minutes(-3));
		assertEquals("01:02:05", LoadMap.converSecon2hours((short) 3725));
		assertEquals("10:00:00", LoadMap.convertSecondsToHMmSs(36000000L));
		long now = mSystem.currentTimeMillis();
		assertEquals("00:15", LoadMap.getTimeCountDown(now - 5000, (short) 20));
		assertEquals("00:00", LoadMap.getTimeCountDown(now - 25000, (short) 20));
	}

	@Test
	public void eventCountFollowsAddedAndAnsweredInvitations() {
		MainEvent party = new MainEvent(1, MainEvent.PARTY, "Ana0001", "");
		MainEvent friend = new MainEvent(2, MainEvent.KET_BAN, "Bia0002", "");
		EventScreen.vecEventShow.addElement(party);
		EventScreen.vecEventShow.addElement(friend);
		EventScreen.updateEventList();
		assertEquals(2, PaintInfoGameScreen.numMess);
		// the banner has shown the first one: still pending
		EventScreen.vecEventShow.removeElementAt(0);
		EventScreen.updateEventList();
		assertEquals(2, PaintInfoGameScreen.numMess);
		// the second answered from the banner, still in its queue: not counted again
		friend.isRemove = true;
		EventScreen.updateEventList();
		EventScreen.updateEventList();
		assertEquals(1, PaintInfoGameScreen.numMess);
		assertSame(party, EventScreen.setEvent("Ana0001", MainEvent.PARTY));
		assertNull(EventScreen.setEvent("Bia0002", MainEvent.KET_BAN));
		party.isRemove = true;
		EventScreen.updateEventList();
		assertEquals(0, PaintInfoGameScreen.numMess);
		EventScreen.vecEventShow.removeAllElements();
	}
}
