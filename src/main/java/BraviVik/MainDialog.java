/*
 * Dialog state holder over AvMain; key presses go straight to the parent handler.
 */
package BraviVik;

import Model.AvMain;

public class MainDialog extends AvMain {

    public int type = 0;
    int numw, numh;
    int xDia, yDia, wDia, hDia;
    String[] strinfo;

    @Override
    public void keypress(int keyCode) {
        super.keypress(keyCode);
    }
}
