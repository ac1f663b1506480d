/*
 * Builds a non-cancelable two-button confirmation dialog with a checkbox. The constructor inflates
 * the layout, looks up each view once and wires both buttons to this class's onClick. The text and
 * checkbox setters write straight into those stored views. A button click is forwarded to the
 * single OnCheckBoxClickListener, and the confirm path also reports the checkbox state at click
 * time. The dialog never dismisses itself, so whoever handles the callbacks decides when it
 * closes.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

import app.ui.dialog.BaseDialog;

public class CheckBoxDialog extends BaseDialog {
    public TextView contentView;
    public Button cancelButton;
    public Button confirmButton;
    public TextView titleView;
    public OnCheckBoxClickListener listener4;
    public CheckBox checkBox;
    public TextView checkBoxTextView;
    public LinearLayout checkBoxLayout;

    public CheckBoxDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_checkbox_twobutton);
        // The back key and outside touches do nothing here, so closing is left to the code
        // handling the button callbacks.
        setCancelable(false);
        this.titleView = (TextView)findViewById(R.id.txt_title);
        this.contentView = (TextView)findViewById(R.id.txt_content);
        this.checkBoxLayout = (LinearLayout)findViewById(R.id.checkbox_layout);
        this.checkBox = (CheckBox)findViewById(R.id.checkbox);
        this.checkBoxTextView = (TextView)findViewById(R.id.tv_checkbox);
        this.cancelButton = (Button)findViewById(R.id.btn_cancel);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton = (Button)findViewById(R.id.btn_confirm);
        this.confirmButton.setOnClickListener(this);
    }

    public void setConfirmTextColor(int color) {
        this.confirmButton.setTextColor(color);
    }

    public void setContentText(String content) {
        this.contentView.setText(content);
    }

    public void setCancelText(String text) {
        this.cancelButton.setText(text);
    }

    public void setConfirmText(String text) {
        this.confirmButton.setText(text);
    }

    public void setTitleText(String title) {
        this.titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if(this.listener4 != null) {
                this.listener4.onCancel(this);
            }
        } else if (id == R.id.btn_confirm) {
            if(this.listener4 != null) {
                // The checked state is read only at this moment, so setChecked before showing only
                // sets the starting value that the user can still change.
                this.listener4.onConfirm(this, this.checkBox.isChecked());
            }
        }
    }

    public void setOnBtnClickListener(OnCheckBoxClickListener listener) {
        this.listener4 = listener;
    }

    public void setCheckBoxText(String checkBoxText) {
        this.checkBoxTextView.setText(checkBoxText);
    }

    public void setChecked(boolean isChecked) {
        this.checkBox.setChecked(isChecked);
    }

    public interface OnCheckBoxClickListener {
        void onConfirm(CheckBoxDialog dialog, boolean checked);

        void onCancel(CheckBoxDialog dialog);
    }
}
