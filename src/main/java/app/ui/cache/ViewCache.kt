package app.ui.cache

import android.view.View
import androidx.collection.ArrayMap
import io.reactivex.disposables.Disposable

object ViewCache {

    /**
     * Typed as read-only Map, so callers change entries only by assigning a new map.
     */
    var viewCache: Map<String, View> = ArrayMap()

    var itemCache: Map<String, Disposable> = ArrayMap()

}
