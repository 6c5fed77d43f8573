/*
 * Shows the minimap as a full-screen overlay on top of the game screen. Show records the game as
 * lastScreen, and init reads the small minimap size and a target size (the map size, capped at the
 * screen size minus the command bar). update grows the box toward the target; a back key or tap
 * moves typeEnd from 0 to 1 to shrink it again, and at 2 control returns to the game. paint draws
 * the previous screen, a framed minimap image and markers for objects, NPCs, the player, party
 * members and a help point.
 */
package IxmeNia;

import CLib.mGraphics;
import CLib.mImage;

import GameObjects.MainObject;
import GameObjects.NPCMini;
import GameObjects.ObjectParty;
import GameObjects.Player;

import GameScreen.GameScreen;
import GameScreen.MainScreen;
import GameScreen.WorldMapScreen;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;
import Model.mCamera;

public class MiniMapFull_Screen extends MainScreen{

	iCommand cmdBack;
	int maxX, maxY, LimitX, LimitY, speedShowX, speedShowY;
	int wMini;
	public mImage imgtest;
    mCamera miniCamera = new mCamera();
	/**
	 * The values are -1 while growing, 0 when fully open, 1 while shrinking back and 2 when
	 * finished; update returns to lastScreen at 2.
	 */
	byte typeEnd=-1;
	/**
	 * This is cleared when the small minimap already equals the full size, so back closes the
	 * screen at once with no animation.
	 */
	boolean canShowMiniMap=true;
	
	public static  MiniMapFull_Screen gI(){
		if (GameCanvas.fullMiniMap == null)
			GameCanvas.fullMiniMap = new MiniMapFull_Screen();
		return GameCanvas.fullMiniMap;

	}
	public void Show(){
		canShowMiniMap=true;
		lastScreen = GameCanvas.game;
		init();
		super.Show();
		if(maxX==LimitX&&maxY==LimitY)
			canShowMiniMap=false;
	}

	
	/**
	 * Index -1 is cmdBack. Pressing it while the box is still growing (typeEnd -1) does nothing;
	 * only a fully open map starts shrinking.
	 */
	public void commandPointer(int index, int subIndex){
		if(index==-1){
			if(!canShowMiniMap){
				typeEnd = 2;
				return;
			}
			if(typeEnd==0){
				typeEnd =1;
			}
		}
	}
	
	public void init(){
		cmdBack = new iCommand(T.back, -1, this);
		maxX = GameCanvas.minimap.maxX;
		maxY = GameCanvas.minimap.maxY;
		LimitX = GameCanvas.loadmap.mapW;
		LimitY = GameCanvas.loadmap.mapH;
		if(LimitX>GameCanvas.w-GameCanvas.hCommand)
			LimitX = GameCanvas.w-GameCanvas.hCommand;
		if(LimitY>GameCanvas.h-GameCanvas.hCommand)
			LimitY = GameCanvas.h-GameCanvas.hCommand;
		// The box grows in five steps: for example, a minimap 40 wide with a limit of 240 gives a
		// step of 40 and reaches 240 after five updates. Math.max keeps the step at least 1 when
		// the two sizes are equal or close.
		speedShowX = Math.max(1, (LimitX-maxX)/5);
		speedShowY = Math.max(1, (LimitY-maxY)/5);
		// On touch devices a new image is built at 3 pixels per tile; otherwise the shared minimap
		// image and its tile scale are reused.
		if(GameCanvas.isTouch) {
			wMini = 3;
			this.imgtest = MiniMap.CreateMiniMap(wMini);}
		else {
			wMini = MiniMap.wMini;
			this.imgtest = MiniMap.imgMiniMap;
		}
		typeEnd = -1;
	}

	public void paint(mGraphics g){
		this.lastScreen.paint(g);
		if (GameScreen.infoGame.isMapArena(GameCanvas.loadmap.idMap)) {
			GameCanvas.resetTrans(g);
			g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, 0,60, false);
		}
		// The box is anchored to the right edge; without touch it is also lifted 23 pixels above
		// the bottom edge.
		if(GameCanvas.isTouch)
			g.translate(GameCanvas.w-maxX*wMini, 0);
		else
			g.translate(GameCanvas.w-maxX*wMini-3, GameCanvas.h-23-maxY*wMini);
		// Three nested rectangles, each one pixel apart, draw the border before drawing is clipped
		// to the map area.
		g.setColor(0xFF742812);
		g.fillRect(-3, -3, maxX*wMini+6, maxY*wMini+6,false);
		g.setColor(0xFFF8D36C);
		g.fillRect(-2, -2, maxX*wMini+4, maxY*wMini+4,false);
		g.setColor(0xFF481810);
		g.fillRect(-1, -1, maxX*wMini+2, maxY*wMini+2,false);
		g.setClip(0, 0, maxX*wMini, maxY*wMini);
		if (this.imgtest != null) g.drawImage(this.imgtest, 0, 0,0,false);
			// Markers for objects with typeObject 1 are drawn only on maps whose typeMap is 2.
			// Each position is divided by the tile width to get tiles, then multiplied by wMini to
			// get minimap pixels.
			if (LoadMap.typeMap == 2){
				for(int i=0;i<GameScreen.Vecplayers.size();i++){
					MainObject object = (MainObject)GameScreen.Vecplayers.elementAt(i);
					if(object.typeObject==1)
						AvMain.fraObjMiniMap.drawFrame(11, object.x/LoadMap.wTile*wMini, object.y/LoadMap.wTile*wMini, 0, 3, g);
				}
			}
				for(int i=0;i<MiniMap.vecNPC_Map.size();i++){
					NPCMini nMini = (NPCMini) MiniMap.vecNPC_Map.elementAt(i);							
					AvMain.fraObjMiniMap.drawFrame(nMini.type+4, nMini.x/LoadMap.wTile*wMini, nMini.y/LoadMap.wTile*wMini, 0, 3, g);
		}
			// Frame 9 is used while the player's Action is 4; otherwise the Direction value picks
			// the frame.
			AvMain.fraObjMiniMap.drawFrame((GameScreen.player.Action==4)?9:GameScreen.player.Direction, GameScreen.player.x/LoadMap.wTile*wMini, GameScreen.player.y/LoadMap.wTile*wMini, 0, 3, g);
			g.setColor(0xFF0000FF);
			if(Player.party!=null){
				for(int i=0;i<Player.party.vecPartys.size();i++){
					ObjectParty player = (ObjectParty) Player.party.vecPartys.elementAt(i);
					// Party members other than the local player, matched by name, are marked only
					// when they are on the current map.
					if(player.name.compareTo(GameScreen.player.name)!=0&&player.idMap==GameCanvas.loadmap.idMap){
						AvMain.fraObjMiniMap.drawFrame(10, player.x/LoadMap.wTile*wMini, player.y/LoadMap.wTile*wMini, 0, 3, g);

					}
				}
			}
			if(MiniMap.pHelp!=null&&MiniMap.pHelp.frame==GameCanvas.loadmap.idMap){
				int xPos = MiniMap.pHelp.x;
				int yPos  = MiniMap.pHelp.y;
				// The help marker is clamped to stay 3 pixels inside the box edges, measured from
				// the miniCamera offsets.
				if(xPos<miniCamera.xCam+3)xPos=miniCamera.xCam+3;
				if(xPos>miniCamera.xCam+maxX*wMini-3)xPos=miniCamera.xCam+maxX*wMini-3;
				if(yPos<miniCamera.yCam+3)yPos=miniCamera.yCam+3;
				if(yPos>miniCamera.yCam+maxY*wMini-3)yPos=miniCamera.yCam+maxY*wMini-3;
				WorldMapScreen.fraMyPos.drawFrame(GameCanvas.gameTick/2%WorldMapScreen.fraMyPos.nFrame, xPos, yPos, 0, 3, g);
			}
			
			g.endClip();
			GameCanvas.resetTrans(g);
		if (GameScreen.infoGame.isMapArena(GameCanvas.loadmap.idMap)) {
			GameScreen.infoGame.paintSttArena(g, 10, 40, 20, 20);
		}
		GameScreen.infoGame.paintPos_minimap(g,GameCanvas.w - maxX * wMini + 2 + 15, 0);
	}
	 public void update(){
		 if(typeEnd==2){
			 imgtest=null;
			 lastScreen.Show();
		 } else if(typeEnd==1){
			 // The box shrinks at twice the growth speed, and reaching the small size on either
			 // axis ends the screen.
			 if(maxX>GameCanvas.minimap.maxX){
				 maxX -=speedShowX*2;
				 if(maxX<=GameCanvas.minimap.maxX){
					 maxX = GameCanvas.minimap.maxX;
					 typeEnd=2;
				 }
			 }
			 if(maxY>GameCanvas.minimap.maxY){
				 maxY -=speedShowY*2;
				 if(maxY<=GameCanvas.minimap.maxY){
					 maxY = GameCanvas.minimap.maxY;
					 typeEnd=2;
				 }
			 }
		 } else{
		 if(maxX<LimitX){
			 maxX+=speedShowX;
			 if(maxX>=LimitX){
				 maxX = LimitX;
				 typeEnd = 0;
			 }
		 }
		 if(maxY<LimitY){
			 maxY+=speedShowY;
			 if(maxY>=LimitY){
				 maxY = LimitY;
				 typeEnd = 0;
			 }
		 }
		 }
		 this.lastScreen.update();
		 // Any held key triggers back, and only the first held key found is cleared.
		 for(int i=0;i<GameCanvas.keyMyHold.length;i++){
			 if(GameCanvas.keyMyHold[i]){
				 cmdBack.perform();
				 GameCanvas.clearKeyHold(i);
				 break;
			 }
		 }
		
	 }

	 /**
	  * A touch anywhere on the screen triggers back.
	  */
	 public void updatePointer() {
		 if(GameCanvas.isPointerDown){
			 cmdBack.perform();
		 }
	 }
}
