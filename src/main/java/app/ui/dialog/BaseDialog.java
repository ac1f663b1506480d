/*
 * A dialog that shows itself centered and sized to its content. It reports how it was closed to an
 * optional OnResultListener: result 0 for a touch outside the window, and result 1 for the back
 * key, through BaseDialogKeyListener. Subclasses override onClick for their buttons and may
 * override initWindow, which runs from the constructor.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import com.quavatro.ingkee.base.ui.R;

public class BaseDialog extends Dialog implements View.OnClickListener {
    /**
     * Result codes passed to OnResultListener.onResult.
     */
    public static final int RESULT_BACK_KEY = 1;
    public static final int RESULT_OUTSIDE_TOUCH = 0;
    public OnResultListener listener;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        initWindow(context);
    }

    public BaseDialog(Context context) {
        super(context, R.style.CommonDialog);
        initWindow(context);
    }

    public static OnResultListener getListener(BaseDialog dialog) {
        return dialog.listener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }

    public void initWindow(Context context) {
        setCanceledOnTouchOutside(true);
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER; the attributes are written back so the
        // window applies them.
        getWindow().getAttributes().width = -2;
        getWindow().getAttributes().height = -2;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(17);
        getWindow().setAttributes(getWindow().getAttributes());
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setOnKeyListener(new BaseDialogKeyListener(this));
    }

    @Override // android.app.Dialog
    public boolean onTouchEvent(MotionEvent event) {
        // Reports the outside touch before the superclass handles it, which may cancel the dialog,
        // since cancel-on-touch-outside is on.
        if (isTouchOutside(getContext(), event) && this.listener != null) {
            this.listener.onResult(0);
        }
        return super.onTouchEvent(event);
    }

    public boolean isTouchOutside(Context context, MotionEvent event) {
        Window w = getWindow();
        if (w == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decor = getWindow().getDecorView();
        // The touch slop widens the window bounds, so a touch just past the edge still counts as
        // inside.
        return x < (-slop) || y < (-slop) || x > decor.getWidth() + slop || y > decor.getHeight() + slop;
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    public interface OnResultListener {
        void onResult(int i);
    }
}
