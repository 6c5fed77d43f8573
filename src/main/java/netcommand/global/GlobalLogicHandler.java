/*
 * Handles a lost server connection: it shows a disconnect dialog, closes the session, stops the
 * local player's current action and auto fire, and leaves in static fields whether a reconnect is
 * pending and when it is due.
 */
package netcommand.global;

import CLib.Session_ME;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Player;

import GameScreen.GameScreen;
import GameScreen.SelectCharScreen;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

public class GlobalLogicHandler {

    public static GlobalLogicHandler instance;

    public static long timeReconnect = mSystem.currentTimeMillis();

    public static boolean isDisConect;
    public static GlobalLogicHandler gI() {
        if (instance == null) {
            instance = new GlobalLogicHandler();
        }
        return instance;
    }
    public static boolean isMelogin = false;
    public static void onDisconnect() {
        mSystem.outloi("mat ket noi");
        mVector list = new mVector("GlobalLogicHandler vec");
        // The again choice is offered only after a character was chosen and outside the login and
        // load screens; exit is always added.
        if(SelectCharScreen.isSelectOk && GameCanvas.currentScreen != GameCanvas.login && GameCanvas.currentScreen != GameCanvas.load) {
            list.addElement(new iCommand(T.again, 0));
        }
        list.addElement(new iCommand(T.exit, 6));
        GameCanvas.start_Select_Dialog(T.disconnect, list);
        Session_ME.gI().close();
        // With isMelogin false, a reconnect is scheduled 30000 ms (30 s) ahead; otherwise, and
        // also whenever isMapLang is set, the flag is cleared and the time zeroed.
        if (!isMelogin) {
            isDisConect = true;
            timeReconnect = mSystem.currentTimeMillis() + 30000;
        } else {
            isDisConect = false;
            timeReconnect = 0;
        }
        if (GameScreen.isMapLang) {
            isDisConect = false;
            timeReconnect = 0;
        }

        if (GameScreen.player != null) {
            GameScreen.player.resetAction();
            if (Player.isAutoFire == 1) {
                Player.setCurAutoFire();
            }
        }
    }

    public void onConnectOK() {

    }

    public void onConnectFail() {

    }
}
