package com.Junior.KnightAgePrivate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import BraviVik.ChatTextField;
import CLib.Session_ME;
import CLib.TField;
import CLib.mGraphics;
import CLib.mSound;
import CLib.mVector;
import CLib.myEditText;
import Main.GameCanvas;
import inappPurchase.InapV3;
import net.Message;

/**
 * The Android activity: sets up the asset manager, the zoom, the canvas and the native text
 * boxes of the TFields, starts the game and holds the purchase settings.
 */
public class TemMidlet extends Activity {

	public static TemMidlet instance;
	public static AssetManager asset;
	/** Android 9+: clip and translate go through the canvas save stack. */
	public static boolean IS_ANDROID_9;
	/** Every TField, for myEditText to write back to by ID. */
	public static mVector allField = new mVector();

	/** 1 Nokia store, 2 Google Play, other: top-up through the server. */
	public static int currentIAPStore;
	public static String[] listGems = new String[0], productIds = new String[0];
	public static String[] google_listGems = new String[0], google_productIds = new String[0];
	public static boolean isBlockNOKIAStore;

	/** This activity's game view. */
	private TemCanvas canvas;

	/**
	 * Zoom of the asset set (x1 or x2 only): 2 when the display's shorter side has at least
	 * 480 px, else 1.
	 */
	public static int zoomFor(int widthPx, int heightPx) {
		return Math.min(widthPx, heightPx) >= 480 ? 2 : 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		asset = getAssets();
		TemCanvas.Context = this;
		TemCanvas.CanvasAct = this;
		IS_ANDROID_9 = Build.VERSION.SDK_INT >= 28;
		// zoom first: myEditText, the fonts and PaintInfoGameScreen read it in their static parts
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mGraphics.zoomLevel = zoomFor(dm.widthPixels, dm.heightPixels);
		TField.isQwerty = getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY;

		RelativeLayout layout = new RelativeLayout(this);
		canvas = new TemCanvas(this);
		layout.addView(canvas, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(layout);
		canvas.requestFocus();

		GameCanvas.stringPackageName = getPackageName();
		GameCanvas.init(dm.widthPixels, dm.heightPixels);
		InapV3.instance().init(this);
		canvas.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (!InapV3.instance().Result(requestCode, resultCode, data)) {
				InapV3.instance().notifyPurchase(resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (mSound.music != null) {
				mSound.pauseCurMusic();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (mSound.music != null && mSound.CurMusic >= 0) {
				mSound.playMus(mSound.CurMusic, mSound.volumeMusic, true);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		if (canvas != null) {
			canvas.stop();
		}
		Session_ME.gI().close();
		InapV3.instance().Canel();
		super.onDestroy();
	}

	/** Whole body of url, or null on failure. Call off the main thread. */
	public static String connectHTTP(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			InputStream is = c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = is.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			is.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}

	public static void makePurchase(String productId) {
		InapV3.instance().Purchase(productId);
	}

	/**
	 * Server replies -75 (store purchase) and -76 (Nokia store purchase): UTF product id, then
	 * optionally a UTF text. The server has credited that product, so the store purchase is
	 * consumed (it can be bought again); the text, if any, is shown.
	 */
	public static void handleMessage(Message m) {
		String text = null;
		try {
			String id = m.reader().readUTF();
			InapV3.instance().consumePurchase(id);
			text = m.reader().readUTF();
		} catch (Exception e) {
		}
		if (text != null && text.length() > 0) {
			GameCanvas.start_Ok_Dialog(text);
		}
	}

	/** Called on LOGIN after Login_Ok: settles pending store purchases. */
	public static void handleAllMessage(Message m) {
		InapV3.instance().handleAllPurchases();
	}

	/** From myEditText: 2 editing finished (hide the box), 4 Done/Next with the keyboard kept. */
	public void update(int code, final myEditText et) {
		if (code == 2) {
			// the chat bar sends its line when its editing ends (its soft keys are for keypads)
			if (ChatTextField.isShow && et.ID == ChatTextField.gI().tfChat.ID) {
				ChatTextField.gI().sendChat();
				et.setText("");
			}
			runOnUiThread(new Runnable() {
				public void run() {
					et.setVisibility(View.GONE);
					FullScreencall_TextBox();
					if (TemCanvas.instance != null) {
						TemCanvas.instance.requestFocus();
					}
				}
			});
		}
	}

	/** Immersive fullscreen again after the keyboard closes. */
	public void FullScreencall_TextBox() {
		runOnUiThread(new Runnable() {
			public void run() {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
		});
	}

	/** Quits: ends the activity; onDestroy stops the loop, the session and the store. */
	public void destroy() {
		finish();
	}
}
