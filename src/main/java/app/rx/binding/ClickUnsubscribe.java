/*
 * Teardown for ViewObservables.clicks: it sets the shared flag to true so ClickListener stops
 * emitting, then detaches the view's click listener.
 */
package app.rx.binding;

import android.view.View;

import app.util3.Holder;

import rx.functions.Action0;

public final class ClickUnsubscribe implements Action0 {
    public final Holder enabledHolder;
    public final View view;

    public ClickUnsubscribe(Holder enabledHolder, View view) {
        this.enabledHolder = enabledHolder;
        this.view = view;
    }

    @Override
    public void call() {
        enabledHolder.setValue(true);
        view.setOnClickListener(null);
    }
}
