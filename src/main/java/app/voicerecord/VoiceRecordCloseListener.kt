/*
 * Closes the voice record screen when its view is clicked, with no result set.
 */
package app.voicerecord

import android.view.View
import com.wellara.gaia.rmusercomponent.view.voicerecord.GSUserVoiceRecordActivity

/**
 * <p> 声音退出监听器 </p>
 */
class VoiceRecordCloseListener(private val activity: GSUserVoiceRecordActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
