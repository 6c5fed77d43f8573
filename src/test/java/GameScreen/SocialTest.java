package GameScreen;

import static GameScreen.AccountTest.until;
import static GameScreen.WorldMenusTest.tapMenu;
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

import BraviVik.ChatTextField;
import BraviVik.MsgChat;
import BraviVik.iCommand;
import GameObjects.MainObject;
import GameObjects.ObjectParty;
import GameObjects.Player;
import IxmeNia.MiniMapFull_Screen;
import Main.GameCanvas;
import Model.T;
import netcommand.global.GlobalService;
import play.Peer;
import standin.Accounts;

/**
 * Chat, friends and parties through the real client against the stand-in, with second players
 * (Peer) beside Knight01 in the village.
 */
public class SocialTest extends InGame {

	@Before
	public void noPartyNorEvents() {
		Player.party = null;
		EventScreen.vecEventShow.removeAllElements();
		EventScreen.vecEvent.removeAllElements();
		GameScreen.infoGame.eventShow = null; // the HUD's banner outlives a game in this JVM
	}

	/** A second player of that name beside Knight01, put on the map. */
	Peer peer(String name, String phone) throws Exception {
		server.addAccount(phone, "pw");
		Accounts.Account a = server.store.login(phone, "pw");
		server.store.createChar(a, (byte) 2, name, (byte) 0, (byte) 8, (byte) 0);
		Accounts.Chara c = a.chars.get(0);
		c.x += 48;
		Peer peer = new Peer(server.port);
		peer.enter(phone, "pw", c.id);
		peer.send(55, w -> {
			w.writeByte(1);
			w.writeByte(1);
			w.writeShort(0);
		});
		until(() -> other(name) != null);
		return peer;
	}

	static MainObject other(String name) {
		for (int i = 0; i < GameScreen.Vecplayers.size(); i++) {
			MainObject o = (MainObject) GameScreen.Vecplayers.elementAt(i);
			if (o.typeObject == 0 && name.equals(o.name)) {
				return o;
			}
		}
		return null;
	}

	static final int ANY = -128;

	/**
	 * The first frame of that command (and type byte, ANY = none) the peer got from index from,
	 * read past its type byte; the game runs while it is awaited.
	 */
	static DataInputStream got(Peer peer, int cmd, int from, int type) throws Exception {
		for (int t = 0; t < 200; t++) {
			synchronized (peer.received) {
				for (int i = from; i < peer.received.size(); i++) {
					Peer.Frame f = peer.received.get(i);
					if (f.cmd == cmd) {
						f.in.mark(1);
						if (type == ANY || f.in.readByte() == type) {
							return f.in;
						}
						f.in.reset();
					}
				}
			}
			run(50);
		}
		fail("no " + cmd + " of type " + type);
		return null;
	}

	static void send(Peer peer, int cmd, int type, String name) throws IOException {
		peer.send(cmd, w -> {
			w.writeByte(type);
			w.writeUTF(name);
		});
	}

	static boolean hasRow(MsgChat.TabChat t, String row) {
		return t != null && t.rows.v.contains(row);
	}

	/** Taps the row of the menu just opened, once it has opened. */
	static void menuRow(String row) throws InterruptedException {
		until(() -> GameCanvas.menu2.isShowMenu);
		run(500);
		tapMenu(row);
	}

	/** The player menu on that player (the HUD's button over a player in focus), then its row. */
	static void playerMenu(MainObject o, String row) throws InterruptedException {
		GameScreen.ObjFocus = o;
		GameCanvas.game.commandPointer(2, 0);
		menuRow(row);
	}

	/** Taps the HUD's invitation count, then the first row of the event list. */
	static void firstEvent() throws InterruptedException {
		until(() -> PaintInfoGameScreen.numMess == 1);
		tap(PaintInfoGameScreen.xMess + 8, PaintInfoGameScreen.yMess + 10);
		EventScreen list = GameCanvas.mevent;
		assertSame(list, GameCanvas.currentScreen);
		tap(list.x + list.w / 2, list.y + list.hItem / 2);
		until(() -> GameCanvas.currentDialog != null);
	}

	static ObjectParty member(String name) {
		for (int i = 0; Player.party != null && i < Player.party.vecPartys.size(); i++) {
			ObjectParty o = (ObjectParty) Player.party.vecPartys.elementAt(i);
			if (o.name.equals(name)) {
				return o;
			}
		}
		return null;
	}

	@Test
	public void chatBarPrivateTabAndWorldChat() throws Exception {
		Peer peer = peer("Other02", "0922222222");
		MainObject other = other("Other02");
		MsgChat chat = GameCanvas.msgchat;
		int from = peer.count();
		int[] b = PaintInfoGameScreen.mPosOther[1]; // the HUD's chat button: the chat bar
		tap(b[0] + PaintInfoGameScreen.mSizeImgOther[1][0] / 2, b[1] + PaintInfoGameScreen.mSizeImgOther[1][1] / 2);
		assertTrue(ChatTextField.isShow);
		type("Ola a todos");
		assertFalse(ChatTextField.isShow);
		until(() -> GameScreen.player.chat != null && "Ola a todos".equals(GameScreen.player.chat.name));
		DataInputStream f = got(peer, 27, from, ANY);
		assertEquals(chara.id, f.readShort());
		assertEquals("Ola a todos", f.readUTF());
		shot(); // the bubble over the player
		peer.send(27, w -> w.writeUTF("Oi"));
		until(() -> other.chat != null && "Oi".equals(other.chat.name));
		assertTrue(hasRow(chat.getTab(T.tinden), "Knight01: Ola a todos"));
		assertTrue(hasRow(chat.getTab(T.tinden), "Other02: Oi"));
		MsgChat.TabChat all = chat.getTab(T.tinden);
		int rows = all.rows.size();
		String laugh = "kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk";
		peer.send(27, w -> w.writeUTF(laugh)); // wider than the window: cut over rows, no letter lost
		until(() -> other.chat != null && laugh.equals(other.chat.name));
		assertEquals("Other02:" + laugh, String.join("", all.rows.v.subList(rows, all.rows.size())).replace(" ", ""));

		// a private line: its tab, and the chat event that opens the window on it
		peer.send(34, w -> {
			w.writeUTF("Knight01");
			w.writeUTF("Psiu");
		});
		until(() -> hasRow(chat.getTab("Other02"), "Other02: Psiu"));
		firstEvent();
		assertSame(chat, GameCanvas.currentDialog);
		assertEquals("Other02", ((MsgChat.TabChat) chat.vecTab.elementAt(chat.select)).name);
		tap(chat.tfChat);
		type("Oi de volta");
		from = peer.count();
		press(chat.cmdSend);
		f = got(peer, 34, from, ANY);
		assertEquals("Knight01", f.readUTF());
		assertEquals("Oi de volta", f.readUTF());
		assertTrue(hasRow(chat.getTab("Other02"), "Knight01: Oi de volta"));
		shot(); // the window on the private tab
		press(chat.cmdClose);
		assertNull(GameCanvas.currentDialog);

		// world chat: a notice to everyone, the ticker and the public tab
		from = peer.count();
		GlobalService.gI().Chat_World("Alguem quer grupo?");
		f = got(peer, 53, from, 0);
		assertEquals("Knight01: Alguem quer grupo?", f.readUTF());
		until(() -> hasRow(chat.getTab(T.tinden), T.text2kenhthegioi + "Knight01: Alguem quer grupo?"));
		peer.close();
	}

	@Test
	public void friendInvitationAcceptedFromTheEventList() throws Exception {
		Peer peer = peer("Other02", "0922222222");
		int from = peer.count();
		send(peer, 35, 0, "Knight01");
		firstEvent();
		assertEquals("Other02" + T.yeucauketban, dialogText());
		key(5); // accept
		assertEquals("Knight01", got(peer, 35, from, 1).readUTF());
		FightMoreTest.quickBar(7); // the friend list
		until(() -> GameCanvas.menu2.isShowMenu && GameCanvas.menu2.menuItems.size() == 1
				&& "Other02".equals(((iCommand) GameCanvas.menu2.menuItems.elementAt(0)).caption));
		shot();
		menuRow("Other02"); // a friend's row: a chat with it
		until(() -> GameCanvas.currentDialog == GameCanvas.msgchat);
		assertNotNull(GameCanvas.msgchat.getTab("Other02"));
		// the peer's list has Knight01 too
		from = peer.count();
		send(peer, 35, 2, "");
		DataInputStream f = got(peer, 35, from, 2);
		assertEquals(1, f.readByte());
		assertEquals("Knight01", f.readUTF());
		peer.close();
	}

	@Test
	public void partyInviteAcceptMembersOnTheMinimapAndLeave() throws Exception {
		Peer peer = peer("Other02", "0922222222");
		int from = peer.count();
		playerMenu(other("Other02"), T.moiParty);
		assertEquals("Knight01", got(peer, 48, from, 1).readUTF());
		send(peer, 48, 2, "Knight01");
		until(() -> member("Other02") != null && member("Other02").maxhp == 100);
		assertEquals("Knight01", Player.party.nameMain);
		ObjectParty o = member("Other02");
		assertEquals(0, o.idMap);
		peer.send(4, w -> {
			w.writeShort(16 * 24 + 12);
			w.writeShort(11 * 24 + 12);
		});
		until(() -> o.y == 11 * 24 + 12);
		GameCanvas.game.commandPointer(8, 0); // the party button's menu
		menuRow(T.listParty);
		until(() -> GameCanvas.currentDialog != null);
		assertTrue(dialogText(), dialogText().contains("Other02 (" + T.Lv + "1) " + T.mau + "100/100"));
		GameCanvas.end_Dialog();
		GameScreen.infoGame.selectPointer(-4); // the full minimap
		assertTrue(GameCanvas.currentScreen instanceof MiniMapFull_Screen);
		shot(); // the member's mark
		GameCanvas.game.Show();
		from = peer.count();
		GameCanvas.game.commandPointer(8, 0);
		menuRow(T.leave);
		until(() -> Player.party == null);
		got(peer, 48, from, 4);
		peer.close();
	}

	@Test
	public void chatTabsOnePerPartnerAndSwitching() throws Exception {
		MsgChat chat = GameCanvas.msgchat;
		chat.addNewChat("Ana0001", "Ana0001: ", "oi", (byte) 0, false);
		chat.addNewChat("Bia0002", "Bia0002: ", "ola", (byte) 0, false);
		chat.addNewChat("Ana0001", "Ana0001: ", "tudo bem?", (byte) 0, false);
		assertEquals(2, chat.vecTab.size());
		assertEquals(2, chat.getTab("Ana0001").rows.size());
		chat.addNewChat("Bia0002", "", "", (byte) 0, true); // opened on a partner
		GameCanvas.start_Chat_Dialog();
		assertEquals(2, chat.vecTab.size());
		assertEquals(1, chat.select);
		tap(chat.xTab(0) + 10, chat.yTab + 5); // the first tab
		assertEquals(0, chat.select);
		press(chat.cmdDelTab); // closes the shown tab
		assertNull(chat.getTab("Ana0001"));
		assertEquals("Bia0002", ((MsgChat.TabChat) chat.vecTab.elementAt(chat.select)).name);
		shot();
	}

	@Test
	public void partyLosesALeavingMemberAndEndsWithOneLeft() throws Exception {
		Peer a = peer("Other02", "0922222222");
		Peer b = peer("Other03", "0933333333");
		GlobalService.gI().Party((byte) 1, "Other02");
		GlobalService.gI().Party((byte) 1, "Other03");
		send(a, 48, 2, "Knight01");
		send(b, 48, 2, "Knight01");
		until(() -> Player.party != null && Player.party.vecPartys.size() == 3);
		send(b, 48, 4, "");
		until(() -> Player.party.vecPartys.size() == 2 && member("Other03") == null);
		int from = a.count();
		send(a, 48, 4, "");
		until(() -> Player.party == null);
		got(a, 48, from, 4);
		a.close();
		b.close();
	}
}
