package com.Junior.KnightAgePrivate;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import CLib.mVector;
import CLib.myEditText;
import inappPurchase.InapV3;
import net.Message;

/**
 * The Android activity: sets up the asset manager, the canvas and the native text
 * boxes of the TFields, and holds the purchase settings.
 */
public class TemMidlet extends Activity {
	// GAP [start]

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		asset = getAssets();
		TemCanvas.Context = this;
		TemCanvas.CanvasAct = this;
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

	/** Server commands -75 and -76 (purchase replies). */
	public static void handleMessage(Message m) {
	}

	/** Called on LOGIN after Login_Ok: settles pending store purchases. */
	public static void handleAllMessage(Message m) {
		InapV3.instance().handleAllPurchases();
	}

	/** From myEditText: 2 editing finished (hide the box), 4 Done/Next with the keyboard kept. */
	public void update(int code, final myEditText et) {
		if (code == 2) {
			runOnUiThread(new Runnable() {
				public void run() {
					et.setVisibility(View.GONE);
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

	public void destroy() {
		finish();
		System.exit(0);
	}
}
