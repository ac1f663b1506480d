/*
 * Loading indicator dialog with a message line and an optional dismiss callback. Each dismiss call
 * closes the dialog and then notifies the callback if one is set. dismissDelayed schedules a later
 * dismissal that is skipped if the dialog is no longer showing.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

import app.ui.dialog.BaseDialog;

public class LoadingDialog extends BaseDialog {
    public Handler handler = null;
    public OnDismissListener dismissListener;
    public TextView messageView;

    public interface OnDismissListener {
        void onDismiss();
    }

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        this.messageView = (TextView) findViewById(R.id.subtitle);
        // Bound to the constructing thread's looper; dismissDelayed posts to it.
        this.handler = new Handler();
    }

    public void setMessage(String message) {
        this.messageView.setText(message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    public void setCustomDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void dismissDelayed(long delayMillis) {
        this.handler.postDelayed(new DismissIfShowingRunnable(this), delayMillis);
    }
}
