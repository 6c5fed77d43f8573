/*
 * Speech bubble that draws wrapped chat text centered above an anchor point and slides up slightly
 * when a message is set. setChat trims the text, sizes the box, wraps the lines and sets how long
 * the bubble lives. paint draws it each frame, and the owner calls setOff once per frame to learn
 * when a stoppable bubble has expired.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

import Model.AvMain;

public class PopupChat extends AvMain {

    /**
     * Index 0 holds the 3x3 corner tiles stacked vertically and index 1 the tail; any failure
     * while painting is caught and printed.
     */
    public static mImage[] mPopup = new mImage[2];
    public String name;
    public int timeOff;
    public String[] strChat;
    int dy;
    public int w, h;
    /**
     * Anchor point: the bubble's horizontal center and bottom edge.
     */
    int x = GameCanvas.hw, y = GameCanvas.hh;
    public int indexpaint = 0;
    boolean isStop = true;

    /**
     * Border color first, fill color second.
     */
    int[] color = {0xff331c34, 0xffffbe6c};

    @Override
    public void paint(mGraphics g) {
        // setChat sets dy to 8, so the bubble rises 2 px per paint and settles after 4 frames.
        if (dy > 0) {
            dy -= 2;
        }
        paintPopup(g);
    }

    public void paintPopup(mGraphics g) {
        try {
            int xi = x - w / 2;
            int yi = y - h + dy;
            g.setColor(color[0]);
            // Two overlapping rectangles for the border and two for the fill make a box with
            // notched corners, which the corner tiles then fill in.
            g.fillRect(xi - 3, yi, w + 6, h, false);
            g.fillRect(xi, yi - 3, w, h + 6, false);
            g.setColor(color[1]);
            g.fillRect(xi, yi - 2, w, h + 4, false);
            g.fillRect(xi - 2, yi, w + 4, h, false);
            //trai tren
            g.drawRegion(mPopup[0], 0, 0, 3, 3, 0, xi - 3, yi - 3, 0, false);
            //phai tren
            g.drawRegion(mPopup[0], 0, 3, 3, 3, 0, xi + w, yi - 3, 0, false);
            //trai duoi
            g.drawRegion(mPopup[0], 0, 9, 3, 3, 0, xi - 3, yi + h, 0, false);
            //phai duoi
            g.drawRegion(mPopup[0], 0, 6, 3, 3, 0, xi + w, yi + h, 0, false);

            // indexpaint 1 draws the tail above the box, using transform 3; any other value draws
            // it below.
            if (indexpaint == 1) {
                g.drawRegion(mPopup[1], 0, 0, 7, 7, 3, xi + w / 2 - 3, yi - 9, 0, false);
            } else {
                g.drawImage(mPopup[1], xi + w / 2 - 3, yi + h + 2, 0, false);
            }
            if (strChat != null) {
                for (int i = 0; i < strChat.length; i++) {
                    mFont.tahoma_7_black.drawString(g, strChat[i], xi + w / 2, yi + 1 + GameCanvas.hText * i, 2, false);
                }
            }
        } catch (Exception egfd) {
            egfd.printStackTrace();
        }
    }

    /**
     * Width is the trimmed text width clamped to 20..100 px, height is the line count times hText,
     * and the bubble lives 80 frames for up to two lines or 140 otherwise.
     */
    public void setChat(String s, boolean st) {
        isStop = st;
        s = s.trim();
        w = mFont.tahoma_7_black.getWidth(s);
        if (w > 100) {
            w = 100;
        } else if (w < 20) {
            w = 20;
        }
        dy = 8;
        name = s;
        strChat = mFont.tahoma_7_black.splitFontArray(s, w);

        h = GameCanvas.hText * strChat.length;

        if (strChat.length <= 2) {
            timeOff = 80;
        } else {
            timeOff = 140;
        }
    }

    /**
     * Counts down one frame per call; it reports expiry only for bubbles set with st true, so
     * other bubbles stay until replaced.
     */
    public boolean setOff() {
        timeOff--;
        if (timeOff <= 0) {
            if (isStop) {
                return true;
            }
        }
        return false;
    }

    public void updatePos(int xx, int yy) {
        x = xx;
        y = yy;
    }
}
