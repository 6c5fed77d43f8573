/*
 * Holds an image id and an index as a public pair.
 */
package Model;

public class InfocontenNew
{
	public int idimage = 0;
	public int index = 0;

	public InfocontenNew(int idImg, int index)
	{
		this.idimage = idImg;
		this.index = index;
	}
}
