/*
 * Shows the share sheet. The three share choices hand their click streams to callback consumers
 * that get this dialog, and through it the listener set by ShareSheet.create. Cancel does not use
 * a stream: a plain click listener dismisses the sheet.
 */
package app.chat.voice.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.user.click.ClickObservables
import com.wellara.gaia.R

/**
 * The share sheet made by [ShareSheet]: a WeChat friend, a WeChat moments and a copy-link choice,
 * each handed to the listener (which dismisses the sheet once it has shared) by the first, second
 * and third option consumers, and a cancel.
 */
class ShareDialog : DialogFragment() {

    var listener: ShareSheet.ShareListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.user_share_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The second consumer is given the copy-link view and the third the timeline view, so each
        // consumer's number follows this wiring, not the layout order.
        ClickObservables.clicks(view.findViewById<View>(R.id.share_wechat_session)!!).subscribe(FirstCallbackConsumer(this))
        ClickObservables.clicks(view.findViewById<View>(R.id.share_copy_link)!!).subscribe(SecondCallbackConsumer(this))
        ClickObservables.clicks(view.findViewById<View>(R.id.share_wechat_timeline)!!).subscribe(ThirdCallbackConsumer(this))
        // Cancel never reaches the listener; it only calls dismiss.
        view.findViewById<View>(R.id.share_cancel)!!.setOnClickListener { dismiss() }
    }
}
