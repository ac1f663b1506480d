/*
 * Turns an upload result into either a failure notice (send-failed record dialog plus toast) or an
 * outgoing audio message built from the returned id and the fragment's current audio file and
 * duration.
 */
package app.dalmelia.chat.ui

import app.upload.UploadDialogFragment
import com.wellara.gaia.imbizcomponent.messagecontent.AudioContent
import app.log.Logger
import app.base.util.ToastUtils
import app.audio.RecordDialog

class AudioUploadCallback(val fragment: ImChatFragment) : UploadDialogFragment.UploadCallback {
    override fun onFailure() {
        RecordDialog(fragment.requireActivity()).showSendFail()
        ToastUtils.showShort("上传失败")
    }

    override fun onSuccess(id: String?) {
        // A null or blank id is treated exactly like a reported failure.
        if (id.isNullOrBlank()) {
            onFailure()
        } else {
            Logger.debugAlias("KK" ,"录音文件上传成功"+id)
            AudioContent().apply {
                audioUrl = id
                audioFile = fragment.audioFile
                duration = fragment.audioDuration.toString()
               fragment.scrollHelper.dismissLoading()
                fragment.viewModel.sendAudio(this)
            }

        }
    }
}
