/*
 * Bridges View clicks into an RxJava Observer, guarded by a flag holder shared with
 * ClickOnSubscribe and ClickUnsubscribe.
 */
package app.rx.binding;

import android.view.View;

import rx.Observer;

public class ClickListener implements View.OnClickListener {
    public final ClickOnSubscribe owner;
    public final Observer subscriber;

    public ClickListener(ClickOnSubscribe owner, Observer subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View v) {
        // Emits only while the flag holds false, and ClickUnsubscribe sets it to true; the value
        // sent is owner.view, not the v argument.
        if (!(Boolean) owner.enabledHolder.getValue()) {
            subscriber.onNext(owner.view);
        }
    }
}
