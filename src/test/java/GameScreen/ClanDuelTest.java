package GameScreen;

import static GameScreen.AccountTest.closeDialog;
import static GameScreen.AccountTest.until;
import static GameScreen.FightMoreTest.me;
import static GameScreen.FightMoreTest.tapHotKey;
import static GameScreen.WorldMenusTest.tapMenu;
import static GameScreen.WorldMenusTest.talkTo;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import BraviVik.InputDialog;
import BraviVik.MainTabNew;
import BraviVik.MsgDialog;
import BraviVik.iCommand;
import GameObjects.Item;
import GameObjects.MainClan;
import GameObjects.MainObject;
import GameObjects.Player;
import Main.GameCanvas;
import Model.T;
import netcommand.global.GlobalService;
import play.Peer;
import standin.Accounts;

/**
 * Clans, duels and the arena through the real client against the stand-in: Knight01 joins a clan
 * from the clan master's list (tile 25,20 of the village), a duel with a second player on the
 * field, the arena from the herald (tile 22,20); then the rules they rest on.
 */
public class ClanDuelTest extends InGame {

	Accounts.Chara other;

	/** Statics of an earlier game: invitations, and the taps' focus history (Other02's id comes again). */
	@Before
	public void clearStatics() {
		EventScreen.vecEventShow.removeAllElements();
		EventScreen.updateEventList();
		PaintInfoGameScreen.vecfocus.removeAllElements();
	}

	/** Knight01 steps onto that tile (as a walk ends there), the camera on it. */
	static void standBy(int col, int row) throws Exception {
		int x = col * 24 + 12, y = row * 24 + 12;
		me().x = x;
		me().y = y;
		GlobalService.gI().player_move((short) x, (short) y);
		run(1000);
	}

	/** A second player, Other02, dx and dy pixels from where Knight01 stands; its hp. */
	Peer peer(int dx, int dy, int hp) throws Exception {
		server.addAccount("0922222222", "pw");
		Accounts.Account a = server.store.login("0922222222", "pw");
		server.store.createChar(a, (byte) 2, "Other02", (byte) 0, (byte) 8, (byte) 0);
		other = a.chars.get(0);
		other.map = GameCanvas.loadmap.idMap;
		other.x = me().x + dx;
		other.y = me().y + dy;
		other.hp = hp;
		Peer peer = new Peer(server.port);
		peer.enter("0922222222", "pw", other.id);
		peer.send(55, w -> {
			w.writeByte(1);
			w.writeByte(1);
			w.writeShort(0);
		});
		until(() -> them() != null);
		return peer;
	}

	/** Runs the game until the peer has a frame cmd after index from. */
	static Peer.Frame frame(Peer peer, int cmd, int from) throws Exception {
		Peer.Frame[] f = new Peer.Frame[1];
		until(() -> {
			synchronized (peer.received) {
				for (int i = from; i < peer.received.size() && f[0] == null; i++) {
					f[0] = peer.received.get(i).cmd == cmd ? peer.received.get(i) : null;
				}
			}
			return f[0] != null;
		});
		return f[0];
	}

	MainObject them() {
		return GameScreen.findObjByteCat((short) other.id, (byte) 0);
	}

	/** Sends 69 from the peer: a sub-op and a name. */
	static void clan(Peer peer, int op, String name) throws Exception {
		peer.send(69, w -> {
			w.writeByte(op);
			w.writeUTF(name);
		});
	}

	/** The peer joins clan 1 (69 0). */
	static void peerJoins(Peer peer) throws Exception {
		peer.send(69, w -> {
			w.writeByte(0);
			w.writeInt(1);
		});
	}

	static boolean menuHas(String caption) {
		for (int i = 0; GameCanvas.menu2.isShowMenu && i < GameCanvas.menu2.menuItems.size(); i++) {
			if (((iCommand) GameCanvas.menu2.menuItems.elementAt(i)).caption.equals(caption)) {
				return true;
			}
		}
		return false;
	}

	/** Waits for the open menu's row and taps it. */
	static void choose(String caption) throws Exception {
		until(() -> menuHas(caption));
		run(300); // the menu settles
		tapMenu(caption);
	}

	/** The clan screen from the quick bar, its menu open. */
	static Clan_Screen clanMenu() throws Exception {
		FightMoreTest.quickBar(9);
		Clan_Screen cs = (Clan_Screen) GameCanvas.currentScreen;
		press(cs.left);
		return cs;
	}

	static void closeMenu() throws Exception {
		press(GameCanvas.menu2.right);
		until(() -> !GameCanvas.menu2.isShowMenu);
	}

	/** Types text into the open input dialog and presses its command. */
	static void input(String text) throws Exception {
		until(() -> GameCanvas.currentDialog instanceof InputDialog);
		InputDialog d = (InputDialog) GameCanvas.currentDialog;
		tap(d.tfInput);
		type(text);
		press(d.left);
	}

	/** Taps the other player and chooses from the contact menu over its head. */
	void contact(String caption) throws Exception {
		MainObject o = them();
		tap(o.x - GameScreen.cameraMain.xCam, o.y - o.hOne / 4 - GameScreen.cameraMain.yCam);
		assertSame(o, GameScreen.ObjFocus);
		press(GameScreen.gI().cmdGiaotiep);
		choose(caption);
	}

	/** The fire button on the focused player until done holds. */
	static void fightUntil(java.util.function.BooleanSupplier done) throws Exception {
		for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
			tapHotKey(2);
			run(300);
		}
		until(done);
	}

	@Test
	public void clanFromTheListInfoMembersInviteDonateSloganStoreAndAMemberLeaves() throws Exception {
		standBy(25, 22); // below the clan master
		Peer peer = peer(-48, 0, 100);
		talkTo(11);
		until(() -> GameCanvas.menu2.runText.checkDlgStep());
		tapMenu("Guildas");
		choose("Lobos da Aldeia (0/10)");
		choose(T.xinvaoclan);
		until(() -> T.dagoidangky.equals(dialogText()));
		until(() -> me().myClan != null && "Lobos da Aldeia".equals(me().myClan.name));
		closeDialog();
		assertEquals(MainClan.THU_LINH, me().myClan.chucvu); // the first member leads

		Clan_Screen cs = clanMenu();
		until(() -> menuHas(T.xemdanhsach));
		assertFalse(menuHas(T.roiclan)); // the leader is not offered leaving
		shot(); // its info and menu
		choose(T.xemdanhsach);
		until(() -> menuHas("Knight01 - " + T.mChucVuClan[0]));
		closeMenu();
		press(cs.right);
		until(() -> GameCanvas.currentScreen == GameCanvas.game && !GameCanvas.menu2.isShowMenu);

		int frames = peer.count();
		contact(T.addmemclan);
		Peer.Frame f = frame(peer, 69, frames);
		assertEquals(MainClan.INVITE_CLAN, f.in.readByte());
		assertEquals("Knight01", f.in.readUTF());
		clan(peer, MainClan.OK_INVITE_CLAN, "Knight01");
		until(() -> them().myClan != null && them().myClan.IdClan == 1);
		assertEquals(MainClan.THANH_VIEN_MOI, them().myClan.chucvu);

		cs = clanMenu();
		choose(T.gop + T.coin);
		input("40");
		until(() -> me().myClan.coin == 40 && me().coin == 60);
		press(cs.left);
		choose(T.chucnang);
		choose(T.doiSlogan);
		input("Unidos venceremos");
		until(() -> "Unidos venceremos".equals(me().myClan.slogan));
		final Clan_Screen screen = cs;
		until(() -> "Unidos venceremos".equals(screen.mslogan[0]));
		closeDialog();
		shot(); // the fund and the new slogan

		press(cs.left);
		choose(T.tabhanhtrang + " " + T.clan);
		until(() -> GameCanvas.currentScreen == GameCanvas.shopNpc);
		assertEquals(MainTabNew.CLAN_INVENTORY, ((MainTabNew) GameCanvas.shopNpc.VecTabScreen.elementAt(0)).typeTab);
		assertEquals(2, Item.VecClanInvetory.size());
		assertEquals(10, ((Item) Item.VecClanInvetory.elementAt(0)).numPotion); // five a kind for each of two members
		shot();

		clan(peer, MainClan.REMOVE_MEM, "Other02"); // the second player leaves
		until(() -> them().myClan == null);
		peer.close();
	}

	@Test
	public void duelChallengeAcceptFightAndTheWinner() throws Exception {
		FightMoreTest.toField();
		Peer peer = peer(0, 24, 15); // a tile below, two blows from the end
		int frames = peer.count();
		contact(T.thachdau);
		Peer.Frame f = frame(peer, 68, frames);
		assertEquals("Knight01", f.in.readUTF());
		peer.send(68, w -> {
			w.writeByte(1);
			w.writeUTF("Knight01");
		});
		until(() -> GameScreen.isShowHoiSinh);
		assertEquals(-1, GameScreen.infoGame.idCharLoiDai1); // the own bars left
		assertEquals(other.id, GameScreen.infoGame.idCharLoiDai2);
		assertTrue(PaintInfoGameScreen.timeThachdau > System.currentTimeMillis() / 1000);
		shot(); // the duel view and its countdown
		MainObject o = them();
		until(() -> me().typePk == 10 && o.typePk == 10);
		assertArrayEquals(new short[] { (short) other.id }, Player.vecPlayerPk);
		fightUntil(() -> !GameScreen.isShowHoiSinh);
		assertEquals("Vencedor do desafio: Knight01", dialogText());
		shot();
		assertEquals(-1, me().typePk);
		assertEquals(o.maxHp, o.hp); // the loser stands up again
		peer.close();
	}

	@Test
	public void arenaTeamsAndMarksShowInTheHud() throws Exception {
		standBy(22, 22); // below the herald
		Peer peer = peer(-48, 0, 15);
		talkTo(12);
		until(() -> GameCanvas.menu2.runText.checkDlgStep());
		tapMenu("Arena");
		until(() -> GameCanvas.loadmap.idMap == 61 && GameCanvas.currentScreen == GameCanvas.game && me().typePk == 1);
		assertEquals(1, GameScreen.infoGame.totalPlayer[0]);
		peer.send(-30, w -> {
			w.writeShort(12);
			w.writeByte(0);
			w.writeByte(0);
		});
		until(() -> them() != null && them().typePk == 4 && GameScreen.infoGame.totalPlayer[1] == 1);
		MainObject o = them();
		tap(o.x - GameScreen.cameraMain.xCam, o.y - o.hOne / 4 - GameScreen.cameraMain.yCam);
		assertSame(o, GameScreen.ObjFocus);
		fightUntil(() -> me().markKiller == 1);
		shot(); // the arena rows and the mark
	}

	@Test
	public void theLeaderChangesAMembersRankFromTheMemberList() throws Exception {
		GlobalService.gI().ChucNang_Clan(MainClan.XIN_GIA_NHAP, 1);
		until(() -> me().myClan != null && me().myClan.name != null);
		Peer peer = peer(48, 0, 100);
		peerJoins(peer);
		until(() -> them().myClan != null);
		assertEquals(MainClan.THANH_VIEN_MOI, them().myClan.chucvu);
		clanMenu();
		choose(T.xemdanhsach);
		choose("Knight01 - " + T.mChucVuClan[0]);
		until(() -> menuHas(T.info));
		assertFalse(menuHas(T.phonghacap)); // not on oneself
		closeMenu();
		press(((Clan_Screen) GameCanvas.currentScreen).left);
		choose(T.xemdanhsach);
		choose("Other02 - " + T.mChucVuClan[5]);
		choose(T.phonghacap);
		choose(T.mChucVuClan[1]);
		until(() -> them().myClan.chucvu == MainClan.PHO_CHI_HUY);
		until(() -> menuHas("Other02 - " + T.mChucVuClan[1])); // the list again
		peer.close();
	}

	@Test
	public void aMemberLeavesThroughTheClanScreen() throws Exception {
		Peer peer = peer(48, 0, 100);
		peerJoins(peer); // the second player leads clan 1
		until(() -> them().myClan != null);
		GlobalService.gI().ChucNang_Clan(MainClan.XIN_GIA_NHAP, 1);
		until(() -> me().myClan != null && me().myClan.name != null);
		assertEquals(MainClan.THANH_VIEN_MOI, me().myClan.chucvu);
		assertEquals("Other02", me().myClan.nameThuLinh);
		clanMenu();
		until(() -> menuHas(T.roiclan));
		assertFalse(menuHas(T.chucnang)); // the functions are the leaders'
		choose(T.roiclan);
		until(() -> T.hoiroiClan.equals(dialogText()));
		press(((MsgDialog) GameCanvas.currentDialog).left);
		until(() -> me().myClan == null && T.bankhongconclan.equals(dialogText()));
		assertSame(GameCanvas.game, GameCanvas.currentScreen);
		peer.close();
	}

	@Test
	public void aClanInvitationIsAnEventWhoseAcceptJoins() throws Exception {
		Peer peer = peer(48, 0, 100);
		peerJoins(peer);
		until(() -> them().myClan != null);
		clan(peer, MainClan.INVITE_CLAN, "Knight01");
		until(() -> PaintInfoGameScreen.numMess == 1);
		tap(PaintInfoGameScreen.xMess + 8, PaintInfoGameScreen.yMess + 10);
		EventScreen list = GameCanvas.mevent;
		tap(list.x + list.w / 2, list.y + list.hItem / 2);
		until(() -> ("Other02" + T.moivaoclan).equals(dialogText()));
		key(5); // accept
		until(() -> me().myClan != null && "Lobos da Aldeia".equals(me().myClan.name));
		assertEquals(MainClan.THANH_VIEN_MOI, me().myClan.chucvu);
		peer.close();
	}

	@Test
	public void aChallengeShowsItsBetAndTheLoserStandsUpWhenTheDuelEnds() throws Exception {
		FightMoreTest.toField();
		chara.hp = me().hp = 15; // two blows from the end
		Peer peer = peer(0, 24, 100);
		peer.send(68, w -> {
			w.writeByte(0);
			w.writeUTF("Knight01");
		});
		until(() -> PaintInfoGameScreen.numMess == 1);
		tap(PaintInfoGameScreen.xMess + 8, PaintInfoGameScreen.yMess + 10);
		EventScreen list = GameCanvas.mevent;
		tap(list.x + list.w / 2, list.y + list.hItem / 2);
		until(() -> ("Other02" + T.hoithachdau + 1).equals(dialogText())); // the challenger's level
		key(5); // accept
		until(() -> GameScreen.isShowHoiSinh && GameCanvas.currentScreen == GameCanvas.game);
		until(() -> me().typePk == 10);
		for (int i = 0; i < 2; i++) {
			peer.send(6, w -> {
				w.writeByte(0);
				w.writeByte(1);
				w.writeShort(chara.id);
			});
		}
		until(() -> !GameScreen.isShowHoiSinh);
		assertEquals("Vencedor do desafio: Other02", dialogText());
		assertEquals(me().maxHp, me().hp);
		assertEquals(0, me().Action); // up again
		peer.close();
	}
}
