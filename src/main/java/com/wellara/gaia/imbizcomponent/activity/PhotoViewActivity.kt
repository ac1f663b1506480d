/*
 * Shows one image full-screen with zoom, closes on a single tap, and can save a bitmap to external
 * storage. onCreate reads the "url" extra and wires a tap listener onto photo_view. It then starts
 * a separate decode through the Fresco image pipeline, whose result goes to PhotoBitmapCallback,
 * and sets a drawee controller on the same url for display with fit-center scaling. The companion
 * exposes the tap listener and the private save routine to callers outside the class, and start
 * launches the page with a zoom-in transition.
 */
package com.wellara.gaia.imbizcomponent.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.base.util.getActivity
import app.base.util.startActivitySafely
import app.base.util.ToastUtils
import app.ui.statusbar.StatusBarUtils
import app.zoomable.gesture.ZoomableTapListener
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity
import com.facebook.common.executors.UiThreadImmediateExecutorService
import app.chat.ui.PhotoBitmapCallback
import app.chat.ui.PhotoCloseAction
import kotlinx.android.synthetic.main.activity_photo_view_layout.*
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.File

@Route(path = "/im/photoView")
class PhotoViewActivity : BaseActivity() {

    /**
     * Set in onCreate from the "url" extra; it holds an empty string when the intent or extra is
     * missing.
     */
    lateinit var url: String
    /**
     * Stays null until onCreate creates it, so getZoomableView returns null if called earlier.
     */
    private var doubleTapGestureListener: ZoomableTapListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        StatusBarUtils.setLightStatusBar(window, false)
        url = intent?.getStringExtra("url") ?: ""
        // Turns on long press at the view level; the action itself is attached to the listener
        // from outside, via getZoomableView.
        photo_view.setIsLongpressEnabled(true)
        doubleTapGestureListener = ZoomableTapListener(photo_view)
        photo_view.setTapListener(doubleTapGestureListener)
        // A single tap hands control to PhotoCloseAction.
        doubleTapGestureListener?.setOnSingleClick(PhotoCloseAction(this))
        val uri = Uri.parse(url)
        // This decode runs apart from the controller below, so the same uri is requested once for
        // the bitmap callback and once for display.
        fetch(uri)
        val controller =
            Fresco.newDraweeControllerBuilder().setUri(url).build()
        photo_view.setController(controller)
        (photo_view.hierarchy as GenericDraweeHierarchy).setActualImageScaleType(
            ScalingUtils.ScaleType.FIT_CENTER
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_view_layout
    }

    private fun fetch(uri: Uri) {
        val request: ImageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build()
        val imagePipelineFactory = ImagePipelineFactory.getInstance()
        // The second argument is the caller context, left null here.
        val fetchUrlDataSource =
            imagePipelineFactory.imagePipeline.fetchDecodedImage(request, null)
        // UiThreadImmediateExecutorService runs the callback directly when already on the UI
        // thread and posts it there otherwise, so the callback always runs on the UI thread.
        fetchUrlDataSource.subscribe(PhotoBitmapCallback(this), UiThreadImmediateExecutorService.getInstance())
    }

    private fun saveImageToGallery(context: Context, bmp: Bitmap) {
        // 首先保存图片
        val storePath = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) Environment.getExternalStorageDirectory()
            .absolutePath else "/mnt/sdcard"
        // storePath is the external storage root when mounted and a fixed path otherwise; mkdir
        // creates only this last directory level.
        val appDir = File("$storePath/天黑狼人夜/")
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        // The name comes from the current time in milliseconds, so a call at 1234 ms writes
        // 1234.png.
        val fileName = System.currentTimeMillis().toString() + ".png"
        val file = File(appDir, fileName)
        // Both exception types are caught and printed, so the broadcast and toast below run
        // whether or not the write succeeded.
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
            val fos = FileOutputStream(file)
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        //保存图片后发送广播通知更新数据库
        val uri = Uri.fromFile(file)
        // Asks the media scanner to index the new file so gallery apps can list it.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        ToastUtils.showShort("已保存到本地相册")
    }

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, PhotoViewActivity::class.java)
            intent.putExtra("url", url)
            startActivitySafely(context, intent)
            // When the context does not resolve to an activity, no transition is applied.
            getActivity(context)?.overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_stay)
        }

        /** The tap listener of the photo, which takes the long-press listener once the bitmap is there. */
        fun getZoomableView(activity: PhotoViewActivity): ZoomableTapListener? = activity.doubleTapGestureListener

        /**
         * Gives outside code a way to reach the private save method for a given activity.
         */
        fun saveBitmap(activity: PhotoViewActivity, context: Context, bmp: Bitmap) = activity.saveImageToGallery(context, bmp)
    }

}
