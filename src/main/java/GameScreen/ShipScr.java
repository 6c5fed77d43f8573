/*
 * Runs the single shared voyage screen. setShipScr starts a trip that lasts timedelay seconds.
 * Each update, updateShip grows speed, which moves both the ship effect and the player riding it.
 * When the trip time runs out, or when a sped-up ship reaches the right edge, it asks the server
 * for the destination through useShip(typeMap), repeating every 20 s. The speed-up command sends
 * useShip(2).
 */
package GameScreen;

import CLib.mGraphics;
import CLib.mSystem;

import DrameTro.EffectAuto;

import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class ShipScr extends MainScreen {

    public long last, curr;
    public static ShipScr instance;
    public byte ideffect = -1;
    String timeC;
    iCommand cmdFaster;
    public byte typeMap = 1;

    public static ShipScr gI() {
        if (instance == null) {
            instance = new ShipScr();
        }
        return instance;
    }

    public ShipScr() {
    }
    
    public void Show() {
        // Returning from this screen always goes back to the main game screen.
        lastScreen = GameCanvas.game;
        super.Show();
        GameCanvas.clearAll();
        GameScreen.infoGame.resetShip();
        
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        switch(index){
            case -1:
                GlobalService.gI().useShip((byte)2);
                break;
        }
    }

    public int xShip, yShip, speed = 1;
    public long timeDone, timeStart, timeAsk;
    public short maxTime, timeSpeed;
    public boolean isSpeed;
    public EffectAuto eff;
    @Override
    public void paint(mGraphics g) {
        // Paints nothing unless this is the current screen.
        if(GameCanvas.currentScreen != this){
            return;
        }
        g.setColor(0xff354372);
        g.fillRect(0,0, GameCanvas.w, GameCanvas.h, true);
        BackGround.paint_SeaAuto(g);
        paintShip(g);
        GameScreen.player.paintPlayer(g, -1);
        BackGround.paint_SeaCloud(g);
        super.paint(g);
    }

    public void paintShip(mGraphics g) {
        if (eff != null) {
            eff.paint(g);
        }
    }

    public void setShipScr(short timedelay) {
        isSpeed = false;
        left = null;
        right = null;
        cmdFaster = new iCommand(T.speedUp, -1, this);
        center = cmdFaster;
        timeStart = mSystem.currentTimeMillis();
        maxTime = timedelay;
        // maxTime is in seconds, and timeDone is the end time in milliseconds.
        timeDone = timeStart + maxTime * 1000;
        timeAsk = 0;
        xShip = 0;
        yShip = GameCanvas.h * 2 / 3;
        speed = 0;
        timeSpeed = 0;
        ideffect = 50;
        eff = new EffectAuto(ideffect, xShip, yShip, 0, 0, 1, 0);
        // Milliseconds per 1 px step, chosen so that speed reaches about w+120 by timeDone. A 60 s
        // trip on a 240 px screen gives 60000/360 = 166 ms.
        timeMove = ((timeDone - timeStart) / (GameCanvas.w + 120));
    }

    long timeMove = 0;

    @Override
    public void update() {
        timeC = LoadMap.getTimeCountDown(timeStart, maxTime);
        BackGround.updateSky();
        updateShip();
        // The speed-up command disappears once speeding up has begun or when 10 s or less remain.
        if (isSpeed || (timeDone - mSystem.currentTimeMillis() <= 10000)) {
            center = null;
        }
        GameScreen.player.dyWater = 0;
        GameScreen.player.Action = 0;
        // Keeps the player 30 px right of and 40 px above the ship, facing direction 3.
        GameScreen.player.x = xShip + speed + 30;
        GameScreen.player.y = yShip - 40;
        GameScreen.player.Direction = 3;
        GameScreen.player.updateActionPerson();
        super.update();
    }

    @Override
    public void updatePointer() {
        super.updatePointer();
    }

    public void updateShip() {
        curr = mSystem.currentTimeMillis();
        if (!isSpeed) {
            // last holds the time of the previous step, so speed grows by 1 at most once per
            // timeMove.
            if (curr - last >= timeMove) {
                speed += 1;
                last = curr;
            }
            if (timeDone - mSystem.currentTimeMillis() <= 0) {
                // Pushing timeDone 20 s ahead repeats the request every 20 s until the screen
                // changes.
                timeDone = mSystem.currentTimeMillis() + 20000;
                GlobalService.gI().useShip((byte) typeMap);
            }
        } else {
            // After speeding up, the ship moves 2 pixels per update and requests the map once it
            // reaches the right edge, again at most every 20 s while waiting for the reply.
            speed += 2;
            if (xShip + speed >= GameCanvas.w && curr >= timeAsk) {
                timeAsk = curr + 20000;
                GlobalService.gI().useShip((byte) typeMap);
            }
        }
        if (eff != null) {
            eff.update();
            // The effect is placed at speed, since xShip stays at 0 during the trip.
            eff.x = speed;
        }
    }

    @Override
    public void updatekey() {
        super.updatekey();
    }
}
