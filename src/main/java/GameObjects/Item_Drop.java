/*
 * Represents an object dropped on the map. The constructor clamps the spawn point inside the map
 * and gives it a random arc. update moves it along that arc, checks for water on landing and flags
 * it for removal after its lifetime. paint chooses the image source from typeObject and adds a
 * colour frame, water ripple and name as needed.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

public class Item_Drop extends MainObject {

    int timefly;

    long timeAp;

    int timeRemove;

    public Item_Drop(int ID, byte typeObject, String name, int x, int y, short ImageId, byte c) {
        this.ID = ID;
        this.typeObject = typeObject;
        this.name = name;
        // Keeps the drop 48 px inside every map edge; on a map 1000 px wide, x 990 becomes 952.
        if (x < 48) {
            x = 48;
        }
        if (x > GameCanvas.loadmap.maxWMap - 48) {
            x = GameCanvas.loadmap.maxWMap - 48;
        }
        if (y < 48) {
            y = 48;
        }
        if (y > GameCanvas.loadmap.maxHMap - 48) {
            y = GameCanvas.loadmap.maxHMap - 48;
        }
        this.x = x;
        this.y = y;
        imageId = ImageId;
        colorName = c;
        vx = CRes.random_Am(1, 5);
        // Negative vy starts the drop upward; update adds 2 each tick, so -6 becomes -4, -2, 0 and
        // then falls.
        vy = -CRes.random(3, 10);
        vMax = 16;
        // Number of ticks the arc lasts before landing.
        time = CRes.random(3, 9);
        timeAp = GameCanvas.timeNow;
        // Lifetime in seconds, measured from timeAp in update.
        timeRemove = 60;
        isSend = false;
    }

    @Override
    public void paint(mGraphics g) {
        MainImage im = null;
        // Image source by type: 3 item, 4 potion, 5 quest item, 7 material.
        switch(typeObject) {
            case 3:
                im = ObjectData.getImageItem((short) imageId);
                break;
            case 4:
                im = ObjectData.getImagePotion((short) imageId);
                break;
            case 5:
                im = ObjectData.getImageQuestItem((short) imageId);
                break;
            case 7:
                im = ObjectData.getImageMaterial((short) imageId);
                break;
            default:
                break;
        }
        if (im.img != null) {
            // The image height is measured once and cached in hOne.
            if (hOne == 0) {
                hOne = mImage.getImageHeight(im.img.image);
            }
            g.drawImage(im.img, x, y, 33, false);
            if (typeObject == 3 && colorName > 1) {
                // Three animation frames per colour, stepping every 3 ticks; colorName 3 cycles
                // frames 6, 7, 8.
                MainItem.fraeffitemdrop.drawFrame((colorName - 1) * 3 + (GameCanvas.gameTick / 3) % 3, x + 6, y - 14, 0, 3, g);
            }
        }
        if (isWater) {
            // Alternates between the two 17-px rows of the water strip every 2 ticks.
            g.drawRegion(water, 0, ((GameCanvas.gameTick / 2) % 2) * 17, 28, 17, 0, x, y - 2 + dyWater, 3, false);
        }
        if (PaintInfoGameScreen.isLevelPoint) {
            // Only items pass their colour to the name; other types use 0.
            paintName(g, typeObject == 3 ? (int) colorName : 0);
        }
    }

    @Override
    public void paintAvatarFocus(mGraphics g, int xCount, int yCount) {
        MainImage im = null;
        switch(typeObject) {
            case 3:
                im = ObjectData.getImageItem((short) imageId);
                break;
            case 4:
                im = ObjectData.getImagePotion((short) imageId);
                break;
            case 5:
                im = ObjectData.getImageQuestItem((short) imageId);
                break;
            case 7:
                im = ObjectData.getImageMaterial((short) imageId);
                break;
            default:
                break;
        }
        if (im.img != null) {
            if (hOne == 0) {
                hOne = mImage.getImageHeight(im.img.image);
            }
            g.drawImage(im.img, xCount - 1, yCount, 3, false);
        }
    }

    @Override
    public void update() {
        // Flight step: position moves by velocity, then gravity adds 2 to vy, for as many ticks as
        // time holds.
        if (time > 0) {
            x += vx;
            y += vy;
            vy += 2;
            time--;
        }
        // On landing, time becomes -1 so this check runs only once; a water tile (type 2) turns on
        // the ripple.
        if (time == 0) {
            if (GameCanvas.loadmap.getTile(x, y) == 2) {
                isWater = true;
            }
            isRunAttack = false;
            time = -1;
        }
        // Straight-line motion with no gravity, counted by timefly until timeHuyKill ends it with
        // removal.
        if (isRunAttack) {
            timefly++;
            x += vx;
            y += vy;
            if (timefly >= timeHuyKill) {
                isRemove = true;
                isRunAttack = false;
            }
        }
        if (isSend) {
            timeGet++;
            // isSend clears on the 41st tick after it was set, letting the pickup be sent again.
            if (timeGet > 40) {
                isSend = false;
                timeGet = 0;
            }
        }
        // timeAp is the creation time in milliseconds; after 60 whole seconds the drop is flagged
        // for removal.
        if ((GameCanvas.timeNow - timeAp) / 1000 >= timeRemove) {
            isRemove = true;
        }
    }
}
