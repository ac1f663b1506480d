package app.user.click

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * RxJava 3 streams of a view's clicks (one Unit per click) and of a text view's text (the current
 * text at once, then each change). Disposing removes the listener.
 */
object ClickObservables {

    @JvmStatic
    fun clicks(view: View): Observable<Unit> = Observable.create { emitter ->
        view.setOnClickListener { if (!emitter.isDisposed) emitter.onNext(Unit) }
        emitter.setDisposable(Disposable.fromAction { view.setOnClickListener(null) })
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
        emitter.onNext(view.text)
        view.addTextChangedListener(watcher)
        emitter.setDisposable(Disposable.fromAction { view.removeTextChangedListener(watcher) })
    }
}

/** The clicks of this view, as [ClickObservables.clicks]. */
fun View.clicks(): Observable<Unit> = ClickObservables.clicks(this)

/** The text of this view and its changes, as [ClickObservables.textChanges]. */
fun TextView.textChanges(): Observable<CharSequence> = ClickObservables.textChanges(this)
