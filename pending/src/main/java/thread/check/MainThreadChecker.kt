/*
 * Returns true when called on the main looper; otherwise it subscribes the observer, sends it an
 * IllegalStateException naming the current thread, and returns false.
 */
package thread.check

import android.os.Looper
import androidx.annotation.RestrictTo
import j.b.m.c.P
import j.b.m.d.c_2

object MainThreadChecker {
    @RestrictTo(value = [RestrictTo.Scope.LIBRARY_GROUP])
    @JvmStatic
    fun checkMainThread(observer: P<*>): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The observer receives onSubscribe before onError, so it has a subscription before
            // the terminal error.
            observer.onSubscribe(c_2.b())
            val t = Thread.currentThread()
            val e = IllegalStateException("Expected to be called on the main thread but was " + t.name)
            observer.onError(e)
            return false
        }
        return true
    }
}
