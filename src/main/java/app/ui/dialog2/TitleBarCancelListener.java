/*
 * Cancel handler for EditDialog's title bar. It posts a DismissRunnable to EditDialog's shared
 * handler, so the dialog closes on a later message rather than inside the click callback.
 */
package app.ui.dialog2;

import com.quavatro.ingkee.base.ui.view.GlobalTitleBar;

public class TitleBarCancelListener implements GlobalTitleBar.CancelClickListener {
        public final EditDialog dialog;

        public TitleBarCancelListener(EditDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onCancel() {
            EditDialog.getHandler().post(new DismissRunnable(this));
        }
    }
