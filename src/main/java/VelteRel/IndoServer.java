/*
 * When isIndoSv is set, setLinkIp swaps GameCanvas.t for a new TIndo, sets GameCanvas.linkIP and
 * replaces mSystem.listServer with one name/host row.
 */
package VelteRel;

import CLib.mSystem;

import Main.GameCanvas;

import Model.TIndo;

public class IndoServer {
    public static void setLinkIp() {
        if (isIndoSv) {
            GameCanvas.t = new TIndo();

            GameCanvas.linkIP = "https://203.0.113.10/GameServer.txt";

            mSystem.listServer = new String[][]{
                    {"Servidor Brasileiro", "203.0.113.10"}
            };
        }
    }

    /**
     * Defaults to false and must be set before setLinkIp is called.
     */
    public static boolean isIndoSv;
}
