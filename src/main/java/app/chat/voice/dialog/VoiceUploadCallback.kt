/*
 * Receives the outcome of a voice upload. Both outcomes clear the isCancelled guard that
 * SendVoiceConsumer set. When the returned URL is not blank, it builds an AudioContent from the
 * URL, the local path and recordDuration, and passes it to the host activity. It then clears
 * recordFilePath and dismisses the wait dialog.
 */
package app.chat.voice.dialog

import android.util.Log
import app.base.util.FileUtils2
import app.base.util.ToastUtils
import app.upload.UploadDialogFragment
import com.wellara.gaia.rmusercomponent.view.voicerecord.GSUserVoiceRecordActivity
import com.wellara.gaia.rmusercomponent.view.voicerecord.model.AudioContent

class VoiceUploadCallback(private val fragment: AddChatVoiceDialog) : UploadDialogFragment.UploadCallback {

    override fun onFailure() {
        fragment.isCancelled = false
        // The toast appears only while a recording path is still set. Once a success has cleared
        // the path, a later failure shows nothing.
        if (fragment.recordFilePath.isNotEmpty()) {
            ToastUtils.showShort("上传失败")
        }
    }

    override fun onSuccess(s: String?) {
        fragment.isCancelled = false

        // A null or blank URL counts as a failure.
        if (s.isNullOrBlank()) {
            onFailure()
            return
        } else {
            Log.d("KK", "录音文件上传成功$s")
            val audioContent = AudioContent()
            audioContent.audioUrl = s
            audioContent.audioFile = fragment.recordFilePath
            audioContent.duration = fragment.recordDuration.toString()
            // Caches the local path under the uploaded URL, so the voice list plays the local file.
            FileUtils2.put(fragment.requireContext(), s, fragment.recordFilePath)
            if (fragment.recordFilePath.isNotEmpty()) {
                // Requires the dialog to be hosted by GSUserVoiceRecordActivity; any other host
                // fails this cast.
                val activity = fragment.activity as GSUserVoiceRecordActivity
                activity.uploadChatVoice(audioContent)
            }
            // With the path cleared, ToggleRecordConsumer ignores taps and SendVoiceConsumer
            // starts no upload until a new recording sets the path.
            fragment.recordFilePath = ""
            fragment.waitUploadDialog.dismiss()
        }
    }
}
