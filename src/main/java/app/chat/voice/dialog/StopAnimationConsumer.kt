/*
 * On each event it stops the SVGA animation in ivg_record. StartAnimationConsumer starts that same
 * view.
 */
package app.chat.voice.dialog

import com.wellara.gaia.rmusercomponent.R
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.rxjava3.functions.Consumer

class StopAnimationConsumer(private val fragment: AddChatVoiceDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {
        fragment.requireView().findViewById<SVGAImageView>(R.id.ivg_record)!!.stopAnimation()
    }
}
