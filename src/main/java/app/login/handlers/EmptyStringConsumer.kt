/*
 * For each string received, checks whether it is empty, keeping the result only in a local value.
 */
package app.login.handlers

import android.text.TextUtils
import rx.functions.Action1

object EmptyStringConsumer: Action1<String> {
    override fun call(value: String) {
        val tmp = TextUtils.isEmpty(value)
    }
}
