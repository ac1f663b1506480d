/*
 * Save handler for EditDialog's title bar that reads the dialog's state through EditDialog's
 * static accessors. While remaining is negative it only shows a message that includes maxLength.
 * Otherwise it hides the keyboard and passes the trimmed text and remaining to the listener.
 */
package app.ui.dialog2;

import android.app.Activity;

import app.image2.KeyboardUtils;

import com.quavatro.ingkee.base.ui.R;
import com.quavatro.ingkee.base.ui.view.GlobalTitleBar;

public class TitleBarSubmitListener implements GlobalTitleBar.SubTitleClickListener {
        public final EditDialog dialog;

        public TitleBarSubmitListener(EditDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onSubTitleClick() {
            if (EditDialog.getRemaining(this.dialog) < 0) {
                DialogUtils.showMessage(EditDialog.getContext2(this.dialog), this.dialog.getContext().getResources().getString(R.string.edit_toomany_words_prefix, new Object[]{String.valueOf(EditDialog.getMaxLength(this.dialog))}));
                return;
            }
            // Casts the dialog's stored context to Activity, so the dialog must have been built
            // with one; the dialog stays open after confirming.
            KeyboardUtils.hideKeyboardWithToken((Activity) EditDialog.getContext2(this.dialog), EditDialog.getRootView(this.dialog).getWindowToken());
            if (EditDialog.getListener(this.dialog) != null && EditDialog.getEditText(this.dialog).getText() != null) {
                String info = EditDialog.getEditText(this.dialog).getText().toString().trim();
                EditDialog.getListener(this.dialog).onConfirm(info, this.dialog, EditDialog.getRemaining(this.dialog));
            }
        }
    }
