/*
 * A delayed runnable that hides the tip popup if it is still showing, then dismisses it.
 */
package app.ui.effect;

public class TipDismissTask implements Runnable {
    public final TipPopup tipPopup;

    public TipDismissTask(TipPopup tipPopup) {
        this.tipPopup = tipPopup;
    }

    @Override
    public void run() {
        TipPopup.hide(tipPopup);
        tipPopup.dismiss();
    }
}
