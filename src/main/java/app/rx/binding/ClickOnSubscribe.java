/*
 * Subscribe action for ViewObservables.clicks: it installs a ClickListener bound to the given
 * Observer, sharing the enabled flag with ClickUnsubscribe.
 */
package app.rx.binding;

import android.view.View;

import app.util3.Holder;

import rx.functions.Action1;
import rx.Observer;

public final class ClickOnSubscribe implements Action1<Observer> {
    public final View view;
    public final Holder enabledHolder;

    public ClickOnSubscribe(View view, Holder enabledHolder) {
        this.view = view;
        this.enabledHolder = enabledHolder;
    }

    @Override
    public void call(Observer subscriber) {
        // A View keeps a single click listener, so this replaces any listener set earlier,
        // including one from a previous subscriber.
        view.setOnClickListener(new ClickListener(this, subscriber));
    }
}
