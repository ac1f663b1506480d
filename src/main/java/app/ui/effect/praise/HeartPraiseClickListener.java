/*
 * Passes clicks on to the praise view's listener only while the view's canPraise flag is set and a
 * listener is attached; otherwise the click does nothing.
 */
package app.ui.effect.praise;

import android.view.View;

import com.quavatro.ingkee.base.ui.view.heartpraise.HeartPraiseView;

public class HeartPraiseClickListener implements View.OnClickListener {

    public final HeartPraiseView view;

    public HeartPraiseClickListener(HeartPraiseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.canPraise && view.praiseListener != null) {
            view.praiseListener.onPraise();
        }
    }
}
