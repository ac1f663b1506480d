package app.chat.voice.dialog

import app.base.util.ToastUtils
import app.audio.convert.ConvertListener
import java.io.File

class VoiceFileCallback(private val fragment: AddChatVoiceDialog) : ConvertListener {

    override fun onConverted(file: File?) {
        // A null file uploads a null path, which fails.
        fragment.voiceRecordModel.uploadAudio(file?.path)
    }

    override fun onError(e: Exception?) {
        // Every conversion error shows the same wrong-file-type toast.
        ToastUtils.showShort("文件类型有误")
    }
}
