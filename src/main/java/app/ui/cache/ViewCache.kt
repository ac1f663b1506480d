package app.ui.cache

import android.view.View
import androidx.collection.ArrayMap
import io.reactivex.disposables.Disposable

object ViewCache {

    /**
     * The voice rows on show by "duration,id", and their playback countdowns, so one row's
     * playback can reset the others.
     */
    var viewCache: MutableMap<String, View> = ArrayMap()

    var itemCache: MutableMap<String, Disposable> = ArrayMap()

}
