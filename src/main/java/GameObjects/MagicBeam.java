/*
 * Flying skill projectile: MagicLogic moves it along its angle, and update copies that position
 * every tick and drops tail effects. When the path ends it shows the hit number and end effect,
 * then flags itself for destruction. set must come before setEff, because set resets both effect
 * ids to -1.
 */
package GameObjects;

import CLib.mGraphics;

import DrameTro.EffectEnd;

import GameScreen.GameScreen;

import Model.EffectManager;
import Model.FrameImage;

public class MagicBeam
  extends IArrow
{
	/**
	 * End-effect id. While it is -1 (as left by set), arrival shows neither the number popup nor
	 * the end effect.
	 */
	public int Effend;
	public int Efftail;
	public int h;
	public int w;
	public int x;
	public int y;
	public int type;
	public int power;
	public short effect;
	byte fra;
	public int frame;
	public MagicLogic arrow;
	MainObject owner;
	MainObject target;
	private FrameImage img;
	public int hpLost;
	public int idfollow;
	public int idend;
	
	public MagicBeam()
	{
		this.arrow = new MagicLogic();
	}
	
	@Override
	public void SetEffFollow(int id) {
		this.idfollow = id;
	}

	@Override
	public void onArrowTouchTarget()
	{
		if (this.Effend != -1)
		{
			// Negative power prints as is, so -35 shows "-35" in style 2. Positive power prints
			// with a plus, so 35 shows "+35" in style 0. Zero prints nothing.
			if (this.power < 0) {
				GameScreen.addEffectNum(this.power + "", this.target.x, this.target.y - this.target.hOne, 2,this.target.ID);
			}
			if (this.power > 0) {
				GameScreen.addEffectNum("+" + this.power, this.target.x, this.target.y - this.target.hOne, 0,this.target.ID);
			}
			GameScreen.addEffectEndFromSv(57, this.Effend, this.x, this.y);
		}
		// The destroy flag is raised even when no end effect was set.
		this.wantDestroy = true;
	}
	
	@Override
	public void paint(mGraphics g)
	{
		if (this.img != null) {
			this.img.drawFrameEffectSkill(this.fra, this.x, this.y, this.arrow.headTransform, 3, g);
		}
	}
	
	@Override
	public void set(int id, int h, int angle, int power, short eff, MainObject owner, MainObject tam)
	{
		this.arrow.set(id, h, angle, owner.getDir(), tam);
		this.type = id;
		this.owner = owner;
		this.effect = eff;
		this.hpLost = power;
		
		this.Efftail = -1;
		this.Effend = -1;
		this.power = power;
		this.wantDestroy = false;
		this.img = new FrameImage(eff);
		this.target = tam;
	}
	
	@Override
	public void setAngle(int angle)
	{
		this.arrow.setAngle(angle);
	}
	
	public void setEff(int tail, int end)
	{
		this.Efftail = tail;
		this.Effend = end;
	}
	
	@Override
	public void update()
	{
		this.arrow.updateAngle();
		
		this.x = this.arrow.x;
		this.y = this.arrow.y;
		
		// Adds one tail effect per tick at the current position while Efftail is set.
		if (this.Efftail != -1) {
			EffectManager.addHiEffect(new EffectEnd(57, this.Efftail, this.x, this.y));
		}
		if (this.arrow.isEnd) {
			onArrowTouchTarget();
		}
	}
}
