/*
 * Two-button click handler: confirm tries to open a fixed web address in a viewing app and logs
 * the stack trace if no app can handle it. Both buttons then dismiss the dialog.
 */
package app.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ui.dialog2.TwoButtonDialog2;

public final class OpenWeixinListener implements TwoButtonDialog2.OnTwoButtonClickListener {
    public final Context context;

    public OpenWeixinListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConfirm(TwoButtonDialog2 dialog) {
        Uri uri = Uri.parse("http://weixin.qq.com");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            // The dialog is dismissed below even when starting the activity fails.
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(TwoButtonDialog2 dialog) {
        dialog.dismiss();
    }
}
