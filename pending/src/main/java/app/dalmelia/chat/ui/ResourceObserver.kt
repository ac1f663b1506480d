/*
 * Passes the outcome of an upload result to the fragment's file-upload listener. On success it
 * passes the data as a string; in every other case it reports failure.
 */
package app.dalmelia.chat.ui

import app.common.result.ApiResult
import com.wellara.gaia.rmbasecomponent.http.Status
import androidx.lifecycle.Observer as I

class ResourceObserver(val fragment: ImChatFragment) : I<ApiResult<Any>> {
    override fun a(ts: ApiResult<Any>?) {
        // A null result counts as a failure, and so does any status other than SUCCESS.
        if (ts != null && ts.status == Status.SUCCESS) {
            // The cast accepts null data but throws if the data is a non-string object.
            fragment.mFileUploadListener?.onSuccess(ts.data as String?)
        } else {
            fragment.mFileUploadListener?.onFailure()
        }
    }
}
