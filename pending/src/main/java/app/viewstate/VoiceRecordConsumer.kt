package app.viewstate

import android.content.Intent
import com.wellara.gaia.rmusercomponent.view.voicerecord.GSUserVoiceRecordActivity
import io.reactivex.rxjava3.functions.Consumer as g_2

class VoiceRecordConsumer<T>(val fragment: UserModels) : g_2<Unit> {

    override fun accept(t: Unit) {
        // fragment.context may be null once the fragment is detached, and the intent is built from
        // it.
        val intent = Intent(fragment.context, GSUserVoiceRecordActivity::class.java)
        fragment.startActivity(intent)
    }
}
