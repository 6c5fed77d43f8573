/*
 * Stores an id and an x, y, w, h rectangle, each narrowed to short.
 */
package Model;

public class MainPartImage
{
	public short ID, x, y, w, h;
	
	public MainPartImage(int ID, int x, int y, int w, int h)
	{
		this.ID = (short) ID;
		this.x = (short) x;
		this.y = (short) y;
		this.w = (short) w;
		this.h = (short) h;
	}
}
