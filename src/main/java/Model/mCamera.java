package Model;

/**
 * A scrolling view offset: xCam/yCam ease toward xTo/yTo each update, kept within 0..limit.
 */
public class mCamera {

	public int xCam, yCam, xTo, yTo, xLimit, yLimit;

	/** Limits and position; the target starts at the position. */
	public void setAll(int xLimit, int yLimit, int xCam, int yCam) {
		this.xLimit = xLimit;
		this.yLimit = yLimit;
		this.xCam = this.xTo = xCam;
		this.yCam = this.yTo = yCam;
	}

	public void moveCamera(int xTo, int yTo) {
		this.xTo = xTo;
		this.yTo = yTo;
	}

	/** Eases toward the target, both clamped to 0..limit. */
	public void UpdateCamera() {
		xTo = clamp(xTo, xLimit);
		yTo = clamp(yTo, yLimit);
		UpdateCameraCreate();
		xCam = clamp(xCam, xLimit);
		yCam = clamp(yCam, yLimit);
	}

	/** Eases toward the target without clamping (the create-character carousel wraps). */
	public void UpdateCameraCreate() {
		xCam = ease(xCam, xTo);
		yCam = ease(yCam, yTo);
	}

	private static int ease(int cur, int to) {
		int d = to - cur;
		if (d >= -1 && d <= 1) {
			return to;
		}
		return cur + d / 2;
	}

	private static int clamp(int v, int limit) {
		if (v > limit) {
			v = limit;
		}
		return v < 0 ? 0 : v;
	}
}
