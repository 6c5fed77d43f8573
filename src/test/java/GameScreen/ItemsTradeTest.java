package GameScreen;

import static GameScreen.AccountTest.until;
import static GameScreen.WorldMenusTest.tapMap;
import static org.junit.Assert.*;

import org.junit.Test;

import CLib.mVector;
import GameObjects.Item;
import GameObjects.Item_Drop;
import GameObjects.MainObject;
import GameObjects.Object_Effect_Skill;
import Main.GameCanvas;
import netcommand.global.GlobalService;

/**
 * Items on the map and between players through the real client against the stand-in: a drop
 * picked up, the upgrades, a trade, a stall and the lottery. Knight01 starts in the village with
 * the stand-in's new-character goods (5 life potions, armour, boots, wings, materials, 100 coin).
 */
public class ItemsTradeTest extends InGame {

	/** How many of potion id the inventory holds. */
	static int potions(int id) {
		Item it = Item.getItemInventory(4, (short) id);
		return it == null ? 0 : it.numPotion;
	}

	/** The first drop on the map, or null. */
	static MainObject drop() {
		for (int i = 0; i < GameScreen.Vecplayers.size(); i++) {
			Object o = GameScreen.Vecplayers.elementAt(i);
			if (o instanceof Item_Drop && !((MainObject) o).isRemove) {
				return (MainObject) o;
			}
		}
		return null;
	}

	@Test
	public void aKilledWolfDropsAPotionThatATapPicksUp() throws Exception {
		GlobalService.gI().player_move((short) 756, (short) 300); // the village exit
		until(() -> GameCanvas.loadmap.idMap == 1 && GameCanvas.currentScreen == GameCanvas.game);
		int held = potions(0);
		mVector target = new mVector("test target");
		target.addElement(new Object_Effect_Skill((short) 1, (byte) 1)); // the first wolf
		for (int i = 0; i < 20 && drop() == null; i++) {
			GlobalService.gI().fire_monster(target, (byte) 0);
			run(300);
		}
		until(() -> drop() != null);
		MainObject d = drop();
		GameScreen.player.x = d.x; // beside it, the camera on it
		GameScreen.player.y = d.y + 20;
		run(500);
		shot(); // the potion on the ground
		tapMap(d.x, d.y - 5);
		tapMap(d.x, d.y - 5);
		until(() -> potions(0) == held + 1);
		until(() -> GameScreen.Vecplayers.v.indexOf(d) < 0);
	}
}
