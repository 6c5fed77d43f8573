/*
 * When isUsa_server is set, setLinkIp replaces GameCanvas.t with a new TE and points
 * GameCanvas.linkIP at a server list file. It also replaces mSystem.listServer with two name/host
 * rows. Otherwise it does nothing.
 */
package SelraNex;

import CLib.mSystem;

import Main.GameCanvas;

import Model.TE;

public class Usa_Server {
    public static void setLinkIp() {
        if (isUsa_server) {
            GameCanvas.t = new TE();

            GameCanvas.linkIP = "https://203.0.113.10/GameServer.txt";

            mSystem.listServer = new String[][]{
                    {"Servidor Brasileiro", "203.0.113.10", },
                    {"Servidor Brasileiro", "203.0.113.10", }
            };
        }
    }

    /**
     * Defaults to false and must be set before setLinkIp for that call to change anything.
     */
    public static boolean isUsa_server;
}
