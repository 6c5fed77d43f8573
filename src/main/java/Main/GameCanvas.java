package Main;

import BraviVik.MainDialog;
import BraviVik.MsgChat;
import BraviVik.MsgDialog;
import BraviVik.iCommand;
import CLib.mGraphics;
import CLib.mVector;
import GameObjects.MainQuest;
import GameObjects.PetItem;
import GameScreen.CreateChar;
import GameScreen.EventScreen;
import GameScreen.GameScreen;
import GameScreen.LoadMapScreen;
import GameScreen.LoginScreen;
import GameScreen.MainScreen;
import GameScreen.SelectCharScreen;
import GameScreen.StoryScreen;
import GameScreen.TabScreenNew;
import IxmeNia.LoadMap;
import IxmeNia.MiniMap;
import IxmeNia.MiniMapFull_Screen;
import IxmeNia.SaveImageRMS;
import Model.Menu2;
import Model.T;
import netcommand.global.ReadMessenge;

/**
 * The game core, all static: screens and dialogs, screen metrics, the clock, the
 * login settings and the input state that TemCanvas fills and the screens read.
 */
public class GameCanvas {
	// GAP [start]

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

	/** Start-up: metrics, texts, screens. Filled by a later pass. */
	public static void init() {
	}

	/** One game tick: clock, network queue, update, input. Filled by a later pass. */
	public static void update() {
	}

	/** Paints screen, dialogs and menu. Filled by a later pass. */
	public static void paint(mGraphics g) {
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

	public static void start_Ok_Dialog(String text) {
		MsgDialog d = new MsgDialog();
		d.setInfo(text, null, null, cmdClose(), null);
		show(d);
	}

	public static void start_Left_Dialog(String text, iCommand cmd) {
		MsgDialog d = new MsgDialog();
		d.setInfo(text, null, cmd, null, cmdClose());
		show(d);
	}

	public static void start_Wait_Dialog(String text, iCommand cmd) {
		MsgDialog d = new MsgDialog();
		d.setInfo(text, null, null, cmd, null);
		show(d);
	}

	public static void start_Select_Dialog(String text, mVector cmds) {
		MsgDialog d = new MsgDialog();
		d.setInfo(text, null, null, null, null);
		d.vecCmd = cmds;
		show(d);
	}

	public static void start_Show_Dialog(String text, String title) {
		MsgDialog d = new MsgDialog();
		d.setInfo(text, title, null, cmdClose(), null);
		show(d);
	}

	public static void start_Center_Dialog_Only(String text, iCommand cmd) {
		MsgDialog d = new MsgDialog();
		d.setInfo(text, null, null, cmd, null);
		show(d);
	}

	/** Opens the chat conversation window (msgchat). */
	public static void start_Chat_Dialog() {
		currentDialog = msgchat;
	}

	public static void start_Pet_Info(PetItem pet, byte invenEquip) {
		MsgDialog.pet = pet;
		MsgDialog.isInven_Equip = invenEquip;
		MsgDialog d = new MsgDialog();
		d.setInfo(pet.itemName, null, null, cmdClose(), null);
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
