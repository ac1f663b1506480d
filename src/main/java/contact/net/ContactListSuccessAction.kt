/*
 * Turns a contact-list response into one result on the data source's list callback. A successful
 * response yields success with its list entity; otherwise the result is an error with the
 * response's message.
 */
package contact.net

import com.wellara.gaia.imbizcomponent.datasource.ContactDataSource
import com.wellara.gaia.imbizcomponent.entity.ContactListEntity
import com.obronix.common.network.api.RspNvwaDefault
import app.common.result.ApiResult
import rx.functions.Action1

class ContactListSuccessAction<T>(private val dataSource: ContactDataSource) :
    Action1<RspNvwaDefault<ContactListEntity>>
{
    override fun call(rnd: RspNvwaDefault<ContactListEntity>)
    {
        if (!rnd.isSuccess)
        {
            dataSource.listCallback().postValue(ApiResult.error(rnd.errorMessage, null))
            return
        }
        // A response marked successful but lacking an entity is still reported as an error, never
        // as an empty success.
        if (rnd.getResultEntity() != null)
        {
            dataSource.listCallback().postValue(ApiResult.success(rnd.getResultEntity()!!))
        } else
        {
            dataSource.listCallback().postValue(ApiResult.error<T>(rnd.errorMessage, null))
        }
    }
}
