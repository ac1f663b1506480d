/*
 * Reloads the logged-in user on every resume and redraws the fields from the loaded state. A new
 * portrait or a deleted photo is saved by cloning the user model, applying the change and sending
 * SaveInfo with a tip. A successful save shows the tip and loads again. Nick and signature are
 * edited on their own pages, and their changes appear when this page resumes.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.base.util.ToastUtils
import app.chat.contract.ServiceRoutes
import app.user.AppUserSdk
import app.user.di.GSUserIntent
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.wellara.gaia.commoncomponent.routerparam.PhotoListParams
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.mvi.MviBaseActivity
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import com.wellara.gaia.rmusercomponent.R
import com.wellara.gaia.widget.commonui.SGPortraitView
import io.reactivex.Observable

/**
 * The profile editing page (/user/edit_userinfo_page, from the "Mine" tab): shows the portrait,
 * nick, signature and photos, opens the nick, signature and voice-card pages and the photo list,
 * and saves a new portrait (uploaded through [PortraitPicker]) or a photo deleted in the photo list
 * through [GSUserEditViewModel]. The user is read again each time the page comes back.
 */
@Route(path = "/user/edit_userinfo_page")
class GSUserEditActivity : MviBaseActivity<GSUserEditViewModel, GSUserIntent, GSUserViewState>() {

    private val jumpService: SGJumpService by lazy { UserEditJumpServiceProvider(this, null, null).invoke() }
    /**
     * Refreshed by every loaded state; the photo list opens only when this holds at least one
     * photo.
     */
    private var photos: List<String> = emptyList()
    /**
     * The uploaded url becomes the portrait in a save that carries the review tip.
     */
    private val picker = PortraitPicker(this) { url -> save("头像已提交审核") { it.profile.portrait = url } }

    override fun getLayoutId(): Int = R.layout.user_activity_edit_info

    override fun initView() {
        findViewById<View>(R.id.include_iv_back)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.iv_portrait)!!.setOnClickListener { picker.pick() }
        findViewById<View>(R.id.tv_nick)!!.setOnClickListener { startActivity(Intent(this, GSUserNameEditActivity::class.java)) }
        findViewById<View>(R.id.tv_sign)!!.setOnClickListener { startActivity(Intent(this, GSUserSignEditActivity::class.java)) }
        findViewById<View>(R.id.tv_voice)!!.setOnClickListener {
            ARouter.getInstance().build(ServiceRoutes.JumpRoutes.UserRoutes.VOICE_RECORD_PATH).navigation(this)
        }
        findViewById<View>(R.id.tv_photos)!!.setOnClickListener {
            // Opens the list at the first photo in edit mode, and the list answers with
            // REQUEST_PHOTOS.
            if (photos.isNotEmpty()) jumpService.jumpToPhotoList(this, PhotoListParams(0, true, REQUEST_PHOTOS), photos.toMutableList())
        }
    }

    override fun bindData() {}

    /**
     * No start intent is needed because onResume sends the load, including on the first show.
     */
    override fun intents(): Observable<GSUserIntent>? = null

    override fun onResume() {
        super.onResume()
        intentPublisher.onNext(GSUserIntent.Load)
    }

    override fun render(state: GSUserViewState) {
        when (state.effectState) {
            GSUserViewState.EffectState.ShowLoadingError, GSUserViewState.EffectState.LoadingError ->
                ToastUtils.showShort(state.userState.errorMessage)
            GSUserViewState.EffectState.SaveInfo -> {
                ToastUtils.showShort(state.userState.message)
                // Reloads so the fields show the saved user.
                intentPublisher.onNext(GSUserIntent.Load)
            }
            // Only the loaded state redraws; loading and the other effects leave the fields as
            // they are.
            GSUserViewState.EffectState.NONE -> {
                val user = state.userState.userInfo ?: return
                findViewById<SGPortraitView>(R.id.iv_portrait)!!.load(user.url, user.gender)
                findViewById<TextView>(R.id.tv_nick)!!.text = user.name
                findViewById<TextView>(R.id.tv_sign)!!.text = user.signature
                photos = user.photo
                // The label is formatted with the number of photos.
                findViewById<TextView>(R.id.tv_photos)!!.text = getString(R.string.edit_photo_count, photos.size)
            }
            else -> {}
        }
    }

    /** Saves the logged-in user changed by [change]; [tip] shows once saved. */
    private fun save(tip: String, change: (GSUserInfo) -> Unit) {
        // With no logged-in user model, nothing is saved.
        val user = (AppUserSdk.getInstance().userModel as GSUserInfo?)?.cloneGSUSerInfo() ?: return
        change(user)
        intentPublisher.onNext(GSUserIntent.SaveInfo(tip, user))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker returns true for its own request code, so those results never reach the photo
        // check.
        if (picker.onActivityResult(requestCode, resultCode, data)) return
        // The photo list answers 1 with the deleted photo's "url".
        val url = data?.getStringExtra("url")
        // All three must hold, so a cancelled list or a missing url saves nothing.
        if (requestCode == REQUEST_PHOTOS && resultCode == 1 && url != null) {
            // minus drops the first matching url, and a null photo list stays null.
            save("删除成功") { it.profile.photo = it.profile.photo?.minus(url) }
        }
    }

    /**
     * The stature, salary and education pickers, as the first commit's switch table
     * (app.effectmap.EditActivityStateMap) names them; this page has none of them.
     */
    enum class PVCheckState { STATURE, SALARY, EDUCATION }

    companion object {
        /**
         * Differs from the picker's 3101, so the two kinds of result stay apart.
         */
        const val REQUEST_PHOTOS = 3102
    }
}
