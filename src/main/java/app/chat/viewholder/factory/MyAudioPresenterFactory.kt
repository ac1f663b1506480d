/*
 * Builds the presenter for the user's own voice messages and routes its resend request to the
 * adapter's onResendListener.
 */
package app.chat.viewholder.factory

import android.view.View
import app.dalmelia.audio.presenter.AudioMessagePresenter
import app.recycler.factory.PresenterFactory
import app.recycler.item.Item
import app.recycler.presenter.Presenter
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.audio.ItemMyAudioModelView

/**
 * 语音加载
 * @param provider
 */
class MyAudioPresenterFactory<V : View, P : Presenter<View, Item>> constructor(
    val provider: ImChatAdapter,
) : PresenterFactory<ItemMyAudioModelView, AudioMessagePresenter> {
    override fun createPresenter(view: ItemMyAudioModelView): AudioMessagePresenter =
        AudioMessagePresenter(view) { content, localId ->
            val listener = provider.onResendListener
            // The listener is read at resend time, so one set later is used, and a null listener
            // drops the request.
            listener?.invoke(content, localId)
        }
}
