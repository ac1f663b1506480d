/*
 * Reports a failed contact-info request by posting an error result, carrying the throwable's
 * message, to the data source's info callback.
 */
package contact.net

import com.wellara.gaia.imbizcomponent.datasource.ContactDataSource
import app.common.result.ApiResult
import rx.functions.Action1

class ContactInfoErrorAction<T>(private val dataSource: ContactDataSource) : Action1<Throwable>
{
    override fun call(t: Throwable)
    {
        dataSource.infoCallback().postValue(ApiResult.error<T>(t.message, null))
    }
}
