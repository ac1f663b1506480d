/*
 * Base for animated dialogs: the constructor shows the subclass's layout, lets the subclass bind
 * its views, then turns on show and dismiss animations of duration 200 with accelerate-decelerate
 * easing.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.ui.dialog.BaseAnimDialog;

public abstract class AnimatedDialogBase extends BaseAnimDialog {
    public final Context context;

    public void setupAnimations() {
        setShowDuration(200);
        setDismissDuration(200);
        setShowInterpolator(new AccelerateDecelerateInterpolator());
        setDismissInterpolator(new AccelerateDecelerateInterpolator());
        setAnimationEnabled(true);
    }

    public AnimatedDialogBase(Context context) {
        super(context);
        this.context = context;
        setContentView(getLayoutId());
        // initViews runs inside this constructor, before any subclass field initializer or
        // constructor body, so it must not rely on subclass fields.
        initViews();
        setupAnimations();
    }

    public abstract int getLayoutId();

    public abstract void initViews();
}
