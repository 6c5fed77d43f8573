/*
 * Caches ImageIcon entries in a static table keyed by the id's decimal string. RequestImgandData
 * and getImgIcon create an entry for an unseen id, try a bundled PNG under /imgDataEff, and
 * otherwise ask the server through GlobalService. SetRemove evicts entries whose timeRemove lags
 * GameCanvas.timeNow by more than 300 seconds. gI lazily builds one shared instance, and its
 * getImage runs the potion and gem loaders once, guarded by loadData.
 */
package GameObjects;

import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import Main.GameCanvas;

import Model.FrameImage;

import java.util.Enumeration;

import netcommand.global.GlobalService;

public class GameData {

    private boolean loadData = false;

    private static GameData instance;

    public static FrameImage imgSkillIcon;

    public static int ID_START_SKILL;

    static byte idWait = 0;

    public static mVector imgHorse = new mVector();

    public static mHashtable listImgIcon = new mHashtable();

    public static void RequestImgandData(short id, int typeRequest) {
        ImageIcon iconR = (ImageIcon) listImgIcon.get(id + "");
        // The file and server index is the id offset by ID_START_SKILL; with ID_START_SKILL 1000,
        // id 1205 loads "/imgDataEff/205.png".
        int idEff = id - ID_START_SKILL;
        if (iconR == null) {
            iconR = new ImageIcon();
            iconR.id = id;
            iconR.isLoad = true;
            // The entry is stored before loading, so a later call finds it and never repeats the
            // load or request, even if both fail.
            listImgIcon.put(id + "", iconR);
            if (iconR.img == null && id >= ID_START_SKILL) {
                try {
                    iconR.img = mImage.createImage("/imgDataEff/" + idEff + ".png");
                } catch (Exception e) {
                }
            }
            // The request goes out only while img is null and more than 30 seconds separate now
            // from timeGetBack; the cast to byte and short truncates larger values.
            if (iconR.img == null && (mSystem.currentTimeMillis() / 1000) - iconR.timeGetBack > 30) {
                GlobalService.gI().load_image_data_part_char((byte) typeRequest, (short) idEff);
            }
            // Here timeRemove is stamped only when the entry is created; later calls leave it
            // unchanged.
            iconR.timeRemove = GameCanvas.timeNow;
        }
    }

    public static void SetRemove() {
        Enumeration keys = listImgIcon.keys();
        while (keys.hasMoreElements()) {
            String SK = (String) keys.nextElement();
            ImageIcon e = (ImageIcon) listImgIcon.get(SK);
            // Integer seconds since the last stamp; an entry idle for 301 seconds is dropped, one
            // idle for 300 is kept.
            if ((GameCanvas.timeNow - e.timeRemove) / 1000 > 300) {
                listImgIcon.remove(SK);
            }
        }
    }

    private static void createImgHorse(byte[] data, byte[][] index) {
    }

    public static GameData gI() {
        if (instance == null) {
            instance = new GameData();
        }
        return instance;
    }

    public void getImage() {
        if (!loadData) {
            loadImgPotion();
            loadImgGemItem();
            loadData = true;
        }
    }

    public static void loadImgPotion() {
    }

    public static void loadImgGemItem() {
    }

    public static void saveImgGem(byte id, byte[] data) {
    }

    public static ImageIcon getImgIcon(short idimg, int typeRequest) {
        ImageIcon res = (ImageIcon) listImgIcon.get(idimg + "");
        int idEff = idimg - ID_START_SKILL;
        if (res == null) {
            res = new ImageIcon();
            res.id = idimg;
            res.isLoad = true;
            listImgIcon.put(idimg + "", res);
            if (res.img == null && idimg >= ID_START_SKILL) {
                try {
                    res.img = mImage.createImage("/imgDataEff/" + idEff + ".png");
                } catch (Exception e) {
                }
            }
            if (res.img == null && (mSystem.currentTimeMillis() / 1000) - res.timeGetBack > 30) {
                GlobalService.gI().load_image_data_part_char((byte) typeRequest, (short) idEff);
            }
        } else {
            // Unlike RequestImgandData, the timestamp is refreshed only on a cache hit, which
            // keeps frequently used icons from eviction by SetRemove.
            res.timeRemove = GameCanvas.timeNow;
        }
        return res;
    }

    public static void saveImgSkill(int id, byte[] data) {
    }

    public static void setIndexWait() {
    }
}
