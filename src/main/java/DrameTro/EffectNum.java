/*
 * Floating number text that rises from a point and disappears after a set number of updates. The
 * constructor picks a font and a motion style from the type. Gravity types start fast upward and
 * slow down each update until they fall; other types drift at a small steady speed and live a
 * little longer. update counts frames, applies gravity, moves the text through MainEffect.update
 * and sets isStop at the limit, while paint chooses a drawing routine by type.
 */
package DrameTro;

import CLib.mFont;
import CLib.mGraphics;

import BraviVik.MainTabNew;

import Model.AvMain;
import Model.CRes;

public class EffectNum extends MainEffect{

     public static final byte COLOR_NORMAL = 0;
     public static final byte COLOR_XP = 1;
     public static final byte COLOR_FIRE = 2;
     public static final byte COLOR_PLUS_HP = 3;
     public static final byte COLOR_PLUS_MP = 4;
     public static final byte COLOR_PUT_ITEM = 5;
     public static final byte COLOR_FIRE_PERSON = 6;
     public static final byte COLOR_EFF_CRI = 7;
     public static final byte COLOR_OPTION = 8;
     public static final byte COLOR_EFF_MON_FIRE = 9;
     public static final byte COLOR_DAME_LIGHT = 10;
     public static final byte COLOR_DAME_DRAK = 11;


    String strContent;
    int typeNum;
    mFont fontPaint;
    /**
     * Set for the fire, person fire, critical and monster fire types, and always by the
     * five-argument constructor; it makes update add one to vy each frame.
     */
    boolean isGravity = false;
    /**
     * Frame count at which update sets isStop; this field hides MainEffect.fRemove, so only this
     * one is read here.
     */
    int fRemove;

    public EffectNum(String content, int px, int py, int type) {
        this.strContent = content;
        this.x = px;
        // Random jitter on y, so numbers spawned at the same point do not overlap exactly.
        this.y = py + CRes.random_Am_0(5);
        this.typeNum = type;
        fontPaint = mFont.tahoma_7b_white;
        // A negative type selects a name color by its absolute value instead of a fixed type.
        if (typeNum < 0) {
            fontPaint = MainTabNew.setTextColorName(-typeNum);
        } else {
            switch (typeNum) {
                case COLOR_XP:
                    fontPaint = mFont.tahoma_7_green;
                    break;
                    case COLOR_FIRE:
                    isGravity = true;
                    break;
                    // No break: person fire falls through the next two cases, and all three only
                    // set isGravity.
                    case COLOR_FIRE_PERSON:
                    isGravity = true;
                    case COLOR_EFF_CRI:
                    isGravity = true;
                    case COLOR_EFF_MON_FIRE:
                    isGravity = true;
                    break;
                case COLOR_PUT_ITEM:
                    fontPaint = mFont.tahoma_7_white;
                    break;
                case COLOR_OPTION:
                fontPaint = MainTabNew.setTextColor(typeNum);
                break;
                
                case COLOR_DAME_LIGHT:
                fontPaint = mFont.tahoma_7b_yellow;
                break;
                
                case COLOR_DAME_DRAK:
                fontPaint = mFont.tahoma_7b_violet;
                break;
            }
        }
      
        // Example: with a starting vy of -12, update adds one before each move, so the text rises
        // 11, 10, … 0 pixels, 66 in all over 12 frames, then falls until its frame limit.
        if (isGravity == true) {
            this.vy = -CRes.random(11, 14);
            fRemove = CRes.random(20, 25);
        } else {
            this.vy = -CRes.random(2, 4);
            fRemove = CRes.random(24, 32);
        }
    }

    /**
     * Variant with a separate color that always uses gravity motion; colorType picks the name
     * color for a negative type or the option color for COLOR_OPTION, and any other type keeps the
     * white font.
     */
    public EffectNum(String content, int px, int py, int type, int colorType) {
        this.strContent = content;
        this.x = px;
        this.y = py + CRes.random_Am_0(5);
        this.typeNum = type;
        fontPaint = mFont.tahoma_7b_white;
        this.vy = -CRes.random(11, 14);
        isGravity = true;
        fRemove = CRes.random(20, 25);
        if (typeNum < 0) {
            fontPaint = MainTabNew.setTextColorName(-colorType);
        } else {
            switch (typeNum) {
                case COLOR_OPTION:
                fontPaint = MainTabNew.setTextColor(colorType);
                break;
            }
        }  
    

      
    }

    @Override
    public void paint(mGraphics g) {
        // The fire, HP, MP, critical and monster fire types use the 3D routines with their own
        // color index, so fontPaint is read only for the remaining types, negative ones included.
        switch (typeNum) {
            case COLOR_PUT_ITEM:
            case COLOR_XP:
                fontPaint.drawString(g, strContent, x, y, 2, false);
                break;
            case COLOR_FIRE_PERSON:
                AvMain.Font3dColor(g, strContent, x, y, 2, (byte) 4);
                break;
            case COLOR_FIRE:
                AvMain.Font3dWhite(g, strContent, x, y, 2);
                break;
            case COLOR_PLUS_HP:
                AvMain.Font3dColor(g, strContent, x, y, 2, (byte) 5);
                break;
            case COLOR_PLUS_MP:
                AvMain.Font3dColor(g, strContent, x, y, 2, (byte) 1);
                break;
                 case COLOR_EFF_CRI:                  
                AvMain.Font3dColor(g, strContent, x, y, 2, (byte) 2);
                break;
                case COLOR_EFF_MON_FIRE:
                AvMain.Font3dColor(g, strContent, x, y, 2, (byte) 6);
                break;
            default:
                fontPaint.drawString(g, strContent, x, y, 2, false);
                break;
        }
    }

    @Override
    public void update() {
        // The counter and gravity change before the move, so for gravity types the first applied
        // vy is one more than its starting value.
        this.f++;
        if (isGravity) {
            this.vy++;
        }
        super.update();
        if (this.f >= fRemove) {
            this.isStop = true;
        }

    }
    
}
