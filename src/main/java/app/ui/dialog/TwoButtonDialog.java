/*
 * A confirmation dialog built on BaseDialog, with a title, content text and cancel and confirm
 * buttons. The constructor inflates the layout and wires both buttons to onClick, which dismisses
 * the dialog and calls the matching TwoButtonListener method. Setters adjust the texts, title
 * weight, confirm color and visibility before the dialog is shown. Its own initWindow replaces the
 * base back-key handling with TwoButtonKeyListener, which is driven by the dismissOnBack flag.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellara.gaia.commoncomponent.R;

import app.ui.dialog2.TwoButtonDialog2;

public class TwoButtonDialog extends BaseDialog {
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView contentView;
    /**
     * Separate from the inherited listener, which still receives outside-touch results.
     */
    public TwoButtonListener listener2;
    public TextView titleView;
    /**
     * Read by TwoButtonKeyListener on each key event; back dismisses the dialog only while this is
     * false.
     */
    public boolean dismissOnBack = false;
    public TwoButtonDialog(Context context) {
        // The superclass constructor calls the overridden initWindow before this constructor's
        // body runs.
        super(context);
        setContentView(R.layout.dialog_two_button);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.contentView = (TextView) findViewById(R.id.txt_content);
        TextView textView = (TextView) findViewById(R.id.btn_cancel);
        this.cancelButton = textView;
        textView.setOnClickListener(this);
        TextView textView2 = (TextView) findViewById(R.id.btn_confirm);
        this.confirmButton = textView2;
        textView2.setOnClickListener(this);
    }

    public void setTitleBold(boolean isBold) {
        // Style 1 is Typeface.BOLD and 0 is NORMAL.
        this.titleView.setTypeface(Typeface.defaultFromStyle(isBold ? 1 : 0));
    }

    @Override
    public void initWindow(Context context) {
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().width = -2;
        getWindow().getAttributes().height = -2;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(17);
        getWindow().setAttributes(getWindow().getAttributes());
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setOnKeyListener(new TwoButtonKeyListener(this));
    }

    public void setConfirmTextColor(int color) {
        this.confirmButton.setTextColor(color);
    }

    public void hideTitle() {
        // 8 is View.GONE. With the title gone, the content fills its parent, with 20dp side
        // margins and a 40dp top margin.
        this.titleView.setVisibility(8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.setMargins(dpToPx(getContext(), 20.0f), dpToPx(getContext(), 40.0f), dpToPx(getContext(), 20.0f), 0);
        this.contentView.setLayoutParams(params);
    }

    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 20dp at density
        // 2.625 gives 52.5, plus 0.5 is 53.0, so 53 px.
        return (int) ((dp * density) + 0.5f);
    }

    public void hideContent() {
        this.contentView.setVisibility(8);
    }

    public void setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is dismissed before the listener runs and again afterwards, so it ends up
        // closed even if the listener shows it again.
        if (id == R.id.btn_cancel) {
            dismiss();
            if (this.listener2 != null) {
                this.listener2.onCancel(this);
            }
            dismiss();
        } else if (id == R.id.btn_confirm) {
            dismiss();
            if (this.listener2 != null) {
                this.listener2.onConfirm(this);
            }
            dismiss();
        }
    }

    /**
     * Returns a TwoButtonDialog2, not an instance of this class.
     */
    public static TwoButtonDialog2 createDialog(Context context) {
        return new TwoButtonDialog2(context);
    }

    public void setOnBtnClickListener(TwoButtonListener listener) {
        this.listener2 = listener;
    }

    public interface TwoButtonListener {
        void onCancel(TwoButtonDialog dialog);

        void onConfirm(TwoButtonDialog dialog);
    }
}
