/*
 * Covers the wait between leaving one map and entering the next. paint shows a black screen with
 * the logo, a spinning frame and any login countdown, while update polls until loading is done.
 * Show stamps the start time that both the 180 s disconnect and the 45 s fallback measure from,
 * and it starts the image saver whose queue update watches. Once the load flags are set, update
 * opens the story or game screen, notifies the server and starts the map's music. NPCBig reads NPC
 * records from a server message into the game screen and the minimap.
 */
package GameScreen;

import VelteRel.IndoServer;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;

import DrameTro.EffectMonster;

import GameObjects.MainRMS;
import GameObjects.NPC;
import GameObjects.NPCMini;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import IxmeNia.MiniMap;
import IxmeNia.SaveImageRMS;

import net.Message;

import netcommand.global.GlobalService;

public class LoadMapScreen extends MainScreen {

	/**
	 * This flag is static and shared. isNextMap, isLoadSkill and MainRMS.isLoadBegin must all be
	 * true before update leaves this screen.
	 */
	static public boolean isNextMap = false;
	public boolean isLoadSkill = false;
	long time;
	// music id per map
	public static byte mMusic[] = {
			2, 0, 3, 2, 3, 2, 6, 2, 2, 2, 6, 5, 5, 5, 6, 4,
			4, 3, 6, 8, 8, 8, 8, 8,
			8, 4, 4, 4, 6, 3, 3, 3, 6,
			1, 1, 1, 5, 5, 5, 5,
			5, 5, 8, 8, 8, 8, 5, 6, 5, 5,
			5, 2, 5,
			0
	};

	// NPC big
	public static void NPCBig(Message m) {
		// Fields are read in the fixed order the message holds them. A failed read ends the loop
		// silently, and any NPCs already added stay.
		try {
			byte NpcM = m.reader().readByte();
			for (int i = 0; i < NpcM; i++) {
				String name = m.reader().readUTF();
				String head = m.reader().readUTF();

				byte id = m.reader().readByte();
				byte action = m.reader().readByte();
				short nx = m.reader().readShort();
				short ny = m.reader().readShort();
				byte direction = m.reader().readByte();
				byte FrameMeKey = m.reader().readByte();
				byte countKey = m.reader().readByte();
				NPC npc = new NPC(name, head, id, action, nx, ny, direction,
						FrameMeKey, countKey);
				// The avatar byte is offset by 500, so a byte of 3 gives IdBigAvatar 503.
				npc.IdBigAvatar = 500 + m.reader().readByte();
				npc.infoObject = m.reader().readUTF();
				npc.isPerson = m.reader().readByte();
				npc.typeObject = 2;
				GameScreen.addPlayer(npc);
				// add npc len map
				MiniMap.addNPCMini(new NPCMini(id, nx, ny));
			}

		} catch (Exception e) {
		}
	}

	public byte mItemMap[];
	public byte mNPCMap[];
	public byte mEffMap[];

	private void PlayMusicLang() {
		mSound.stopSoundAll();
		// Map ids at or beyond the table's last index, or with a negative entry, fall back to
		// track 0. For example, idMap 2 plays track 3.
		if (GameCanvas.loadmap.idMap < mMusic.length - 1
				&& mMusic[GameCanvas.loadmap.idMap] >= 0) {
			mSound.playMus(mMusic[GameCanvas.loadmap.idMap], mSound.volumeMusic,
					true);

		} else {
			mSound.playMus(0, mSound.volumeMusic, true);
		}
	}

	@Override
	public void Show() {
		mSystem.my_Gc();
		super.Show();
		// Both timeouts in update are counted from this moment.
		time = GameCanvas.timeNow;
		GameCanvas.saveImage.start();
		PaintInfoGameScreen.timeChange = 0;
	}

	public boolean isLoadHelp = false;

	public boolean isTele = false;

	@Override
	public void paint(mGraphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);

		if (LoginScreen.logo != null) {
			g.drawImage(LoginScreen.logo, GameCanvas.hw,
					GameCanvas.hh - 16, 3, false);
			// Picks one of 12 vertically stacked 16-pixel frames from the tick. A tick of 25 gives
			// 25 % 12 = 1, so the source y is 16.
			g.drawRegion(AvMain.imgLoadImg, 0, GameCanvas.gameTick % 12 * 16,
					16, 16, 0, GameCanvas.hw, GameCanvas.hh
					+ mImage.getImageHeight(LoginScreen.logo.image)
					/ 2 - 9, 3, false);
			if (timeWait > 0) {
				mFont.tahoma_7_white.drawString(g, timeWait + "", GameCanvas.hw,
						GameCanvas.hh
						+ (mImage.getImageHeight(LoginScreen.logo.image) / 2)
						- 15, 2, false);
			}
		}

	}

	long timeWait;

	@Override
	public void update() {
		// Once 180 s have passed, the disconnect dialog replaces no dialog or one with no centre
		// command, such as the wait dialog that a character's selection leaves open.
		if ((GameCanvas.timeNow - time) / 1000 > 180
				&& (GameCanvas.currentDialog == null || GameCanvas.currentDialog.center == null)) {
			GameCanvas.start_Center_Dialog_Only(
					T.disconnect, new iCommand(
					T.exit, 0));
			if (GameScreen.player != null) {
				GameScreen.player.resetAction();
			}
		}

		if (isNextMap) {
			if (isLoadSkill) {
				if (MainRMS.isLoadBegin) {
					// The map is entered once the image save queue has at most 5 entries, or after
					// 45 s regardless of the queue.
					if ((SaveImageRMS.vecSaveImage.size() <= 5) || ((GameCanvas.timeNow - time) / 1000 > 45)) {
						if (GameScreen.help.setStep_Next(0, -5)) {
							GameCanvas.story = new StoryScreen();
							GameCanvas.story.setContent();
							GameCanvas.story.Show();
						} else {
							GameScreen.player.resetMove();
							GameScreen.player.posTransRoad = null;
							GameScreen.player.resetAction();
							GameCanvas.game.Show();
							GameCanvas.game.checkRemoveImage();
							if (MainRMS.showAuto.length() > 0
									&& MainRMS.isLoadShowAuto) {
								MainRMS.isLoadShowAuto = false;
								GameCanvas.start_Show_Dialog(
										T.autoFire + "\n"
												+ MainRMS.showAuto,
										T.auto);
							}
							GameCanvas.hLoad = GameCanvas.h / 4 * 3;
							PaintInfoGameScreen.setNameMap();
							if (isTele) {
								GameScreen.addEffectKill(58,
										GameScreen.player.ID,
										GameScreen.player.typeObject,
										GameScreen.player.ID,
										GameScreen.player.typeObject, 0,
										GameScreen.player.hp);
								GameScreen.player.isTanHinh = true;
							}
							// mapdautien
							if (GameCanvas.loadmap.idMap == 0 && GameScreen.help.setStep_Next(5, 8)) {
								if (GameCanvas.isVNLanguage || IndoServer.isIndoSv) {
									GameScreen.help.NextStep();
									GameScreen.help.setNext();
								}
							}
						}
						if (isLoadHelp) {
							GameScreen.help.setNext();
							isLoadHelp = false;
						}
						// These steps run whichever screen was opened, so the server is told the
						// map change finished in both cases.
						SelectCharScreen.isSelectOk = true;
						GlobalService.gI().Ok_Change_Map();
						GlobalService.gI().send_cmd_server((byte) 59);

						EffectMonster.listEffectMonster.removeAllElements();
						// load nhac khi chang xong
						PlayMusicLang();
					}
				}
			}
		}

		if (GameCanvas.timenextLogin - mSystem.currentTimeMillis() > 0) {
			// Whole seconds remain after integer division, so 4500 ms shows 4.
			timeWait = (GameCanvas.timenextLogin - mSystem.currentTimeMillis())/1000;
		}
		// Because timenextLogin is zeroed here, the > 0 test lets the retry fire only once per
		// wait.
		if (GameCanvas.timenextLogin - mSystem.currentTimeMillis() <= 0&&GameCanvas.timenextLogin>0) {
			timeWait = 0;
			GameCanvas.timenextLogin = 0;
			GameCanvas.login.checkLoginAgain(GameCanvas.IndexServer);
			SelectCharScreen.reSelect = true;
			SelectCharScreen.Canselect = true;
		}
		// countLogin holds the time a login started. Clearing it before showing the failure dialog
		// makes the dialog open only once.
		if (GameCanvas.countLogin > 0 && (mSystem.currentTimeMillis() - GameCanvas.countLogin) / 1000 > 15) {

			GameCanvas.countLogin = 0;
			GameCanvas.start_Wait_Dialog(T.Logifail,
					new iCommand(T.close, 16));
		}

	}

}
