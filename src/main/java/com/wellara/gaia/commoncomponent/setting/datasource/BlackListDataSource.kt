/*
 * Issues the blacklist's page and unblock requests through RequestHelper and hands each outcome to
 * a callback action, which writes it into one of two MutableLiveData fields. The screen observes
 * loadLiveData and removeLiveData. addTime and addUid only start a request and return at once, so
 * results arrive later. Each LiveData is shared by every request of its kind.
 */
package com.wellara.gaia.commoncomponent.setting.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.blacklist.ui.callback.BlackListLoadAction
import app.blacklist.ui.callback.BlackListLoadErrorAction
import app.blacklist.ui.callback.BlackListRemoveAction
import app.blacklist.ui.callback.BlackListRemoveErrorAction
import app.common.result.ApiResult
import app.common.result.RequestHelper
import app.net.request.ApiRequest
import com.obronix.common.network.api.NvwaURLBuilder
import com.obronix.common.network.api.RspNvwaDefault
import com.quavatro.ingkee.network.http.param.ParamEntity
import com.wellara.gaia.commoncomponent.setting.entity.BlackListEntity

/**
 * The blacklist screen's data: pages of the users the logged-in user blocked, asked for from a
 * time cursor, and the unblocking of one of them. Each answer arrives as an ApiResult on its
 * LiveData (the callbacks post it from the network thread).
 */
class BlackListDataSource {

    /**
     * Written by BlackListLoadAction and BlackListLoadErrorAction, which are given this data
     * source; it is public so that they can reach it.
     */
    val loadCallback = MutableLiveData<ApiResult<BlackListEntity>>()

    val removeCallback = MutableLiveData<ApiResult<Long>>()

    /**
     * Exposes the field as read-only LiveData, so observers cannot post into it.
     */
    fun loadLiveData(): LiveData<ApiResult<BlackListEntity>> = loadCallback

    fun removeLiveData(): LiveData<ApiResult<Long>> = removeCallback

    /** Asks for the page after the cursor [time]; an empty cursor asks for the first page. */
    fun addTime(time: String) {
        // Parses the reply into BlackListEntity; its time field is the cursor to pass back here
        // for the next page.
        RequestHelper.executeNvwa(BlackListPageParam(time, PAGE_SIZE), RspNvwaDefault(BlackListEntity::class.java), 0)
                .subscribe(BlackListLoadAction<Any>(this), BlackListLoadErrorAction<Any>(this))
    }

    /** Takes [uid] off the blacklist (every scope, as blocking from a user's settings puts it). */
    fun addUid(uid: Long) {
        // The remove action receives the uid along with this data source; the reply body is read
        // as a Long.
        RequestHelper.executeRawNvwa(UnblockParam(uid, "all"), RspNvwaDefault(Long::class.javaObjectType), null, 0)
                .subscribe(BlackListRemoveAction<Any>(this, uid), BlackListRemoveErrorAction<Any>(this))
    }

    @ApiRequest.Endpoint(urlKey = "SG_FEEDBACK_USER_BLOCK_LIST", builder = NvwaURLBuilder::class)
    class BlackListPageParam(val time: String, val count: Int) : ParamEntity()

    @ApiRequest.Endpoint(urlKey = "SG_FEEDBACK_USER_UNBLOCK", builder = NvwaURLBuilder::class)
    class UnblockParam(val uid: Long, val scope: String) : ParamEntity()

    companion object {
        /** Rows a page asks for; the list asks for the next page 5 rows before its end. */
        const val PAGE_SIZE = 20
    }
}
