/*
 * When the toast's view leaves its window, clears the toast shared by ToastUtils, so that the next
 * showToast builds and shows a new toast instead of rebinding the old view.
 */
package app.base.util;

import android.view.View;

public final class ToastDetachListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(final View v) {
    }

    @Override
    public void onViewDetachedFromWindow(final View v) {
        ToastUtils.setToast(null);
    }
}
