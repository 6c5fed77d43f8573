/*
 * Holds one clan's identity and details, together with the player's rank code in it (chucvu),
 * which decides which clan actions and effects apply. Rank codes run from 121 to 127. The
 * constructor sets identity and rank, and setInfoClan later fills in the detail fields.
 */
package GameObjects;

import Model.T;

public class MainClan
{
	public static final byte PHONG_CAP = 4;
	public static final byte HA_CAP = 5;
	public static final byte GOP_XU = 6;
	public static final byte GOP_NGOC = 7;
	public static final byte X2_XP_CLAN = 22;
	public static final byte NEXT_ICON_LIST = 8;
	public static final byte INFO_CLAN = 9;
	public static final byte INVITE_CLAN = 10;
	public static final byte OK_INVITE_CLAN = 11;
	public static final byte CLAN_DETAIL = 15;
	public static final byte CLAN_SLOGAN = 16;
	public static final byte CLAN_NOIQUY = 17;
	public static final byte REMOVE_MEM = 18;
	public static final byte UPDATE_INFO_CLAN_OBJ = 19;
	public static final byte ERROR_CREATE_NAME = 20;
	public static final byte INVENTORY_CLAN = 21;
	public static final byte TIM_CLAN_NAME = 1;
	public static final byte THONG_BAO = 2;
	public static final byte XIN_GIA_NHAP = 0;
	public static final byte ACCEP_JOIN_CLAN = 3;
	public static final byte MEMBER_LIST = 13;
	public static final byte MEMBER_DETAIL = 14;
	public static final byte DELETE_CLAN = 12;
	public static final byte DA_ROI_CLAN = 121;
	public static final byte THANH_VIEN_MOI = 122;
	public static final byte DAI_HIEP_SI = 125;
	public static final byte HIEP_SI_DANH_DU = 123;
	public static final byte HIEP_SI_CAO_QUI = 124;
	public static final byte PHO_CHI_HUY = 126;
	public static final byte THU_LINH = 127;
	public byte typeX2;
	/**
	 * Rank code. It stays 0 until set, which matches none of the rank checks below.
	 */
	public byte chucvu = 0;
	public short timeX2 = 0;
	public int IdClan;
	public short IdIcon;
	public String shortName;
	public MainThanhTichClan[] mthanhtich = null;
	public String name;
	public int Lv;
	public int numMem;
	public int hang;
	public int maxMem;
	public long coin;
	public int gold;
	public int ptLv;
	public String slogan;
	public String noiquy;
	public String nameThuLinh;
	public boolean isRemove = false;
	
	public MainClan(int id, short ic, String name, byte cv)
	{
		this.IdClan = id;
		this.IdIcon = ic;
		// The short name is kept upper-cased.
		this.shortName = name.toUpperCase();
		this.chucvu = cv;
	}
	
	public static String getNameChucVu(byte id)
	{
		// Maps ranks in reverse onto the text table, so 127 reads entry 0 and 121 reads entry 6.
		// Any other value gives an empty string.
		if ((id >= 121) && (id <= 127)) {
			return T.mChucVuClan[(127 - id)];
		}
		return "";
	}
	
	public boolean getChucNang()
	{
		// True only for ranks 125, 126 and 127.
		return (this.chucvu == 127) || (this.chucvu == 126) || (this.chucvu == 125);
	}
	
	public int getEffChucVu()
	{
		// 127 gives effect 13, 126 gives 7, and every other rank gives -1.
		if (this.chucvu == 127) {
			return 13;
		}
		if (this.chucvu == 126) {
			return 7;
		}
		return -1;
	}
	
	public boolean setAddMem()
	{
		// Narrower than getChucNang: true only for ranks 126 and 127.
		return (this.chucvu == 127) || (this.chucvu == 126);
	}
	
	public void setInfoClan(String name, short lv, short ptLv, short hang, short numMem, short maxMem, String slogan, String noiquy, String nameThuLinh, long coin, int gold, MainThanhTichClan[] list)
	{
		this.name = name;
		// The short arguments are widened into the int fields.
		this.Lv = lv;
		this.ptLv = ptLv;
		this.hang = hang;
		this.numMem = numMem;
		this.maxMem = maxMem;
		this.slogan = slogan;
		this.noiquy = noiquy;
		this.nameThuLinh = nameThuLinh;
		this.coin = coin;
		this.gold = gold;
		this.mthanhtich = list;
	}
}
