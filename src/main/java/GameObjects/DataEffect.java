package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Animation data of a pet drawn from parts: animations by action (0 stand, 1 dead, 2 walk,
 * 3 attack) and direction (0 down, 1 up). isFly of -5 or less marks a flying pet.
 */
public class DataEffect {

	/** One animation: the frame indices it plays in order. */
	public static class Anim {
		public short[] frame = { 0 };
	}

	public int isFly;
	/** [action][dir] */
	Anim[][] anims = new Anim[4][2];
	/** The parts of the pet's sheet and its frames (the blob's sequence and rows are not used). */
	DataSkillEff parts;

	/**
	 * Blob: byte isFly; for actions 0..3, each with directions 0 and 1: unsigned byte n, n shorts
	 * (frame indices); then a DataSkillEff blob: the small images of the sheet and the frames.
	 */
	public DataEffect(short id, byte[] data) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		isFly = in.readByte();
		for (int a = 0; a < 4; a++) {
			for (int d = 0; d < 2; d++) {
				Anim anim = new Anim();
				anim.frame = new short[in.readUnsignedByte()];
				for (int i = 0; i < anim.frame.length; i++) {
					anim.frame[i] = in.readShort();
				}
				anims[a][d] = anim;
			}
		}
		byte[] rest = new byte[in.available()];
		in.readFully(rest);
		parts = new DataSkillEff(rest, id, 0, 0);
	}

	public Anim getAnim(int action, int dir) {
		return anims[action][dir];
	}

	/** The frame the animation shows at step counter (counted round). */
	public int getFrame(int counter, int action, int dir) {
		short[] f = getAnim(action, dir).frame;
		return f[counter % f.length];
	}

	/**
	 * Draws frame at x, y (each part at its offset) from the sheet img: the parts under (onTop 0,
	 * which DataSkillEff keeps in listPartTop), then those over. flip 2 mirrors the pet about x.
	 */
	public void paintPet(mGraphics g, int frame, int x, int y, int flip, mImage img) {
		FrameEff f = (FrameEff) parts.listFrame.elementAt(frame);
		paintParts(g, f.listPartTop, x, y, flip, img);
		paintParts(g, f.listPartBottom, x, y, flip, img);
	}

	void paintParts(mGraphics g, mVector list, int x, int y, int flip, mImage img) {
		for (int i = 0; i < list.size(); i++) {
			PartFrame p = (PartFrame) list.elementAt(i);
			SmallImage s = parts.smallImage[p.idSmallImg];
			int trans = p.flip == 1 ? 2 : 0;
			int dx = p.dx;
			if (flip == 2) {
				trans = 2 - trans;
				dx = -dx - s.w;
			}
			g.drawRegion(img, s.x, s.y, s.w, s.h, trans, x + dx, y + p.dy, 0, false);
		}
	}
}
