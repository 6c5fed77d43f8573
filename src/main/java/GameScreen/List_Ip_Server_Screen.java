/*
 * Fetches the server list over HTTP and shows it as a centred, scrollable menu with one row per
 * server. Picking a row switches the game to that server. Each row's iCommand carries its row
 * number as subIndex, and that is the value commandPointer receives. update copies the list's
 * selection into idSelect, and paint draws the rows offset by the list's scroll position.
 */
package GameScreen;

import VelteRel.IndoServer;

import SelraNex.Usa_Server;

import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import BraviVik.MainList;
import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.AvMain;
import Model.T;
import Model.TE;
import Model.TIndo;
import Model.TSpain;

import com.Junior.KnightAgePrivate.TemMidlet;

public class List_Ip_Server_Screen extends MainScreen {

	mVector vecChoice = new mVector("List_Ip_Server_Screen vecchoice");
	int hItem;
	int w, h, x, y;
	MainList list;
	int idSelect;

	public List_Ip_Server_Screen() {
		// mSystem.listServer must be filled before the sizing below, because the height, the
		// commands and the list all use its length.
		LogoScreen.strListserver = TemMidlet.connectHTTP(GameCanvas.linkIP);
		LogoScreen.getServerList(LogoScreen.strListserver, false);
		hItem = GameCanvas.hCommand;
		this.w = GameCanvas.w - 20;
		if (this.w > 180)
			this.w = 180;
		this.h = mSystem.listServer.length * hItem;
		int sub = 0;
		// Height is capped at four fifths of the screen, and the cut-off part is passed to the
		// list as sub. For example, 10 servers at hItem 30 give h 300; on a 320-high screen the
		// cap is 256, so sub is 44.
		if (this.h > (GameCanvas.h / 5 * 4)) {
			sub = h - (GameCanvas.h / 5 * 4);
			this.h = (GameCanvas.h / 5 * 4);
		}

		x = GameCanvas.hw - w / 2;
		// Shifting by half an item centres the whole frame, which paint draws from y - hItem to y
		// + h. Its middle, y + (h - hItem)/2, works out to hh.
		y = GameCanvas.hh - h / 2 + hItem/2;
		vecChoice.removeAllElements();
		for (int j = 0; j < mSystem.listServer.length; j++) {
			vecChoice.addElement(new iCommand(mSystem.listServer[j][0], 0, j, this));
		}
		// On touch screens no row starts focused, so paint skips the focus bar.
		if (GameCanvas.isTouch) {
			idSelect = -1;
		}

		list = new MainList(
				x, y, w, h,
				hItem, mSystem.listServer.length, sub,
				idSelect,
				vecChoice);

	}

	public void checkIPSV() {
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
			case 0: {
				if (Session_ME.gI().connected) {
					Session_ME.gI().close();
				}
				GameCanvas.IndexServer = (byte) subIndex;
				GameCanvas.login.Show();

				boolean wasVNServer = GameCanvas.isVNLanguage;

				// Only a switch between VN and non-VN reloads the texts and shows a notice. The
				// Indo and USA checks below can still replace the text bundle.
				int lang = GameCanvas.langServer[GameCanvas.IndexServer];
				GameCanvas.isVNLanguage = lang == 0;

				if (GameCanvas.isVNLanguage != wasVNServer) {
					LogoScreen.setChangeLang();
					GameCanvas.start_Ok_Dialog(T.TchangSv);
				}

				if (GameCanvas.isVNLanguage) {
					LoginScreen.isPaintHotLine = true;
				} else {
					LoginScreen.isPaintHotLine = false;
				}

				if (IndoServer.isIndoSv) {
					LoginScreen.isPaintHotLine = false;

					GameCanvas.t = new TIndo();
					LogoScreen.setChangeLang();
				}
				// spain - eng
				if (Usa_Server.isUsa_server) {
					LoginScreen.isPaintHotLine = false;
					// Only rows 0 and 1 pick a bundle here; any other row keeps the current one.
					if (GameCanvas.IndexServer == 0) {
						GameCanvas.t = new TE();
					} else if (GameCanvas.IndexServer == 1) {
						GameCanvas.t = new TSpain();
					}
					LogoScreen.setChangeLang();
				}
				GameCanvas.login.checkLoginAgain(GameCanvas.IndexServer);
			}
				break;

		}
	}

	@Override
	public void paint(mGraphics g) {
		BackGround.paint(g);
		if (PaintInfoGameScreen.paint18plush == 0) {
			if (!mSystem.isIphone) {
				g.drawImage(AvMain.img18Plus, 0, 0, 0, false);
			}
		} else if (PaintInfoGameScreen.paint18plush == 1) {
			PaintInfoGameScreen.paintinfo18plush(g);
		}
		BackGround.paintLight(g);
		paintFormList(g, x, y - hItem, w, h + hItem, T.listserver);

		g.setClip(x, y, w, h);
		g.saveCanvas();
		g.ClipRec(x, y, w, h);
		// Inside the clip, rows are moved up by the list's scroll offset, so scrolled-out rows are
		// cut off.
		int cmtoY = -list.cmx;
		g.translate(0, cmtoY);
		if (this.idSelect > -1) {
			paintFocus(g);
		}
		for (int i = 0; i < vecChoice.size(); i++) {
			iCommand ic = (iCommand) vecChoice.elementAt(i);
			mFont.tahoma_7b_white.drawString(g, ic.caption, x + w / 2, y + hItem / 2 + i * hItem - 6, 2, true);
			// Separators are drawn between rows only, never under the last one.
			if (i < vecChoice.size() - 1) {
				g.setColor(color[4]);
				g.fillRect(x + 8, y + (i + 1) * hItem - 1, w - 16, 1, true);
			}
		}

		mGraphics.resetTransAndroid(g);
		g.restoreCanvas();
		g.endClip();
	}

	public void paintFocus(mGraphics g) {
		g.setColor(-3689060);
		g.fillRect(x + 5, y + idSelect * hItem + hItem / 2 - 11, w - 10, 22, false);
	}

	@Override
	public void update() {
		list.updateMenu();
		idSelect = list.value;
		// Resets an out-of-range value to -1 so paintFocus never draws past the last row.
		if (idSelect >= vecChoice.size()) {
			idSelect = -1;
			list.value = idSelect;
		}
		BackGround.updateSky();
	}

}
