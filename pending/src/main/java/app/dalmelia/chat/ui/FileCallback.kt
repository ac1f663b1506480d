/*
 * Conversion listener: an error shows a file-type toast, and a converted file's path, or null when
 * the file is null, is sent through the presenter.
 */
package app.dalmelia.chat.ui

import app.audio.convert.ConvertListener
import app.base.util.ToastUtils
import java.io.File

class FileCallback(val fragment: ImChatFragment) : ConvertListener {
    override fun onError(e: java.lang.Exception?) {
        ToastUtils.showShort("文件类型有误")
    }

    override fun onConverted(f: File?) {
        fragment.viewModel.presenter.sendAudioFile(f?.path)
    }

}
