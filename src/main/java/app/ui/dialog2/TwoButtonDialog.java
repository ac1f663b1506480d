/*
 * Two-button alert dialog on the dialog_alert layout with the InKeAlertDialog style. The
 * constructor binds the title, content, close icon and both buttons and sends their clicks to
 * onClick. The setters adjust text, size, color, typeface and visibility. onClick passes left and
 * right presses to a single TwoButtonListener and dismisses only for the close icon, so listeners
 * must close the dialog themselves.
 */
package app.ui.dialog2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.quavatro.ingkee.base.ui.R;

import app.ui.dialog.BaseDialog;

public class TwoButtonDialog extends BaseDialog {
    public TextView titleView;
    public TextView contentView;
    public Button leftButton;
    public Button rightButton;
    public TwoButtonListener btnClickListener;
    public ImageView closeView;

    public interface TwoButtonListener {

        /**
         * Handle the right button click event.
         *
         * @param dialog TwoButtonDialog instance.
         */
        void onRightClicked(TwoButtonDialog dialog);

        /**
         * Handle the left button click event.
         *
         * @param dialog TwoButtonDialog instance.
         */
        void onLeftClicked(TwoButtonDialog dialog);
    }

    public TwoButtonDialog(Context context) {
        super(context, R.style.InKeAlertDialog);
        setContentView(R.layout.dialog_alert);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        closeView = (ImageView) findViewById(R.id.iv_dialog_close);
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        leftButton = (Button) findViewById(R.id.btn_dialog_left);
        rightButton = (Button) findViewById(R.id.btn_dialog_right);
        // Scrolling movement lets long content scroll inside its text view instead of growing the
        // dialog.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public TwoButtonDialog(Context context, Boolean flag) {
        this(context);
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    /**
     * Call before show; for example API 23 gets 2005 and API 26 gets 2002.
     */
    public void setOverlayWindowType() {
        // 2005 = TYPE_TOAST on API 19..24, 2002 = TYPE_PHONE otherwise
        int type;
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 24) {
            type = 2005;
        } else {
            type = 2002;
        }
        getWindow().setType(type);
    }

    /**
     * Null or empty text hides the title instead; a later non-empty call sets the text but does
     * not make the title visible again.
     */
    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener; null makes the two buttons do nothing.
     */
    public void setOnBtnClickListener(TwoButtonListener l) {
        btnClickListener = l;
    }

    /**
     * Only values above zero are applied, so 0 leaves the layout color.
     */
    public void setTitleColor(@ColorInt int color) {
        if (color > 0) {
            titleView.setTextColor(color);
        }
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setContentTextColor(@ColorInt int color) {
        if (color > 0) {
            contentView.setTextColor(color);
        }
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so size is in dp; zero or negative leaves the size
     * unchanged.
     */
    public void setContentTextSize(float size) {
        if (contentView != null && size > 0.0f) {
            contentView.setTextSize(1, size);
        }
    }

    public void setContentTypeface(Typeface typeface) {
        if (typeface != null) {
            contentView.setTypeface(typeface);
        }
    }

    public void setContentGravity(int gravity) {
        if (contentView != null) {
            contentView.setGravity(gravity);
        }
    }

    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    public void setTitleTextSize(float size) {
        if (titleView != null && size > 0.0f) {
            titleView.setTextSize(1, size);
        }
    }

    public void setRightText(String text) {
        rightButton.setText(text);
    }

    /**
     * -1, the int value of 0xFFFFFFFF, leaves the color unchanged, so callers pass -1 to keep the
     * layout's color.
     */
    public void setLeftTextColor(@ColorInt int color) {
        if (color != -1) {
            leftButton.setTextColor(color);
        }
    }

    public void setRightTextColor(@ColorInt int color) {
        if (color != -1) {
            rightButton.setTextColor(color);
        }
    }

    public void setCloseVisible(boolean visible) {
        if (visible) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Content clicks also arrive here but match no branch. Left and right call the listener
        // without dismissing, and only the close icon dismisses.
        int id = v.getId();
        if (id == R.id.btn_dialog_left) {
            if (btnClickListener != null) {
                btnClickListener.onLeftClicked(this);
            }
        } else if (id == R.id.btn_dialog_right) {
            if (btnClickListener != null) {
                btnClickListener.onRightClicked(this);
            }
        } else if (id == R.id.iv_dialog_close) {
            dismiss();
        }
    }
}
