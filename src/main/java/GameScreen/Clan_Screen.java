/*
 * Shows one clan's details in a centered, scrollable panel drawn over the previous screen, and
 * sends clan actions to the server through GlobalService. setInfoClan must run before this screen
 * is updated or painted. It sets clanShow, builds the commands for the chosen mode and calls
 * updateShow, which splits the slogan and rules into lines and creates the scroll list.
 * commandPointer dispatches numeric command IDs: some open menus or input dialogs whose confirm
 * commands come back as ID 5 or 10, with an index that is forwarded to the server. Setting the
 * static isUpdateThongTin flag makes the next update rebuild the layout.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import GameObjects.MainClan;
import GameObjects.MainItem;
import GameObjects.ObjectData;

import BraviVik.InputDialog;
import BraviVik.ListNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.MainImage;
import Model.T;
import Model.mCamera;

import netcommand.global.GlobalService;

public class Clan_Screen extends MainScreen {
    /**
     * Mode for the player's own clan, which gets the full action menu.
     */
    public static final byte MY_CLAN = 0;
    /**
     * Mode for viewing another clan, which only offers the member list and the join request.
     */
    public static final byte VIEW_CLAN = 1;
    byte type;
    /**
     * Shared across instances; when set, the next update calls updateShow once and then clears it.
     */
    public static boolean isUpdateThongTin = true;
    /**
     * Panel bounds computed by init, centered on the canvas.
     */
    int xbegin, ybegin, wScreen, hScreen;
    mCamera cam = new mCamera();
    MainClan clanShow;
    iCommand cmdMenu, cmdClose, cmdXemList, cmdXinvao, cmdInfoMySeft, cmdInvenClan, cmdChucNang,
            cmdGopXu, cmdGopLuong, cmdPhongcap, cmdChangeSlogan, cmdChangeNoiQuy, cmdRoiClan, cmdChatBang, cmdThongBao;
    InputDialog inputDialog;
    ListNew list;
    String[] mslogan, mnoiquy;
    /**
     * Row order for 3-frame clan icons, so the animation plays 0,1,2,1 and back to 0.
     */
    public byte[] frameicon = new byte[]{0, 1, 2, 1};
    public byte frameClan = 0;
    /**
     * Height kept free at the bottom for touch buttons, and zero without touch.
     */
    int hTouch = 0;

    public Clan_Screen() {
        super();
        if (GameCanvas.isTouch) {
            hTouch = iCommand.hButtonCmd;
        }
        // Starts at 180 px square; updateShow may widen the panel to 220 when the slogan or rules
        // are long.
        init(180);
    }

    @Override
    public void Show(MainScreen last) {
        super.Show(last);
        GameCanvas.end_Dialog();
    }

    @Override
    public void commandPointer(int menuID, int index) {
        // -1 goes back to the previous screen and passes that screen its own back link.
        switch (menuID) {
            case -1:
                lastScreen.Show(lastScreen.lastScreen);
                break;
            case 0:
                mVector myMenu = new mVector("Clan_Screen menu");
                if (type == VIEW_CLAN) {
                    myMenu.addElement(cmdXemList);
                    myMenu.addElement(cmdXinvao);
                } else if (type == MY_CLAN) {
                    // The clan may have been removed while this screen was open, so the screen
                    // closes instead of showing a stale menu.
                    if (GameScreen.player.myClan == null || GameScreen.player.myClan.isRemove == true) {
                        lastScreen.Show(lastScreen.lastScreen);
                        GameCanvas.start_Ok_Dialog(T.bankhongconclan);
                        return;
                    }
                    myMenu.addElement(cmdXemList);
                    myMenu.addElement(cmdInfoMySeft);
                    myMenu.addElement(cmdChatBang);
                    // Only members for whom getChucNang is true see the management entry and the
                    // clan inventory.
                    if (GameScreen.player.myClan.getChucNang()) {
                        myMenu.addElement(cmdChucNang);
                        myMenu.addElement(cmdInvenClan);
                    }
                    myMenu.addElement(cmdGopXu);
                    myMenu.addElement(cmdGopLuong);

                    // Rank value 127 hides the leave option; the same value unlocks the full
                    // submenu in case 7.
                    if (GameScreen.player.myClan.chucvu != 127) {
                        myMenu.addElement(cmdRoiClan);
                    }

                }
                GameCanvas.menu2.startAt(myMenu, 2, T.chucnang, false, null);
                break;

            case 1:
                GlobalService.gI().ChucNang_Clan((byte) 0, clanShow.IdClan);
                GameCanvas.start_Ok_Dialog(T.dagoidangky);
                break;
            case 2:
                // Subcode 13 requests the member list; the wait dialog can be dismissed through
                // command -1.
                GlobalService.gI().ChucNang_Clan((byte) 13, clanShow.IdClan);
                GameCanvas.start_Wait_Dialog(T.danglaydulieu, new iCommand(T.close, -1));
                break;
            case 3://gop xu
                inputDialog = new InputDialog();
                // Confirming runs case 5 with index 6 for coin; case 4 passes 7 for gems. That
                // index is sent as the byte selecting the currency.
                inputDialog.setinfo(T.nhapsoxumuongop, new iCommand(T.gop, 5, 6, this), true, T.gop + T.coin);
                GameCanvas.currentDialog = inputDialog;
                break;
            case 4://gop luong 
                inputDialog = new InputDialog();
                inputDialog.setinfo(T.nhapsoluongmuongop, new iCommand(T.gop, 5, 7, this), true, T.gop + T.gem);
                GameCanvas.currentDialog = inputDialog;
                break;
            case 5:
                int slgop;
                // Text that is not a number, or is too big for an int such as "99999999999",
                // throws, and nothing is sent. "500" parses to 500 and is sent.
                try {
                    slgop = Integer.parseInt(inputDialog.tfInput.getText());
                } catch (Exception e) {
                    return;
                }
                // Zero and negative amounts are dropped without a message.
                if (slgop > 0) {
                    GlobalService.gI().gop_Xu_Luong_Clan((byte) index, slgop);
                    GameCanvas.start_Ok_Dialog(T.pleaseWait);
                }
                break;
            case 6://thong tin member
                GlobalService.gI().info_Mem_Clan((byte) 14, GameScreen.player.name);
                GameCanvas.start_Wait_Dialog(T.danglaydulieu, new iCommand(T.close, -1));
                break;
            case 7:
                if (GameScreen.player.myClan == null || GameScreen.player.myClan.isRemove == true) {
                    lastScreen.Show(lastScreen.lastScreen);
                    GameCanvas.start_Ok_Dialog(T.bankhongconclan);
                    return;
                } else {
                    if (GameScreen.player.myClan.chucvu == 127) {
                        mVector myMenus = new mVector("Clan_Screen menu2");
                        myMenus.addElement(cmdPhongcap);
                        myMenus.addElement(cmdChangeSlogan);
                        myMenus.addElement(cmdChangeNoiQuy);
                        myMenus.addElement(cmdThongBao);
                        GameCanvas.menu2.startAt(myMenus, 2, T.chucnang, false, null);
                    } else {
                        // Other ranks go straight to cmdPhongcap, which carries ID 2 and so
                        // fetches the member list.
                        cmdPhongcap.perform();
                    }
                }
                break;
            case 8:
                inputDialog = new InputDialog();
                // Confirming runs case 10 with index 16 for the slogan; case 9 uses 17 for the
                // rules and case 13 uses 2 for the announcement.
                inputDialog.setinfo(T.nhapthongtindoi, new iCommand(T.change, 10, 16, this), false, T.change + " " + T.slogan);
                GameCanvas.currentDialog = inputDialog;
                break;
            case 9:
                inputDialog = new InputDialog();
                inputDialog.setinfo(T.nhapthongtindoi, new iCommand(T.change, 10, 17, this), false, T.change + " " + T.noiquy);
                GameCanvas.currentDialog = inputDialog;
                break;
            case 10://change thong tin
                String tt = inputDialog.tfInput.getText();
                // Only null is skipped, so an empty string is still sent to the server.
                if (tt != null) {
                    GlobalService.gI().Change_Slo_NoiQuy_Clan((byte) index, tt);
                    GameCanvas.start_Ok_Dialog(T.pleaseWait);
                }
                break;

            case 11:
                // Asks for confirmation first; only the dialog's command (ID 15) really leaves.
                GameCanvas.start_Left_Dialog(T.hoiroiClan, new iCommand(T.roiclan, 15, this));
                break;
            case 12:
                GameCanvas.msgchat.addNewChat(T.tabBangHoi, "", "", (byte) 0, true);
                GameCanvas.start_Chat_Dialog();
                break;
            case 13:
                inputDialog = new InputDialog();
                inputDialog.setinfo(T.nhapthongtindoi, new iCommand(T.change, 10, 2, this), false, T.change + " " + T.thongbao);
                GameCanvas.currentDialog = inputDialog;
                break;
            case 14:
                GlobalService.gI().InvenClan((byte) 21);
                GameCanvas.start_Ok_Dialog(T.pleaseWait);
                break;
            case 15://roi clan 
                // Closes the screen right after sending, without waiting for a server reply.
                GlobalService.gI().Delete_Mem_Clan((byte) 18, GameScreen.player.name);
                lastScreen.Show(lastScreen.lastScreen);
                break;

        }
    }

    /**
     * Clamps the size to the canvas minus a 20 px margin, then centers it. For example, w=180 on a
     * 160 px wide canvas gives wScreen 140 and xbegin = hw - 70.
     */
    public void init(int w) {
        wScreen = w;
        hScreen = w;
        if (hScreen > GameCanvas.h - 20) {
            hScreen = GameCanvas.h - 20;
        }
        if (wScreen > GameCanvas.w - 20) {
            wScreen = GameCanvas.w - 20;
        }
        xbegin = GameCanvas.hw - wScreen / 2;
        ybegin = GameCanvas.hh - hScreen / 2;

    }

    @Override
    public void paint(mGraphics g) {
        // The previous screen is painted underneath so the panel looks like an overlay.
        if (lastScreen != null) {
            lastScreen.paint(g);
        }
        if (GameCanvas.currentScreen != this) {
            return;
        }
        GameCanvas.resetTrans(g);
        int y = ybegin, x = xbegin;
        paintFormList(g, x, y, wScreen, hScreen, T.clan);
        x += 5;
        y += GameCanvas.hCommand + 2;
        // The clip height matches the visible height that updateShow uses to compute the scroll
        // limit.
        g.setClip(xbegin, y, wScreen, hScreen - GameCanvas.hCommand - hTouch - 5);
        g.saveCanvas();
        g.ClipRec(xbegin, y, wScreen, hScreen - GameCanvas.hCommand - hTouch - 5);
        // Scrolling works by shifting all content up by the camera offset inside the clip.
        g.translate(0, -cam.yCam);
        Font3dWhite(g, clanShow.name, xbegin + (wScreen / 2), y + 4, 2);
        y += GameCanvas.hText + GameCanvas.hText / 2;
        mFont.tahoma_7b_white.drawString(g, T.bieutuong, x, y, 0, true);
        MainImage icon = ObjectData.getImageIconClan(clanShow.IdIcon);
        if (icon.img != null) {
            // Icon sheets use 18 px per frame; a 54 px tall sheet means 3 frames, which advance
            // every 6 game ticks.
            if (mImage.getImageHeight(icon.img.image) / 18 == 3) {
                if (GameCanvas.gameTick % 6 == 0) {
                    int llcl = frameicon.length;
                    // Guards the modulo against an empty frame table.
                    if (llcl == 0) {
                        llcl = 1;
                    }
                    frameClan = (byte) ((frameClan + 1) % llcl);
                }
                g.drawRegion(icon.img, 0, frameicon[frameClan] * 18, 18, 18, 0, x + 70, y + 6, 3, true);
            } else {
                g.drawImage(icon.img, x + 70, y + 6, 3, true);
            }
        }
        mFont.tahoma_7b_white.drawString(g, clanShow.shortName, x + 78, y, 0, true);
        y += GameCanvas.hText;
        // ptLv is in tenths of a percent: 257 prints as "+25,7%".
        mFont.tahoma_7b_white.drawString(g, T.level + clanShow.Lv + " +" + (clanShow.ptLv / 10) + "," + (clanShow.ptLv % 10) + "%    " + T.hang + ": " + clanShow.hang, x, y, 0, true);
        y += GameCanvas.hText;
        mFont.tahoma_7b_white.drawString(g, T.members + clanShow.numMem + "/" + clanShow.maxMem, x, y, 0, true);
        y += GameCanvas.hText;
        mFont.tahoma_7b_white.drawString(g, T.mChucVuClan[0] + ": " + clanShow.nameThuLinh, x, y, 0, true);
        y += GameCanvas.hText;
        for (int i = 0; i < mslogan.length; i++) {
            mFont.tahoma_7_white.drawString(g, mslogan[i], x, y, 0, true);
            y += GameCanvas.hText;
        }

        mFont.tahoma_7b_white.drawString(g, T.quyxu + MainItem.getDotNumber(clanShow.coin), x, y, 0, true);
        y += GameCanvas.hText;
        mFont.tahoma_7b_white.drawString(g, T.quyngoc + MainItem.getDotNumber(clanShow.gold), x, y, 0, true);
        if (clanShow.mthanhtich != null) {
            for (int i = 0; i < clanShow.mthanhtich.length; i++) {
                // Each achievement row takes 20 px, the same step updateShow counts per
                // achievement.
                y += 20;
                MainImage icons = ObjectData.getImageIconArCheClan((short) clanShow.mthanhtich[i].id);
                if (icons.img != null) {
                    g.drawImage(icons.img, x + 9, y + 5, 3, true);
                }
                mFont.tahoma_7_yellow.drawString(g, (int) clanShow.mthanhtich[i].num + "", x + 16, y + 4, 2, true);
                mFont.tahoma_7b_white.drawString(g, ": " + clanShow.mthanhtich[i].nameThanhTich, x + 22, y, 0, true);
            }
            y += 5;
        }
        y += GameCanvas.hText;
        for (int i = 0; i < mnoiquy.length; i++) {
            mFont.tahoma_7_white.drawString(g, mnoiquy[i], x, y, 0, true);
            y += GameCanvas.hText;
        }
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();
        // Screen commands are drawn only when no menu or dialog covers the panel.
        if (GameCanvas.currentScreen == this && !GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
            super.paint(g);
        }
    }

    public void setInfoClan(MainClan clan, byte type) {
        this.type = type;
        this.clanShow = clan;
        // A null clan returns to the previous screen before any command is built.
        if (this.clanShow == null) {
            lastScreen.Show(lastScreen.lastScreen);
            return;
        }
        updateShow();
        cmdClose = new iCommand(T.close, -1, this);
        cmdXemList = new iCommand(T.xemdanhsach, 2, this);
        if (type == VIEW_CLAN) {
            // In view mode the member-list command becomes the left soft key with a members
            // caption.
            cmdXemList.caption = T.thanhvien;
            left = cmdXemList;
        } else if (type == MY_CLAN) {
            cmdMenu = new iCommand(T.menu, 0, this);
            cmdGopXu = new iCommand(T.gop + T.coin, 3, this);
            cmdGopLuong = new iCommand(T.gop + T.gem, 4, this);
            cmdInfoMySeft = new iCommand(T.info + " " + T.banthan, 6, this);
            cmdChucNang = new iCommand(T.chucnang, 7, this);
            cmdChangeSlogan = new iCommand(T.doiSlogan, 8, this);
            cmdChangeNoiQuy = new iCommand(T.doiNoiquy, 9, this);
            // Shares ID 2 with cmdXemList, so it also loads the member list.
            cmdPhongcap = new iCommand(T.phonghacap, 2, this);
            cmdRoiClan = new iCommand(T.roiclan, 11, this);
            cmdChatBang = new iCommand(T.chattoanbang, 12, this);
            cmdThongBao = new iCommand(T.doithongbao, 13, this);
            cmdInvenClan = new iCommand(T.tabhanhtrang + " " + T.clan, 14, this);//inven
            left = cmdMenu;
        }
        right = cmdClose;
        if (GameCanvas.isTouch) {
            // On touch, the left button sits centered at the panel bottom and the close button
            // sits at the top-right corner.
            left.setPos(xbegin + wScreen / 2, ybegin + hScreen - iCommand.hButtonCmd / 2 - 4, PaintInfoGameScreen.fraButton, left.caption);
            right.setPos(xbegin + wScreen - 12, ybegin + 10, PaintInfoGameScreen.fraCloseMenu, "");
        }
    }

    @Override
    public void update() {
        if (lastScreen != null) {
            lastScreen.update();
        }
        if (isUpdateThongTin) {
            this.updateShow();
            isUpdateThongTin = false;
        }
        // Touch drags go through the list's momentum, and the camera copies its offset; keys move
        // the camera directly.
        if (GameCanvas.isTouch) {
            list.moveCamera();
            cam.yCam = list.cmx;
        } else {
            cam.UpdateCamera();
        }
        super.update();
    }

    @Override
    public void updatePointer() {
        if (GameCanvas.isTouch) {
            list.update_Pos_UP_DOWN();
        }
        super.updatePointer();
    }

    public void updateShow() {
        // Text over 100 characters widens the panel to 220 so that fewer lines wrap.
        if (clanShow.slogan.length() > 100) {
            init(220);
        } else if (clanShow.noiquy.length() > 100) {
            init(220);
        }
        mslogan = mFont.tahoma_7_white.splitFontArray(clanShow.slogan, wScreen - 10);
        mnoiquy = mFont.tahoma_7_white.splitFontArray(clanShow.noiquy, wScreen - 10);
        // Estimates content height: the header, 6 fixed text rows, every slogan and rule line, and
        // 20 px per achievement plus 5.
        int lengYc = GameCanvas.hCommand + 2;
        lengYc += (6 + mslogan.length + mnoiquy.length) * GameCanvas.hText;
        if (clanShow.mthanhtich != null) {
            lengYc += 5 + clanShow.mthanhtich.length * 20;
        }
        // Any overflow past the visible area becomes the scroll limit. For example, 40 px of extra
        // content allows 40 px of scrolling.
        if (lengYc > hScreen - GameCanvas.hCommand - hTouch - 5) {
            list = new ListNew(xbegin, ybegin, wScreen, hScreen, 0, 0, lengYc - (hScreen - GameCanvas.hCommand - hTouch - 5));
        } else {
            list = new ListNew(xbegin, ybegin, wScreen, hScreen, 0, 0, 0);
        }

        // Seeds the camera with the list's scroll limit so key scrolling shares its range.
        cam.setAll(0, list.cmxLim, 0, 0);
        isUpdateThongTin = false;
    }

    @Override
    public void updatekey() {
        // Key scrolling only runs when there is overflow; keys 2 and 8 move one text row, clamped
        // to 0..yLimit.
        if (cam.yLimit > 0) {
            if (GameCanvas.keyMyHold[2]) {
                if (cam.yTo > 0) {
                    cam.yTo -= GameCanvas.hText;
                }
                if (cam.yTo < 0) {
                    cam.yTo = 0;
                }
                // Clearing the hold makes each press move exactly one row.
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                if (cam.yTo < cam.yLimit) {
                    cam.yTo += GameCanvas.hText;
                }
                if (cam.yTo > cam.yLimit) {
                    cam.yTo = cam.yLimit;
                }
                GameCanvas.clearKeyHold(8);
            }
        }
        super.updatekey();
    }
}
