/*
 * Single-button confirm dialog that shows a message and, when the button is tapped, calls the
 * registered listener and then closes itself. Back and outside taps also close it, but only the
 * button path reaches the listener.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

import app.ui.dialog.BaseDialog;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    public TextView messageView;
    public Button confirmButton;
    public TipDialog.OnTipConfirmListener confirmListener;

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.inke_confirm_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        messageView = (TextView) findViewById(R.id.tv_content);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss, so it still sees the dialog on screen; with no
        // listener set, the tap only closes the dialog.
        if (confirmListener != null) {
            confirmListener.onConfirm(this);
        }
        dismiss();
    }

    public void setOnConfirmListener(TipDialog.OnTipConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
