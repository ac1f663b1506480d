/*
 * Wraps each share info in a lazily created Single backed by ShareInfoSource. It passes itself
 * along so the image callback can reach the handler's action target.
 */
package app.share.flow

import com.wellara.gaia.repository.data.common.GSShareInfo
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * @className: ShareInfoToSingle
 * @packageName: app.share.flow
 * @description: Single = > [GSShareInfo]
 * 包含压缩图片
 *
 */
class ShareInfoToSingle(val flow: ShareActionHandler) : Function<GSShareInfo, Single<GSShareInfo>> {
    override fun apply(shareInfo: GSShareInfo): Single<GSShareInfo> {
        return Single.create(ShareInfoSource(this, shareInfo))
    }

}
