/*
 * bindData reads the user id from the intent and shows either the add-photo button or the settings
 * button; intents then loads that user's page. render rebuilds the photo row from each loaded
 * state and keeps the list for the click, delete and upload paths. Deleting and uploading both end
 * in savePhotos. It saves a cloned user model with the new photo list through the user SDK and, on
 * success, loads the page again.
 */
package com.wellara.gaia.rmusercomponent.view.homepage

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.base.util.ToastUtils
import app.mvi.MviIntent
import app.navigation.RouterNavigator
import app.state.effect.alt.GSUserSettingViewModel
import app.upload.UploadDialogFragment
import app.user.AppUserSdk
import app.user.di.GSUserIntent
import app.user.photo.PickLocalImgHelper
import app.user.photo.RequestCodes
import app.user.photo.callback.PhotoPickCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.drawee.view.SimpleDraweeView
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.SaveUserModelListener
import com.wellara.gaia.commoncomponent.routerparam.PhotoListParams
import com.wellara.gaia.repository.mvi.MviBaseActivity
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import com.wellara.gaia.rmusercomponent.R
import com.wellara.gaia.rmusercomponent.view.homepage.setting.GSUserSettingActivity
import io.reactivex.Observable

/**
 * A user's home page (/user/homepage, extra "user_id"): nick, signature and photos, loaded by the
 * user page request. A photo opens the photo list (/user/photolistview); on one's own page the list
 * may delete the photo shown, and "add" picks a photo, crops it and uploads it into the profile's
 * photos. Another user's page leads to their settings (block, delete friend).
 */
@Route(path = "/user/homepage")
class GSHomePageActivity : MviBaseActivity<GSUserSettingViewModel, GSUserIntent, GSUserViewState>() {

    /**
     * Stays -1 until bindData reads the extra, and remains -1 if the extra is missing.
     */
    var id = -1L
    private var photos: List<String> = emptyList()
    /**
     * Compared with the logged-in uid each time it is read.
     */
    private val isMe get() = id == AppUserSdk.getInstance().uid

    override fun getLayoutId() = R.layout.user_activity_homepage

    /**
     * Reads id, so it loads the right user only once bindData has run.
     */
    override fun intents(): Observable<GSUserIntent> = Observable.just(GSUserIntent.LoadHomePageIntent(id))

    override fun initView() {
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
    }

    override fun bindData() {
        // A missing extra gives -1.
        id = intent.getLongExtra("user_id", -1L)
        findViewById<View>(R.id.tv_add_photo)!!.visibility = if (isMe) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_setting)!!.visibility = if (isMe) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tv_add_photo)!!.setOnClickListener {
            PickLocalImgHelper.showPickDialog(this, "添加照片", RequestCodes.CROP_REQUEST_CODE, CropResult())
        }
        findViewById<View>(R.id.tv_setting)!!.setOnClickListener { GSUserSettingActivity.start(this, id) }
    }

    override fun render(state: GSUserViewState) {
        // A state without user info leaves the page as it is.
        val info = state.userState.userInfo ?: return
        findViewById<TextView>(R.id.tv_name)!!.text = info.name
        findViewById<TextView>(R.id.tv_sign)!!.text = info.signature
        photos = info.photo
        val row = findViewById<LinearLayout>(R.id.ll_photos)!!
        // Cleared first so that a reload does not append a second set of photos.
        row.removeAllViews()
        photos.forEachIndexed { position, url ->
            val size = (resources.displayMetrics.density * 80).toInt()
            val photo = SimpleDraweeView(this)
            photo.setImageURI(url)
            photo.setOnClickListener {
                // Opens at the tapped photo; only on one's own page may the list delete it.
                RouterNavigator().jumpToPhotoList(this, PhotoListParams(position, isMe, REQUEST_PHOTO_LIST), photos.toMutableList())
            }
            row.addView(photo, ViewGroup.MarginLayoutParams(size, size).apply { rightMargin = size / 10 })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 from the list means delete. Every photo equal to the returned url is
        // dropped; with no data nothing matches, and the list is saved unchanged.
        if (requestCode == REQUEST_PHOTO_LIST && resultCode == 1) {
            // The photo list asks to delete the photo it showed.
            savePhotos(photos.filter { it != data?.getStringExtra("url") })
        } else if (PickLocalImgHelper.isImageRequest(requestCode)) {
            // A picked picture comes back cropped by the picker (PickLocalImgActivity), a camera
            // picture is cropped by handlePickResult; either path is then uploaded.
            PickLocalImgHelper.handlePickResult(this, requestCode, resultCode, data, RequestCodes.CROP_REQUEST_CODE, true) { path ->
                if (path != null) upload(path)
            }
        }
    }

    /** The cropped picture: uploaded. */
    private inner class CropResult : PhotoPickCallback {
        override fun onPickResult(path: String?, resultCode: Int) {
            // A null path uploads nothing.
            if (path != null) upload(path)
        }

        override fun onDialogDismiss(resultCode: Int) {}
    }

    private fun upload(path: String) {
        UploadDialogFragment.newInstance(path, 1).setCallback(object : UploadDialogFragment.UploadCallback {
            override fun onFailure() = ToastUtils.showShort("上传失败")
            // The uploaded url is appended after the current photos.
            override fun onSuccess(url: String) = savePhotos(photos + url)
        }).show(supportFragmentManager, "upload")
    }

    /** Saves the profile with these photos, then loads the page again. */
    private fun savePhotos(newPhotos: List<String>) {
        // With no logged-in user model, nothing is saved.
        val user = AppUserSdk.getInstance().userModel?.cloneGSUSerInfo() ?: return
        user.profile.photo = ArrayList(newPhotos)
        AppUserSdk.getInstance().saveUserModel(user, object : SaveUserModelListener {
            // Both answers are moved onto the UI thread before the reload is sent or a toast is
            // shown.
            override fun onSuccess() = runOnUiThread { intentPublisher.onNext(GSUserIntent.LoadHomePageIntent(id) as MviIntent) }
            override fun onError(error: NvwaError) = runOnUiThread { ToastUtils.showShort(error.errorMessage) }
        })
    }

    companion object {
        /**
         * The request code the photo list answers with; the result handler checks it before the
         * picker's codes.
         */
        const val REQUEST_PHOTO_LIST = 1301
    }
}
