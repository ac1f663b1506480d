/*
 * Handles the three choices of the share sheet that ShareDialogConsumer builds, reading the share
 * URL, title and content held by the owner's fragment. Both WeChat options scale the launcher icon
 * to a 150x150 thumbnail, turn it into bytes through the fragment and pass them with the page data
 * to WeChatShareHelper. They differ only in the first argument, 1 for a session and 2 for the
 * timeline. Each option dismisses the fragment's share dialog only when its required fields are
 * present, so missing data leaves the sheet open.
 */
package app.viewstate

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentActivity
import app.base.util.ToastUtils
import app.chat.voice.dialog.ShareSheet
import app.share.WeChatShareHelper
import com.wellara.gaia.rmusercomponent.R

class ShareActions(val activity: FragmentActivity, val owner: ShareDialogConsumer<*>) : ShareSheet.ShareListener {
    override fun shareToSession() {
        if (owner.fragment.shareUrl != null && owner.fragment.shareTitle != null && owner.fragment.shareContent != null) {
            val thumb = BitmapFactory.decodeResource(activity.resources, R.drawable.ic_launcher)
            val thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true)
            // The full-size decoded icon is recycled here; only the scaled copy is used after this
            // point.
            thumb.recycle()
            val bs = owner.fragment.bmpToByteArray(thumbBmp, true)
            // Scene 1 is the only difference from shareToTimeline, which passes 2.
            WeChatShareHelper.shareWebpage(1, owner.fragment.shareUrl!!,
                    owner.fragment.shareTitle!!, owner.fragment.shareContent!!, "", bs)
            owner.fragment.shareDialog?.dismiss()
        }
    }

    override fun copyLink() {
        if (owner.fragment.shareUrl != null) {
            // A missing activity or clipboard service makes cmb null. No clip is then set, yet the
            // toast still shows and the dialog is still dismissed.
            val cmb = owner.fragment.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("Label", owner.fragment.shareUrl)
            cmb?.setPrimaryClip(clip)
            ToastUtils.showLong("复制链接成功，发送给好友吧~")
            owner.fragment.shareDialog?.dismiss()
        }
    }

    override fun shareToTimeline() {
        if (owner.fragment.shareUrl != null && owner.fragment.shareTitle != null && owner.fragment.shareContent != null) {
            val thumb = BitmapFactory.decodeResource(activity.resources, R.drawable.ic_launcher)
            val thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true)
            thumb.recycle()
            val bs = owner.fragment.bmpToByteArray(thumbBmp, true)
            WeChatShareHelper.shareWebpage(2, owner.fragment.shareUrl!!,
                    owner.fragment.shareTitle!!, owner.fragment.shareContent!!, "", bs)
            owner.fragment.shareDialog?.dismiss()
        }
    }
}
