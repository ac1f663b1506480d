/*
 * View model that owns one ContactDataSource and passes tab selection and contact loading calls to
 * it unchanged.
 */
package app.dalmelia.social

import com.wellara.gaia.imbizcomponent.datasource.ContactDataSource
import app.livedata.PlainLiveData as BaseViewModel

class ContactViewModel : BaseViewModel() {
    val contactDataSource = ContactDataSource()

    fun selectTab(position: Int) {
        contactDataSource.selectTab(position)
    }

    fun loadContactsFor(uid: Long, id: String) {
        contactDataSource.loadContactsFor(uid, id)
    }
}
