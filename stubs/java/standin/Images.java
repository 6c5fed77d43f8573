package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The stand-in's images: answers to C->S -51 load_image, -52 load_image_data_part_char and -49
 * load_image_data_auto_eff. Every image is a placeholder drawn here (one solid shape, one colour
 * per kind), its frame data in the client's effect-blob layout, all from the requested id.
 * Layouts: stubs/protocol.md, "Images".
 */
final class Images {

	/** Pixels per game unit: the client's zoom at the phone size the README runs (1280x720). */
	static final int ZOOM = 2;
	/** -51 ids are kind * KIND_RANGE + id, kinds in the client's ObjectData order. */
	static final int KIND_RANGE = 2000;

	/**
	 * Per -51 kind: width, height (game units), 1 = filled whole (a strip or grid the client cuts
	 * into frames of its own count) or 0 = an oval, colour.
	 */
	private static final int[][] KINDS = {
			{ 16, 16, 0, 0xE0B040 }, // 0 item
			{ 16, 16, 0, 0xE04848 }, // 1 potion
			{ 16, 16, 0, 0x58C058 }, // 2 quest item
			{ 16, 16, 0, 0xA07850 }, // 3 material
			{ 32, 160, 1, 0xC05030 }, // 4 monster: vertical strip, five 32 x 32 frames
			{ 24, 40, 0, 0x9048C0 }, // 5 NPC: three 24 x 40 frames stacked (the frame count -50 sends)
			{ 40, 96, 1, 0x40B0A0 }, // 6 pet: two columns, three 20 x 32 frames each
			{ 48, 48, 1, 0xC09060 }, // 7 mount: a grid of the client's count
			{ 18, 18, 0, 0x9050C0 }, // 8 clan icon
			{ 12, 12, 0, 0xE08020 }, // 9 clan achievement
			{ 20, 20, 0, 0x40A0E0 }, // 10 skill icon
	};

	/** Writes the answer to request cmd (-51, -52 or -49) read from r. */
	static void answer(byte cmd, DataInputStream r, DataOutputStream w) throws IOException {
		if (cmd == -51) {
			short id = r.readShort();
			int[] k = KINDS[id / KIND_RANGE];
			// NPC big avatars (500 up): a portrait
			byte[] img = id / KIND_RANGE == 5 && id % KIND_RANGE >= 500 ? png(60, 80, 1, false, k[3])
					: png(k[0], k[1], id / KIND_RANGE == 5 ? Maps.NPC_FRAMES : 1, k[2] == 1, k[3]);
			w.writeShort(id);
			w.writeInt(img.length);
			w.write(img);
		} else if (cmd == -52) {
			byte kind = r.readByte();
			short id = r.readShort();
			byte[] img, data = new byte[0];
			if (kind == 112) {
				img = png(24, 24, 4, false, 0xF0F070);
				data = frames(24, 24, 4);
			} else if (kind == 110) {
				img = png(40, 40, 4, false, 0xF0A040);
			} else {
				int[] f = autoFrames(id);
				img = png(f[0], f[1], f[2], false, kind == 7 ? 0xB0B0B0 : 0x70A0F0);
			}
			w.writeByte(kind);
			w.writeShort(id);
			w.writeShort(1); // version
			w.writeInt(img.length);
			w.write(img);
			w.writeShort(data.length);
			w.write(data);
		} else {
			short id = r.readShort();
			int[] f = autoFrames(id);
			byte[] data = frames(f[0], f[1], f[2]);
			w.writeShort(id);
			w.writeShort(data.length);
			w.write(data);
		}
	}

	/**
	 * Frames {w, h, n} of auto-effect sheet id, as the client's bundled sheets have them: the ship
	 * 50 two 96 x 64, the ice block 51 two 40 x 48, the sacred fires 52..55 five 32 x 32; any other
	 * four 32 x 40.
	 */
	static int[] autoFrames(int id) {
		return id == 50 ? new int[] { 96, 64, 2 } : id == 51 ? new int[] { 40, 48, 2 }
				: id >= 52 && id <= 55 ? new int[] { 32, 32, 5 } : new int[] { 32, 40, 4 };
	}

	/**
	 * A PNG of n frames w x h stacked vertically, each an oval, or the whole image one rectangle
	 * (fill).
	 */
	static byte[] png(int w, int h, int n, boolean fill, int rgb) throws IOException {
		int pw = w * ZOOM, ph = h * ZOOM;
		BufferedImage img = new BufferedImage(pw, ph * n, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < ph * n; y++) {
			for (int x = 0; x < pw; x++) {
				double dx = (2.0 * x + 1 - pw) / pw, dy = (2.0 * (y % ph) + 1 - ph) / ph;
				if (fill || dx * dx + dy * dy <= 1) {
					img.setRGB(x, y, 0xFF000000 | rgb);
				}
			}
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return b.toByteArray();
	}

	/**
	 * An effect blob over a sheet of n frames w x h stacked vertically: one small image per frame,
	 * frame i shows image i centred above the anchor, in front; sequence 0..n-1; frameChar rows
	 * 0, 1 and 3 all 0..n-1.
	 */
	static byte[] frames(int w, int h, int n) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(n);
		for (int i = 0; i < n; i++) {
			d.write(new byte[] { (byte) i, 0, (byte) (i * h), (byte) w, (byte) h });
		}
		d.writeShort(n);
		for (int i = 0; i < n; i++) {
			d.writeByte(1);
			d.writeShort(-w / 2);
			d.writeShort(-h);
			d.write(new byte[] { (byte) i, 0, 1 }); // idSmallImg, flip, onTop
		}
		d.writeByte(n);
		for (int i = 0; i < n; i++) {
			d.writeShort(i);
		}
		d.writeByte(0); // indexStartSkill
		for (int row = 0; row < 3; row++) {
			d.writeByte(n);
			for (int i = 0; i < n; i++) {
				d.writeByte(i);
			}
		}
		return b.toByteArray();
	}
}
