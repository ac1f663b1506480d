/*
 * Long-click handler that returns true without acting, which marks the long press as consumed so
 * the view's default long-press handling does not run.
 */
package app.guide.listeners;

import android.view.View;

import com.webank.facelight.ui.FaceProtocalActivity;

public class ProtocolLongClickListener implements View.OnLongClickListener {

    public final FaceProtocalActivity activity;

    public ProtocolLongClickListener(FaceProtocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }

}
