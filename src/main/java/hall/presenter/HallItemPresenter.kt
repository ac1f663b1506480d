/*
 * Binds one HallItemModel to a HallItemView, but only when the model has userInfo; otherwise the
 * view is left untouched. The card layout follows the current user model. When that model is
 * missing or isFemale is true, the card gets the smaller radius, margin and elevation and shows
 * location and txtInfo. Otherwise it gets the larger ones and shows txtAge. Each bind subscribes
 * clicks on the whole view to a ProfileJumpAction, which reaches the lazily injected jump service
 * through the companion object.
 */
package hall.presenter

import android.annotation.SuppressLint
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.wellara.gaia.commoncomponent.service.SGJumpService as JumpService
import app.image.view.displayWithPlaceholder
import app.recycler.presenter.Presenter
import app.user.AppUserSdk
import app.user.click.ClickObservables.clicks
import com.facebook.drawee.view.SimpleDraweeView
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.hallcomponent.R
import com.wellara.gaia.hallcomponent.model.HallItemModel
import com.wellara.gaia.hallcomponent.view.HallItemView
import org.koin.java.KoinJavaComponent.inject

class HallItemPresenter(view: HallItemView) : Presenter<HallItemView, HallItemModel>(view) {

    /**
     * Resolved from Koin only on the first read of jumpService, so construction does no lookup.
     */
    private  val jumpServiceLazy: Lazy<JumpService> = inject(JumpService::class.java)

    @SuppressLint("SetTextI18n")
    override fun onBind(data: HallItemModel) {
        data.userInfo?.let { userInfo ->

            userInfo.let {

                // gender 1 picks the first placeholder drawable; any other value, such as 0, picks
                // the second.
                view.findViewById<SimpleDraweeView>(R.id.imgPhoto)!!
                        .displayWithPlaceholder(it.portrait, if (it.gender == 1)
                            R.drawable.bg_nan_touxiang_zhuye else R.drawable.bg_nv_touxiang_zhuye)

                // Only status 1 shows the tag; a null onlineInfo or any other status hides it with
                // INVISIBLE, so its space stays reserved.
                if (data.onlineInfo?.status == 1) {
                    view.findViewById<TextView>(R.id.txtOnlineTag)!!.visibility = VISIBLE
                } else {
                    view.findViewById<TextView>(R.id.txtOnlineTag)!!.visibility = INVISIBLE
                }

                // A null nick is set as an empty string, replacing the previous row's name.
                view.findViewById<TextView>(R.id.txtName)!!.text = it.nick ?: ""
                // Both fields get the same text, e.g. age 24 gives "24岁"; the branch below decides
                // which one is visible.
                view.findViewById<TextView>(R.id.txtInfo)!!.text = "${it.age}岁"
                view.findViewById<TextView>(R.id.txtAge)!!.text = "${it.age}岁"

                // A null user model falls into the first branch through the ?: true default.
                val self = AppUserSdk.getInstance().userModel as GSUserInfo?
                if (self?.isFemale ?: true) {

                    view.findViewById<View>(R.id.photoMask)!!.visibility = VISIBLE

                    // A null or empty location hides the field but keeps its space.
                    if (!it.location.isNullOrEmpty()) {
                        view.findViewById<TextView>(R.id.txtLocation)!!.visibility = VISIBLE
                        view.findViewById<TextView>(R.id.txtLocation)!!.text = userInfo.location
                    } else {
                        view.findViewById<TextView>(R.id.txtLocation)!!.visibility = INVISIBLE
                    }

                    view.findViewById<CardView>(R.id.cardView)!!.radius = context.resources
                            .getDimension(R.dimen.dimens_dip_5)
                    // The existing layout params are changed in place, with one value for all four
                    // margins.
                    val params = view.findViewById<CardView>(R.id.cardView)!!
                            .layoutParams as ViewGroup.MarginLayoutParams
                    val margin = context.resources
                            .getDimension(R.dimen.dimens_dip_3).toInt()
                    params.setMargins(margin, margin,
                            margin, margin)
                    view.findViewById<CardView>(R.id.cardView)!!.elevation = context.resources
                            .getDimension(R.dimen.dimens_dip_2)

                    // GONE removes txtAge from the layout so txtInfo takes its place; the else
                    // branch reverses this.
                    view.findViewById<TextView>(R.id.txtAge)!!.visibility = GONE
                    view.findViewById<TextView>(R.id.txtInfo)!!.visibility = VISIBLE

                } else {

                    view.findViewById<View>(R.id.photoMask)!!.visibility = INVISIBLE
                    view.findViewById<TextView>(R.id.txtLocation)!!.visibility = INVISIBLE

                    view.findViewById<CardView>(R.id.cardView)!!.radius = context.resources
                            .getDimension(R.dimen.dimens_dip_10)
                    val params = view.findViewById<CardView>(R.id.cardView)!!
                            .layoutParams as ViewGroup.MarginLayoutParams
                    val margin = context.resources
                            .getDimension(R.dimen.dimens_dip_5).toInt()
                    params.setMargins(margin, margin,
                            margin, margin)
                    view.findViewById<CardView>(R.id.cardView)!!.elevation = context.resources
                            .getDimension(R.dimen.dimens_dip_3)

                    view.findViewById<TextView>(R.id.txtAge)!!.visibility = VISIBLE
                    view.findViewById<TextView>(R.id.txtInfo)!!.visibility = GONE

                }

                // Each bind adds a new click subscription to bindClicks, capturing this presenter
                // and userInfo.
                bindClicks.add(clicks(view)
                        .subscribe(ProfileJumpAction<Unit>(this, userInfo)))
            }
        }
    }


    companion object {
        // Gives ProfileJumpAction access to the private jump service.
        fun jumpServiceOf(presenter: HallItemPresenter) = presenter.jumpService
    }

    /**
     * Reading this forces the lazy Koin lookup.
     */
    private val jumpService : JumpService
        get() = jumpServiceLazy.value
}
