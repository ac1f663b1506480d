/*
 * Subscribe action for ViewObservables.textChanges: it attaches a TextChangeWatcher to the
 * TextView and keeps it in a holder shared with TextChangeUnsubscribe, so teardown removes that
 * same instance.
 */
package app.rx.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.util3.Holder;

import rx.functions.Action1;
import rx.Observer;

public final class TextChangeOnSubscribe implements Action1<Observer<? super Editable>> {
    public final Holder watcherHolder;
    public final Holder enabledHolder;
    public final TextView textView;

    public TextChangeOnSubscribe(Holder watcherHolder, Holder enabledHolder, TextView textView) {
        this.watcherHolder = watcherHolder;
        this.enabledHolder = enabledHolder;
        this.textView = textView;
    }

    @Override
    public void call(Observer<? super Editable> subscriber) {
        // A watcher is built only when the holder is empty and is then stored; later calls add the
        // stored watcher, which was built with the first subscriber.
        TextWatcher newWatcher = (TextWatcher) watcherHolder.getValue();
        if (newWatcher == null) {
            newWatcher = new TextChangeWatcher(this, subscriber);
            watcherHolder.setValue(newWatcher);
        }
        textView.addTextChangedListener(newWatcher);
    }
}
