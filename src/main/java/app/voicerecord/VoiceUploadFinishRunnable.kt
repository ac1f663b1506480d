package app.voicerecord

import com.wellara.gaia.rmusercomponent.view.voicerecord.GSUserVoiceRecordActivity

/**
 * <p> 语音上传完成 </p>
 */
class VoiceUploadFinishRunnable(private val activity: GSUserVoiceRecordActivity) : Runnable {
    override fun run() {
        activity.addDialog.dismiss()
        // The dialog is dismissed, then the list is loaded again with the new voice.
        activity.getChatVoices()
    }
}
