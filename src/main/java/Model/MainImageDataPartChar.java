/*
 * Holds image bytes and a second data array with a type, id and version, and writes them into one
 * byte stream for saving.
 */
package Model;

import CLib.mImage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class MainImageDataPartChar
{
	public mImage img;
	public byte[] isData;
	public int count = -1;
	public long timeImageNull = 0;
	public byte[] isDataImg = null;
	public byte type;
	public short id;
	public short version;
	
	public MainImageDataPartChar()
	{
		isData = null;
	}
	public MainImageDataPartChar(mImage img,byte[] data)
	{
		this.img = img;
		this.count = 0;
		isData=data;
	}
	public MainImageDataPartChar(byte[] isDataImg, byte[] data,byte type,short id,short version)
	{
		this.isDataImg = isDataImg;
		this.count = 0;
		this.isData = data;
		this.type=type;
		this.id=id;
		this.version=version;
	}
	
	/**
	 * Writes the version as a short, then the image length as an int followed by its bytes, then
	 * the data length as a short followed by its bytes. Data must stay under 32768 bytes to read
	 * back as a positive length. Exceptions are swallowed, so a null array leaves a partial
	 * record.
	 */
	public ByteArrayOutputStream getSaveData(){
		ByteArrayOutputStream	os=new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(os); 
		try {
			dos.writeShort(version);
			dos.writeInt(isDataImg.length);
			dos.write(isDataImg);
			dos.writeShort(isData.length);
			dos.write(isData);
		} catch (Exception e) {
		}
		return os;
	}
}
