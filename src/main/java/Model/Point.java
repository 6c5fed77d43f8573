/*
 * A short-lived animated point for map effects, holding a position, a velocity, frame counters and
 * a removal flag. update moves it by vx and vy, while updateInMap advances its animation and
 * lifetime. paint draws it with the shared FraEffInMap images chosen by color.
 */
package Model;

import CLib.mGraphics;
import CLib.mVector;

import GameScreen.GameScreen;

public class Point {

    public int x, y;
    public int dis;
    public int f = 0, maxframe, fRe;
    public int frame;

    public boolean isRemove = false;
    public int vx, vy;
    public int color = 0;

    public int fSmall;
    public boolean isSmall = false;

    public Point() {

    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int v;
    public mVector vecEffPoint;
    public String name;
    public int y2;
    public int w, x2, h;

    public int limitY;

    public int g;

    public void paint(mGraphics g) {
        if (!isRemove) {
            int frame_paint = ((this.isSmall && f >= fSmall)) ? 1 : 0;
            // frame/2 shows each image for two updates; the extra 1 picks the next image once
            // isSmall is set and f reaches fSmall.
            FraEffInMap[this.color].drawFrame(frame_paint + this.frame / 2, this.x, this.y, this.dis, 3, g);
        }

    }

    public void update() {
        this.f++;
        x = x + this.vx;
        y = y + this.vy;
    }

    public void updateInMap() {

        // Footstep points stay frozen, aging not at all, while GameScreen.vecStep has fewer than
        // 10 entries.
        if (this.color == DAU_CHAN && GameScreen.vecStep.size() < 10) {
            return;
        }

        this.f++;
        // chua frame
        if (this.maxframe > 1) {
            // update frame
            this.frame++;
            if (frame / 2 >= maxframe) {
                frame = 0;
            }
        }
        //remove
        if (this.f >= this.fRe) {
            // isRemove only stops paint here; nothing in this class takes the point out of a list.
            isRemove = true;
        }
    }
    public static final byte DAU_CHAN = 0;
    public static final byte DONG_NUOC = 1;
    public static FrameImage[] FraEffInMap;
}
