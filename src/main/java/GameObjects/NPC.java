/*
 * Shows a non-player character and drives its talk and quest menus. The constructor shifts x by
 * 12, marks the NPC's area as blocked on the map and picks an ambient sound from the ID. paint
 * loops through the sheet frames and draws the name; update moves popups into a chat bubble, plays
 * a 70-tick burst of effects when isMonPhoBangDie is set and then removes the NPC, and plays the
 * ambient sound on a timer. GiaoTiep either asks the server for the NPC's list or opens a local
 * menu; its quest entry leads to NhiemVu, which builds a menu from the four shared MainQuest
 * lists, and commandPointer maps each choice back by menu id and list index.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mVector;

import GameScreen.GameScreen;
import GameScreen.PaintInfoGameScreen;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;
import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class NPC extends MainObject {

    /**
     * The map block uses the unshifted x and y - 24, while the drawn x is offset by 12.
     */
    public NPC(String name, String nameGiaotiep, byte ID, byte idImage, short x, short y, byte wBlock, byte hBlock, byte nFrame) {
        this.name = name;
        this.nameGiaotiep = nameGiaotiep;
        this.ID = ID;
        this.idImage = idImage;
        this.x = x + 12;
        this.y = y;
        this.wBlock = wBlock;
        this.hBlock = hBlock;
        this.nFrame = nFrame;
        this.hp = 100;
        this.maxHp = 100;
        this.ysai = 0;
        GameCanvas.loadmap.setBlockNPC(x, y - 24, wBlock, hBlock);
        setPlaySound();

    }

    /**
     * Crop size for the focus avatar, computed once and capped at 26 by 26.
     */
    int hAvatar, wAvatar;
    /**
     * indexSound -1 means no ambient sound; timePlaySound is the period in game ticks.
     */
    int indexSound = -1, timePlaySound = -1;

    public void setPlaySound() {
        // IDs -5 and -21 get sound 43, and IDs -3, -36 and -20 get sound 44, each every 150 ticks;
        // any other ID stays silent.
        switch (this.ID) {
            case -5:
                indexSound = 43;
                timePlaySound = 150;
                break;
            case -3:
            case -36:
                indexSound = 44;
                timePlaySound = 150;
                break;
            case -21:
                indexSound = 43;
                timePlaySound = 150;
                break;
            case -20:
                indexSound = 44;
                timePlaySound = 150;
        }
    }

    @Override
    public boolean isNPC() {
        return true;
    }

    @Override
    public void paint(mGraphics g) {
        short idImageNPC=idImage;
        if (idImageNPC != -1) {
            MainImage Img = ObjectData.getImagePartNPC((short)idImageNPC);
            if (Img.img != null) {
                // When wOne is 0 the frame size is read from the sheet, taken as one column of
                // nFrame frames.
                if (wOne == 0) {
                    hOne = mImage.getImageHeight(Img.img.image) / nFrame;
                    wOne = mImage.getImageWidth(Img.img.image);
                }
                // The frame advances every 7 game ticks. For example, with nFrame 4 and gameTick
                // 30: 30 / 7 = 4 and 4 % 4 = 0, so frame 0.
                g.drawRegion(Img.img, 0, (GameCanvas.gameTick / 7 % nFrame) * hOne, wOne, hOne, 0, x, y, 33, false);
            }
        }
        // The name is skipped only while this NPC is the focused object, unless isLevelPoint is
        // set.
        if (GameScreen.ObjFocus == null || (GameScreen.ObjFocus != null && this != GameScreen.ObjFocus) || PaintInfoGameScreen.isLevelPoint) {
            paintName(g, 0);
        }
    }

    @Override
    public void paintAvatarFocus(mGraphics g, int x, int y) {
        MainImage Img = ObjectData.getImagePartNPC((short)idImage);
        if (Img.img != null) {
            // The crop is taken from the horizontal centre of the first frame. A 40-pixel-wide
            // frame gives source x = 20 - 13 = 7.
            if (this.wAvatar <= 0) {
                if (wOne < 0) {
                    hOne = mImage.getImageHeight(Img.img.image) / nFrame;
                    wOne = mImage.getImageWidth(Img.img.image);
                }
                this.wAvatar = this.wOne;
                this.hAvatar = this.hOne;
                if (this.wAvatar > 26) {
                    this.wAvatar = 26;
                }
                if (this.hAvatar > 26) {
                    this.hAvatar = 26;
                }
            }
            g.drawRegion(Img.img, this.wOne / 2 - this.wAvatar / 2, 0, this.wAvatar, this.hAvatar, 0, x, y, 3, false);
        }
    }

    @Override
    public void paintBigAvatar(mGraphics g, int x, int y) {
        MainImage Img = ObjectData.getImagePartNPC((short) this.IdBigAvatar);
        if (Img.img != null) {
            g.drawImage(Img.img, x, y, 40, false);
        }
    }

    @Override
    public void update() {
        // Pending popup text is moved into a chat bubble once and then cleared.
        if (strChatPopup != null) {
            addChat(strChatPopup, true);
            strChatPopup = null;
        }
        if (this.chat != null) {
            // The bubble follows the NPC 30 pixels above its frame and is dropped once setOff
            // reports true.
            this.chat.updatePos(this.x, y - hOne - 30);
            if (chat.setOff()) {
                chat = null;
            }
        }
        // For 70 ticks this scatters random effects and sometimes shakes the screen. On the 70th
        // tick it fires a final burst of 6 effects plus effect 81, flags the NPC for removal and
        // clears the flag.
        if (isMonPhoBangDie && timeFreeMove < 70) {
            timeFreeMove++;
            if (CRes.random(3) == 1) {
                if (CRes.random(2) == 1) {
                    LoadMap.timeVibrateScreen = 103;
                }
                int num;
                int numy;
                int numxx;
                int pos = CRes.random(1, 3);
                for (int i = 0; i < pos; i++) {
                    num = CRes.random_Am_0(25);
                    numy = CRes.random_Am_0(30);
                    numxx = x + num;
                    GameScreen.addEffectEndKill(36, numxx, y + numy - hOne / 2);
                    if (CRes.random(3) == 1) {
                        GameScreen.addEffectEndKill(9, numxx, y + numy - hOne / 2);
                    }
                }
            }
            if (timeFreeMove >= 70) {
                int num;
                int numy;
                int numxx;
                int pos = 6;
                for (int i = 0; i < pos; i++) {
                    num = CRes.random_Am_0(25);
                    numy = CRes.random_Am_0(30);
                    numxx = x + num;
                    GameScreen.addEffectEndKill(36, numxx, y + numy - hOne / 2);
                    if (CRes.random(3) == 1) {
                        GameScreen.addEffectEndKill(9, numxx, y + numy - hOne / 2);
                    }
                }
                GameScreen.addEffectKill(81, x, y - 20, 200, (short) 0, (byte) 0);
                this.isRemove = true;
                isMonPhoBangDie = false;
            }
        }
        if (indexSound >= 0) {
            // The sound plays on ticks that are multiples of timePlaySound, and only while the NPC
            // is on screen. Sound 44 also needs at least 5 players nearby.
            if ((GameCanvas.gameTick) % timePlaySound == 0) {
                if (isInScreen(this)) {
                    switch (indexSound) {
                        case 44:
                            if (getCountPlayerINearMe() >= 5) {
                                mSound.playSound(indexSound, mSound.volumeSound);
                            }
                            break;
                        default:
                            mSound.playSound(indexSound, mSound.volumeSound);
                    }
                }
            }
        }

    }

    /**
     * Number of frames stacked vertically in the NPC sheet; it is used to split the sheet height
     * into frames.
     */
    int nFrame;

    @Override
    public void GiaoTiep() {
        resetDirection(GameScreen.player, this);
        // When isPerson is 0 the server list is requested directly. Otherwise the menu items use
        // ids 4 (talk) and 5 (quests), which commandPointer handles; the talk item is added only
        // when nameGiaotiep is non-empty.
        if (this.isPerson == 0) {
            GlobalService.gI().getlist_from_npc((byte) ID);
        } else {
            mVector vCaption = new mVector("NPC menu");
            if (nameGiaotiep.length() > 0) {
                iCommand cmd = new iCommand(nameGiaotiep, 4, this);
                vCaption.addElement(cmd);
            }
            if (checkNV()) {
                iCommand cmdNV = new iCommand(T.quest, 5, this);
                vCaption.addElement(cmdNV);
            }
            GameCanvas.menu2.startAt_NPC(vCaption, infoObject, ID, (byte) 2, false, 0);
            mSound.playSound(39, mSound.volumeSound);
        }

    }

    public short idImage, wBlock, hBlock;

    /**
     * Menu ids 0 to 3 match the four quest lists, and each item stores its position in its list;
     * commandPointer checks that position against the current list size before using it.
     */
    public void NhiemVu() {
        mVector vCaption = new mVector("NPC menu2");
        // Quests this NPC offers are matched on idNPC_From; the other three lists match on
        // idNPC_To.
        for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
            MainQuest Quest = (MainQuest) MainQuest.vecQuestList.elementAt(i);
            if (Quest.idNPC_From == this.ID) {
                iCommand cmd = new iCommand(Quest.name, 0, i, this);
                cmd.setFraCaption(fraQuest, 1, 1);
                vCaption.addElement(cmd);
            }
        }
        for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
            MainQuest Quest = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
            if (Quest.idNPC_To == this.ID) {
                iCommand cmd = new iCommand(Quest.name, 1, i, this);
                cmd.setFraCaption(fraQuest, 1, 3);
                vCaption.addElement(cmd);
            }
        }
        for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
            MainQuest Quest = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);
            if (Quest.idNPC_To == this.ID) {
                iCommand cmd = new iCommand(Quest.name, 2, i, this);
                cmd.setFraCaption(fraQuest, 1, 2);
                vCaption.addElement(cmd);
            }
        }

        for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
            MainQuest Quest = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
            if (Quest.idNPC_To == this.ID) {
                iCommand cmd = new iCommand(Quest.name, 3, i, this);
                cmd.setFraCaption(fraQuest, 1, 2);
                vCaption.addElement(cmd);
            }
        }
        // With no quests the menu is simply closed and held or pressed keys are cleared. Otherwise
        // the open menu is closed before the quest menu starts.
        if (vCaption.size() == 0) {
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            GameCanvas.menu2.doCloseMenu();
        } else {
            GameCanvas.menu2.doCloseMenu();
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            GameCanvas.menu2.startAt(vCaption, 2, T.quest, false, null);
        }

    }

    /**
     * Uses the same four filters as NhiemVu and returns on the first match, so GiaoTiep adds the
     * quest item only when NhiemVu would list at least one quest.
     */
    public boolean checkNV() {
        for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
            MainQuest Quest = (MainQuest) MainQuest.vecQuestList.elementAt(i);
            if (Quest.idNPC_From == this.ID) {
                return true;
            }
        }
        for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
            MainQuest Quest = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
            if (Quest.idNPC_To == this.ID) {
                return true;
            }
        }
        for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
            MainQuest Quest = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);
            if (Quest.idNPC_To == this.ID) {
                return true;
            }
        }
        for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
            MainQuest Quest = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
            if (Quest.idNPC_To == this.ID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the objects in GameScreen.Vecplayers with typeObject 0 that lie within 120 of this
     * NPC, measured with getDistance.
     */
    public int getCountPlayerINearMe() {
        MainObject pl = null;
        int x1 = this.x;
        int y1 = this.y;
        int dis = 120;
        int x2, y2, dis2;
        int num = 0;
        for (int i = 0; i < GameScreen.Vecplayers.size(); i++) {
            pl = ((MainObject) GameScreen.Vecplayers.elementAt(i));
            if (pl.typeObject == 0) {
                x2 = pl.x;
                y2 = pl.y;
                dis2 = this.getDistance(x1, y1, x2, y2);

                if (dis2 <= dis) {
                    num++;
                }
            }
        }
        return num;
    }

    @Override
    public void commandPointer(int menuID, int index) {
        // Ids 0 and 1 start a quest, 2 and 3 show quest progress, 4 requests the NPC's server list
        // and 5 opens the quest menu. Every id is then passed on to super.
        switch (menuID) {
            case 0:
                if (index >= 0 && index < MainQuest.vecQuestList.size()) {
                    ((MainQuest) MainQuest.vecQuestList.elementAt(index)).beginQuest();
                }
                break;
            case 1:
                if (index >= 0 && index < MainQuest.vecQuestFinish.size()) {
                    ((MainQuest) MainQuest.vecQuestFinish.elementAt(index)).beginQuest();
                }
                break;
            case 2:
                if (index >= 0 && index < MainQuest.vecQuestDoing_Main.size()) {
                    ((MainQuest) MainQuest.vecQuestDoing_Main.elementAt(index)).show_Info_Quest_Doing();
                }
                break;
            case 3:
                if (index >= 0 && index < MainQuest.vecQuestDoing_Sub.size()) {
                    ((MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(index)).show_Info_Quest_Doing();
                }
                break;
            case 4:
                GlobalService.gI().getlist_from_npc((byte) ID);
                break;
            case 5:
                NhiemVu();
                break;

        }
        super.commandPointer(menuID, index);
    }
}
