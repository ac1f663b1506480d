/*
 * Keeps the photo list screen in step with the banner. Each selected page is stored as the
 * activity's current position and shown in the title as a one-based counter.
 */
package app.homepage.listeners

import android.widget.TextView
import app.user.update.UpdateCache
import com.wellara.gaia.rmusercomponent.R
import com.wellara.gaia.rmusercomponent.view.banner.GaiaBannerLayout
import com.wellara.gaia.rmusercomponent.view.homepage.GSPhotoListActivity

class PhotoPageChangeListener(val activity: GSPhotoListActivity) : GaiaBannerLayout.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        GSPhotoListActivity.setCurrentPosition(activity, position)
        // Position 0 with 4 cached entries shows "1/4". The total is read from UpdateCache on each
        // page change.
        activity.findViewById<TextView>(R.id.tv_title)!!.text =
            position.plus(1).toString() +
                    "/" +
                    UpdateCache.entries.size.toString()
    }
}
