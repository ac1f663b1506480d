/*
 * Maps the anonymous switch to the report range: checked stores "all" and unchecked stores an
 * empty string, which submit later reads.
 */
package app.chat.ui

import android.widget.CompoundButton
import com.wellara.gaia.imbizcomponent.activity.ImReportActivity

class ImReportAnonymousListener(val activity: ImReportActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        ImReportActivity.setReportRange(activity, if (isChecked) "all" else "")
    }

}
