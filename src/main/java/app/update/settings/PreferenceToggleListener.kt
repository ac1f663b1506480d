/*
 * Saves each checked-state change of the switch to the common SpStorage under openSysMessageKey;
 * the switch that fired is not consulted.
 */
package app.update.settings

import android.widget.CompoundButton
import app.base.util.SpStorage as StorageCore

object PreferenceToggleListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        StorageCore.common.put(
            StorageCore.KEYS.openSysMessageKey,
            false, isChecked
        )
    }

}
