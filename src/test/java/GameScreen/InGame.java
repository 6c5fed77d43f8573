package GameScreen;

import org.junit.After;
import org.junit.Before;

import CLib.Session_ME;
import GameObjects.Player;
import Main.GameCanvas;
import play.Game;
import standin.Accounts;
import standin.GameServer;

/**
 * Base of the tests that play on the map: the stand-in in-process, an account with the character
 * Knight01 whose tutorial is done (no intro story), logged in and selected until the game screen
 * shows.
 */
public abstract class InGame extends Game {

	GameServer server;
	Accounts.Chara chara;

	@Before
	public void enterGame() throws Exception {
		server = GameServer.start(0, 0);
		server.addAccount("0911111111", "pw");
		Accounts.Account a = server.store.login("0911111111", "pw");
		server.store.createChar(a, (byte) 1, "Knight01", (byte) 0, (byte) 8, (byte) 0);
		chara = a.chars.get(0);
		server.store.saveRecord(chara.records, (byte) 1, new byte[] { -1, 0 });
		System.setProperty("server.list", "http://127.0.0.1:" + server.httpPort + "/serverlist.txt");
		login();
		GameScreen.player = new Player(0, (byte) 0, "", 0, 0); // as on a fresh start: none of an earlier game
		// the auto settings are statics too: off, as on a fresh start
		Player.isCurAutoFire = false;
		Player.isAutoFire = -1;
		Player.isAutoHPMP = false;
		Player.autoItem = null;
		AccountTest.logIn("0911111111", "pw");
		AccountTest.tapSlot(0);
		AccountTest.until(() -> GameCanvas.currentScreen == GameCanvas.game);
	}

	@After
	public void stopServer() {
		Session_ME.gI().close();
		server.stop();
		// the map's flag outlives the game in this JVM (a phone starts a new process): later tests
		// start off the map
		GameScreen.isMapLang = false;
	}
}
