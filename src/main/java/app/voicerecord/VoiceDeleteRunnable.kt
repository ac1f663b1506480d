/*
 * Removes one voice from the record list. The item at the given position is dropped from the
 * adapter, the list is redrawn, and the voice's file at its url is deleted.
 */
package app.voicerecord

import app.base.util.FileUtils2
import com.wellara.gaia.repository.source.api.ChatVoice
import com.wellara.gaia.rmusercomponent.view.voicerecord.GSUserVoiceRecordActivity

/**
 * <p> Chat语音删除任务 </p>
 */
class VoiceDeleteRunnable(private val activity: GSUserVoiceRecordActivity, private val position: Int, private val chatVoice: ChatVoice) : Runnable {
    override fun run() {

        // position must still be a valid index when run() executes, or removeAt throws.
        GSUserVoiceRecordActivity.getAdapter(activity).items.removeAt(position)
        GSUserVoiceRecordActivity.getAdapter(activity).notifyDataSetChanged()
        FileUtils2.deleteVoice(activity, chatVoice.url)
    }
}
