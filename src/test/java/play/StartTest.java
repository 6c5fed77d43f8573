/*
 * Robolectric tests that start the game client through TemMidlet and drive its opening screens
 * with the inherited Game helpers: the logo and then the login form, typing into the form with the
 * empty-field check and remember-me, the register form's checks and forgotten password, the
 * settings toggles, about and exit, and picking a server from a list served over HTTP. Each test
 * reads the client's static state (GameCanvas.currentScreen, currentDialog, mSound flags) directly
 * instead of going through the UI.
 */
package play;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;

import BraviVik.MsgDialog;
import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import GameScreen.List_Ip_Server_Screen;
import GameScreen.LoginScreen;
import GameScreen.LogoScreen;
import Main.GameCanvas;
import Main.GameMidlet;
import Model.T;
import com.Junior.KnightAgePrivate.TemMidlet;

/** The start jobs, each played through TemMidlet as a user would. */
public class StartTest extends Game {

	/**
	 * Casts the dialog so a test can press its buttons; a dialog of any other class throws
	 * ClassCastException here.
	 */
	static MsgDialog open() {
		return (MsgDialog) GameCanvas.currentDialog;
	}

	@Test
	public void logoThenLoginFormDrawn() {
		start();
		assertTrue(GameCanvas.currentScreen instanceof LogoScreen);
		LoginScreen l = login();
		Bitmap b = shot();
		int z = mGraphics.zoomLevel;
		// The screenshot is at zoomed scale, so logical coordinates are multiplied by zoomLevel;
		// the +2 lands just inside the field's edge, e.g. a field at (40, 60) with zoom 2 is
		// checked at pixel (84, 124).
		assertEquals(Color.WHITE, b.getPixel((l.tfUser.x + 2) * z, (l.tfUser.y + 2) * z));
		assertEquals(Color.WHITE, b.getPixel((l.tfPass.x + 2) * z, (l.tfPass.y + 2) * z));
		// a button: its frame and its darker inside differ
		int x = l.cmdLogin.xCmd * z, y = (l.cmdLogin.yCmd + 3) * z;
		assertNotEquals(b.getPixel(x, y), b.getPixel(x + 4 * z, y));
	}

	@Test
	public void loginFormTypingEmptyAndRemember() {
		LoginScreen l = login();
		press(l.cmdLogin);
		assertEquals(T.nulluserpass, dialogText());
		press(open().center);
		assertNull(dialogText());
		tap(l.tfUser);
		type("ana");
		tap(l.tfPass);
		type("pw");
		assertEquals("ana", l.tfUser.getText());
		assertEquals("pw", l.tfPass.getText());
		press(l.cmdRemember);
		assertTrue(l.isRemember);
		// Starting again reloads the remembered user and password, and the client opens a dialog
		// naming the account.
		l = login(); // the game started again
		assertTrue(l.isRemember);
		assertEquals("ana", l.tfUser.getText());
		assertEquals("pw", l.tfPass.getText());
		assertEquals("ana", dialogText()); // continue with it or change the account
		// These two keys pick changing the account; afterwards no dialog stays open, the user
		// field is empty and remember is off.
		key(8);
		key(5);
		assertNull(dialogText());
		assertEquals("", l.tfUser.getText());
		assertFalse(l.isRemember);
	}

	@Test
	public void registerChecksAndForgotPassword() {
		LoginScreen l = login();
		press(l.cmdRegister);
		assertEquals(LoginScreen.MODE_REGISTER, l.mode);
		// Each row holds the typed user (phone or email), the typed password and the expected
		// dialog text; the user also serves as the failure message.
		String[][] cases = { { "", "x", T.chuanhapsdt }, { "12345", "x", T.sdtkhople },
				{ "a@b", "x", T.emailkhople }, { "0912345678", "", T.chuanhapmk } };
		for (String[] c : cases) {
			// Fields are cleared first so text from the previous row cannot leak in; empty values
			// are simply not typed.
			l.tfRegUser.setText("");
			if (c[0].length() > 0) {
				tap(l.tfRegUser);
				type(c[0]);
			}
			l.tfRegPass.setText("");
			if (c[1].length() > 0) {
				tap(l.tfRegPass);
				type(c[1]);
			}
			press(l.cmdRegOk);
			assertEquals(c[0], c[2], dialogText());
			press(open().center);
		}
		press(l.cmdRegBack);
		press(l.cmdForgot);
		assertEquals(T.lienhe, dialogText());
	}

	@Test
	public void settingsMusicSoundLowGraphic() {
		LoginScreen l = login();
		press(l.cmdSetting);
		assertEquals(LoginScreen.MODE_SETTING, l.mode);
		boolean music = mSound.isMusic, sound = mSound.isSound, low = GameCanvas.lowGraphic;
		press(l.cmdMusic);
		assertEquals(!music, mSound.isMusic);
		assertEquals(!music, mSound.music[LoginScreen.MusicRandom].isPlaying());
		// When the first press turned music off, pressing again turns it back on so its volume can
		// be checked.
		if (!mSound.isMusic) {
			press(l.cmdMusic);
		}
		assertEquals(1f, shadowOf(mSound.music[LoginScreen.MusicRandom]).getLeftVolume(), 0f); // heard
		press(l.cmdSound);
		assertEquals(!sound, mSound.isSound);
		press(l.cmdLowGraphic);
		assertEquals(!low, GameCanvas.lowGraphic);
	}

	@Test
	public void aboutShowsVersionAndExitQuits() {
		LoginScreen l = login();
		press(l.cmdAbout);
		assertTrue(dialogText().contains(GameMidlet.version));
		press(open().center);
		press(l.cmdExit);
		assertEquals(T.hoithoat, dialogText());
		// The left button confirms the exit question.
		press(open().left);
		assertTrue(TemMidlet.instance.isFinishing());
	}

	@Test
	public void serverChoice() throws Exception {
		// Port 0 lets the system choose a free port, which is read back below to build the list
		// address.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", x -> {
			// One server per line, fields split by '|', so the second row's first field is "Two".
			byte[] b = "One|127.0.0.1|19001|1\nTwo|127.0.0.1|19002|1\n".getBytes("UTF-8");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		http.start();
		System.setProperty("server.list", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
		try {
			LoginScreen l = login();
			press(l.cmdServer);
			run(500);
			assertTrue(GameCanvas.currentScreen instanceof List_Ip_Server_Screen);
			assertEquals("Two", mSystem.listServer[1][0]);
			// rows of 24 centred on the screen: the second row's middle
			tap(GameCanvas.hw, GameCanvas.hh + 24);
			run(300); // the list runs the row's command a few ticks after the tap
			assertEquals(1, GameCanvas.IndexServer);
			assertSame(l, GameCanvas.currentScreen);
		} finally {
			// The property is cleared and the server stopped even when an assertion fails, so
			// later tests start without them.
			System.clearProperty("server.list");
			http.stop(0);
		}
	}
}
