package Main;

import BraviVik.ChatTextField;
import BraviVik.MainDialog;
import BraviVik.MainTabNew;
import BraviVik.MsgChat;
import BraviVik.MsgDialog;
import BraviVik.PopupChat;
import BraviVik.iCommand;
import CLib.Session_ME;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;
import GameObjects.Item;
import GameObjects.MainQuest;
import GameObjects.PetItem;
import GameScreen.CreateChar;
import GameScreen.EventScreen;
import GameScreen.GameScreen;
import GameScreen.LoadMapScreen;
import GameScreen.LoginScreen;
import GameScreen.LogoScreen;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.SelectCharScreen;
import GameScreen.StoryScreen;
import GameScreen.TabScreenNew;
import IxmeNia.LoadMap;
import IxmeNia.MiniMap;
import IxmeNia.MiniMapFull_Screen;
import IxmeNia.SaveImageRMS;
import Model.AvMain;
import Model.FrameImage;
import Model.Menu2;
import Model.T;
import SelraNex.Usa_Server;
import VelteRel.IndoServer;
import netcommand.global.GlobalLogicHandler;
import netcommand.global.GlobalMessageHandler;
import netcommand.global.ReadMessenge;

/**
 * The game core, all static: screens and dialogs, screen metrics, the clock, the
 * login settings and the input state that TemCanvas fills and the screens read.
 */
public class GameCanvas {
	public static MainScreen currentScreen;
	public static MainDialog currentDialog, subDialog;

	public static LoginScreen login;
	public static LoadMapScreen load;
	public static SelectCharScreen selectChar;
	public static CreateChar createChar;
	public static StoryScreen story;
	public static GameScreen game;
	public static TabScreenNew AllInfo, shopNpc, foodPet;
	public static EventScreen mevent;
	public static MiniMapFull_Screen fullMiniMap;
	public static MiniMap minimap;
	public static LoadMap loadmap;
	public static Menu2 menu2;
	public static ReadMessenge readMessenge;
	public static SaveImageRMS saveImage;
	public static T t;
	public static MsgChat msgchat;

	/** Screen metrics in game units (pixels / zoom). */
	public static int w, h, hw, hh, hCommand, wCommand, hText, hLoad;
	public static boolean isSmallScreen, isTouch, lowGraphic;

	/** ms, refreshed each tick; gameTick counts ticks. */
	public static long timeNow;
	public static int gameTick;
	public static long countLogin, timenextLogin;

	/** Login and session settings. */
	public static byte IndexServer;
	public static int[] langServer = new int[1];
	public static String linkIP = "";
	public static boolean isVNLanguage;
	public static byte device;
	public static byte IndexRes;
	public static short IndexCharPar;
	public static String stringPackageName = "";
	public static int naptien;

	/** Key state: 0-9 digits, 10 '*', 11 '#', 12/13 soft keys, 20-29 second bank. */
	public static boolean[] keyMyHold = new boolean[30];
	public static boolean[] keyMyPressed = new boolean[30];

	/** Pointer state. */
	public static int px, py, pxLast, pyLast;
	public static boolean isPointerDown, isPointerMove, isPointerRelease, isPointerClick, isPointerSelect, isPointerEnd;

	/** Default URL of the server-list text (Java system property "server.list" overrides it). */
	public static final String DEFAULT_SERVER_LIST = "http://127.0.0.1:19080/serverlist.txt";

	/** Characters typed since the last tick (J2ME key codes), handed out by the tick. */
	private static int[] typed = new int[16];
	private static int nTyped;
	/** The pointer went farther than a tap allows since it went down. */
	private static boolean isDragged;

	/**
	 * Start-up, given the display size in pixels (mGraphics.zoomLevel already set): metrics in
	 * game units, texts, session handler, server list link, sounds, the shared images, the
	 * screens, then the logo screen.
	 */
	public static void init(int widthPx, int heightPx) {
		int z = mGraphics.zoomLevel;
		w = widthPx / z;
		h = heightPx / z;
		hw = w / 2;
		hh = h / 2;
		isTouch = true;
		isSmallScreen = w < 240;
		hCommand = iCommand.hButtonCmd;
		wCommand = iCommand.wButtonCmd / 2 + 8;
		hText = 12;
		hLoad = hh;
		timeNow = mSystem.currentTimeMillis();
		currentDialog = subDialog = null;

		t = new T();
		Session_ME.gI().setHandler(GlobalMessageHandler.gI());
		linkIP = System.getProperty("server.list", DEFAULT_SERVER_LIST);
		IndoServer.setLinkIp();
		Usa_Server.setLinkIp();
		mSound.init(10, 58);
		mSound.volumeMusic = mSound.volumeSound = 1f; // full: the settings switch them on and off only
		PaintInfoGameScreen.loadPaintInfo();
		StoryScreen.setTypeStory();
		loadImages();

		menu2 = new Menu2();
		login = new LoginScreen();
		load = new LoadMapScreen();
		selectChar = new SelectCharScreen();
		game = new GameScreen();
		AllInfo = new TabScreenNew();
		shopNpc = new TabScreenNew();
		mevent = new EventScreen();
		minimap = new MiniMap();
		loadmap = new LoadMap();
		readMessenge = new ReadMessenge();
		saveImage = new SaveImageRMS();
		msgchat = new MsgChat();
		new LogoScreen().Show();
	}

	private static mImage img(String name) {
		return mImage.createImage("/interface/" + name + ".img");
	}

	/** Loads the images AvMain and its dialog/popup helpers draw (MainTabNew.imgTab, PopupChat), and the drops' sparkle. */
	static void loadImages() {
		AvMain.imgPopup = img("popup");
		AvMain.imgHotKey = img("hotkey");
		AvMain.imgHotKey2 = img("hotkey2");
		AvMain.imgDelaySkill = img("delayskill");
		AvMain.imgInfo = img("info");
		AvMain.imgWorldMap = img("worldmap");
		AvMain.imgBackInfo = img("backinfo");
		AvMain.imgSelect = img("select");
		AvMain.imgSelect_1 = img("select1");
		AvMain.img18Plus = img("18plus");
		AvMain.imghpmp = img("hpmp");
		AvMain.imgcolorhpmp = img("colorhpmp");
		AvMain.imgcolorhpmp_back = img("colorhpmp_back");
		// the duel view's bars are cut from these two by their widths
		if (AvMain.imgcolorhpmp != null && AvMain.imgcolorhpmp_back != null) {
			PaintInfoGameScreen.WRedclor = mImage.getImageWidth(AvMain.imgcolorhpmp.image);
			PaintInfoGameScreen.WBlackclolor = mImage.getImageWidth(AvMain.imgcolorhpmp_back.image);
		}
		AvMain.imgcolorhpSmall = img("colorhpsmall");
		AvMain.imgcolorhpSmall_back = img("colorhpsmall_back");
		AvMain.imgLoadImg = img("loading");
		AvMain.imgGlass = img("glass");
		AvMain.imgtextfield = img("textfield");
		AvMain.imgicongt = img("icongt");
		for (int i = 0; i < 3; i++) {
			AvMain.tab[i] = img("tabframe" + i);
			AvMain.imghitScr[i] = img("hit" + i);
			if (AvMain.imghitScr[i] != null) {
				PaintInfoGameScreen.imgHitWidth[i] = mImage.getImageWidth(AvMain.imghitScr[i].image);
				PaintInfoGameScreen.imgHitHeight[i] = mImage.getImageHeight(AvMain.imghitScr[i].image);
			}
		}
		if (AvMain.tab[0] != null) {
			AvMain.wimg = mImage.getImageWidth(AvMain.tab[0].image);
		}
		AvMain.fraPk = new FrameImage(img("pk"), 14, 14);
		AvMain.fraQuest = new FrameImage(img("quest"), 14, 16);
		AvMain.fraObjMiniMap = new FrameImage(img("objminimap"), 7, 7);
		AvMain.fraDiamond = new FrameImage(img("diamond"), 12, 12);
		Item.fraeffitemdrop = new FrameImage(img("effitemdrop"), 12, 12);
		for (int i = 0; i < MainTabNew.imgTab.length; i++) {
			MainTabNew.imgTab[i] = img("tab" + i);
		}
		PopupChat.mPopup[0] = img("popup_corner");
		PopupChat.mPopup[1] = img("popup_tail");
	}

	/**
	 * One game tick: clock, queued network messages, the screen's update, input to the first of
	 * menu2 / currentDialog / subDialog / chat bar / screen, then the one-shot input flags are
	 * cleared and a due auto-reconnect runs.
	 */
	public static void update() {
		timeNow = mSystem.currentTimeMillis();
		gameTick++;
		Session_ME.update();
		if (currentScreen != null) {
			currentScreen.update();
		}
		if (menu2.isShowMenu) {
			menu2.updateMenu();
			menu2.updateMenuKey();
		} else if (currentDialog != null) {
			MainDialog d = currentDialog;
			d.update();
			giveTyped(d);
			// a tutorial popup leaves the game playable under it
			if (d instanceof MsgDialog && ((MsgDialog) d).isHelp && currentDialog == d) {
				updateScreenInput();
			}
		} else if (subDialog != null) {
			subDialog.update();
			giveTyped(subDialog);
		} else if (ChatTextField.isShow) {
			ChatTextField chat = ChatTextField.gI();
			chat.updatekey();
			chat.updatePointer();
			for (int i = 0; i < nTyped; i++) {
				chat.keyPressed(typed[i]);
			}
		} else {
			updateScreenInput();
		}
		nTyped = 0;
		isPointerSelect = false;
		isPointerClick = false;
		isPointerRelease = false;
		clearKeyPressed();

		if (GlobalLogicHandler.isDisConect && GlobalLogicHandler.timeReconnect > 0
				&& timeNow >= GlobalLogicHandler.timeReconnect && currentScreen != login) {
			GlobalLogicHandler.isDisConect = false;
			GlobalLogicHandler.timeReconnect = 0;
			login.checkLoginAgain(IndexServer);
		}
	}

	private static void giveTyped(MainDialog d) {
		for (int i = 0; i < nTyped; i++) {
			d.keypress(typed[i]);
		}
	}

	private static void updateScreenInput() {
		MainScreen s = currentScreen;
		if (s == null) {
			return;
		}
		s.updatekey();
		s.updatePointer();
		for (int i = 0; i < nTyped; i++) {
			s.keyPress(typed[i]);
		}
	}

	/** Paints screen, chat bar, subDialog, currentDialog and menu2, in that order. */
	public static void paint(mGraphics g) {
		resetTrans(g);
		g.setColor(0);
		g.fillRect(0, 0, w, h, false);
		if (currentScreen != null) {
			currentScreen.paint(g);
		}
		if (ChatTextField.isShow) {
			resetTrans(g);
			ChatTextField.gI().paint(g);
		}
		if (subDialog != null) {
			resetTrans(g);
			subDialog.paint(g);
		}
		if (currentDialog != null) {
			resetTrans(g);
			currentDialog.paint(g);
		}
		if (menu2 != null && menu2.isShowMenu) {
			menu2.paintMenu(g);
		}
	}

	/** Touch down at (x, y) in game units. */
	public static void pointerPressed(int x, int y) {
		px = pxLast = x;
		py = pyLast = y;
		isPointerDown = true;
		isPointerMove = false;
		isPointerEnd = false;
		isDragged = false;
	}

	public static void pointerDragged(int x, int y) {
		px = x;
		py = y;
		if (x != pxLast || y != pyLast) {
			isPointerMove = true;
		}
		if (Math.abs(x - pxLast) > 10 || Math.abs(y - pyLast) > 10) {
			isDragged = true;
		}
	}

	/** Touch up: a release and a click; also a select (tap) when the pointer did not drag away. */
	public static void pointerReleased(int x, int y) {
		px = x;
		py = y;
		isPointerDown = false;
		isPointerMove = false;
		isPointerRelease = true;
		isPointerClick = true;
		isPointerSelect = !isDragged;
	}

	/** Game key i down (hold and press) or up. */
	public static void keyHold(int i, boolean down) {
		if (i < 0 || i >= keyMyHold.length) {
			return;
		}
		keyMyHold[i] = down;
		if (down) {
			keyMyPressed[i] = true;
		}
	}

	/** A typed character (J2ME code, -8 delete) for the focused text field of the next tick. */
	public static void keyTyped(int code) {
		if (nTyped < typed.length) {
			typed[nTyped++] = code;
		}
	}

	/** The Android back key: closes menu2, else the screen's back action. */
	public static void keyBack() {
		if (menu2 != null && menu2.isShowMenu) {
			menu2.doCloseMenu();
		} else if (currentScreen != null) {
			currentScreen.keyBack();
		}
	}

	public static void clearKeyHold() {
		for (int i = 0; i < keyMyHold.length; i++) {
			keyMyHold[i] = false;
		}
	}

	public static void clearKeyHold(int i) {
		keyMyHold[i] = false;
	}

	public static void clearKeyPressed() {
		for (int i = 0; i < keyMyPressed.length; i++) {
			keyMyPressed[i] = false;
		}
	}

	public static void clearKeyPressed(int i) {
		keyMyPressed[i] = false;
	}

	/** Clears keys and the one-shot pointer flags. */
	public static void clearAll() {
		clearKeyHold();
		clearKeyPressed();
		isPointerDown = isPointerMove = isPointerRelease = false;
		isPointerClick = isPointerSelect = isPointerEnd = false;
	}

	/** True when key i was pressed; consumes the press. */
	public static boolean isKeyPressed(int i) {
		if (keyMyPressed[i]) {
			keyMyPressed[i] = false;
			return true;
		}
		return false;
	}

	/** dir 0 down (8), 1 up (2), 2 left (4), 3 right (6): true while held. */
	public static boolean keyMove(int dir) {
		switch (dir) {
			case 0:
				return keyMyHold[8];
			case 1:
				return keyMyHold[2];
			case 2:
				return keyMyHold[4];
			case 3:
				return keyMyHold[6];
		}
		return false;
	}

	/** Pointer (px, py) inside the rectangle. */
	public static boolean isPoint(int x, int y, int w, int h) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}

	/** Pointer down inside the rectangle. */
	public static boolean isPointer(int x, int y, int w, int h) {
		return isPointerDown && isPoint(x, y, w, h);
	}

	/** A tap released inside the rectangle; consumes the tap. */
	public static boolean isPointSelect(int x, int y, int w, int h) {
		if (isPointerSelect && isPoint(x, y, w, h)) {
			isPointerSelect = false;
			return true;
		}
		return false;
	}

	/** Where the pointer went down (pxLast, pyLast) inside the rectangle. */
	public static boolean isPointLast(int x, int y, int w, int h) {
		return pxLast >= x && pxLast <= x + w && pyLast >= y && pyLast <= y + h;
	}

	/** Origin back to 0,0 and clip to the screen (the Android 9 save/clip stack is left alone). */
	public static void resetTrans(mGraphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, w, h);
	}

	public static void addInfoChar(String s) {
		GameScreen.VecInfoChar.addElement(s);
	}

	private static void show(MsgDialog d) {
		currentDialog = d;
	}

	private static iCommand cmdClose() {
		return new iCommand(T.close, -1);
	}

	/** A message with one close button. */
	public static void start_Ok_Dialog(String text) {
		MsgDialog d = new MsgDialog();
		d.setInfo(text, null, null, cmdClose(), null);
		show(d);
	}

	/** A question: cmd on the left, close on the right. */
	public static void start_Left_Dialog(String text, iCommand cmd) {
		MsgDialog d = new MsgDialog();
		d.setInfo(text, null, cmd, null, cmdClose());
		show(d);
	}

	/** A wait message; cmd (may be null: nothing to press) in the centre. */
	public static void start_Wait_Dialog(String text, iCommand cmd) {
		MsgDialog d = new MsgDialog();
		d.setInfo(text, null, null, cmd, null);
		show(d);
	}

	/** A message over a list of commands to choose from. */
	public static void start_Select_Dialog(String text, mVector cmds) {
		MsgDialog d = new MsgDialog();
		d.setSelect(text, cmds);
		show(d);
	}

	/** A text under a title, with a close button. */
	public static void start_Show_Dialog(String text, String title) {
		MsgDialog d = new MsgDialog();
		d.setInfo(text, title, null, cmdClose(), null);
		show(d);
	}

	public static void start_Center_Dialog_Only(String text, iCommand cmd) {
		start_Wait_Dialog(text, cmd);
	}

	/** Opens the chat conversation window (msgchat). */
	public static void start_Chat_Dialog() {
		currentDialog = msgchat;
	}

	/** The pet's details (as the item tab shows them); the pet stays in MsgDialog.pet for feeding. */
	public static void start_Pet_Info(PetItem pet, byte invenEquip) {
		MsgDialog.pet = pet;
		MsgDialog.isInven_Equip = invenEquip;
		StringBuffer sb = new StringBuffer();
		sb.append(T.level).append(pet.LvItem).append(" + ").append(pet.experience / 10).append(',')
				.append(pet.experience % 10).append('%');
		sb.append('\n').append(T.tuoi).append(pet.age / 24).append("d ").append(pet.age % 24).append('h');
		sb.append('\n').append(T.choan).append(": ").append(pet.growpoint).append('/').append(pet.maxgrow);
		MsgDialog d = new MsgDialog();
		d.setInfo(sb.toString(), pet.itemName, null, cmdClose(), null);
		show(d);
	}

	public static void start_Quest_DialogRead(MainQuest quest) {
		start_Show_Dialog(quest.strShowDialog, quest.name);
	}

	public static void end_Dialog() {
		currentDialog = null;
	}

	/** Closes the current dialog only when it is a tutorial popup. */
	public static void end_Dialog_Help() {
		if (currentDialog instanceof MsgDialog && ((MsgDialog) currentDialog).isHelp) {
			currentDialog = null;
		}
	}
}
