package Model;

/**
 * A moving line segment of a buff effect (MainBuff type 9): both ends move by vx, vy each
 * update; f counts updates and fRe is its life.
 */
public class Line {

	public int x0, y0, x1, y1, vx, vy, f, fRe, idColor;
	public boolean is2Line;

	public void setLine(int x0, int y0, int x1, int y1, int vx, int vy, boolean is2Line) {
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
		this.vx = vx;
		this.vy = vy;
		this.is2Line = is2Line;
		this.f = 0;
	}

	public void update() {
		x0 += vx;
		y0 += vy;
		x1 += vx;
		y1 += vy;
		f++;
	}
}
