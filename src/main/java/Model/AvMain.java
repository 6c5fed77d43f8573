/*
 * Holds shared UI images and colour tables, and draws the common screen parts: shadowed or
 * outlined text, tiled dialog, rect and tab frames, text-field boxes, and the left, right and
 * center command buttons. The static frame painters tile 32-pixel pieces of
 * MainTabNew.imgTab[type], then add 5x5 corners from imgPopup and one-pixel edge bands from
 * colorDia. When GameCanvas.lowGraphic is set, they draw flat fills with
 * MainTabNew.paintRectLowGraphic instead. Each instance carries three iCommand fields that paint,
 * updatePointer and updatekey read on every call. The static images and wimg are read here but
 * never assigned in this class.
 */
package Model;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;

import BraviVik.MainTabNew;
import BraviVik.iCommand;

import Main.GameCanvas;

public class AvMain {
	public static mImage imgEyeDie, imgGlass, imgLock;
	public static mImage imgPopup;
	public static mImage imgColorItem;
	public static mImage imgHotKey, imgHotKey2;
	public static mImage imgDelaySkill;
	public static mImage imgInfo;
	public static mImage imgFocusMap;
	public static mImage imgWorldMap;
	public static FrameImage imgStun, imgSleep;
	public static mImage imgRect, imgBackInfo;
	public static mImage imgSelect, imgSelect_1;
	public static mImage imgMess, img18Plus;
	public static mImage imghpmp, imgcolorhpmp, imgcolorhpSmall, imgcolorhpmp_back, imgcolorhpSmall_back;
	public static mImage imgLoadImg;
	public static FrameImage fraPlayerDie, fraPlayerNo, fraPk, fraStar;
	public static FrameImage fraMonSample, fraQuest, fraFogetPass, fraObjMiniMap, fraDiamond;
	public static mImage imgtextfield;
	public static mImage imgicongt;
	/**
	 * paintTabNew draws tab[0] as the top corner piece, tab[1] as the bottom corner piece and
	 * tab[2] as the close mark.
	 */
	public static mImage[] tab = new mImage[4];
	public static mImage[] imghitScr = new mImage[3];
	public static mImage[] textf = new mImage[2];
	/**
	 * Packed int colour passed straight to mGraphics.setColor, as are the other colour constants
	 * below.
	 */
	public static final int SELECTED_COLOR = -6517641;

	/**
	 * paintTabNew reads index 0 for the outer and inner border layers, index 1 for the middle
	 * layer and index 2 for the body fill.
	 */
	public static int[] color = { -12052464, -477112, -6778760, -2043720, -6649744 };
	/**
	 * Edge band colours for the dialog frames: index 0 for the outermost top/left line and the
	 * innermost bottom/right line, 1 and 2 for the next top/left lines, 2 and 4 for the outer
	 * bottom/right lines; the low-graphic path also uses 0 for the fill and 4 for the border.
	 */
	static int[] colorDia = { -8902126, -460632, -11467264, -477112, -477112 };
	/**
	 * Corner size in pixels used by paintTabNew for the body insets and for the right-hand copy of
	 * tab[0].
	 */
	public static int wimg;
	/**
	 * Any of the three commands may be null; every paint and input method here skips a null
	 * command.
	 */
	public iCommand center;
	public iCommand left;
	public iCommand right;

	/**
	 * Draws a black copy one pixel down and right, then the coloured text on top, which gives a
	 * drop shadow; the colour comes from MainTabNew.setTextColorName(type).
	 */
	public static void Font3dColor(mGraphics g, String text, int x, int y, int align, byte type) {
		mFont.tahoma_7b_black.drawString(g, text, x + 1, y + 1, align, true);
		MainTabNew.setTextColorName(type).drawString(g, text, x, y, align, true);
	}

	/**
	 * Same shadow layout, but the shadow colour comes from type1 instead of black.
	 */
	public static void Font3dColorAndColor(mGraphics g, String text, int x, int y, int align, byte type1, byte type2) {
		MainTabNew.setTextColorName(type1).drawString(g, text, x + 1, y + 1, align, true);
		MainTabNew.setTextColorName(type2).drawString(g, text, x, y, align, true);
	}

	public static void Font3dWhite(mGraphics g, String text, int x, int y, int align) {
		mFont.tahoma_7b_black.drawString(g, text, x + 1, y + 1, align, true);
		mFont.tahoma_7b_white.drawString(g, text, x, y, align, true);
	}

	/**
	 * Type 2 gets a single down-right shadow; any other type stamps the black text at all eight
	 * neighbouring offsets, giving a one-pixel outline. The final draw passes false where the
	 * shadow draws pass true.
	 */
	public static void FontBorderColor(mGraphics g, String str, int x, int y, int align, int type) {
		if (type == 2) {
			mFont.tahoma_7b_black.drawString(g, str, x + 1, y + 1, align, true);
		} else {
			mFont.tahoma_7b_black.drawString(g, str, x - 1, y - 1, align, true);
			mFont.tahoma_7b_black.drawString(g, str, x - 1, y + 1, align, true);
			mFont.tahoma_7b_black.drawString(g, str, x + 1, y - 1, align, true);
			mFont.tahoma_7b_black.drawString(g, str, x + 1, y + 1, align, true);
			mFont.tahoma_7b_black.drawString(g, str, x - 1, y, align, true);
			mFont.tahoma_7b_black.drawString(g, str, x + 1, y, align, true);
			mFont.tahoma_7b_black.drawString(g, str, x, y - 1, align, true);
			mFont.tahoma_7b_black.drawString(g, str, x, y + 1, align, true);
		}
		MainTabNew.setTextColorName(type).drawString(g, str, x, y, align, false);
	}

	public static void fill(int x, int y, int w, int h, int color, mGraphics g) {
		g.setColor(color);
		g.fillRect(x, y, w, h, false);
	}

	/**
	 * Width is raised to at least 35. ww and hh count whole 32-pixel tiles inside a 3-pixel inset;
	 * because the loops run to ww and hh inclusive, the last column and row are anchored to the
	 * far edge and overlap the previous tile. Example: w=100 gives ww=2, with tiles at x+3, x+35
	 * and x+65.
	 */
	public static void paintDialog(mGraphics g, int x, int y, int w, int h, int type) {
		if (w < 35) {
			w = 35;
		}

		int ww = (w - 6) / 32;
		int hh = (h - 6) / 32;
		// h is made even only after hh is computed, so hh reflects the odd height: h=51 gives hh=1
		// and then h=52.
		if (h % 2 != 0) {
			h++;
		}
		// The low-graphic path returns here, so the tiles, corners and edge bands below are not
		// drawn.
		if (GameCanvas.lowGraphic) {
			// types 0..2 keep their index, 8 and 12 map to 4, the rest to 3
			int types = type > 2 ? (type != 8 && type != 12 ? 3 : 4) : type;
			// màu nền
			g.setColor(colorDia[0]);
			g.fillRect(x, y, w, h, false);
			// màu viền
			g.setColor(colorDia[4]);
			g.drawRect(x + 1, y + 1, w - 3, h - 3, false);
			MainTabNew.paintRectLowGraphic(g, x + 3, y + 3, w - 6, h - 6, types);
			return;
		}
		// With h under 32, a full tile would overflow, so each tile is cropped to its top h rows.
		// For h from 6 to 31, hh is 0, so the single row takes the j==hh branch and is drawn at y.
		if (h < 32) {
			for (int i = 0; i <= ww; i++) {
				for (int j = 0; j <= hh; j++) {
					if (i == ww) {
						if (j == hh) {
							g.drawRegion(MainTabNew.imgTab[type], 0, 0, 32, h, 0, -3 + x + w - 32, y, 0, false);
						} else {
							g.drawRegion(MainTabNew.imgTab[type], 0, 0, 32, h, 0, -3 + x + w - 32, y + 3 + j * 32, 0, false);
						}
					} else if (j == hh) {
						g.drawRegion(MainTabNew.imgTab[type], 0, 0, 32, h, 0, x + 3 + i * 32, y, 0, false);
					} else {
						g.drawRegion(MainTabNew.imgTab[type], 0, 0, 32, h, 0, x + 3 + i * 32, y + 3 + j * 32, 0, false);
					}
				}
			}
		} else {
			// Taller frames draw whole tiles, with the last row at y+h-35 and the last column at
			// x+w-35.
			for (int i = 0; i <= ww; i++) {
				for (int j = 0; j <= hh; j++) {
					if (i == ww) {
						if (j == hh) {
							g.drawImage(MainTabNew.imgTab[type], -3 + x + w - 32, -3 + y + h - 32, 0, false);
						} else {
							g.drawImage(MainTabNew.imgTab[type], -3 + x + w - 32, y + 3 + j * 32, 0, false);
						}
					} else if (j == hh) {
						g.drawImage(MainTabNew.imgTab[type], x + 3 + i * 32, -3 + y + h - 32, 0, false);
					} else {
						g.drawImage(MainTabNew.imgTab[type], x + 3 + i * 32, y + 3 + j * 32, 0, false);
					}
				}
			}
		}
		// imgPopup stacks 5x5 corners vertically: offset 0 top-left, 5 top-right, 15 bottom-left,
		// 10 bottom-right.
		g.drawRegion(imgPopup, 0, 0, 5, 5, 0, x, y, 0, false);
		g.drawRegion(imgPopup, 0, 5, 5, 5, 0, x + w - 5, y, 0, false);
		g.drawRegion(imgPopup, 0, 15, 5, 5, 0, x, y + h - 5, 0, false);
		g.drawRegion(imgPopup, 0, 10, 5, 5, 0, x + w - 5, y + h - 5, 0, false);

		// Three one-pixel bands per edge, inset 3 from the corners, are drawn over the tile edges
		// in this order.
		g.setColor(colorDia[0]);
		g.fillRect(x + 3, y, w - 6, 1, false);
		g.fillRect(x, y + 3, 1, h - 6, false);

		g.setColor(colorDia[1]);
		g.fillRect(x + 3, y + 1, w - 6, 1, false);
		g.fillRect(x + 1, y + 3, 1, h - 6, false);

		g.setColor(colorDia[2]);
		g.fillRect(x + 3, y + 2, w - 6, 1, false);
		g.fillRect(x + 2, y + 3, 1, h - 6, false);

		g.setColor(colorDia[2]);
		g.fillRect(x + 3, y + h - 1, w - 6, 1, false);
		g.fillRect(x + w - 1, y + 3, 1, h - 6, false);

		g.setColor(colorDia[4]);
		g.fillRect(x + 3, y + h - 2, w - 6, 1, false);
		g.fillRect(x + w - 2, y + 3, 1, h - 6, false);

		g.setColor(colorDia[0]);
		g.fillRect(x + 3, y + h - 3, w - 6, 1, false);
		g.fillRect(x + w - 3, y + 3, 1, h - 6, false);
	}

	/**
	 * Same frame as paintDialog, but with no minimum width and no cropping for short heights.
	 * Interior columns skip rows 2 through hh-2, so only a border ring of tiles two rows deep at
	 * the top is painted. Example: hh=5 skips rows 2 and 3 for every column except 0 and ww.
	 * Low-graphic mode delegates to paintDialog.
	 */
	public static void paintDialogNew(mGraphics g, int x, int y, int w, int h, int type) {
		if (GameCanvas.lowGraphic) {
			AvMain.paintDialog(g, x, y, w, h, type);
			return;
		}
		int ww = (w - 6) / 32;
		int hh = (h - 6) / 32;
		if (h % 2 != 0) {
			h++;
		}
		for (int i = 0; i <= ww; i++) {
			for (int j = 0; j <= hh; j++) {
				if (j > 1 && j < hh - 1 && i != 0 && i != ww) {
					continue;
				}
				if (i == ww) {
					if (j == hh) {
						g.drawImage(MainTabNew.imgTab[type], -3 + x + w - 32, -3 + y + h - 32, 0, false);
					} else {
						g.drawImage(MainTabNew.imgTab[type], -3 + x + w - 32, y + 3 + j * 32, 0, false);
					}
				} else if (j == hh) {
					g.drawImage(MainTabNew.imgTab[type], x + 3 + i * 32, -3 + y + h - 32, 0, false);
				} else {
					g.drawImage(MainTabNew.imgTab[type], x + 3 + i * 32, y + 3 + j * 32, 0, false);
				}
			}
		}
		g.drawRegion(imgPopup, 0, 0, 5, 5, 0, x, y, 0, false);
		g.drawRegion(imgPopup, 0, 5, 5, 5, 0, x + w - 5, y, 0, false);
		g.drawRegion(imgPopup, 0, 15, 5, 5, 0, x, y + h - 5, 0, false);
		g.drawRegion(imgPopup, 0, 10, 5, 5, 0, x + w - 5, y + h - 5, 0, false);

		g.setColor(colorDia[0]);
		g.fillRect(x + 3, y, w - 6, 1, false);
		g.fillRect(x, y + 3, 1, h - 6, false);

		g.setColor(colorDia[1]);
		g.fillRect(x + 3, y + 1, w - 6, 1, false);
		g.fillRect(x + 1, y + 3, 1, h - 6, false);

		g.setColor(colorDia[2]);
		g.fillRect(x + 3, y + 2, w - 6, 1, false);
		g.fillRect(x + 2, y + 3, 1, h - 6, false);

		g.setColor(colorDia[2]);
		g.fillRect(x + 3, y + h - 1, w - 6, 1, false);
		g.fillRect(x + w - 1, y + 3, 1, h - 6, false);

		g.setColor(colorDia[4]);
		g.fillRect(x + 3, y + h - 2, w - 6, 1, false);
		g.fillRect(x + w - 2, y + 3, 1, h - 6, false);

		g.setColor(colorDia[0]);
		g.fillRect(x + 3, y + h - 3, w - 6, 1, false);
		g.fillRect(x + w - 3, y + 3, 1, h - 6, false);
	}

	/**
	 * Tiles start flush at x,y with no inset, and the last column and row are anchored at x+w-32
	 * and y+h-32. Example: w=70 places columns at x, x+32 and x+38. The height is made even even
	 * on the low-graphic path.
	 */
	public static void paintRectNice(mGraphics g, int x, int y, int w, int h, byte type) {
		if (h % 2 == 1) {
			h++;
		}
		if (GameCanvas.lowGraphic) {
			// types 0..2 keep their index, 8 and 12 map to 4, the rest to 3
			int types = type > 2 ? (type != 8 && type != 12 ? 3 : 4) : (int) type;
			MainTabNew.paintRectLowGraphic(g, x, y, w, h, types);
			return;
		}
		for (int i = 0; i <= w / 32; i++) {
			for (int j = 0; j <= h / 32; j++) {
				if (i == w / 32) {
					if (j == h / 32) {
						g.drawImage(MainTabNew.imgTab[type], x + w - 32, y + h - 32, 0, false);
					} else {
						g.drawImage(MainTabNew.imgTab[type], x + w - 32, y + j * 32, 0, false);
					}
				} else if (j == h / 32) {
					g.drawImage(MainTabNew.imgTab[type], x + i * 32, y + h - 32, 0, false);
				} else {
					g.drawImage(MainTabNew.imgTab[type], x + i * 32, y + j * 32, 0, false);
				}
			}
		}
	}

	/**
	 * imgtextfield holds 4-pixel-wide pieces, with the unfocused set starting at row 0 and the
	 * focused set at row 30. The top-left and bottom-right pieces are 4x15 and the other two
	 * corners are 4x4. Two overlapping rects then fill the body, leaving each 4-pixel corner to
	 * its image, in the colour chosen at the start.
	 */
	public static void paintRectText(mGraphics g, int x, int y, int w, int h, boolean isFocus) {
		g.setColor(-4155296);
		if (isFocus) {
			g.setColor(-132648);
		}
		g.drawRegion(imgtextfield, 0, isFocus ? 30 : 0, 4, 15, 0, x, y, 0, true);
		g.drawRegion(imgtextfield, 0, (isFocus ? 30 : 0) + 15, 4, 15, 0, x + w - 4, y + h - 15, 0, true);
		g.drawRegion(imgtextfield, 0, (isFocus ? 30 : 0) + 11, 4, 4, 0, x, y + h - 4, 0, true);
		g.drawRegion(imgtextfield, 0, (!isFocus ? 0 : 30) + 15, 4, 4, 0, x + w - 4, y, 0, true);
		g.fillRect(x + 4, y, w - 8, h, true);
		g.fillRect(x, y + 4, w, h - 8, true);
	}

	/**
	 * The height is raised to 32. Three nested colour layers, each drawn as a pair of crossing
	 * rects that leave the wimg corners clear, build a bevelled border, and the body is then
	 * filled with color[2].
	 */
	public static void paintTabNew(mGraphics g, int x, int y, int w, int h, boolean close, byte type) {
		if (GameCanvas.lowGraphic) {
			AvMain.paintDialog(g, x, y, w, h, type);
			return;
		}
		if (h < 32) {
			h = 32;
		}
		g.setColor(color[0]);
		g.fillRect(x + wimg - 2, y + 3, w - wimg * 2 + 4, h - 5, false);
		g.fillRect(x + 4, y + wimg - 2, w - 8, h - wimg * 2 + 4, false);
		g.setColor(color[1]);
		g.fillRect(x + wimg - 2, y + 4, w - wimg * 2 + 4, h - 7, false);
		g.fillRect(x + 5, y + wimg - 2, w - 10, h - wimg * 2 + 4, false);
		g.setColor(color[0]);
		g.fillRect(x + wimg - 2, y + 5, w - wimg * 2 + 4, h - 9, false);
		g.fillRect(x + 6, y + wimg - 2, w - 12, h - wimg * 2 + 4, false);
		g.setColor(color[2]);
		g.fillRect(x + 7, y + 6, w - 14, h - 12, false);
		// Tiles start at x+8 and y+7, and the last column and row are anchored at x+w-39 and
		// y+h-37. Example: w=100 gives (100-15)/32=2, so columns at x+8, x+40 and x+61.
		for (int i = 0; i <= (w - 15) / 32; i++) {
			for (int j = 0; j <= (h - 11) / 32; j++) {
				if (i == (w - 15) / 32) {
					if (j == (h - 11) / 32) {
						g.drawImage(MainTabNew.imgTab[type], x + w - 39, y + h - 37, 0, false);
					} else {
						g.drawImage(MainTabNew.imgTab[type], x + w - 39, y + 7 + j * 32, 0, false);
					}
				} else if (j == (h - 11) / 32) {
					g.drawImage(MainTabNew.imgTab[type], x + 8 + i * 32, y + h - 37, 0, false);
				} else {
					g.drawImage(MainTabNew.imgTab[type], x + 8 + i * 32, y + 7 + j * 32, 0, false);
				}
			}
		}

		// The corner images are drawn last, on top of the tiles; the right-hand corners reuse
		// tab[0] and tab[1] through drawRegion with transform 2.
		g.drawImage(tab[0], x, y, 0, false);
		g.drawRegion(tab[0], 0, 0, wimg, wimg, 2, x + w - wimg, y, 0, false);
		g.drawImage(tab[1], x + 2, y + h - wimg, 0, false);
		g.drawRegion(tab[1], 0, 0, 30, 30, 2, x + w - 32, y + h - wimg, 0, false);
		if (close) {
			g.drawImage(tab[2], x + w / 2, y + 2, 3, false);
		}
	}

	public AvMain() {
	}

	/**
	 * commandMenu, both commandPointer overloads, commandTab, keypress and update have empty
	 * bodies in this class.
	 */
	public void commandMenu(int menu, int i) {
	}

	public void commandPointer(int menu, Object i) {
	}

	public void commandPointer(int menu, int i) {
	}

	public void commandTab(int menu, int i) {
	}

	public void keypress(int keyCode) {
	}

	/**
	 * Commands are skipped while a dialog or menu2 is showing, so they are not drawn over either.
	 */
	public void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		if (GameCanvas.currentDialog != null || GameCanvas.menu2.isShowMenu) {
			return;
		}
		paintCmd(g);
	}

	/**
	 * The button row is centred at h - hButtonCmd/2 - 1; left is centred at wCommand, right at w -
	 * wCommand and center at hw. The small-screen variant differs only by calling resetTrans
	 * again.
	 */
	public void paintCmd(mGraphics g) {
		if (GameCanvas.isSmallScreen) {
			paintCmdSmall(g);
			return;
		}
		if (left != null) {
			left.paint(g, GameCanvas.wCommand, GameCanvas.h - iCommand.hButtonCmd / 2 - 1);
		}
		if (right != null) {
			right.paint(g, GameCanvas.w - GameCanvas.wCommand, GameCanvas.h - iCommand.hButtonCmd / 2 - 1);
		}
		if (center != null) {
			center.paint(g, GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 1);
		}
	}

	public void paintCmdSmall(mGraphics g) {
		GameCanvas.resetTrans(g);
		if (left != null) {
			left.paint(g, GameCanvas.wCommand, GameCanvas.h - iCommand.hButtonCmd / 2 - 1);
		}
		if (right != null) {
			right.paint(g, GameCanvas.w - GameCanvas.wCommand, GameCanvas.h - iCommand.hButtonCmd / 2 - 1);
		}
		if (center != null) {
			center.paint(g, GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 1);
		}
	}

	/**
	 * Draws captions only, with no button art. Large screens use shadowed white text at x=30 and
	 * w-30; small screens use plain white text at x=27 and w-27, placed 5 pixels lower.
	 */
	public void paintCmd_OnlyText(mGraphics g) {
		if (GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null) {
			return;
		}
		GameCanvas.resetTrans(g);
		if (GameCanvas.isSmallScreen) {
			paintCmd_OnlyText_Small(g);
			return;
		}
		if (left != null) {
			Font3dWhite(g, left.caption, 30, GameCanvas.h - GameCanvas.hCommand / 2 - 4, 2);
		}
		if (right != null) {
			Font3dWhite(g, right.caption, GameCanvas.w - 30, GameCanvas.h - GameCanvas.hCommand / 2 - 4, 2);
		}
		if (center != null) {
			Font3dWhite(g, center.caption, GameCanvas.hw, GameCanvas.h - GameCanvas.hCommand / 2 - 4, 2);
		}
	}

	public void paintCmd_OnlyText_Small(mGraphics g) {
		if (left != null) {
			mFont.tahoma_7b_white.drawString(g, left.caption, 27, GameCanvas.h - GameCanvas.hCommand / 2 + 1, 2, false);
		}
		if (right != null) {
			mFont.tahoma_7b_white.drawString(g, right.caption, GameCanvas.w - 27, GameCanvas.h - GameCanvas.hCommand / 2 + 1, 2, false);
		}
		if (center != null) {
			mFont.tahoma_7b_white.drawString(g, center.caption, GameCanvas.hw, GameCanvas.h - GameCanvas.hCommand / 2 + 1, 2, false);
		}
	}

	/**
	 * The outer dialog is grown by 6 pixels on every side (x-6, w+12), then the inner rect is
	 * drawn below a strip one hCommand tall. Example: xDl=20, wDl=100 gives a dialog at x=14 with
	 * width 112. The title is centred at a quarter of hCommand.
	 */
	public void paintFormList(mGraphics g, int xDl, int yDl, int wDl, int hDl, String title) {
		xDl = xDl - 6;
		yDl = yDl - 6;
		wDl += 12;
		hDl += 12;
		paintDialogNew(g, xDl, yDl, wDl, hDl, 0);
		xDl = xDl + 6;
		yDl = yDl + 6;
		wDl -= 12;
		hDl -= 12;
		paintRectNice(g, xDl, yDl + GameCanvas.hCommand, wDl, hDl - GameCanvas.hCommand, (byte) 2);
		MainTabNew.paintNameItem(g, xDl + wDl / 2, yDl + GameCanvas.hCommand / 4, wDl, title, 7);
	}

	/**
	 * A 2-pixel border of the first colour surrounds an inner fill; the other overloads take both
	 * colours as arguments or switch the fill to -1 when select is true.
	 */
	public void paintRect(mGraphics g, int x, int y, int w, int h) {
		g.setColor(0x0);
		g.fillRect(x, y, w, h, false);
		g.setColor(-15703219);
		g.fillRect(x + 2, y + 2, w - 4, h - 4, false);
	}

	public void paintRect(mGraphics g, int x, int y, int w, int h, int color, int colorBackground) {
		g.setColor(color);
		g.fillRect(x, y, w, h, false);
		g.setColor(colorBackground);
		g.fillRect(x + 2, y + 2, w - 4, h - 4, false);
	}

	public void paintRect(mGraphics g, int x, int y, int w, int h, boolean select) {
		g.setColor(0x0);
		g.fillRect(x, y, w, h, false);
		g.setColor(-15703219);
		if (select) {
			g.setColor(-1);
		}
		g.fillRect(x + 2, y + 2, w - 4, h - 4, false);
	}

	public void paintSelect(mGraphics g, int x, int y, int w, int h) {
		g.setColor(SELECTED_COLOR);
		g.fillRect(x, y, w, h, false);
	}

	/**
	 * Out-of-range indexes wrap for menus and clamp otherwise. With max=4: select=5 gives 0 for a
	 * menu and 4 otherwise; select=-1 gives 4 for a menu and 0 otherwise. In-range values are
	 * returned unchanged.
	 */
	public int resetSelect(int select, int max, boolean isMenu) {
		int result = 0;
		if (select < 0) {
			if (!isMenu) {
				return result;
			}
		} else {
			if (select <= max) {
				return select;
			}
			if (isMenu) {
				return result;
			}
		}
		result = max;
		return result;
	}

	public void update() {
	}

	/**
	 * Works only on touch screens. A command that reports isPosCmd handles its own pointer;
	 * otherwise, a hit box wCommand*2 wide and hCommand+10 tall, starting 5 pixels above the
	 * command bar, calls perform. The left box starts at x=0, the right box ends at w, and the
	 * center box is centred on hw.
	 */
	public void updatePointer() {
		if (!GameCanvas.isTouch) {
			return;
		}
		if (left != null) {
			if (left.isPosCmd()) {
				left.updatePointer();
			} else if (GameCanvas.isPointSelect(0, GameCanvas.h - GameCanvas.hCommand - 5, GameCanvas.wCommand * 2,
					GameCanvas.hCommand + 10)) {
				left.perform();
			}
		}
		if (right != null) {
			if (right.isPosCmd()) {
				right.updatePointer();
			} else if (GameCanvas.isPointSelect(GameCanvas.w - GameCanvas.wCommand * 2,
					GameCanvas.h - GameCanvas.hCommand - 5, GameCanvas.wCommand * 2, GameCanvas.hCommand + 10)) {
				right.perform();
			}
		}
		if (center != null) {
			if (center.isPosCmd()) {
				center.updatePointer();
			} else if (GameCanvas.isPointSelect(GameCanvas.hw - GameCanvas.wCommand,
					GameCanvas.h - GameCanvas.hCommand - 5, GameCanvas.wCommand * 2, GameCanvas.hCommand + 10)) {
				center.perform();
			}
		}
	}

	/**
	 * Keys 5, 12 and 13 map to center, left and right. The else-if chain checks only the first
	 * held key among them, and it clears that key's pressed and held flags before perform. If the
	 * matching command is null, nothing is cleared and the other keys are not checked.
	 */
	public void updatekey() {
		if (GameCanvas.keyMyHold[5]) {
			if (center != null) {
				GameCanvas.clearKeyPressed(5);
				GameCanvas.clearKeyHold(5);
				center.perform();
			}
		} else if (GameCanvas.keyMyHold[12]) {
			if (left != null) {
				GameCanvas.clearKeyPressed(12);
				GameCanvas.clearKeyHold(12);
				left.perform();
			}
		} else if (GameCanvas.keyMyHold[13]) {
			if (right != null) {
				GameCanvas.clearKeyPressed(13);
				GameCanvas.clearKeyHold(13);
				right.perform();
			}
		}
	}
}
