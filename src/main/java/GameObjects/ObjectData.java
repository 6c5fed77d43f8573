package GameObjects;

import CLib.mHashtable;
import CLib.mImage;

import IxmeNia.SaveImageRMS;

import Model.CRes;
import Model.MainImage;

import netcommand.global.GlobalService;

/**
 * Caches of the images the server sends on demand: items, potions, quest items, materials,
 * monster and NPC parts, pets, mounts, clan icons and skill icons. Every getter returns a
 * MainImage; its img stays null until the image has arrived.
 * <p>
 * All kinds share one id space: the image id is kind * KIND_RANGE + id (kinds in getter order,
 * item 0 to skill 10). The first lookup of an id reads the local record SaveImageRMS.RMS_IMAGE +
 * image id, or else asks the server once (load_image, answered by -51).
 */
public class ObjectData {

    private static final int KIND_RANGE = 2000;

    private static mHashtable hashImage = new mHashtable();

    private static MainImage get(int kind, int id) {
        short idImage = (short) (kind * KIND_RANGE + id);
        MainImage m = (MainImage) hashImage.get("" + idImage);
        if (m == null) {
            byte[] data = CRes.loadRMS(SaveImageRMS.RMS_IMAGE + idImage);
            m = setImage(idImage, data);
            if (data == null) {
                GlobalService.gI().load_image(idImage);
            }
        }
        return m;
    }

    /**
     * The cache entry of an image id, with its image made from the PNG bytes (null bytes leave it
     * empty). Also the -51 reader's way in.
     */
    public static MainImage setImage(short idImage, byte[] data) {
        MainImage m = (MainImage) hashImage.get("" + idImage);
        if (m == null) {
            m = new MainImage();
            hashImage.put("" + idImage, m);
        }
        if (data != null) {
            m.img = mImage.createImage(data, 0, data.length, null);
        }
        return m;
    }

    public static MainImage getImageItem(short id) {
        return get(0, id);
    }

    public static MainImage getImagePotion(short id) {
        return get(1, id);
    }

    public static MainImage getImageQuestItem(short id) {
        return get(2, id);
    }

    public static MainImage getImageMaterial(short id) {
        return get(3, id);
    }

    public static MainImage getImagePartMonster(short id) {
        return get(4, id);
    }

    /** NPC strips, and their big avatars from 500 up. */
    public static MainImage getImagePartNPC(short id) {
        return get(5, id);
    }

    public static MainImage getImagePet(short id) {
        return get(6, id);
    }

    public static MainImage getImageMount(short id) {
        return get(7, id);
    }

    public static MainImage getImageIconClan(short id) {
        return get(8, id);
    }

    public static MainImage getImageIconArCheClan(short id) {
        return get(9, id);
    }

    public static MainImage getImageSkill(byte id) {
        return get(10, id);
    }
}
