package GameObjects;

import CLib.mHashtable;

import Model.MainImage;

/**
 * Caches of the images the server sends on demand: items, potions, quest items, materials,
 * monster and NPC parts, pets, mounts, clan icons and skill icons. Every getter returns a
 * MainImage; its img stays null until the image has arrived.
 */
public class ObjectData {
    // GAP [world]
    private static mHashtable hashImage = new mHashtable();

    private static MainImage get(String kind, int id) {
        String key = kind + id;
        MainImage m = (MainImage) hashImage.get(key);
        if (m == null) {
            m = new MainImage();
            hashImage.put(key, m);
        }
        return m;
    }

    public static MainImage getImageItem(short id) {
        return get("item", id);
    }

    public static MainImage getImagePotion(short id) {
        return get("potion", id);
    }

    public static MainImage getImageQuestItem(short id) {
        return get("quest", id);
    }

    public static MainImage getImageMaterial(short id) {
        return get("material", id);
    }

    public static MainImage getImagePartMonster(short id) {
        return get("monster", id);
    }

    public static MainImage getImagePartNPC(short id) {
        return get("npc", id);
    }

    public static MainImage getImagePet(short id) {
        return get("pet", id);
    }

    public static MainImage getImageMount(short id) {
        return get("mount", id);
    }

    public static MainImage getImageIconClan(short id) {
        return get("clan", id);
    }

    public static MainImage getImageIconArCheClan(short id) {
        return get("arche", id);
    }

    public static MainImage getImageSkill(byte id) {
        return get("skill", id);
    }
}
