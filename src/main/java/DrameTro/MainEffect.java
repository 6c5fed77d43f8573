/*
 * Base for screen effects that holds position, velocity, target and frame state, and moves the
 * position by the velocity in update. Subclasses override paint and update and set isStop when
 * they finish. isInScreen tests a point against the main camera view widened by margins.
 */
package DrameTro;

import CLib.mGraphics;

import GameObjects.MainObject;

import GameScreen.GameScreen;

import Main.GameCanvas;

import Model.FrameImage;

public class MainEffect {

    public int x;
    public int y;
    public int vx;
    public int vy;
    public int toX;
    public int toY;
    long timeBegin;
    public int f;
    int fRemove;
    public int timeRemove;
    public int Direction;
    boolean isPaint = true;
    public boolean isRemove;

    public MainObject objBeKillMain;

    public byte[] nFrame;
    public byte[] nSubFrame;

    public FrameImage fraImgEff;
    public FrameImage fraImgSub2Eff;
    public FrameImage fraImgSub3Eff;
    public FrameImage fraImgSubEff;
    public boolean isStop;
    public int typeEffect = 0;
    public int frame;
    public int subf;
    public int hOne;
    public int vMax;
    public int ysai;
    public int valueEffect;
    public int levelPaint = 0;

    /**
     * Empty hooks here, which subclasses can override.
     */
    public void setObjFrom(short idObjTo, byte type) {
    }

    /**
     * Example: with xCam 100, screen width 240 and cmx 20, px passes from 80 to 360 inclusive.
     */
    public static boolean isInScreen(int px, int py, int cmx, int cmy) {
        return px >= GameScreen.cameraMain.xCam - cmx && px <= GameScreen.cameraMain.xCam + GameCanvas.w + cmx && py >= GameScreen.cameraMain.yCam - cmy && py <= GameScreen.cameraMain.yCam + GameCanvas.h + cmy;
    }

    public void paint(mGraphics g) {
    }


    /**
     * Stores the start and target only; velocity is left to the caller.
     */
    public void setPosition(int x, int y, int xTo, int yTo) {
        this.x = x;
        this.y = y;
        this.toX = xTo;
        this.toY = yTo;
    }

    /**
     * Moves one step per call, with no clamping to the target.
     */
    public void update() {
        this.x += vx;
        this.y += vy;

    }


    public void setTimeRemove(short timeRemove) {
    }



    
}
