/*
 * RxJava 3 adapters for view events. clicks keeps a list of emitters in a view tag, so all
 * subscriptions to one view share a single click listener that fans each click out; the last
 * disposal clears the listener. textChanges emits the current text first, then each change from a
 * TextWatcher that is removed on disposal.
 */
package app.user.click

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.wellara.gaia.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable

/**
 * RxJava 3 streams of a view's clicks (one Unit per click, to every subscription of the view) and
 * of a text view's text (the current text at once, then each change). Disposing the last
 * subscription removes the listener.
 */
object ClickObservables {

    @JvmStatic
    fun clicks(view: View): Observable<Unit> = Observable.create { emitter ->
        @Suppress("UNCHECKED_CAST")
        val receivers = view.getTag(R.id.click_receivers) as MutableList<ObservableEmitter<Unit>>?
            ?: mutableListOf<ObservableEmitter<Unit>>().also { view.setTag(R.id.click_receivers, it) }
        receivers += emitter
        // setOnClickListener replaces any earlier listener, so each subscription installs one over
        // the shared list. Looping over a copy lets a receiver be removed during delivery without
        // breaking the loop.
        view.setOnClickListener { receivers.toList().forEach { if (!it.isDisposed) it.onNext(Unit) } }
        emitter.setDisposable(Disposable.fromAction {
            receivers -= emitter
            if (receivers.isEmpty()) view.setOnClickListener(null)
        })
    }

    @JvmStatic
    fun textChanges(view: TextView): Observable<CharSequence> = Observable.create { emitter ->
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!emitter.isDisposed) emitter.onNext(s)
            }
            override fun afterTextChanged(s: Editable?) {}
        }
        // Emitted before the watcher is added, so a subscriber starts with the text present when
        // it subscribed.
        emitter.onNext(view.text)
        view.addTextChangedListener(watcher)
        emitter.setDisposable(Disposable.fromAction { view.removeTextChangedListener(watcher) })
    }
}

/** The clicks of this view, as [ClickObservables.clicks]. */
fun View.clicks(): Observable<Unit> = ClickObservables.clicks(this)

/** The text of this view and its changes, as [ClickObservables.textChanges]. */
fun TextView.textChanges(): Observable<CharSequence> = ClickObservables.textChanges(this)
