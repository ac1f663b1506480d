/*
 * Posted by the EditDialog constructor with a 300 ms delay; opens the soft keyboard for the
 * dialog's EditText using the dialog's own context.
 */
package app.ui.dialog2;

import app.image2.KeyboardUtils;

public class ShowKeyboardRunnable implements Runnable {
            public final EditDialog dialog;

            public ShowKeyboardRunnable(EditDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void run() {
                KeyboardUtils.showKeyboard(this.dialog.getContext(), EditDialog.getEditText(this.dialog));
            }
        }
