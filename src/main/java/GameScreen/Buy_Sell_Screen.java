/*
 * Runs a two-sided trade dialog drawn over the previous screen. The right half shows the player's
 * inventory in a scrollable three-column grid, and the left half shows two 3×3 offer grids: the
 * player's own offer on top (mItemOther[0]) and the other side's offer below (mItemOther[1]).
 * setinfoBuySell must run before the screen is shown, because it allocates the offer arrays,
 * dialogs, commands, tab and layout that every other method reads. Key and pointer input move a
 * cursor over either grid, and picking an inventory cell toggles that item in the own offer
 * through setmIdBuy, which also notifies the server through GlobalService.Buy_Sell. Server-side
 * changes come in through the static setmItemOther, and typeLock decides which grids still react
 * to input and which get red outlines.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;

import BraviVik.InputDialog;
import BraviVik.ListNew;
import BraviVik.MainTabNew;
import BraviVik.PopupChat;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.FrameImage;
import Model.T;
import Model.mCamera;

import netcommand.global.GlobalService;

public class Buy_Sell_Screen extends MainScreen
{
	/**
	 * Action codes passed as the first argument of GlobalService.Buy_Sell; the screen also sends
	 * the raw codes 6 (cancel tab), 7 (money amount) and 9 (chat text).
	 */
	public final static byte TYPE_BUY_MOI = 0;
	public final static byte TYPE_BUY_CHAPNHAN = 1;
	public final static byte TYPE_BUY_GOIITEM = 2;
	public final static byte TYPE_BUY_LAYITEM = 3;
	public final static byte TYPE_BUY_KHOA = 4;
	public final static byte TYPE_BUY_GIAODICH = 5;

	/**
	 * Static, so setmItemOther can fill it without an instance; each row gets 9 slots in
	 * setinfoBuySell and is null before that.
	 */
	public static MainItem[][] mItemOther;// [0]: own offer, [1]: other player's offer
	/**
	 * Parallel to mItemOther[0]: for each own-offer slot, the inventory cell index of the item
	 * placed there, or -1; paintBuySell outlines those inventory cells in red.
	 */
	public static int[] mRedSell;

	public String nameBuy = "";
	/**
	 * 0 draws "- Ok -" beside the player's own name, 1 draws it beside the other name; -1 draws
	 * neither.
	 */
	public int typeActionBuySell = -1;
	public int[] moneyBuySell = new int[2];// [0]: own money, [1]: other player's money
	/**
	 * Selected inventory cell; -1 means none, and key clamping in updatekey can leave it equal to
	 * the inventory size.
	 */
	int idSelect;
	
	public byte typeLock = -1;// -1: new trade, 0: other side locked,
	// 1: own side locked, 2: both locked
	boolean isINVEN_BUY = false;
	/**
	 * Selected cell 0..8 in the other side's offer grid, used while isINVEN_BUY is true; -1 means
	 * none.
	 */
	int idSelectBuy;
	int hItem = 0;
	public iCommand cmdChuyentien;
	public iCommand cmdLock;
	public iCommand cmdchat;
	public iCommand cmdGiaodich;

	/**
	 * Vertical scroll of the inventory grid; yCam shifts both painting and pointer hit tests.
	 */
	mCamera cameraDia = new mCamera();
	/**
	 * Touch drag helper; its cmx is copied into cameraDia.yCam in updatePointer.
	 */
	ListNew list;
	MainTabNew maintab;
	int hDia, wDia, xDia, yDia, numw, numh;
	/**
	 * Index 0 is the player's own chat popup, index 1 the other side's; strchat holds messages
	 * waiting to become popups on the next update.
	 */
	public PopupChat[] mchat = new PopupChat[2];
	public String[] strchat = new String[2];
	/**
	 * Set when the full dialog would not fit vertically; the title row is then left out and the
	 * dialog is shorter.
	 */
	boolean isSmall = false;
	boolean isTran = false;
	int yCamBegin = 0;
	/**
	 * Ignores null or empty text. The popup for index 0 sits about one cell below the top of the
	 * own grid, and index 1 sits at cell row 7, below the other side's grid.
	 */
	public void ChatBuySell(byte i, String strchat) {
		if (strchat != null && strchat.length() != 0) {
			if (mchat[i] == null) {
				mchat[i] = new PopupChat();
			}
			mchat[i].setChat(strchat, true);
			int yy = yDia;
			if (!isSmall) {
				yy += GameCanvas.hCommand;
			}
			int xx = xDia + MainTabNew.wOneItem;
			if (i == 0) {
				mchat[i].indexpaint = 1;
				mchat[i].updatePos(xx + MainTabNew.wOneItem, yy
						+ MainTabNew.wOneItem + mchat[i].h);
			} else {
				mchat[i].updatePos(xx + MainTabNew.wOneItem, yy
						+ 7 * MainTabNew.wOneItem);
			}
		}

	}
	/**
	 * Inventory size at setup, raised to at least 18 (six visible rows of three) so the grid lines
	 * fill the visible area.
	 */
	int maxSize;

	/**
	 * Uses the current screen as the one to return to and paint underneath.
	 */
	@Override
	public void Show() {
		mSystem.outloi("goi ham show kia");
		Show(GameCanvas.currentScreen);
	}
	/**
	 * A null item clears the whole other-side row, whatever i and idbs are. For i == 3 the first
	 * slot in row idbs matching both category and Id is emptied, and for row 0 its red inventory
	 * mark is cleared too. For i == 2 the item goes into the first empty slot; when all 9 are
	 * taken it is dropped. Any other i does nothing.
	 */
	public static void setmItemOther(MainItem item, byte i, byte idbs) {
		if (item == null) {
			for (int j = 0; j < mItemOther[1].length; j++) {
				mItemOther[1][j] = null;
			}
			return;
		}

		switch (i) {
			case 3:
				for (int j = 0; j < mItemOther[idbs].length; j++) {
					if (mItemOther[idbs][j] != null
							&& mItemOther[idbs][j].ItemCatagory == item.ItemCatagory
							&& mItemOther[idbs][j].Id == item.Id) {
						mItemOther[idbs][j] = null;
						if (idbs == 0) {
							mRedSell[j] = -1;
						}
						break;
					}
				}
				break;
			case 2:
				for (int j = 0; j < mItemOther[idbs].length; j++) {
					if (mItemOther[idbs][j] == null) {
						mItemOther[idbs][j] = item;
						break;
					}
				}
		}
	}

	/**
	 * Keeps the caller so update and paint run it beneath this dialog, while super gets the
	 * caller's own lastScreen; any leftover scrolling info list is discarded.
	 */
	@Override
	public void Show(MainScreen lastScreen) {
		this.lastScreen = lastScreen;
		super.Show(lastScreen.lastScreen);
		maintab.listContent = null;
	}

	/**
	 * Handles ids 0 and 1, the ids given to cmdLock and cmdChuyentien. Locking moves typeLock from
	 * -1 to 1, or from 0 (other side already locked) to 2, and removes the center and left
	 * commands; TYPE_BUY_KHOA is sent in every case, even if typeLock is already 1 or 2.
	 */
	@Override
	public void commandMenu(int idDialog, int p1) {
		switch (idDialog) {
			case 0:
				if (typeLock == -1) {
					typeLock = 1;
					center = left = null;
				} else if (typeLock == 0) {
					typeLock = 2;
					center = left = null;
				}
				GlobalService.gI().Buy_Sell(Buy_Sell_Screen.TYPE_BUY_KHOA,
						"", (byte) 0, (short) 0, 0);
				MainTabNew.timePaintInfo = 0;
				break;
			case 1:
				// The confirm command carries id 0, which commandPointer handles as the money
				// amount.
				input.setinfo(T.nhapsotien, new iCommand(T.xacnhan, 0,this), true,T.buySell);
				GameCanvas.currentDialog = input;
				break;
		}

	}
	InputDialog input,inputChat;
	/**
	 * Tab ids 6 to 9 are the ids of cmdGiaodich, center, right and left. 6 opens a confirm dialog
	 * whose command id 1 reaches commandPointer, 7 toggles the highlighted inventory item, 8 sends
	 * raw code 6, and 9 opens the menu.
	 */
	@Override
	public void commandTab(int index, int subIndex) {
		switch (index) {
		case 6:
			GameCanvas.start_Left_Dialog(T.banmuongiaodich, new iCommand(T.buySell,
					1, this));
			break;
		case 7:
			setItemBuySell();
			break;
		case 8:
			GlobalService.gI().Buy_Sell((byte) 6,
					"", (byte) 0, (short) 0, 0);
			break;
		case 9:
			doMenu();
			break;
		}
		GameCanvas.clearKeyHold();
		super.commandTab(index, subIndex);
	}
	/**
	 * Chat appears here only without touch, because touch screens get the separate cmdchat button
	 * painted on the dialog.
	 */
	public void doMenu(){
		mVector mcmd = new mVector("Buy_sell_scr menu");
		mcmd.addElement(cmdChuyentien);
		mcmd.addElement(cmdLock);
		if (!GameCanvas.isTouch) {
			mcmd.addElement(cmdchat);
		}
		GameCanvas.menu2.startAt(mcmd, 2,T.select, false, null);
	}
	/**
	 * Case 0: text that does not parse leaves x at 0, so 0 is sent. Negative values are ignored
	 * and the dialog stays open. Example: with 500 coins, entering 300 stores and sends 300 with
	 * code 7, while entering 600 shows an error dialog.
	 */
	@Override
	public void commandPointer(int idDialog, int subIndex) {
		switch (idDialog) {
			case 0:
				int x = 0;
				try {
					x = Integer.parseInt(input.tfInput.getText());
				} catch (Exception e) {
				}
				if (x >= 0) {
					if (x <= GameScreen.player.coin) {
						moneyBuySell[0] = x;
						GlobalService.gI().Buy_Sell(
								(byte) 7, "", (byte) 0,
								(short) 0, x);
						GameCanvas.end_Dialog();
					} else {
						GameCanvas.start_Ok_Dialog(T.giatrinhapsai);
					}
				}
				break;
			case 2:
				// Empty text is not sent. Storing it in strchat[0] makes the next update show it
				// as the player's own popup, and the field is cleared for the next message.
				String text = inputChat.tfInput.getText();
				if(text == null || text.length() == 0) return;
				GlobalService.gI().Buy_Sell((byte) 9, text,(byte)0, (short)0, 0);
				strchat[0] = text;
				inputChat.tfInput.setText("");
				break;
			case 3:
				inputChat.setinfo(T.trochuyenvoi+nameBuy, new iCommand(T.chat, 2,this), false, T.buySell);
				GameCanvas.currentDialog = inputChat;
				break;
			// Reached from the confirm dialog opened by tab 6.
			case 1:
				GlobalService.gI().Buy_Sell(Buy_Sell_Screen.TYPE_BUY_GIAODICH, "",(byte)0, (short)0, 0);
				GameCanvas.end_Dialog();
		}
	}

	/**
	 * Reads the inventory entry at idSelect; items with canTrade 0 are refused with a message,
	 * anything else is toggled in the own offer.
	 */
	public void setItemBuySell() {
		MainItem minv = (MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect);
		if (minv.canTrade == 0) {
			GameCanvas.start_Ok_Dialog(T.khongthetraodoi);
			return;
		}
		setmIdBuy(minv);
	}
	/**
	 * Clears the previous info first. A null item, or one whose setNameNull returns true, hides
	 * the box by resetting the hover timer. With the other side's grid focused, the box starts at
	 * the inventory's left edge and is pulled left to stay 3 px inside the screen. Otherwise it
	 * ends 3 px left of the inventory, with its left edge held at 3 or more. Example: xDia 20,
	 * wOneItem 30, wContent 100 gives xCon 37.
	 */
	public void setPaintInfo(MainItem mitem){
		maintab.mContent = null;
		maintab.mSubContent = null;
		maintab.mPlusContent = null;
		if(mitem == null){
			MainTabNew.timePaintInfo = 0;
			return;
		}
		if(mitem.setNameNull()){
			MainTabNew.timePaintInfo = 0;
			return;
		}
		maintab.wContent = mitem.sizeW;
		if (isINVEN_BUY) {
			maintab.xCon = xDia + (MainTabNew.wOneItem * (4)) + 3;
			if (maintab.xCon + maintab.wContent > GameCanvas.w - 3) {
				maintab.xCon = GameCanvas.w - 3 - maintab.wContent;
			}
		} else {
			maintab.xCon = xDia + (MainTabNew.wOneItem * (4))
					- maintab.wContent - 3;
			if (maintab.xCon < 3) {
				maintab.xCon = 3;
			}
		}
		setYCon(mitem);
		maintab.name = mitem.itemName;
		maintab.mPlusContent = mitem.mPlusContent;
		maintab.mPlusColor = mitem.mPlusColor;
		maintab.colorName = mitem.colorNameItem;
	}
	/**
	 * Returns 0 up to and including 5,000,000; above that, 1,250,000 plus 30% of the excess, using
	 * integer division. Example: 6,000,000 gives 1,250,000 + 300,000 = 1,550,000.
	 */
	public int tinhThue(int b) {
		int luong = 0;
		if (b > 5000000) {
			luong = 1250000 + (b - 5000000) * 30 / 100;
		}
		return luong;
	}
	/**
	 * Only touch screens place buttons. They sit in a row centered under the dialog, with wider
	 * spacing when all three commands exist; the small layout uses framed button images placed 10
	 * px lower.
	 */
	public void setPosCmd() {
		if (GameCanvas.isTouch) {
			if (isSmall) {
				if (left != null && center != null && right != null) {
					center.setPos(GameCanvas.hw, yDia
							+ hDia + 10, PaintInfoGameScreen.fraButton2, center.caption);
					left.setPos(GameCanvas.hw - 66, yDia
							+ hDia + 10, PaintInfoGameScreen.fraButton2, left.caption);
					right.setPos(GameCanvas.hw + 66, yDia
							+ hDia + 10, PaintInfoGameScreen.fraButton2, right.caption);
				} else {
					if (left != null) {
						left.setPos(GameCanvas.hw - wDia / 4,
								yDia + hDia + 10,
								PaintInfoGameScreen.fraButton2, left.caption);
					}
					if (center != null) {
						center.setPos(GameCanvas.hw,
								yDia + hDia + 10,
								PaintInfoGameScreen.fraButton2, center.caption);
					}
					if (right != null) {
						right.setPos(GameCanvas.hw + wDia / 4,
								yDia + hDia + 10,
								PaintInfoGameScreen.fraButton2, right.caption);
					}
				}
			} else {
				if (left != null && center != null && right != null) {
					center.setPos(GameCanvas.hw, yDia + hDia, null,
							center.caption);
					left.setPos(GameCanvas.hw - 80, yDia + hDia, null,
							left.caption);
					right.setPos(GameCanvas.hw + 80, yDia + hDia, null,
							right.caption);
				} else {
					if (left != null) {
						left.setPos(GameCanvas.hw - 50, yDia + hDia, null,
								left.caption);
					}
					if (center != null) {
						center.setPos(GameCanvas.hw, yDia + hDia, null,
								center.caption);
					}
					if (right != null) {
						right.setPos(GameCanvas.hw + 50, yDia + hDia, null,
								right.caption);
					}
				}
			}

		}
	}
	/**
	 * sl counts the text lines: the content lines plus one for the name (or just 1), plus any
	 * extra lines. ((ids/3)+1)*wOneItem + yDia + hCommand is the top of the selected cell's row,
	 * so the box ends just above that cell. For the other side's grid, ids is shifted by 9 (three
	 * rows), and cam is added because paint translates by -yCam before drawing the box. Example:
	 * wOneItem 30, hText 12, sl 4 and idSelect 4 (row 1) give yCon = yDia + hCommand + 60 - 48.
	 */
	public void setYCon(MainItem mitem) {
		maintab.mContent = mitem.mcontent;
		maintab.mcolor = mitem.mColor;
		int sl;
		if (mitem.mcontent != null) {
			sl = maintab.mContent.length + 1;
		} else {
			sl = 1;
		}
		if (mitem.mPlusContent != null) {
			sl += mitem.mPlusContent.length;
		}
		int ids = idSelect;
		int cam = 0;
		if (isINVEN_BUY) {
			ids = (idSelectBuy + (9));
			cam = cameraDia.yCam;
		}
		maintab.yCon = ((ids / 3) + 1) * MainTabNew.wOneItem
				- GameCanvas.hText * sl + yDia + GameCanvas.hCommand + cam;

		// Keeps the box at least 3 px below the visible top of the scrolled area.
		if (maintab.yCon - cameraDia.yCam < 3) {
			maintab.yCon = cameraDia.yCam + 3;
		}
		maintab.listContent = null;
		// One extra line of room; when the text is taller than hMaxContent, a scroll list covers
		// the excess.
		sl++;
		if (GameCanvas.hText * sl > MainTabNew.hMaxContent) {
			maintab.listContent = new ListNew(maintab.xCon, maintab.yCon,
												maintab.wContent, MainTabNew.hMaxContent, 0, 0,
											sl * GameCanvas.hText - MainTabNew.hMaxContent);
		}
	}
	/**
	 * Resets the whole trade state and layout for a session with the named player.
	 */
	public void setinfoBuySell(String nameBuy) {
		GameScreen.player.resetVx_vy();
		cmdGiaodich = new iCommand(T.buySell,
				6);
		cmdLock = new iCommand(T.khoa, 0);
		cmdChuyentien= new iCommand(T.chuyentien, 1);
		cmdchat = new iCommand(T.chat, 3, this);
		if (!GameCanvas.isTouch) {
			center = new iCommand(T.select, 7);
		}
		left= new iCommand(T.menu, 9);
		right = new iCommand(T.cancel,8);
		// The dialog is 8 cells wide; its height is 9 cells plus half a command bar, centered on
		// screen.
		wDia = (MainTabNew.wOneItem * 8);
		mRedSell = new int[9];
		for (int i = 0; i < mRedSell.length; i++) {
			mRedSell[i] = -1;
		}
		mItemOther = new MainItem[2][];
		for (int i = 0; i < mItemOther.length; i++) {
			mItemOther[i] = new MainItem[9];

		}
		moneyBuySell[0] = 0;
		moneyBuySell[1] = 0;

		input = new InputDialog();
		inputChat = new InputDialog();
		mchat[0] = null;
		mchat[1] = null;
		setmIdBuy(null);
		setmItemOther(null, (byte) 0, (byte)0);
		this.nameBuy = nameBuy;
		idSelect = 0;
		idSelectBuy = 0;
		maxSize = MainItem.VecInvetoryPlayer.size();
		hDia = (MainTabNew.wOneItem * 9) + (GameCanvas.hCommand / 2) + 2;
		xDia = GameCanvas.hw - (wDia / 2);
		yDia = GameCanvas.hh - GameCanvas.hCommand / 2 - hDia / 2 + 2;
		// When the top would go off screen, the height drops to 8 cells and the title row is left
		// out.
		if (yDia < 0) {
			hDia = (MainTabNew.wOneItem * 8) + 6;
			int hC = iCommand.hButtonCmd;
			if (GameCanvas.isTouch) {
				hC = 20;
			}
			yDia = GameCanvas.hh - hDia / 2 - hC / 2;
			isSmall = true;
		}
		numw = (wDia - 6) / 32;
		numh = (hDia - 6) / 32;
		// The scroll limit is the number of rows beyond six, computed from the real inventory size
		// before maxSize is raised to 18. Example: 30 items give (29/3 - 5) = 4 rows of scroll.
		cameraDia.setAll(0,(((maxSize - 1) / 3 - 6 + 1) * MainTabNew.wOneItem), 0, 0);
		list = new ListNew(xDia + (MainTabNew.wOneItem * 4)
							- (MainTabNew.wOneItem / 2),
							yDia + GameCanvas.hCommand + MainTabNew.wOneItem
										- MainTabNew.wOneItem / 2, MainTabNew.wOneItem * 4,
										MainTabNew.wOneItem * 6, 0, 0,
							cameraDia.yLimit);
		if (maxSize < 6 * 3) {
			maxSize = 6 * 3;
		}
		typeLock = -1;
		maintab = new MainTabNew();
		MainTabNew.timePaintInfo = 0;
		setPosCmd();
		if (GameCanvas.isTouch) {
			FrameImage frameS = new FrameImage(PaintInfoGameScreen.imgOther[1],
					25, 25);
			if (isSmall) {
				cmdchat.setPos(xDia + 15, yDia + GameCanvas.hCommand / 2 + 1,
						frameS, "");
			} else {
				cmdchat.setPos(xDia + wDia - 25, yDia + 20,
						frameS, "");
			}
		}
	}

	/**
	 * A null item clears the own row but leaves mRedSell as it is. An item already offered (same
	 * category and Id) is taken back with TYPE_BUY_LAYITEM, and its slot and red mark are cleared.
	 * Otherwise it goes into the first free slot with TYPE_BUY_GOIITEM, and idSelect is recorded
	 * as its marked inventory cell. When all 9 slots are taken nothing happens.
	 */
	public void setmIdBuy(MainItem minv) {
		if (minv == null) {
			for (int j = 0; j < mItemOther[0].length; j++) {
				mItemOther[0][j] = null;
			}
			return;
		}
		for (int j = 0; j < mItemOther[0].length; j++) {
			if (mItemOther[0][j] != null
					&& mItemOther[0][j].ItemCatagory == minv.ItemCatagory
					&& mItemOther[0][j].Id == minv.Id) {
				GlobalService.gI().Buy_Sell(Buy_Sell_Screen.TYPE_BUY_LAYITEM,
						"", (byte) (minv.ItemCatagory), (short) (minv.Id), 0);
				mItemOther[0][j] = null;
				mRedSell[j] = -1;
				return;
			}
		}
		for (int j = 0; j < mItemOther[0].length; j++) {
			if (mItemOther[0][j] == null) {
				mItemOther[0][j] = minv;
				GlobalService.gI().Buy_Sell(Buy_Sell_Screen.TYPE_BUY_GOIITEM,
						"", (byte) (minv.ItemCatagory), (short) (minv.Id), 0);
				mRedSell[j] = idSelect;
				return;
			}

		}
	}

	/**
	 * Runs the underlying screen first so it keeps animating behind the dialog. Touch scrolling
	 * follows the drag list; otherwise the camera eases toward its target.
	 */
	@Override
	public void update() {
		lastScreen.update();
		if (maintab.listContent != null) {
			maintab.listContent.moveCamera();
		}
		if (GameCanvas.isTouch) {
			list.moveCamera();
		} else {
			cameraDia.UpdateCamera();
		}
		// Drops popups whose setOff reports they are done, then turns each pending message into a
		// popup once.
		for (int i = 0; i < mchat.length; i++) {
			if (mchat[i] != null) {
				if (mchat[i].setOff()) {
					mchat[i] = null;
				}
			}
		}
		for (int i = 0; i < strchat.length; i++) {
			if (strchat[i] != null) {
				ChatBuySell((byte) i, strchat[i]);
				strchat[i] = null;
			}
		}
	}

	/**
	 * The previous screen is painted first; if another screen is now current, nothing of this
	 * dialog is drawn.
	 */
	@Override
	public void paint(mGraphics g) {
		if (lastScreen != null) lastScreen.paint(g);
		if (GameCanvas.currentScreen != this) return;
		GameCanvas.resetTrans(g);
		int yy = yDia;
		int xx = xDia + MainTabNew.wOneItem;
		paintDialogNew(g, xDia, yDia, wDia, hDia,0);
		// Only the full layout has a title tab, and it pushes the grids down by hCommand.
		if (!isSmall) {
			if (GameCanvas.lowGraphic) {
				MainTabNew.paintRectLowGraphic(g, GameCanvas.hw - 32, yy + 8,
						64, 14, 2);
			} else {
				for (int i = 0; i < 2; i++) {
					g.drawRegion(MainTabNew.imgTab[2], 0, 0, 32, 14, 0,
							GameCanvas.hw - 32 + i * 32, yy + 8, 0, true);
				}
			}
			mFont.tahoma_7b_white.drawString(g, T.buySell, GameCanvas.hw,yy + 9, 2, true);
			yy += GameCanvas.hCommand;
		}
		// Once both sides are locked the chat button is neither painted nor clickable.
		if (GameCanvas.isTouch && (typeLock != 2)) {
			cmdchat.paint(g, cmdchat.xCmd, cmdchat.yCmd);
		}
		paintBuySell(g, xx, yy);
		GameCanvas.resetTrans(g);
		for (int i = 0; i < mchat.length; i++) {
			if (mchat[i] != null) {
				mchat[i].paint(g);
			}
		}
		super.paint(g);
	}

	/**
	 * x is one cell in from the dialog edge. Columns 0 to 2 hold the offers (own offer in rows 1
	 * to 3, other side's in rows 4 to 6), and columns 3 to 5 hold the inventory. Names and
	 * right-aligned money amounts are drawn at row 0 and row 7.
	 */
	public void paintBuySell(mGraphics g, int x, int y) {
		g.setColor(0xFFBBAA99);

		paintRectNice(g, x + (MainTabNew.wOneItem * (3)), y + MainTabNew.wOneItem,
							MainTabNew.wOneItem * (3), MainTabNew.wOneItem * (6), (byte) 2);
		paintRectNice(g, x, y + MainTabNew.wOneItem, MainTabNew.wOneItem
							* (3), MainTabNew.wOneItem * (6), (byte) 1);
		g.drawRect(x, y + MainTabNew.wOneItem, MainTabNew.wOneItem * (6),
				MainTabNew.wOneItem * (6), true);

		g.setColor(0xFFBBAA99);
		int add = 0;
		// On small screens the bottom name and money line moves up 2 px.
		if(GameCanvas.isSmallScreen){
			add = 2;
		}
		mFont.tahoma_7b_black.drawString(g, GameScreen.player.name, x+ (isSmall?5:0), y
							+ MainTabNew.wOneItem / 4, 0, true);
		if (typeActionBuySell == 0) {
			mFont.tahoma_7b_red.drawString(g, "- Ok -", x + (MainTabNew.wOneItem * (3)),
								y + MainTabNew.wOneItem / 4, 2, true);
		}
		mFont.tahoma_7b_black.drawString(g, nameBuy, x, y
							+ MainTabNew.wOneItem / 4 + MainTabNew.wOneItem * (7) - add, 0,
							true);
		
		if (typeActionBuySell == 1) {
			mFont.tahoma_7b_red.drawString(g,"- Ok -", x + (MainTabNew.wOneItem * (3)),
							y + MainTabNew.wOneItem / 4 + MainTabNew.wOneItem * (7) - add, 2,
							true);
		}
		if (moneyBuySell[0] > 0) {
			mFont.tahoma_7_black.drawString(g,moneyBuySell[0] + " $",x + (MainTabNew.wOneItem * (6)),
								y + MainTabNew.wOneItem / 4, 1, true);
		}
		if (moneyBuySell[1] > 0) {
			mFont.tahoma_7_black.drawString(g,moneyBuySell[1] + " $",
								x + (MainTabNew.wOneItem * (6)),
								y + MainTabNew.wOneItem / 4 + MainTabNew.wOneItem * (7) - add, 1, true);
		}


		// Clips to the 6×6 cell area and scrolls by the camera so only visible inventory rows
		// show.
		g.setClip(x, y + MainTabNew.wOneItem, MainTabNew.wOneItem * (6),
							MainTabNew.wOneItem * (6));
		g.translate(0, -cameraDia.yCam);
		// The inventory is drawn only while the own side is unlocked. Category 7 items are drawn
		// from the material cache, and a missing entry is requested through put_Material and
		// skipped this frame.
		if (typeLock == -1 || typeLock == 0) {
			for (int i = 0; i < MainItem.VecInvetoryPlayer.size(); i++) {
				MainItem mi = (MainItem) MainItem.VecInvetoryPlayer.elementAt(i);
				if (mi.ItemCatagory == 7) {
					MainItem mItem = Item.getMaterial(mi.Id);
					if (mItem == null) {
						Item.put_Material(mi.Id);
					} else {
						mItem.paintItem(g,
							x + (MainTabNew.wOneItem * (3)) + MainTabNew.wOneItem / 2
											+ MainTabNew.wOneItem * (i % 3),
							y + MainTabNew.wOneItem + MainTabNew.wOneItem / 2
									+ MainTabNew.wOneItem * (i / 3), MainTabNew.wOneItem, 0, 0);
					}
				} else {
					mi.paintItem(g,
									x + (MainTabNew.wOneItem * (3))
									+ MainTabNew.wOneItem / 2
									+ MainTabNew.wOneItem * (i % 3),
									y + MainTabNew.wOneItem + MainTabNew.wOneItem
									/ 2
									+ MainTabNew.wOneItem * (i / 3), MainTabNew.wOneItem,0, 0);
				}
				// Untradeable items get the imgDelaySkill overlay, matching the refusal in
				// setItemBuySell.
				if(mi.canTrade==0){
					g.drawRegion(AvMain.imgDelaySkill,
							0, 0, MainTabNew.wOneItem - 1, MainTabNew.wOneItem - 1, 0,
							x + (MainTabNew.wOneItem * (3))+ MainTabNew.wOneItem	/ 2+ MainTabNew.wOneItem   * (i % 3),
							y + MainTabNew.wOneItem+ MainTabNew.wOneItem / 2+ MainTabNew.wOneItem * (i / 3),
							3, true);
				}
			}
			g.setColor(0xFFD63C2D);
			for (int i = 0; i < mRedSell.length; i++) {
				if (mRedSell[i] >= 0) {
					g.drawRect(x + (MainTabNew.wOneItem * (3))
							+ mRedSell[i] % 3
							* (MainTabNew.wOneItem ) + 3, y + MainTabNew.wOneItem
							+ mRedSell[i] / 3
							* (MainTabNew.wOneItem ) + 3,  MainTabNew.wOneItem
							- 6, MainTabNew.wOneItem - 6, true);
				}
			}
		}

		g.setColor(0xFFBBAA99);
		g.drawRect(x + MainTabNew.wOneItem * (4), y + MainTabNew.wOneItem,
				MainTabNew.wOneItem, MainTabNew.wOneItem * (maxSize / 3), true);
		// maxSize/3 + 1 horizontal lines; for 18 items that is 7 lines bounding 6 rows.
		for (int i = 0; i < maxSize / 3 + 1; i++) {
			g.drawLine(x + (MainTabNew.wOneItem * (3)), y
					+ MainTabNew.wOneItem + (MainTabNew.wOneItem ) * i, x
					+ (MainTabNew.wOneItem * (3))
					+ MainTabNew.wOneItem * (3), y + MainTabNew.wOneItem
					+ (MainTabNew.wOneItem ) * i, true);

		}


		g.setColor(0xFFFFFFFF);
		// The white cursor on the inventory shows only while it has focus and the own side is
		// unlocked.
		if (!isINVEN_BUY && typeLock < 1 && idSelect >= 0) {
			g.drawRect(x + 1 + (MainTabNew.wOneItem * ((idSelect % 3) + 3)),
									y + 1 + (MainTabNew.wOneItem * ((idSelect / 3) + 1)),
									MainTabNew.wOneItem - 2, MainTabNew.wOneItem - 2, true);
		}
		// Removes the camera translation so the offer grids stay fixed while the inventory
		// scrolls.
		GameCanvas.resetTrans(g);
		for (int i = 0; i < mItemOther[0].length; i++) {
			int xx = x + (MainTabNew.wOneItem / 2) + (MainTabNew.wOneItem * (i%3));
			int yy = y + MainTabNew.wOneItem + (MainTabNew.wOneItem / 2) + (MainTabNew.wOneItem *( i/3));
			if (mItemOther[0][i] != null) {
				if (mItemOther[0][i].ItemCatagory == 7) {
					MainItem mItem = Item.getMaterial(mItemOther[0][i].Id);
					if (mItem == null) {
						Item.put_Material(mItemOther[0][i].Id);
					} else {
						// Fills in name and text from the material cache once, when content is
						// still null, so the info box has something to show.
						if(mItemOther[0][i].content == null){
							mItemOther[0][i].itemName = mItem.itemName;
							mItemOther[0][i].mMoreContent(mItem.content);
							mItemOther[0][i].content = mItem.content;
						}
					}
					mItemOther[0][i].paintItem(g, xx,yy, MainTabNew.wOneItem, 0, 0);
				} else {
					mItemOther[0][i].paintItem(g, xx,yy, MainTabNew.wOneItem, 0, 0);
				}
			}
			// Own slots get red outlines once the own side has locked (typeLock 1 or 2), and the
			// other side's slots when typeLock is 0 or 2.
			if(typeLock > 0){
				g.setColor(0xFFD63C2D);
				g.drawRect(xx-(MainTabNew.wOneItem / 2)+1, yy-(MainTabNew.wOneItem / 2)+1, 
									MainTabNew.wOneItem-2, MainTabNew.wOneItem-2, true);
			}
			xx = x + (MainTabNew.wOneItem / 2)+ (MainTabNew.wOneItem *(i % 3));
			yy = y + MainTabNew.wOneItem* 4 + (MainTabNew.wOneItem / 2)+ (MainTabNew.wOneItem * (i / 3));
			if (mItemOther[1][i] != null) {

				if (mItemOther[1][i].ItemCatagory == 7) {
					MainItem mItem = Item.getMaterial(mItemOther[1][i].Id);
					if (mItem == null) {
						Item.put_Material(mItemOther[1][i].Id);
					} else {
						if(mItemOther[1][i].content == null){
							mItemOther[1][i].itemName = mItem.itemName;
							mItemOther[1][i].content = mItem.content;
							mItemOther[1][i].mMoreContent(mItem.content);
						}
					}
					mItemOther[1][i].paintItem(g,xx,
							yy, MainTabNew.wOneItem, 0, 0);
				} else {
					mItemOther[1][i].paintItem(g,xx,
							yy, MainTabNew.wOneItem, 0,0);
				}
			}
			if(typeLock == 0 || typeLock == 2){
				g.setColor(0xFFD63C2D);
				g.drawRect(xx-(MainTabNew.wOneItem / 2)+1, yy-(MainTabNew.wOneItem / 2)+1, 
									MainTabNew.wOneItem-2, MainTabNew.wOneItem-2, true);
			}
		}

		g.setColor(0xFFBBAA99);
		for (int i = 0; i < 3; i++) {
			g.drawRect(x, y + MainTabNew.wOneItem
					+ i * (MainTabNew.wOneItem * 2), MainTabNew.wOneItem
					* (3 + (i == 3 ? 3 : 0)), MainTabNew.wOneItem, true);
		}
		g.drawRect(x + MainTabNew.wOneItem, y + MainTabNew.wOneItem,
				MainTabNew.wOneItem, MainTabNew.wOneItem * (6), true);
		// Black one-pixel lines separate the offers from the inventory and the own offer from the
		// other side's.
		g.setColor(0x0);
		g.fillRect(x +MainTabNew.wOneItem * (3), y + MainTabNew.wOneItem + 1, 1,
				MainTabNew.wOneItem * (6)-1, true);
		g.fillRect(x + 1, y + MainTabNew.wOneItem * (4), MainTabNew.wOneItem * (3), 1, true);

		g.setColor(0xFFFFFFFF);
		if (isINVEN_BUY && idSelectBuy >= 0) {
			g.drawRect(x + 1 + (MainTabNew.wOneItem * (idSelectBuy % 3)),
									y + 1 + (MainTabNew.wOneItem * (idSelectBuy / 3 + 4)),
									MainTabNew.wOneItem - 2, MainTabNew.wOneItem - 2, true);
		}
		g.endClip();
		// The info box waits for the hover timer to pass timeRequest and is hidden while a menu or
		// dialog is open; it is translated by the camera to match the cam term in setYCon.
		if(!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null){
			if(MainTabNew.timePaintInfo > MainTabNew.timeRequest){
				g.translate(0, -cameraDia.yCam);
				maintab.paintContent(g,false);
			}
		}
		GameCanvas.resetTrans(g);
	}

	/**
	 * A touch inside a scrolling info box only scrolls that box; otherwise any pointer movement
	 * hides the info, and dragging scrolls the inventory.
	 */
	@Override
	public void updatePointer() {

		int xx = xDia + (MainTabNew.wOneItem );
		int yy = yDia + MainTabNew.wOneItem;
		if (!isSmall) {
			yy += GameCanvas.hCommand;
		}
		boolean isP = false;
		if (maintab.listContent != null
				&& GameCanvas.isPoint(maintab.listContent.x,
									maintab.listContent.y, maintab.listContent.maxW, maintab.listContent.maxH)) {
			maintab.listContent.update_Pos_UP_DOWN();
			isP = true;
		}
		if(!isP){
			if(GameCanvas.isPointerMove){
				MainTabNew.timePaintInfo = 0;
			}
			if(GameCanvas.isTouch){
				list.update_Pos_UP_DOWN();
				cameraDia.yCam = list.cmx;
			}
			// Inventory taps count only while the own side is unlocked. The cell is the column
			// plus three times the row, with the row taken from the scrolled y. Example: wOneItem
			// 30, a tap 70 px right and 40 px down with yCam 60 gives column 2, row 100/30 = 3,
			// cell 11.
			if (typeLock < 1 && GameCanvas.isPointSelect(xx+(MainTabNew.wOneItem*3),yy,
											MainTabNew.wOneItem * (3), MainTabNew.wOneItem * (6))) {

				int py = GameCanvas.py - yy + (cameraDia.yCam);
				int sltg = (GameCanvas.px - (xx + (MainTabNew.wOneItem *3)))/ MainTabNew.wOneItem ;
				int sl = sltg + ((py / (MainTabNew.wOneItem)) * 3);
				int vi = MainItem.VecInvetoryPlayer.size();
				if (isINVEN_BUY) {
					idSelect = -1;
				}
				isINVEN_BUY = false;
				if (sl >= 0 && sl < vi) {
					GameCanvas.isPointerSelect = false;
					// The first tap selects a cell and a second tap on it toggles the item, so one
					// stray tap cannot offer an item.
					if (sl == idSelect) {
						setItemBuySell();
					} else {
						idSelect = sl;
						MainTabNew.timePaintInfo = 0;
						maintab.listContent = null;
					}
				} else {
					idSelect = -1;
					MainTabNew.timePaintInfo = 0;
					maintab.listContent = null;
				}
				GameCanvas.isPointerSelect = false;
			} else if (GameCanvas.isPointSelect(xx ,yy+(MainTabNew.wOneItem * 3),
												MainTabNew.wOneItem * 3,MainTabNew.wOneItem * 3)) {
				int sltg = (GameCanvas.px -xx) / MainTabNew.wOneItem;
				int sl = sltg + (((GameCanvas.py - (yy + (MainTabNew.wOneItem * (3)))) / (MainTabNew.wOneItem)) * 3);
				if (!isINVEN_BUY) {
					MainTabNew.timePaintInfo = 0;
				}
				isINVEN_BUY = true;
				if (sl >= 0 && sl < 9) {
					GameCanvas.isPointerSelect = false;
					if (sl != idSelectBuy) {
						idSelectBuy = sl;
						MainTabNew.timePaintInfo = 0;
					}
				} else {
					idSelectBuy = -1;
					MainTabNew.timePaintInfo = 0;
				}
				GameCanvas.isPointerSelect = false;
			}
		}
		if(GameCanvas.isTouch && typeLock != 2){
			cmdchat.updatePointer();
		}
		super.updatePointer();
	}

	/**
	 * The timer counts up to timeRequest + 2 and then stops, so the info is built only at the
	 * frame it equals timeRequest. While the item text is missing (category 5 excluded), more info
	 * is requested when timeupdateMore % 100 is 3, and only when typeTab is 0. Example: a counter
	 * starting at 0 asks at 3, then 103. Once text arrives it is copied and the box is placed.
	 */
	public void updateContent(MainItem mi) {
		if (MainTabNew.timePaintInfo < MainTabNew.timeRequest + 2) {
			MainTabNew.timePaintInfo++;
			if (MainTabNew.timePaintInfo == MainTabNew.timeRequest) {
				setPaintInfo(mi);
			}
		}
		if (maintab.mContent == null) {
			if (mi != null && mi.ItemCatagory != 5) {
				if (mi.mcontent == null) {
					if (mi.timeupdateMore % 100 == 3) {
						if (maintab.typeTab == 0) {
							GlobalService.gI().Item_More_Info((byte) 0,(byte) mi.Id);
						}
						mi.timeupdateMore++;
					} else {
						mi.timeupdateMore++;
					}

				} else {
					maintab.mContent = mi.mcontent;
					maintab.mcolor = mi.mColor;
					setYCon(mi);
				}
			}
		}
	}

	@Override
	public void updatekey() {
		int selBeg;
		// After the own side locks, focus is forced onto the other side's grid.
		if (typeLock >= 1) {
			isINVEN_BUY = true;
		}
		if (isINVEN_BUY) {
			selBeg = idSelectBuy;
			// Up and down scroll an open info box by one text line within 0..cmxLim; otherwise
			// they move the cursor one row (3 cells).
			if (maintab.listContent != null) {
				if (GameCanvas.keyMyHold[2]) {
					if (maintab.listContent.cmtoX > 0) {
						maintab.listContent.cmtoX -= GameCanvas.hText;
					} else {
						maintab.listContent.cmtoX = 0;
					}
					GameCanvas.clearKeyHold(2);
				} else if (GameCanvas.keyMyHold[8]) {
					if (maintab.listContent.cmtoX < maintab.listContent.cmxLim) {
						maintab.listContent.cmtoX += GameCanvas.hText;
					} else {
						maintab.listContent.cmtoX = maintab.listContent.cmxLim;
					}
					GameCanvas.clearKeyHold(8);
				}
			} else {
				if (GameCanvas.keyMyHold[2]) {
					idSelectBuy -= 3;
					GameCanvas.clearKeyHold(2);
				} else if (GameCanvas.keyMyHold[8]) {
					idSelectBuy += 3;
					GameCanvas.clearKeyHold(8);
				}
			}

			if (GameCanvas.keyMyHold[4]) {
				idSelectBuy--;
				GameCanvas.clearKeyHold(4);
			} else if (GameCanvas.keyMyHold[6]) {
				// Right from column 2 returns focus to the inventory unless the own side has
				// locked.
				if (idSelectBuy % 3 == 2 && typeLock < 1) {
					isINVEN_BUY = false;
					MainTabNew.timePaintInfo = 0;
				} else {
					idSelectBuy++;
				}
				GameCanvas.clearKeyHold(6);
			}
			idSelectBuy = resetSelect(idSelectBuy, 8, false);

			if (idSelectBuy != selBeg) {
				MainTabNew.timePaintInfo = 0;

				maintab.listContent = null;
			}
		} else {
			selBeg = idSelect;

			if (maintab.listContent != null) {
				if (GameCanvas.keyMyHold[2]) {
					if (maintab.listContent.cmtoX > 0) {
						maintab.listContent.cmtoX -= GameCanvas.hText;
					} else {
						maintab.listContent.cmtoX = 0;
					}
					GameCanvas.clearKeyHold(2);
				} else if (GameCanvas.keyMyHold[8]) {
					if (maintab.listContent.cmtoX < maintab.listContent.cmxLim) {
						maintab.listContent.cmtoX += GameCanvas.hText;
					} else {
						maintab.listContent.cmtoX = maintab.listContent.cmxLim;
					}
					GameCanvas.clearKeyHold(8);
				}
			} else {
				if (GameCanvas.keyMyHold[2]) {
					idSelect -= 3;
					GameCanvas.clearKeyHold(2);
				} else if (GameCanvas.keyMyHold[8]) {
					idSelect += 3;
					GameCanvas.clearKeyHold(8);
				}
			}

			if (GameCanvas.keyMyHold[4]) {
				// Left from column 0 moves focus to the other side's grid.
				if (idSelect % 3 == 0) {
					isINVEN_BUY = true;
					MainTabNew.timePaintInfo = 0;
				} else {
					idSelect--;
				}
				GameCanvas.clearKeyHold(4);
			} else if (GameCanvas.keyMyHold[6]) {
				idSelect++;
				GameCanvas.clearKeyHold(6);
			}
			if (!GameCanvas.isTouch) {
				idSelect = resetSelect(idSelect, MainItem.VecInvetoryPlayer.size() - 1, false);
			}
			// Keeps idSelect within -1 to the inventory size.
			if (idSelect < -1) {
				idSelect = -1;
			} else if (idSelect > MainItem.VecInvetoryPlayer.size() - 1) {
				idSelect = MainItem.VecInvetoryPlayer.size();
			}
			// Scrolls so the selected row sits about three rows below the top. Example: idSelect
			// 15 is row 5, so the camera target is 2 × wOneItem.
			if (idSelect != selBeg) {
				if (idSelect >= 0) {
					cameraDia.moveCamera(0,
										((idSelect / 3) - 3) * MainTabNew.wOneItem);
					MainTabNew.timePaintInfo = 0;
				}
			}

		}

		// Each frame the item under the active cursor feeds the hover info.
		int ids = idSelect;
		if (isINVEN_BUY) {
			ids = idSelectBuy;
		}
		updateContent((!isINVEN_BUY ? (MainItem) MainItem.VecInvetoryPlayer
				.elementAt(ids) : mItemOther[1][ids]));
		super.updatekey();
	}
}
