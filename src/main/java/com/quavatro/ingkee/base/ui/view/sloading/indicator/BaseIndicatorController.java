/*
 * Base for a drawn loading indicator: a subclass paints one frame in drawIndicator and supplies
 * its animators in createAnimators, which initAnimators stores so updateAnimators can start, end
 * or cancel them as a group. The host view is held through a weak reference, so size queries
 * return 0 and invalidation does nothing when no view is set or it has been collected.
 * initAnimators must run before updateAnimators, or the list is null and nothing happens.
 */
package com.quavatro.ingkee.base.ui.view.sloading.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseIndicatorController {
    public List<Animator> animators;

    public abstract void drawIndicator(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimators();

    public enum AnimStatus {
        START,
        END,
        CANCEL
    }

    public void initAnimators() {
        this.animators = createAnimators();
    }

    /**
     * Weak so the controller does not keep the view alive; getView returns null when setView was
     * never called or the view is gone.
     */
    public WeakReference<View> viewRef;

    public void setView(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public int getHeight() {
        return getView() != null ? getView().getHeight() : 0;
    }

    public View getView() {
        WeakReference<View> weakReference = this.viewRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public int getWidth() {
        return getView() != null ? getView().getWidth() : 0;
    }

    /**
     * postInvalidate queues a redraw and may be called off the UI thread.
     */
    public void invalidateView() {
        if (getView() != null) {
            getView().postInvalidate();
        }
    }

    /**
     * START starts only animators that are not running, while END and CANCEL act only on running
     * ones, so a repeated START leaves running animators alone.
     */
    public void updateAnimators(AnimStatus animStatus) {
        List<Animator> list = this.animators;
        if (list != null) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                Animator animator = this.animators.get(i);
                boolean isStarted = animator.isRunning();
                switch (animStatus) {
                    case START:
                        if (!isStarted) {
                            animator.start();
                            break;
                        } else {
                            continue;
                        }
                    case END:
                        if (!isStarted) {
                            break;
                        } else {
                            animator.end();
                            break;
                        }
                    case CANCEL:
                        if (!isStarted) {
                            break;
                        } else {
                            animator.cancel();
                            break;
                        }
                }
            }
        }
    }
}
