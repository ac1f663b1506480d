package app.matching

import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.match.GSMatchingActivity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGADrawable as e_2
import com.opensource.svgaplayer.SVGAParser as n_2
import com.opensource.svgaplayer.SVGAVideoEntity as y

/**
 * Once the SVGA entity has loaded, it wraps it in a drawable, sets it on svg_view, then starts
 * the view's animation.
 */
class MatchingSvgaCallback(private val activity: GSMatchingActivity) : n_2.ParseCompletion {
    override fun onComplete(mSVGAVideoEntity: y) {
        val drawable = e_2(mSVGAVideoEntity)
        activity.findViewById<SVGAImageView>(R.id.svg_view)!!.setImageDrawable(drawable)
        activity.findViewById<SVGAImageView>(R.id.svg_view)!!.startAnimation()

    }

    override fun onError() {
    }
}
