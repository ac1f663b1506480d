/*
 * Turns a share action into one share info with image bytes. The request uses the applied action's
 * target, type and params, and ShareInfoMapper converts the response. ShareInfoToSingle then loads
 * the thumbnail. The image size check reads its target from the constructor's action, not from the
 * applied one.
 */
package app.share.flow

import com.wellara.gaia.repository.data.common.GSShareInfo
import app.action.model.CommonAction
import app.http.mapping.ResponseMappers
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * @className: ShareActionHandler
 * @packageName: app.share.flow
 * @description: 封装分享的单次行为
 * ShareAction => Single<GSShareInfo>
 *
 */
class ShareActionHandler(val repository: GiftRemoteDataSource, val action: CommonAction.ShareAction) :
        Function<CommonAction.ShareAction, Single<GSShareInfo>> {

    override fun apply(newAction: CommonAction.ShareAction): Single<GSShareInfo> {
       // singleOrError fails if the mapped API stream completes with no item or emits more than
       // one.
       return repository.api.getShareInfo(newAction.target, newAction.shareType, newAction.paramsHashMap)
                .compose(ResponseMappers.ApiSchedulers.transformer())
                .map(ShareInfoMapper)
                .flatMapSingle(ShareInfoToSingle(this)).singleOrError()
    }


}
