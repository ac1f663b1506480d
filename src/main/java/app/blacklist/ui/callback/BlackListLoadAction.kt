/*
 * Turns a load response into an ApiResult posted on the data source's loadCallback. The result is
 * a success only when the response succeeded and carries an entity; otherwise it is an error with
 * the response's errorMessage.
 */
package app.blacklist.ui.callback

import app.common.result.ApiResult
import com.wellara.gaia.commoncomponent.setting.datasource.BlackListDataSource
import com.wellara.gaia.commoncomponent.setting.entity.BlackListEntity
import com.obronix.common.network.api.RspNvwaDefault
import rx.functions.Action1

class BlackListLoadAction<T>(private val dataSource: BlackListDataSource) : Action1<RspNvwaDefault<BlackListEntity>> {

    override fun call(rnd: RspNvwaDefault<BlackListEntity>) {
        if (rnd.isSuccess) {
            val resultEntity = rnd.resultEntity
            // A successful response without an entity is still reported as an error.
            if (resultEntity != null) {
                dataSource.loadCallback.postValue(ApiResult.success(resultEntity))
                return
            }
        }

        dataSource.loadCallback.postValue(ApiResult.error(rnd.errorMessage, null))
    }

}
