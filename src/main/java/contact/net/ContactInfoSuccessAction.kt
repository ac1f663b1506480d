/*
 * Turns a contact-info response into one result on the data source's info callback. A successful
 * response yields success with its entity; otherwise the result is an error with the response's
 * message.
 */
package contact.net

import com.wellara.gaia.imbizcomponent.datasource.ContactDataSource
import com.wellara.gaia.imbizcomponent.entity.ContactEntity
import com.obronix.common.network.api.RspNvwaDefault
import app.common.result.ApiResult
import rx.functions.Action1

class ContactInfoSuccessAction<T>(private val dataSource: ContactDataSource) :
    Action1<RspNvwaDefault<ContactEntity>>
{
    override fun call(rnd: RspNvwaDefault<ContactEntity>)
    {
        if (!rnd.isSuccess)
        {
            dataSource.infoCallback().postValue(ApiResult.error(rnd.errorMessage, null))
            return
        }
        // A successful response without an entity still posts an error, so success is posted only
        // with a non-null entity.
        if (rnd.getResultEntity() != null)
        {
            dataSource.infoCallback().postValue(ApiResult.success(rnd.getResultEntity()!!))
        } else
        {
            dataSource.infoCallback().postValue(ApiResult.error<T>(rnd.errorMessage, null))
        }
    }


}
