package CLib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.Junior.KnightAgePrivate.TemMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * CLASS CHUA HINH ANH
 *
 */
public class mImage {

	public Bitmap image;

	private Graphics graphics;

	public void clearData() {
	}

	/**
	 * The zoom prefix picks the asset set; for example, zoom 2 and "/a.img" open "x2/a.img".
	 * Returns null when the asset cannot be read or decoded.
	 */
	public static mImage createEncodedImage(String start1) {
		mImage img = null;
		img = new mImage();

		String path1 = "x" + mGraphics.zoomLevel + start1;
		DataInputStream f = null;
		try {
			f = new DataInputStream(TemMidlet.asset.open(getLink(path1)));
			// The whole file is read with one available() and read call.
			int len = f.available();
			byte[] h = new byte[len];
			f.read(h, 0, len);
			// the asset bytes are stored XOR-ed with 3
			for (int i = 0; i < h.length; i++) {
				h[i] ^= 3;
			}
			img.image = BitmapFactory.decodeByteArray(h, 0, len);
		} catch (IOException ex) {
			mSystem.outz("IOException :" + ex.getMessage());
		} catch (IllegalArgumentException ex) {
			mSystem.outz(path1 + " IllegalArgumentException :" + ex.getMessage());
		} finally {
			if (f != null) {
				try {
					f.close();
				} catch (IOException ex) {
				}
			}
		}
		if(img.image == null){
			return null;
		} else {
			return img;
		}
	}

	public static mImage createImage(int width, int height) {
		mImage img = new mImage();
		// The bitmap is allocated at zoomed size; for example, 10 by 10 at zoom 2 gives 20 by 20.
		img.image = Bitmap.createBitmap(width * mGraphics.zoomLevel, height * mGraphics.zoomLevel, Bitmap.Config.ARGB_8888);
		return img;
	}

	public static mImage createImage(String path1) {
		// 46 is '.'. The suffix "img" sends the path to the encoded loader.
		int pos = path1.lastIndexOf(46);

		String suffix = pos > 0 ? path1.substring(pos + 1, path1.length()) : "";
		boolean b = suffix.compareTo("img") == 0;
		if (b)
			return createEncodedImage(path1);

		mImage img = new mImage();
		InputStream is = null;
		boolean check = true;

		try {
			String start1 = "x" + mGraphics.zoomLevel + path1;
			is = TemMidlet.asset.open(start1);
			check = false;
		} catch (IOException ex) {
		}

		// Returns null only when the asset cannot be opened. A failed decode still returns an
		// mImage whose image is null.
		if (check)
			return null;
		img.image = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException ex) {
		}
		return img;
	}

	public static mImage createImage(byte[] imageData, int imageOffset, int imageLength, String framesInfo) {
		mImage img = new mImage();
		img.image = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
		return img;
	}

	public static mImage createImageAll(String path) {
		mImage img = new mImage();
		InputStream is = null;
		try {
			is = TemMidlet.asset.open(path);
		} catch (IOException ex) {
		}
		img.image = BitmapFactory.decodeStream(is);
		if (is != null) {
			try {
				is.close();
			} catch (IOException ex) {
			}
		}
		return img;
	}

	public static mImage createImageZoom(String path, int amount) {
		mImage img = new mImage();
		return img;
	}

	public static mImage createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		mImage img = new mImage();
		img.image = Bitmap.createBitmap(rgb, width, height, Bitmap.Config.ARGB_8888);
		return img;
	}

	public static int getImageHeight(Bitmap img) {
		// Converts a zoomed bitmap size back to game units.
		return img.getHeight() / mGraphics.zoomLevel;
	}

	public static int getImageWidth(Bitmap img) {
		return img.getWidth() / mGraphics.zoomLevel;
	}

	public static String getLink(String url) {
		// Strips one leading '/', because asset paths are relative. An empty url makes charAt
		// throw.
		if (url.charAt(0) == '/') {
			return url.substring(1);
		}

		return url;
	}

	/**
	 * Returns null when the asset cannot be opened.
	 */
	public static DataInputStream openFile(String pathImg) {
		DataInputStream is = null;
		try {
			is = new DataInputStream(TemMidlet.asset.open(getLink(pathImg)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

	public TemGraphics getGraphics() {
		TemGraphics tgra = new TemGraphics();
		// The Graphics over this bitmap is built once and reused; each call wraps it in a new
		// TemGraphics. Canvas needs a mutable bitmap, such as one from createImage(width, height).
		if (graphics == null) {
			Canvas canvas = new Canvas();
			canvas.setBitmap(image);
			this.graphics = new Graphics(canvas);
		}
		tgra.g = this.graphics;
		return tgra;
	}

	/**
	 * @param data        the array to received the data, with at least width*height
	 *                    entries
	 * @param offset      the offset indicating with which array element to start
	 *                    writting
	 * @param scanlength  the scanlength indicating the stride in the array
	 * @param x           the x position of the block from where the data is taken
	 * @param y           the y position of the block from where the data is taken
	 * @param width       the width of the block from where the data is taken
	 * @param height      the height of the block from where the data is taken
	 */
	public void getRGB(int[] data, int offset, int scanlength, int x, int y, int width, int height) {
		image.getPixels(data, offset, scanlength, x, y, width, height);
	}
}
