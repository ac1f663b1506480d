/*
 * Teardown for ViewObservables.textChanges: it removes the watcher that TextChangeOnSubscribe
 * stored from the TextView, then sets the shared enabled flag to true.
 */
package app.rx.binding;

import android.text.TextWatcher;
import android.widget.TextView;

import app.util3.Holder;

import rx.functions.Action0;

public final class TextChangeUnsubscribe implements Action0 {
    public final Holder watcherHolder;
    public final TextView textView;
    public final Holder enabledHolder;

    public TextChangeUnsubscribe(Holder watcherHolder, TextView textView, Holder enabledHolder) {
        this.watcherHolder = watcherHolder;
        this.textView = textView;
        this.enabledHolder = enabledHolder;
    }

    @Override
    public void call() {
        TextWatcher textWatcher = (TextWatcher) watcherHolder.getValue();
        // The holder is still empty if subscribe never ran, so removal is skipped, but the flag is
        // set either way.
        if (textWatcher != null) {
            textView.removeTextChangedListener(textWatcher);
        }
        enabledHolder.setValue(true);
    }
}
