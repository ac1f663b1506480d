package contact.net

import com.wellara.gaia.imbizcomponent.datasource.ContactDataSource
import app.common.result.ApiResult
import rx.functions.Action1 as b_2

/**
 * Turns a thrown error on the list request into an error result.
 */
class ContactListErrorAction<T>(private val dataSource: ContactDataSource) : b_2<Throwable>
{
    override fun call(t: Throwable)
    {
        // The message may be null when the Throwable carries none.
        dataSource.listCallback().postValue(ApiResult.error<T>(t.message, null))
    }
}
