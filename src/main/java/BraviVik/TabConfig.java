package BraviVik;

import CLib.mVector;

import Main.GameCanvas;

import Model.T;

/**
 * Settings and functions tab (typeTab 7 system, 11 functions). Also owns the quick-bar commands
 * Menu2 runs: dismount, touch/keypad switch, own clan, event list.
 */
public class TabConfig extends MainTabNew {

    // GAP [world]

    public static final int CMD_XUONG_NGUA = 0, CMD_KEYPAD = 1, CMD_SHOW_CLAN = 2, CMD_EVENT = 3;

    public static iCommand cmdXuongNgua, cmdKeypad, cmdShowClan, cmdEvent;

    public TabConfig(String name, mVector cmds, byte typeTab) {
        this.typeTab = typeTab;
        nameTab = name;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        cmdXuongNgua = new iCommand(T.textXuongNgua, CMD_XUONG_NGUA, this);
        cmdKeypad = new iCommand(T.keypad, CMD_KEYPAD, this);
        cmdShowClan = new iCommand(T.clan, CMD_SHOW_CLAN, this);
        cmdEvent = new iCommand(T.mevent, CMD_EVENT, this);
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        // GAP [world]
    }
}
