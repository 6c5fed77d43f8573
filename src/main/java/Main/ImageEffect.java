/*
 * Caches effect images in a static table keyed by the id as a string. On a miss, setImage builds
 * an entry that tries a bundled resource first, then falls back to data stored in RMS, and asks
 * the server for the data when none is stored. A hit only refreshes the entry's timeRemove stamp,
 * which SetRemove later checks to evict entries left idle too long.
 */
package Main;

import CLib.mHashtable;
import CLib.mImage;

import Model.CRes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import netcommand.global.GlobalService;

public class ImageEffect {

	public static mHashtable hashImageEff = new mHashtable();
	public int imageId;
	/**
	 * Last-use stamp from GameCanvas.timeNow, set on creation and on every cache hit.
	 */
	public long timeRemove;

	public mImage img;
	/**
	 * Stamped only when a server request is issued for missing RMS data.
	 */
	public static long lastTime = 0l;

	public ImageEffect(int id) {
		this.imageId = id;
		this.img = mImage.createImage("/eff/g" + id + ".png");
		if (this.img == null || this.img.image == null)
			this.img = getEffectImgFromRMS(id);
		this.timeRemove = GameCanvas.timeNow;
	}

	public ImageEffect() {
	}

	public ImageEffect(int id, mImage img) {
		this.imageId = id;
		this.img = img;
		this.timeRemove = GameCanvas.timeNow;
	}

	public static void SetRemove() {
		Enumeration enum1 = hashImageEff.keys();
		while (enum1.hasMoreElements()) {
			String st = (String) enum1.nextElement();
			ImageEffect image = (ImageEffect) hashImageEff.get(st);
			// Integer division means a gap of 301000 gives 301 and evicts, while 300999 gives 300
			// and keeps the entry.
			if ((GameCanvas.timeNow - image.timeRemove) / 1000l > 300L) {
				hashImageEff.remove(st);
			}
		}
	}

	public static void SetRemoveAll() {
		hashImageEff.clear();
	}

	public static mImage getEffectImgFromRMS(int id) {
		mImage mi = new mImage();
		// Category 110 is also the one sent to the server, so id 5 gives "img_data_char_110_5".
		String rms_name = "img_data_char_" + (byte) 110 + "_" + id;
		byte[] data = CRes.loadRMS(rms_name);
		// With nothing stored, the empty mImage is returned and cached by the constructor until
		// eviction or SetRemoveAll.
		if (data == null) {
			lastTime = GameCanvas.timeNow;
			GlobalService.gI().load_image_data_part_char((byte) 110, (short) id);
		} else {
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bais);
				// The stored record is a short, then an int length with that many image bytes,
				// then a short-prefixed block that is read but unused.
				short ver = dis.readShort();
				int length = dis.readInt();
				data = new byte[length];
				dis.read(data);
				byte[] imgSave = new byte[dis.readShort()];
				dis.read(imgSave);
			} catch (Exception e) {
				e.printStackTrace();
				// A read failure yields null, so the cached entry holds no image.
				return null;
			}
			mi = mImage.createImage(data, 0, 0, rms_name);

		}
		return mi;
	}

  public static mImage setImage(int id) {
    ImageEffect imDaxem = (ImageEffect)hashImageEff.get("" + id);
    if (imDaxem == null) {

      imDaxem = new ImageEffect(id);

      hashImageEff.put("" + id, imDaxem);
    } else {

      imDaxem.timeRemove = GameCanvas.timeNow;
    }
    return imDaxem.img;
  }


}
