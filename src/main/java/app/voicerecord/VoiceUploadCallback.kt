/*
 * An audio load listener that ignores success and prints the stack trace of any non-null error.
 */
package app.voicerecord

import app.audio.convert.LoadListener

/**
 * <p> 音频加载完成 </p>
 */
class VoiceUploadCallback : LoadListener {
    override fun onSuccess() {
    }

    override fun onError(e: Exception?) {
        e?.printStackTrace()
    }

}
