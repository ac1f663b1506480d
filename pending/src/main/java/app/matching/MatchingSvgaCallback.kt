package app.matching

import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.match.GSMatchingActivity
import com.opensource.svgaplayer.SVGAImageView
import g.q.a.e_2
import g.q.a.n_2
import g.q.a.y

/**
 * Once the SVGA entity has loaded, it wraps it in a drawable, sets it on svg_view, then calls e()
 * on the view.
 */
class MatchingSvgaCallback(private val activity: GSMatchingActivity) : n_2.c_2 {
    override fun a(mSVGAVideoEntity: y) {
        val drawable = e_2(mSVGAVideoEntity)
        activity.findViewById<SVGAImageView>(R.id.svg_view).setImageDrawable(drawable)
        activity.findViewById<SVGAImageView>(R.id.svg_view).e()

    }

    override fun a() {
    }
}
