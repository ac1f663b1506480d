/*
 * Declares a set of navigation calls that an implementing class must supply, so callers depend
 * only on this interface. Each call takes a Context or Activity, except the two jumpToHomePage
 * overloads, plus the values its target needs. Several calls accept an optional no-argument
 * callback. Some are overloaded so callers can leave out extra ids or a type value.
 */
package com.wellara.gaia.commoncomponent.service

import android.app.Activity
import android.content.Context
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import com.wellara.gaia.commoncomponent.routerparam.PhotoListParams
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.commoncomponent.user.entity.GSProfile

interface SGJumpService {
    fun jumpToEditUserInfoPage(context: Context)
    fun jumpToBind(context: Context,callback: (() -> Unit)?)
    fun jumpToSetting(context: Context)
    fun jumpToLogin(context: Context,callback: (() -> Unit)?)
    fun jumpToHomePage(uid:Long)
    fun jumpToHomePage(uid:Long,imId:Long,familyId:Long)
    fun jumpToImChat(context: Context,chatComeParams: ChatComeParams)
    fun jumpToRechargePage(context: Context,peer_uid:Long,scene:Int,callback: (() -> Unit)?)
    fun jumpToPercentUserInfoPage(context: Context,callback: (() -> Unit)?)
    fun jumpToVideoChat(activity: Activity,needFinish:Boolean,videoChatParams: VideoChatParams)
    fun jumpToVideoChatPreview(activity: Activity)
    fun jumpToMatching(activity: Activity)
    fun jumpToRealPersonAuth(context: Context,callback: (() -> Unit)?)
    /**
     * Default values on interface members are applied at the call site. Overriding implementations
     * cannot redeclare them, so callId is empty whenever it is omitted.
     */
    fun jumpToVideoCallPage(activity: Activity, peerInfo: GSProfile,callId:String="")
    /**
     * The url, nick and askNo values may be null, while uid and isSimulation must always be given.
     */
    fun jumpToGetOrder(activity: Activity,url:String?,nick:String?,askNo:String?,uid:Long,isSimulation:Boolean)
    fun jumpToPortraitCheck(context: Context,callback: (() -> Unit)?)
    fun jumpToWebView(context: Context,url:String)
    fun jumpToWebView(context: Context,url:String,type:Int)
    fun jumpToPhotoView(context: Context,url: String)
    fun jumpIMToHomePage(context: Activity,uid:Long,imId:Long,familyId:Long,requestCode:Int)
    fun jumpIMToHomePage(context: Activity,from:String,uid:Long,imId:Long,familyId:Long,requestCode:Int)
    fun jumpToClose(context: Context,content:String)
    fun jumpToLazyWebView(context: Context,url:String)
    fun jumpToLazyWebView(context: Context,url:String,type:Int)
    /**
     * The list is passed by reference as a MutableList, so any change the implementation makes is
     * visible to the caller.
     */
    fun jumpToPhotoList(activity: Activity,photoListParams:PhotoListParams,list:MutableList<String>)
    /**
     * The callback defaults to null, so jumpToMain(context) is a valid call.
     */
    fun jumpToMain(context: Context,callback: (() -> Unit)? = null)
    fun jumpToFamily(context: Context)
    fun jumpToFamilyManager(context: Context,fid:Long)
    fun jumpToFamilyManager(context: Context,fid:Long,imGroupId:Long)
}
