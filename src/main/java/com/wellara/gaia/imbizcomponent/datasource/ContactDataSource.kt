/*
 * Remembers the uid asked for last and the selected tab, and turns them into network requests made
 * from param classes that carry endpoint annotations. loadContactsFor has to run first: it records
 * the uid, asks for the numbers, then asks for one list page. selectTab only sends a request again
 * once a uid is set. The success and error actions get this data source and post to info or list,
 * which callers observe through infoCallback and listCallback.
 */
package com.wellara.gaia.imbizcomponent.datasource

import androidx.lifecycle.MutableLiveData
import app.common.result.ApiKeys
import app.common.result.ApiResult
import app.common.result.RequestHelper
import app.net.request.ApiRequest
import com.obronix.common.network.api.NvwaURLBuilder
import com.obronix.common.network.api.RspNvwaDefault
import com.quavatro.ingkee.network.http.param.ParamEntity
import com.wellara.gaia.imbizcomponent.entity.ContactEntity
import com.wellara.gaia.imbizcomponent.entity.ContactListEntity
import contact.net.ContactInfoErrorAction
import contact.net.ContactInfoSuccessAction
import contact.net.ContactListErrorAction
import contact.net.ContactListSuccessAction

/**
 * The contacts' data: a user's contact numbers (follows and fans) and the pages of the selected
 * tab's list (tab 0 the users followed, tab 1 the fans). Each answer arrives as an ApiResult on
 * its LiveData (the actions post it from the network thread).
 */
class ContactDataSource {

    /**
     * Takes the numbers reply (ContactEntity) or its error.
     */
    private val info = MutableLiveData<ApiResult<*>>()

    /**
     * Takes each list page (ContactListEntity) or its error, for whichever tab was selected when
     * the page was requested.
     */
    private val list = MutableLiveData<ApiResult<*>>()

    /** The tab the list pages are asked for. */
    var tab = TAB_FOLLOW
        /**
         * Only selectTab writes it, and any value other than TAB_FANS asks for the follow list.
         */
        private set

    /** The user whose contacts were asked for last; 0 before any. */
    private var uid = 0L

    fun infoCallback(): MutableLiveData<ApiResult<*>> = info

    fun listCallback(): MutableLiveData<ApiResult<*>> = list

    /** Selects the list of tab [position]; once a user's contacts were asked for, asks its first page. */
    fun selectTab(position: Int) {
        // Set before loading so that loadList picks the new tab's endpoint; e.g. selectTab(1)
        // after loadContactsFor(42, "") sends FansParam(42, "", 20).
        tab = position
        // Before any loadContactsFor there is no user yet, so only the tab is stored.
        if (uid != 0L) {
            loadList("")
        }
    }

    /** Asks for [uid]'s contact numbers and the selected tab's page after offset [id] ("" for the first). */
    fun loadContactsFor(uid: Long, id: String) {
        // Stored first so that the list request below and later selectTab calls use this user.
        this.uid = uid
        RequestHelper.executeNvwa(NumsParam(uid), RspNvwaDefault(ContactEntity::class.java), 0)
                .subscribe(ContactInfoSuccessAction<Any>(this), ContactInfoErrorAction<Any>(this))
        // Sent straight after the numbers request without waiting for it, so the two replies can
        // arrive in either order.
        loadList(id)
    }

    private fun loadList(offset: String) {
        // Every page asks for PAGE_SIZE rows, and the offset is passed through unchanged.
        val param = if (tab == TAB_FANS) FansParam(uid, offset, PAGE_SIZE) else FollowParam(uid, offset, PAGE_SIZE)
        RequestHelper.executeNvwa(param, RspNvwaDefault(ContactListEntity::class.java), 0)
                .subscribe(ContactListSuccessAction<Any>(this), ContactListErrorAction<Any>(this))
    }

    /**
     * Each annotation names the endpoint key and the URL builder used for its param class, and the
     * class's fields are the request's values.
     */
    @ApiRequest.Endpoint(urlKey = ApiKeys.USER_RELATIONSHIP_NUMS, builder = NvwaURLBuilder::class)
    class NumsParam(val id: Long) : ParamEntity()

    @ApiRequest.Endpoint(urlKey = ApiKeys.USER_RELATIONSHIP_LIST_FOLLOW, builder = NvwaURLBuilder::class)
    class FollowParam(val id: Long, val offset: String, val count: Int) : ParamEntity()

    @ApiRequest.Endpoint(urlKey = ApiKeys.USER_RELATIONSHIP_LIST_FANS, builder = NvwaURLBuilder::class)
    class FansParam(val id: Long, val offset: String, val count: Int) : ParamEntity()

    /**
     * TAB_FOLLOW and TAB_FANS are the tab positions that selectTab takes, and PAGE_SIZE is the
     * count asked for with every list page.
     */
    companion object {
        const val TAB_FOLLOW = 0
        const val TAB_FANS = 1
        const val PAGE_SIZE = 20
    }
}
