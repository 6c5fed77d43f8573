/*
 * Animates a sprite-sheet overlay drawn around a character for a hat, armor or trousers, chosen by
 * type. update, called once per game tick, steps frame counters through that type's row of Frame.
 * When the main counter runs past the end of the row, update schedules a pause of a random number
 * of seconds in timepaint. Until that moment passes, paint draws nothing and update changes
 * nothing. paint only reads the frame indices that update leaves in FrameEffect and FrameEffect1,
 * so the overlay stays still unless update runs.
 */
package DrameTro;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;

import Main.GameCanvas;
import Main.ImageEffect;

import Model.CRes;

public class EffectCharWearing  {

    /**
     * Row index into the sprite sheet for the main overlay, read from Frame[type] at frameCounter;
     * paint multiplies it by frameHeight to get the source y.
     */
    private  byte FrameEffect;
    private  int frameWidth;
    private  int frameHeight;
    public int idImage;
    public byte type;
    /**
     * Time in milliseconds before which the effect is hidden and frozen; it starts at construction
     * time and is pushed forward by the random pause at the end of each cycle.
     */
    private long timepaint;
    private int dx;
    private int dy;
    private int timerepaint;
    private byte frameCounter;
    private byte subFrameCounter;
    /**
     * Row index for the second overlay, driven by subFrameCounter at a slower tick rate, so the
     * two overlays drift out of step.
     */
    private byte FrameEffect1;
    /**
     * For hats, 0 draws the main frame right of px and 1 draws the second frame mirrored to the
     * left; the value comes from the parity of the last pause length.
     */
    int pospaint;

    public static final  byte TYPE_HAT_WEARING = 0;
    public static final  byte TYPE_ARMOR_WEARING = 1;
    public static final  byte TYPE_TROUSERS_WEARING = 2;

    /**
     * One frame sequence per type, indexed by type: 29 steps for hats, 24 for armor and 20 for
     * trousers. update wraps a counter once it passes length-1, so a row can change length as long
     * as every value is a frame row in the image.
     */
    public static byte[][] Frame = {
        {0,1, 2, 3, 4, 3, 2, 1, 0,1, 2, 3, 4, 3, 2, 1, 0,1, 2, 3, 4, 3, 2, 1, 0,1, 2, 3, 4},
        {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3},
        {0, 0, 1, 1, 2, 2, 1, 3, 3, 3, 0, 0, 1, 1, 2, 2, 1, 3, 3, 3,}
    };

    public EffectCharWearing(byte type, int idImage){
        this.idImage = idImage;
        this.type  = type;
        timepaint = mSystem.currentTimeMillis();

        // Offsets place each overlay relative to the point passed to paint; any other type leaves
        // them zero and is neither drawn nor updated.
        switch ((int) type) {
            case 0:
                dx = 5;
                dy = -25;
                timerepaint = 1;
                break;
            case 1:
                dx = 0;
                dy = -12;
                timerepaint = 2;
                break;
            case 2:
                dx = 5;
                dy = 0;
                timerepaint = 3;
                break;
        }
    }

    public void paint(mGraphics g, int px, int py){
        mImage image = ImageEffect.setImage(idImage);
        if(image == null || image.image == null) return;
        // Frame size is read lazily from the effect table, keyed by the same idImage, on the first
        // paint and then kept.
        if(frameWidth == 0 || frameHeight == 0){
            frameWidth = EffectSkill.arrInfoEff[idImage][0];
            frameHeight = EffectSkill.arrInfoEff[idImage][1];
    }
        // Drawn only after the pause ends; the test is strictly less than, so a call in the same
        // millisecond as timepaint draws nothing.
        if (timepaint - mSystem.currentTimeMillis() < 0) {
            switch ((int) type) {
                //paint hat
                case 0:
                    if(pospaint==0){
                        g.drawRegion(image, 0, FrameEffect * frameHeight, frameWidth, frameHeight, 0, px + dx, py + dy, 3, false); //vong meo trai
                    }else{
                          g.drawRegion(image, 0, FrameEffect1 * frameHeight, frameWidth, frameHeight, 0, px - dx, py + dy, 3, false);//   vong meo phai
                        }

                    break;
                    //paint armor
                case 1:
                    g.drawRegion(image, 0, FrameEffect * frameHeight, frameWidth, frameHeight, 0, px + dx, py + dy, 3, false); //vay

                    break;
                    //paint trousers
                case 2:
                    g.drawRegion(image, 0, FrameEffect * frameHeight, frameWidth, frameHeight, 0, px + dx, py + dy, 3, false); //vay
                    // Trousers draw both overlays at once, mirrored at px+dx and px-dx.
                    g.drawRegion(image, 0, FrameEffect1 * frameHeight, frameWidth, frameHeight, 0, px - dx, py + dy, 3, false);//   vong meo phai
                    break;

            }
        }



    }

    public void update(){
            if (timepaint - mSystem.currentTimeMillis() < 0) {
                switch ((int) type) {
                    //hat
                    case 0:
                        // The hat's main frame advances every second tick, so one pass of 29 steps
                        // spans about 58 ticks.
                        if (GameCanvas.gameTick % 2 == 0) {
                            frameCounter++;
                        }
                        if (frameCounter > Frame[type].length-1) {
                            frameCounter = 0;
                            timerepaint = CRes.random(10);
                            // Example: if random yields 3, the effect hides for 3000 ms, and
                            // because 3 is odd the next showing uses the left side.
                            timepaint = ((int) timerepaint) * 1000 + mSystem.currentTimeMillis();
                             if(timerepaint%2==0){
                               pospaint=0;
                            }else{
                               pospaint=1;
                            }
                        }
                        FrameEffect = Frame[type][frameCounter];
                        if (GameCanvas.gameTick % 4 == 0) {
                            subFrameCounter++;
                        }
                        // The sub counter wraps on its own without starting a pause, so only the
                        // main counter sets the cycle length.
                        if (subFrameCounter > Frame[type].length-1) {
                            subFrameCounter = 0;
                        }
                       FrameEffect1 = Frame[type][subFrameCounter];
                        break;
                        //amor
                    case 1:
                            // Armor advances on every update call, giving a faster 24-call cycle
                            // with no second overlay.
                            frameCounter++;
                        if (frameCounter > Frame[type].length-1) {
                            frameCounter = 0;
                            timerepaint = CRes.random(10);
                            timepaint = ((int) timerepaint) * 1000 + mSystem.currentTimeMillis();
                        }
                        FrameEffect = Frame[type][frameCounter];
                        break;
                    case 2:
                        if (GameCanvas.gameTick % 2 == 0) {
                            frameCounter++;
                        }
                        if (frameCounter > Frame[type].length-1) {
                            frameCounter = 0;
                            timerepaint = CRes.random(10);
                            timepaint = ((int) timerepaint) * 1000 + mSystem.currentTimeMillis();
                        }
                        FrameEffect = Frame[type][frameCounter];
                        // The trousers' sub counter steps every third tick, while the main counter
                        // steps every second tick.
                        if (GameCanvas.gameTick % 3 == 0) {
                            subFrameCounter++;
                        }
                        if (subFrameCounter > Frame[type].length-1) {
                            subFrameCounter = 0;
                        }
                       FrameEffect1 = Frame[type][subFrameCounter];

                        break;
                }
        }
    }

}
