package Model;

import CLib.mImage;

/**
 * Loads images named by FrameImage.init from the app's assets.
 */
public class FilePack {

	/** The image at the path (".img" files are decoded), or null when it is missing. */
	public static mImage getImg(String path) {
		return mImage.createImage(path);
	}
}
