package app.voicerecord

/**
 * <p> 语音上传完成 </p>
 */
class VoiceUploadFinishRunnable(private val task: UploadChatVoiceTask) : Runnable {
    override fun run() {
        task.activity.addDialog.dismiss()
        // The dialog is dismissed, then getViewModel is called.
        task.activity.getViewModel()
    }
}
