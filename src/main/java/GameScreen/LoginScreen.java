/*
 * Runs the login panel and its two sibling panels, register and settings, on one screen. Each
 * frame, update and updatekey/updatePointer read input. paint draws whatever layout last placed.
 * Keypad focus is an index into items[mode] that applyFocus mirrors onto the text fields. Buttons
 * report back through commandPointer, which validates input, saves the account record, opens a
 * session with connect() and sends login or register through GlobalService. The server list is
 * built on a worker thread and handed to update through a volatile field.
 */
package GameScreen;

import CLib.Session_ME;
import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import BraviVik.iCommand;

import Main.GameCanvas;
import Main.GameMidlet;

import Map.BackGround;

import Model.CRes;
import Model.T;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import netcommand.global.GlobalService;

/**
 * The login form: account, password, server choice, register, settings and exit.
 * <p>
 * Three panels (mode): the login form, the register form and the settings. The first showing asks
 * old or new player (hoiFrist), or, with a remembered account, continue with it or change it.
 * Every button is an iCommand pointing at this screen (commandPointer with the CMD_ ids below),
 * drawn with plain fills. Touch taps the fields and buttons; the keypad moves a focus over them (2/4 back, 6/8
 * on; 5 or the center soft key acts; in a field the left soft key goes on and the right one
 * deletes).
 */
public class LoginScreen extends MainScreen {

	/**
	 * Loaded by LogoScreen before this screen first shows; paint skips it while it or its image is
	 * null.
	 */
	public static mImage logo;
	public static int MusicRandom;
	/**
	 * Height of the server-name strip at the top: Show sets it to 0 and update grows it to 20.
	 */
	public static int hShowServer;
	/**
	 * Pixel width of the hotline text, measured in Show and used as the length of its underline.
	 */
	public static int wLine;
	/**
	 * Set by LogoScreen.getServerList from the chosen server's language.
	 */
	public static boolean isPaintHotLine;
	public static byte indexInfoLogin;

	/** Local record: remember flag, account, password (only when remembered). */
	public static final String RMS_LOGIN = "login_info";

	/**
	 * These ids also index rc through each command's indexMenu, so every id used by a laid-out
	 * button has to stay below 40.
	 */
	public static final int CMD_LOGIN = 0, CMD_REGISTER = 1, CMD_SERVER = 2, CMD_FORGOT = 3, CMD_SETTING = 4,
			CMD_ABOUT = 5, CMD_EXIT = 6, CMD_REMEMBER = 7;
	public static final int CMD_MUSIC = 10, CMD_SOUND = 11, CMD_LOWGRAPHIC = 12, CMD_SETTING_BACK = 13;
	public static final int CMD_REG_OK = 20, CMD_REG_BACK = 21;
	public static final int CMD_FORGOT_YES = 30, CMD_SELECT = 31, CMD_NEXT = 32, CMD_OLD_PLAYER = 33, CMD_CHANGE = 34;

	/**
	 * Values index the rows of items and pick the branches of layout and paintPanel.
	 */
	public static final byte MODE_LOGIN = 0, MODE_REGISTER = 1, MODE_SETTING = 2;

	public byte mode = MODE_LOGIN;
	public TField tfUser, tfPass, tfRegUser, tfRegPass;
	public boolean isRemember;
	public iCommand cmdLogin, cmdRegister, cmdServer, cmdForgot, cmdSetting, cmdAbout, cmdExit, cmdRemember;
	public iCommand cmdMusic, cmdSound, cmdLowGraphic, cmdSettingBack, cmdRegOk, cmdRegBack;
	iCommand cmdSelect, cmdNext;

	/** Focusable items (TField or iCommand) of each mode, in keypad order. */
	Object[][] items;
	/**
	 * Index into items[mode]; setMode resets it to 0, and moveFocus, updatePointer and activate
	 * read or change it.
	 */
	int focus;
	/** Button rectangles by command id: x, y, w, h. */
	int[][] rc = new int[40][];
	/**
	 * Written by layout: panel rectangle, logo centre y and the label column width left of each
	 * field.
	 */
	int xP, yP, wP, hP, yLogo, labelW;
	String[] helpLines = new String[0];

	/** Account of the last login sent; checkLoginAgain uses it until the screen is shown again. */
	String userLogin, passLogin;
	/**
	 * Set by doLogin and cleared by Show; it gates checkLoginAgain.
	 */
	boolean canLoginAgain;
	/** The first showing asks old or new player (or continue with the remembered account). */
	boolean isAsked;

	/** Server list screen built off the game thread (its constructor fetches the list). */
	volatile List_Ip_Server_Screen listScreen;
	/**
	 * Written by the worker thread in openServerList and read by update on the game thread.
	 */
	volatile boolean isLoadingList, isListFailed;

	/**
	 * The commands and fields are created before items references them, and loadLogin fills tfUser
	 * before setMode and the first Show inspect it.
	 */
	public LoginScreen() {
		tfUser = new TField();
		tfPass = new TField();
		tfPass.setIputType(2);
		tfRegUser = new TField();
		tfRegPass = new TField();
		tfRegPass.setIputType(2);
		tfUser.setMaxTextLenght(50);
		tfPass.setMaxTextLenght(30);
		tfRegUser.setMaxTextLenght(50);
		tfRegPass.setMaxTextLenght(30);

		cmdLogin = new iCommand("", CMD_LOGIN, this);
		cmdRegister = new iCommand("", CMD_REGISTER, this);
		cmdServer = new iCommand("", CMD_SERVER, this);
		cmdForgot = new iCommand("", CMD_FORGOT, this);
		cmdSetting = new iCommand("", CMD_SETTING, this);
		cmdAbout = new iCommand("", CMD_ABOUT, this);
		cmdExit = new iCommand("", CMD_EXIT, this);
		cmdRemember = new iCommand("", CMD_REMEMBER, this);
		cmdMusic = new iCommand("", CMD_MUSIC, this);
		cmdSound = new iCommand("", CMD_SOUND, this);
		cmdLowGraphic = new iCommand("", CMD_LOWGRAPHIC, this);
		cmdSettingBack = new iCommand("", CMD_SETTING_BACK, this);
		cmdRegOk = new iCommand("", CMD_REG_OK, this);
		cmdRegBack = new iCommand("", CMD_REG_BACK, this);
		cmdSelect = new iCommand("", CMD_SELECT, this);
		cmdNext = new iCommand("", CMD_NEXT, this);

		// Row order matches the MODE_ values, and column order is the keypad order; every element
		// is a TField or an iCommand, which updatePointer and activate rely on when casting.
		items = new Object[][] {
				{ tfUser, tfPass, cmdRemember, cmdLogin, cmdRegister, cmdServer, cmdForgot, cmdSetting, cmdAbout, cmdExit },
				{ tfRegUser, tfRegPass, cmdRegOk, cmdRegBack },
				{ cmdMusic, cmdSound, cmdLowGraphic, cmdSettingBack } };
		MusicRandom = CRes.random(2);
		loadLogin();
		setCaption();
		setMode(MODE_LOGIN);
	}

	/** Captions from the current text table (also after a language switch). */
	public void setCaption() {
		cmdLogin.caption = T.login;
		cmdRegister.caption = T.choimoi;
		cmdServer.caption = T.maychu;
		cmdForgot.caption = T.quenpass;
		cmdSetting.caption = T.setting;
		cmdAbout.caption = T.about;
		cmdExit.caption = T.exit;
		cmdRemember.caption = T.remember;
		cmdRegOk.caption = T.register;
		cmdRegBack.caption = T.back;
		cmdSettingBack.caption = T.back;
		cmdSelect.caption = T.select;
		cmdNext.caption = T.next;
		tfUser.title = tfRegUser.title = T.username;
		tfPass.title = tfRegPass.title = T.password;
		tfRegUser.setStringNull(T.nhapsdt);
		setCaptionSetting();
	}

	/**
	 * Called again after each toggle so the on/off suffix matches mSound and
	 * GameCanvas.lowGraphic.
	 */
	void setCaptionSetting() {
		cmdMusic.caption = T.mVolume[0] + (mSound.isMusic ? T.on : T.off);
		cmdSound.caption = T.mVolume[1] + (mSound.isSound ? T.on : T.off);
		cmdLowGraphic.caption = T.cauhinhthap + ": " + (GameCanvas.lowGraphic ? T.on : T.off);
	}

	/** Switches the panel, focuses its first item and lays it out. */
	public void setMode(byte m) {
		mode = m;
		focus = 0;
		layout();
		applyFocus();
	}

	/**
	 * Keeps the rectangle for painting and hands the same box to the command for its own touch hit
	 * test.
	 */
	void setRect(iCommand c, int x, int y, int w, int h) {
		rc[c.indexMenu] = new int[] { x, y, w, h };
		c.setPos_BoxText(x, y, null, c.caption, w, h);
	}

	/** Positions of the current panel, in game units inside GameCanvas.w × h. */
	void layout() {
		// Example on a 320-wide screen: wP = min(304, 220) = 220, xP = hw - 110, and wHalf = (220
		// - 20) / 2 = 100 for two buttons side by side.
		wP = Math.min(GameCanvas.w - 16, 220);
		xP = GameCanvas.hw - wP / 2;
		labelW = 46;
		int hField = TField.getHeight();
		int hBtn = 22, step = 26;
		int wHalf = (wP - 20) / 2;
		if (mode == MODE_LOGIN) {
			// Two field rows, the remember row (20) and four 26-pixel button rows; with 20-pixel
			// fields hP = 8 + 48 + 20 + 104 + 4 = 184.
			hP = 8 + 2 * (hField + 4) + 20 + 4 * step + 4;
		} else if (mode == MODE_REGISTER) {
			// The help text is wrapped to the panel width first, because its line count sets both
			// hP and the field positions.
			helpLines = mFont.tahoma_7_white.splitFontArray(T.texthelpRegister, wP - 16);
			hP = 22 + helpLines.length * 12 + 4 + 2 * (hField + 4) + step + 8;
		} else {
			hP = 22 + 4 * step + 6;
		}
		// The panel sits on the bottom edge, leaving room for the soft-key bar on keypad devices;
		// on small screens yP is clamped to 2 and the panel may run off the bottom.
		int bottom = GameCanvas.h - (GameCanvas.isTouch ? 6 : GameCanvas.hCommand + 6);
		yP = bottom - hP;
		if (yP < 2) {
			yP = 2;
		}
		yLogo = yP / 2;
		int y = yP + 8;
		// Fields start after the label column; the titles are drawn at xP + 8 by paint.
		int xF = xP + 8 + labelW, wF = wP - 16 - labelW;
		if (mode == MODE_LOGIN) {
			setField(tfUser, xF, y, wF);
			y += hField + 4;
			setField(tfPass, xF, y, wF);
			y += hField + 4;
			setRect(cmdRemember, xP + 8 + labelW, y, wF, 16);
			y += 20;
			iCommand[] grid = { cmdLogin, cmdRegister, cmdServer, cmdForgot, cmdSetting, cmdAbout, cmdExit };
			for (int i = 0; i < grid.length; i++) {
				int col = i % 2;
				int x = xP + 8 + col * (wHalf + 4);
				// Seven buttons fill three full rows and one left cell, so the last one is centred
				// instead: with wHalf 100 it starts at hw - 50.
				if (i == grid.length - 1 && col == 0) {
					x = GameCanvas.hw - wHalf / 2;
				}
				setRect(grid[i], x, y + (i / 2) * step, wHalf, hBtn);
			}
		} else if (mode == MODE_REGISTER) {
			// Starts below the title (22) and the wrapped help lines, matching the offsets
			// paintPanel draws them at.
			y = yP + 22 + helpLines.length * 12 + 4;
			setField(tfRegUser, xF, y, wF);
			y += hField + 4;
			setField(tfRegPass, xF, y, wF);
			y += hField + 8;
			setRect(cmdRegOk, xP + 8, y, wHalf, hBtn);
			setRect(cmdRegBack, xP + 12 + wHalf, y, wHalf, hBtn);
		} else {
			// Three full-width toggles, then a half-width back button centred on the fourth row.
			y = yP + 22;
			iCommand[] list = { cmdMusic, cmdSound, cmdLowGraphic };
			for (int i = 0; i < list.length; i++) {
				setRect(list[i], xP + 8, y + i * step, wP - 16, hBtn);
			}
			setRect(cmdSettingBack, GameCanvas.hw - wHalf / 2, y + 3 * step, wHalf, hBtn);
		}
	}

	/**
	 * Only position and width are set; the height stays whatever TField holds and is used for tap
	 * hit tests.
	 */
	static void setField(TField tf, int x, int y, int w) {
		tf.x = x;
		tf.y = y;
		tf.width = w;
	}

	@Override
	public void Show() {
		// Resetting hShowServer replays the strip's slide-in, and clearing canLoginAgain stops a
		// later checkLoginAgain from reusing the last sent account.
		super.Show();
		hShowServer = 0;
		canLoginAgain = false;
		wLine = mFont.tahoma_7_yellow.getWidth(T.HotLine);
		setCaption();
		setMode(MODE_LOGIN);
		// Asked once per LoginScreen instance. With an empty account it asks old or new player;
		// with a remembered account it offers continue or change; an account saved without
		// remember gets no dialog.
		if (!isAsked) {
			isAsked = true;
			mVector ask = new mVector("LoginScreen ask");
			if (tfUser.getText().length() == 0) {
				ask.addElement(new iCommand(T.daco_TK, CMD_OLD_PLAYER, this));
				ask.addElement(new iCommand(T.choimoi, CMD_REGISTER, this));
				GameCanvas.start_Select_Dialog(T.hoiFrist, ask);
			} else if (isRemember) {
				ask.addElement(new iCommand(T.choi_daco_TK, CMD_LOGIN, this));
				ask.addElement(new iCommand(T.doi_TK_khac, CMD_CHANGE, this));
				GameCanvas.start_Select_Dialog(tfUser.getText(), ask);
			}
		}
		// Music is restarted only when mSound.music is loaded.
		if (mSound.music != null) {
			mSound.stopSoundAll();
			mSound.playMus(MusicRandom, mSound.volumeMusic, true);
		}
	}

	/** Reads the remembered account. */
	void loadLogin() {
		// Record layout is boolean, UTF account, UTF password, as written by saveLogin; a missing
		// record leaves the fields empty, and a short or bad one keeps whatever was read before
		// the exception.
		byte[] data = CRes.loadRMS(RMS_LOGIN);
		if (data == null) {
			return;
		}
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			isRemember = in.readBoolean();
			tfUser.setText(in.readUTF());
			tfPass.setText(in.readUTF());
		} catch (Exception e) {
		}
	}

	/** Keeps the account always and the password only when "remember" is ticked. */
	public void saveLogin() {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bo);
			out.writeBoolean(isRemember);
			out.writeUTF(tfUser.getText().trim());
			// An empty string is stored instead of the password when remember is off, so unticking
			// and saving wipes it from the record.
			out.writeUTF(isRemember ? tfPass.getText() : "");
			out.close();
			CRes.saveRMS(RMS_LOGIN, bo.toByteArray());
		} catch (Exception e) {
		}
	}

	/**
	 * Validates the form and sends the login (GlobalService.login shows the wait dialog and
	 * starts the 15 s countLogin timeout).
	 */
	public void doLogin() {
		// Only the account is trimmed; spaces in the password are sent as typed.
		String user = tfUser.getText().trim();
		String pass = tfPass.getText();
		if (user.length() == 0 || pass.length() == 0) {
			GameCanvas.start_Ok_Dialog(T.nulluserpass);
			return;
		}
		// The record is saved before connecting, so the account is kept even if the login then
		// fails.
		saveLogin();
		userLogin = user;
		passLogin = pass;
		// Lets checkLoginAgain resend this account with userLogin and passLogin until Show runs
		// again.
		canLoginAgain = true;
		// A new session is opened before the login message is sent.
		connect();
		GlobalService.gI().login(user, pass, "", "android", GameMidlet.version, "", -1, (byte) 0);
	}

	/**
	 * Validates the register form (phone or e-mail, password) and sends GlobalService.Register.
	 */
	public void doRegister() {
		// Checks run in order: empty account, empty password, then the e-mail or phone format
		// chosen by the presence of '@'.
		String user = tfRegUser.getText().trim();
		String pass = tfRegPass.getText();
		if (user.length() == 0) {
			GameCanvas.start_Ok_Dialog(T.chuanhapsdt);
			return;
		}
		if (pass.length() == 0) {
			GameCanvas.start_Ok_Dialog(T.chuanhapmk);
			return;
		}
		if (user.indexOf('@') >= 0) {
			if (!isEmail(user)) {
				GameCanvas.start_Ok_Dialog(T.emailkhople);
				return;
			}
		} else if (!isPhone(user)) {
			GameCanvas.start_Ok_Dialog(T.sdtkhople);
			return;
		}
		connect();
		GlobalService.gI().Register(user, pass);
		// Copies the new account into the login form so the player can log in with it right after
		// the register message.
		tfUser.setText(user);
		tfPass.setText(pass);
		setMode(MODE_LOGIN);
		GameCanvas.start_Ok_Dialog(T.dagoidangky);
	}

	/**
	 * A new session to the chosen server: host from its list row, port from the row's [2]
	 * column, else the system property server.port (default 19000).
	 */
	static void connect() {
		// Precondition: IndexServer is in range of listServer; LogoScreen.getServerList resets it
		// to 0 when it is not.
		String[] row = mSystem.listServer[GameCanvas.IndexServer];
		String port = row.length > 2 && row[2].length() > 0 ? row[2] : System.getProperty("server.port", "19000");
		Session_ME.gI().connect(row[1], port);
	}

	/** As the sdtkhople text says: 0 and 9-10 more digits, or 84 and 9-10 more digits. */
	static boolean isPhone(String s) {
		// Any non-digit fails first. Then "0912345678" (10 digits, leading 0) passes, and so does
		// "84912345678" (11 digits, leading 84); the empty string fails on startsWith.
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9') {
				return false;
			}
		}
		if (s.startsWith("84")) {
			return s.length() >= 11 && s.length() <= 12;
		}
		return s.startsWith("0") && s.length() >= 10 && s.length() <= 11;
	}

	/** name@domain.ext, one '@', no spaces. */
	static boolean isEmail(String s) {
		int at = s.indexOf('@');
		int dot = s.lastIndexOf('.');
		return at > 0 && at == s.lastIndexOf('@') && s.indexOf(' ') < 0 && dot > at + 1 && dot < s.length() - 1;
	}

	/**
	 * Reconnects to the given server and logs in again with the remembered account. Only after a
	 * login was sent and the login screen has not been shown since (a server choice from this
	 * screen just sets the server).
	 */
	public void checkLoginAgain(int serverIndex) {
		// An out-of-range index is ignored and the current server is kept; a valid one is stored
		// even when no login follows.
		if (serverIndex >= 0 && serverIndex < mSystem.listServer.length) {
			GameCanvas.IndexServer = (byte) serverIndex;
		}
		if (!canLoginAgain || userLogin == null) {
			return;
		}
		tfUser.setText(userLogin);
		tfPass.setText(passLogin);
		doLogin();
	}

	/**
	 * Returns "" for an out-of-range index so the top strip can still paint.
	 */
	String serverName() {
		int i = GameCanvas.IndexServer;
		String[][] list = mSystem.listServer;
		return i >= 0 && i < list.length ? list[i][0] : "";
	}

	void openServerList() {
		// The guard stops a second worker while one is running; the screen reaches the game thread
		// through listScreen, and a failure through isListFailed.
		if (isLoadingList) {
			return;
		}
		isLoadingList = true;
		GameCanvas.start_Wait_Dialog(T.pleaseWait, null);
		new Thread(new Runnable() {
			public void run() {
				try {
					listScreen = new List_Ip_Server_Screen();
				} catch (Exception e) {
					mSystem.outloi("server list: " + e);
					isListFailed = true;
				}
				// Cleared after listScreen or isListFailed is set, so update sees the result no
				// later than the flag that allows a new fetch.
				isLoadingList = false;
			}
		}, "server-list").start();
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
			case CMD_LOGIN:
				doLogin();
				break;
			case CMD_REGISTER:
				// Also closes the first-show dialog when the choice comes from there; the register
				// fields start empty each time.
				GameCanvas.end_Dialog();
				tfRegUser.setText("");
				tfRegPass.setText("");
				setMode(MODE_REGISTER);
				break;
			case CMD_SERVER:
				openServerList();
				break;
			case CMD_FORGOT:
				GameCanvas.start_Left_Dialog(T.lienhe, new iCommand(T.yes, CMD_FORGOT_YES, this));
				break;
			case CMD_FORGOT_YES:
				GameCanvas.start_Show_Dialog(T.textabout2, T.quenpass);
				break;
			case CMD_SETTING:
				setCaptionSetting();
				setMode(MODE_SETTING);
				break;
			case CMD_ABOUT:
				GameCanvas.start_Show_Dialog(T.textabout1 + GameMidlet.version + "\n" + T.textabout2, T.about);
				break;
			case CMD_EXIT:
				// id 6 reaches MsgDialog.commandTab, which quits through GameMidlet.destroy()
				GameCanvas.start_Left_Dialog(T.hoithoat, new iCommand(T.yes, 6));
				break;
			case CMD_REMEMBER:
				// Saved at once, so unticking removes the stored password even if no login
				// follows.
				isRemember = !isRemember;
				saveLogin();
				break;
			case CMD_MUSIC:
				mSound.isMusic = !mSound.isMusic;
				// Only the flag changes when no music is loaded; playback follows the flag the
				// next time music starts.
				if (mSound.music != null) {
					if (mSound.isMusic) {
						mSound.playMus(MusicRandom, mSound.volumeMusic, true);
					} else {
						mSound.pauseCurMusic();
					}
				}
				setCaptionSetting();
				break;
			case CMD_SOUND:
				mSound.isSound = !mSound.isSound;
				if (!mSound.isSound) {
					mSound.stopSoundAll();
				}
				setCaptionSetting();
				break;
			case CMD_LOWGRAPHIC:
				GameCanvas.lowGraphic = !GameCanvas.lowGraphic;
				setCaptionSetting();
				break;
			case CMD_REG_OK:
				doRegister();
				break;
			case CMD_SETTING_BACK:
			case CMD_REG_BACK:
				setMode(MODE_LOGIN);
				break;
			case CMD_OLD_PLAYER:
				GameCanvas.end_Dialog();
				break;
			case CMD_CHANGE:
				// Clears the form and saves with remember off, so the record keeps an empty
				// account and password.
				GameCanvas.end_Dialog();
				tfUser.setText("");
				tfPass.setText("");
				isRemember = false;
				saveLogin();
				setMode(MODE_LOGIN);
				break;
			case CMD_SELECT:
				activate();
				break;
			case CMD_NEXT:
				moveFocus(1);
				break;
		}
	}

	@Override
	public void keyBack() {
		// Back in a sub-panel returns to the login panel; on the login panel it asks the same exit
		// question as the Exit button.
		if (mode != MODE_LOGIN) {
			setMode(MODE_LOGIN);
		} else {
			commandPointer(CMD_EXIT, -1);
		}
	}

	@Override
	public void keyPress(int keyCode) {
		// Keys reach a text field only when one has focus; otherwise updatekey handles navigation.
		TField tf = focusedField();
		if (tf != null) {
			tf.keyPressed(keyCode);
		}
	}

	TField focusedField() {
		// Only the current panel is searched, and applyFocus leaves at most one field focused.
		Object[] it = items[mode];
		for (int i = 0; i < it.length; i++) {
			if (it[i] instanceof TField && ((TField) it[i]).isFocused()) {
				return (TField) it[i];
			}
		}
		return null;
	}

	void moveFocus(int d) {
		// resetSelect bounds the new index with the last index of the current panel.
		focus = resetSelect(focus + d, items[mode].length - 1, true);
		applyFocus();
	}

	void applyFocus() {
		// Walks every panel so that no field of a hidden panel keeps focus after a mode switch.
		for (int m = 0; m < items.length; m++) {
			for (int i = 0; i < items[m].length; i++) {
				if (items[m][i] instanceof TField) {
					((TField) items[m][i]).setFocus(m == mode && i == focus);
				}
			}
		}
	}

	/** Key 5 / center soft key: a field goes to the next item, a button runs. */
	void activate() {
		// A focused field just passes focus on; a focused button runs as if tapped.
		Object o = items[mode][focus];
		if (o instanceof iCommand) {
			((iCommand) o).perform();
		} else {
			moveFocus(1);
		}
	}

	@Override
	public void update() {
		// Grows by 4 each tick and caps at 20, so the strip is fully shown after five ticks: 4, 8,
		// 12, 16, 20.
		if (hShowServer < 20) {
			hShowServer += 4;
			if (hShowServer > 20) {
				hShowServer = 20;
			}
		}
		BackGround.updateSky();
		Object[] it = items[mode];
		for (int i = 0; i < it.length; i++) {
			if (it[i] instanceof TField) {
				((TField) it[i]).update();
			}
		}
		// The reference is taken and cleared before Show, so the list is shown once; the return
		// skips the rest of this tick.
		if (listScreen != null) {
			List_Ip_Server_Screen s = listScreen;
			listScreen = null;
			GameCanvas.end_Dialog();
			s.Show(this);
			return;
		}
		// Only the wait dialog is closed on failure; the player stays on this screen.
		if (isListFailed) {
			isListFailed = false;
			GameCanvas.end_Dialog();
		}
		// no answer to the login within 15 s
		if (GameCanvas.countLogin > 0 && (mSystem.currentTimeMillis() - GameCanvas.countLogin) / 1000 > 15) {
			// Integer seconds: 15999 ms gives 15 and keeps waiting, so the dialog appears from
			// 16000 ms; zeroing countLogin keeps it from reopening each tick.
			GameCanvas.countLogin = 0;
			GameCanvas.start_Wait_Dialog(T.Logifail, new iCommand(T.close, 16));
		}
		// Keypad soft keys: with a field focused, left is Next and right is the field's clear
		// command. Otherwise centre is Select and right is Exit or the panel's back. On touch
		// devices all are cleared.
		if (!GameCanvas.isTouch) {
			TField tf = focusedField();
			center = tf == null ? cmdSelect : null;
			left = tf == null ? null : cmdNext;
			right = tf != null ? tf.setCmdClear() : (mode == MODE_LOGIN ? cmdExit : (mode == MODE_REGISTER ? cmdRegBack : cmdSettingBack));
		} else {
			left = center = right = null;
		}
	}

	@Override
	public void updatekey() {
		// Navigation keys act only when no field has focus; while a field is focused its keys go
		// through keyPress.
		if (focusedField() == null) {
			// Clearing both held and pressed state makes one press of 5 act once.
			if (GameCanvas.keyMyHold[5] || GameCanvas.keyMyPressed[5]) {
				GameCanvas.clearKeyHold(5);
				GameCanvas.clearKeyPressed(5);
				activate();
				return;
			}
			if (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[4]) {
				GameCanvas.clearKeyHold();
				moveFocus(-1);
			} else if (GameCanvas.keyMyHold[8] || GameCanvas.keyMyHold[6]) {
				GameCanvas.clearKeyHold();
				moveFocus(1);
			}
		}
		// Only keys 12 and 13 are handed to MainScreen.updatekey.
		if (GameCanvas.keyMyHold[12] || GameCanvas.keyMyHold[13]) {
			super.updatekey();
		}
	}

	@Override
	public void updatePointer() {
		// A tap on a field also moves the keypad focus to it, keeping focus and field focus in
		// step. Buttons test taps against the box setRect gave them.
		Object[] it = items[mode];
		for (int i = 0; i < it.length; i++) {
			if (it[i] instanceof TField) {
				TField tf = (TField) it[i];
				if (GameCanvas.isPointerSelect && GameCanvas.isPoint(tf.x, tf.y, tf.width, tf.height)) {
					focus = i;
					applyFocus();
					tf.updatePoiter();
				}
			} else {
				((iCommand) it[i]).updatePointer();
			}
		}
		super.updatePointer();
	}

	@Override
	public void paint(mGraphics g) {
		// Paint order: background, logo, server strip, panel, items, hotline, then the soft keys
		// on keypad devices, so later layers cover earlier ones.
		GameCanvas.resetTrans(g);
		BackGround.paint(g);
		BackGround.paintLight(g);
		if (logo != null && logo.image != null && yLogo > 0) {
			g.drawImage(logo, GameCanvas.hw, yLogo, 3, false);
		}
		// server name strip sliding in from the top
		if (hShowServer > 0) {
			g.setColor(0x000000, 0.5f);
			g.fillRect(0, 0, GameCanvas.w, hShowServer, false);
			// The text is drawn at hShowServer - 16, so it slides down with the strip.
			mFont.tahoma_7b_yellow.drawString(g, T.maychu + ": " + serverName(), GameCanvas.hw, hShowServer - 16, 2, false);
		}
		paintPanel(g);
		Object[] it = items[mode];
		for (int i = 0; i < it.length; i++) {
			boolean isFocus = !GameCanvas.isTouch && i == focus;
			if (it[i] instanceof TField) {
				TField tf = (TField) it[i];
				// Field titles sit in the labelW column left of each field, 4 pixels below its
				// top.
				mFont.tahoma_7b_white.drawString(g, tf.title, xP + 8, tf.y + 4, 0, false);
				tf.paint(g);
			} else if (it[i] == cmdRemember) {
				paintCheck(g, cmdRemember, isRemember, isFocus);
			} else {
				paintButton(g, (iCommand) it[i], isFocus);
			}
		}
		if (isPaintHotLine) {
			// Drawn against the right edge, with a 1-pixel underline of the width measured in
			// Show.
			mFont.tahoma_7_yellow.drawString(g, T.HotLine, GameCanvas.w, 0, 1, false);
			g.setColor(0xfbfd3a);
			g.fillRect(GameCanvas.w - wLine, 10, wLine, 1, false);
		}
		if (!GameCanvas.isTouch && GameCanvas.menu2 != null) {
			paintCmd_OnlyText(g);
		}
	}

	/**
	 * The outer fill is 2 pixels larger on each side, leaving a 2-pixel border around the inner
	 * fill.
	 */
	void paintPanel(mGraphics g) {
		g.setColor(0xe2c27a);
		g.fillRect(xP - 2, yP - 2, wP + 4, hP + 4, false);
		g.setColor(0x22344f);
		g.fillRect(xP, yP, wP, hP, false);
		String title = mode == MODE_REGISTER ? T.choimoi : (mode == MODE_SETTING ? T.setting : null);
		if (title != null) {
			mFont.tahoma_7b_yellow.drawString(g, title, GameCanvas.hw, yP + 5, 2, false);
		}
		if (mode == MODE_REGISTER) {
			for (int i = 0; i < helpLines.length; i++) {
				mFont.tahoma_7_white.drawString(g, helpLines[i], GameCanvas.hw, yP + 22 + i * 12, 2, false);
			}
		}
	}

	void paintButton(mGraphics g, iCommand c, boolean isFocus) {
		int[] r = rc[c.indexMenu];
		if (r == null) {
			return;
		}
		// A button is highlighted when it has keypad focus or its frameCmd is 1.
		boolean on = isFocus || c.frameCmd == 1;
		g.setColor(on ? 0xfff0b0 : 0xc9a25c);
		g.fillRect(r[0], r[1], r[2], r[3], false);
		g.setColor(on ? 0xb0702a : 0x7a4b22);
		g.fillRect(r[0] + 1, r[1] + 1, r[2] - 2, r[3] - 2, false);
		// Caption is centred across the button; for a 22-high button its top is at r[1] + (22 -
		// 12) / 2 = r[1] + 5.
		mFont.tahoma_7b_white.drawString(g, c.caption, r[0] + r[2] / 2, r[1] + (r[3] - 12) / 2, 2, false);
	}

	void paintCheck(mGraphics g, iCommand c, boolean checked, boolean isFocus) {
		int[] r = rc[c.indexMenu];
		if (r == null) {
			return;
		}
		// A 12-pixel box with a 10-pixel white inside, a 6-pixel mark when ticked, and the caption
		// 17 pixels right of the box.
		g.setColor(isFocus ? 0xffd040 : 0xe2c27a);
		g.fillRect(r[0], r[1] + 2, 12, 12, false);
		g.setColor(0xffffff);
		g.fillRect(r[0] + 1, r[1] + 3, 10, 10, false);
		if (checked) {
			g.setColor(0x2a8a2a);
			g.fillRect(r[0] + 3, r[1] + 5, 6, 6, false);
		}
		(isFocus ? mFont.tahoma_7b_yellow : mFont.tahoma_7b_white).drawString(g, c.caption, r[0] + 17, r[1] + 2, 0, false);
	}
}
