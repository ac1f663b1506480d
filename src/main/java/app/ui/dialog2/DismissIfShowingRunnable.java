/*
 * Delayed dismissal for LoadingDialog; the isShowing check skips a dialog that is already closed,
 * so its custom dismiss listener does not fire a second time.
 */
package app.ui.dialog2;

public class DismissIfShowingRunnable implements Runnable {
        public final LoadingDialog dialog;

        public DismissIfShowingRunnable(LoadingDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }
