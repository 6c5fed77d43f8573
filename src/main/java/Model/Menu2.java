/*
 * Runs an on-screen popup menu of iCommand entries in three layouts, chosen by isNPCMenu: a normal
 * list (vertical, or a horizontal strip when pos is -1), an NPC dialog with typed-out text and a
 * button grid, and a quick bar along the bottom edge. A start method (startAt, startAt_Map_World,
 * startAt_Sv, setinfoDynamic, startAt_NPC or setAt_Quick) fills menuItems and computes geometry
 * while isLoadData is false. When it completes, it calls resetBegin to clear gesture state. Each
 * frame updateMenuKey turns keys and pointer gestures into menuSelectedItem, a scroll target cmtoX
 * and a one-frame waitToPerform countdown. updateMenu then eases the scroll, animates the quick
 * bar and runs the chosen command through perform, and paintMenu draws the active layout. Several
 * fields are static, so layout mode, scroll state and the selected target are shared by every
 * Menu2 instance.
 */
package Model;

import SelraNex.Usa_Server;

import CLib.Main_2;
import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainHelp;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.Player;

import GameScreen.GameScreen;
import GameScreen.PaintInfoGameScreen;

import BraviVik.MainTabNew;
import BraviVik.RunWord;
import BraviVik.TabConfig;
import BraviVik.iCommand;

import Main.GameCanvas;

import com.Junior.KnightAgePrivate.TemMidlet;

import netcommand.global.GlobalService;

public class Menu2 extends AvMain {

	/**
	 * Values of isNPCMenu; paintMenu, updateMenu and updateMenuKey each branch on them to pick a
	 * layout.
	 */
	public static final byte NORMAL = 0;
	public static final byte NPC_MENU = 1;

	public static final byte QUICK_MENU = 2; 
	/**
	 * Static, so the layout mode belongs to all Menu2 instances at once; every start method
	 * overwrites it.
	 */
	public static byte isNPCMenu = NORMAL;
	/**
	 * Set false at the start of every start method and true only once geometry is ready; paintMenu
	 * and updateMenu do nothing while it is false, so a start method that returns early leaves the
	 * menu frozen and invisible.
	 */
	public static boolean isLoadData = true;
		/**
		 * Top-left corner and width of the item area; the title header of height hPlus is painted
		 * above menuTemY, not inside this box.
		 */
		public int menuX, menuY;
		public int w;

	/**
	 * Size of one item along the scroll axis: the row pitch in vertical lists and the cell width
	 * in the horizontal strip; pointer hits are divided by it to get an item index.
	 */
	public int menuW;

	/**
	 * Height of the item area: visible rows times menuW plus 8 in vertical lists, or one cell
	 * height (60 or 40) in horizontal layouts.
	 */
	public int menuH;

	/**
	 * Extra height above the item area for the title and, when isGiaotiep, the target row; closing
	 * hit tests include it.
	 */
	public int hPlus;

	/**
	 * Scroll state shared statically: cmx is the offset used for painting, cmtoX the target it
	 * eases toward, and cmxLim the largest allowed target (0 when everything fits).
	 */
	public static int cmtoX, cmx, cmdy, cmvy, cmxLim;//camera
	/**
	 * Fling speed in hundredths of a pixel per frame, added to cmtoX by moveCamera and decayed
	 * there.
	 */
	private int cmRun;

	/**
	 * pointerDownFirstX holds the coordinate where the press began (y for vertical lists, x for
	 * horizontal ones) and is set to -1000 after a long press selects, so that check fires once;
	 * pointerDownTime counts frames held.
	 */
	private int pointerDownFirstX, pointerDownTime;//pointer
	/**
	 * Last three pointer coordinates, newest at index 0, used to detect movement and to measure
	 * the fling on release.
	 */
	private int[] pointerDownLastX = new int[3];
	/**
	 * True when a press began while a fling was still running; such a press only stops the fling
	 * and never selects an item.
	 */
	private boolean pointerIsDowning, isDownWhenRunning;
	/**
	 * Frames left before the selected item is performed; gesture code sets it to 1, so updateMenu
	 * performs the item on the next frame.
	 */
	private int waitToPerform;

	/**
	 * NPC text split to the dialog's inner width; its line count sets the dialog height in
	 * startAt_NPC.
	 */
	String[] mStrTalk;
	int xBegin;
	int archorRunText;
	iCommand cmdChangeScreen;
	iCommand cmdTouch;
	/**
	 * Painted y of the menu; updateMenu moves it toward menuY by half the remaining gap each frame
	 * whenever it is larger.
	 */
	public int menuTemY;
	String nameMenu = "";
	/**
	 * Rows visible at once in a vertical list; more items than this makes the list scroll.
	 */
	int sizeMenu;
	int IdMenu, IdNpc;
	byte typeO;
	/**
	 * Index into menuItems, or -1 for no selection; touch devices start every menu at -1 so
	 * nothing is highlighted until tapped.
	 */
	public int menuSelectedItem;
	public mVector menuItems;
	public iCommand cmdNgua;
	/**
	 * Index into vecFocus of the target shown in the header row; objSelect is the object at this
	 * index.
	 */
	public int SelectFocus;
	public  static boolean isPaint = true;
	public boolean isShowMenu;
	boolean disableClose;

	/**
	 * w2cmd is the horizontal gap between the two NPC button columns; maxShow is how many 40-pixel
	 * quick bar icons fit on screen.
	 */
	int w2cmd, maxShow;
	public  static MainObject objSelect;

	/**
	 * Candidate MainObject targets cycled by the arrows when isGiaotiep is set.
	 */
	mVector vecFocus;
	/**
	 * Layout code: -1 horizontal strip at the bottom, 0 left-bottom, 1 right-bottom, 2 and 4
	 * centred, 3 left-top.
	 */
	int pos;
	/**
	 * Set to 50 by the horizontal start paths and halved each frame by updateMenu down to 0.
	 */
	public static int xc;
	public  static boolean isGiaotiep;
	public static boolean isHelp;

	public static int IdNPCLast;
	int cmdx, cmvx;
	public RunWord runText;
	/**
	 * Quick bar animation direction: positive grows hShow each frame, negative shrinks it and
	 * closes the menu at zero, 0 means idle.
	 */
	byte timeShow = 0;
	public boolean isSv = false;

	/**
	 * Currently revealed width of the quick bar background, stepped by menuH up to w.
	 */
	int hShow;
	/**
	 * When true the quick bar is anchored at menuX 20 and grows rightward; otherwise it is centred
	 * and grows outward from the middle.
	 */
	boolean isPosPoint = false;
	int pa = 0;
	boolean trans = false;

	/**
	 * Draws the dialog box, the NPC's large avatar against the right edge, its name, the typed
	 * text and the buttons placed by setPosNPC. If get_Object no longer finds the NPC, only the
	 * box is drawn.
	 */
	private void paint_NPC_MENU(mGraphics g) {

		int x, y;
		x = menuX + 6;
		y = menuY + 8;

		paintDialog(g, menuX, menuTemY, w, menuH, 12);
		MainObject ob = MainObject.get_Object(IdNpc, typeO);
		if (ob == null) {
			return;
		}

		ob.paintBigAvatar(g, menuX + w - 10, menuY);

		Font3dWhite(g, ob.name, x + 10, y, 0);
		if (runText != null) {
			runText.paintText(g, archorRunText);
		}
		// Translation is reset so the buttons are drawn at their absolute xCmd/yCmd positions.
		GameCanvas.resetTrans(g);
		for (int i = 0; i < menuItems.size(); i++) {
			iCommand cmd = (iCommand) menuItems.elementAt(i);
			cmd.paint(g, cmd.xCmd, cmd.yCmd);
		}

	}

	/**
	 * Input for vertical lists: confirm keys, target-row arrows and touch drag, tap, long press
	 * and fling on the y axis. It mirrors updatePos_LEFT_RIGHT, except that a tap also needs
	 * isPointerSelect.
	 */
	private void update_Pos_UP_DOWN() {
		// Key slots 5 and 12 behave the same way: clear key state, close the menu, then perform
		// the highlighted item if there is one.
		if (GameCanvas.keyMyPressed[5]) {
			GameCanvas.clearKeyHold();
			GameCanvas.clearKeyPressed();
			doCloseMenu();
			if (menuSelectedItem >= 0) {
				perform((iCommand) menuItems.elementAt(menuSelectedItem));
			}

		} else if (GameCanvas.keyMyPressed[12]) {
			GameCanvas.clearKeyHold();
			GameCanvas.clearKeyPressed();
			doCloseMenu();
			if (menuSelectedItem >= 0) {
				perform((iCommand) menuItems.elementAt(menuSelectedItem));
			}

		}
		// Each arrow's hit box is a 28x28 square centred 13 pixels in from its side, on the middle
		// of the target row painted by paintMenu. objSelect changes only when the index actually
		// moved.
		if (GameCanvas.isPointerSelect && isGiaotiep) {
			int pa = SelectFocus;

			if (GameCanvas.isPoint(menuX + 13 - 14, menuTemY - hPlus
					+ GameCanvas.hCommand + (menuW >> 1) - 14, 28,
					28)) {
				SelectFocus--;
				GameCanvas.isPointerSelect = false;
			}

			if (GameCanvas.isPoint(menuX + w - 13 - 14, menuTemY - hPlus
					+ GameCanvas.hCommand + (menuW >> 1) - 14, 28,
					28)) {
				SelectFocus++;
				GameCanvas.isPointerSelect = false;
			}
			SelectFocus = resetSelect(SelectFocus, vecFocus.size() - 1, true);
			int yu = SelectFocus;
			if (yu != pa) {
				objSelect = (MainObject) vecFocus.elementAt(yu);
			}
		}

		if (GameCanvas.isPointerDown) {
			// A press counts only if it starts inside the item area; all three history slots are
			// seeded with the start coordinate so the first delta is zero.
			if (!pointerIsDowning
					&& GameCanvas.isPointer(menuX, menuY, w, menuH)) {

				for (int i = 0; i < pointerDownLastX.length; i++) {
					pointerDownLastX[i] = GameCanvas.py;
				}
				pointerDownFirstX = GameCanvas.py;
				pointerIsDowning = true;
				// A press that lands during a fling stops it, and isDownWhenRunning keeps this
				// gesture from selecting anything.
				isDownWhenRunning = (cmRun != 0);
				cmRun = 0;

			} else
				if (pointerIsDowning) {
					pointerDownTime++;

					// Long press: after more than 5 frames with no movement from the start, the
					// row under the finger is selected. For example, cmtoX 0, menuY 100, menuW 32
					// and py 170 give 70 / 32 = row 2.
					if (pointerDownTime > 5 && pointerDownFirstX == GameCanvas.py && !isDownWhenRunning) {
						pointerDownFirstX = -1000;
						menuSelectedItem = (cmtoX + GameCanvas.py - menuY)
								/ menuW;
					}

					int dx = GameCanvas.py - pointerDownLastX[0];
					// Any movement cancels the selection, so a drag never ends by performing an
					// item.
					if (dx != 0 && menuSelectedItem != -1) {
						menuSelectedItem = -1;
					}

					for (int i = pointerDownLastX.length - 1; i > 0; i--) {
						pointerDownLastX[i] = pointerDownLastX[i - 1];
					}
					pointerDownLastX[0] = GameCanvas.py;

					// The target is clamped to [0, cmxLim], but cmx follows the finger with
					// half-speed travel once past either end. This overshoot is pulled back to
					// cmtoX by moveCamera after release.
					cmtoX -= dx;
					if (cmtoX < 0) {
						cmtoX = 0;
					}
					if (cmtoX > cmxLim) {
						cmtoX = cmxLim;
					}
					if (cmx < 0 || cmx > cmxLim) {
						dx /= 2;
					}

					cmx -= dx;
				}
		}

		// On release there are three cases. A short tap (under 20 pixels both from the last frame
		// and from the start) selects the row under the pointer. A completed long press performs
		// its row. Otherwise, with nothing selected, the list snaps back from overshoot or starts
		// a fling.
		if (GameCanvas.isPointerClick && pointerIsDowning) {
			int dx = GameCanvas.py - pointerDownLastX[0];
			GameCanvas.isPointerClick = false;

			if (CRes.abs(dx) < 20
					&& CRes.abs(GameCanvas.py - pointerDownFirstX) < 20
					&& !isDownWhenRunning
					&& GameCanvas.isPointerSelect) {
				cmRun = 0;
				cmtoX = cmx;

				pointerDownFirstX = -1000;
				menuSelectedItem = (cmtoX + GameCanvas.py - menuY)
						/ menuW;
				pointerDownTime = 0;
				waitToPerform = 1;
			} else if (menuSelectedItem != -1 && pointerDownTime > 5) {
				pointerDownTime = 0;
				waitToPerform = 1;
			} else if (menuSelectedItem == -1 && !isDownWhenRunning) {

				if (cmx < 0) {
					cmtoX = 0;
				} else if (cmx > cmxLim) {
					cmtoX = cmxLim;
				} else {
					// The three deltas add up to py minus pointerDownLastX[2], the travel over the
					// last frames. For example, a value of 15 (more than 10) gives cmRun -1000, so
					// the target then moves 10 pixels per frame the opposite way.
					dx = GameCanvas.py - pointerDownLastX[0]
							+ (pointerDownLastX[0] - pointerDownLastX[1])
							+ (pointerDownLastX[1] - pointerDownLastX[2]);

					cmRun = (dx > 10 ? -10 : (dx < -10 ? 10 : 0)) * 100;

				}
			}

			pointerIsDowning = false;
			pointerDownTime = 0;
			GameCanvas.isPointerClick = false;
		}
		// A release without a click only ends the drag, with no selection or fling.
		if (GameCanvas.isPointerRelease && pointerIsDowning) {
			pointerIsDowning = false;
		}
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		MainItem ngua = null;
		iCommand cmd = null;
		mVector VecInvetoryPlayer = Item.VecInvetoryPlayer;
		switch (index) {

// Mount command: if a mount is already active it runs TabConfig.cmdXuongNgua. Otherwise it gathers
// inventory items of category 4 whose id passes isNgua and offers them through doMenuUseNgua, or
// shows a dialog when none are found.
case 14:
	mVector vecsub = new mVector("Menu2 vecngua");
	this.isShowMenu = false;
	if(GameScreen.player.typeMount != -1)
	{
		TabConfig.cmdXuongNgua.perform();
		break;
	}
	for (int i = 0; i < VecInvetoryPlayer.size(); i++) {
		ngua = (MainItem) VecInvetoryPlayer.elementAt(i);
		if (ngua != null && ngua.ItemCatagory == 4 && isNgua((short) ngua.Id)) {
			vecsub.addElement(ngua);
		}
	}
	if(vecsub.size()> 0)
	{
		GameScreen.gI().doMenuUseNgua(vecsub);
	}
	else{
		 GameCanvas.start_Ok_Dialog(T.khongcongua);
	}
	break;




			// On PC this asks through a dialog whose select command comes back here as index 13;
			// elsewhere it runs TabConfig.cmdKeypad.
			case 8:
				if (Main_2.isPC) {
					GameCanvas.start_Left_Dialog(T.changeSizeScreen, new iCommand(T.select, 13, this));
				} else {
					TabConfig.cmdKeypad.perform();
				}

				break;
			case 0:
				this.isShowMenu = false;
				// Relies on menuSelectedItem being a valid index at this point.
				perform((iCommand) menuItems.elementAt(menuSelectedItem));
				break;
			case 1:
				doCloseMenu();
				break;
			case 2:
				// Entries built by setinfoDynamic all use index 2, so the server receives the NPC
				// id, the menu id and the chosen row.
				GlobalService.gI().Dynamic_Menu((short) IdNpc, (byte) IdMenu,(byte) menuSelectedItem);
				this.isShowMenu = false;
				GameCanvas.isPointerSelect = false;
				break;
			case 9:
				TabConfig.cmdShowClan.perform();
				break;
			case 10:
					GameScreen.gI().cmdParty.perform();
				break;
				case 11:
						// Builds one command per entry with index 20 and subIndex equal to its
						// position, then opens them as a centred list (pos 2). The source list
						// depends on the platform check and TemMidlet.currentIAPStore, and the
						// Usa_Server path also requires GameCanvas.naptien above 0. Any other
						// store value sends a request to the server and waits.
						if (mSystem.isIpAppstore()) {
							// The String array is only used for its length.
							String[] subMenuBuyGem = new String[TemMidlet.google_listGems.length];
							mVector vec = new mVector("Menu2 vec2");

							for (int i = 0; i < subMenuBuyGem.length; i++) {
								cmd = new iCommand(TemMidlet.google_listGems[i], 20, i, this);
								cmd.setFraCaption(AvMain.fraDiamond, 1, 1);
								vec.addElement(cmd);
							}
							GameCanvas.menu2.startAt(vec, 2, T.naptien, false, null);
						} else {
							if (TemMidlet.currentIAPStore == 1) {
								String[] subMenuBuyGem = new String[TemMidlet.listGems.length];
								mVector vec = new mVector("Menu2 vec");

								for (int i = 0; i < subMenuBuyGem.length; i++) {
									cmd = new iCommand(TemMidlet.listGems[i], 20, i, this);
									cmd.setFraCaption(AvMain.fraDiamond, 1, 1);
									vec.addElement(cmd);
								}
								GameCanvas.menu2.startAt(vec, 2, T.naptien, false, null);

							} else if (TemMidlet.currentIAPStore == 2) {

								if (Usa_Server.isUsa_server) {
									if (GameCanvas.naptien > 0) {
										String[] subMenuBuyGem = new String[TemMidlet.google_listGems.length];
										mVector vec = new mVector("Menu2 vec2");

										for (int i = 0; i < subMenuBuyGem.length; i++) {
											cmd = new iCommand(TemMidlet.google_listGems[i], 20, i, this);
											cmd.setFraCaption(AvMain.fraDiamond, 1, 1);
											vec.addElement(cmd);
										}
										GameCanvas.menu2.startAt(vec, 2, T.naptien, false, null);
										return;
									} else if(GameCanvas.naptien <= 0) {
										GameCanvas.start_Ok_Dialog(T.hetlannap);
										return;
									}
								} else {
									String[] subMenuBuyGem = new String[TemMidlet.google_listGems.length];
									mVector vec = new mVector("Menu2 vec2");

									for (int i = 0; i < subMenuBuyGem.length; i++) {
										cmd = new iCommand(TemMidlet.google_listGems[i], 20, i, this);
										cmd.setFraCaption(AvMain.fraDiamond, 1, 1);
										vec.addElement(cmd);
									}
									GameCanvas.menu2.startAt(vec, 2, T.naptien, false, null);
								}
							} else {
								GlobalService.gI().send_cmd_server((byte) -56);
								GameCanvas.start_Ok_Dialog(T.pleaseWait);
							}
						}
						break;
				// For logout, the session is closed and GameScreen.player is replaced with a
				// placeholder, so no state of the old player remains there.
				case 12:
						GameScreen.player.resetAction();
						Session_ME.gI().close();
						GameCanvas.login.Show();
						GameScreen.player = new Player(0, (byte)0, "unname", 0, 0);
					break;
				// Reached from the PC screen-size dialog opened by case 8; it ends the application
				// through Main_2.exit.
				case 13: {
					int zoomLevel = mGraphics.zoomLevel;
					Main_2.exit();
					break;
				}

			// Cases 3 to 7 forward to existing game commands; all but case 7 hide the menu first.
			case 3:
				this.isShowMenu = false;
				GameScreen.gI().doMenuAuto();
				break;
			case 4:
				this.isShowMenu = false;
				GameScreen.gI().cmdSetDoSat.perform();

				break;

			case 5:

				this.isShowMenu = false;
				GameScreen.gI().cmdSetPk.perform();

				break;

			case 6:
				this.isShowMenu = false;
				TabConfig.cmdEvent.perform();
				break;
			case 7:
				GameScreen.gI().cmdListFriend.perform();
				break;

			// Buys the product whose position matches the list built by case 11, through subIndex,
			// except that store 1 always requests productIds[0] after checking isBlockNOKIAStore.
			case 20:

				if (mSystem.isIpAppstore()) {
					TemMidlet.makePurchase(TemMidlet.google_productIds[subIndex]);
				} else {
					if (TemMidlet.currentIAPStore == 1) {
						if(TemMidlet.isBlockNOKIAStore){
							GameCanvas.start_Ok_Dialog("Comming soon !");
						}else if(!TemMidlet.isBlockNOKIAStore){
							GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
							TemMidlet.makePurchase(TemMidlet.productIds[0]);
						}

					} else if (TemMidlet.currentIAPStore == 2) {
						TemMidlet.makePurchase(TemMidlet.google_productIds[subIndex]);
					}
				}
				break;

		}
		// Runs after every case that breaks, so the base class also sees the index.
		super.commandPointer(index, subIndex);
	}

	/**
	 * Hides the menu, drops the isSv flag and clears the pending pointer select and click flags,
	 * setting isPointerEnd.
	 */
	public void doCloseMenu() {
		isShowMenu = false;
		isSv = false;
		GameCanvas.isPointerSelect = false;
		GameCanvas.isPointerClick = false;
		GameCanvas.isPointerEnd = true;
	}

	/**
	 * Returns true only for the five ids 62 to 66.
	 */
	public boolean isNgua(short id) {
		if(id == 62 || id == 63 || id == 64 || id == 65 || id == 66)
		return true;
		else return false;
	}

	/**
	 * Runs the fling first, then eases cmx toward cmtoX; both stages are skipped while a finger is
	 * down, so direct dragging controls cmx then.
	 */
	public void moveCamera() {

		if (cmRun != 0 && !pointerIsDowning) {
			// The target moves cmRun/100 pixels and the speed decays to 90% each frame, stopping
			// once its size drops under 100. From -1000 the target moves 10, 9, 8, 7... pixels.
			// cmx follows directly only while the target is inside the limits.
			cmtoX += (cmRun / 100);
			if (cmtoX < 0) {
				cmtoX = 0;
			} else if (cmtoX > cmxLim) {
				cmtoX = cmxLim;
			} else {
				cmx = cmtoX;
			}

			cmRun = cmRun * 9 / 10;
			if (cmRun < 100 && cmRun > -100) {
				cmRun = 0;
			}
		}
		if (cmx != cmtoX && !pointerIsDowning) {
			// A fixed-point ease with 4 fractional bits: each frame cmx moves a quarter of the gap
			// and the remainder stays in cmdx. A gap of 40 moves 10 at once; a gap of 3 adds 12,
			// moves 0, then reaches 24 and moves 1, keeping 8.
			cmvx = (cmtoX - cmx) << 2;
			cmdx += cmvx;
			cmx += (cmdx >> 4);
			cmdx = (cmdx & 0xf);
		}

	}

	/**
	 * Paints the active layout; nothing is drawn until isLoadData is true.
	 */
	public void paintMenu(mGraphics g) {
		GameCanvas.resetTrans(g);
		if (!isLoadData) {
			return;
		}
		if (isNPCMenu == NPC_MENU) {
			paint_NPC_MENU(g);
		} else if (isNPCMenu == NORMAL) {
			// The normal frame extends 6 pixels around the item area and covers the hPlus header,
			// with the title centred at the top.
			paintDialog(g, menuX - 6, menuTemY - hPlus - 6, w + 12,
					menuH + hPlus + 12, 0);
			paintRectNice(g, menuX, menuTemY, w, menuH, (byte) 2);
			mFont.tahoma_7b_black.drawString(g, nameMenu, menuX + w / 2,
					menuTemY - hPlus + GameCanvas.hCommand / 4, 2, true);

			if (isGiaotiep) {

				if (!GameCanvas.lowGraphic) {
					// The tab image is tiled in 32-pixel columns and the last tile is
					// right-aligned to cover the remainder. For w 150, tiles start at 0, 32, 64
					// and 96, then one more at 118.
					for (int i = 0; i <= w / 32; i++) {
						if (i < w / 32) {
							g.drawRegion(MainTabNew.imgTab[1], 0, 0, 32,
									menuW - 4, 0, menuX + i * 32,
									menuTemY - hPlus + GameCanvas.hCommand + 2, 0, true);
						} else {
							g.drawRegion(MainTabNew.imgTab[1], 0, 0, 32,
									menuW - 4, 0, menuX + w - 32,
									menuTemY - hPlus + GameCanvas.hCommand + 2, 0, true);
						}
					}
				} else {
					MainTabNew.paintRectLowGraphic(g, menuX, menuY - hPlus
							+ GameCanvas.hCommand + 2, w, menuW - 4, 1);
				}

				// The left and right arrows jitter with gameTick % 3 and appear only when there is
				// more than one target to cycle.
				if (vecFocus.size() > 1) {
					g.drawRegion(MainTabNew.imgTab[7], 0, 16, 13, 8, 6,
							menuX + 8 - GameCanvas.gameTick % 3, menuTemY
									- hPlus + GameCanvas.hCommand + (menuW >> 1), 3, true);
					g.drawRegion(MainTabNew.imgTab[7], 0, 24, 13, 8, 6,
							menuX + w - 8 + GameCanvas.gameTick % 3, menuTemY
									- hPlus + GameCanvas.hCommand + (menuW >> 1), 3, true);
				}

				FontBorderColor(g, objSelect.name, menuX + w / 2 + 13, menuTemY
						- hPlus + GameCanvas.hCommand + (menuW >> 2) + 3, 2, 2);

				// The avatar is placed just left of the name, using half the name's width measured
				// in the same font.
				int xx = (mFont.tahoma_7b_black
						.getWidth(objSelect.name) >> 1) + 1;
				objSelect.paintAvatarFocus(g, menuX + w / 2 - xx - 2, menuTemY
						- hPlus + GameCanvas.hCommand + (menuW >> 2) + 8);
			}
			// With isPaint false, only the frame, title and target row are drawn; items and
			// commands are skipped.
			if (!isPaint) {
				return;
			}

			// Horizontal strip: clipped 2 pixels inside the item area and shifted left by cmx,
			// with item i occupying x offset i * menuW.
			if (pos == -1) {
				g.setClip(menuX + 2, menuTemY + 2, w - 4, menuH - 4);
				g.saveCanvas();
				g.ClipRec(menuX + 2, menuTemY + 2, w - 4, menuH - 4);

				// paint camera
				g.translate(-cmx, 0);
				// paint menu item
				for (int i = 0; i < menuItems.size(); i++) {
					// item selected
					if (i == menuSelectedItem) {
						// set color
						g.setColor(color[3]);
						g.fillRoundRect(menuX + i * menuW + 3, menuTemY + 3,
								menuW - 8, menuH - 6, 6, 6, true);
					}
					String[] strs = ((iCommand) menuItems.elementAt(i)).subCaption;
					if (strs == null) {
						strs = new String[]{ ((iCommand) menuItems.elementAt(i)).caption};
					}
					// Caption lines are centred vertically at a 14-pixel pitch; for 3 lines in a
					// 60-pixel cell the first line starts 10 pixels below menuTemY.
					int yCmd = menuTemY + (menuH - strs.length * 14) / 2 + 1;
					for (int j = 0; j < strs.length; j++) {
						if (i == menuSelectedItem) {
							mFont.tahoma_7b_white.drawString(g, strs[j], menuX
									+ i * menuW + menuW / 2 - 1, yCmd + j * 14,
									2, true);
						} else {
							mFont.tahoma_7b_black.drawString(g, strs[j], menuX
									+ i * menuW + menuW / 2 - 1, yCmd + j * 14,
									2, true);
						}
					}

				}
				mGraphics.resetTransAndroid(g);
				g.restoreCanvas();
				g.endClip();

			} else {
				// add clip
				g.setClip(menuX + 3, menuY + 3, w - 6, menuH - 6);
				g.saveCanvas();
				g.ClipRec(menuX + 3, menuY + 3, w - 6, menuH - 6);

				// paint camera
				g.translate(0, -cmx);
				g.setColor(color[4]);
				// Layouts 2 and 4 get a 1-pixel divider between rows.
				if (pos == 2 || pos == 4) {
					for (int i = 0; i < menuItems.size() - 1; i++) {
						g.setColor(color[4]);
						g.fillRect(menuX + 8, menuY + 3 + menuW + i * menuW, w - 16, 1, true);
					}
				}
				// ve item
				int begin = cmx / menuW - 1;
				if (begin < 0) {
					begin = 0;
				}
				int end = begin + sizeMenu + 2;
				if (end > menuItems.size()) {
					end = menuItems.size();
					begin = end - sizeMenu - 2;
					if (begin < 0) {
						begin = 0;
					}
				}
				// item selected
				if (menuSelectedItem > -1) {
					paintSelect(g, menuX + 3, menuY + 3 + menuSelectedItem
							* menuW, w - 6, menuW + 1);
				}
				for (int i = begin; i < end; i++) {
					iCommand cmd = (iCommand) menuItems.elementAt(i);
					// Caption alignment follows pos: 2 centred, 0 and 3 left at 6, 1 right at w -
					// 6, 4 left at 10.
					if (pos == 2) {
						cmd.paintCaptionImageMenu(g, menuX + w / 2, menuY + 6 + menuW / 4 + menuW * i, 2);
					} else if (pos == 0 || pos == 3) {
						cmd.paintCaptionImageMenu(g, menuX + 6, menuY + 6 + menuW / 4 + menuW * i, 0);
					} else if (pos == 1) {
						cmd.paintCaptionImageMenu(g, menuX + w - 6, menuY + 6 + menuW / 4 + menuW * i, 1);
					} else if (pos == 4) {
						cmd.paintCaptionImageMenu(g, menuX + 10, menuY + 6 + menuW / 4 + menuW * i, 0);
					}
				}
				mGraphics.resetTransAndroid(g);
				g.restoreCanvas();
				g.endClip();

				GameCanvas.resetTrans(g);
				// During the help tutorial, a popup and a bouncing pointer are drawn left of the
				// row returned by itemMenuHelp.
				if (GameScreen.help.Step >= 0 && isHelp) {
					int i = GameScreen.help.itemMenuHelp();
					if (i >= 0) {
						MainHelp.paintPopup(g, menuX - 6 - 70, menuY + 16 + menuW * i - GameCanvas.hText, 70, GameCanvas.hText, -1, T.helpMenu);
						g.drawRegion(imgSelect, 0, 0, 12, 16, 4, menuX + 4 + (GameCanvas.gameTick >> 1) % 4, menuY + 14 + i * menuW, 10, true);
					}
				}
				// Menus opened with startAt_Sv skip the command bar.
				if (!isSv) {
					paintCmd(g);
				}

			}
		} else if (isNPCMenu == QUICK_MENU) {
			// Quick bar: the background width is hShow, growing while the bar opens, with end caps
			// drawn just outside both ends.
			int xdlg = menuX;
			int ydlg = menuY;

			if (isPosPoint) {
				g.drawRegion(PaintInfoGameScreen.imgOther[4], 0, 0, 20, 16, 0, xdlg - 20, ydlg + menuH - 16, 0, true);
				g.drawRegion(PaintInfoGameScreen.imgOther[4], 20, 0, 20, 16, 0,
						menuX + hShow, ydlg + menuH - 16, 0, true);
				if (hShow != menuH) {
					// Body tiles are menuH wide: the first drawn with transform 2, the last plain,
					// and the middle ones from source row 20. When hShow equals one tile, two
					// 20-pixel halves are drawn instead.
					for (int i = 0; i < hShow; i += menuH) {
						if (i == 0) {
							g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 2, xdlg + i, ydlg, 0, true);
						} else if (menuH + i >= hShow) {
							g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 0, xdlg + i, ydlg, 0, true);
						} else {
							g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 20, 40, 40, 0, xdlg + i, ydlg, 0, true);
						}

					}
				} else {
					g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 2, xdlg, ydlg, 0, true);
					g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 0, xdlg + 20, ydlg, 0, true);
				}
				// set clip
				g.setClip(menuX + 5, ydlg - 20, hShow - 10, menuH + 20);
				g.saveCanvas();
				g.ClipRec(menuX + 5, ydlg - 20, hShow - 10, menuH + 20);
			} else {
				// The centred variant measures everything from the midpoint, so the strip opens
				// outward in both directions.
				int xHalf = menuX + w / 2;
				g.drawRegion(PaintInfoGameScreen.imgOther[4], 0, 0, 20, 16, 0, xHalf- hShow / 2 - 20, ydlg + menuH - 16, 0, true);
				g.drawRegion(PaintInfoGameScreen.imgOther[4], 20, 0, 20, 16, 0, xHalf
						+ hShow / 2, ydlg + menuH - 16, 0, true);
				if (hShow != menuH) {
					for (int i = 0; i < hShow; i += menuH) {
						if (i == 0) {
							g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 2, xHalf - hShow / 2 + i, ydlg, 0, true);
						} else if (menuH + i >= hShow) {
							g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 0, xHalf - hShow / 2 + i, ydlg, 0, true);
						} else {
							g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 20, 40, 40, 0, xHalf - hShow / 2 + i, ydlg, 0, true);
						}

					}
				} else {
					g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 2, xHalf - 20, ydlg, 0, true);
					g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 0, xHalf, ydlg, 0, true);
				}


                g.saveCanvas();
                g.setClip(menuX + w / 2 - hShow / 2 + 5, ydlg - 20, hShow - 10, menuH + 20);
                g.ClipRec(menuX + w / 2 - hShow / 2 + 5, ydlg - 20, hShow - 10, menuH + 20);
			}

			// paint camera
			g.translate(-cmx, 0);
			for (int i = 0; i < menuItems.size(); i++) {
				iCommand cmd = (iCommand) menuItems.elementAt(i);
				cmd.paint(g, cmd.xCmd, cmd.yCmd);
			}
			GameCanvas.resetTrans(g);
			g.translate(-cmx, 0);
			for (int i = 0; i < menuItems.size(); i++) {
				iCommand cmd = (iCommand) menuItems.elementAt(i);
				cmd.paintClickCaption(g, cmd.xCmd, cmd.yCmd, 2);
			}
			mGraphics.resetTransAndroid(g);
			g.restoreCanvas();
			g.endClip();
		}
	}

	/**
	 * Runs a command by precedence: its action, else its Pointer's commandPointer with indexMenu
	 * and subIndex, else the current screen's commandMenu. A null command does nothing, not even
	 * the sound.
	 */
	public void perform(iCommand menu) {
		if (menu != null) {
			if (menu.action != null) {
				menu.action.perform();
			} else
				if (menu.Pointer != null) {
					menu.Pointer.commandPointer(menu.indexMenu, menu.subIndex);
				} else {
					GameCanvas.currentScreen.commandMenu(menu.indexMenu, menu.subIndex);
				}
			GameCanvas.isPointerSelect = false;
			mSound.playSound(42, mSound.volumeSound);
		}
	}

	/**
	 * Clears drag, fling and pending-perform state; the start methods call it last so gestures
	 * from the previous menu do not carry over.
	 */
	public void resetBegin() {
		for (int i = 0; i < pointerDownLastX.length; i++) {
			pointerDownLastX[i] = 0;
		}
		pointerDownTime = 0;
		pointerDownFirstX = 0;
		pointerIsDowning = false;
		isDownWhenRunning = false;
		waitToPerform = 0;
		cmRun = 0;
	}

	/**
	 * Builds the quick bar, opened by the timeShow animation. Clan and party entries appear only
	 * when they exist, and the top-up entry only when not hidden by mSystem.isHideNaptien. The
	 * width shrinks to whole 40-pixel icons: a 320-pixel screen gives w 280, maxShow 7, and with
	 * 11 items cmxLim becomes 160.
	 */
	public void setAt_Quick() {
		isPosPoint = PaintInfoGameScreen.isLevelPoint;
		timeShow = 1;

		isLoadData = false;
		isSv = false;
		waitToPerform = 0;
		right = null;
		isNPCMenu = QUICK_MENU;
		SelectFocus = 0;
		nameMenu = "";
		isHelp = false;
		disableClose = false;
		isGiaotiep = false;
		menuSelectedItem = 0;
		w = GameCanvas.w - 40;
		isShowMenu = true;
		menuW = 40;
		cmtoX = 0;
		cmx = 0;
		hShow = 0;
		menuH = 40;

		maxShow = (byte) (w / menuH) ;

		menuItems = new mVector("Menu2 menuItems");
		// The second number is the commandPointer index; the third, subIndex, selects the icon
		// from PaintInfoGameScreen.mfraIconQuick.
		iCommand cmdx = new iCommand(T.auto, 3, 2, this);
        iCommand cmd2x = new iCommand(T.dosat, 4,4, this);
		iCommand cmd3x = new iCommand(T.setPk, 5, 3, this);
		iCommand cmd4x = new iCommand(T.mevent, 6, 0, this);
		iCommand cmd5x = new iCommand(T.listFriend, 7, 1, this);
		cmdNgua = new iCommand(T.TuseNgua, 14,10, this);
		iCommand napTien;
		iCommand out = new iCommand(T.logout, 12, 8, this);
		if (Main_2.isPC) {
			cmdChangeScreen = new iCommand(T.changeScrennSmall, 8, 5, this);
			// The caption reflects the current display state from Main_2.level and
			// mGraphics.zoomLevel.
			if(Main_2.level == 1){
				cmdChangeScreen.caption = T.normalScreen;
			}else{
				cmdChangeScreen.caption = mGraphics.zoomLevel == 1 ?T.normalScreen :T.changeScrennSmall ;
			}
		} else {
			cmdTouch = new iCommand(T.touch + "/" + T.keypad, 8, 5, this);
		}

		napTien = new iCommand(T.naptien, 11,9, this);

		menuItems.addElement(cmdNgua);
		menuItems.addElement(cmd4x);
		menuItems.addElement(cmd5x);
		if(GameScreen.player.myClan != null){
			iCommand clan = new iCommand(T.clan, 9, 6, this);
			menuItems.addElement(clan);
		}
		if(Player.party!= null)
		{
			iCommand party = new iCommand(T.party, 10, 7, this);
			menuItems.addElement(party);
		}
		menuItems.addElement(cmdx);
		menuItems.addElement(cmd3x);
		if(!mSystem.isHideNaptien())
		menuItems.addElement(napTien);
		menuItems.addElement(cmd2x);
		if (Main_2.isPC) {
			menuItems.addElement(cmdChangeScreen);
		} else {
			menuItems.addElement(cmdTouch);
		}
		menuItems.addElement(out);
		if (maxShow > menuItems.size()) {
			maxShow = menuItems.size();
		}
		w = maxShow * menuH;
		cmxLim = 0;

		if (!isPosPoint) {menuX = GameCanvas.hw - w / 2 ;} else { menuX = 20;}
		menuY = GameCanvas.h  - menuH;
		menuTemY = menuY;
		if (GameCanvas.isTouch) {
			menuSelectedItem = -1;
		}
		isLoadData = true;
		// Each icon is centred in its 40-pixel cell at menuX + 20 + i * 40, vertically in the bar.
		for (int i = 0; i < menuItems.size(); i++) {
			iCommand cmd = (iCommand) menuItems.elementAt(i);
			cmd.setPos_ShowName(menuX + menuH / 2 + i * menuH, menuY + menuH / 2, PaintInfoGameScreen.mfraIconQuick[cmd.subIndex], cmd.caption,0 ,-32);
		}
		cmxLim = (menuItems.size()-maxShow) * menuH;
		// The selection starts at -1 on every device here, unlike the other start methods.
		menuSelectedItem = -1;
		resetBegin();
	}

	/**
	 * Sets menuX/menuY from pos, so w, menuH and menuW must already be set. Touch devices move the
	 * bottom placements down by hCommand, and pos -1 is left unchanged.
	 */
	public void setPos() {
		switch (pos) {
			case 0:// left-bottom
				menuX = 2;
				menuY = GameCanvas.h - GameCanvas.hCommand - menuH - 2;
				if (GameCanvas.isTouch) {
					menuY += GameCanvas.hCommand;
				}
				break;
			case 1:// right-bottom
				menuX = GameCanvas.w - w - 2;
				menuY = GameCanvas.h - GameCanvas.hCommand - menuH - 2;
				if (GameCanvas.isTouch) {
					menuY += GameCanvas.hCommand;
				}
				break;
			case 2:// center
			case 4:
				menuX = GameCanvas.hw - w / 2;
				menuY = GameCanvas.h / 2 - menuH / 2 - 2 + (menuW / 2) + 6;
				break;
			case 3:// left-top
				menuX = 2;
				menuY = 2;
				break;
		}
	}

	/**
	 * Lays out NPC buttons in two columns, item i in column i % 2 and row i / 2, with the rows
	 * stacked up from the bottom of the dialog. With exactly 3 items the third is centred on its
	 * own row. The first button starts marked selected.
	 */
	public void setPosNPC() {
		int temp = menuItems.size();

		if (temp == 1) {
			xBegin = menuX + w / 2;

			w2cmd = 0;
		} else if (temp == 2) {
			w2cmd = 20;

			xBegin = menuX + w / 2 - w2cmd / 2 - iCommand.wButtonCmd / 2;
		} else {
			w2cmd = 20;

			xBegin = menuX + w / 2 - w2cmd / 2 - iCommand.wButtonCmd / 2;
		}
		for (int i = 0; i < menuItems.size(); i++) {
			iCommand cmd = (iCommand) menuItems.elementAt(i);
			

			if (menuItems.size() == 3 && i == 2) {
				cmd.setPos(menuX + w / 2, menuY + menuH -
						iCommand.hButtonCmd - (menuItems.size() - 1) / 2
								* (iCommand.hButtonCmd + 5) + 7 + i
								/ 2
								* (iCommand.hButtonCmd + 5),
						null, cmd.caption);
			} else {

				cmd.setPos(xBegin + (i % 2) * (iCommand.wButtonCmd + w2cmd),
						menuY + menuH - iCommand.hButtonCmd
								- (menuItems.size() - 1) / 2
								* (iCommand.hButtonCmd + 5) + 7 + i / 2
								* (iCommand.hButtonCmd + 5), null,
						cmd.caption);

			}
			if (i == 0) {
				cmd.isSelect = true;
			}
		}

	}
	/**
	 * Builds a server-driven menu: only the captions are copied, into new commands with index 2,
	 * so choosing one reports its row through commandPointer case 2.
	 */
	public void setinfoDynamic(mVector vec, int pos, int IdMenu, int Idnpc,
	                           String ten_menu) {
		isLoadData = false;
		isSv = false;
		waitToPerform = 0;
		right = null;
		runText = null;
		isGiaotiep = false;
		vecFocus = null;

		// A null list leaves the menu cleared and isLoadData false, so nothing is shown.
		if (vec == null) {
			return;
		}
		this.nameMenu = ten_menu;
		isHelp = false;
		isNPCMenu = NORMAL;
		menuSelectedItem = 0;
		this.IdMenu = IdMenu;
		this.IdNpc = Idnpc;
		this.pos = pos;
		disableClose = false;
		this.isShowMenu = true;
		menuItems = new mVector("Menu2 menuItem2");
		menuW = GameCanvas.hCommand;
		if(GameCanvas.isTouch){
			menuW = 32;
		}
		// Rows fill three quarters of the screen height, minus one. For h 320 and menuW 32 that is
		// 240 / 32 - 1 = 6, or 7 on touch; more items give menuH 7 * 32 + 8 = 232 and cmxLim (n -
		// 7) * 32.
		sizeMenu = GameCanvas.h / 4 * 3 / menuW  - 1;

		if(GameCanvas.isTouch){
			sizeMenu += 1;
		}
		w = GameCanvas.w / 3;


		hPlus = menuW;
		// Width is the largest of 120, the title width + 30 and each caption width + 20, capped at
		// the screen width.
		int wmax = 120;
		if(wmax < mFont.tahoma_7b_white.getWidth(ten_menu) + 30){
			wmax = mFont.tahoma_7b_white.getWidth(ten_menu) + 30;
		}
		for (int i = 0; i < vec.size(); i++) {
			iCommand cmd = (iCommand) vec.elementAt(i);
			iCommand iCmd = new iCommand(cmd.caption, 2, this);
			int wCmd = mFont.tahoma_7b_white.getWidth(cmd.caption) + 20;
			if(wCmd > wmax){
				wmax = wCmd;
			}
			this.menuItems.addElement(iCmd);
		}
		iCommand cmdclose = null;
		if(GameCanvas.isTouch){
			cmdclose = new iCommand(T.close, 1, this);
		}else {
			cmdclose = new iCommand(T.back, 1, this);
		}

		w = wmax;
		if(w > GameCanvas.w){
			w = GameCanvas.w;
		}

		if (menuItems.size() > sizeMenu) {
			menuH = sizeMenu * menuW+ 8;
			cmxLim = (menuItems.size() - sizeMenu) * menuW;
		} else {
			menuH = menuItems.size() * menuW + 8;
			cmxLim = 0;
		}
		cmtoX = 0;
		cmx = 0;
		setPos();
		menuTemY = menuY;
		if(GameCanvas.isTouch){
			// On touch the close button sits at the top-right of the header; it is assigned to
			// right on every device.
			cmdclose.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2,  PaintInfoGameScreen.fraCloseMenu, "");
		}
		right = cmdclose;
		if (GameCanvas.isTouch) {
			menuSelectedItem = -1;
		}
		isLoadData = true;
		resetBegin();


	}

	/**
	 * Opens a list from the caller's vector, which becomes menuItems itself. For pos -1 the close
	 * command is appended to that same vector.
	 */
	public void startAt(mVector startAtVec, int pos, String ten_menu, boolean isGiaotiep, mVector vecFocus) {


		isLoadData = false;
		isSv = false;
		waitToPerform = 0;
		runText = null;
		right = null;
		isNPCMenu = NORMAL;
		Menu2.isGiaotiep = isGiaotiep;
		this.vecFocus = vecFocus;
		SelectFocus = 0;

		// Targeting mode without targets returns before anything is shown, leaving isLoadData
		// false.
		if (Menu2.isGiaotiep && (this.vecFocus == null || this.vecFocus.size() == 0)) {
			return;
		}
		this.nameMenu = ten_menu;
		isHelp = false;
		disableClose = false;
		menuSelectedItem = 0;
		this.pos = pos;

		if (startAtVec == null || startAtVec.size() == 0) {
			return;
		}

		menuItems = startAtVec;

		this.isShowMenu = true;

		if (pos == -1) {
			this.menuItems.addElement(new iCommand(T.close, 1, this));
			hPlus = 0;
			menuW = 60;
			menuH = 60;
			// Captions wider than 52 pixels are split into lines for the 60-pixel cells.
			for (int i = 0; i < startAtVec.size(); i++) {
				iCommand iCmd = (iCommand) startAtVec.elementAt(i);
				if (mFont.tahoma_7_yellow.getWidth(iCmd.caption) > menuW - 8) {
					iCmd.subCaption = mFont.tahoma_7b_yellow.splitFontArray(iCmd.caption, menuW - 8);
				}
			}
			// The strip is n * 60 - 1 pixels wide, capped to the screen and centred. For 8 cells
			// on a 320 screen, w becomes 318 and cmxLim 480 - 320 = 160.
			w = menuItems.size() * menuW - 1;
			if (w > GameCanvas.w - 2) {
				w = GameCanvas.w - 2;
			}
			menuX = GameCanvas.hw - w / 2;
			if (menuX < 1) {
				menuX = 1;
			}
			menuY = GameCanvas.h - menuH - (GameCanvas.hCommand + 1);
			if (GameCanvas.isTouch) {
				menuY -= 3;
			}
			menuY += 27;
			menuTemY = menuY;
			cmxLim = this.menuItems.size() * menuW - GameCanvas.w;
			if (cmxLim < 0) {
				cmxLim = 0;
			}
			cmtoX = 0;
			cmx = 0;
			xc = 50;

		} else {
			if (Menu2.isGiaotiep) {
				objSelect = (MainObject) this.vecFocus.elementAt(0);
			}
			menuW = GameCanvas.hCommand;
			if(GameCanvas.isTouch){
				menuW = 32;
			}
			// Targeting mode reserves one more row for the target header, which also grows hPlus
			// by menuW and widens the caption margin to 50.
			sizeMenu = GameCanvas.h / 4 * 3 / menuW - (isGiaotiep ? 2 : 1);

			if(GameCanvas.isTouch){
				sizeMenu += 1;
			}
			w = GameCanvas.w / 3;

			if (w < mFont.tahoma_7b_white.getWidth(ten_menu) + 30) {
				w = mFont.tahoma_7b_white.getWidth(ten_menu) + 30;
			}

			hPlus = GameCanvas.hCommand;

			if (isGiaotiep) {
				hPlus += menuW;
			}
			int _tp = 0;
			if (isGiaotiep) {
				_tp = 50;
			} else {
				_tp = 30;
			}
			int wmax = 120;
			for (int i = 0; i <  startAtVec.size(); i++) {
				iCommand iCmd = (iCommand)startAtVec.elementAt(i);
				int n = mFont.tahoma_7b_white.getWidth(iCmd.caption) + _tp;
				if (n > wmax) {
					wmax = n;
				}
			}
			if (w < wmax) {
				w = wmax;
			}
			if (w > GameCanvas.w) {
				w = GameCanvas.w;
			}

			cmtoX = 0;
			cmx = 0;

			iCommand cmdclose = null;

			if(GameCanvas.isTouch){
				cmdclose = new iCommand(T.close, 1, this);
			}else {
				cmdclose = new iCommand(T.back, 1, this);
			}

			if (menuItems.size() > sizeMenu) {
				menuH = sizeMenu * menuW + 8;
				cmxLim = (menuItems.size() - sizeMenu) * menuW;
			} else {
				menuH = menuItems.size() * menuW + 8;
				cmxLim = 0;
			}
			setPos();
			menuTemY = menuY;
			if(GameCanvas.isTouch){
				cmdclose.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2,  PaintInfoGameScreen.fraCloseMenu, "");
			}
			right = cmdclose;
		}

		if (GameCanvas.isTouch) {
			menuSelectedItem = -1;
		}
		isLoadData = true;
		resetBegin();

	}

	/**
	 * Performs the same steps as startAt, with the target list passed as vecGiaotiep.
	 */
	public void startAt_Map_World(mVector startAtVec, int pos, String ten_menu, boolean isGiaotiep, mVector vecGiaotiep) {
		isLoadData = false;
		isSv = false;
		waitToPerform = 0;
		runText = null;
		right = null;
		isNPCMenu = NORMAL;
		Menu2.isGiaotiep = isGiaotiep;
		vecFocus = vecGiaotiep;
		SelectFocus = 0;

		if (Menu2.isGiaotiep && (vecFocus == null || vecFocus.size() == 0)) {
			return;
		}
		this.nameMenu = ten_menu;
		isHelp = false;
		disableClose = false;
		menuSelectedItem = 0;
		this.pos = pos;

		if (startAtVec == null || startAtVec.size() == 0) {
			return;
		}

		menuItems = startAtVec;

		this.isShowMenu = true;

		if (pos == -1) {
			this.menuItems.addElement(new iCommand(T.close, 1, this));
			hPlus = 0;
			menuW = 60;
			menuH = 60;
			for (int i = 0; i < startAtVec.size(); i++) {
				iCommand iCmd = (iCommand) startAtVec.elementAt(i);
				if (mFont.tahoma_7_yellow.getWidth(iCmd.caption) > menuW - 8) {
					iCmd.subCaption = mFont.tahoma_7b_yellow.splitFontArray(iCmd.caption, menuW - 8);
				}
			}
			w = menuItems.size() * menuW - 1;
			if (w > GameCanvas.w - 2) {
				w = GameCanvas.w - 2;
			}
			menuX = GameCanvas.hw - w / 2;
			if (menuX < 1) {
				menuX = 1;
			}
			menuY = GameCanvas.h  - menuH - (GameCanvas.hCommand + 1);
			if (GameCanvas.isTouch) {
				menuY -= 3;
			}
			menuY += 27;
			menuTemY = menuY;
			cmxLim = this.menuItems.size() * menuW - GameCanvas.w;
			if (cmxLim < 0) {
				cmxLim = 0;
			}
			cmtoX = 0;
			cmx = 0;
			xc = 50;

		} else {
			if (Menu2.isGiaotiep) {
				objSelect = (MainObject) vecFocus.elementAt(0);
			}
			menuW = GameCanvas.hCommand;
			if(GameCanvas.isTouch){
				menuW = 32;
			}
			sizeMenu = GameCanvas.h / 4 * 3 / menuW - (isGiaotiep ? 2 : 1);

			if(GameCanvas.isTouch){
				sizeMenu += 1;
			}
			w = GameCanvas.w / 3;

			if (w < mFont.tahoma_7b_white.getWidth(ten_menu) + 30) {
				w = mFont.tahoma_7b_white.getWidth(ten_menu) + 30;
			}

			hPlus = GameCanvas.hCommand;

			if (isGiaotiep) {
				hPlus += menuW;
			}
			int _tp = 0;
			if (isGiaotiep) {
				_tp = 50;
			} else {
				_tp = 30;
			}
			int wmax = 120;
			for (int i = 0; i <  startAtVec.size(); i++) {
				iCommand iCmd = (iCommand)startAtVec.elementAt(i);
				int n = mFont.tahoma_7b_white.getWidth(iCmd.caption) + _tp;
				if (n > wmax) {
					wmax = n;
				}
			}
			if (w < wmax) {
				w = wmax;
			}
			if (w > GameCanvas.w) {
				w = GameCanvas.w;
			}

			cmtoX = 0;
			cmx = 0;

			iCommand cmdclose = null;

			if(GameCanvas.isTouch){
				cmdclose = new iCommand(T.close, 1, this);
			}else {
				cmdclose = new iCommand(T.back, 1, this);
			}

			if (menuItems.size() > sizeMenu) {
				menuH = sizeMenu * menuW + 8;
				cmxLim = (menuItems.size() - sizeMenu) * menuW;
			} else {
				menuH = menuItems.size() * menuW + 8;
				cmxLim = 0;
			}
			setPos();
			menuTemY = menuY;
			if(GameCanvas.isTouch){
				cmdclose.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2,  PaintInfoGameScreen.fraCloseMenu, "");
			}
			right = cmdclose;
		}

		if (GameCanvas.isTouch) {
			menuSelectedItem = -1;
		}
		isLoadData = true;
		resetBegin();

	}

	/**
	 * Opens an NPC dialog. Unless hasExit is true, a close button is appended, and single-line
	 * text then counts as two lines. Height is (lines + 2) * hText plus one button row per two
	 * items. For 2 lines and 3 items, with hText 15 and hButtonCmd 24, that is 60 + 2 * 29 + 5 =
	 * 123.
	 */
	public void startAt_NPC(mVector items, String nameNpc, int _ID, byte type_O, boolean hasExit, int archorRunText) {
		isLoadData = false;
		isSv = false;
		waitToPerform = 0;
		right = null;
		isNPCMenu = NPC_MENU;
		SelectFocus = 0;
		this.nameMenu = nameNpc;
		isHelp = false;
		disableClose = false;
		isGiaotiep = false;
		IdNpc = _ID;
		IdNPCLast = IdNpc;
		typeO = type_O;
		this.archorRunText = archorRunText;
		menuSelectedItem = 0;
		if (items == null || items.size() == 0) {
			menuItems = new mVector("Menu2 menuItem3");

		} else {
			menuItems = items;
		}
		this.isShowMenu = true;
		menuW = GameCanvas.hCommand;
		if(GameCanvas.isTouch){
			menuW = 32;
		}
		sizeMenu = 0;
		// The dialog is the screen width minus 10, at most 300, centred, with its bottom 10 pixels
		// above the screen edge.
		w = GameCanvas.w - 10;
		if (w > 300) {
			w = 300;
		}
		int wtemp = GameCanvas.hw - w / 2;
		mStrTalk = mFont.tahoma_7_black.splitFontArray(nameNpc, w - 20);

		hPlus = GameCanvas.hCommand;

		cmtoX = 0;
		cmx = 0;
		int temp = mStrTalk.length;

		if (!hasExit) {
			this.menuItems.addElement(new iCommand(T.close, 1, this));

		} else {


			if (mStrTalk.length == 1) {
				temp = 2;
			}
		}

		int height = temp + 2;
		menuH = height * GameCanvas.hText + ((menuItems.size() - 1) / 2 + 1)
				* (iCommand.hButtonCmd + 5) + 5;
		cmxLim = 0;

		menuX = wtemp;
		menuY = GameCanvas.h - menuH - 10;
		menuTemY = menuY;
		runText = new RunWord();
		runText.startDialogChain(nameNpc, 0, menuX + 10, menuY + 10
				+ GameCanvas.hText, w - 20, mFont.tahoma_7_white);
		setPosNPC();
		if (GameCanvas.isTouch) {
			menuSelectedItem = -1;
		}
		isLoadData = true;
		resetBegin();


	}

	/**
	 * Same set-up as startAt but with isSv true, so paintMenu omits the command bar and a tap
	 * outside the menu does not close it.
	 */
	public void startAt_Sv(mVector startAtVec, int pos, String ten_menu, boolean isGiaotiep, mVector vecFocus) {
		isSv = true;
		isLoadData = false;
		waitToPerform = 0;
		runText = null;
		right = null;
		isNPCMenu = NORMAL;
		Menu2.isGiaotiep = isGiaotiep;
		this.vecFocus = vecFocus;
		SelectFocus = 0;

		if (Menu2.isGiaotiep && (this.vecFocus == null || this.vecFocus.size() == 0)) {
			return;
		}
		this.nameMenu = ten_menu;
		isHelp = false;
		disableClose = false;
		menuSelectedItem = 0;
		this.pos = pos;

		if (startAtVec == null || startAtVec.size() == 0) {
			return;
		}

		menuItems = startAtVec;

		this.isShowMenu = true;

		if (pos == -1) {
			this.menuItems.addElement(new iCommand(T.close, 1, this));
			hPlus = 0;
			menuW = 60;
			menuH = 60;
			for (int i = 0; i < startAtVec.size(); i++) {
				iCommand iCmd = (iCommand) startAtVec.elementAt(i);
				if (mFont.tahoma_7_yellow.getWidth(iCmd.caption) > menuW - 8) {
					iCmd.subCaption = mFont.tahoma_7b_yellow.splitFontArray(iCmd.caption, menuW - 8);
				}
			}
			w = menuItems.size() * menuW - 1;
			if (w > GameCanvas.w - 2) {
				w = GameCanvas.w - 2;
			}
			menuX = GameCanvas.hw - w / 2;
			if (menuX < 1) {
				menuX = 1;
			}
			menuY = GameCanvas.h- menuH - (GameCanvas.hCommand + 1);
			if (GameCanvas.isTouch) {
				menuY -= 3;
			}
			menuY += 27;
			menuTemY = menuY;
			cmxLim = this.menuItems.size() * menuW - GameCanvas.w;
			if (cmxLim < 0) {
				cmxLim = 0;
			}
			cmtoX = 0;
			cmx = 0;
			xc = 50;

		} else {
			if (Menu2.isGiaotiep) {
				objSelect = (MainObject) this.vecFocus.elementAt(0);
			}
			menuW = GameCanvas.hCommand;
			if(GameCanvas.isTouch){
				menuW = 32;
			}
			sizeMenu = GameCanvas.h / 4 * 3 / menuW - (isGiaotiep ? 2 : 1);

			if(GameCanvas.isTouch){
				sizeMenu += 1;
			}
			w = GameCanvas.w / 3;

			if (w < mFont.tahoma_7b_white.getWidth(ten_menu) + 30) {
				w = mFont.tahoma_7b_white.getWidth(ten_menu) + 30;
			}

			hPlus = GameCanvas.hCommand;

			if (isGiaotiep) {
				hPlus += menuW;
			}
			int _tp = 0;
			if (isGiaotiep) {
				_tp = 50;
			} else {
				_tp = 30;
			}
			int wmax = 120;
			for (int i = 0; i <  startAtVec.size(); i++) {
				iCommand iCmd = (iCommand)startAtVec.elementAt(i);
				int n = mFont.tahoma_7b_white.getWidth(iCmd.caption) + _tp;
				if (n > wmax) {
					wmax = n;
				}
			}
			if (w < wmax) {
				w = wmax;
			}
			if (w > GameCanvas.w) {
				w = GameCanvas.w;
			}

			cmtoX = 0;
			cmx = 0;

			iCommand cmdclose = null;

			if(GameCanvas.isTouch){
				cmdclose = new iCommand(T.close, 1, this);
			}else {
				cmdclose = new iCommand(T.back, 1, this);
			}

			if (menuItems.size() > sizeMenu) {
				menuH = sizeMenu * menuW + 8;
				cmxLim = (menuItems.size() - sizeMenu) * menuW;
			} else {
				menuH = menuItems.size() * menuW + 8;
				cmxLim = 0;
			}
			setPos();
			menuTemY = menuY;
			if(GameCanvas.isTouch){
				cmdclose.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2,  PaintInfoGameScreen.fraCloseMenu, "");
			}
			right = cmdclose;
		}

		if (GameCanvas.isTouch) {
			menuSelectedItem = -1;
		}
		isLoadData = true;
		resetBegin();
	}

	/**
	 * Per-frame update. The quick bar animation runs before the isLoadData check: hShow moves by
	 * menuH per frame, so with w 280 and menuH 40 opening takes 7 frames. Shrinking to 0 closes
	 * the menu.
	 */
	public void updateMenu() {
		if (this.timeShow > 0) {
			this.timeShow ++;
				if (this.hShow < w  ) {
					this.hShow += menuH;
					if (this.hShow >= w) {
					this.hShow = w;
					this.timeShow = 0;
				}
			}
		} else if (this.timeShow < 0) {
			this.timeShow --;
				if (this.hShow > 0) {
					this.hShow -= menuH;
					if (this.hShow <= 0) {
					this.hShow = 0;
					this.timeShow = 0 ;
					doCloseMenu();
				}
			}
		}
		if (!isLoadData) {
			return;
		}
		moveCamera();

		if (isNPCMenu == NPC_MENU) {
			if (runText != null) {
				runText.updateDlg();
			}
			for (int i = 0; i < menuItems.size(); i++) {
				((iCommand)menuItems.elementAt(i)).updatePointer();
			}
		} else if (isNPCMenu == QUICK_MENU) {
			// Quick bar icons track the pointer only when it is not moving and the open animation
			// has finished, offset by the scroll cmx.
			if (!GameCanvas.isPointerMove && this.timeShow == 0) {
				for (int i = 0; i < menuItems.size(); i++) {
					((iCommand)menuItems.elementAt(i)).updatePointerShow(cmx, 0);
				}
			}
		}

		if (menuTemY > menuY) {
			int dy = (menuTemY - menuY) >> 1;
			if (dy < 1) {
				dy = 1;
			}
			menuTemY -= dy;
		}
		// Decays 50, 25, 12, 6, 3, 1, 0.
		if (xc != 0) {
			xc = xc >> 1;
			if (xc < 0) {
				xc = 0;
			}
		}

		// Performs the tapped item one frame after the gesture. The menu is hidden first, and key
		// and pointer state is cleared afterwards.
		if (waitToPerform > 0) {
			waitToPerform--;
			if (waitToPerform == 0) {
				isShowMenu = false;
				if (menuSelectedItem >= 0) {
					perform((iCommand) menuItems.elementAt(menuSelectedItem));
					GameCanvas.clearKeyHold();
					GameCanvas.clearKeyPressed();

					GameCanvas.isPointerEnd = true;
					GameCanvas.isPointerSelect = false;
				}
			}
		}
		super.updatePointer();
	}

	/**
	 * Key navigation. Targeting and normal lists wrap around on pressed keys, while the NPC dialog
	 * steps on held keys and passes the index through resetSelect. In the NPC dialog, key 5 calls
	 * the button's own perform rather than Menu2.perform.
	 */
	public void updateMenuKey() {
		if (!isPaint) {
			return;
		}
		if (!isShowMenu) {
			return;
		}
		boolean isUpdate = false;
		if (isGiaotiep) {
			if (GameCanvas.keyMyPressed[2]) {
				menuSelectedItem--;
				if (menuSelectedItem < 0) {
					menuSelectedItem = menuItems.size() - 1;
				}
				GameCanvas.clearKeyPressed(2);
				isUpdate = true;

			} else
				if (GameCanvas.keyMyPressed[8]) {
					menuSelectedItem++;
					if (menuSelectedItem > menuItems.size() - 1) {
						menuSelectedItem = 0;
					}
					GameCanvas.clearKeyPressed(8);
					isUpdate = true;
				}

			// Key slots 4 and 6 cycle the target, just like the arrow hit boxes.
			int pa = SelectFocus;
			if (GameCanvas.keyMyPressed[4]) {
				SelectFocus--;
				GameCanvas.clearKeyPressed(4);
			}

			if (GameCanvas.keyMyPressed[6]) {
				SelectFocus++;
				GameCanvas.clearKeyPressed(6);
			}
			SelectFocus = resetSelect(SelectFocus, vecFocus.size() - 1, true);
			int yu = SelectFocus;
			if (yu != pa) {
				objSelect = (MainObject) vecFocus.elementAt(yu);
			}
		} else if (isNPCMenu == NPC_MENU) {
			int menuSelected = menuSelectedItem;
			if ((GameCanvas.keyMyHold[4]
					|| GameCanvas.keyMyHold[2])) {
				menuSelectedItem--;
				GameCanvas.clearKeyHold(4);
				GameCanvas.clearKeyHold(2);
			} else if ((GameCanvas.keyMyHold[6]
					|| GameCanvas.keyMyHold[8])) {
				menuSelectedItem++;

				GameCanvas.clearKeyHold(6);
				GameCanvas.clearKeyHold(8);
			}
			menuSelectedItem = resetSelect(menuSelectedItem, menuItems.size() - 1, false);
			if (menuSelected != menuSelectedItem) {
				// Keeps exactly one button flagged isSelect, matching the new index.
				for (int i = 0; i < menuItems.size(); i++) {
					iCommand cmd = (iCommand) menuItems.elementAt(i);
					if(i == menuSelectedItem){
						cmd.isSelect = true;
					}else {
						cmd.isSelect = false;
					}
				}

			}
			if (GameCanvas.keyMyHold[5]) {
				GameCanvas.clearKeyHold(5);
				if (menuSelectedItem < menuItems.size()) {
					if(menuSelectedItem >= 0)
					{
						((iCommand) menuItems.elementAt(menuSelectedItem)).perform();
					}
				}
			}

		} else if (isNPCMenu == NORMAL) {
			if (GameCanvas.keyMyPressed[2] || GameCanvas.keyMyPressed[4]) {
				menuSelectedItem--;
				if (menuSelectedItem < 0) {
					menuSelectedItem = menuItems.size() - 1;
				}
				GameCanvas.clearKeyPressed(2);
				GameCanvas.clearKeyPressed(4);
				isUpdate = true;

			} else
				if (GameCanvas.keyMyPressed[8] || GameCanvas.keyMyPressed[6]) {
					menuSelectedItem++;
					if (menuSelectedItem > menuItems.size() - 1) {
						menuSelectedItem = 0;
					}
					GameCanvas.clearKeyPressed(6);
					GameCanvas.clearKeyPressed(8);
					isUpdate = true;
				}

		}
		// Scrolls so the selection stays in view. Horizontally, for selection 5 with 60-pixel
		// cells on a 320 screen, the target is 360 - 160 = 200, then clamped. Jumping to the first
		// or last item sets cmx at once, so a wraparound does not animate across the whole list.
		if (isUpdate) {
			if (pos == -1) {
				cmtoX = menuSelectedItem * menuW + menuW - GameCanvas.w / 2;
			} else {
				cmtoX = (menuSelectedItem + 1) * menuW - menuH / 2;
			}
			if (cmtoX > cmxLim) {
				cmtoX = cmxLim;
			}
			if (cmtoX < 0) {
				cmtoX = 0;
			}
			if (menuSelectedItem == menuItems.size() - 1 || menuSelectedItem == 0) {
				cmx = cmtoX;
			}
		}

		if (isNPCMenu == 0) {
			if (pos == -1) {
				updatePos_LEFT_RIGHT();
			} else {
				update_Pos_UP_DOWN();
			}
			// A tap outside the menu, the header and a 5-pixel margin closes a normal menu unless
			// it was opened by startAt_Sv.
			if (GameCanvas.isPointerSelect
					&& !GameCanvas.isPoint(menuX - 5, menuTemY - 5 - hPlus, w + 10, menuH + 10 + hPlus)
							&& !isSv) {
				doCloseMenu();
			}

		} else if (isNPCMenu == QUICK_MENU) {
			// In the quick bar, a tap outside starts the closing animation instead of closing at
			// once.
			updatePos_LEFT_RIGHT();
			if (GameCanvas.isPointerSelect
					&& !GameCanvas.isPoint(menuX - 5, menuY - 5, w + 10, menuH + 10)) {
				timeShow = -1;
			}

		}
		super.updatekey();
	}

	/**
	 * Horizontal counterpart of update_Pos_UP_DOWN, using px and menuX. Hit index example: cmtoX
	 * 160, px 100, menuX 20 and menuW 40 give 240 / 40 = item 6.
	 */
	public void updatePos_LEFT_RIGHT() {
		if (GameCanvas.isPointerDown) {
			if (!pointerIsDowning && GameCanvas.isPointer(menuX, menuY, w, menuH)) {

				for (int i = 0; i < pointerDownLastX.length; i++) {
					pointerDownLastX[i] = GameCanvas.px;
				}
				pointerDownFirstX = GameCanvas.px;
				pointerIsDowning = true;
				isDownWhenRunning = (cmRun != 0);
				cmRun = 0;

			} else
				if (pointerIsDowning) {
					pointerDownTime++;

					if (pointerDownTime > 5 && pointerDownFirstX == GameCanvas.px && !isDownWhenRunning) {
						pointerDownFirstX = -1000;
						menuSelectedItem = (cmtoX + GameCanvas.px - menuX) / menuW;
					}

					int dx = GameCanvas.px - pointerDownLastX[0];
					if (dx != 0 && menuSelectedItem != -1) {
						menuSelectedItem = -1;
					}

					for (int i = pointerDownLastX.length - 1; i > 0; i--) {
						pointerDownLastX[i] = pointerDownLastX[i - 1];
					}
					pointerDownLastX[0] = GameCanvas.px;

					cmtoX -= dx;
					if (cmtoX < 0) {
						cmtoX = 0;
					}
					if (cmtoX > cmxLim) {
						cmtoX = cmxLim;
					}
					if (cmx < 0 || cmx > cmxLim) {
						dx /= 2;
					}

					cmx -= dx;
				}
		}

		if (GameCanvas.isPointerClick && pointerIsDowning) {
			int dx = GameCanvas.px - pointerDownLastX[0];
			GameCanvas.isPointerClick = false;

			// Unlike the vertical version, a tap here does not require isPointerSelect.
			if (CRes.abs(dx) < 20
					&& CRes.abs(GameCanvas.px - pointerDownFirstX) < 20
					&& !isDownWhenRunning) {
				cmRun = 0;
				cmtoX = cmx;

				pointerDownFirstX = -1000;
				menuSelectedItem = (cmtoX + GameCanvas.px - menuX) / menuW;
				pointerDownTime = 0;
				waitToPerform = 1;
			} else if (menuSelectedItem != -1 && pointerDownTime > 5) {
				pointerDownTime = 0;
				waitToPerform = 1;
			} else if (menuSelectedItem == -1 && !isDownWhenRunning) {

				if (cmx < 0) {
					cmtoX = 0;
				} else if (cmx > cmxLim) {
					cmtoX = cmxLim;
				} else {
					dx = GameCanvas.px - pointerDownLastX[0]
							+ (pointerDownLastX[0] - pointerDownLastX[1])
							+ (pointerDownLastX[1] - pointerDownLastX[2]);

					cmRun = (dx > 10 ? -10 : (dx < -10 ? 10 : 0)) * 100;

				}
			}

			pointerIsDowning = false;
			pointerDownTime = 0;
			GameCanvas.isPointerClick = false;
		}
		if (GameCanvas.isPointerRelease && pointerIsDowning) {
			pointerIsDowning = false;
		}

	}

}
