/*
 * Holds one skill level's costs, timings and bonuses, and turns the nonzero ones into display
 * lines.
 */
package Skill;

import GameObjects.MainInfoItem;

import GameScreen.GameScreen;

import Model.T;

public class LvSkill {
	public short LvRe;
	public int delay;
	public int timeBuff;
	public short mpLost;
	public MainInfoItem[] minfo;
	public byte per_Sub_Eff;// phan tram
	public byte nTarget;
	public short time_Sub_Eff;
	public short plus_Hp;//phan tram
	public short plus_Mp;//phan tram
	public short range_lan;
	public int getdelay(){
		// sử dụng khi combo
		if(GameScreen.player.timeCombo>0)
			return GameScreen.player.timeCombo;
		return delay;
	}
	public String[] getinfo(){
		int id=0;
		String[] str=null;
		byte isTime=0;
		// Counts the seven positive fields first, so the array is sized exactly and has no empty
		// slots.
		if (mpLost>0)
			isTime++;
		if (timeBuff>0)
			isTime++;
		if (per_Sub_Eff>0)
			isTime++;
		if (time_Sub_Eff>0)
			isTime++;
		if (plus_Hp>0)
			isTime++;
		if (plus_Mp>0)
			isTime++;
		if (delay > 0)
			isTime++;
		str = new String[isTime];

		if (mpLost>0){
			str[id++] = T.nangluong+mpLost;
		}
		if (delay > 0)
			str[id++] = T.delay+ delay/1000+ "s";

		if (this.timeBuff> 0)
			str[id++] = T.timebuff+timeBuff/1000+"s";
		if (per_Sub_Eff> 0)
			str[id++] = T.hieuung+per_Sub_Eff;
		if (time_Sub_Eff> 0)
			str[id++] = T.timehieuung+time_Sub_Eff/1000+"s";
		// Stored in tenths of a percent: 125 shows as "12%".
		if (plus_Hp> 0)
			str[id++] = T.tanghpdung+plus_Hp/10+"%";
		if (plus_Mp> 0)
			str[id++] = T.tangmpdung+plus_Mp/10+"%";
		return str;
	}
}
