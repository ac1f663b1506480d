package app.base.util

import android.os.Handler
import android.os.Looper

/**
 * Holds a single Handler on the main looper, shared by every caller.
 */
class MainHandlerUtil {
    companion object {
        val handler: Handler = Handler(Looper.getMainLooper())
    }
}
