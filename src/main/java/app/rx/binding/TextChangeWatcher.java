/*
 * Turns each finished edit of a text field into one onNext call that carries the field's Editable,
 * for as long as the owner's shared flag allows it.
 */
package app.rx.binding;

import android.text.Editable;
import android.text.TextWatcher;

import rx.Observer;

/**
 * Text watcher attached by TextChangeOnSubscribe: after each change it sends the view's Editable
 * to the subscriber, until TextChangeUnsubscribe sets the shared flag to true.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final TextChangeOnSubscribe owner;
    public final Observer<? super Editable> subscriber;

    public TextChangeWatcher(TextChangeOnSubscribe owner, Observer<? super Editable> subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The flag is read again on every edit, so edits made after it turns true send nothing.
        // The two earlier callbacks stay empty, so one edit sends exactly one value.
        if (!(Boolean) owner.enabledHolder.getValue()) {
            subscriber.onNext(s);
        }
    }
}
