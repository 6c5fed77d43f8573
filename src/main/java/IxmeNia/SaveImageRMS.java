package IxmeNia;

import CLib.mVector;

import GameObjects.idSaveImage;

import Model.CRes;

/**
 * Writes downloaded images (queued idSaveImage records) to local storage (GameCanvas.saveImage):
 * one record RMS_IMAGE + id per image, holding its bytes, which ObjectData reads back.
 */
public class SaveImageRMS {

	/** Record name of a saved image, before its id. */
	public static final String RMS_IMAGE = "img_";

	public static mVector vecSaveImage = new mVector();

	private boolean isRunning;

	/**
	 * Writes the queue on a background thread, oldest first, until it is empty; does nothing while
	 * that thread still runs. Images queued later wait for the next call.
	 */
	public synchronized void start() {
		if (isRunning) {
			return;
		}
		isRunning = true;
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					idSaveImage img;
					synchronized (SaveImageRMS.this) {
						if (vecSaveImage.size() == 0) {
							isRunning = false;
							return;
						}
						img = (idSaveImage) vecSaveImage.elementAt(0);
					}
					CRes.saveRMS(RMS_IMAGE + img.id, img.mbytImage);
					vecSaveImage.removeElementAt(0);
				}
			}
		}, "save-image").start();
	}
}
