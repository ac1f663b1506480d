/*
 * Shows a loading dialog that is built from a common layout and style on the first show, then kept
 * and reused. Touches outside the dialog do not close it. Both show and hide go through the
 * DialogUtils helpers.
 */
package app.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.wellara.gaia.rmbasecomponent.R;

import app.base.util.DialogUtils;

public class LoadingDialog implements LoadingControl {
    public Context context;
    public Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    private Dialog createDialog(Context context) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_common_loading, null);
        Dialog dialog = new Dialog(this.context, R.style.eosbaseui_loading_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Creates the dialog only once, so repeated show calls reuse the same instance.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = createDialog(this.context);
        }
        DialogUtils.showSafely(dialog);
    }

    @Override
    public void show() {
        showDialog();
    }

    @Override
    public void hide() {
        // If show was never called, dialog is still null when it is passed here.
        DialogUtils.dismissSafely(dialog);
    }
}
