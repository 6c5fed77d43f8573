/*
 * A single shared chat input bar, created on first use by gI(), sits centred above the bottom
 * command buttons. The static isShow flag, flipped by setChat and cleared by the close command or
 * by a send on touch devices, tells other code whether the bar is visible. Command ids 0 and 1
 * from commandTab close the bar or send its text. Sending copies the text to the player's chat
 * popup and to GlobalService, then empties the field.
 */
package BraviVik;

import CLib.TField;
import CLib.mGraphics;
import CLib.mSystem;

import GameScreen.GameScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import netcommand.global.GlobalService;

public class ChatTextField extends AvMain {

	public static boolean isShow;
	public TField tfChat;

	public static ChatTextField instance;

	protected ChatTextField() {
		this.tfChat = new TField();
		this.tfChat.isChangeFocus = false;
		this.tfChat.setFocus(true);
		this.init();
		// init has already set width here, so the centring uses the final width.
		this.tfChat.x = (GameCanvas.w - this.tfChat.width) / 2;
		this.tfChat.setMaxTextLenght(70);
		this.tfChat.setStringNull(T.chat);
		if (!GameCanvas.isTouch) {
			// Only non-touch devices get soft-key commands; the ids match the cases in commandTab.
			left = new iCommand(T.close, 0);
			center = new iCommand(T.chat, 1);
			right = this.tfChat.setCmdClear();
		}
	}

	public static ChatTextField gI() {
		return ChatTextField.instance == null
				? (ChatTextField.instance = new ChatTextField())
				: ChatTextField.instance;
	}

	@Override
	public void commandTab(int Menu, int indexMenu) {
		switch (Menu) {
		case 0: // close
			this.tfChat.setText("");
			isShow = false;
			if (!GameCanvas.isTouch) {
				this.tfChat.setFocus(true);
			}

			break;

		case 1: // send
			sendChat();
			break;
		}
	}

	public void init() {
		// The bottom of the field sits 5 pixels above the command button row.
		this.tfChat.y = GameCanvas.h - iCommand.hButtonCmd - this.tfChat.height - 5;
		this.tfChat.width = GameCanvas.w - TField.xDu * 2 - 10;
	}

	public void keyPressed(int keyCode) {

		this.tfChat.keyPressed(keyCode);
	}

	@Override
	public void paint(mGraphics g) {
		super.paint(g);
		if (!mSystem.isIP_GDX)
			this.tfChat.paint(g);
	}

	public void sendChat() {
		// Empty text sends nothing, but on touch devices the bar still closes below.
		if (this.tfChat.getText().length() > 0) {
			GameScreen.player.strChatPopup = this.tfChat.getText();
			GlobalService.gI().chatPopup(this.tfChat.getText());
			this.tfChat.setText("");
		}
		if (GameCanvas.isTouch) {
			ChatTextField.isShow = false;
		}
	}

	public void setChat() {
		ChatTextField.isShow = !ChatTextField.isShow;
		if (ChatTextField.isShow) {
			this.tfChat.setPoiter();
		}
	}

	@Override
	public void updatePointer() {

		this.tfChat.updatePoiter();
		super.updatePointer();
	}

	@Override
	public void updatekey() {
		this.tfChat.update();
		super.updatekey();
	}

}
