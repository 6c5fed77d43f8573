package com.Junior.KnightAgePrivate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import CLib.Graphics;
import CLib.mGraphics;
import Main.GameCanvas;

/**
 * The game view: runs the loop, paints GameCanvas and turns touches and keys into
 * GameCanvas input.
 * <p>
 * The loop is a Handler on the main looper: one GameCanvas.update() every TICK_MS ms followed
 * by invalidate() (onDraw paints). Input arrives on the same thread, so no locking is needed.
 * Under Robolectric, advancing the main looper clock by N * TICK_MS runs N ticks.
 */
public class TemCanvas extends View {

	public static TemCanvas instance;
	public static Context Context;
	public static Activity CanvasAct;

	/** Length of one game tick (ms). */
	public static final int TICK_MS = 50;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;
	private long nextTick;
	/** Reused each frame; its translate totals are reset before every paint. */
	private Graphics graphics;
	private mGraphics mg;

	private final Runnable loop = new Runnable() {
		public void run() {
			if (!running) {
				return;
			}
			try {
				GameCanvas.update();
			} catch (Exception e) {
				e.printStackTrace();
			}
			invalidate();
			long now = SystemClock.uptimeMillis();
			nextTick += TICK_MS;
			if (nextTick < now - TICK_MS * 5) {
				nextTick = now; // fell far behind: do not try to catch up
			}
			handler.postAtTime(this, nextTick);
		}
	};

	public TemCanvas(Context context) {
		super(context);
		instance = this;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/** Starts the loop: the first tick runs TICK_MS ms from now. */
	public void start() {
		if (running) {
			return;
		}
		running = true;
		nextTick = SystemClock.uptimeMillis() + TICK_MS;
		handler.postAtTime(loop, nextTick);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(loop);
	}

	/** Paints one game frame into c (the view's canvas, or a Bitmap's for a screenshot). */
	public void paintFrame(Canvas c) {
		if (graphics == null) {
			graphics = new Graphics(c);
			mg = new mGraphics(graphics);
		}
		graphics.setCanvas(c);
		graphics.translateX = 0;
		graphics.translateY = 0;
		int save = c.save();
		try {
			GameCanvas.paint(mg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.restoreToCount(save);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paintFrame(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int z = mGraphics.zoomLevel;
		int x = (int) event.getX() / z;
		int y = (int) event.getY() / z;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				GameCanvas.pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				GameCanvas.pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
				GameCanvas.pointerReleased(x, y);
				break;
			case MotionEvent.ACTION_CANCEL:
				GameCanvas.pointerReleased(-1000, -1000);
				break;
		}
		return true;
	}

	/** Android key → game key index (0-9 digits, 10 '*', 11 '#', 12/13 soft keys), or -1. */
	static int gameKey(int keyCode) {
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			return keyCode - KeyEvent.KEYCODE_0;
		}
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				return 2;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return 8;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return 4;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return 6;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				return 5;
			case KeyEvent.KEYCODE_STAR:
				return 10;
			case KeyEvent.KEYCODE_POUND:
				return 11;
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_SOFT_LEFT:
				return 12;
			case KeyEvent.KEYCODE_SOFT_RIGHT:
				return 13;
		}
		return -1;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				GameCanvas.keyBack();
			}
			return true;
		}
		int k = gameKey(keyCode);
		if (k >= 0) {
			GameCanvas.keyHold(k, true);
			// number keys also press the second bank (hot keys 21/23/25/27/29, 20 skill row)
			if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
				GameCanvas.keyHold(k + 20, true);
			}
		}
		// the typed character (TField input), J2ME style: the char code, -8 delete
		int ch = keyCode == KeyEvent.KEYCODE_DEL ? -8 : event.getUnicodeChar();
		if (ch != 0) {
			GameCanvas.keyTyped(ch);
		}
		return k >= 0 || ch != 0 || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int k = gameKey(keyCode);
		if (k >= 0) {
			GameCanvas.keyHold(k, false);
			if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
				GameCanvas.keyHold(k + 20, false);
			}
			return true;
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event);
	}
}
