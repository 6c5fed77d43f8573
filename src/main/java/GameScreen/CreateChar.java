/*
 * Character creation screen: it keeps four preview characters, one per class, lets the player pick
 * a class and step through hair, eye and head options, then sends the choice and a typed name to
 * the server. init builds the previews and, on touch devices, four option commands. Keys
 * (updatekey) or taps (commandPointer) change indexChar and selectClass, and paint draws the
 * scrolling row of previews while also advancing each preview's animation. update drives a timed
 * demo loop for the selected class through timeChangeClass, and commandTab handles Create and
 * Back.
 */
package GameScreen;

import CLib.Session_ME;
import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainObject;
import GameObjects.Other_Players;
import GameObjects.Player;

import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.AvMain;
import Model.CRes;
import Model.T;

import netcommand.global.GlobalService;

public class CreateChar extends MainScreen {

	public static final int SELECT_CLASS = 0;
	/**
	 * Static list of the four preview players, indexed by class; init clears it before refilling,
	 * so each new screen replaces the previews of the one before.
	 */
	public static mVector VecDefaultChar = new mVector("CreateChar VecDefaultchar");

	int wRectChar = 180;
	int hRectChar = 160;

	/**
	 * Row in focus: 0 class, 1 hair, 2 eye, 3 head; these match the command indices 0-3 used in
	 * commandPointer.
	 */
	int selectClass = SELECT_CLASS; // chon class or thay doi kieu toc, mat, dau
	int indexChar = 0;
	TField tfNameChar;
	
	iCommand cmdBack;
	iCommand cmdclass;
	iCommand cmdtoc;
	iCommand cmdmat;
	iCommand cmddau;

	byte[][] mCreateChar = mSystem.new_M_Byte(4, 3);
	byte[][] mEye = { {8, 9}, {10, 11}};
	byte[][] mHair = {{0, 1}, {2, 3}};

	int numHair = 2;
	int numEye = 2;
	int fFocus;
	int frame, direction;
	byte[] mselect;
	/**
	 * Tick counter for the selected preview's demo loop in update; it is reset to 0 whenever the
	 * class changes, so the loop restarts.
	 */
	int timeChangeClass;
	byte index = 0;

	public CreateChar() {
		if (GameCanvas.isTouch) {
			hRectChar = 182;
			wRectChar = 200;
		}
		init();
	}
	/**
	 * Restarts the login music track (0 or 1 per LoginScreen.MusicRandom, looping) and stores
	 * index, which commandTab later sends with create_char.
	 */
	public void Show(byte index){
		mSound.stopSoundAll();
		if(LoginScreen.MusicRandom ==0){
			mSound.playMus(0, mSound.volumeMusic, true);
		}else{
			mSound.playMus(1, mSound.volumeMusic, true);
		}
		this.index = index;
		super.Show();
	}  

	mVector vecCmd = new mVector("CreateChar veccmd");

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case SELECT_CLASS:
			selectClass = SELECT_CLASS;
			// The class button only steps forward. Stepping past the last class (indexChar 4)
			// first places the camera one slot left of the first class, so the slide back to slot
			// 0 moves the same way as the previous steps.
			indexChar++;
			timeChangeClass = 0;
			if (indexChar == 4) {
				cameraSub.xCam = -wRectChar / 4;
			}
			indexChar = resetSelect(indexChar, T.mClass.length - 1, true);
			cameraSub.xTo = indexChar * wRectChar / 4;
			cmdclass.caption = T.mClass[indexChar];
			Other_Players oCreateChar = (Other_Players) VecDefaultChar.elementAt(indexChar);
			cmdtoc.caption = T.mCreateChar_HAIR[indexChar / 2][oCreateChar.hair % numHair];
			break;
		case 1:
		case 2:
		case 3:
			// Tapping the hair, eye or head row focuses that row and steps its option by +1.
			selectClass = index;
			editChar(1);
			break;
		}

	}

	@Override
	public void commandTab(int index, int subIndex) {
		switch (index) {
		case 0:
			String name = tfNameChar.getText();
			// Names shorter than six characters are rejected locally. Otherwise the preview of the
			// chosen class supplies clazz, hair, EyeMain and head, and a wait dialog is opened.
			if (name.length() < 6) {
				GameCanvas.start_Ok_Dialog(T.nameMin6char);
			} else {
				Other_Players o = (Other_Players) VecDefaultChar.elementAt(indexChar);
				GlobalService.gI().create_char(o.clazz, name, (byte) o.hair, (byte) o.EyeMain, (byte) o.head, this.index); // send create char
				GameCanvas.start_Wait_Dialog(T.pleaseWait, null);
			}
			break;

		case 1:
			// With no existing characters there is no select screen to return to, so Back goes to
			// login, closes the session and replaces GameScreen.player with a blank one.
			if(SelectCharScreen.VecSelectChar.size() == 0){
				GameCanvas.login.Show();
				Session_ME.gI().close();
				GameScreen.player = new Player(0, (byte) 0, "unname", 0, 0);
			}else{
				GameCanvas.selectChar.Show();
			}
			break;
		}
		super.commandTab(index, subIndex);
	}

	// step (+1 / -1) applied to hair (1), eye (2) or head (3), chosen by selectClass
	public void editChar(int index) {
		// Options live in per-class groups: base = indexChar / numHair * numHair, so classes 0-1
		// use hair 0-1 and classes 2-3 use hair 2-3. The offset from base is bounded by
		// resetSelect to numHair - 1. Eyes use the same scheme shifted by 8 (values 8-11), and
		// head is bounded by the length of the head caption table. Example: class 3 with hair 3
		// stepped by +1 gives offset 4 - 2 = 2, which goes to resetSelect with bound 1.
		Other_Players o = (Other_Players) VecDefaultChar.elementAt(indexChar);
		switch (selectClass) {
		case 1:
			o.hair += index;
			o.hair = indexChar / numHair * numHair + resetSelect(o.hair - indexChar / numHair * numHair, numHair - 1, true);
			if (GameCanvas.isTouch)
				cmdtoc.caption = T.mCreateChar_HAIR[indexChar / 2][o.hair % numHair];

			break;
		case 2:
			o.eye += index;
			o.eye = 8 + indexChar / numEye * numEye + resetSelect(o.eye - 8 - indexChar / numEye * numEye, numEye - 1, true);
			o.EyeMain = o.eye;
			if (GameCanvas.isTouch) {
				// The eye caption table is indexed from 0, hence idEye - 8.
				int idEye = o.eye < 8 ? o.EyeMain : o.eye;
				cmdmat.caption = T.mCreateChar_EYE_FACE[0][idEye - 8];
			}

			break;
		case 3:
			o.head += index;
			o.head = resetSelect(o.head, T.mCreateChar_EYE_FACE[1].length - 1, true);
			if (GameCanvas.isTouch) {
				cmddau.caption = T.mCreateChar_EYE_FACE[1][o.head];
			}

			break;
		}

	}

	public void init() {
		VecDefaultChar.removeAllElements();	
		center = new iCommand(T.create, 0);
		cmdBack = new iCommand(T.back, 1);
		if (GameCanvas.isTouch) {
			// On touch, Create and Back sit below the panel, each offset from the centre by the
			// larger of half a button width and a quarter of wRectChar, so the two buttons do not
			// overlap.
			int xx = (iCommand.wButtonCmd / 2 >= wRectChar / 4) ? iCommand.wButtonCmd / 2 : (wRectChar / 4);
			center.setPos(GameCanvas.hw - xx, GameCanvas.hh + hRectChar / 2 + 4, null, center.caption);
			cmdBack.setPos(GameCanvas.hw + xx, GameCanvas.hh + hRectChar / 2 + 4, null, cmdBack.caption);
		}
		left = cmdBack;
		// Each preview starts with hair i and eye 8 + i, so it already lies inside the class group
		// that editChar keeps. Previews are spaced wRectChar / 4 apart: with wRectChar 180, x is
		// 36, 81, 126 and 171.
		for (int i = 0; i < 4; i++) {
			Other_Players o = new Other_Players(i, (byte) 0, "", 0, 0);
			o.clazz = (byte) i;// lop nhan vat
			o.leg=i;
			o.body=i;
			o.hat =-1;//mu
			o.head =0;//mat
			o.hair =i;//toc
			o.eye  = 8+i;//mat
			o.EyeMain =o.eye;
			o.Direction =0;//huong nhin
			o.wing =-1;//canh
		
			o.x = wRectChar / 5 + (wRectChar * (i) / 4);
			o.y = hRectChar / 5 * 2;
			o.weaponType = 0;
			VecDefaultChar.addElement(o);
		}
	
		mselect = new byte[4];
		// The starting class is random.
		indexChar = CRes.random(4);// lop
		selectClass = SELECT_CLASS;
		cameraSub.setAll(VecDefaultChar.size() * wRectChar / 4, 0, indexChar * wRectChar / 4, 0);
		tfNameChar = new TField(GameCanvas.hw - wRectChar / 2 + wRectChar / 5 - 25, // ten
				GameCanvas.hh - hRectChar / 2 + hRectChar / 2 + 10, 60);
		// Without touch, the name field takes key focus at once. On touch, the four option rows
		// become commands 0-3 in vecCmd, stacked hRectChar / 5 apart in the right-hand column.
		if (!GameCanvas.isTouch) {

			tfNameChar.setFocus(true);
		} else {
	
			cmdclass = new iCommand(T.mClass[indexChar], 0, this);
			vecCmd.addElement(cmdclass);
			Other_Players o = (Other_Players) VecDefaultChar.elementAt(indexChar);
			cmdtoc = new iCommand(T.mCreateChar_HAIR[indexChar / 2][o.hair % numHair], 1, this);
			vecCmd.addElement(cmdtoc);
			// mat
			int idEye = o.eye < 8 ? o.EyeMain : o.eye;
			cmdmat = new iCommand(T.mCreateChar_EYE_FACE[0][idEye - 8], 2, this);
			vecCmd.addElement(cmdmat);
			// dau
			cmddau = new iCommand(T.mCreateChar_EYE_FACE[1][o.head], 3, this);
			vecCmd.addElement(cmddau);

			int xCmd = GameCanvas.hw - wRectChar / 2;
			int yCmd = GameCanvas.hh - hRectChar / 2 - GameCanvas.hCommand / 2;
			for (int i = 0; i < vecCmd.size(); i++) {
				iCommand cmdclass = (iCommand) vecCmd.elementAt(i);
				cmdclass.setPos(xCmd + (wRectChar / 3) * 2, yCmd + hRectChar / 5 * (i + 1) + 5, PaintInfoGameScreen.fraButton2, cmdclass.caption);
			}

		}
	}

	@Override
	public void keyBack() {
		// cmdBack was built with index 1, the Back branch of commandTab.
		cmdBack.perform();
	}

	@Override
	public void keyPress(int keyCode) {
		if (tfNameChar.isFocused()) {
			tfNameChar.keyPressed(keyCode);
		}
		super.keyPress(keyCode);
	}

	@Override
	public void paint(mGraphics g) {
		BackGround.paint(g);
		BackGround.paintLight(g);
		paintTabNew(g, GameCanvas.hw - wRectChar / 2, GameCanvas.hh - hRectChar / 2 - GameCanvas.hCommand / 2, wRectChar, hRectChar, true, (byte) 0);
		g.translate(GameCanvas.hw - wRectChar / 2, GameCanvas.hh - hRectChar / 2 - GameCanvas.hCommand / 2);
		Other_Players o = (Other_Players) VecDefaultChar.elementAt(indexChar);
		for (int i = 0; i < T.textCreateChar.length; i++) {
			mFont.tahoma_7b_black.drawString(g, T.textCreateChar[i], wRectChar / 3 * 2, hRectChar / 5 * i + hRectChar / 10, 2, false);
		}
		if (!GameCanvas.isTouch) {
			FontBorderColor(g, T.mClass[indexChar], wRectChar / 3 * 2, hRectChar / 5, 2, 2);
			FontBorderColor(g, T.mCreateChar_HAIR[indexChar / 2][o.hair % numHair], wRectChar / 3 * 2, hRectChar / 5 * (2)
					, 2, 2);
			// Without touch, current values are shown as text with two arrows around the focused
			// row; (fFocus / 2) % 4 shifts the arrows 0-3 pixels outward, changing every other
			// tick.
			int idEye = o.eye < 8 ? o.EyeMain : o.eye;
			FontBorderColor(g, T.mCreateChar_EYE_FACE[0][idEye - 8], wRectChar / 3 * 2, hRectChar / 5 * (3)
					, 2, 2);
			FontBorderColor(g, T.mCreateChar_EYE_FACE[1][o.head], wRectChar / 3 * 2, hRectChar / 5 * (4), 2, 2);

			g.drawRegion(MainObject.focus, 0, 0, 11, 9, 5,
					wRectChar / 3 * 2 - 35 - (fFocus / 2) % 4, hRectChar / 5 * (selectClass + 1) + 4, 3, false);
			g.drawRegion(MainObject.focus, 0, 0, 11, 9, 6, wRectChar / 3 * 2 + 35 + (fFocus / 2) % 4, hRectChar / 5 * (selectClass + 1) + 4,
					3, false);
		}

		mFont.tahoma_7_black.drawString(g, T.namePlayer, wRectChar / 5 + 4, hRectChar / 2 + 5, 2, false);
		// The preview strip is clipped to the left part of the panel and scrolled by
		// -cameraSub.xCam.
		g.setClip(8, 2, wRectChar / 5 * 2 - 12, hRectChar - 4);
		mGraphics.resetTransAndroid(g);
		g.saveCanvas();
		g.translateAndroid(GameCanvas.hw - wRectChar / 2, GameCanvas.hh - hRectChar / 2 - GameCanvas.hCommand / 2);
		g.ClipRec(8, 2, wRectChar / 5 * 2 - 12, hRectChar - 4);
		g.translate(-cameraSub.xCam, 0);

		for (int i = 0; i < VecDefaultChar.size(); i++) {
			o = (Other_Players) VecDefaultChar.elementAt(i);
			// The first preview is also drawn one full strip (4 × wRectChar / 4) to the right, and
			// the last one a strip to the left, so scrolling between class 3 and class 0 shows no
			// gap.
			if (i == 0) {
				o.paintShowPlayer(g, o.x + wRectChar / 4 * VecDefaultChar.size(), o.y, o.Direction);
			}
			if (i == VecDefaultChar.size() - 1) {
				o.paintShowPlayer(g, o.x - wRectChar / 4 * VecDefaultChar.size(), o.y, o.Direction);
			}
			o.paintPlayer(g,-1);
			// Animation frames advance here, during paint. Action 2 runs the class effect, Action
			// 1 cycles A_Move and wraps f to 0, and any other action uses updateActionPerson.
			if (o.Action == 2) {
				o.PlashNow. update(o);

			} else if (o.Action == 1) {
				o.f++;
				if (o.f > o.A_Move.length - 1)
					o.f = 0;
				o.frame = o.A_Move[o.f];

			} else {
				o.updateActionPerson();
			}
		
			o.updateEye();
		}

		mGraphics.resetTransAndroid(g);
		g.restoreCanvas();
		GameCanvas.resetTrans(g);

		for (int i = 0; i < vecCmd.size(); i++) {
			iCommand cmdclass = (iCommand) vecCmd.elementAt(i);
			cmdclass.paint(g, cmdclass.xCmd, cmdclass.yCmd);
		}
		tfNameChar.paint(g);
	
		g.endClip();
		// When paint18plush is 0 the 18+ image is drawn except on iPhone; when it is 1 the info
		// panel is drawn instead.
		if (PaintInfoGameScreen.paint18plush == 0){
			if(!mSystem.isIphone) {
				g.drawImage(AvMain.img18Plus, 0,0, 0, false);
			}
			
		}
		else if (PaintInfoGameScreen.paint18plush == 1) 
			PaintInfoGameScreen.paintinfo18plush(g);
	
		if (LoginScreen.isPaintHotLine) {
			mFont.tahoma_7_yellow.drawString(g, T.HotLine, GameCanvas.w, 0, 1, false);
			g.setColor(0xfbfd3a);
			g.fillRect(GameCanvas.w - LoginScreen.wLine+(mSystem.isIphone ? 14:0), 10, LoginScreen.wLine, 1, false);
		}
		super.paint(g);
	}

	@Override
	public void update() {
		// hShowServer grows by 4 per tick and is capped at 20.
		if (LoginScreen.hShowServer < 20) {
			LoginScreen.hShowServer += 4;
			if (LoginScreen.hShowServer > 20) {
				LoginScreen.hShowServer = 20;
			}
		}
		Other_Players o;
		// Timeline for the selected preview: tick 0 faces direction 0, ticks 10 and 30 start an
		// attack with the class effect, and tick 50 switches to walking. After 80 it returns to
		// idle, turns a quarter (Direction + 1 mod 4) and restarts the counter at 1.
		switch (timeChangeClass) {
		case 0:
			o = (Other_Players) VecDefaultChar.elementAt(indexChar);
			o.Direction = 0;
			break;
		case 30:
		case 10:
			o = (Other_Players) VecDefaultChar.elementAt(indexChar);
			o.Action = 2;
			o.f = 0;
			o.beginFire();
			o.PlashNow.setPlash(o.clazz);
			break;
		case 50:
			o = (Other_Players) VecDefaultChar.elementAt(indexChar);
			o.Action = 1;
			o.f = 0;
			break;
		default:
			if (timeChangeClass > 80) {
				timeChangeClass = 1;
				o = (Other_Players) VecDefaultChar.elementAt(indexChar);
				o.Action = 0;
				o.f = 0;
				o.Direction = (o.Direction + 1) % 4;
			}
			break;
		}
		timeChangeClass++;
		tfNameChar.update();
		fFocus++;
		// The camera update runs twice per tick.
		cameraSub.UpdateCameraCreate();
		cameraSub.UpdateCameraCreate();
	
		BackGround.updateSky();
	}

	@Override
	public void updatePointer() {
		tfNameChar.updatePoiter();
		for (int i = 0; i < vecCmd.size(); i++) {
			iCommand cmdclass = (iCommand) vecCmd.elementAt(i);
			cmdclass.updatePointer();
		}
		super.updatePointer();
	}

	@Override
	public void updatekey() {

		// Left and right keys (4, 6) change the class when row 0 is focused, and otherwise step
		// the focused option; the name caret then moves past the end of the text. Up and down (2,
		// 8) move the focused row, bounded by the length of textCreateChar.
		if (GameCanvas.keyMyHold[4]) {

			if (selectClass == SELECT_CLASS) {
				indexChar--;
				timeChangeClass = 0;
			} else {
				editChar(-1);
			}
			GameCanvas.clearKeyHold(4);
			tfNameChar.caretPos = tfNameChar.getText().length() + 1;

		} else if (GameCanvas.keyMyHold[6]) {

			if (selectClass == SELECT_CLASS) {
				indexChar++;
				timeChangeClass = 0;
			} else {
				editChar(1);
			}
			GameCanvas.clearKeyHold(6);
			tfNameChar.caretPos = tfNameChar.getText().length() + 1;
		} else if (GameCanvas.keyMyHold[2]) {
			selectClass--;
			GameCanvas.clearKeyHold(2);
		} else if (GameCanvas.keyMyHold[8]) {
			selectClass++;
			GameCanvas.clearKeyHold(8);
		}
		selectClass = resetSelect(selectClass, T.textCreateChar.length - 1, true);
		// This mirrors commandPointer: stepping below the first class (-1) puts the camera at slot
		// 4, past the last class, before indexChar is brought back into range and xTo is
		// retargeted.
		if (indexChar == 4) {
			cameraSub.xCam = -wRectChar / 4;
		} else if (indexChar == -1) {
			cameraSub.xCam = 4 * wRectChar / 4;
		}
		indexChar = resetSelect(indexChar, T.mClass.length - 1, true);
		cameraSub.xTo = indexChar * wRectChar / 4;
		// While the name field is focused, the right soft key becomes its clear command.
		if (tfNameChar.isFocused())
			right = tfNameChar.setCmdClear();
		else
			right = null;
		if (GameCanvas.keyMyPressed[3]) {
			direction = (direction + 1) % 4;
		}
		super.updatekey();
	}

}
