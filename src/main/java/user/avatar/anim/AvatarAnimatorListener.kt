/*
 * Start and end hooks for the avatar switch animation of SGDiscussionAvatarView. At start, the
 * child at index 1 gets a circular portrait and its view_back image is shown, before the
 * callback's onStart. At end, the offset is reset to 0, every child is made fully opaque, the
 * child at index 0 is removed, and then onEnd is called.
 */
package user.avatar.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import com.wellara.gaia.rmusercomponent.R
import com.wellara.gaia.rmusercomponent.utils.SGDiscussionAvatarView
import com.wellara.gaia.widget.commonui.SGPortraitView
import com.facebook.drawee.generic.RoundingParams

class AvatarAnimatorListener(
    val avatarView: SGDiscussionAvatarView,
    val callback: SGDiscussionAvatarView.AnimationCallback?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        avatarView.setOffset(0)
        // Children may have been faded during the animation; this restores full opacity before the
        // removal.
        for (i in 0 until avatarView.childCount) {
            avatarView.getChildAt(i).alpha = 1.0f
        }
        if (avatarView.isExpanded) {
            // The same removal of index 0 runs whether or not the view is expanded.
            avatarView.removeViewAt(0)
        } else {
            avatarView.removeViewAt(0)
        }
        callback?.onEnd()
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // getChildAt returns null when there is no second child, and then only onStart runs.
        val group: View? = avatarView.getChildAt(1)
        if (group != null) {
            // Round the incoming avatar and show its back view
            val parma = RoundingParams()
            parma.setRoundAsCircle(true)
            val iv = group.findViewById<SGPortraitView>(R.id.iv_header)
            // The !! assertions throw if the child has no iv_header or view_back.
            iv!!.hierarchy.setRoundingParams(parma)
            val view = group.findViewById<ImageView>(R.id.view_back)
            view!!.visibility = View.VISIBLE
        }
        callback?.onStart()
    }
}
