/*
 * Builds a map NPC from image bytes sent by the server. The constructor or setInfo cuts a
 * vertically stacked sprite strip into frames and marks a blocked area on the loaded map. Unless
 * the kind equals idnotFocus, it also builds an Other_Players figure offset by dx, dy, adds a
 * mini-map marker and picks a repeating sound. update cycles the strip frame, moves chat popups
 * and plays that sound, and paint draws the strip, then the figure and its name. GiaoTiep opens a
 * menu whose codes 4 and 5 return through commandPointer, and NhiemVu lists quests under codes 0
 * to 3.
 */
package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mVector;

import GameScreen.GameScreen;

import BraviVik.MainTabNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.FrameImage;
import Model.MainImage;
import Model.T;

import IxmeNia.MiniMap;

import netcommand.global.GlobalService;

public class NPCserver extends MainObject {

    /**
     * nFrame must be non-zero, since each frame's height is the image height divided by it: a
     * 120-pixel-tall strip with nFrame 4 gives 30-pixel frames. idnotFocus already holds 127 here,
     * because Java runs field initializers before the constructor body whatever their textual
     * order. When kind is 127, no figure, mini-map marker, sound or hp is set up.
     */
    public NPCserver(byte kind, short x, short y, byte dx, byte dy, byte nFrame, String nameGT, String name, short x_Block, short y_Block, byte w_Block, byte h_Block,byte[] info_noimg, byte[] data_img, byte[] dataFrame) {
        this.idImage = kind;
        this.x = x;
        this.y = y;
        this.dx=dx;
        this.dy=dy;
        this.nFrame=nFrame;
        this.name = name;
        this.nameGiaotiep=nameGT;
        this.wBlock = w_Block;
        this.hBlock = h_Block;
        this.xBlock = x_Block;
        this.yBlock = y_Block;
        isStop=false;
        isRemove = false;

        imgSub = mImage.createImage(data_img, 0, data_img.length,"npc_server"+idImage);
        imgSubFrame = new FrameImage(imgSub, mImage.getImageWidth(imgSub.image), mImage.getImageHeight(imgSub.image)/nFrame);
        frameArray=dataFrame;
        // The blocked rectangle is registered 12 units left of xBlock, with the given width and
        // height.
        GameCanvas.loadmap.setBlockNPC_Server(xBlock-12, yBlock, wBlock, hBlock);
        if (this.idImage != idnotFocus) {
            npcPlayer = new Other_Players(this.idImage, (byte) 0, this.name, this.x, this.y);
            npcPlayer.clazz = 1;
            npcPlayer.Direction = 0;
            // Bytes 12 to 14 of info_noimg feed setInfo, and the whole array then goes to
            // setWearingEquip, so the array must hold at least 15 bytes.
            npcPlayer.setInfo(info_noimg[12],info_noimg[13],info_noimg[14]);
            npcPlayer.setWearingEquip(info_noimg);

            
            MiniMap.addNPCMini(new NPCMini(kind, this.x, this.y));
            setPlaySound();
            
            // The figure stands at the NPC position plus the dx, dy offset, and its target equals
            // its position, so it does not walk.
            npcPlayer.x = this.x+dx;
            npcPlayer.y = this.y+dy;
            npcPlayer.toX =  npcPlayer.x;
            npcPlayer.toY = npcPlayer.y;
            // hOne combines the strip height with the figure's own height, minus 10. update uses
            // it to place chat 30 pixels above that height.
            hOne = mImage.getImageHeight(imgSub.image)+npcPlayer.hOne-10;
            hp=100;
            maxHp=100;
            Lv=1;
        }

    }
    byte frameIndex;
    int hAvatar;
    int wAvatar;
    Other_Players npcPlayer = null;
    public short idImage;
    int dx;
    int dy;
    int nFrame;
    public short wBlock;
    public short hBlock;
    public short xBlock;
    public short yBlock;
    mImage imgSub;
    FrameImage imgSubFrame;
    byte[] frameArray;

    @Override
    public int getIDnpc() {
        return idImage;
    }

    @Override
    public void setInfo(byte kind, short x, short y, byte dx, byte dy, byte nFrame, String nameGT, String name, short x_Block, short y_Block, byte w_Block, byte h_Block,byte[] info_noimg, byte[] data_img, byte[] dataFrame) {
        npcPlayer=null;
        imgSub=null;
        imgSubFrame=null;
        indexSound=-1;
        
        this.idImage = kind;
        this.x = x;
        this.y = y;
        this.dx=dx;
        this.dy=dy;
        this.nFrame=nFrame;
        this.name = name;
        this.nameGiaotiep=nameGT;
        this.wBlock = w_Block;
        this.hBlock = h_Block;
        this.xBlock = x_Block;
        this.yBlock = y_Block;
        isStop=false;
        isRemove = false;

        imgSub = mImage.createImage(data_img, 0, data_img.length,"npc_server"+idImage);
        imgSubFrame = new FrameImage(imgSub, mImage.getImageWidth(imgSub.image), mImage.getImageHeight(imgSub.image)/nFrame);
        frameArray=dataFrame;
        GameCanvas.loadmap.setBlockNPC_Server(xBlock-12, yBlock, wBlock, hBlock);
        if (this.idImage != idnotFocus) {
            npcPlayer = new Other_Players(this.idImage, (byte) 0, this.name, this.x, this.y);
            npcPlayer.clazz = 1;
            npcPlayer.Direction = 0;
            npcPlayer.setInfo(info_noimg[12],info_noimg[13],info_noimg[14]);
            npcPlayer.setWearingEquip(info_noimg);

            
            MiniMap.addNPCMini(new NPCMini(kind, this.x, this.y));
            setPlaySound();
            
            npcPlayer.x = this.x+dx;
            npcPlayer.y = this.y+dy;
            npcPlayer.toX =  npcPlayer.x;
            npcPlayer.toY = npcPlayer.y;
            hOne = mImage.getImageHeight(imgSub.image)+npcPlayer.hOne-10;
        }
    }

    /**
     * Kind value that marks a scenery-only object: no figure, no focus, and isNPC is false.
     */
    byte idnotFocus = 127;

    @Override
    public boolean canFocus() {
        return idImage!=idnotFocus;
    }
    
    @Override
    public void paint(mGraphics g) {
        if(imgSubFrame!=null)
            imgSubFrame.drawFrame(frameArray[frameIndex], x, y, 0, 33, g);
        if (npcPlayer != null) {
            npcPlayer.paint(g);
            // The name is drawn only together with the figure, which keeps paintName from running
            // when npcPlayer is null.
            paintName(g, 2);
        }
    }

    @Override
    public void GiaoTiep() {
        if (isNPC()) {
            resetDirection(GameScreen.player, this);
            if (isPerson == 0) {
                GlobalService.gI().getlist_from_npc((byte)getIDnpc());
            } else {
                mVector temp = new mVector("NPCserver menu");
                if (nameGiaotiep.length() > 0) {
                    iCommand cmd = new iCommand(nameGiaotiep, 4, this);
                    temp.addElement(cmd);
                }
                if (checkNV()) {
                    iCommand cmd1 = new iCommand(T.quest, 5, this);
                    temp.addElement(cmd1);
                }
                GameCanvas.menu2.startAt_NPC(temp, this.infoObject, ID, (byte)2, false,0);
                mSound.playSound(39, mSound.volumeSound);
            }

        }
    }
 //nhiem vu

    public void NhiemVu() {
        mVector menu2 = new mVector("NPCserver menu2");
        int i1;
        for (i1 = 0; i1 < MainQuest.vecQuestList.size(); i1++) {
            MainQuest quj = (MainQuest) MainQuest.vecQuestList.elementAt(i1);
            // Offered quests match on the giving NPC (idNPC_From). The other three lists match on
            // the receiving NPC (idNPC_To).
            if (quj.idNPC_From == ID) {
                iCommand iQuest = new iCommand(quj.name, 0, i1, this);
                iQuest.setFraCaption(fraQuest, 1, 1);
                menu2.addElement(iQuest);
            }
        }
        for (i1 = 0; i1 < MainQuest.vecQuestFinish.size(); i1++) {
            MainQuest quj = (MainQuest) MainQuest.vecQuestFinish.elementAt(i1);
            if (quj.idNPC_To == ID) {
                iCommand iQuest = new iCommand(quj.name, 1, i1, this);
                iQuest.setFraCaption(fraQuest, 1, 3);
                menu2.addElement(iQuest);
            }
        }
        for (i1 = 0; i1 < MainQuest.vecQuestDoing_Main.size(); i1++) {
            MainQuest quj = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i1);
            if (quj.idNPC_To == ID) {
                iCommand iQuest = new iCommand(quj.name, 2, i1, this);
                iQuest.setFraCaption(fraQuest, 1, 2);
                menu2.addElement(iQuest);
            }
        }
        for (i1 = 0; i1 < MainQuest.vecQuestDoing_Sub.size(); i1++) {
            MainQuest quj = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i1);
            if (quj.idNPC_To == ID) {
                iCommand iQuest = new iCommand(quj.name, 3, i1, this);
                iQuest.setFraCaption(fraQuest, 1, 2);
                menu2.addElement(iQuest);
            }
        }
        if (menu2.size() == 0) {
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            GameCanvas.menu2.doCloseMenu();
        } else {
            GameCanvas.menu2.doCloseMenu();
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            GameCanvas.menu2.startAt(menu2, 2, T.quest, false, null);
        }
    }

    /**
     * Uses the same four matching rules as NhiemVu but stops at the first match. It returns true
     * exactly when NhiemVu would list at least one quest.
     */
    public boolean checkNV() {
        for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
            if (((MainQuest) MainQuest.vecQuestList.elementAt(i)).idNPC_From == ID) {
                return true;
            }
        }
        for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
            if (((MainQuest) MainQuest.vecQuestFinish.elementAt(i)).idNPC_To == ID) {
                return true;
            }
        }
        for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
            if (((MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i)).idNPC_To == ID) {
                return true;
            }
        }
        for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
            if (((MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i)).idNPC_To == ID) {
                return true;
            }
        }
        return false;
    }
    
    
    

    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case 0:
                if ((subIndex >= 0) && (subIndex < MainQuest.vecQuestList.size())) {
                    ((MainQuest) MainQuest.vecQuestList.elementAt(subIndex)).beginQuest();
                }
                break;
            case 1:
                if ((subIndex >= 0) && (subIndex < MainQuest.vecQuestFinish.size())) {
                    ((MainQuest) MainQuest.vecQuestFinish.elementAt(subIndex)).beginQuest();
                }
                break;
            case 2:
                if ((subIndex >= 0) && (subIndex < MainQuest.vecQuestDoing_Main.size())) {
                    ((MainQuest) MainQuest.vecQuestDoing_Main.elementAt(subIndex)).show_Info_Quest_Doing();
                }
                break;
            case 3:
                if ((subIndex >= 0) && (subIndex < MainQuest.vecQuestDoing_Sub.size())) {
                    ((MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(subIndex)).show_Info_Quest_Doing();
                }
                break;
            case 4:
                GlobalService.gI().getlist_from_npc((byte)ID);
                break;
            case 5:
                NhiemVu();
                break;
        }
        super.commandPointer(index, subIndex);
    }

    /**
     * Counts entries in GameScreen.Vecplayers with typeObject 0 whose distance from this NPC is at
     * most 120. For example, five such players at distance 100 and one at 130 give 5.
     */
    public int getCountPlayerINearMe(){
        int cout=0;
        MainObject obj;
        for (int i=0;i<GameScreen.Vecplayers.size();i++){
            obj=(MainObject) GameScreen.Vecplayers.elementAt(i);
            if(obj.typeObject==0 && getDistance(x, y, obj.x, obj.y)<=120){
                cout++;
            }
        }
        return  cout;
    }

    @Override
    public boolean isNPC() {
        return idImage != idnotFocus;
    }

    @Override
    public boolean isNPC_server() {
        return true;
    }
    int indexSound=-1;
    int timePlaySound=-1;

    /**
     * Picks a sound index from this object's ID and repeats it every 150 game ticks. Any other ID
     * leaves indexSound at -1, and update then plays nothing.
     */
    public void setPlaySound() {
        if(ID==-20 || ID==-3){
            indexSound=44;
            timePlaySound=150;
        } else if(ID==-21){
            indexSound=43;
            timePlaySound=150;            
        } else if(ID==-36){
            indexSound=44;
            timePlaySound=150;  
        } else if(ID==-5 ){
            indexSound=43;
            timePlaySound=150;   
        }
        
    }

    @Override
    public void update() {
        // frameIndex steps through frameArray and wraps to 0 after its last entry, so with four
        // entries it runs 0, 1, 2, 3, 0.
        frameIndex++;
        if (frameIndex > frameArray.length-1) {
            frameIndex = 0;
        }
        if(strChatPopup!=null){
            // A pending popup text is turned into a chat bubble once, then cleared so it is not
            // added again on the next tick.
            addChat(strChatPopup, true);
            strChatPopup=null;
        }
        if(chat!=null){
            chat.updatePos(x, y-hOne-30);
            // The bubble follows the NPC and is dropped once setOff reports it finished.
            if(chat.setOff())
                chat=null;
            
        }
        // Plays only on ticks that divide evenly by timePlaySound and while this NPC is on screen;
        // with 150, that is ticks 0, 150, 300 and so on.
        if(indexSound >=0 && GameCanvas.gameTick%timePlaySound==0 && isInScreen(this)){             
            // this sound only plays when at least 5 players are nearby
            if(indexSound==44){
                if(getCountPlayerINearMe()>=5){
                    mSound.playSound(indexSound, mSound.volumeSound);
                }
            } else {
                mSound.playSound(indexSound, mSound.volumeSound);
            }
        }
    }

    @Override
    public void paintAvatarFocus(mGraphics g, int x, int y) {
        MainImage subMain = ObjectData.getImagePartNPC(idImage);
        if (subMain.img != null) {
            if (wAvatar <= 0) {
                if (wOne < 0) {
                    this.hOne = mImage.getImageHeight(subMain.img.image) / nFrame;
                    this.wOne = mImage.getImageWidth(subMain.img.image);
                }
                wAvatar = wOne;
                hAvatar = hOne;
                if (wAvatar > 26) {
                    wAvatar = 26;
                }
                if (hAvatar > 26) {
                    hAvatar = 26;
                }
            }

            g.drawRegion(subMain.img, ((wOne / 2) - (wAvatar / 2)), 0, wAvatar, hAvatar, 0, x, y, 3, false);
        }
    }

    @Override
    public void paintBigAvatar(mGraphics g, int x, int y) {
        // Uses IdBigAvatar rather than idImage to look up the image.
        MainImage subMain = ObjectData.getImagePartNPC((short)IdBigAvatar);
        if(subMain.img != null)
        {
            g.drawImage(subMain.img, x, y, 40, false);
        }
    }

    @Override
    public void paintName(mGraphics g, int c) {     
        mFont font = mFont.tahoma_7_white;
        // Draws nameGiaotiep, not name, 70 pixels above the figure, so npcPlayer must be non-null;
        // paint only calls this in that case. The c argument selects the text colour.
        MainTabNew.setTextColor(c).drawString(g, nameGiaotiep, npcPlayer.x, npcPlayer.y - 70, 2,false);
    }

    @Override
    public void paintNameFocus(mGraphics g) {
    }
}
