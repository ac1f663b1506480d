/*
 * Common base for app activities. Each instance registers with MatchingStateChecker on create and
 * unregisters on destroy or back press. Unless the run mode is 2, it marks the window secure and
 * sets the subclass layout. On each start it redirects to the activity that the checker records as
 * top, if that activity is of a different class.
 */
package com.wellara.gaia.rmbasecomponent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.Nullable;

import app.base.util.RunMode;
import app.ui.util.activity.MatchingStateChecker;
import app.base.util.KeyboardUtils;
import app.log.Logger;

public abstract class BaseActivity extends AppCompatActivity {
    public Context context;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set, so the registry holds this activity even if
        // setContentView fails.
        MatchingStateChecker.getInstance().addActivity(this);

        context = this;

        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays in every
        // run mode except 2.
        if (RunMode.mode != 2) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(getLayoutId());

    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs the top activity only when one exists; redirectToTopActivity checks for null again.
        if (MatchingStateChecker.getInstance().getTopActivity() != null) {
            Logger.info("onStart: " + MatchingStateChecker.getInstance().getTopActivity().getClass().getName());
        }
        redirectToTopActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while the activity is still usable as a Context.
        KeyboardUtils.clearInputMethodLeak((Context) this);
        super.onDestroy();
        unregisterActivity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back press and destroy both unregister the activity, so removal can run twice for one
        // instance.
        unregisterActivity();
    }

    private void unregisterActivity() {
        MatchingStateChecker.getInstance().removeActivity(this);
    }

    /**
     * Classes are compared by name. If the top is ChatActivity and this is HomeActivity, the first
     * registered ChatActivity becomes the top and a fresh ChatActivity is started. If the top's
     * class matches this activity, nothing happens.
     */
    private void redirectToTopActivity() {
        if (MatchingStateChecker.getInstance().getTopActivity() == null) {
            return;
        }
        Logger.info("onStart: " + MatchingStateChecker.getInstance().getTopActivity().getClass().getName());
        if (!MatchingStateChecker.getInstance().getTopActivity().getClass().getName().equals
                (this.getClass().getName()) && MatchingStateChecker.getInstance().getActivities().size() > 0) {
            for (Activity activity : MatchingStateChecker.getInstance().getActivities()) {
                if (activity.getClass().getName().equals(MatchingStateChecker.getInstance().getTopActivity()
                        .getClass().getName())) {
                    MatchingStateChecker.getInstance().setTopActivity(activity);
                    Intent intent = new Intent(BaseActivity.this,
                            MatchingStateChecker.getInstance().getTopActivity().getClass());
                    startActivity(intent);
                    break;
                }
            }
        }
    }
}
