package GameScreen;

import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import BraviVik.MsgDialog;
import BraviVik.iCommand;
import CLib.Session_ME;
import CLib.mSystem;
import GameObjects.MainRMS;
import GameObjects.Other_Players;
import Main.GameCanvas;
import Model.T;
import netcommand.global.GlobalLogicHandler;
import play.Game;
import standin.Accounts;
import standin.GameServer;

/**
 * The account jobs through the real client against the stand-in server (in-process, free
 * ports): server list, login, register, create and select a character, disconnect, logout.
 */
public class AccountTest extends Game {

	GameServer server;

	@Before
	public void startGame() throws Exception {
		// The ports it ends up on are read back later as server.port and server.httpPort.
		server = GameServer.start(0, 0);
		server.addAccount("0911111111", "pw");
		System.setProperty("server.list", "http://127.0.0.1:" + server.httpPort + "/serverlist.txt");
		login();
	}

	@After
	public void stopServer() {
		// wrongPasswordAndTimeout also calls this mid-test to cut the client off, so in that test
		// it runs again here.
		Session_ME.gI().close();
		server.stop();
	}

	/** Runs the game until c holds; the stand-in answers on its own threads, in real time. */
	static void until(BooleanSupplier c) throws InterruptedException {
		// At most 200 rounds of 50 ms of game time, about 10 s; the failure message shows the
		// current screen and dialog text to show where it stalled.
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
			run(50);
		}
		assertTrue(GameCanvas.currentScreen + " " + dialogText(), c.getAsBoolean());
	}

	static void closeDialog() {
		// Casts, so it only works while the open dialog is a MsgDialog.
		press(((MsgDialog) GameCanvas.currentDialog).center);
	}

	/** Fills the login form and taps login: the wait dialog, then the select screen. */
	static void logIn(String user, String pass) throws Exception {
		GameCanvas.login.tfUser.setText(user);
		GameCanvas.login.tfPass.setText(pass);
		press(GameCanvas.login.cmdLogin);
		// The wait dialog shows at once, before any reply; the select screen appears only after
		// the server answers.
		assertEquals(T.dangdangnhap, dialogText());
		until(() -> GameCanvas.currentScreen == GameCanvas.selectChar);
		assertNull(GameCanvas.currentDialog);
	}

	/** Taps select slot i. */
	static void tapSlot(int i) {
		int[] s = GameCanvas.selectChar.mShadow[i];
		// Taps 20 px right of and 20 px above the slot's shadow point.
		tap(s[0] + 20, s[1] - 20);
	}

	Accounts.Chara addChar(String user, String name) {
		Accounts.Account a = server.store.login(user, "pw");
		// createChar returns null on success; class 1 and eye 8 are what
		// loginShowsTheAccountsCharacters expects back.
		assertNull(server.store.createChar(a, (byte) 1, name, (byte) 0, (byte) 8, (byte) 0));
		// The new character is the last one in the account's list.
		return a.chars.get(a.chars.size() - 1);
	}

	@Test
	public void serverListDownloadedShownAndChosen() throws Exception {
		// The row holds the name, host and port.
		assertArrayEquals(new String[] { "Stand-in", "127.0.0.1", "" + server.port }, mSystem.listServer[0]);
		press(GameCanvas.login.cmdServer);
		until(() -> GameCanvas.currentScreen instanceof List_Ip_Server_Screen);
		List_Ip_Server_Screen list = (List_Ip_Server_Screen) GameCanvas.currentScreen;
		assertEquals("Stand-in", ((iCommand) list.vecChoice.elementAt(0)).caption);
		// Taps the middle of the first row.
		tap(list.x + list.w / 2, list.y + list.hItem / 2);
		until(() -> GameCanvas.currentScreen == GameCanvas.login);
		assertEquals(0, GameCanvas.IndexServer);
		logIn("0911111111", "pw"); // to the row's host and port
		assertTrue(Session_ME.gI().isConnected());
	}

	@Test
	public void loginShowsTheAccountsCharacters() throws Exception {
		addChar("0911111111", "Knight01");
		logIn("0911111111", "pw");
		Other_Players p = (Other_Players) SelectCharScreen.VecSelectChar.elementAt(0);
		assertEquals("Knight01", p.name);
		assertEquals(1, p.clazz);
		assertEquals(8, p.EyeMain); // eye itself blinks now and then
	}

	@Test
	public void wrongPasswordAndTimeout() throws Exception {
		GameCanvas.login.tfUser.setText("0911111111");
		GameCanvas.login.tfPass.setText("bad");
		press(GameCanvas.login.cmdLogin);
		until(() -> "Conta ou senha incorreta.".equals(dialogText()));
		closeDialog();
		// With the server stopped, the next login gets no answer, so only the client's own timeout
		// can end the wait.
		stopServer();
		press(GameCanvas.login.cmdLogin);
		assertEquals(T.dangdangnhap, dialogText());
		// Moves the login timer back 16 s instead of waiting, so one run(100) is enough for the
		// timeout dialog.
		GameCanvas.countLogin -= 16000; // 16 s went by without an answer
		run(100);
		assertEquals(T.Logifail, dialogText());
	}

	@Test
	public void registerThenLogin() throws Exception {
		LoginScreen l = GameCanvas.login;
		press(l.cmdRegister);
		tap(l.tfRegUser);
		type("ana@mail.com");
		tap(l.tfRegPass);
		type("abc");
		press(l.cmdRegOk);
		until(() -> "Conta criada: ana@mail.com".equals(dialogText()));
		closeDialog();
		logIn("ana@mail.com", "abc");
	}

	@Test
	public void createCharacter() throws Exception {
		addChar("0911111111", "Taken01");
		server.addAccount("0933333333", "pw");
		logIn("0933333333", "pw");
		assertEquals(0, SelectCharScreen.VecSelectChar.size()); // three "create" slots
		tapSlot(0);
		CreateChar c = GameCanvas.createChar;
		assertSame(c, GameCanvas.currentScreen);
		int cls = c.indexChar;
		press(c.cmdclass);
		// The class command cycles through four classes, for example 3 becomes 0.
		assertEquals((cls + 1) % 4, c.indexChar);
		Other_Players o = (Other_Players) CreateChar.VecDefaultChar.elementAt(c.indexChar);
		int hair = o.hair, eye = o.eye, head = o.head;
		press(c.cmdtoc);
		press(c.cmdmat);
		press(c.cmddau);
		// Each of the three commands must change its own feature on the shown default character.
		assertTrue(o.hair != hair && o.eye != eye && o.head != head);
		tap(c.tfNameChar);
		type("abc");
		press(c.center);
		// Checked without until: a name shorter than six characters is rejected on the client
		// before anything is sent.
		assertEquals(T.nameMin6char, dialogText());
		closeDialog();
		c.tfNameChar.setText("taken01");
		press(c.center);
		until(() -> "Este nome ja existe.".equals(dialogText()));
		closeDialog();
		c.tfNameChar.setText("Hero001");
		press(c.center);
		until(() -> GameCanvas.currentScreen == GameCanvas.selectChar);
		Other_Players p = (Other_Players) SelectCharScreen.VecSelectChar.elementAt(0);
		assertEquals("Hero001", p.name);
		assertEquals(o.clazz, p.clazz);
		assertEquals(o.hair, p.hair);
		assertEquals(o.head, p.head);
	}

	@Test
	public void selectShowsLoadingAndRecordsComeBack() throws Exception {
		// Saves record 1 as {3, 2} for the new character; the final check expects help.Step 3 once
		// the records come back.
		server.store.saveRecord(addChar("0911111111", "Knight01").records, (byte) 1, new byte[] { 3, 2 });
		logIn("0911111111", "pw");
		// Cleared so the wait below sees the flag set by this load and not by an earlier one.
		MainRMS.isLoadBegin = false;
		tapSlot(0);
		until(() -> GameCanvas.currentScreen == GameCanvas.load);
		// the map follows the records: the loading screen ends (its help flag used) at the game
		until(() -> MainRMS.isLoadBegin && GameCanvas.currentScreen == GameCanvas.game);
		assertEquals(3, GameScreen.help.Step);
	}

	@Test
	public void disconnectAgainLogsInAgain() throws Exception {
		logIn("0911111111", "pw");
		SelectCharScreen.isSelectOk = true; // as after a character entered the game
		GameScreen.isMapLang = false; // on a map that is no village (a village does not reconnect)
		server.disconnectAll();
		until(() -> T.disconnect.equals(dialogText()));
		MsgDialog d = (MsgDialog) GameCanvas.currentDialog;
		// The disconnect dialog offers "again" first and "exit" second.
		assertEquals(T.again, ((iCommand) d.vecCmd.elementAt(0)).caption);
		assertEquals(T.exit, ((iCommand) d.vecCmd.elementAt(1)).caption);
		assertTrue(GlobalLogicHandler.isDisConect);
		((iCommand) d.vecCmd.elementAt(0)).perform();
		assertEquals(T.dangdangnhap, dialogText());
		until(() -> GameCanvas.currentScreen == GameCanvas.selectChar && GameCanvas.currentDialog == null);
		// left alone, the dialog reconnects by itself after 30 s
		server.disconnectAll();
		until(() -> T.disconnect.equals(dialogText()));
		// Moves the reconnect timer back 30 s, so the dialog reconnects without a tap.
		GlobalLogicHandler.timeReconnect -= 30000;
		until(() -> Session_ME.gI().isConnected() && GameCanvas.currentDialog == null);
	}

	@Test
	public void logoutReturnsToLogin() throws Exception {
		logIn("0911111111", "pw");
		press(GameCanvas.selectChar.cmdExit);
		assertSame(GameCanvas.login, GameCanvas.currentScreen);
		assertFalse(Session_ME.gI().isConnected());
		logIn("0911111111", "pw");
		// Fills the quick menu; the entry with indexMenu 12 is performed, and the assertions after
		// it expect a return to the login screen with the session closed.
		GameCanvas.menu2.setAt_Quick();
		for (int i = 0; i < GameCanvas.menu2.menuItems.size(); i++) {
			iCommand c = (iCommand) GameCanvas.menu2.menuItems.elementAt(i);
			if (c.indexMenu == 12) {
				GameCanvas.menu2.perform(c);
			}
		}
		assertSame(GameCanvas.login, GameCanvas.currentScreen);
		assertFalse(Session_ME.gI().isConnected());
	}
}
