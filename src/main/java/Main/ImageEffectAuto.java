/*
 * Caches auto-effect images by id, loading from a bundled resource first and then through
 * EffectAuto's RMS lookup. Both setImage and setImageMatna share one table, so an id cached
 * through one method is returned by the other unchanged. They differ only in the category they
 * request from the server, 111 or 7, when no image could be built. setRemove evicts entries idle
 * over 300 after dividing by 1000.
 */
package Main;

import CLib.mHashtable;
import CLib.mImage;

import DrameTro.EffectAuto;

import java.util.Enumeration;

import netcommand.global.GlobalService;

public class ImageEffectAuto {

	public static mHashtable hashImageEffAuto = new mHashtable();

	public long timeRemove;
	public mImage img;
	int imageId;

	public ImageEffectAuto(int id) {
		this.imageId = id;
		this.img = mImage.createImage("/effauto/eff_" + id + ".png");
		if (this.img == null || this.img.image == null)
			this.img = EffectAuto.getEffectAutoImgFromRMS(id);
		timeRemove = GameCanvas.timeNow;
	}

	public static void SetRemoveAll() {
		hashImageEffAuto.clear();
	}

	public static mImage setImage(int id) {
		ImageEffectAuto imDaxem = (ImageEffectAuto) hashImageEffAuto.get("" + id);
		if (imDaxem == null) {
			imDaxem = new ImageEffectAuto(id);
			hashImageEffAuto.put("" + id, imDaxem);
			// The null entry stays cached, so repeated calls for this id send no further requests
			// until it is evicted.
			if (imDaxem.img == null) {
				GlobalService.gI().load_image_data_part_char((byte) 111, (short) id);
			}

		} else {

			imDaxem.timeRemove = GameCanvas.timeNow;
		}
		return imDaxem.img;
	}

	public static mImage setImageMatna(int id) {
		ImageEffectAuto imDaxem = (ImageEffectAuto) hashImageEffAuto.get("" + id);
		if (imDaxem == null) {

			imDaxem = new ImageEffectAuto(id);

			hashImageEffAuto.put("" + id, imDaxem);
			if (imDaxem.img == null) {
				// Category 7 instead of 111, but the entry goes into the same shared table.
				GlobalService.gI().load_image_data_part_char((byte) 7, (short) id);
			}
		} else {

			imDaxem.timeRemove = GameCanvas.timeNow;
		}
		return imDaxem.img;
	}

	public static void setRemove() {
		Enumeration enum1 = hashImageEffAuto.keys();
		while (enum1.hasMoreElements()) {
			String st = (String) enum1.nextElement();
			ImageEffectAuto image = (ImageEffectAuto) hashImageEffAuto.get(st);
			// Same rule as ImageEffect: a gap of 301000 evicts, 300999 does not.
			if ((GameCanvas.timeNow - image.timeRemove) / 1000l > 300L) {
				hashImageEffAuto.remove(st);
			}
		}
	}
}
