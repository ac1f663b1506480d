/*
 * Closes the held SingleChatMoreActivity on every Unit it receives as an RxJava consumer, ignoring
 * the value.
 */
package app.chat.ui

import com.wellara.gaia.imbizcomponent.activity.SingleChatMoreActivity
import io.reactivex.rxjava3.functions.Consumer

class ActivityCloseConsumer(val activity: SingleChatMoreActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.finish()
    }

}
