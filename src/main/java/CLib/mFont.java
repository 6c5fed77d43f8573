package CLib;

/**
 * The game's text fonts. Each wraps a TemFont, which does the drawing: the tahoma_7b set uses
 * TemFont ids 0..8 (font1.ttf), the tahoma_7 set ids 9..23 (font2.ttf). Align: 0 left, 1 right,
 * 2 centre. The statics are built on first use, after TemMidlet.asset and the zoom are set.
 */
public class mFont {

	public static final mFont tahoma_7_black = new mFont(9);
	public static final mFont tahoma_7_white = new mFont(10);
	public static final mFont tahoma_7_yellow = new mFont(11);
	public static final mFont tahoma_7_orange = new mFont(12);
	public static final mFont tahoma_7_red = new mFont(13);
	public static final mFont tahoma_7_blue = new mFont(14);
	public static final mFont tahoma_7_green = new mFont(15);
	public static final mFont tahoma_7_violet = new mFont(21);
	public static final mFont tahoma_7_gray = new mFont(23);

	public static final mFont tahoma_7b_orange = new mFont(0);
	public static final mFont tahoma_7b_blue = new mFont(1);
	public static final mFont tahoma_7b_black = new mFont(2);
	public static final mFont tahoma_7b_yellow = new mFont(3);
	public static final mFont tahoma_7b_violet = new mFont(4);
	public static final mFont tahoma_7b_white = new mFont(5);
	public static final mFont tahoma_7b_green = new mFont(6);
	public static final mFont tahoma_7b_red = new mFont(8);

	private TemFont font;

	public mFont(int id) {
		font = new TemFont(id);
	}

	public void drawString(mGraphics g, String st, int x, int y, int align, boolean hasOutline) {
		font.drawString(g, st, x, y, align, hasOutline);
	}

	/** Width in game units. */
	public int getWidth(String st) {
		return st == null ? 0 : font.getWidth(st);
	}

	/** Word-wraps the text to lines no wider than maxW; '\n' always breaks. */
	public String[] splitFontArray(String st, int maxW) {
		return font.splitFontArray(st == null ? "" : st, maxW);
	}

	/** Splits at every occurrence of the separator (kept empty parts included). */
	public static String[] split(String st, String sep) {
		mVector parts = new mVector();
		int start = 0;
		int i;
		while (sep.length() > 0 && (i = st.indexOf(sep, start)) >= 0) {
			parts.addElement(st.substring(start, i));
			start = i + sep.length();
		}
		parts.addElement(st.substring(start));
		String[] out = new String[parts.size()];
		for (int k = 0; k < out.length; k++) {
			out[k] = (String) parts.elementAt(k);
		}
		return out;
	}
}
