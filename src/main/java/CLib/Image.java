/*
 * Holds one Android Bitmap and creates it from an asset path, an encoded byte array or an ARGB int
 * array. getWidth and getHeight report the size divided by mGraphics.zoomLevel, using integer
 * division, while _getWidth and _getHeight give raw pixels.
 */
package CLib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.Junior.KnightAgePrivate.TemMidlet;

import java.io.IOException;
import java.io.InputStream;

public class Image {
    public Bitmap image;

    /**
     * Logs a message when no bitmap is held, then reads the height regardless.
     */
    public int _getHeight() {
        if (image == null) {
            mSystem.println("getImageHeight:null");
        }
        return image.getHeight();
    }

    public int _getWidth() {
        return image.getWidth();
    }

    /**
     * With zoomLevel 2, a 101-pixel-tall bitmap reports 50.
     */
    public int getHeight() {
        return image.getHeight() / mGraphics.zoomLevel;
    }

    public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
        image.getPixels(rgbData, offset, scanlength, x, y, width, height);
    }

    public int getWidth() {
        return image.getWidth() / mGraphics.zoomLevel;
    }

    /**
     * The finally block closes the asset stream even if decoding throws.
     */
    public static Image createImage(String link1) throws IOException {
        Image img = new Image();
        InputStream in = TemMidlet.asset.open(link1);
        try {
            img.image = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        return img;
    }

    /**
     * Strips one leading slash, so "/a.png" becomes "a.png"; an empty string throws because
     * charAt(0) has no character to read.
     */
    public static String getLink(String s) {
        if (s.charAt(0) == '/') {
            s = s.substring(1);
        }
        return s;
    }

    /**
     * Decodes the whole array; ab and cd are not read.
     */
    public static Image createImage(byte[] imageArr, int ab, int cd) {
        Image img = new Image();
        img.image = BitmapFactory.decodeByteArray(imageArr, 0, imageArr.length);
        return img;
    }

    public static Image createRGBImage(int[] rgbData, int width, int height, boolean processAlpha) {
        Image img = new Image();
        img.image = Bitmap.createBitmap(rgbData, width, height, Bitmap.Config.ARGB_8888);
        return img;
    }

}
