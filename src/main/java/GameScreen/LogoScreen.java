package GameScreen;

import VelteRel.IndoServer;

import SelraNex.Usa_Server;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import Main.GameCanvas;


import Model.T;

import com.Junior.KnightAgePrivate.TemMidlet;

/**
 * First screen: shows the logo while the game loads and the server list is fetched, then opens
 * the login screen.
 * <p>
 * Server list text (GameCanvas.linkIP), one server per line:
 * <pre>name|host|port|lang</pre>
 * name and host are required; port is kept as text in listServer[i][2] ("" when absent); lang
 * goes to GameCanvas.langServer[i] (0 = VN text table, anything else = this build's table;
 * 1 when absent). Blank lines and lines starting with '#' are skipped. A null text, or one
 * without any valid line, keeps the built-in list.
 */
public class LogoScreen extends MainScreen {

	public static String strListserver;
	/** Path of the logo image (LoginScreen.logo). */
	public static final String PATH_LOGO = "/interface/logo.png";
	/** Ticks the logo stays at least. */
	static final int LOGO_TICKS = 15;
	/** Longest wait for the server list before going on with the built-in one (ms). */
	static final long MAX_WAIT = 12000;

	int tick;
	long timeStart;
	volatile boolean isFetchDone;

	/**
	 * Fills mSystem.listServer and GameCanvas.langServer from the server-list text; a null text
	 * keeps the built-in list. flag (start-up) also sets the language from the chosen row.
	 */
	public static synchronized void getServerList(String text, boolean flag) {
		boolean isNew = false;
		if (text != null) {
			mVector rows = new mVector("LogoScreen rows");
			String[] lines = text.split("[\r\n]+");
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i].trim();
				if (line.length() == 0 || line.charAt(0) == '#') {
					continue;
				}
				String[] p = line.split("\\|", -1);
				if (p.length < 2 || p[0].trim().length() == 0 || p[1].trim().length() == 0) {
					continue;
				}
				rows.addElement(p);
			}
			if (rows.size() > 0) {
				String[][] list = new String[rows.size()][];
				int[] lang = new int[rows.size()];
				for (int i = 0; i < list.length; i++) {
					String[] p = (String[]) rows.elementAt(i);
					list[i] = new String[] { p[0].trim(), p[1].trim(), p.length > 2 ? p[2].trim() : "" };
					lang[i] = 1;
					if (p.length > 3) {
						try {
							lang[i] = Integer.parseInt(p[3].trim());
						} catch (NumberFormatException e) {
						}
					}
				}
				GameCanvas.langServer = lang;
				mSystem.listServer = list;
				isNew = true;
			}
		}
		if (GameCanvas.IndexServer < 0 || GameCanvas.IndexServer >= mSystem.listServer.length) {
			GameCanvas.IndexServer = 0;
		}
		// the built-in list keeps the language start-up chose
		if (flag && isNew && GameCanvas.IndexServer < GameCanvas.langServer.length) {
			boolean wasVN = GameCanvas.isVNLanguage;
			GameCanvas.isVNLanguage = GameCanvas.langServer[GameCanvas.IndexServer] == 0;
			LoginScreen.isPaintHotLine = GameCanvas.isVNLanguage && !IndoServer.isIndoSv && !Usa_Server.isUsa_server;
			if (wasVN != GameCanvas.isVNLanguage) {
				setChangeLang();
			}
		}
	}

	/**
	 * Picks the text table after a language switch and refreshes captions already built. When
	 * the IndoServer/Usa_Server flags are set the caller has already chosen GameCanvas.t.
	 */
	public static void setChangeLang() {
		if (!IndoServer.isIndoSv && !Usa_Server.isUsa_server) {
			GameCanvas.t = new T();
		}
		if (GameCanvas.login != null) {
			GameCanvas.login.setCaption();
		}
		if (GameCanvas.selectChar != null) {
			GameCanvas.selectChar.setCaptionCmd();
		}
		if (GameCanvas.AllInfo != null) {
			GameCanvas.AllInfo.setCaptionCmd();
		}
		if (GameScreen.help != null) {
			GameScreen.help.setCaptionCmd();
		}
	}

	@Override
	public void Show() {
		super.Show();
		tick = 0;
	}

	@Override
	public void update() {
		tick++;
		if (tick == 1) {
			timeStart = mSystem.currentTimeMillis();
			if (LoginScreen.logo == null) {
				LoginScreen.logo = mImage.createImage(PATH_LOGO);
			}
			// connectHTTP blocks: never on the game (Android main) thread.
			isFetchDone = false;
			new Thread(new Runnable() {
				public void run() {
					String s = null;
					try {
						s = TemMidlet.connectHTTP(GameCanvas.linkIP);
					} catch (Exception e) {
					}
					strListserver = s;
					isFetchDone = true;
				}
			}, "server-list").start();
		}
		if (tick >= LOGO_TICKS && (isFetchDone || mSystem.currentTimeMillis() - timeStart > MAX_WAIT)) {
			getServerList(isFetchDone ? strListserver : null, true);
			GameCanvas.login.Show();
		}
	}

	@Override
	public void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		g.setColor(0x000000);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
		int y = GameCanvas.hh;
		if (LoginScreen.logo != null && LoginScreen.logo.image != null) {
			g.drawImage(LoginScreen.logo, GameCanvas.hw, y, 3, false);
			y += mImage.getImageHeight(LoginScreen.logo.image) / 2;
		}
		// loading bar under the logo
		int wBar = 80;
		int done = tick >= LOGO_TICKS ? wBar : tick * wBar / LOGO_TICKS;
		g.setColor(0x505050);
		g.fillRect(GameCanvas.hw - wBar / 2, y + 10, wBar, 3, false);
		g.setColor(0xf0c040);
		g.fillRect(GameCanvas.hw - wBar / 2, y + 10, done, 3, false);
	}
}
