package BraviVik;

/**
 * An action that a command runs when it is chosen (iCommand, MainList, Menu2).
 */
public interface IAction {
    void perform();
}
