package netcommand;

/**
 * Handler slot for mini-game messages (GlobalMessageHandler.miniGameMessageHandler); no mini
 * game uses it yet.
 */
public interface IMiniGameMsgHandler {
}
