package DrameTro;

import CLib.mVector;

/**
 * Holds the monster-attack effects that the game screen updates and paints; cleared on map change.
 */
public class EffectMonster {

	public static mVector listEffectMonster = new mVector();
}
