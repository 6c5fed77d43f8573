package GameScreen;

import CLib.mGraphics;
import CLib.mVector;

import BraviVik.iCommand;

import DrameTro.EffectEnd;
import DrameTro.EffectNum;

import GameObjects.MainHelp;
import GameObjects.MainObject;
import GameObjects.Player;

import Main.GameCanvas;

import Model.EffectManager;
import Model.T;
import Model.mCamera;

/**
 * The game world screen: the map, every object on it, effects, the HUD and the player's
 * commands. All world state is static and shared with the second name GameScreen_2. The one
 * instance is the one GameCanvas.game holds.
 */
public class GameScreen extends MainScreen {
	// GAP [world]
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

	public iCommand cmdMenu, cmdQuickChat, cmdGiaotiep, cmdplayerStore, cmdinfoMiNuong, cmdInfoVantieu,
			cmdSetPk, cmdSetDoSat, cmdParty, cmdListFriend;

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
		EffectManager.addHiEffect(new EffectNum(content, x, y, colorType));
	}

	public static void addEffectKill(int type, int x, int y, int timeLive, short idObj, byte typeObj) {
	}

	public static void addEffectKill(int type, int idFrom, byte typeFrom, mVector targets) {
	}

	public static void addEffectKill(int type, int idFrom, byte typeFrom, mVector targets, int typeSub) {
	}

	public static void addEffectKill(int type, int idFrom, byte typeFrom, int idTo, byte typeTo, int value, int hp) {
	}

	public static void addEffectKill(int type, int idFrom, byte typeFrom, int idTo, byte typeTo, int value, int hp,
			byte typeSub) {
	}

	public static void addEffectKillTime(int type, int id, byte typeObj, mVector targets, int time, int typeSub) {
	}

	public static void addEffectKillSubTime(int type, int id, byte typeObj, mVector targets, byte sub, int time) {
	}

	public static void StartEffect_Chiemthanh(int type, int id, byte typeObj, mVector targets, int typeSub) {
	}

	public static void startNewMagicBeam(int type, MainObject owner, MainObject target, int x, int y, int power,
			short effImg, int tail, int end) {
	}

	/**
	 * Footprints and splashes on the ground, kept in vecStep.
	 */
	public static void addEffInMap(int x, int y, int type, int dir) {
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
	 * Path on the tile grid; each entry packs the column in the high byte and the row in the low
	 * byte. Null when there is no path.
	 */
	public short[] updateFindRoad(int toTileX, int toTileY, int fromTileX, int fromTileY, int limit) {
		return null;
	}

	@Override
	public void Show() {
		super.Show();
	}

	public void checkRemoveImage() {
	}

	public void doMenuAuto() {
	}

	public void doMenuUseNgua(mVector horses) {
	}

	public void doSellItem() {
	}

	@Override
	public void update() {
	}

	@Override
	public void paint(mGraphics g) {
	}
}
