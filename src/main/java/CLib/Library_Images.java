/*
 * Wraps a Bitmap; createImage makes a blank w-by-h ARGB_8888 one.
 */
package CLib;

import android.graphics.Bitmap;

public class Library_Images {
    public Library_Images(Bitmap image) {
        this.bitmap = image;
    }

    Bitmap bitmap;

    public static Library_Images createImage(int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        return new Library_Images(bmp);
    }
}
