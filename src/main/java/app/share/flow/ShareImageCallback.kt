/*
 * Ends the share chain when the thumbnail bitmap arrives. It compresses the bitmap, enforces a
 * size limit for some targets, and then either succeeds with the share info carrying the bytes or
 * signals an error, always exactly once.
 */
package app.share.flow

import android.graphics.Bitmap
import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.wellara.gaia.repository.data.common.GSShareInfo
import com.obronix.common.baselibcomponent.http.NvwaError
import app.image.view.UserModels
import app.image2.ImageLoader
import io.reactivex.SingleEmitter

/**
 * @description: 分享图片的加载回调, 在图片加载回来的地方 emit 数据出去
 *
 */
class ShareImageCallback(
        val owner: ShareInfoSource,
        val emitter: SingleEmitter<GSShareInfo>
) : ImageLoader.BitmapCallback {

    override fun onBitmapReady(status: Int, bitmap: Bitmap?) {
        // Status 1 with a non-null bitmap is the only success path, and every other callback
        // errors.
        if (status == 1 && bitmap != null) {

            //压缩图片
            val byteArray = UserModels.compressBitmap(bitmap, 32)
            if (byteArray == null) {
                emitter.onError(
                        GSRuntimeException("图片解析错误", NvwaError(-1, "图片解析错误"))
                )
                // Each error branch returns at once so the emitter never gets a second terminal
                // signal.
                return
            }


            // The target comes from ShareActionHandler's constructor action, reached through the
            // source, mapper and flow references.
            val actionTargetValue = owner.mapper.flow.action.target

            //分享目标为 1 或 2 时, 压缩后的图片不能超过 32KB
            if ((actionTargetValue == 1 || actionTargetValue == 2) &&
                    byteArray.size > 32 * 1024) {
                emitter.onError(
                        GSRuntimeException("分享图片过大", NvwaError(-1, "分享图片过大"))
                )
                return
            }

            //所有数据准备好了，出去
            val shareInfo = owner.shareInfo.copy(imageData = byteArray)
            emitter.onSuccess(shareInfo)


        } else {
            emitter.onError(
                    GSRuntimeException("图片解析错误", NvwaError(-1, "图片解析错误"))
            )
        }

    }
}
