/*
 * A centred, wrap-content dialog that shows an animated icon, a progress line and a content line
 * from a fixed layout. Both constructors configure the window, inflate the layout, bind the three
 * views and start the icon as a frame animation. Dismissal by an outside touch or by the Back key
 * is reported to an optional DismissListener with REASON_TOUCH_OUTSIDE or REASON_BACK; the Back
 * case goes through DialogKeyListener. showSuccess hides the icon.
 */
package app.upload.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavatro.ingkee.log.upload.R;

/**
 * 多场景对话框
 */
public class UploadDialog extends Dialog implements View.OnClickListener {

    /**
     * These reason codes are the values passed to DismissListener.onDismissed.
     */
    public static final int REASON_TOUCH_OUTSIDE = 0;
    public static final int REASON_BACK = 1;

    public final ImageView iconView;
    public final TextView progressText;
    public final TextView contentText;

    /**
     * May be null; both reporting paths check for that before calling it.
     */
    public DismissListener listener;

    public UploadDialog(Context context, int iconRes) {
        super(context, R.style.UploadDialog);

        // Besides the window layout, setupWindow installs the Back key handler, so every instance
        // reports Back presses.
        setupWindow(context);

        setContentView(R.layout.ik_log_upload_dialog);

        iconView = (ImageView) findViewById(R.id.dialog_log_upload_iv);
        progressText = (TextView) findViewById(R.id.dialog_log_upload_progress);
        contentText = (TextView) findViewById(R.id.dialog_log_upload_content);

        // The resource must resolve to an AnimationDrawable, or the cast in startIconAnimation
        // throws ClassCastException during construction.
        startIconAnimation(iconRes);
    }

    public UploadDialog(Context context) {
        super(context, R.style.UploadDialog);

        setupWindow(context);

        setContentView(R.layout.ik_log_upload_dialog);

        iconView = (ImageView) findViewById(R.id.dialog_log_upload_iv);
        progressText = (TextView) findViewById(R.id.dialog_log_upload_progress);
        contentText = (TextView) findViewById(R.id.dialog_log_upload_content);

        startIconAnimation(R.drawable.ik_upload_log_pull_refresh);

    }

    public void setStatusText(String text){
        progressText.setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener is told before the default handling runs; because setupWindow enables
        // cancel on outside touch, that handling then cancels the dialog. The listener is called
        // for each outside event that arrives here.
        if (isTouchOutside(this.getContext(), event) && listener != null) listener.onDismissed(REASON_TOUCH_OUTSIDE);
        return super.onTouchEvent(event);
    }

    public static DismissListener getListener(UploadDialog dialog) {
        return dialog.listener;
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public void setContentText(String text){
        contentText.setText(text);
    }

    public void showSuccess(){
        iconView.setVisibility(View.GONE);
    }

    private void startIconAnimation(int iconRes) {
        iconView.setImageResource(iconRes);
        ((AnimationDrawable) iconView.getDrawable()).start();
    }

    /** Configure {@link Window} properties. */
    public void setupWindow(Context context) {
        setCanceledOnTouchOutside(true);
        // The attributes object is edited in place and then passed back through setAttributes,
        // which is what applies the size, offset and gravity.
        getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(getWindow().getAttributes());

        // The owner activity is set only when the dialog is built from an Activity context.
        if (context instanceof Activity) setOwnerActivity((Activity) context);

        setOnKeyListener(new DialogKeyListener(this));
    }

    /** Whether the touch lies outside this dialog's window, allowing for the touch slop. */
    public boolean isTouchOutside(Context context, MotionEvent event) {
        Window window = getWindow();
        // Without a window, every touch counts as inside.
        if (window == null) return false;

        int x = (int) event.getX();
        int y = (int) event.getY();
        // Negating the slop pushes the edges outward. With a slop of 16 and a decor width of 300,
        // x = -10 and x = 316 count as inside, while x = -17 and x = 317 count as outside.
        int outside = -ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decor = getWindow().getDecorView();
        return x < outside
                || y < outside
                || x > decor.getWidth() - outside
                || y > decor.getHeight() - outside;
    }

    @Override
    public void onClick(View v) {

    }

    // 消失的原因
    public interface DismissListener {
        void onDismissed(int reason);
    }
}
