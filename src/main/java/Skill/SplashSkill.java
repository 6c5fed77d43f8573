/*
 * Drives the attack pose of a MainObject tick by tick. setPlash picks an animation type and, for
 * the types the generic branch handles, sets the hold length min and whether the gun poses apply.
 * update is then called once per tick: it reads the object's fplash counter to choose frame and
 * weapon_frame, and increments fplash at the end. When a sequence ends, update sets Action, frame,
 * f and weapon_frame to 0. fplash is only incremented here, so each sequence is timed from
 * whatever value fplash holds when it starts.
 */
package Skill;

import GameObjects.MainObject;

public class SplashSkill {
    /**
     * Values passed to setPlash. Most MIN types hold for the number in their name, but setPlash
     * gives PLASH_SUNG_MIN_8 a hold of 11.
     */
    public static final byte PLASH_MIN_4 = 0;
    public static final byte PLASH_MIN_6 = 1;
    public static final byte PLASH_MIN_12 = 2;
    public static final byte PLASH_SUNG_0 = 3;
    public static final byte PLASH_2KIEM_LV2_LV4 = 4;
    public static final byte PLASH_MIN_8 = 5;    
    public static final byte  PLASH_SUNG_LASER = 6;    
    public static final byte PLASH_MIN_16 = 7;
    public static final byte PLASH_MIN_10 = 8;
    public static final byte PLASH_BUFF = 9;
    public static final byte PLASH_SUNG_LV4 = 10;
    public static final byte PLASH_SUNG_MIN_8 = 11;
    public static final byte PLASH_KIEM_LV5 = 12;
    public static final byte PLASH_SUNG_BAODAN = 13;
    public static final byte PLASH_NULL = 14;
    public static final byte PLASH_SUNG_DAYDAN = 15;
    public static final byte PLASH_SUNG_MIN_6 = 16;
    public int typePlash = 0;
    /**
     * Ticks the generic branch holds the wind-up pose; the release phase then lasts 4 more ticks.
     */
    public int min;
    /**
     * Swaps frames 4 and 5 in both phases of the generic branch.
     */
    boolean isSung = false;

    public void setPlash(int plash) {
        typePlash = plash;
        // Cleared first so a previous gun type does not carry over. Types missing from this switch
        // keep the old min, but update gives each of them its own case and never reads min for
        // them.
        isSung = false;
        switch (typePlash) {
            case PLASH_MIN_4:
                min = 4;
                break;
            case PLASH_MIN_6:
                min = 6;
                break;
            case PLASH_MIN_12:
                min = 12;
                break;
            case PLASH_MIN_16:
                min = 16;
                break;
            case PLASH_MIN_10:
                min = 10;
                break;
            case PLASH_MIN_8:
                min = 8;
                break;
            case PLASH_SUNG_LASER:
                min = 30;
                isSung = true;
                break;
            case PLASH_SUNG_MIN_6:
                min =6;
                isSung = true;
                break;
            case PLASH_SUNG_LV4:
                min = 22;
                isSung = true;
                break;
            case PLASH_SUNG_MIN_8:
                min = 11;
                isSung = true;
                break;
        }
    }

    /**
     * Each branch maps the current fplash to frame and weapon_frame, and resets the object once
     * fplash passes that branch's end.
     */
    public void update(MainObject mobj) {
        switch (typePlash) {
            // Trace: ticks 0 to 25 hold frame 5 with weapon 4, calling setEye(1) from 12 on. Ticks
            // 26 to 29 give weapon 4 to 7 with frame 4. Tick 30 resets.
            case PLASH_SUNG_DAYDAN:
                if (mobj.fplash < 26) {
                    mobj.frame = 5;
                    mobj.weapon_frame = 4;
                    if (mobj.fplash >= 12) {
                        mobj.setEye(1);
                    }
                } else if (mobj.fplash < 30) {
                    mobj.weapon_frame = mobj.fplash-22;
                    mobj.frame = 4;
                    if(mobj.weapon_frame>7) mobj.weapon_frame=7;
                } else {
                    mobj.Action = 0;
                    mobj.frame = 0;
                    mobj.f = 0;
                    mobj.weapon_frame = 0;
                }
                break;
            // Java takes default only when no case matches, so its place in the middle of the
            // switch does not matter.
            default:
                if (mobj.fplash < min) {
                    mobj.frame = 4;
                    if(isSung) mobj.frame = 5;
                    mobj.weapon_frame = 4;
                    if(mobj.weapon_frame>4) mobj.weapon_frame = 4;
                } else {
                    mobj.setEye(1);
                    // The weapon frame starts at 4 when the hold ends. With min 6: ticks 0 to 5
                    // hold, ticks 6 to 9 give weapon 4 to 7, and tick 10 resets.
                    mobj.weapon_frame = mobj.fplash-(min-4);
                    if (mobj.fplash < min+4) {
                        mobj.frame = 5;
                        if(isSung) mobj.frame = 4;
                    } else {
                        mobj.Action = 0;
                        mobj.frame = 0;
                        mobj.f = 0;
                        mobj.weapon_frame = 0;
                    }
                }
                break;
            // Ticks 0 and 1 hold frame 5. Ticks 2 to 5 give weapon 4 to 7 with frame 4. Tick 6
            // resets.
            case PLASH_SUNG_0:
                if (mobj.fplash < 2) {
                    mobj.frame = 5;
                    mobj.weapon_frame = 4;
                } else {
                    mobj.setEye(1);
                    mobj.weapon_frame = mobj.fplash + 2;
                    if (mobj.fplash < 6) {

                        mobj.frame = 4;
                    } else {
                        mobj.Action = 0;
                        mobj.frame = 0;
                        mobj.f = 0;
                        mobj.weapon_frame = 0;
                    }

                }
                break;
            // Ticks 0 to 3 hold frame 4. Ticks 4 to 9 give weapon 4 to 9 with frame 5. Tick 10
            // resets.
            case PLASH_2KIEM_LV2_LV4:
                if (mobj.fplash < 4) {
                    mobj.frame = 4;
                    mobj.weapon_frame = 4;

                } else {
                    mobj.setEye(1);
                    mobj.weapon_frame = mobj.fplash;
                    if (mobj.fplash < 10) {

                        mobj.frame = 5;
                    } else {
                        mobj.Action = 0;
                        mobj.frame = 0;
                        mobj.f = 0;
                        mobj.weapon_frame = 0;
                    }

                }

                break;
            // Holds the cast pose for 30 ticks; objects with clazz 3 use frame 5 instead of 4.
            case PLASH_BUFF:
                if (mobj.fplash < 30) {
                    mobj.frame = 4;
                     if(mobj.clazz==3)mobj.frame = 5;
                    mobj.weapon_frame = 4;
                } else {
                    mobj.Action = 0;
                    mobj.frame = 0;
                    mobj.f = 0;
                    mobj.weapon_frame = 0;
                }

                break;
            // Leaves frame and weapon_frame as they already are, and only resets the object at
            // tick 30.
            case PLASH_KIEM_LV5:
                if (mobj.fplash >= 30) {
                    mobj.Action = 0;
                    mobj.frame = 0;
                    mobj.f = 0;
                    mobj.weapon_frame = 0;
                }
                
                
                break;
                // Ticks 0 to 11 hold frame 5 with weapon 4. Ticks 12 and 13 give weapon 4 and 5
                // with frame 4. Ticks 14 to 29 alternate poses. Tick 30 resets.
                case PLASH_SUNG_BAODAN:
                if (mobj.fplash < 12) {
                    mobj.frame = 5;
                    mobj.weapon_frame = 4;
                    
                } else if (mobj.fplash < 30){
                    if (mobj.fplash < 14) {
                        mobj.weapon_frame = mobj.fplash-8;
                    mobj.frame = 4;
                    } else {
                    
                    // Even ticks call setEye(1) and show weapon 4 on frame 5; odd ticks show
                    // weapon 7 on frame 4.
                    if(mobj.fplash%2==0)
                    {
                        mobj.setEye(1);
                        mobj.weapon_frame = 4;
                    mobj.frame = 5;
                    }else{
                        mobj.weapon_frame = 7;
                    mobj.frame = 4;
                    }
                    }
                    
                }else{
                     mobj.Action = 0;
                    mobj.frame = 0;
                    mobj.f = 0;
                    mobj.weapon_frame = 0;
                }
                
                
                break;
            
            case PLASH_NULL:
                // Objects with clazz 3 follow the PLASH_SUNG_0 timing and reset at tick 6. Others
                // follow the PLASH_2KIEM_LV2_LV4 timing but reset at tick 8, after weapon frames 4
                // to 7.
                if(mobj.clazz==3){
                    if(mobj.fplash<2){
                      mobj.frame = 5;
                    mobj.weapon_frame = 4;  
                    }else {
                    mobj.setEye(1);
                    mobj.weapon_frame = mobj.fplash+2;
                        if(mobj.fplash<6){
                        mobj.frame = 4;
                        }else{
                    mobj.Action = 0;
                    mobj.frame = 0;
                    mobj.f = 0;
                    mobj.weapon_frame = 0;
                        }
                    }
                }else{
                   if(mobj.fplash<4){
                    mobj.frame = 4;
                    mobj.weapon_frame = 4;
                }else {
                    mobj.setEye(1);
                    mobj.weapon_frame = mobj.fplash;
                        if(mobj.fplash<8){
                        mobj.frame = 5;
                        }else{
                    mobj.Action = 0;
                    mobj.frame = 0;
                    mobj.f = 0;
                    mobj.weapon_frame = 0;
                        }
                    }  
                }
                 
                break;
        }

        // Incremented last, so the first call after fplash is zeroed runs with tick 0.
        mobj.fplash++;
    }
}
