package app.matching

import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.match.GSMatchingActivity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Once the SVGA entity has loaded, it wraps it in a drawable, sets it on svg_view, then starts
 * the view's animation.
 */
class MatchingSvgaCallback(private val activity: GSMatchingActivity) : SVGAParser.ParseCompletion {
    override fun onComplete(mSVGAVideoEntity: SVGAVideoEntity) {
        val drawable = SVGADrawable(mSVGAVideoEntity)
        activity.findViewById<SVGAImageView>(R.id.svg_view)!!.setImageDrawable(drawable)
        activity.findViewById<SVGAImageView>(R.id.svg_view)!!.startAnimation()

    }

    override fun onError() {
    }
}
