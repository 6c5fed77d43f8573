package IxmeNia;

import CLib.mVector;

/**
 * Writes downloaded images (queued idSaveImage records) to local storage (GameCanvas.saveImage).
 */
public class SaveImageRMS {
	// GAP [world]

	public static mVector vecSaveImage = new mVector();

	public void start() {
	}
}
