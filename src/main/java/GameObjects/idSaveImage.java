/*
 * Pairs a short id with raw image bytes.
 */
package GameObjects;

public class idSaveImage {

	public short id;
	public byte[] mbytImage;

	public idSaveImage(short id, byte[] image) {
		this.id = id;
		this.mbytImage = image;

	}
}
