/*
 * Shows a swipeable, zoomable gallery of the images in UpdateCache.entries, opening at the
 * position given in a serialized PhotoListParams extra. onCreate reads the params, shows the
 * delete action only when needDelete is set, sets the start page and title, and hands the cached
 * entries to the banner. The banner's ImageLoader draws each page as a Fresco image. Back clicks,
 * delete clicks and page changes go to consumer and listener objects built with this activity.
 * UpdateCache.entries is shared state, which this screen clears when it is finally destroyed.
 */
package com.wellara.gaia.rmusercomponent.view.homepage

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.wellara.gaia.commoncomponent.frescozoomablelib.zoomable.ZoomableDraweeView
import com.wellara.gaia.commoncomponent.routerparam.PhotoListParams
import app.user.update.UpdateCache
import app.user.click.clicks as click
import app.homepage.listeners.PhotoCloseConsumer
import app.homepage.listeners.PhotoPageChangeListener
import app.homepage.listeners.PhotoResultConsumer
import app.zoomable.gesture.ZoomableTapListener
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity
import app.ui.statusbar.StatusBarUtils
import com.wellara.gaia.rmusercomponent.R
import com.wellara.gaia.rmusercomponent.view.banner.GaiaBannerLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils.ScaleType
import kotlinx.android.synthetic.main.activity_photo_list.*

@Route(path = "/user/photolistview")
class GSPhotoListActivity : BaseActivity() {

    // Holds the params read from the launch intent; if the extra is absent this stays null, and
    // the delete button, title and start position are not set.
    var photoListParams: PhotoListParams? = null

    // Index of the page being shown; starts at params.position, and code outside the activity can
    // change it through the companion accessors.
    var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightStatusBar(window, false)
        ARouter.getInstance().inject(this)

        iv_back.click().subscribe(PhotoCloseConsumer(this))

        val params = intent.getSerializableExtra("key_photo_params") as PhotoListParams?
        photoListParams = params

        photoListParams?.let { params ->
            if (params.needDelete) {
                tv_delete.visibility = View.VISIBLE
                tv_delete.click().subscribe(PhotoResultConsumer(this))
            } else {
                tv_delete.visibility = View.GONE
            }
            img_mine_banner?.setImageLoader(ImageLoader())
            img_mine_banner.itemType = 2
            currentPosition = params.position
            img_mine_banner.currentPosition = params.position
            // The title is one-based over the cache size, e.g. position 0 with 5 cached entries
            // shows 1/5.
            tv_title.text = "${params.position+1}/${UpdateCache.entries.size}"
        }

        UpdateCache.entries?.let {
            img_mine_banner?.setViewUrls(UpdateCache.entries)
            img_mine_banner?.setOnIndicatorListener(PhotoPageChangeListener(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing is skipped on rotation or other configuration changes, so the recreated
        // activity still finds the cached entries.
        if (!isChangingConfigurations) {
            UpdateCache.entries = null
        }
    }


    inner class ImageLoader : GaiaBannerLayout.ImageLoader {

        override fun displayImage(context: Context?, path: String, imageView: SimpleDraweeView) {}

        /**
         * Sets up each page's zoomable view for long-press and tap gestures, then loads path
         * through a new Fresco controller and scales the image to fit inside the view without
         * cropping.
         */
        override fun displayImage2(context: Context?, path: String?, imageView: ZoomableDraweeView?) {

            imageView?.setIsLongpressEnabled(true)
            imageView?.setAllowTouchInterceptionWhileZoomed(true)
            val tapListener = ZoomableTapListener(imageView)

            tapListener.setOnSingleClick { }

            imageView?.setTapListener(tapListener)
            imageView?.setExperimentalSimpleTouchHandlingEnabled(true)

            val draweeController = Fresco.newDraweeControllerBuilder().setUri(path).build()
            imageView?.controller = draweeController
            imageView?.hierarchy?.setActualImageScaleType(ScaleType.FIT_CENTER)
        }
    }

    override fun getLayoutId() = R.layout.activity_photo_list

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * These let code that holds the activity read and update currentPosition.
         */
        fun setCurrentPosition(activity: GSPhotoListActivity, position: Int) { activity.currentPosition = position }

        fun getCurrentPosition(activity: GSPhotoListActivity) = activity.currentPosition
    }
}
