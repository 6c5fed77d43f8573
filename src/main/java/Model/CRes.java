package Model;

import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainInfoItem;

import com.Junior.KnightAgePrivate.TemMidlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

import netcommand.global.GlobalService;

/**
 * Static helpers: random numbers, integer trigonometry (degrees, results x1024, screen
 * coordinates with y down), sorting, and the local record store. Records are files named after
 * the record in the "rms" folder of the app's private storage.
 */
public class CRes {

	private static final Random rd = new Random();

	/** Integer sine table, 0..90 degrees, x1024. */
	private static final int[] SIN = new int[91];
	static {
		for (int i = 0; i <= 90; i++) {
			SIN[i] = (int) Math.round(Math.sin(Math.toRadians(i)) * 1024);
		}
	}

	/** 0 .. n-1 (0 when n <= 0). */
	public static int random(int n) {
		return n <= 0 ? 0 : rd.nextInt(n);
	}

	/** a .. b-1 (a when b <= a). */
	public static int random(int a, int b) {
		return b <= a ? a : a + rd.nextInt(b - a);
	}

	/** random(a, b) with a random sign. */
	public static int random_Am(int a, int b) {
		int r = random(a, b);
		return rd.nextBoolean() ? r : -r;
	}

	/** random(n) with a random sign. */
	public static int random_Am_0(int n) {
		int r = random(n);
		return rd.nextBoolean() ? r : -r;
	}

	public static int abs(int a) {
		return a < 0 ? -a : a;
	}

	public static float sqrt(float a) {
		return (float) Math.sqrt(a);
	}

	/** Any angle in degrees brought into 0..359. */
	public static int fixangle(int angle) {
		angle %= 360;
		return angle < 0 ? angle + 360 : angle;
	}

	/** sin of an angle in degrees, x1024. */
	public static int sin(int angle) {
		angle = fixangle(angle);
		if (angle <= 90) {
			return SIN[angle];
		}
		if (angle <= 180) {
			return SIN[180 - angle];
		}
		if (angle <= 270) {
			return -SIN[angle - 180];
		}
		return -SIN[360 - angle];
	}

	/** cos of an angle in degrees, x1024. */
	public static int cos(int angle) {
		return sin(angle + 90);
	}

	/**
	 * Direction of (dx, dy) in degrees 0..359: 0 right, 90 down, 180 left, 270 up.
	 */
	public static int angle(int dx, int dy) {
		if (dx == 0 && dy == 0) {
			return 0;
		}
		int a = (int) Math.round(Math.toDegrees(Math.atan2(dy, dx)));
		return fixangle(a);
	}

	/** Sorts item info lines by id, ascending. */
	public static void selectionSort(MainInfoItem[] arr) {
		if (arr == null) {
			return;
		}
		for (int i = 0; i < arr.length - 1; i++) {
			int min = i;
			for (int j = i + 1; j < arr.length; j++) {
				if (arr[j] != null && (arr[min] == null || arr[j].id < arr[min].id)) {
					min = j;
				}
			}
			if (min != i) {
				MainInfoItem t = arr[i];
				arr[i] = arr[min];
				arr[min] = t;
			}
		}
	}

	/** A new vector of the inventory items ordered by IndexSort; equal keys keep their order. */
	public static mVector selectionSortInven(mVector vec) {
		mVector src = new mVector();
		for (int i = 0; i < vec.size(); i++) {
			src.addElement(vec.elementAt(i));
		}
		mVector out = new mVector();
		while (src.size() > 0) {
			int min = 0;
			for (int j = 1; j < src.size(); j++) {
				if (((Item) src.elementAt(j)).IndexSort < ((Item) src.elementAt(min)).IndexSort) {
					min = j;
				}
			}
			out.addElement(src.elementAt(min));
			src.removeElementAt(min);
		}
		return out;
	}

	/**
	 * Background-loader hook for weapon splash data (Load_Data_And_Img). This build keeps no
	 * such data: weapon effects are read where they are drawn (DataSkillEff), so nothing to do.
	 */
	public static void GetWPSplashInfo(int type, int i, int j) {
	}

	/** Background-loader hook for weapon images; see GetWPSplashInfo. */
	public static void getImgWeaPone(int i, int j, int index) {
	}

	private static File rmsFile(String name) {
		File dir = new File(TemMidlet.instance.getFilesDir(), "rms");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name);
	}

	/** The record's bytes, or null when it is missing or unreadable. */
	public static byte[] loadRMS(String name) {
		try {
			File f = rmsFile(name);
			if (!f.isFile()) {
				return null;
			}
			byte[] data = new byte[(int) f.length()];
			FileInputStream in = new FileInputStream(f);
			try {
				int off = 0;
				while (off < data.length) {
					int n = in.read(data, off, data.length - off);
					if (n < 0) {
						return null;
					}
					off += n;
				}
			} finally {
				in.close();
			}
			return data;
		} catch (Exception e) {
			mSystem.outloi("loadRMS " + name + ": " + e);
			return null;
		}
	}

	/** Writes (replaces) a record; null data deletes it. */
	public static void saveRMS(String name, byte[] data) {
		try {
			File f = rmsFile(name);
			if (data == null) {
				f.delete();
				return;
			}
			FileOutputStream out = new FileOutputStream(f);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			mSystem.outloi("saveRMS " + name + ": " + e);
		}
	}

	/**
	 * Saves one of the player's settings records (MainRMS: 0 SKILL, 1 HELP, 2 BEGIN_GAME, 3 AUTO,
	 * 4 TOUCH) locally as "rms_<id>" and on the server (Save_RMS_Server index 0 = save).
	 */
	public static void saveRMSName(byte id, byte[] data) {
		saveRMS("rms_" + id, data);
		GlobalService.gI().Save_RMS_Server((byte) 0, id, data);
	}
}
