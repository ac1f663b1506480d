/*
 * Handles the add-voice tap. Playback is stopped first; then the add dialog opens only if fewer
 * than five voices are listed, and otherwise a short toast is shown.
 */
package app.voicerecord

import app.base.util.ToastUtils
import app.voice.AudioPlayer
import app.voice.PlayStateRegistry as VoiceCache
import com.wellara.gaia.rmusercomponent.view.voicerecord.GSUserVoiceRecordActivity
import io.reactivex.rxjava3.functions.Consumer

class VoiceAddClickConsumer(private val activity: GSUserVoiceRecordActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {

        VoiceCache.releaseAll()
        AudioPlayer.pause()

        // With 4 items the dialog opens; with 5 or more the toast appears instead.
        if (GSUserVoiceRecordActivity.getAdapter(activity).items.size < 5) {
            activity.addDialog.show(activity.supportFragmentManager, "GSAddChatVoiceDialog")
        } else {
            ToastUtils.showShort("最多只能添加5条")
        }

    }
}
