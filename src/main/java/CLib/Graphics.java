/*
 * Wraps an Android Canvas and a single shared Paint behind a drawing API that takes integer
 * coordinates, anchor bit flags and sprite transform codes. A canvas must be supplied through the
 * constructor or setCanvas before any draw call. The Paint is shared state: color, alpha, style
 * and text alignment carry over from one call to the next. Each shape method therefore sets its
 * own fill or stroke style, but uses whatever color and alpha setColor, setAlpha or
 * fillTransparent last left. Anchored drawing (drawImage, drawRegion) turns the flag sum into a
 * pixel offset that is subtracted from the destination point.
 */
package CLib;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import com.Junior.KnightAgePrivate.TemMidlet;

/**
 * Methods taking (x, y, w, h) rectangles turn them into Canvas left/top/right/bottom edges by
 * adding the extents to the origin.
 */
@TargetApi(Build.VERSION_CODES.O)
public class Graphics {

    /**
     * Anchor bits combine by OR: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32. So
     * anchor 20 is LEFT|TOP, 40 is RIGHT|BOTTOM and 3 is HCENTER|VCENTER, which are the sums the
     * anchor switches below match.
     */
    public static int LEFT = 1 << 2;

    /**
     * Transform codes read by drawRegion; the four codes that turn the region by 90 or 270 degrees
     * also swap its on-screen width and height.
     */
    public static final int TRANS_NONE = 0;
    public static final int TRANS_MIRROR_ROT180 = 1;

    public static final int TRANS_MIRROR = 2;
    public static final int TRANS_MIRROR_ROT270 = 4;
    public static final int TRANS_MIRROR_ROT90 = 7;
    public static final int TRANS_ROT180 = 3;
    public static final int TRANS_ROT270 = 6;
    public static final int TRANS_ROT90 = 5;
    public Canvas canvas;
    public static int RIGHT = 1 << 3, TOP = 1 << 4, BOTTOM = 1 << 5, BASELINE = 1 << 6, VCENTER = 1 << 1, HCENTER = 1 << 0;
    /**
     * Nothing in this class reads SOLID or DOTTED; DOTTED holds the enum ordinal of STROKE.
     */
    public static int SOLID = 0,
            DOTTED = Paint.Style.STROKE.ordinal();
    /**
     * One Paint is reused by every draw call, so style and alignment set by one method persist
     * into the next unless that method resets them.
     */
    public Paint paint;

    public Graphics() {
        paint = new Paint();
    }

    /**
     * Sets up the shared paint with anti-aliasing, subpixel text and stroke style; the no-argument
     * constructor leaves the paint at its defaults and the canvas null.
     */
    public Graphics(Canvas canvas) {
        this.canvas = canvas;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
    }

    /**
     * The last two arguments are extents, not edges: clipRect(10, 20, 30, 40) clips to 10..40 by
     * 20..60, intersected with the current clip.
     */
    public void clipRect(int minX, int minY, int maxX, int maxY) {
        canvas.clipRect(minX, minY, maxX + minX, maxY + minY);
    }

    public Bitmap createImage(Bitmap image, int x, int y, int width, int height) {
        return Bitmap.createBitmap(image, x, y, width, height);
    }

    /**
     * arg2/arg3 size the bounding oval, arg4 is the start angle and arg5 the sweep, both in
     * degrees; useCenter false draws only the curve.
     */
    public void drawArc(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
        paint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF(arg0, arg1, arg0 + arg2, arg1 + arg3);
        canvas.drawArc(oval, arg4, arg5, false, paint);
    }

    /**
     * Copies the character into a one-element array so the array overload of Canvas.drawText can
     * draw it at the baseline point (x, y).
     */
    public void drawChar(char c, int x, int y) {
        char[] ch = {'0'};
        ch[0] = c;
        canvas.drawText(ch, 0, 1, x, y, paint);
    }

    /**
     * Passes c as the start index and y as the character count, and draws at (z, t).
     */
    public void drawChar(char[] chr_arr, int c, int y, int z, int t) {
        canvas.drawText(chr_arr, c, y, z, t, paint);
    }

    /**
     * Converts the anchor into an offset (tx, ty) from the image's top-left corner. For example,
     * anchor 3 on a 40x20 image at (100, 50) draws from (80, 40). Anchors not listed, including
     * LEFT|TOP, draw the top-left at (x, y).
     */
    public void drawImage(Bitmap img, int x, int y, int anchor, boolean pp) {
        if (img == null) {
            return;
        }
        int w = img.getWidth();
        int h = img.getHeight();
        int tx = 0;
        int ty = 0;
        switch (anchor) {
            case 6:
                ty = h / 2;
                break;
            case 10:
                ty = h / 2;
                tx = w;
                break;
            case 40:
                ty = h;
                tx = w;
                break;
            case 24:
                tx = w;
                break;
            case 36:
                ty = h;
                break;
            case 20:
                break;
            case 33:
                tx = w / 2;
                ty = h;
                break;
            case 17:
                tx = w / 2;
                break;
            case 3:
                tx = w / 2;
                ty = h / 2;
                break;
        }
        // A null paint means the bitmap is drawn with default settings, unaffected by the shared
        // paint's color or alpha.
        canvas.drawBitmap(img, x - tx, y - ty, null);
    }

    /**
     * Builds a filtered copy of the whole bitmap rotated by arg2 degrees on every call, then draws
     * it with its top-left at (arg0, arg1); arg3 and arg4 are not read.
     */
    public void drawImage(Bitmap img, int arg0, int arg1, int arg2, int arg3, boolean arg4) {
        if (img == null) {
            return;
        }
        int w = img.getWidth();
        int h = img.getHeight();

        Matrix m = new Matrix();
        m.setRotate(arg2, w / 2 + arg0, h / 2 + arg1);
        Bitmap rotatedBitmap = Bitmap.createBitmap(img, 0, 0, w, h, m, true);
        canvas.drawBitmap(rotatedBitmap, arg0, arg1, null);
    }

    /**
     * Draws the bitmap with its top-left at (x, y); isTile is not read.
     */
    public void drawImage(Bitmap image, int x, int y, boolean isTile) {
        if (image == null) {
            return;
        }
        canvas.drawBitmap(image, x, y, null);
    }

    /**
     * No style is set here, so the line uses the current color and stroke width of the shared
     * paint.
     */
    public void drawLine(int x1, int y1, int x2, int y2, boolean pp) {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    /**
     * Draws a raw ARGB int array directly. Pixel (col, row) is read from rgb[offset + row *
     * scanlength + col], and processAlpha decides whether the alpha byte is honored.
     */
    public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int width, int height,
                        boolean processAlpha) {
        canvas.drawBitmap(rgb, offset, scanlength, x, y, width, height, processAlpha, null);
    }

    /**
     * The outline's right and bottom edges are minX + maxX and minY + maxY.
     */
    public void drawRect(int minX, int minY, int maxX, int maxY, boolean pp) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(minX, minY, maxX + minX, maxY + minY, paint);
    }

    /**
     * Uses LEFT|TOP (20), so the region's top-left lands on the destination point.
     */
    public void drawRegion(Bitmap src, int x_src0, int y_src0, int width, int height, int transform, int x_dest0,
                           int y_dest0) {
        drawRegion(src, x_src0, y_src0, width, height, transform, x_dest0, y_dest0, LEFT | TOP);
    }

    /**
     * Draws the width-by-height region of src at (x_src0, y_src0) with a transform applied and the
     * result anchored at the destination. It clips the canvas to the region's unrotated footprint
     * and draws the whole bitmap offset so the region falls inside the clip. The rotation and
     * mirroring are done on the canvas, around the anchored destination point.
     */
    public void drawRegion(Bitmap src, int x_src0, int y_src0, int width, int height, int transform, int x_dest0,
                           int y_dest0, int anchor) {
        if (src == null) {
            return;
        }
        // Saving here pairs with the restore at the end, so the scale, rotation and clip do not
        // leak into later drawing on this canvas.
        canvas.save();
        int w = width;
        int h = height;
        // After a quarter turn the region occupies height by width on screen, so anchor offsets
        // must use the swapped sizes.
        if (transform == TRANS_MIRROR_ROT270 || transform == TRANS_ROT90 || transform == TRANS_ROT270
                || transform == TRANS_MIRROR_ROT90) {
            w = height;
            h = width;
        }
        // Starts the offset at the full size; only RIGHT|BOTTOM (40) keeps it, and every other
        // case sets both values.
        int tx = w;
        int ty = h;
        switch (anchor) {
            case 6:
                ty = h / 2;
                tx = 0;
                break;
            case 10:
                ty = h / 2;
                tx = w;
                break;
            case 40:
                break;
            case 24:
                ty = 0;
                tx = w;
                break;
            case 36:
                ty = h;
                tx = 0;
                break;
            case 20:
                ty = 0;
                tx = 0;
                break;
            case 33:
                ty = h;
                tx = w / 2;
                break;
            case 17:
                ty = 0;
                tx = w / 2;
                break;
            case 3:
                ty = h / 2;
                tx = w / 2;
                break;
            default:
                ty = 0;
                tx = 0;
                break;
        }
        // From here on the destination is the on-screen top-left of the transformed region, and
        // tx/ty are reused as pre-rotation offsets.
        x_dest0 -= tx;
        y_dest0 -= ty;
        tx = 0;
        ty = 0;
        // Each case places the unrotated clip relative to the pivot so that the turned result
        // starts at the pivot. For TRANS_ROT90, ty = height puts the clip at (x, y - height) to (x
        // + width, y). A clockwise quarter turn about (x, y) then maps it to x..x+height by
        // y..y+width.
        switch (transform) {
            case TRANS_MIRROR_ROT270:
                canvas.scale(-1, 1, x_dest0, y_dest0);
                canvas.rotate(90, x_dest0, y_dest0);
                break;
            case TRANS_ROT90:
                ty = height;
                canvas.rotate(90, x_dest0, y_dest0);
                break;
            case TRANS_MIRROR_ROT90:
                canvas.scale(-1, 1, x_dest0, y_dest0);
                canvas.rotate(270, x_dest0, y_dest0);
                tx = width;
                ty = height;
                break;
            case TRANS_MIRROR_ROT180:
                ty = height;
                canvas.scale(-1, 1, x_dest0, y_dest0);
                canvas.rotate(180, x_dest0, y_dest0);
                break;
            case TRANS_ROT270:
                tx = width;
                canvas.rotate(270, x_dest0, y_dest0);
                break;
            case TRANS_ROT180:
                tx = width;
                ty = height;
                canvas.rotate(180, x_dest0, y_dest0);
                break;
            case TRANS_MIRROR:
                tx = width;
                canvas.scale(-1, 1, x_dest0, y_dest0);
                break;
        }
        // Shifting the bitmap by the source origin puts source pixel (x_src0, y_src0) at the
        // clip's corner, so only the requested region shows.
        canvas.clipRect(x_dest0 - tx, y_dest0 - ty, width + x_dest0 - tx, height + y_dest0 - ty);
        canvas.drawBitmap(src, x_dest0 - tx - x_src0, y_dest0 - ty - y_src0, null);
        canvas.restore();
    }

    /**
     * Copies the w-by-h region at (x, y) into a new bitmap on every call and draws it at (dx, dy);
     * pp is not read.
     */
    public void drawRegion(Bitmap img, int x, int y, int w, int h, int dx, int dy, boolean pp) {
        if (img == null) {
            return;
        }
        Bitmap dest = Bitmap.createBitmap(img, x, y, w, h);
        canvas.drawBitmap(dest, dx, dy, null);
    }

    /**
     * radius_x and radius_y are the corner radii along each axis.
     */
    public void drawRoundRect(int x, int y, int width, int height, int radius_x, int radius_y) {
        paint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF(x, y, x + width, y + height);
        canvas.drawRoundRect(oval, radius_x, radius_y, paint);
    }

    /**
     * Draws with the caller's paint rather than the shared one; the alignment set here stays on ss
     * after the call.
     */
    public void drawString(String arg0, int arg1, int arg2, int arg3, Paint ss, boolean dd) {
        arg0.trim();
        // Removes at most one newline. A trailing one is checked first, so a string with newlines
        // at both ends loses only the last.
        if (arg0.endsWith("\n")) {
            arg0 = arg0.substring(0, arg0.length() - 1);
        } else if (arg0.startsWith("\n")) {
            arg0 = arg0.substring(1, arg0.length());
        }
        // The alignment is applied around x: 0 gives left, 1 right, 2 center, and any other value
        // left.
        switch (arg3) {
            case 0:
                ss.setTextAlign(Paint.Align.LEFT);
                break;
            case 1:
                ss.setTextAlign(Paint.Align.RIGHT);
                break;
            case 2:
                ss.setTextAlign(Paint.Align.CENTER);
                break;
            default:
                ss.setTextAlign(Paint.Align.LEFT);
        }
        ss.setAntiAlias(true);
        canvas.drawText(arg0, arg1, arg2, ss);
    }

    /**
     * Same text handling as the overload above, but on the shared paint. It also switches that
     * paint to FILL, which stays in effect for later calls that do not set a style.
     */
    public void drawString(String arg0, int arg1, int arg2, int arg3, boolean arg4) {
        arg0.trim();
        paint.setStyle(Paint.Style.FILL);
        if (arg0.endsWith("\n")) {
            arg0 = arg0.substring(0, arg0.length() - 1);
        } else if (arg0.startsWith("\n")) {
            arg0 = arg0.substring(1, arg0.length());
        }
        switch (arg3) {
            case 0:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case 1:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
            case 2:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            default:
                paint.setTextAlign(Paint.Align.LEFT);
        }
        paint.setAntiAlias(true);

        canvas.drawText(arg0, arg1, arg2, paint);
    }

    /**
     * Draws with whatever alignment, size and style the shared paint currently holds.
     */
    public void drawString(String arg0, int arg1, int arg2, boolean pp) {
        canvas.drawText(arg0, arg1, arg2, paint);
    }

    /**
     * Closes the three points into a path and strokes its outline.
     */
    public void drawTriangle(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
        Path myPath = new Path();
        myPath.moveTo(arg0, arg1);
        myPath.lineTo(arg2, arg3);
        myPath.lineTo(arg4, arg5);
        myPath.close();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(myPath, paint);
    }

    /**
     * Has no body; a clip set by setClip or clipRect lasts until a saved canvas state is restored.
     */
    public void endClip() {
    }

    /**
     * Fills between the arc and the chord joining its ends, because useCenter is false.
     */
    public void fillArc(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
        paint.setStyle(Paint.Style.FILL);
        RectF oval;
        // When mGraphics.zoomLevel is 2 the oval's left edge moves one pixel right, so (10, 0, 20,
        // 20) spans 11..30 instead of 10..30.
        if (mGraphics.zoomLevel == 2) {
            oval = new RectF(arg0 + 1, arg1, arg0 + arg2, arg1 + arg3);
        } else {
            oval = new RectF(arg0, arg1, arg0 + arg2, arg1 + arg3);
        }
        canvas.drawArc(oval, arg4, arg5, false, paint);
    }

    /**
     * fillRect(0, 0, 50, 10) fills x 0..50 and y 0..10; the last two arguments are extents.
     */
    public void fillRect(int minX, int minY, int maxX, int maxY) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(minX, minY, maxX + minX, maxY + minY, paint);
    }

    public void fillRoundRect(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
        paint.setStyle(Paint.Style.FILL);
        RectF oval = new RectF(arg0, arg1, arg0 + arg2, arg1 + arg3);
        canvas.drawRoundRect(oval, arg4, arg5, paint);
    }

    /**
     * Fills in black at the given alpha (0 to 255). Afterwards only the alpha is reset to opaque,
     * so the paint stays black for later calls.
     */
    public void fillTransparent(int minX, int minY, int maxX, int maxY, int alpha) {
        paint.setColor(0xff000000);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(minX, minY, maxX + minX, maxY + minY, paint);
        paint.setAlpha(0xff);
    }

    /**
     * Same as above with a chosen color; the color's own alpha is overridden by the alpha
     * argument.
     */
    public void fillTransparent(int minX, int minY, int maxX, int maxY, int alpha, int color) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(minX, minY, maxX + minX, maxY + minY, paint);
        paint.setAlpha(0xff);
    }

    public void fillTriangle(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
        Path myPath = new Path();
        myPath.moveTo(arg0, arg1);
        myPath.lineTo(arg2, arg3);
        myPath.lineTo(arg4, arg5);
        myPath.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(myPath, paint);
    }

    /**
     * The four clip getters read the clip bounds in current canvas coordinates and return 0 if no
     * rectangle is returned.
     */
    public int getClipHeight() {
        Rect r = canvas.getClipBounds();
        if (r != null) {
            return r.height();
        }
        return 0;
    }

    public int getClipWidth() {
        Rect r = canvas.getClipBounds();
        if (r != null) {
            return r.width();
        }
        return 0;
    }

    public int getClipX() {
        Rect r = canvas.getClipBounds();
        if (r != null) {
            return r.left;
        }
        return 0;
    }

    public int getClipY() {
        Rect r = canvas.getClipBounds();
        if (r != null) {
            return r.top;
        }
        return 0;
    }

    /**
     * Returns the color unchanged.
     */
    public int getDisplayColor(int arg0) {
        return arg0;
    }

    /**
     * Running totals of translate calls only; saveCanvas, restoreCanvas and setCanvas leave them
     * unchanged.
     */
    public int translateX = 0, translateY = 0;

    public int getTranslateX() {
        return translateX;
    }

    public int getTranslateY() {
        return translateY;
    }

    /**
     * Must pair with an earlier saveCanvas.
     */
    public void restoreCanvas() {
        canvas.restore();
    }

    public void saveCanvas() {
        canvas.save();
    }

    public void setAlpha(int value) {
        paint.setAlpha(value);
    }

    /**
     * Replaces the drawing target while keeping the shared paint and translate totals.
     */
    public void setCanvas(Canvas g) {
        canvas = g;
    }

    /**
     * Replaces the current clip outright rather than intersecting with it. When
     * TemMidlet.IS_ANDROID_9 is set the call does nothing and the previous clip stays.
     */
    public void setClip(int x, int y, int width, int height) {
        if (!TemMidlet.IS_ANDROID_9) {
            canvas.clipRect(x, y, x + width, y + height, Region.Op.REPLACE);
        }
    }

    /**
     * Values 0 and 1 are treated as black and white, so the near-black 0x000001 cannot be set this
     * way. Any alpha byte is dropped: 0x80FF0000 becomes opaque red.
     */
    public void setColor(int RGB) {
        if (RGB == 0) {
            RGB = 0xFF000000;
        } else if (RGB == 1) {
            RGB = 0xFFFFFFFF;
        }
        paint.setColor(Color.rgb(Color.red(RGB), Color.green(RGB), Color.blue(RGB)));
    }

    /**
     * Same mapping as above, then forces alpha 90 out of 255; pp is not read.
     */
    public void setColor(int RGB, float pp) {
        if (RGB == 0) {
            RGB = 0xFF000000;
        } else if (RGB == 1) {
            RGB = 0xFFFFFFFF;
        }
        paint.setColor(Color.rgb(Color.red(RGB), Color.green(RGB), Color.blue(RGB)));
        paint.setAlpha(90);
    }

    /**
     * Components are 0 to 255 and the color is always opaque.
     */
    public void setColor(int r, int g, int b) {
        paint.setARGB(0xff, r, g, b);
    }

    /**
     * Only the size is applied; the font's style is not read.
     */
    public void setFont(gFont f) {
        paint.setTextSize(f.mySize);
    }

    /**
     * Moves the canvas origin and adds the shift to translateX and translateY, so their values are
     * cumulative.
     */
    public void translate(int x, int y) {
        canvas.translate(x, y);
        translateX += x;
        translateY += y;
    }

    /**
     * Holds a style code and a text size; setFont reads mySize only.
     */
    public static class gFont {

        public static int NORMAL = 0, BOLD = 3, BOLD_ITALIC = 1, ITALIC = 2;
        public static int STYLE_PLAIN = 0, STYLE_BOLD = 3;
        public static float SIZE_MEDIUM = 10f;
        public int myStyle;
        public float mySize;

        public gFont(int style, float size) {
            myStyle = style;
            mySize = size;
        }
    }
}
