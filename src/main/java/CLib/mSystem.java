package CLib;

/**
 * Platform helpers: clock, logging, array makers and build flags of the Android client.
 */
public class mSystem {

	/** Server rows: [i][0] name, [i][1] host. LogoScreen replaces it from the fetched list. */
	public static String[][] listServer = new String[][] { { "Servidor Brasileiro", "127.0.0.1" } };
	/** Vertical offset of side-step footprints (used by other builds). */
	public static int dyCharStep = 0;
	public static boolean isIP_GDX = false;
	public static boolean isIphone = false;
	public static boolean isj2me = false;

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	public static void println(String s) {
		System.out.println(s);
	}

	public static void outz(String s) {
		System.out.println(s);
	}

	public static void outloi(String s) {
		System.err.println(s);
	}

	public static void my_Gc() {
		System.gc();
	}

	public static int[][] new_M_Int(int a, int b) {
		return new int[a][b];
	}

	public static byte[][] new_M_Byte(int a, int b) {
		return new byte[a][b];
	}

	/** Longitude sent with some NPC forms; this build has no location source. */
	public static String getLong() {
		return "0";
	}

	public static String getLat() {
		return "0";
	}

	public static boolean isHideNaptien() {
		return false;
	}

	public static boolean isIpAppstore() {
		return false;
	}
}
