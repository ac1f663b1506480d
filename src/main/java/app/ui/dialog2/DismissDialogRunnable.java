/*
 * Posted by EditDialog on a back click; running it calls the dialog's dismiss, which hides the
 * keyboard before closing.
 */
package app.ui.dialog2;

public class DismissDialogRunnable implements Runnable {
        public final EditDialog dialog;

        public DismissDialogRunnable(EditDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            this.dialog.dismiss();
        }
    }
