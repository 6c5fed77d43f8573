package GameScreen;

/**
 * Second name of the game world screen: it reaches the very same static state as GameScreen.
 */
public class GameScreen_2 extends GameScreen {
}
