package app.voicerecord

import app.base.util.FileUtils2
import com.wellara.gaia.rmusercomponent.view.voicerecord.GSUserVoiceRecordActivity

/**
 * <p> Chat语音删除任务 </p>
 */
class VoiceDeleteRunnable(private val deleteTask: ChatVoiceDeleteTask) : Runnable {
    override fun run() {

        // Removes the item by position before the file, so position must still match the adapter
        // list.
        GSUserVoiceRecordActivity.getAdapter(deleteTask.activity).items.removeAt(deleteTask.position)
        GSUserVoiceRecordActivity.getAdapter(deleteTask.activity).refresh()
        // The file is deleted after the list refresh, using the voice url.
        FileUtils2.deleteVoice(deleteTask.activity, deleteTask.chatVoice.url)
    }
}
