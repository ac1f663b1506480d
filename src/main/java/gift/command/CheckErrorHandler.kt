/*
 * Error fallback for the resource check: it logs the message and turns any failure into false, so
 * the check command still gets a value.
 */
package gift.command

import android.util.Log
import io.reactivex.functions.Function

class CheckErrorHandler : Function<Throwable, Boolean> {
    override fun apply(it: Throwable) : Boolean {
        Log.e("GaiaCommandManager-GiftResCheckCommand-error",it.message.toString())
        return false
    }

    companion object {
        val instance = CheckErrorHandler()
    }

}
