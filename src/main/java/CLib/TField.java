package CLib;

import BraviVik.IAction;
import BraviVik.iCommand;

import GameScreen.MainScreen;

import Main.GameCanvas;

import Model.T;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.Junior.KnightAgePrivate.TemMidlet;

/**
 * A one-line text input drawn by the game. On keypads it takes keys directly (multi-tap letters
 * on the digit keys); on touch a tap opens the shared native myEditText box over it, which writes
 * the text back through setText (matched by ID in TemMidlet.allField).
 */
public class TField {

	public static boolean isQwerty = false;
	/** Side margin the chat bar leaves around its field. */
	public static int xDu = 10;

	private static int nextID = 0;
	/** Multi-tap letters of keys 0..9. */
	private static final String[] KEYS = { " 0", ".,?!'@-_1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7",
			"tuv8", "wxyz9" };
	private static final int TAP_TIME = 1000;

	/** The one native box shared by all fields, and the layer it sits in. */
	private static myEditText box;
	private static RelativeLayout layer;

	public int ID;
	public int x, y, width, height;
	public int caretPos;
	public boolean isFocus;
	/** False keeps the field focused (the chat bar). */
	public boolean isChangeFocus = true;
	/** Hint of the native box. */
	public String title;
	public iCommand cmdClear;

	private String text = "";
	private String strNull = "";
	private int inputType;
	private int maxTextLength = 500;
	private int lastKey = -1, indexTap;
	private long timeTap;
	private boolean nativeOpen;

	public TField() {
		this(0, 0, 100);
	}

	public TField(int x, int y, int width) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = getHeight();
		ID = nextID++;
		cmdClear = new iCommand(T.del, new IAction() {
			public void perform() {
				clear();
			}
		});
		TemMidlet.allField.addElement(this);
	}

	public static int getHeight() {
		return 20;
	}

	public String getText() {
		return text;
	}

	public void setText(String s) {
		text = s == null ? "" : s;
		if (text.length() > maxTextLength) {
			text = text.substring(0, maxTextLength);
		}
		caretPos = text.length();
		lastKey = -1;
	}

	public boolean isFocused() {
		return isFocus;
	}

	public void setFocus(boolean b) {
		isFocus = b;
		lastKey = -1;
	}

	public iCommand setCmdClear() {
		return cmdClear;
	}

	/** 0 text, 1 number, 2 password. */
	public void setIputType(int type) {
		inputType = type;
	}

	public void setMaxTextLenght(int max) {
		maxTextLength = max;
	}

	/** Text shown while the field is empty. */
	public void setStringNull(String s) {
		strNull = s == null ? "" : s;
	}

	private int caret() {
		return caretPos < 0 ? 0 : (caretPos > text.length() ? text.length() : caretPos);
	}

	/** Deletes the character before the caret. */
	private void clear() {
		int c = caret();
		if (c > 0) {
			text = text.substring(0, c - 1) + text.substring(c);
			caretPos = c - 1;
		}
		lastKey = -1;
	}

	private void insert(char ch) {
		if (text.length() >= maxTextLength) {
			return;
		}
		int c = caret();
		text = text.substring(0, c) + ch + text.substring(c);
		caretPos = c + 1;
	}

	/** A key on the focused field: digits multi-tap in text mode, -8/8 delete. */
	public void keyPressed(int keyCode) {
		if (!isFocus) {
			return;
		}
		if (keyCode == -8 || keyCode == 8) {
			clear();
			return;
		}
		boolean digit = keyCode >= '0' && keyCode <= '9';
		if (digit && inputType != 1 && !isQwerty) {
			String keys = KEYS[keyCode - '0'];
			long now = System.currentTimeMillis();
			if (keyCode == lastKey && now - timeTap < TAP_TIME && caret() > 0) {
				indexTap = (indexTap + 1) % keys.length();
				int c = caret();
				text = text.substring(0, c - 1) + keys.charAt(indexTap) + text.substring(c);
			} else {
				int before = text.length();
				indexTap = 0;
				insert(keys.charAt(0));
				if (text.length() == before) {
					return;
				}
			}
			lastKey = keyCode;
			timeTap = now;
			return;
		}
		lastKey = -1;
		if (inputType == 1 ? digit : keyCode >= 32 && keyCode < 0xFFFF && !Character.isISOControl(keyCode)) {
			insert((char) keyCode);
		}
	}

	/** Ends a pending multi-tap after its time. */
	public void update() {
		if (lastKey != -1 && System.currentTimeMillis() - timeTap >= TAP_TIME) {
			lastKey = -1;
		}
		if (!isFocus) {
			nativeOpen = false;
		}
	}

	/** A tap on the field focuses it; on touch it opens the native box. */
	public void updatePoiter() {
		if (GameCanvas.isPointSelect(x, y, width, height)) {
			setFocus(true);
			if (GameCanvas.isTouch) {
				openNative(y);
			}
		}
	}

	/** Focuses the field and, on touch, opens the native box (the chat bar when shown). */
	public void setPoiter() {
		setFocus(true);
		if (GameCanvas.isTouch) {
			openNative(y);
		}
	}

	/** Opens the native box for a field drawn in a list scrolled by MainScreen.cameraSub. */
	public void updatepointerByList() {
		if (GameCanvas.isTouch) {
			openNative(y - MainScreen.cameraSub.yCam);
		}
	}

	public void paint(mGraphics g) {
		g.setColor(0xffffffff);
		g.fillRect(x, y, width, height, false);
		g.setColor(isFocus ? 0xffff9d2a : 0xff7d7d7d);
		g.drawRect(x, y, width, height, false);
		if (nativeOpen && isFocus) {
			return; // the native box shows the text
		}
		int ty = y + (height - 12) / 2;
		if (text.length() == 0) {
			if (!isFocus && strNull.length() > 0) {
				mFont.tahoma_7_gray.drawString(g, fit(strNull, 0), x + 4, ty, 0, false);
			}
		} else {
			String shown = text;
			if (inputType == 2) {
				char[] star = new char[text.length()];
				java.util.Arrays.fill(star, '*');
				shown = new String(star);
			}
			int start = 0;
			int c = caret();
			while (start < c && mFont.tahoma_7_black.getWidth(shown.substring(start, c)) > width - 9) {
				start++;
			}
			mFont.tahoma_7_black.drawString(g, fit(shown, start), x + 4, ty, 0, false);
			if (isFocus && (System.currentTimeMillis() / 500) % 2 == 0) {
				int cx = x + 4 + mFont.tahoma_7_black.getWidth(shown.substring(start, c));
				g.setColor(0xff000000);
				g.fillRect(cx, y + 3, 1, height - 6, false);
			}
			return;
		}
		if (isFocus && (System.currentTimeMillis() / 500) % 2 == 0) {
			g.setColor(0xff000000);
			g.fillRect(x + 4, y + 3, 1, height - 6, false);
		}
	}

	/** The same as paint: the list has already translated g by its camera. */
	public void paintByList(mGraphics g) {
		paint(g);
	}

	/** The part of s from start that fits in the field. */
	private String fit(String s, int start) {
		int end = s.length();
		while (end > start && mFont.tahoma_7_black.getWidth(s.substring(start, end)) > width - 8) {
			end--;
		}
		return s.substring(start, end);
	}

	/** Shows the shared myEditText at the field (screen position yScreen), with its text. */
	private void openNative(final int yScreen) {
		nativeOpen = true;
		final TField f = this;
		TemMidlet.instance.runOnUiThread(new Runnable() {
			public void run() {
				int z = mGraphics.zoomLevel;
				if (box == null || box.getContext() != TemMidlet.instance) {
					layer = new RelativeLayout(TemMidlet.instance);
					TemMidlet.instance.addContentView(layer, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					box = new myEditText(TemMidlet.instance, f.width * z, f.height * z);
					layer.addView(box);
				}
				box.ID = f.ID;
				box.setWidthHeight(f.width * z, f.height * z);
				box.setPosition(f.x * z, yScreen * z);
				box.setTransformationMethod(null);
				box.setmyInputType(f.inputType);
				box.setMaxTextInput(f.maxTextLength);
				box.setHint(f.title == null ? "" : f.title);
				box.setText(f.text);
				box.setSelection(box.getString().length());
				box.setVisible(true);
				box.setVisibility(View.VISIBLE);
				box.requestFocus();
				InputMethodManager imm = (InputMethodManager) TemMidlet.instance
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(box, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
}
