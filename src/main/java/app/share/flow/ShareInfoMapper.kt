/*
 * Maps API share data to a share info and replaces each null text field with an empty string, so
 * every string in the result is non-null. share_type is passed through unchanged.
 */
package app.share.flow

import com.wellara.gaia.repository.data.common.GSShareInfo
import com.wellara.gaia.repository.source.api.GSShareData
import io.reactivex.functions.Function

/**
 * @className: ShareInfoMapper
 * @packageName: app.share.flow
 * @description: 给 GSShareData [GSShareData]  => GSShareInfo [GSShareInfo]
 *
 */
object ShareInfoMapper : Function<GSShareData, GSShareInfo> {

    override fun apply(it: GSShareData): GSShareInfo {

        // Arguments are positional, so their order must match GSShareInfo's constructor.
        return GSShareInfo(it.title?: "",
                it.desc ?: "",
                it.url ?: "",
                it.image?: "",
                it.thumbnail ?: "",
                it.share_type,
                it.open_id ?: "")

    }
}
