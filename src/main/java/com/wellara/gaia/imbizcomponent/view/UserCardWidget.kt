/*
 * Shows a user card that stays hidden until a profile is fetched for a uid. Calling the widget
 * with a uid, or calling initData directly, launches a request on a main-thread scope. A non-null
 * response then fills the portrait, name, age and signature, and makes the card visible. The scope
 * is cancelled when the view is detached from the window.
 */
package com.wellara.gaia.imbizcomponent.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellara.gaia.commoncomponent.coroutine.createExceptionHandler
import com.wellara.gaia.commoncomponent.coroutine.createScope
import com.wellara.gaia.commoncomponent.service.SGJumpService
import app.user.click.ClickObservables
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.imbizcomponent.R
import app.network.service.UserApi as GSUserApi
import com.wellara.gaia.widget.commonui.SGPortraitView
import app.audio.UserCardFollowAction
import app.audio.UserCardHideAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class UserCardWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Both services are resolved from Koin on first access, not at construction.
     */
    private val userApiLazy = inject(GSUserApi::class.java)
    private val userApi: GSUserApi get() = userApiLazy.value
    private val jumpServiceLazy = inject(SGJumpService::class.java)
    val jumpService: SGJumpService get() = jumpServiceLazy.value

    /**
     * Main.immediate runs the launched block at once when already on the main thread, and its
     * results touch views directly.
     */
    private val viewScope = createScope(Dispatchers.Main.immediate)


    init {
        setBackgroundResource(R.drawable.bg_im_user_card)
        visibility = View.GONE
        inflate(context, R.layout.item_user_card, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewScope.cancel()
    }

    operator fun invoke(uid: Long) {
        initData(uid)
    }

    fun initData(uid: Long) {
        LayoutInflater.from(context)
        viewScope.launch(createExceptionHandler()) {
            val userInfoResp = userApi.loadUserPageInfo(uid)
            // A null response or null data leaves the card hidden and unchanged.
            userInfoResp?.data?.let { userInfo ->
                this@UserCardWidget.refreshView(userInfo)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshView(userInfo: GSUserInfo) {
        visibility = View.VISIBLE
        val portraitView = findViewById<SGPortraitView>(R.id.portraitView)!!
        userInfo.profile.let {
            portraitView.load(it.portrait, it.gender)

            findViewById<TextView>(R.id.tvUserName)!!.apply {
                text = it.nick
            }

            findViewById<TextView>(R.id.tvAge)!!.apply {
                // The age number is shown with a fixed suffix appended.
                text = it.age.toString() + "岁"
            }

            // A null or empty signature shows a fixed placeholder text instead.
            if (it.sign.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvSlogon)!!.apply {
                    text = "暂无交友宣言"
                }
            } else {
                findViewById<TextView>(R.id.tvSlogon)!!.apply {
                    text = it.sign
                }
            }

            // Clicks on the whole card go to UserCardFollowAction with the loaded user, and clicks
            // on the close icon go to UserCardHideAction.
            ClickObservables.clicks(this).subscribe(UserCardFollowAction<Unit>(this, userInfo))
            ClickObservables.clicks(findViewById<ImageView>(R.id.imgClose)!!).subscribe(UserCardHideAction<Unit>(this))
        }
    }
}
