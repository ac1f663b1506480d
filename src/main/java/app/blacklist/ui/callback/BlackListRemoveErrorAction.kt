/*
 * Reports a thrown remove failure as an error on removeCallback. A null message gets the fallback
 * text in BlackListRemoveObserver.
 */
package app.blacklist.ui.callback

import app.common.result.ApiResult
import com.wellara.gaia.commoncomponent.setting.datasource.BlackListDataSource
import rx.functions.Action1

class BlackListRemoveErrorAction<T>(private val dataSource: BlackListDataSource) : Action1<Throwable> {

    override fun call(e: Throwable) {
        dataSource.removeCallback.postValue(ApiResult.error(e.message, null))
    }

}
