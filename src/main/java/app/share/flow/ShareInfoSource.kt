/*
 * Single source for one share info. On subscribe it asks ImageLoader for the thumbnail bitmap and
 * leaves completion to ShareImageCallback, which holds the emitter. Each subscription starts a new
 * load.
 */
package app.share.flow

import com.wellara.gaia.repository.data.common.GSShareInfo
import app.image2.ImageLoader
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * @className: ShareInfoSource
 * @packageName: app.share.flow
 * @description: 单个[GSShareInfo], 唯一需要做的动作是获取分享的单张图片
 *
 */
class ShareInfoSource(val mapper: ShareInfoToSingle, val shareInfo: GSShareInfo) : SingleOnSubscribe<GSShareInfo> {
    override fun subscribe(emitter: SingleEmitter<GSShareInfo>) {
        ImageLoader.fetchResizedBitmap(1,
                shareInfo.thumbnail, 0, 0,
                ShareImageCallback(this, emitter))
    }

}
