/*
 * Wraps a sprite-sheet image with its frame size and frame count, and draws one frame at a time by
 * cutting a source rectangle out of the sheet. Effect sheets stack frames vertically and take
 * their width, height and count from a row of EffectSkill.arrInfoEff, while mount sheets are split
 * into a numWidth by numHeight grid minus an offset. getFrameImageMount keeps grid instances in
 * the shared static HashFrameImageMount and reapplies the grid on every call. The vertical-strip
 * draw methods load a missing image through ImageEffect.setImage and draw nothing on that call, so
 * a frame appears only once a later call finds the image ready.
 */
package Model;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;

import DrameTro.EffectSkill;

import GameObjects.ObjectData;

import Main.ImageEffect;

public class FrameImage
{
	/**
	 * Cache used only by getFrameImageMount, keyed by the decimal string of the id, so id 12 is
	 * stored under "12".
	 */
	public static mHashtable HashFrameImageMount = new mHashtable();
	public int Id = -1;
	boolean isNgua = false;
	public int nFrame;
	public int frameWidth, frameHeight;
	public mImage imgFrame;
	
	public int numWidth, numHeight;
	
	/**
	 * Effect-sheet form: indexes 0, 1 and 2 of row id in EffectSkill.arrInfoEff give the frame
	 * width, frame height and frame count. imgFrame may stay null here, and drawFrame fills it in
	 * later.
	 */
	public FrameImage(int id)
	{
		Id = id;
		mImage img = ImageEffect.setImage(id);
		if(img != null)
			imgFrame = img;
		
		frameWidth = EffectSkill.arrInfoEff[id][0];
		frameHeight = EffectSkill.arrInfoEff[id][1];
		nFrame = EffectSkill.arrInfoEff[id][2];
	}
	
	/**
	 * Grid form over the mount image from ObjectData. If that image is missing, the constructor
	 * returns early with frame sizes and nFrame at zero, so drawFrame rejects every frame. For
	 * example, a 240x120 image with numWidth 4, numHeigh 2 and offset 1 gives 60x60 frames and
	 * nFrame 7.
	 */
	public FrameImage(int id,int numWidth, int numHeigh,int offset)
	{
		Id = id;
		isNgua = true;
		this.numWidth = numWidth;
		this.numHeight = numHeigh;
		MainImage img = ObjectData.getImageMount((short)id);
		if(img == null || img.img == null)
			return;
		imgFrame = img.img;
		
		frameWidth = mImage.getImageWidth(imgFrame.image)/numWidth; 
		frameHeight = mImage.getImageHeight(imgFrame.image)/numHeigh;
		
		if(imgFrame != null || imgFrame.image != null)
			nFrame = numWidth * numHeigh - offset;
	}
	/**
	 * Same grid split as the mount form, but the image comes from a fixed resource path rather
	 * than from ObjectData.
	 */
	public FrameImage(int id,int numWidth, int numHeigh,int offset,int h)
	{
		Id = id;
		isNgua = true;
		this.numWidth = numWidth;
		this.numHeight = numHeigh;
		mImage img = mImage.createImage("/vantieu/bo.png");
		if(img == null)
			return;
		MainImage _imgFrameNgua = new MainImage(img);
		if(_imgFrameNgua.img == null)
			return;
		imgFrame = _imgFrameNgua.img;
		
		frameWidth = mImage.getImageWidth(imgFrame.image)/numWidth; 
		frameHeight = mImage.getImageHeight(imgFrame.image)/numHeigh;
		
		if(imgFrame != null || imgFrame.image != null)
			nFrame = numWidth * numHeigh - offset;
	}
	
	/**
	 * Vertical-strip form: nFrame is the image height divided by frameHeight, so a 300-pixel-tall
	 * sheet with frameHeight 50 gives 6 frames. frameHeight must be nonzero, and a null image
	 * leaves every field at its default.
	 */
	public FrameImage(mImage imgFrame, int frameWidth, int frameHeight) {
		if (imgFrame != null) {
			this.imgFrame = imgFrame;
			this.frameWidth = frameWidth;
			this.frameHeight = frameHeight;
			nFrame = mImage.getImageHeight(imgFrame.image) / frameHeight;
		}
	}
	
	/**
	 * Grid split of a supplied image, with no null check, so imgFrame and its image must be
	 * non-null.
	 */
	public FrameImage(mImage imgFrame, int numWidth, int numHeigh, int offset)
	{
		this.imgFrame = imgFrame;
		this.numWidth = numWidth;
		this.numHeight = numHeigh;
		frameWidth = mImage.getImageWidth(imgFrame.image) / numWidth;
		frameHeight = mImage.getImageHeight(imgFrame.image) / numHeigh;

		nFrame = numWidth * numHeigh - offset;
	}
	/**
	 * On the first call for an Id this builds and caches an instance. On later calls it overwrites
	 * the grid and recomputes the frame sizes and nFrame from the arguments. If the cached image
	 * is still null, it first retries ObjectData and returns the instance unchanged if the image
	 * is still unavailable.
	 */
	public static FrameImage getFrameImageMount(short Id, int numWidth, int numHeigh,int offset)
	{
		
		FrameImage f = (FrameImage) HashFrameImageMount.get("" + Id);
		if (f == null)
		{
			f = new FrameImage(Id, numWidth, numHeigh, offset);
			HashFrameImageMount.put("" + Id, f);
		} else
		{
			if (f.imgFrame == null)
			{
				MainImage img = ObjectData.getImageMount(Id);
				if (img == null || img.img == null)
					return f;
				f.imgFrame = img.img;
				f.numWidth = numWidth;
				f.numHeight = numHeigh;
				f.frameWidth = mImage.getImageWidth(f.imgFrame.image)
						/ numWidth;
				f.frameHeight = mImage.getImageHeight(f.imgFrame.image)
						/ numHeigh;

				if (f.imgFrame != null || f.imgFrame.image != null)
					f.nFrame = numWidth * numHeigh - offset;
			}
			else
			{
				f.numWidth = numWidth;
				f.numHeight = numHeigh;
				f.frameWidth = mImage.getImageWidth(f.imgFrame.image)
						/ numWidth;
				f.frameHeight = mImage.getImageHeight(f.imgFrame.image)
						/ numHeigh;

				if (f.imgFrame != null || f.imgFrame.image != null)
					f.nFrame = numWidth * numHeigh - offset;
			}
		}
		return f;
	}
	
	public static FrameImage init(String fileName, int WIDTH_OF_FRAME, int HEIGHT_OF_FRAME)
	{
		// A null result from FilePack reaches the strip constructor, which then leaves nFrame at
		// 0.
		mImage imgFrame = FilePack.getImg(fileName);
		return new FrameImage(imgFrame, WIDTH_OF_FRAME, HEIGHT_OF_FRAME);
	}
	public void clearData()
	{
	}
	
	/**
	 * The source rectangle starts at x 0 and y frame*frameHeight. When the image is missing, this
	 * call only requests it and recomputes nFrame from the loaded height.
	 */
	public void drawFrame(int frame, int x, int y, int trans, int anch, mGraphics g)
	{
		if(imgFrame == null || imgFrame.image == null)
		{
			// image not ready yet: request it and draw on a later call
			mImage img = ImageEffect.setImage(Id);
			if(img != null)
				imgFrame = img;
			if(img != null && img.image != null)
				nFrame = mImage.getImageHeight(imgFrame.image) / frameHeight ;
			return;
		}
		
		// Any frame outside 0 to nFrame-1 draws nothing.
		if (frame < 0 || frame >= nFrame)
			return;
		
		if (imgFrame == null || imgFrame.image == null)
		{
			return;
		}
		else
			g.drawRegion(imgFrame,0, frame * frameHeight, frameWidth, frameHeight,
					trans, x, y, anch, true);
	}
	
	/**
	 * Same path as the anchored drawFrame, with the anchor fixed at 0.
	 */
	public void drawFrame(int frame, int x, int y, int trans, mGraphics g)
	{
		if (imgFrame == null || imgFrame.image == null)
		{
			// image not ready yet: request it and draw on a later call
			mImage img = ImageEffect.setImage(Id);
			if(img != null)
				imgFrame = img;
			if(imgFrame != null && imgFrame.image != null)
				nFrame = mImage.getImageHeight(imgFrame.image) / frameHeight ;
			return;
		}

		if (frame < 0 || frame >= nFrame)
			return;
		
		if (imgFrame != null && imgFrame.image != null)
			g.drawRegion(imgFrame, 0, frame * frameHeight, frameWidth, frameHeight,
					trans, x, y, 0, true);
	}
	/**
	 * The image is fetched from ImageEffect on each call rather than taken from imgFrame.
	 * Out-of-range frames are clamped to the last frame instead of being skipped: with nFrame 5
	 * and frameHeight 40, frame 9 gives f 5 and ff 200, which is above 160, so ff becomes 160.
	 */
	public void drawFrameEffectSkill(int frame, int x, int y, int trans, int anch, mGraphics g)
	{
		mImage img = ImageEffect.setImage(Id);
		if(img == null || img.image == null)
			return;
		
		int f = (frame <= nFrame ? frame : nFrame );
		int ff = f * frameHeight;
		// out-of-range frames fall back to the last frame
		if (ff > frameHeight * (nFrame - 1) || ff < 0)
			ff = frameHeight * (nFrame - 1);
		g.drawRegion(img,0, ff, frameWidth, frameHeight, trans, x, y, anch,true);
			
	}
	/**
	 * Same clamping as drawFrameEffectSkill, with the anchor fixed at 0.
	 */
	public void drawFrameEffectSkill1(int frame, int x, int y, int trans, mGraphics g)
	{
		mImage img = ImageEffect.setImage(Id);
		if(img == null || img.image == null)
			return;
		
		int f = (frame <= nFrame ? frame : nFrame );
		int ff = f * frameHeight;
		if (ff > frameHeight * (nFrame - 1) || ff < 0)
			ff = frameHeight * (nFrame - 1);
		g.drawRegion(img,0, ff, frameWidth, frameHeight, trans, x, y, 0,true);
			
	}
	/**
	 * The grid is read column by column: the column is frame / numHeight and the row is frame %
	 * numHeight. With numHeight 2, frame 5 maps to column 2, row 1. Any exception thrown while
	 * drawing is swallowed.
	 */
	public void drawFrameNew(int frame, int dx, int dy, int trans, int anchor, mGraphics g)
	{
		if (frame < 0 || frame >= nFrame)
			return;
		try
		{
			int FW = frameHeight;
			int x = (frame / this.numHeight) * this.frameWidth;
			int y = (frame % this.numHeight) * this.frameHeight;
			g.drawRegion(imgFrame, x, y, frameWidth, frameHeight,
					trans, dx, dy, anchor, true);
		} catch (Exception e)
		{
		}
	}
	/**
	 * Draws the cell at column frameX and row frameY. When imgFrame is null, this call only loads
	 * the image and sets nFrame, and only frameX is checked against nFrame.
	 */
	public void drawFrameXY(int frameX, int frameY, int x, int y, mGraphics g)
	{
		if (imgFrame == null)
		{
			imgFrame = ImageEffect.setImage(Id);
			if(imgFrame == null)
				return;
			if(imgFrame.image == null)
				return;
			nFrame = mImage.getImageHeight(imgFrame.image) / frameHeight ;
		}
		else
			if (frameX < 0 || frameX >= nFrame || imgFrame == null 
						|| imgFrame.image == null)
				return;
			else
				g.drawRegion(imgFrame, frameX * frameWidth,
					frameY * frameHeight, frameWidth, frameHeight, 0, x, y, 0,
					true);
	}

	// ~ Getters and Setters
	// ------------------------------------------------------------
	public int getNFrame()
	{
		return nFrame;
	}
}
