package BraviVik;

import Main.GameCanvas;

/**
 * Equipment tab (tab 1): the player figure and stats, with two pages of 6x2 worn-item slots.
 */
public class TabMySeftNew extends MainTabNew {

    // GAP [items]

    /** Slots on one page (6 x 2). */
    public static byte maxSize = 12;
    /** Offset of the divider between figure and stats. */
    public static int delta;

    public TabMySeftNew(String name) {
        typeTab = EQUIP;
        nameTab = name;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
    }
}
