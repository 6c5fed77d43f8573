/*
 * Holds one timed status effect on a MainObject and animates its icon or particles. Buffs 11–14
 * come from the two-argument constructor and expire by wall clock (timebuff). The others come from
 * the three-argument constructor and expire by GameCanvas time (timeBegin plus timeOff). update
 * advances particles or frames and sets isRemove when time is up, and paint draws by typeBuff,
 * drawing nothing once removed. For type 9, paint records the screen anchor and update spawns
 * lines there.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectSkill;

import GameScreen.GameScreen;

import Main.GameCanvas;

import Model.CRes;
import Model.FrameImage;
import Model.Line;
import Model.Point;

public class MainBuff
{
	public static final byte EFF_BUFF_GOLD = 11;
	public static final byte EFF_BUFF_AMOR = 12;
	public static final byte EFF_BUFF_DAME = 13;
	public static final byte EFF_BUFF_HUTHP = 14;
	public static final int BUFF_KIEM_1 = 0;
	public static final int BUFF_2KIEM_1 = 1;
	public static final int BUFF_PS_1 = 2;
	public static final int BUFF_SUNG_1 = 3;
	public static final int BUFF_HEAD = 4;
	public static final int BUFF_KIEM_2 = 5;
	public static final int BUFF_2KIEM_2 = 6;
	public static final int BUFF_PS_2 = 7;
	public static final int BUFF_SUNG_2 = 8;
	public static final int BUFF_CRAZY = 9;
	public static final int BUFF_PET = 10;
	public byte frBuff;
	public byte[] frame_Buff = {0, 0, 0, 1, 1, 1, 2, 2, 2 };
	public int typeBuff;
	public int typeSub;
	public short idIcon;
	int indexPaint;
	boolean isPaintLast = false;
	long timebuff;
	FrameImage fraImage;
	long timeBegin;
	int timeOff;
	int x0;
	int y0;
	int framebegin;
	boolean isForEver = false;
	public boolean isRemove = false;
	public MainInfoItem[] minfo = null;
	public MainInfoItem[] minfotam = null;
	mVector vecEff = new mVector("MainBuff VecEff");
	
	public MainBuff(int type, int time) {
		this.typeBuff = type;
		// time is in seconds, so 30 gives an expiry 30000 ms after now.
		this.timebuff = (mSystem.currentTimeMillis() + time * 1000);
		switch (this.typeBuff)
		{
		case 11: 
			this.fraImage = new FrameImage((short)149);
			break;
		case 14: 
			this.fraImage = new FrameImage((short)148);
			break;
		case 12: 
			this.fraImage = new FrameImage((short)147);
			break;
		case 13: 
			this.fraImage = new FrameImage((short)146);
		break;
		}
	}
	
	/**
	 * Restarts the timer of an existing head buff with the same sub, or else adds a new one. time
	 * is given in seconds and passed on in milliseconds.
	 */
	public static void setEffHead(int sub, int time, MainObject o)
	{
		for (int i = 0; i < o.vecBuff.size(); i++)
		{
			MainBuff b = (MainBuff)o.vecBuff.elementAt(i);
			if ((b.typeBuff == 4) && (b.typeSub == sub))
			{
				b.timeBegin = GameCanvas.timeNow;
				b.timeOff = (time * 1000);
				return;
			}
		}
		o.addBuff(4, time * 1000, sub);
	}
	
	public MainBuff(int type, int time, int sub)
	{
		this.typeBuff = type;
		this.typeSub = sub;
		this.timeBegin = GameCanvas.timeNow;
		this.timeOff = time;
		this.x0 = 0;
		this.y0 = 0;
		// A random start frame staggers the animations of buffs of the same kind.
		this.framebegin = CRes.random(9);
		switch (type)
		{
		case 4: 
			this.isPaintLast = true;
			if (sub == 3) {
				this.fraImage = new FrameImage((short)81);
				this.framebegin = 0;
			} else {
				this.fraImage = new FrameImage((short)80);
				// Subs above 3 shift down by one, so sub 4 gets framebegin 3. paint uses
				// framebegin*3 as the frame base, so sub 5 starts at frame 12.
				this.framebegin = sub;
				if (sub > 3) {
					this.framebegin -= 1;
				}
			}
			// Seeds three particles, and only sub 3 gives them a drift velocity.
			for (int i = 0; i < 3; i++)
			{
				Point p = new Point();
				p.x = CRes.random_Am_0(16);
				p.y = CRes.random_Am_0(10);
				if (sub == 3)
				{
					p.vx = CRes.random_Am_0(3);
					p.vy = CRes.random_Am_0(2);
				}
				this.vecEff.addElement(p);
			}
			break;
		case 0: 
		case 2: 
		case 5: 
		case 7: 
			this.fraImage = new FrameImage((short)88);
			break;
		case 1: 
		case 3: 
		case 6: 
		case 8: 
			this.fraImage = new FrameImage((short)89);
			break;
		case 9: 
			this.isPaintLast = true;
			break;
		// Any other type, including 10 and 11–14 in this constructor, is marked removed at once.
		default: 
			this.isRemove = true;
			break;
		}
	}
	
	public static MainBuff getBuff(int type, int sub)
	{
		// Returns the first match in the player's buff list, or null.
		for (int i = 0; i < GameScreen.player.vecBuff.size(); i++)
		{
			MainBuff b = (MainBuff)GameScreen.player.vecBuff.elementAt(i);
			if ((b.typeBuff == type) && (b.typeSub == sub)) {
				return b;
			}
		}
		return null;
	}
	
	public void clearData()
	{
		if (this.fraImage != null) {
			this.fraImage.clearData();
		}
	}

	int x1000;
	int y1000;
	public void create_Line_NHANBAN_LV2()
	{
		int numPoint = CRes.random(1, 4);
		for (int i = 0; i < numPoint; i++)
		{
			Line p = new Line();
			int h = CRes.random(3, 12);
			int v = 0;
			// Shorter lines live longer and rise slower. For example, h = 7 gives fRe 12 and an
			// upward speed of 4.
			if (h <= 5)
			{
				p.fRe = 16;
				v = 2;
			}
			else if (h <= 8)
			{
				p.fRe = 12;
				v = 4;
			}
			else
			{
				p.fRe = 9;
				v = 5;
			}
			p.is2Line = (CRes.random(5) == 0);
			// Lines start near the anchor last recorded by paint, so they follow where the buff
			// was drawn.
			int x1 = this.x1000 + CRes.random_Am_0(15);
			int y1 = this.y1000 - CRes.random_Am_0(10);
			p.setLine(x1, y1, x1, y1 - h, 0, -v, p.is2Line);
			p.idColor = CRes.random(3);
			this.vecEff.addElement(p);
		}
	}
	
	public void paint(mGraphics g, int x, int y)
	{
		if (this.isRemove) {
			return;
		}
		switch (this.typeBuff)
		{
		case 9: 
			// Draws the newest lines first, and is2Line adds a second line one pixel to the right.
			for (int i = this.vecEff.size() - 1; i >= 0; i--)
			{
				Line p = (Line)this.vecEff.elementAt(i);
				if (p != null)
				{
					int colorRate = p.idColor;
					g.setColor(EffectSkill.colorStar[0][colorRate]);
					g.drawLine(p.x0, p.y0, p.x1, p.y1, false);
					if (p.is2Line) {
						g.drawLine(p.x0 + 1, p.y0, p.x1 + 1, p.y1, false);
					}
				}
			}
			this.x1000 = x;
			this.y1000 = y;
			break;
		
		case 1: 
		case 6: 
		case 0: 
		case 5: 
		case 10: 
			if (this.fraImage == null) {
				return;
			}
			// Plays frames in reverse, holding each for 3 ticks. With nFrame 3 and tick+framebegin
			// = 7, 7/3 % 3 = 2 gives frame 0.
			this.fraImage.drawFrameEffectSkill(2 - (GameCanvas.gameTick + this.framebegin) / 3 % this.fraImage.nFrame, x + this.x0, y + this.y0, 0, 3, g);
			break;
		case 2: 
		case 3: 
		case 7: 
		case 8: 
			if (this.fraImage == null) {
				return;
			}
			int f = (GameCanvas.gameTick + this.framebegin) / 3 % this.fraImage.nFrame;
			
			this.fraImage.drawFrameEffectSkill(f, x + this.x0, y + this.y0, 0, 3, g);
			break;
		case 4: 
			if ((this.fraImage == null) || (this.vecEff == null)) {
				return;
			}
			for (int i = 0; i < this.vecEff.size(); i++)
			{
				Point p = (Point)this.vecEff.elementAt(i);
				if (p != null)
				{
					int f1 = p.f % this.fraImage.nFrame + this.framebegin * 3;
					this.fraImage.drawFrameEffectSkill(f1, x + p.x, y + p.y, 0, 3, g);
				}
			}
			break;
		case 11: 
		case 12: 
		case 13: 
		case 14: 
			if (this.fraImage != null) {
				// frame_Buff holds each of frames 0–2 for three updates.
				this.fraImage.drawFrameEffectSkill(this.frame_Buff[this.frBuff], x, y - 2, 0, 3, g);
			}
			break;
		default: 
			break;
		}
	}
	
	public void settimebuff(long time)
	{
		this.timebuff = (mSystem.currentTimeMillis() + time * 1000L);
	}
	
	public void update()
	{
		if (this.isRemove == true) {
			return;
		}
		if (!this.isForEver)
		{
			if (this.typeBuff == 4)
			{
				// Adds a new particle on about half of ticks. Each particle is dropped once its
				// frame count reaches 3, and i-- keeps the loop on the element that slid into the
				// freed slot.
				if (CRes.random(2) == 0)
				{
					Point p = new Point();
					p.x = CRes.random_Am_0(16);
					p.y = CRes.random_Am_0(10);
					if (this.typeSub == 3)
					{
						p.vx = CRes.random_Am_0(3);
						p.vy = CRes.random_Am_0(2);
					}
					this.vecEff.addElement(p);
				}
				for (int i = 0; i < this.vecEff.size(); i++)
				{
					Point p = (Point)this.vecEff.elementAt(i);
					p.update();
					if (p.f >= 3)
					{
						this.vecEff.removeElement(p);
						i--;
					}
				}
			}
			else if (this.typeBuff == 9)
			{
				// Adds new lines every second tick, and each line is removed when its frame count
				// reaches its fRe lifetime.
				if (GameCanvas.gameTick % 2 == 0) {
					create_Line_NHANBAN_LV2();
				}
				for (int i = 0; i < this.vecEff.size(); i++)
				{
					Line p = (Line)this.vecEff.elementAt(i);
					p.update();
					if (p.f >= p.fRe)
					{
						this.vecEff.removeElement(p);
						i--;
					}
				}
			} else if ((this.typeBuff > 10) && (this.typeBuff < 15))
			{
				this.frBuff = ((byte)(this.frBuff + 1));
				if (this.frBuff > this.frame_Buff.length - 1) {
					this.frBuff = 0;
				}
				if (this.timebuff - mSystem.currentTimeMillis() < 0L) {
					this.isRemove = true;
				}
			}
			// Types below 11 expire on game time, checked only every tenth tick.
			if ((GameCanvas.gameTick % 10 == 0) && (this.typeBuff < 11) && (GameCanvas.timeNow - this.timeBegin > this.timeOff)) {
				this.isRemove = true;
			}
		}
		// A pending info array staged in minfotam replaces minfo here and is then cleared. The
		// swap happens on the next update of a buff not yet removed.
		if (this.minfotam != null)
		{
			this.minfo = this.minfotam;
			this.minfotam = null;
		}
	}
}
