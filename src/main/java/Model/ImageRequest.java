/*
 * Records an image id together with the GameCanvas.timeNow value at the moment of creation, with a
 * shared static vector for such records.
 */
package Model;

import CLib.mVector;

import Main.GameCanvas;

public class ImageRequest {

    public static mVector vecImageRequest = new mVector(
            "ImageRequest vecImageRequest");
    public int idRequest;
    public long timeRequest;

    public ImageRequest(int idRequest) {
        this.idRequest = idRequest;
        this.timeRequest = GameCanvas.timeNow;
    }
}
