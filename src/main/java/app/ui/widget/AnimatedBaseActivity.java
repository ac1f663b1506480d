/*
 * A dialog base that sets the subclass's layout, lets the subclass bind its views, and then sets
 * 200 ms accelerate-decelerate show and dismiss animations. The constructor context is kept for
 * subclasses.
 */
package app.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.ui.dialog.BaseAnimDialog;

public abstract class AnimatedBaseActivity extends BaseAnimDialog {

    public final Context context;

    public AnimatedBaseActivity(Context context) {
        super(context);
        this.context = context;
    }

    public void setupTransition() {
        setShowDuration(200);
        setDismissDuration(200);
        setShowInterpolator(new AccelerateDecelerateInterpolator());
        setDismissInterpolator(new AccelerateDecelerateInterpolator());
        setAnimationEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        setupTransition();
    }

    public abstract void initViews();

    public abstract int getLayoutId();

}
