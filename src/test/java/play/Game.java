package play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import BraviVik.MsgDialog;
import BraviVik.iCommand;
import CLib.TField;
import CLib.mGraphics;
import CLib.myEditText;
import GameScreen.LoginScreen;
import Main.GameCanvas;
import Model.T;
import com.Junior.KnightAgePrivate.TemCanvas;
import com.Junior.KnightAgePrivate.TemMidlet;

/**
 * Base of the tests that start the game: TemMidlet on a landscape phone, the looper clock that
 * runs its loop, and input through TemCanvas at game coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Game {

	/** Run after each slice of looper time (the script runner prints changes from it). */
	static Runnable watch;

	/** The running game; a new start ends it first, as a phone ends the old process. */
	static ActivityController<TemMidlet> running;

	public static TemMidlet start() {
		endGame();
		// Robolectric's media player plays any file it is told about: music/*.ebs, a day long (short
		// tracks that loop flood the looper)
		ShadowMediaPlayer.setMediaInfoProvider(file -> new ShadowMediaPlayer.MediaInfo(86400000, 0));
		running = Robolectric.buildActivity(TemMidlet.class).setup();
		return running.get();
	}

	@After
	public void end() {
		endGame();
	}

	static void endGame() {
		if (running != null) {
			running.pause().stop().destroy();
			running = null;
		}
	}

	/** Starts the game and runs it until the login screen shows. */
	public static LoginScreen login() {
		start();
		for (int i = 0; i < 100 && GameCanvas.currentScreen != GameCanvas.login; i++) {
			run(TemCanvas.TICK_MS);
		}
		assertSame(GameCanvas.login, GameCanvas.currentScreen);
		if (GameCanvas.login.tfUser.getText().length() == 0) {
			assertEquals(T.hoiFrist, dialogText());
			key(5); // old or new player? "Entrar"
		}
		return GameCanvas.login;
	}

	/** Text of the open dialog, or null. */
	public static String dialogText() {
		return GameCanvas.currentDialog instanceof MsgDialog ? ((MsgDialog) GameCanvas.currentDialog).text : null;
	}

	/**
	 * Lets the game loop run for ms: the looper clock moves tick by tick, paced to the real clock
	 * (the game's timers and its worker threads go by real time).
	 */
	public static void run(long ms) {
		long end = System.currentTimeMillis();
		for (long t = 0; t < ms; t += TemCanvas.TICK_MS) {
			long step = Math.min(TemCanvas.TICK_MS, ms - t);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			if (watch != null) {
				watch.run();
			}
			end += step;
			try {
				Thread.sleep(Math.max(0, end - System.currentTimeMillis()));
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		int z = mGraphics.zoomLevel;
		MotionEvent e = MotionEvent.obtain(now, now, action, x * z, y * z, 0);
		TemCanvas.instance.dispatchTouchEvent(e);
		e.recycle();
		run(TemCanvas.TICK_MS);
	}

	public static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps a placed command: a long button by its top-left corner, others at their centre. */
	public static void press(iCommand c) {
		tap(c.xCmd + (c.isButtonDai ? 10 : 0), c.yCmd + (c.isButtonDai ? 8 : 0));
	}

	public static void tap(TField f) {
		tap(f.x + 5, f.y + 5);
	}

	public static void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** Presses and releases GameCanvas key index i (0-9, 10 '*', 11 '#', 12/13 soft keys). */
	public static void key(int i) {
		int[] more = { KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_POUND, KeyEvent.KEYCODE_SOFT_LEFT, KeyEvent.KEYCODE_SOFT_RIGHT };
		int code = i < 10 ? KeyEvent.KEYCODE_0 + i : more[i - 10];
		TemCanvas.instance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		run(TemCanvas.TICK_MS);
		TemCanvas.instance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		run(TemCanvas.TICK_MS);
	}

	/**
	 * Types text: into the native box a tapped field opened (then Done), else as key events to
	 * TemCanvas (the keypad path).
	 */
	public static void type(String s) {
		myEditText box = box(TemMidlet.instance.getWindow().getDecorView());
		if (box != null && box.getVisibility() == View.VISIBLE) {
			box.setText(box.getString() + s);
			box.onEditorAction(EditorInfo.IME_ACTION_DONE);
		} else {
			for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(s.toCharArray())) {
				TemCanvas.instance.dispatchKeyEvent(e);
			}
		}
		run(TemCanvas.TICK_MS);
	}

	static myEditText box(View v) {
		if (v instanceof myEditText) {
			return (myEditText) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				myEditText b = box(((ViewGroup) v).getChildAt(i));
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** One frame as TemCanvas paints it. */
	public static Bitmap shot() {
		View v = TemCanvas.instance;
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		TemCanvas.instance.paintFrame(new Canvas(b));
		return b;
	}
}
