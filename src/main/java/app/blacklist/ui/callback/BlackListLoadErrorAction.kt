/*
 * Reports a thrown load failure as an error ApiResult on loadCallback, using the throwable's
 * message, which may be null.
 */
package app.blacklist.ui.callback

import app.common.result.ApiResult
import com.wellara.gaia.commoncomponent.setting.datasource.BlackListDataSource
import rx.functions.Action1

class BlackListLoadErrorAction<T>(private val dataSource: BlackListDataSource) : Action1<Throwable> {

    override fun call(e: Throwable) {
        dataSource.loadCallback.postValue(ApiResult.error(e.message, null))
    }

}
