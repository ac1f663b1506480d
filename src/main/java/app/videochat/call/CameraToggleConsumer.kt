/*
 * Flips the screen's camera state each time the Rx stream emits. It updates the camera label and
 * icon, mutes or unmutes the pushed video, records the new isVideoMuted value and finally inverts
 * isCameraOn.
 */
package app.videochat.call

import android.widget.ImageView
import android.widget.TextView
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.chat.VideoChatActivity
import io.reactivex.rxjava3.functions.Consumer

class CameraToggleConsumer(private val activity: VideoChatActivity) :
    Consumer<Unit> {
    override fun accept(t: Unit) {
        // If the camera is on, the label now offers to turn it on and video is muted.
        if (activity.isCameraOn) {
            activity.findViewById<TextView>(R.id.tvCamera)!!
                .setText(R.string.turn_on_camera)
            activity.findViewById<ImageView>(R.id.imgCamera)!!
                .setImageResource(R.drawable.ic_camera_on)
            activity.pushStreamer.mutePushStreamVideo(true)
            activity.isVideoMuted = true
        } else {
            activity.findViewById<TextView>(R.id.tvCamera)!!
                .setText(R.string.turn_off_camera)
            activity.findViewById<ImageView>(R.id.imgCamera)!!
                .setImageResource(R.drawable.ic_camera_off)
            activity.pushStreamer.mutePushStreamVideo(false)
            activity.isVideoMuted = false
        }
        // Inverted last so both branches above read the state from before the toggle.
        activity.isCameraOn = !activity.isCameraOn
    }
}
