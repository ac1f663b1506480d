/*
 * Centered two-button dialog whose cancel and confirm clicks only notify an
 * OnTwoButtonClickListener. initWindow configures the window and sets the owner Activity when the
 * context is one. It also attaches TwoButtonKeyListener, which checks keyDismissEnabled on each
 * back event. The dialog never dismisses itself from a button, so a missing listener makes both
 * buttons do nothing.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

import app.ui.dialog.BaseDialog;

public class TwoButtonDialog2 extends BaseDialog {
    /**
     * When true, TwoButtonKeyListener skips its own dismissal on back; the flag is read per event,
     * so it can change after show.
     */
    public boolean keyDismissEnabled = false;
    public OnTwoButtonClickListener listener5;
    public Button cancelButton;
    public Button confirmButton;
    public TextView titleView;
    public TextView contentView;

    public static TwoButtonDialog2 create(Context context) {
        return new TwoButtonDialog2(context);
    }

    public void setKeyDismissEnabled(boolean enabled) {
        this.keyDismissEnabled = enabled;
    }

    public TwoButtonDialog2(Context context) {
        super(context);
        setContentView(R.layout.dialog);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.contentView = (TextView) findViewById(R.id.txt_content);
        this.cancelButton = (Button) findViewById(R.id.btn_cancel);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton = (Button) findViewById(R.id.btn_confirm);
        this.confirmButton.setOnClickListener(this);
    }

    @Override
    public void initWindow(Context context) {
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().width = -2;
        getWindow().getAttributes().height = -2;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(17);
        // The attributes object is changed in place above; passing it back here is what applies
        // the changes to the window.
        getWindow().setAttributes(getWindow().getAttributes());
        if (context instanceof Activity) {
            // Only Activity contexts become the owner; other contexts leave the owner unset.
            setOwnerActivity((Activity) context);
        }
        // The listener keeps a reference to this dialog to read isShowing and keyDismissEnabled
        // when a key arrives.
        setOnKeyListener(new TwoButtonKeyListener(this));
    }

    public void setCancelText(String text) {
        this.cancelButton.setText(text);
    }

    public void setConfirmText(String text) {
        this.confirmButton.setText(text);
    }

    public void hideTitle() {
        this.titleView.setVisibility(View.GONE);
    }

    public void setTitleText(String msg) {
        this.titleView.setText(msg);
    }

    public void setContentText(String msg) {
        this.contentView.setText(msg);
    }

    public void setConfirmTextColor(int color) {
        this.confirmButton.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // Both branches only call listener5; closing is up to the listener.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (this.listener5 != null) {
                this.listener5.onCancel(this);
            }
        } else if (id == R.id.btn_confirm) {
            if (this.listener5 != null) {
                this.listener5.onConfirm(this);
            }
        }
    }

    public void setOnBtnClickListener(OnTwoButtonClickListener listener) {
        this.listener5 = listener;
    }

    public interface OnTwoButtonClickListener {
        void onCancel(TwoButtonDialog2 twoButtonDialog2);

        void onConfirm(TwoButtonDialog2 twoButtonDialog2);
    }
}
