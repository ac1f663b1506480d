package app.chat.voice.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.wellara.gaia.R

/**
 * The share sheet made by [ShareSheet]: a WeChat friend, a WeChat moments and a copy-link choice,
 * each handed to the listener (which dismisses the sheet once it has shared), and a cancel.
 */
class ShareDialog : DialogFragment() {

    var listener: ShareSheet.ShareListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.user_share_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.share_wechat_session)!!.setOnClickListener { listener?.shareToSession() }
        view.findViewById<View>(R.id.share_wechat_timeline)!!.setOnClickListener { listener?.shareToTimeline() }
        view.findViewById<View>(R.id.share_copy_link)!!.setOnClickListener { listener?.copyLink() }
        view.findViewById<View>(R.id.share_cancel)!!.setOnClickListener { dismiss() }
    }
}
