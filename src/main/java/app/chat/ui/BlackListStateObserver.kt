/*
 * Stores every blacklist ApiResult it observes in the icon's tag without touching the selected
 * state, so the latest result, including loading or error, can be read back from the view.
 */
package app.chat.ui

import android.widget.ImageView
import app.common.result.ApiResult
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.activity.SingleChatMoreActivity
import androidx.lifecycle.Observer

class BlackListStateObserver(val activity: SingleChatMoreActivity) : Observer<ApiResult<Boolean>> {
    override fun onChanged(result: ApiResult<Boolean>) {
        activity.findViewById<ImageView>(R.id.black_list_action)!!.tag = result
    }
}
