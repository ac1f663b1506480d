package app.update.settings

import android.view.View
import android.widget.TextView
import com.wellara.gaia.checkupdate.R
import com.wellara.gaia.checkUpdate.GSSettingActivity

// Runs after the cache was cleared: closes the progress dialog and shows an empty cache size.
class ResetCacheSizeTask(val owner: ClearCacheAction) : Runnable {
    /**
     * The 300 ms delayed dismiss keeps the progress dialog briefly visible after clearing
     * finishes.
     */
    override fun run() {
        GSSettingActivity.peekDialog(
            owner.activity
        ).dismissDelayed(300)
        // Shows "0.00B" directly instead of measuring the cache again after deletion.
        owner.activity.findViewById<View>(R.id.user_2)!!.findViewById<TextView>(
            R.id.tv_content
        )!!.text = "0.00B"
    }
}
