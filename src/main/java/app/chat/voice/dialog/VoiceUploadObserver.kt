/*
 * Forwards an upload LiveData result to the dialog's countdownListener. A successful result, while
 * a recording path is still set, passes its data on as a String URL. Any other result, including
 * null, reports failure.
 */
package app.chat.voice.dialog

import app.common.result.ApiResult
import com.wellara.gaia.rmbasecomponent.http.Status
import androidx.lifecycle.Observer

class VoiceUploadObserver(private val fragment: AddChatVoiceDialog) : Observer<ApiResult<Any>> {

    override fun onChanged(t: ApiResult<Any>?) {
        if (t != null && t.status == Status.SUCCESS && fragment.recordFilePath.isNotEmpty()) {
            fragment.countdownListener?.onSuccess(t.data as String?)
        } else {
            fragment.countdownListener?.onFailure()
        }
    }
}
