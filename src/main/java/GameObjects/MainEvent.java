/*
 * A pending request from another player, named by nameEvent, whose dialog answer is sent to the
 * server through GlobalService. commandPointer reads menuSelected as the request kind (the
 * constants 1 to 5) and subIndex as the chosen reply. Each handled kind then marks the event
 * removed and closes the dialog, whatever the reply.
 */
package GameObjects;

import Main.GameCanvas;

import Model.AvMain;

import netcommand.global.GlobalService;

public class MainEvent
  extends AvMain
{
	public static final byte CHAT = 0;
	public static final byte KET_BAN = 1;
	public static final byte PARTY = 2;
	public static final byte BUY_SELL = 3;
	public static final byte THACH_DAU = 4;
	public static final byte MOI_VAO_CLAN = 5;
	public boolean isRemove = false;
	public int IDObj;
	public int IDCmd;
	public String nameEvent;
	public String contentEvent;
	public int numThachDau;
	public int isNew;
	
	public MainEvent(int id, int cmd, String name, String content)
	{
		this.IDObj = id;
		this.IDCmd = cmd;
		this.nameEvent = name;
		this.contentEvent = content;
	}
	
	@Override
	public void commandPointer(int menuSelected, int subIndex)
	{
		switch (menuSelected)
		{
		// Friend requests pass the reply index straight through, while the other kinds send only
		// when it is 1.
		case 1: 
			GlobalService.gI().Friend((byte)subIndex, this.nameEvent);
			this.isRemove = true;
			GameCanvas.end_Dialog();
			break;
		case 2: 
			if (subIndex == 1) {
				GlobalService.gI().Party((byte)2, this.nameEvent);
			}
			this.isRemove = true;
			GameCanvas.end_Dialog();
			break;
		case 3: 
			if (subIndex == 1) {
				GlobalService.gI().Buy_Sell((byte)1, this.nameEvent, (byte)0, (short)0, 0);
			}
			this.isRemove = true;
			GameCanvas.end_Dialog();
			break;
		case 4: 
			if (subIndex == 1) {
				GlobalService.gI().Thach_Dau((byte)1, this.nameEvent);
			} else if (subIndex == 2) {
				// For a challenge, reply 2 asks for the challenger's info instead.
				GlobalService.gI().Re_Info_Other_Object(this.nameEvent, (byte)1);
			}
			this.isRemove = true;
			GameCanvas.end_Dialog();
			break;
		case 5: 
			if (subIndex == 1) {
				GlobalService.gI().Add_And_AnS_MemClan((byte)11, this.nameEvent);
			}
			this.isRemove = true;
			GameCanvas.end_Dialog();
		}
	}
}
