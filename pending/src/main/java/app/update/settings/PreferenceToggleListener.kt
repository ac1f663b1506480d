package app.update.settings

import android.widget.CompoundButton
import com.wellara.gaia.base.util.StorageCore

object PreferenceToggleListener : CompoundButton.OnCheckedChangeListener {

    /**
     * Stores the switch state under openSysMessageKey; the put call passes false before isChecked.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        StorageCore.instance.put(
            StorageCore.Keys.openSysMessageKey,
            false, isChecked
        )
    }

}
