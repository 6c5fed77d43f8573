package GameScreen;

import static GameScreen.AccountTest.until;
import static GameScreen.WorldMenusTest.tapMenu;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Shadows;

import BraviVik.InputDialog;
import BraviVik.MainTabNew;
import BraviVik.MsgDialog;
import BraviVik.TabConfig;
import BraviVik.TabQuest;
import BraviVik.iCommand;
import CLib.TField;
import CLib.mVector;
import GameObjects.MainQuest;
import GameObjects.Object_Effect_Skill;
import Main.GameCanvas;
import com.Junior.KnightAgePrivate.TemMidlet;
import inappPurchase.InapV3;
import Model.T;
import netcommand.global.GlobalService;
import standin.Accounts;

/**
 * Quests, the tutorial, the server's dialogs and forms and the top-up through the real client
 * against the stand-in. The elder (NPC 20, village tile 5,11) gives the quests: wolves to kill
 * and a wolf's drop to pick up.
 */
public class QuestTest extends InGame {

	static final int ELDER = 20;

	/** The quest of that name in a list, or null. */
	static MainQuest quest(mVector list, String name) {
		for (int i = 0; i < list.size(); i++) {
			MainQuest q = (MainQuest) list.elementAt(i);
			if (q.name.equals(name)) {
				return q;
			}
		}
		return null;
	}

	/** Talks to the elder, picks the quest in his quest menu and answers its talk (take or hand in). */
	static void questTalk(String name, String answer) throws Exception {
		WorldMenusTest.talkTo(ELDER);
		tapMenu(T.quest);
		until(() -> hasRow(name));
		tapMenu(name);
		until(() -> GameCanvas.menu2.runText != null && GameCanvas.menu2.runText.checkDlgStep());
		tapMenu(answer);
	}

	/** The open menu has a row with this caption. */
	static boolean hasRow(String caption) {
		mVector rows = GameCanvas.menu2.menuItems;
		for (int i = 0; GameCanvas.menu2.isShowMenu && i < rows.size(); i++) {
			if (((iCommand) rows.elementAt(i)).caption.equals(caption)) {
				return true;
			}
		}
		return false;
	}

	/** Taps row i of the quest tab's running list (the group headers take rows too). */
	static void tapQuestRow(TabQuest tab, int row) throws Exception {
		int y = (int) FightTest.field(tab, "yBegin") + 4 + (int) FightTest.field(tab, "HQuest") * (row + 1);
		tap((int) FightTest.field(tab, "xBegin") + 30, y + (int) FightTest.field(tab, "HQuest") / 2);
	}

	/** Taps the quest tab's header of list i: 0 running, 1 finished. */
	static void tapQuestList(TabQuest tab, int i) throws Exception {
		int w = (int) FightTest.field(tab, "wMainTab");
		tap(tab.xTab + MainTabNew.wOneItem + MainTabNew.wOne5 * 3 + (int) FightTest.field(tab, "xdich") + w * i + w / 2,
				tab.yTab + GameCanvas.h / 5 + MainTabNew.wOne5 + 5);
		run(200);
	}

	/** Strikes the monster with this id until it dies. */
	static void kill(int id) throws Exception {
		mVector target = new mVector("test target");
		target.addElement(new Object_Effect_Skill((short) id, (byte) 1));
		until(() -> {
			GlobalService.gI().fire_monster(target, (byte) 0);
			run(200);
			return FightTest.monster(id).hp == 0;
		});
	}

	@Test
	public void questTakenFromTheElderRisesByKillsIsReadViewedCancelledAndHandedIn() throws Exception {
		WorldMenusTest.walkTo(7, 12);
		questTalk("Caca aos lobos", T.nhanNv);
		until(() -> quest(MainQuest.vecQuestDoing_Main, "Caca aos lobos") != null);
		assertNull(quest(MainQuest.vecQuestList, "Caca aos lobos"));
		questTalk("Dente de lobo", T.nhanNv);
		until(() -> quest(MainQuest.vecQuestDoing_Sub, "Dente de lobo") != null);
		TabQuest tab = (TabQuest) FightTest.openTab(4);
		tapQuestRow(tab, 0);
		assertEquals("Caca aos lobos", tab.name);
		assertEquals(" Lobo: 0/2", tab.mContent[tab.mContent.length - 1]);
		shot();
		((iCommand) FightTest.field(tab, "cmdRead")).perform(); // read
		assertTrue(dialogText().startsWith("Derrote 2 lobos"));
		AccountTest.closeDialog();
		tapQuestRow(tab, 2); // the sub quest, below its header: cancel it
		assertEquals("Dente de lobo", tab.name);
		press((iCommand) FightTest.field(tab, "cmdCancle"));
		assertEquals(T.hoihuyQuest + "Dente de lobo", dialogText());
		press(((MsgDialog) GameCanvas.currentDialog).left);
		until(() -> quest(MainQuest.vecQuestList, "Dente de lobo") != null);
		assertEquals(0, MainQuest.vecQuestDoing_Sub.size());
		tapQuestList(tab, 1); // the finished list, empty: no running quest's text nor its cancel
		assertNull(tab.name);
		tapQuestList(tab, 0);
		((iCommand) FightTest.field(tab, "cmdView")).perform(); // where it leads
		assertSame(MapScr.gI(), GameCanvas.currentScreen);
		String[] lines = (String[]) FightTest.field(MapScr.gI(), "mLine");
		assertEquals("Caca aos lobos: Anciao (5:11)", lines[1]);
		shot();
		press(MapScr.gI().right);
		assertSame(GameCanvas.AllInfo, GameCanvas.currentScreen);
		GameCanvas.game.Show();

		GlobalService.gI().player_move((short) 756, (short) 300); // the village's exit
		until(() -> GameCanvas.loadmap.idMap == 1 && GameCanvas.currentScreen == GameCanvas.game);
		MainQuest q = quest(MainQuest.vecQuestDoing_Main, "Caca aos lobos");
		kill(1);
		until(() -> quest(MainQuest.vecQuestDoing_Main, "Caca aos lobos").mQuestGot[0] == 1);
		kill(2);
		until(() -> quest(MainQuest.vecQuestFinish, "Caca aos lobos") != null);
		assertEquals(0, MainQuest.vecQuestDoing_Main.size());
		GlobalService.gI().player_move((short) 12, (short) 252); // the field's exit to the village
		until(() -> GameCanvas.loadmap.idMap == 0 && GameCanvas.currentScreen == GameCanvas.game);
		WorldMenusTest.walkTo(7, 12);
		questTalk("Caca aos lobos", T.traNv);
		until(() -> MainQuest.vecQuestFinish.size() == 0);
		assertNull(quest(MainQuest.vecQuestList, "Caca aos lobos"));
		assertNull(quest(MainQuest.vecQuestDoing_Main, "Caca aos lobos"));
	}

	/** The open dialog is a tutorial popup with this text. */
	static boolean helpShows(String text) {
		return GameCanvas.currentDialog instanceof MsgDialog && ((MsgDialog) GameCanvas.currentDialog).isHelp
				&& text.equals(dialogText());
	}

	/** Taps the open tutorial popup (its command: the next step). */
	static void tapHelp() throws Exception {
		MsgDialog d = (MsgDialog) GameCanvas.currentDialog;
		int y = (int) FightTest.field(d, "yDia") - (int) FightTest.field(d, "hDia") / 2;
		tap((int) FightTest.field(d, "xDia") + (int) FightTest.field(d, "wDia") / 2, y);
	}

	/**
	 * A new character of this account enters (after a log-out), takes the elder's quest and walks
	 * until the tutorial asks whether to play it; returns the character.
	 */
	Accounts.Chara untilTheTutorialAsks() throws Exception {
		Accounts.Account a = server.store.login("0911111111", "pw");
		server.store.createChar(a, (byte) 0, "Novato01", (byte) 0, (byte) 8, (byte) 0);
		Accounts.Chara novice = a.chars.get(1);
		FightMoreTest.quickBar(12); // log out
		until(() -> GameCanvas.currentScreen == GameCanvas.login);
		until(() -> {
			tap(GameCanvas.hw, 10); // the quick bar stays open over the login screen: a tap off it closes it
			return !GameCanvas.menu2.isShowMenu;
		});
		AccountTest.logIn("0911111111", "pw");
		AccountTest.tapSlot(1);
		until(() -> GameCanvas.currentScreen == GameCanvas.story);
		key(5); // the story skipped: the elder offers his quest
		until(() -> GameCanvas.currentScreen == GameCanvas.game && hasRow(T.nhanNv));
		tapMenu(T.nhanNv);
		until(() -> GameScreen.help.setStep_Next(0, -4));
		until(() -> Arrays.equals(new byte[] { 0, 0 }, server.store.record(novice.records, (byte) 1)));
		until(() -> GameScreen.help.Next >= -3); // a walk, a pause, a walk, then the question
		until(() -> GameScreen.help.Next >= -2);
		until(() -> T.hoihelp.equals(dialogText()));
		return novice;
	}

	@Test
	public void newCharactersTutorialShowsItsPopupsAdvancesAndTurnsOffInTheSettings() throws Exception {
		Accounts.Chara novice = untilTheTutorialAsks();
		MsgDialog ask = (MsgDialog) GameCanvas.currentDialog;
		tap(GameCanvas.hw, (int) FightTest.field(ask, "yList") + 10); // its first row: yes
		assertTrue(helpShows(T.mHelp[0][0]));
		shot();
		tapHelp();
		until(() -> helpShows(T.mHelpPoint[0][2])); // 0/1 is skipped here; the touch text
		tapHelp();
		until(() -> helpShows(T.mHelpPoint[0][3]));
		tapHelp();
		until(() -> helpShows(T.mHelp[0][4]));
		assertNotNull(GameScreen.help.p); // the yellow mark to walk to
		tapHelp();
		until(() -> GameScreen.help.setStep_Next(0, 5) && GameCanvas.currentDialog == null);
		TabConfig tab = WorldMenusTest.openSettings();
		WorldMenusTest.tapRow(tab, T.endHelp);
		assertEquals(-1, GameScreen.help.Step);
		until(() -> Arrays.equals(new byte[] { -1, 0 }, server.store.record(novice.records, (byte) 1)));
		GameCanvas.game.Show();
		GlobalService.gI().player_move((short) 756, (short) 300); // a map change: no story again
		until(() -> GameCanvas.loadmap.idMap == 1 && GameCanvas.currentScreen == GameCanvas.game);
		run(1000);
		assertSame(GameCanvas.game, GameCanvas.currentScreen);
		assertNull(GameCanvas.currentDialog);
	}

	@Test
	public void aTutorialDeclinedEndsAndItsQuestionCloses() throws Exception {
		Accounts.Chara novice = untilTheTutorialAsks();
		MsgDialog ask = (MsgDialog) GameCanvas.currentDialog;
		tap(GameCanvas.hw, (int) FightTest.field(ask, "yList") + 30); // its second row: no
		assertNull(GameCanvas.currentDialog);
		assertEquals(-1, GameScreen.help.Step);
		until(() -> Arrays.equals(new byte[] { -1, 0 }, server.store.record(novice.records, (byte) 1)));
	}

	/** Talks to the elder and taps the row of his menu that the server sends (his "Conversar" asks 23). */
	static void elderRow(String row) throws Exception {
		WorldMenusTest.talkTo(ELDER);
		tapMenu("Conversar");
		until(() -> hasRow(row) && GameCanvas.menu2.runText.checkDlgStep());
		tapMenu(row);
	}

	@Test
	public void serverDialogFormAndMenuSendTheChoiceAndShowTheAnswer() throws Exception {
		WorldMenusTest.walkTo(7, 12);
		elderRow("Conselho");
		until(() -> "Quer ouvir um conselho?".equals(dialogText()));
		press(((MsgDialog) GameCanvas.currentDialog).left); // yes
		until(() -> "Conselho: leve pocoes antes de ir a planicie.".equals(dialogText()));
		AccountTest.closeDialog();

		elderRow("Registro");
		until(() -> GameCanvas.currentDialog instanceof InputDialog);
		InputDialog form = (InputDialog) GameCanvas.currentDialog;
		TField[] fields = (TField[]) FightTest.field(form, "mtfInput");
		assertEquals(2, fields.length);
		tap(fields[0]);
		type("Ana");
		tap(fields[1]);
		type("Vila");
		shot();
		press(form.left);
		until(() -> "Registrado: Ana Vila".equals(dialogText()));
		AccountTest.closeDialog();

		elderRow("Historias");
		until(() -> hasRow("O porto"));
		assertEquals("Historias", FightTest.field(GameCanvas.menu2, "nameMenu"));
		tapMenu("O porto");
		until(() -> "Voce escolheu: O porto".equals(dialogText()));
	}

	/** Opens the quick bar and taps its cell of that command index (the bar closes, the command runs). */
	static void tapQuickBar(int index) throws Exception {
		Model.Menu2 m = GameCanvas.menu2;
		m.setAt_Quick();
		run(500); // it slides open
		for (int i = 0; i < m.menuItems.size(); i++) {
			if (((iCommand) m.menuItems.elementAt(i)).indexMenu == index) {
				tap(m.menuX + i * m.menuW + m.menuW / 2, m.menuY + m.menuW / 2);
				run(300);
				return;
			}
		}
		fail("no quick bar cell " + index);
	}

	@Test
	public void topUpByCardIsRefusedAndTheStorePathStaysUnpaid() throws Exception {
		tapQuickBar(11); // no store: the server's card form
		until(() -> GameCanvas.currentDialog instanceof InputDialog);
		InputDialog form = (InputDialog) GameCanvas.currentDialog;
		TField[] fields = (TField[]) FightTest.field(form, "mtfInput");
		assertEquals(3, fields.length);
		tap(fields[1]);
		type("12345678");
		press(form.left);
		until(() -> "Cartao 12345678 recusado: este servidor nao aceita recargas.".equals(dialogText()));
		AccountTest.closeDialog();

		long coin = GameScreen.player.coin, gold = GameScreen.player.gold;
		TemMidlet.currentIAPStore = 2; // a store build: its products
		TemMidlet.google_listGems = new String[] { "100 gemas" };
		TemMidlet.google_productIds = new String[] { "gems_100" };
		try {
			tapQuickBar(11);
			until(() -> hasRow("100 gemas"));
			tapMenu("100 gemas");
			run(500);
			assertEquals("gems_100", FightTest.field(InapV3.instance(), "productId")); // asked of the billing package
			// which has no store here: no purchase screen, nothing paid, nothing sent
			assertNull(Shadows.shadowOf(TemMidlet.instance).getNextStartedActivityForResult());
			assertEquals(coin, GameScreen.player.coin);
			assertEquals(gold, GameScreen.player.gold);
			assertNull(GameCanvas.currentDialog);
		} finally {
			TemMidlet.currentIAPStore = 0;
			TemMidlet.google_listGems = TemMidlet.google_productIds = new String[0];
		}
	}

	@Test
	public void collectQuestLineNamesTheItemAndAPickedUpDropFinishesIt() throws Exception {
		GlobalService.gI().quest((short) 1, (byte) 1, (byte) 0); // take "Dente de lobo"
		until(() -> MainQuest.vecQuestDoing_Sub.size() == 1);
		TabQuest tab = (TabQuest) FightTest.openTab(4);
		tapQuestRow(tab, 0);
		assertEquals(" Dente de lobo: 0/1", tab.mContent[tab.mContent.length - 1]);
		GameCanvas.game.Show();
		GlobalService.gI().player_move((short) 756, (short) 300);
		until(() -> GameCanvas.loadmap.idMap == 1 && GameCanvas.currentScreen == GameCanvas.game);
		kill(1);
		until(() -> ItemsTradeTest.drop() != null);
		assertEquals(1, MainQuest.vecQuestDoing_Sub.size()); // a kill is no pick-up
		GameObjects.MainObject d = ItemsTradeTest.drop();
		GameScreen.player.x = d.x;
		GameScreen.player.y = d.y + 20;
		run(500);
		WorldMenusTest.tapMap(d.x, d.y - 5);
		WorldMenusTest.tapMap(d.x, d.y - 5);
		until(() -> quest(MainQuest.vecQuestFinish, "Dente de lobo") != null);
		MainQuest q = quest(MainQuest.vecQuestFinish, "Dente de lobo");
		assertEquals(1, q.mQuestGot[0]);
		assertEquals("Volte ao Anciao na vila.", q.mstrHelp[0]);
	}

	@Test
	public void onlyTheElderHasAQuestRowListingWhatHeGivesTellsHowFarARunningOneIsAndLetsGoOnClose() throws Exception {
		WorldMenusTest.walkTo(13, 9);
		WorldMenusTest.talkTo(1); // the merchant: his shop row, no quest row
		assertFalse(hasRow(T.quest));
		assertTrue(hasRow("Loja"));
		tapMenu(T.close);
		until(() -> !GameCanvas.menu2.isShowMenu);
		GlobalService.gI().quest((short) 0, (byte) 0, (byte) 0); // take "Caca aos lobos"
		until(() -> MainQuest.vecQuestDoing_Main.size() == 1);
		WorldMenusTest.walkTo(7, 12);
		WorldMenusTest.talkTo(ELDER);
		tapMenu(T.quest);
		until(() -> hasRow("Caca aos lobos") && hasRow("Dente de lobo")); // running, offered
		tapMenu("Caca aos lobos");
		until(() -> GameCanvas.menu2.runText != null && GameCanvas.menu2.runText.checkDlgStep());
		assertEquals("Derrote 2 lobos na planicie a leste da vila.\n " + T.mucdohoanthanh + "\n 0/2",
				FightTest.field(GameCanvas.menu2, "nameMenu"));
		assertFalse(hasRow(T.nhanNv) || hasRow(T.traNv));
		tapMenu(T.close);
		WorldMenusTest.talkTo(ELDER);
		tapMenu(T.quest);
		until(() -> hasRow("Dente de lobo"));
		tapMenu("Dente de lobo"); // an offered quest: the player is held in its talk until it closes
		until(() -> hasRow(T.nhanNv));
		assertSame(quest(MainQuest.vecQuestList, "Dente de lobo"), GameScreen.player.currentQuest);
		tapMenu(T.close);
		until(() -> !GameCanvas.menu2.isShowMenu);
		assertNull(GameScreen.player.currentQuest);
	}
}
