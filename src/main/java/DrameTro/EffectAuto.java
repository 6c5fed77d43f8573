package DrameTro;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mVector;

import GameObjects.DataSkillEff;
import GameObjects.FrameEff;
import GameObjects.PartFrame;
import GameObjects.SmallImage;

import Main.ImageEffectAuto;

import Model.CRes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import netcommand.global.GlobalService;

/**
 * Looping animation from an auto-effect sheet (ship, ice block, sacred fire), drawn at x, y. The
 * sheet comes from ImageEffectAuto, the frames from the effect's DataEffAuto: an effect blob,
 * asked once with -49. With c 1 it loops for good; otherwise it plays once and holds its last
 * frame (isStop).
 */
public class EffectAuto extends MainEffect {

	/** The -49 replies by id; an entry without data has been asked for already. */
	public static mHashtable hashDataEffAuto = new mHashtable();

	/** Updates per step of the sequence. */
	static final int TICKS_STEP = 3;

	int id;
	boolean isLoop;
	DataSkillEff data;

	public EffectAuto(int id, int x, int y, int a, int b, int c, int d) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.isLoop = c == 1;
	}

	/** The sheet saved in local storage (the record of a -52 kind 111 reply), or null. */
	public static mImage getEffectAutoImgFromRMS(int id) {
		byte[] rec = CRes.loadRMS("img_data_char_111_" + id);
		if (rec == null) {
			return null;
		}
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rec));
			dis.readShort();
			byte[] img = new byte[dis.readInt()];
			dis.readFully(img);
			return mImage.createImage(img, 0, img.length, null);
		} catch (Exception e) {
			return null;
		}
	}

	/** The frames, once the -49 reply is there; the first call for an id asks for it. */
	DataSkillEff getData() {
		if (data == null) {
			DataEffAuto d = (DataEffAuto) hashDataEffAuto.get("" + id);
			if (d == null) {
				hashDataEffAuto.put("" + id, new DataEffAuto(id));
				GlobalService.gI().load_image_data_auto_eff((short) id);
			} else if (d.data != null) {
				data = new DataSkillEff(d.data, (short) id, 0, 0);
			}
		}
		return data;
	}

	@Override
	public void paint(mGraphics g) {
		mImage img = ImageEffectAuto.setImage(id);
		if (img == null || img.image == null || getData() == null) {
			return;
		}
		FrameEff frame = (FrameEff) data.listFrame.elementAt(data.sequence[f / TICKS_STEP % data.sequence.length]);
		paintParts(g, img, frame.listPartTop);
		paintParts(g, img, frame.listPartBottom);
	}

	void paintParts(mGraphics g, mImage img, mVector parts) {
		for (int i = 0; i < parts.size(); i++) {
			PartFrame p = (PartFrame) parts.elementAt(i);
			SmallImage s = data.smallImage[p.idSmallImg];
			g.drawRegion(img, s.x, s.y, s.w, s.h, p.flip == 1 ? 2 : 0, x + p.dx, y + p.dy, 0, false);
		}
	}

	@Override
	public void update() {
		if (getData() == null || isStop) {
			return;
		}
		f++;
		if (!isLoop && f >= data.sequence.length * TICKS_STEP - 1) {
			isStop = true;
		}
	}
}
