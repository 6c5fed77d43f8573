/*
 * Holds an image with its width and height stored as shorts; count is 0 when built from an image
 * and -1 otherwise.
 */
package Model;

import CLib.mImage;

public class MainImage
{
	public mImage img;
	public int count = -1;
	public int timeImageNull = 0;
	public short w,h;
	
	public MainImage()
	{
		
	}
	public MainImage(mImage img)
	{
		this.img = img;
		this.count = 0;
		this.w=(short)mImage.getImageWidth(img.image);
		this.h=(short)mImage.getImageHeight(img.image);
	}
	
}
