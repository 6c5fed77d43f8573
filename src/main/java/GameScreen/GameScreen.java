package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import BraviVik.TabShopNew;
import BraviVik.iCommand;

import DrameTro.EffectEnd;
import DrameTro.EffectMonster;
import DrameTro.EffectNum;
import DrameTro.EffectSkill;
import DrameTro.MainEffect;

import GameObjects.AutoGetItem;
import GameObjects.DataSkillEff;
import GameObjects.GameData;
import GameObjects.IArrow;
import GameObjects.Item;
import GameObjects.MagicBeam;
import GameObjects.MainClan;
import GameObjects.MainEvent;
import GameObjects.MainHelp;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.MainRMS;
import GameObjects.ObjectParty;
import GameObjects.Object_Effect_Skill;
import GameObjects.Pet;
import GameObjects.Player;

import Main.GameCanvas;
import Main.ImageEffectAuto;

import Model.CRes;
import Model.EffectManager;
import Model.FrameImage;
import Model.Point;
import Model.T;
import Model.mCamera;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;
import netcommand.global.ReadMessenge;

/**
 * The game world screen: the map, every object on it, effects, the HUD and the player's
 * commands. All world state is static. The one instance is the one GameCanvas.game holds.
 */
public class GameScreen extends MainScreen {
	public static final short ID_DLG_BUY_KC = 100;

	public static Player player;
	public static MainObject ObjFocus;
	public static MainHelp help;
	public static PaintInfoGameScreen infoGame;
	public static mCamera cameraMain = new mCamera();
	public static mVector Vecplayers = new mVector();
	public static mVector vecStep = new mVector();
	public static mVector VecInfoServer = new mVector();
	public static mVector VecInfoChar = new mVector();
	public static boolean isFinishHelp, isMapLang, isMoveCamera, isShowHoiSinh;
	public static int timePaintCmdGiaotiep;
	public static int xMoveCam, yMoveCam, xCur, yCur, timeResetCam;
	/** Other players are not drawn (settings tab). */
	public static boolean isHidePlayer;
	/** Magic beams in flight, dropped once they want to be destroyed. */
	static mVector vecArrow = new mVector("GameScreen vecArrow");
	/** Floating numbers, dropped once they stop (isStop). */
	public static mVector vecEffNum = new mVector("GameScreen vecEffNum");
	/** Screen shake offset of this frame. */
	static int xShake, yShake;
	/** Footprint transform per direction (0 down, 1 up, 2 left, 3 right). */
	static final int[] mTransStep = { 3, 0, 6, 5 };

	public iCommand cmdMenu, cmdQuickChat, cmdGiaotiep, cmdplayerStore, cmdinfoMiNuong, cmdInfoVantieu,
			cmdSetPk, cmdSetDoSat, cmdParty, cmdListFriend;
	/** The player the contact menu was opened for. */
	MainObject objGiaotiep;
	/** The mounts doMenuUseNgua offered. */
	mVector vecNgua;

	/**
	 * Built once after the text table, so the help and command captions have their texts.
	 */
	public GameScreen() {
		if (help == null) {
			help = new MainHelp();
		}
		if (infoGame == null) {
			infoGame = new PaintInfoGameScreen();
		}
		// a game started again in the same process starts as the first one: no player (selecting
		// makes it and its tabs), on no map
		player = null;
		isMapLang = false;
		cmdMenu = new iCommand(T.menu, 0, this);
		cmdQuickChat = new iCommand(T.chat, 1, this);
		cmdGiaotiep = new iCommand(T.giaotiep, 2, this);
		cmdplayerStore = new iCommand(T.buySell, 3, this);
		cmdinfoMiNuong = new iCommand(T.info, 4, this);
		cmdInfoVantieu = new iCommand(T.info, 5, this);
		cmdSetPk = new iCommand(T.setPk, 6, this);
		cmdSetDoSat = new iCommand(T.dosat, 7, this);
		cmdParty = new iCommand(T.party, 8, this);
		cmdListFriend = new iCommand(T.friend, 9, this);
		loadImages();
	}

	/**
	 * The HUD and map images nothing else loads: event, level-up, auto, x2 and arena icons, the
	 * focus mark, footprints and water rings, the position mark of the full minimap.
	 */
	static void loadImages() {
		PaintInfoGameScreen.fraEvent = new FrameImage(mImage.createImage("/point/event.img"), 16, 16);
		PaintInfoGameScreen.fralevelup = new FrameImage(mImage.createImage("/point/levelup.img"), 14, 14);
		PaintInfoGameScreen.imgArenaIcon = new FrameImage(mImage.createImage("/point/arenaicon.img"), 14, 14);
		PaintInfoGameScreen.fraFocusIngame = new FrameImage(mImage.createImage("/point/focus.img"), 20, 20);
		PaintInfoGameScreen.imgauto = mImage.createImage("/point/auto.img");
		PaintInfoGameScreen.imgxp = mImage.createImage("/point/xp.img");
		Point.FraEffInMap = new FrameImage[] { new FrameImage(mImage.createImage("/point/step.img"), 6, 6),
				new FrameImage(mImage.createImage("/point/water.img"), 24, 12) };
		WorldMapScreen.fraMyPos = new FrameImage(WorldMapScreen.idMyPos);
	}

	public static GameScreen gI() {
		return GameCanvas.game;
	}

	/**
	 * The object on the map with this id and object type, or null.
	 */
	public static MainObject findObjByteCat(short id, byte type) {
		for (int i = 0; i < Vecplayers.size(); i++) {
			MainObject o = (MainObject) Vecplayers.elementAt(i);
			if (o != null && o.ID == id && o.typeObject == type) {
				return o;
			}
		}
		return null;
	}

	public static void addPlayer(MainObject o) {
		Vecplayers.addElement(o);
	}

	/** Effects with levelPaint -1 go under the objects, the rest over them. */
	static void addEffectEnd(EffectEnd e) {
		if (e.levelPaint < 0) {
			EffectManager.addLowEffect(e);
		} else {
			EffectManager.addHiEffect(e);
		}
	}

	public static void addEffectEndKill(int type, int x, int y) {
		addEffectEnd(new EffectEnd(type, x, y));
	}

	public static void addEffectEndFromSv(int type, int typeImg, int x, int y) {
		addEffectEnd(new EffectEnd(type, typeImg, x, y));
	}

	/**
	 * Floating number over an object (damage, heal, XP).
	 */
	public static void addEffectNum(String content, int x, int y, int colorType, int objId) {
		vecEffNum.addElement(new EffectNum(content, x, y, colorType));
	}

	/**
	 * A skill effect on an object of the map, cast by idFrom/typeFrom; nothing when the object is
	 * gone. A monster's go to EffectMonster.listEffectMonster, the others over the objects.
	 */
	static void addEffectSkill(int type, int idFrom, byte typeFrom, MainObject o, int time) {
		if (o != null) {
			EffectSkill e = new EffectSkill(type, o.x, o.y - o.hOne / 2, time, (short) o.ID, o.typeObject);
			e.objBeKillMain = o;
			e.setObjFrom((short) idFrom, typeFrom);
			if (typeFrom == 1) {
				EffectMonster.listEffectMonster.addElement(e);
			} else {
				EffectManager.addHiEffect(e);
			}
		}
	}

	/** The damage number over a target that was hit; a monster's blows have their own colour. */
	static void addDamageNum(MainObject o, int damage, byte typeFrom) {
		if (o != null && damage > 0) {
			addEffectNum("-" + damage, o.x, o.y - o.hOne, typeFrom == 1 ? EffectNum.COLOR_EFF_MON_FIRE
					: EffectNum.COLOR_FIRE, o.ID);
		}
	}

	public static void addEffectKill(int type, int x, int y, int timeLive, short idObj, byte typeObj) {
		EffectManager.addHiEffect(new EffectSkill(type, x, y, timeLive, idObj, typeObj));
	}

	public static void addEffectKill(int type, int idFrom, byte typeFrom, mVector targets) {
		addEffectKill(type, idFrom, typeFrom, targets, 0);
	}

	/**
	 * The blow of a skill or a monster on its targets (Object_Effect_Skill): the effect on each
	 * one still on the map and its hpShow as the damage number.
	 */
	public static void addEffectKill(int type, int idFrom, byte typeFrom, mVector targets, int typeSub) {
		addEffectKillTime(type, idFrom, typeFrom, targets, 0, typeSub);
		for (int i = 0; i < targets.size(); i++) {
			Object_Effect_Skill t = (Object_Effect_Skill) targets.elementAt(i);
			addDamageNum(findObjByteCat(t.ID, t.tem), t.hpShow, typeFrom);
		}
	}

	/** The blow on one target; value is the damage shown. */
	public static void addEffectKill(int type, int idFrom, byte typeFrom, int idTo, byte typeTo, int value, int hp) {
		addEffectKill(type, idFrom, typeFrom, idTo, typeTo, value, hp, (byte) 0);
	}

	public static void addEffectKill(int type, int idFrom, byte typeFrom, int idTo, byte typeTo, int value, int hp,
			byte typeSub) {
		MainObject o = findObjByteCat((short) idTo, typeTo);
		addEffectSkill(type, idFrom, typeFrom, o, 0);
		addDamageNum(o, value, typeFrom);
	}

	/**
	 * The effect on each target (Object_Effect_Skill) still on the map, lasting time ms at least;
	 * no numbers.
	 */
	public static void addEffectKillTime(int type, int id, byte typeObj, mVector targets, int time, int typeSub) {
		for (int i = 0; i < targets.size(); i++) {
			Object_Effect_Skill t = (Object_Effect_Skill) targets.elementAt(i);
			addEffectSkill(type, id, typeObj, findObjByteCat(t.ID, t.tem), time);
		}
	}

	public static void addEffectKillSubTime(int type, int id, byte typeObj, mVector targets, byte sub, int time) {
		addEffectKillTime(type, id, typeObj, targets, time, sub);
	}

	/**
	 * The castle's blow: a beam from the caster homing on each target, which shows the damage and
	 * the effect where it hits.
	 */
	public static void StartEffect_Chiemthanh(int type, int id, byte typeObj, mVector targets, int typeSub) {
		MainObject from = findObjByteCat((short) id, typeObj);
		for (int i = 0; from != null && i < targets.size(); i++) {
			Object_Effect_Skill t = (Object_Effect_Skill) targets.elementAt(i);
			MainObject o = findObjByteCat(t.ID, t.tem);
			if (o != null) {
				startNewMagicBeam(type, from, o, from.x, from.y - from.hOne / 2, -t.hpShow, (short) type, -1, type);
			}
		}
	}

	/**
	 * A beam from (x, y) homing on the middle of the target; tail and end are the effects it leaves
	 * on its way and where it hits.
	 */
	public static void startNewMagicBeam(int type, MainObject owner, MainObject target, int x, int y, int power,
			short effImg, int tail, int end) {
		MagicBeam beam = new MagicBeam();
		beam.arrow.x = x;
		beam.arrow.y = y;
		beam.set(type, target.hOne / 2, -1, power, effImg, owner, target);
		beam.setEff(tail, end);
		vecArrow.addElement(beam);
	}

	/**
	 * Footprints (type 0) and water rings (type 1) on the ground, kept in vecStep.
	 */
	public static void addEffInMap(int x, int y, int type, int dir) {
		Point p = new Point(x, y);
		p.color = type;
		if (type == Point.DAU_CHAN) {
			p.maxframe = 1;
			p.fRe = 20;
			p.isSmall = true;
			p.fSmall = 10;
			p.dis = mTransStep[dir];
		} else {
			p.maxframe = 3;
			p.fRe = 6;
		}
		vecStep.addElement(p);
	}

	public static boolean isWater(int x, int y) {
		return GameCanvas.loadmap.getTile(x, y) == 2;
	}

	/**
	 * True when the world point lies inside the view of cameraMain.
	 */
	public static boolean setIsInScreen(int x, int y) {
		return x >= cameraMain.xCam && x <= cameraMain.xCam + GameCanvas.w && y >= cameraMain.yCam
				&& y <= cameraMain.yCam + GameCanvas.h;
	}

	/**
	 * Seconds as "mm:ss".
	 */
	public static String converSecon2minutes(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		int m = seconds / 60;
		int s = seconds % 60;
		return (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s;
	}

	/**
	 * Shortest path on the tile grid in the four directions, through tiles other than -1 and 1,
	 * at most limit steps long. The entries lead from the tile after the start to the target; each
	 * packs the column in the high byte and the row in the low byte. Null when there is no path.
	 */
	public short[] updateFindRoad(int toTileX, int toTileY, int fromTileX, int fromTileY, int limit) {
		int w = GameCanvas.loadmap.mapW;
		int h = GameCanvas.loadmap.mapH;
		if (toTileX < 0 || toTileY < 0 || toTileX >= w || toTileY >= h || fromTileX < 0 || fromTileY < 0
				|| fromTileX >= w || fromTileY >= h) {
			return null;
		}
		int start = fromTileY * w + fromTileX;
		int goal = toTileY * w + toTileX;
		if (start == goal) {
			return new short[] { (short) (toTileX << 8 | toTileY) };
		}
		// prev holds the tile a tile was reached from, plus 1 (0: not reached yet)
		int[] prev = new int[w * h];
		int[] step = new int[w * h];
		int[] queue = new int[w * h];
		int head = 0, tail = 0;
		prev[start] = start + 1;
		queue[tail++] = start;
		while (head < tail && prev[goal] == 0) {
			int c = queue[head++];
			if (step[c] >= limit) {
				continue;
			}
			int cx = c % w, cy = c / w;
			for (int d = 0; d < 4; d++) {
				int nx = cx + (d == 0 ? 1 : d == 1 ? -1 : 0);
				int ny = cy + (d == 2 ? 1 : d == 3 ? -1 : 0);
				if (nx < 0 || ny < 0 || nx >= w || ny >= h) {
					continue;
				}
				int n = ny * w + nx;
				if (prev[n] != 0) {
					continue;
				}
				int tile = GameCanvas.loadmap.getTile(nx * LoadMap.wTile + LoadMap.wTile / 2, ny * LoadMap.wTile
						+ LoadMap.wTile / 2);
				if (tile == -1 || tile == 1) {
					continue;
				}
				prev[n] = c + 1;
				step[n] = step[c] + 1;
				queue[tail++] = n;
			}
		}
		if (prev[goal] == 0) {
			return null;
		}
		short[] road = new short[step[goal]];
		for (int c = goal, i = road.length - 1; c != start; c = prev[c] - 1, i--) {
			road[i] = (short) ((c % w) << 8 | (c / w));
		}
		return road;
	}

	/**
	 * Camera on the player within the map; the HUD shows again.
	 */
	@Override
	public void Show() {
		super.Show();
		cameraMain.setAll(GameCanvas.loadmap.maxWMap - GameCanvas.w, GameCanvas.loadmap.maxHMap - GameCanvas.h,
				player.x - GameCanvas.hw, player.y - GameCanvas.hh);
		cameraMain.UpdateCamera();
		isMoveCamera = false;
		PaintInfoGameScreen.isShowInGame = true;
		PaintInfoGameScreen.timeDoNotClick = GameCanvas.timeNow;
		if (!GameCanvas.isTouch) {
			left = cmdMenu;
		}
	}

	/**
	 * Drops image caches that have not been used for a while.
	 */
	public void checkRemoveImage() {
		ImageEffectAuto.setRemove();
		DataSkillEff.SetRemove();
		GameData.SetRemove();
	}

	/**
	 * The auto settings: attack switched on or off here; potions, picking items up and buffs each
	 * open their page of MsgDialog's auto settings.
	 */
	public void doMenuAuto() {
		BraviVik.MsgDialog auto = new BraviVik.MsgDialog();
		mVector v = new mVector("GameScreen auto");
		v.addElement(new iCommand((Player.isAutoFire == 1 ? T.on : T.off) + T.autoFire, 24, 0, this));
		v.addElement(new iCommand((Player.isAutoHPMP ? T.on : T.off) + T.autoHP, BraviVik.MsgDialog.AUTO_HP, auto));
		v.addElement(new iCommand((Player.autoItem != null ? T.on : T.off) + T.autoItem, BraviVik.MsgDialog.AUTO_ITEM, auto));
		v.addElement(new iCommand((Player.isAutoBuff == 1 ? T.on : T.off) + T.autoBuff, BraviVik.MsgDialog.AUTO_BUFF, auto));
		GameCanvas.menu2.startAt(v, 2, T.auto, false, null);
	}

	/**
	 * The mounts of the inventory to choose from; the chosen one is used like any potion.
	 */
	public void doMenuUseNgua(mVector horses) {
		vecNgua = horses;
		mVector v = new mVector("GameScreen ngua");
		for (int i = 0; i < horses.size(); i++) {
			v.addElement(new iCommand(((MainItem) horses.elementAt(i)).itemName, 22, i, this));
		}
		GameCanvas.menu2.startAt(v, 2, T.TuseNgua, false, null);
	}

	/**
	 * Opens the player's own stall: the inventory to pick from (tab 16) and the goods put up (tab
	 * 15).
	 */
	public void doSellItem() {
		MainItem.VecItemSell.removeAllElements();
		MainItem.VecItem_Sell_in_store.removeAllElements();
		ReadMessenge.showShopTabs(new TabShopNew(Item.VecInvetoryPlayer, (byte) 16, T.tabhanhtrang, -1, TabShopNew.NORMAL),
				new TabShopNew(Item.VecItemSell, (byte) 15, T.gianHang, -1, TabShopNew.NORMAL));
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		mVector v;
		switch (index) {
			case 0:
				GameCanvas.AllInfo.Show(this);
				break;
			case 1:
				v = new mVector("GameScreen quick chat");
				for (int i = 0; i < T.mQuickChat.length; i++) {
					v.addElement(new iCommand(T.mQuickChat[i], 10, i, this));
				}
				GameCanvas.menu2.startAt(v, 2, T.chat, false, null);
				break;
			case 2:
				if (ObjFocus == null) {
					break;
				}
				if (ObjFocus.typeObject != 0 || ObjFocus.isNPC()) {
					ObjFocus.GiaoTiep();
					break;
				}
				objGiaotiep = ObjFocus;
				v = new mVector("GameScreen giaotiep");
				v.addElement(new iCommand(T.trochuyen, 13, this));
				v.addElement(new iCommand(T.addFriend, 14, this));
				if (Player.party == null || Player.party.vecPartys.size() < 5) {
					v.addElement(new iCommand(T.moiParty, 15, this));
				}
				v.addElement(new iCommand(T.buySell, 16, this));
				if (LoadMap.typeMap != 1) {
					v.addElement(new iCommand(T.thachdau, 17, this));
				}
				v.addElement(new iCommand(T.info, 18, this));
				if (player.myClan != null && player.myClan.setAddMem()) {
					v.addElement(new iCommand(T.addmemclan, 25, this));
				}
				GameCanvas.menu2.startAt(v, 2, ObjFocus.name, false, null);
				break;
			case 3:
				if (ObjFocus != null) {
					GlobalService.gI().do_Buy_Sell_Item(1, null, "", (short) ObjFocus.ID, 0, (byte) 0);
				}
				break;
			case 4:
				if (ObjFocus != null) {
					GlobalService.gI().RequestInfo_MiNuong((byte) 0, (short) ObjFocus.ID);
				}
				break;
			case 5:
				GlobalService.gI().infoTranpost();
				break;
			case 6:
				// row 0 takes the flag down, rows 1-9 are the flag colours
				v = new mVector("GameScreen pk");
				for (int i = 0; i < T.mColorPk.length; i++) {
					v.addElement(new iCommand(T.mColorPk[i], 11, i, this));
				}
				GameCanvas.menu2.startAt(v, 2, T.setPk, false, null);
				break;
			case 7:
				GameCanvas.start_Left_Dialog(T.hoibatdosat, new iCommand(T.yes, 12, this));
				break;
			case 8:
				if (Player.party == null) {
					GameCanvas.start_Left_Dialog(T.hoilapnhom, new iCommand(T.yes, 19, this));
					break;
				}
				v = new mVector("GameScreen party");
				v.addElement(new iCommand(T.listParty, 23, this));
				v.addElement(new iCommand(T.leave, 20, this));
				if (player.name.equals(Player.party.nameMain)) {
					v.addElement(new iCommand(T.mainCancle, 21, this));
				}
				GameCanvas.menu2.startAt(v, 2, T.party, false, null);
				break;
			case 9:
				GlobalService.gI().Friend((byte) 2, "");
				break;
			case 10:
				player.strChatPopup = T.mQuickChat[subIndex];
				GlobalService.gI().chatPopup(T.mQuickChat[subIndex]);
				break;
			case 11:
				GlobalService.gI().set_Pk((byte) (subIndex == 0 ? -1 : subIndex));
				break;
			case 12:
				GlobalService.gI().set_Pk((byte) 0);
				GameCanvas.end_Dialog();
				break;
			case 13:
				GameCanvas.msgchat.addNewChat(objGiaotiep.name, "", "", (byte) 0, true);
				GameCanvas.start_Chat_Dialog();
				break;
			case 14:
				GlobalService.gI().Friend((byte) 0, objGiaotiep.name);
				break;
			case 15:
				GlobalService.gI().Party((byte) 1, objGiaotiep.name);
				break;
			case 16:
				GlobalService.gI().Buy_Sell((byte) 0, objGiaotiep.name, (byte) 0, (short) 0, 0);
				break;
			case 17:
				GlobalService.gI().Thach_Dau((byte) 0, objGiaotiep.name);
				break;
			case 18:
				GlobalService.gI().Re_Info_Other_Object(objGiaotiep.name, (byte) 0);
				break;
			case 19:
				GlobalService.gI().Party((byte) 0, "");
				GameCanvas.end_Dialog();
				break;
			case 20:
				GlobalService.gI().Party((byte) 4, "");
				break;
			case 21:
				GlobalService.gI().Party((byte) 5, "");
				break;
			case 22:
				GlobalService.gI().Use_Potion((short) ((MainItem) vecNgua.elementAt(subIndex)).Id);
				break;
			case 23:
				String list = "";
				for (int i = 0; i < Player.party.vecPartys.size(); i++) {
					ObjectParty o = (ObjectParty) Player.party.vecPartys.elementAt(i);
					list += (i > 0 ? "\n" : "") + o.name + " (" + T.Lv + o.level + ") " + T.mau + o.hp + "/" + o.maxhp;
				}
				GameCanvas.start_Show_Dialog(list, T.listParty);
				break;
			case 24:
				if (subIndex == 0) {
					if (Player.isAutoFire == 1) {
						Player.setCurAutoFire();
					} else {
						player.dofire_();
					}
				} else {
					if (subIndex == 1) {
						Player.isAutoHPMP = !Player.isAutoHPMP;
					} else if (subIndex == 2) {
						Player.autoItem = Player.autoItem != null ? null : new AutoGetItem((byte) 0, (byte) 0,
								(byte) AutoGetItem.POI_NHAT_HET);
					} else {
						Player.isAutoBuff = (byte) (Player.isAutoBuff == 1 ? 0 : 1);
					}
					MainRMS.setSaveAuto();
				}
				break;
			case 25:
				GlobalService.gI().Add_And_AnS_MemClan(MainClan.INVITE_CLAN, objGiaotiep.name);
				break;
		}
		super.commandPointer(index, subIndex);
	}

	/**
	 * The world runs on: objects (gone ones leave the list and the focus), effects, tutorial, HUD
	 * timers, camera, map and minimap. Runs also under the screens opened over the game.
	 */
	@Override
	public void update() {
		isMapLang = GameCanvas.loadmap.mapLang();
		help.updateHelp();
		for (int i = Vecplayers.size() - 1; i >= 0; i--) {
			MainObject o = (MainObject) Vecplayers.elementAt(i);
			o.update();
			if (o.isRemove) {
				Vecplayers.removeElement(o);
				if (ObjFocus == o) {
					ObjFocus = null;
				}
			}
		}
		// objects further down the screen are painted later (insertion sort keeps equal rows in
		// order)
		for (int i = 1; i < Vecplayers.size(); i++) {
			MainObject o = (MainObject) Vecplayers.elementAt(i);
			int j = i - 1;
			while (j >= 0 && ((MainObject) Vecplayers.elementAt(j)).y > o.y) {
				Vecplayers.v.setElementAt(Vecplayers.elementAt(j), j + 1);
				j--;
			}
			Vecplayers.v.setElementAt(o, j + 1);
		}
		EffectManager.lowEffects.updateAll();
		EffectManager.hiEffects.updateAll();
		for (int i = EffectMonster.listEffectMonster.size() - 1; i >= 0; i--) {
			MainEffect e = (MainEffect) EffectMonster.listEffectMonster.elementAt(i);
			e.update();
			if (e.isRemove) {
				EffectMonster.listEffectMonster.removeElementAt(i);
			}
		}
		for (int i = vecEffNum.size() - 1; i >= 0; i--) {
			MainEffect e = (MainEffect) vecEffNum.elementAt(i);
			e.update();
			if (e.isStop) {
				vecEffNum.removeElementAt(i);
			}
		}
		for (int i = vecArrow.size() - 1; i >= 0; i--) {
			IArrow a = (IArrow) vecArrow.elementAt(i);
			a.update();
			if (a.wantDestroy) {
				vecArrow.removeElementAt(i);
			}
		}
		for (int i = vecStep.size() - 1; i >= 0; i--) {
			Point p = (Point) vecStep.elementAt(i);
			p.updateInMap();
			if (p.isRemove) {
				vecStep.removeElementAt(i);
			}
		}
		EventScreen.updateEventList();
		infoGame.updateInfoServer();
		infoGame.updateInfoCharServer();
		infoGame.updateInfoChar();
		infoGame.updateShowIngame();
		infoGame.countTimeHS();
		// the contact button over a focused player goes when the focus moves away from it
		if (timePaintCmdGiaotiep > 0) {
			timePaintCmdGiaotiep--;
			if (ObjFocus == null || ObjFocus.ID != cmdGiaotiep.IdGiaotiep) {
				timePaintCmdGiaotiep = 0;
			}
		}
		if (Player.timeFocus > 0) {
			Player.timeFocus--;
		}
		updateCamera();
		GameCanvas.loadmap.update();
		GameCanvas.minimap.update();
	}

	/**
	 * Follows the player, or the drag look-around until timeResetCam runs out. A shake value above
	 * 100 shakes for (value - 100) ticks, a smaller one for value ticks.
	 */
	void updateCamera() {
		cameraMain.xLimit = GameCanvas.loadmap.maxWMap - GameCanvas.w;
		cameraMain.yLimit = GameCanvas.loadmap.maxHMap - GameCanvas.h;
		if (isMoveCamera) {
			cameraMain.moveCamera(xCur - xMoveCam, yCur - yMoveCam);
			if (timeResetCam > 0) {
				timeResetCam--;
			} else {
				isMoveCamera = false;
			}
		} else {
			cameraMain.moveCamera(player.x - GameCanvas.hw, player.y - GameCanvas.hh);
		}
		cameraMain.UpdateCamera();
		xShake = yShake = 0;
		if (LoadMap.timeVibrateScreen > 0) {
			xShake = CRes.random_Am_0(3);
			yShake = CRes.random_Am_0(3);
			LoadMap.timeVibrateScreen--;
			if (LoadMap.timeVibrateScreen == 100) {
				LoadMap.timeVibrateScreen = 0;
			}
		}
	}

	/**
	 * The player's input. GameCanvas runs it only while this screen has the input (no menu, no
	 * dialog but a tutorial popup); the touch HUD goes first because it presses keys for the player.
	 * A tap on the map is a path into player.posTransRoad.
	 */
	@Override
	public void updatePointer() {
		super.updatePointer();
		if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
			PaintInfoGameScreen.isShowInGame = true;
			PaintInfoGameScreen.timeDoNotClick = GameCanvas.timeNow;
		}
		if (timePaintCmdGiaotiep > 0 && GameCanvas.isTouch) {
			cmdGiaotiep.updatePointer();
		}
		infoGame.updateEvent();
		if (GameCanvas.isTouch) {
			// the pad holds a key while it is pressed
			if (GameCanvas.isPointerRelease) {
				GameCanvas.clearKeyHold();
			}
			infoGame.updatePoiterAll();
			if (!PaintInfoGameScreen.isLevelPoint && infoGame.timeMove > 0) {
				if (infoGame.timeMove == 1 && infoGame.posTam != null && player.Action != 4 && player.Action != 2
						&& player.currentQuest == null) {
					player.xStopMove = 0;
					player.yStopMove = 0;
					if (player.posTransRoad != null) {
						player.countAutoMove = 1;
					}
					player.resetMove();
					player.posTransRoad = infoGame.posTam;
					infoGame.posTam = null;
					Player.timeFocus = 9;
				}
				infoGame.timeMove--;
			}
		}
		player.updateKey();
	}

	@Override
	public void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		g.translate(-cameraMain.xCam + xShake, -cameraMain.yCam + yShake);
		GameCanvas.loadmap.paint(g);
		for (int i = 0; i < vecStep.size(); i++) {
			((Point) vecStep.elementAt(i)).paint(g);
		}
		help.paintHelpFrist(g);
		EffectManager.lowEffects.paintAll(g);
		for (int i = 0; i < Vecplayers.size(); i++) {
			MainObject o = (MainObject) Vecplayers.elementAt(i);
			if (!isHidden(o)) {
				o.paint(g);
			}
		}
		FrameImage fra = PaintInfoGameScreen.fraFocusIngame;
		if (ObjFocus != null && !isHidden(ObjFocus)) {
			fra.drawFrame(GameCanvas.gameTick / 2 % fra.nFrame, ObjFocus.x, ObjFocus.y - ObjFocus.hOne - 10, 0, 3, g);
			ObjFocus.paintNameFocus(g);
		}
		if (Player.timeFocus > 0) {
			fra.drawFrame(GameCanvas.gameTick / 2 % fra.nFrame, Player.xFocus, Player.yFocus, 0, 3, g);
		}
		for (int i = 0; i < Vecplayers.size(); i++) {
			MainObject o = (MainObject) Vecplayers.elementAt(i);
			if (o.chat != null && !isHidden(o)) {
				o.chat.paint(g);
			}
		}
		EffectManager.hiEffects.paintAll(g);
		for (int i = 0; i < EffectMonster.listEffectMonster.size(); i++) {
			((MainEffect) EffectMonster.listEffectMonster.elementAt(i)).paint(g);
		}
		for (int i = 0; i < vecArrow.size(); i++) {
			((IArrow) vecArrow.elementAt(i)).paint(g);
		}
		for (int i = 0; i < vecEffNum.size(); i++) {
			((MainEffect) vecEffNum.elementAt(i)).paint(g);
		}
		if (GameCanvas.loadmap.idMap == 19 || GameCanvas.loadmap.idMap == 67) {
			infoGame.paintShip(g);
		}
		help.paintHelpLast(g);
		if (infoGame.isMapDark(GameCanvas.loadmap.idMap)) {
			g.fillRecAlpla(player.x - 60, player.y - 90, 120, 120, 0);
		}
		GameCanvas.resetTrans(g);
		paintHud(g);
		super.paint(g);
	}

	/**
	 * Whether "Ocultar jogadores" hides o: another player, or the pet of one.
	 */
	static boolean isHidden(MainObject o) {
		MainObject p = o instanceof Pet ? ((Pet) o).owner : o;
		return isHidePlayer && p != null && p.typeObject == 0 && p != player;
	}

	/**
	 * The HUD over the world, in screen coordinates.
	 */
	void paintHud(mGraphics g) {
		if (infoGame.isMapThachdau()) {
			infoGame.paintInfoThachDau(g, 5, 5);
			infoGame.paintInfoThachDauOtherPlayer(g, GameCanvas.hw + 15, 5);
		} else {
			infoGame.paintInfoPlayer(g, 0, -PaintInfoGameScreen.hShowInGame, false, mFont.tahoma_7_white);
			infoGame.paintInfoFocus(g);
		}
		infoGame.PaintIconPlayer(g);
		infoGame.paintInfoChar(g);
		infoGame.paintNameMap(g);
		infoGame.paintShowEvent(g);
		infoGame.paintTimeHS(g);
		if (GameCanvas.isTouch) {
			infoGame.paintPoiterAll(g);
		} else {
			infoGame.paintKillPlayer(g);
		}
		if (infoGame.isMapArena(GameCanvas.loadmap.idMap)) {
			infoGame.paintSttArena(g, 10, 70, 20, 20);
		}
		infoGame.paintIconClan(g);
		if (player.ispaintHit) {
			PaintInfoGameScreen.paintHitscr(g, !player.isMaxdame);
		}
		PaintInfoGameScreen.paintinfo18plush(g);
		GameCanvas.minimap.paint(g);
		GameCanvas.resetTrans(g);
		if (PaintInfoGameScreen.numMess > 0) {
			// pending invitations: the first one's icon and their count, where a tap opens the list
			MainEvent e = (MainEvent) EventScreen.vecEvent.elementAt(0);
			PaintInfoGameScreen.fraEvent.drawFrame(e.IDCmd * 2, PaintInfoGameScreen.xMess + 8,
					PaintInfoGameScreen.yMess + 10, 0, 3, g);
			mFont.tahoma_7b_yellow.drawString(g, "" + PaintInfoGameScreen.numMess, PaintInfoGameScreen.xMess + 16,
					PaintInfoGameScreen.yMess + 8, 0, true);
		}
		if (timePaintCmdGiaotiep > 0) {
			cmdGiaotiep.paint(g, cmdGiaotiep.xCmd, cmdGiaotiep.yCmd);
		}
	}
}
