/*
 * Binds a video-call message from the other party. It loads the sender's portrait, sends portrait
 * clicks to OtherPortraitClickHandler and call-area clicks to OtherVideoCallClickHandler, and sets
 * the duration label from status. Unlike MyVideoMessageViewHolder, it has no send-status view and
 * no payload handling.
 */
package dalmelia.chat.video.holder

import android.widget.LinearLayout
import android.widget.TextView
import app.chat.video.VideoChatItem
import app.recycler.presenter.Presenter
import app.user.click.ClickObservables
import app.util2.TimeHelper
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.video.ItemOtherVideoModelView
import com.wellara.gaia.widget.commonui.SGPortraitView

class OtherVideoMessageViewHolder(
    view: ItemOtherVideoModelView
) : Presenter<ItemOtherVideoModelView, VideoChatItem>(view) {

    override fun onBind(data: VideoChatItem) {
        view.findViewById<SGPortraitView>(R.id.portraitView)!!.load(data.userMModel?.portrait, data.userMModel?.gender)
        bindClicks.add(ClickObservables.clicks(this.view.findViewById<SGPortraitView>(R.id.portraitView)!!).subscribe(OtherPortraitClickHandler<Unit>(this, data)))
        when {
            data.status == 4 -> view.findViewById<TextView>(R.id.tv_video_duration)!!.text = "未接通"
            // Status 1 requires a non-null duration, or `!!` throws; a status outside 1 to 4
            // leaves the label as it was. The labels for statuses 2 and 3 differ from the
            // sender-side holder's.
            data.status == 1 -> view.findViewById<TextView>(R.id.tv_video_duration)!!.text =
                "通话时长${TimeHelper.formatDuration(0L, data.duration!!)}"
            data.status == 2 -> view.findViewById<TextView>(R.id.tv_video_duration)!!.text = "对方已取消"
            data.status == 3 -> view.findViewById<TextView>(R.id.tv_video_duration)!!.text = "已拒绝"
        }
        bindClicks.add(ClickObservables.clicks(view.findViewById<LinearLayout>(R.id.ll_video)!!).subscribe(OtherVideoCallClickHandler<Unit>(this, data)))
    }
}
