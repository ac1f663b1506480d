/*
 * One-button notice dialog that back and outside touches can close. Confirm either hands the
 * dialog to OnTipConfirmListener or, when none is set, dismisses it directly. Setting a listener
 * therefore moves the job of closing into that listener. The title and divider can be hidden on
 * their own or together.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

import app.ui.dialog.BaseDialog;

public class TipDialog extends BaseDialog implements View.OnClickListener {
    public TextView contentView;
    public Button confirmButton;
    public TextView titleView;
    public View lineView;
    public TipDialog.OnTipConfirmListener listener3;

    public TipDialog(Context context) {
        super(context);
        this.setContentView(R.layout.dialog_tip_onebutton);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.titleView = (TextView)this.findViewById(R.id.tv_title);
        this.contentView = (TextView)this.findViewById(R.id.txt_content);
        this.confirmButton = (Button)this.findViewById(R.id.btn_confirm);
        this.lineView = this.findViewById(R.id.line_first);
        this.confirmButton.setOnClickListener(this);
    }

    public static TipDialog create(Context context) {
        return new TipDialog(context);
    }

    /**
     * Hides only the divider; the title keeps its current visibility.
     */
    public void hideLine() {
        this.lineView.setVisibility(View.GONE);
    }

    public void setTitleText(String text) {
        this.titleView.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // With a listener set, only the callback runs, and the dialog stays open until the
            // callback dismisses it.
            if(this.listener3 != null) {
                this.listener3.onConfirm(this);
            } else {
                this.dismiss();
            }
        }
    }

    public void setOnConfirmListener(TipDialog.OnTipConfirmListener listener) {
        this.listener3 = listener;
    }

    public void setConfirmText(String text) {
        this.confirmButton.setText(text);
    }

    public void hideTitleAndLine() {
        this.titleView.setVisibility(View.GONE);
        this.lineView.setVisibility(View.GONE);
    }

    public void setConfirmTextColor(int color) {
        this.confirmButton.setTextColor(color);
    }

    public void setContentText(String text) {
        this.contentView.setText(text);
    }

    public interface OnTipConfirmListener {
        void onConfirm(Dialog dialog);
    }
}
