/*
 * Builds an Android Paint for one numbered font style and draws, measures and word-wraps text with
 * it. The constructor first calls initFontSys, which uses the id to pick text size, line height, a
 * vertical draw offset and an ARGB colour, and scales the size by mGraphics.zoomLevel; it then
 * loads the typeface asset. drawString hands the Paint to mGraphics, which scales coordinates by
 * the same zoom. getWidth divides the measured width back down, so callers and splitFontVector
 * work in unscaled game units.
 */
package CLib;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.Junior.KnightAgePrivate.TemMidlet;

/*
 * FONT CHU BIEN HINH ANH
 */
public class TemFont {

	public static final  int LEFT = 0;
	public static final  int RIGHT = 1;
	public static final  int CENTER = 2;

	public static final  int FATAL = 3;
	public static final  int MISS = 4;

	public static final  int ADDMONEY = 6;

	public static final  int FATAL_ME = 8;
	public static final  int MISS_ME = 7;

	public static final int RED = 0;
	public static final int YELLOW = 1;
	public static final int GREEN = 2;
	public static final  int ORANGE = 5;

	public int color;

	public int id;

	public int idTemp;

	public Boolean isPaintDoubleFont = false;

	private float textSize = 0;

	/**
	 * Added to y in drawString; set per id by initFontSys.
	 */
	private int hPlus = 0;

	/**
	 * Builds a new TemFont and reloads the typeface asset on every call; nothing is cached.
	 */
	public static TemFont gI(int size)
	{
		 return new TemFont(size);
	}

	private Paint fPaint = new Paint();
	int height;

	public TemFont(int f) {
		this.id = f;
		this.initFontSys();
		// Ids 9 to 29 use font2.ttf; every other id, including 30 and above, uses font1.ttf.
		if (this.id > 8 && this.id < 30) // font ren
		{
			fPaint.setTypeface(Typeface.createFromAsset(TemMidlet.asset, "font2.ttf"));
		} else {
			fPaint.setTypeface(Typeface.createFromAsset(TemMidlet.asset, "font1.ttf"));
		}
	}

	private void setFontColor(int c) {
		this.fPaint.setColor(c);
	}

	/**
	 * True when any single character of a equals b, so only a one-character b can match; an empty
	 * a gives false.
	 */
	public boolean compare(String a, String b) {
		for (int i = 0; i < a.length(); i++) {
			String c = String.valueOf(a.charAt(i));
			if (c.equals(b)) {
				return true;
			}
		}
		return false;
	}

	public void drawString(mGraphics g, String st, int x, int y, int an, boolean hasOutline) {
		if (st == null) {
			st = "";
		}
		st.trim();
		// hPlus is added before mGraphics multiplies by zoomLevel, e.g. y=10, hPlus=9, zoom 2
		// draws at 38.
		g.drawString(st, x, y + hPlus, an, fPaint, hasOutline);
	}

	public int getHeight() {
		return height;
	}

	/**
	 * la chieu rong cua string k the dung substring cho co dau
	 */
	public int getWidth(String text) {
		text.trim();
		// textSize was multiplied by zoomLevel, so measureText returns scaled pixels; dividing
		// gives game units, truncated toward zero.
		return (int) (fPaint.measureText(text)/mGraphics.zoomLevel);
	}

	public void initFontSys() {
		// Id 22 must be tested before the id < 9 and else branches, since it would otherwise take
		// the 9 to 29 sizing.
		if (id == 22) {
			this.fPaint.setFakeBoldText(false);
			this.textSize = (float) (8 );
			height = 8;
			hPlus = 8;
		} else if (id >= 30) {
			this.fPaint.setFakeBoldText(false);
			this.textSize = 11.5f;
			height = 16;
			hPlus = 10;
		} else if (id < 9) {
			this.fPaint.setFakeBoldText(false);
			textSize = 9.5f;
			height = 12;
			hPlus = 9;
		} else {
			this.fPaint.setFakeBoldText(false);
			textSize = 9f;
			height = 11;
			hPlus = 9;
		}

		// Ids with no case here, such as 24 to 29 or above 31, keep the colour field's current
		// value, which is 0 on a new instance.
		switch (id) {
		case 0:
		case 12:
		case 20:
			color = 0xfffe9d2a;
			break;
		case 2:
		case 9:
			color = 0xff131313;
			break;
		case 1:
		case 14:
			color = 0xff729dff;
			break;
		case 23:
			color = 0xff676767;
			break;
		case 3:
		case 11:
		case 16:
		case 22:
			color = 0xfffcfe3b;
			break;
		case 4:
		case 21:
			color = 0xffb482ff;
			break;
		case 6:
		case 15:
		case 18:
			color = 0xff66df31;
			break;
		case 5:
		case 10:
		case 19:
			color = 0xffffffff;
			break;
		case 7:
			color = 0xff481810;
			break;
		case 8:
		case 13:
		case 17:
			color = 0xffFF0000;
			break;
		case 30:
			color = 0xffb67531;
			break;
		case 31:
			color = 0xff131313;
			break;
		}

		setFontColor(color);
		// Scaling happens after the size is chosen, e.g. 9.5f at zoom 2 becomes 19f.
		textSize *= mGraphics.zoomLevel;
		fPaint.setTextSize(textSize);
	}

	public void setHeight(int height) {
	}

	/**
	 * Keeps the first letter plus "-" for each word that has a space after it, and the last word
	 * whole, e.g. "ab cd" gives "a-cd".
	 */
	public String splitFirst(String baseString) {
		int doubt = 0;
		String separatedString = "";
		for (int i = 0; i < baseString.length(); i++) {
			if (doubt == 0) {
				String st = baseString.substring(i, baseString.length());
				if (compare(st, " ")) {
					separatedString += baseString.charAt(i) + "-";
				} else {
					separatedString += st;
				}
				doubt = 1;
			} else if (baseString.charAt(i) == ' ') {
				doubt = 0;
			}
		}
		return separatedString;
	}

	public String[] splitFontArray(String baseString, int maxW) {
		mVector vstr = splitFontVector(baseString, maxW);
		String[] zStrSplitArr = new String[vstr.size()];
		for (int i = 0; i < vstr.size(); i++) {
			zStrSplitArr[i] = vstr.elementAt(i).toString();
		}
		return zStrSplitArr;
	}

	public mVector splitFontVector(String baseString, int maxW) {
		mVector zVecSplitString = new mVector();
		String st = "";
		// Each '\n' ends a line, even an empty one, and is not copied into the output.
		for (int i = 0; i < baseString.length(); i++) {
			if (baseString.charAt(i) == '\n') {
				zVecSplitString.addElement(st);
				st = "";
				continue;
			}
			st += baseString.charAt(i);
			if (getWidth(st) > maxW) {
				// break at the last space, or before the last character if there is none
				int dem;
				// Scans back for the last space in the overflowing line; dem ends at -1 when there
				// is none.
				for (dem = st.length() - 1; dem >= 0 && st.charAt(dem) != ' '; dem--) {
				}
				if (dem < 0) {
					// With no space, the line breaks before its last character; the extra i--
					// makes that character start the next line. The minimum of 1 means one
					// over-wide character is still emitted alone, so the loop always moves
					// forward.
					dem = Math.max(st.length() - 1, 1);
					i--;
				}
				zVecSplitString.addElement(st.substring(0, dem));
				// Rewinds i so that the loop's i++ lands just after the break, e.g. "ab cd"
				// overflowing at i=4 gives dem=2, i=2, and the next pass resumes at 'c'. The space
				// itself is dropped.
				i = i - (st.length() - dem) + 1;
				st = "";
			}
			// Flushes the last partial line once the final character is reached, unless it is
			// blank.
			if (i == baseString.length() - 1 && !st.trim().equals("")) {
				zVecSplitString.addElement(st);
			}
		}
		return zVecSplitString;
	}
}
