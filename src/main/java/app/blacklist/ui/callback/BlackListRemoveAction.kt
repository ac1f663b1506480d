/*
 * Reports a remove response on removeCallback. A success carries the uid given at construction
 * rather than the response body, which lets the remove observer find the matching row.
 */
package app.blacklist.ui.callback

import app.common.result.ApiResult
import com.wellara.gaia.commoncomponent.setting.datasource.BlackListDataSource
import com.obronix.common.network.api.RspNvwaDefault
import rx.functions.Action1

class BlackListRemoveAction<T>(private val dataSource: BlackListDataSource, private val uid: Long) : Action1<RspNvwaDefault<Long>> {

    override fun call(rnd: RspNvwaDefault<Long>) {
        if (rnd.isSuccess) {
            dataSource.removeCallback.postValue(ApiResult.success(uid))
        } else
            dataSource.removeCallback.postValue(ApiResult.error(rnd.errorMessage, null))
    }

}
