/*
 * Parses the share action's JSON params into a string map with the source's Gson and returns a
 * copy of the constructor's action holding that map. In share, both actions are the same object.
 */
package app.share.flow

import app.action.model.CommonAction
import io.reactivex.functions.Function

class ShareParamsMapper(
    private val remote: GiftRemoteDataSource,
    private val action: CommonAction.ShareAction
) : Function<CommonAction.ShareAction, CommonAction.ShareAction> {
    override fun apply(it: CommonAction.ShareAction): CommonAction.ShareAction {
        val params = remote.gson.fromJson<HashMap<String, String>>(it.params, HashMap<String, String>().javaClass)
        return action.copy(paramsHashMap = params)
    }
}
