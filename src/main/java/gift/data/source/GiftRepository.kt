/*
 * Repository that the commands obtain through Koin. Each method passes its action unchanged to the
 * wrapped data source and returns that Single, with no caching or extra handling added.
 */
package gift.data.source

import app.action.model.CommonAction
import com.wellara.gaia.repository.data.common.GSShareInfo
import io.reactivex.Single
import java.io.File

class GiftRepository(private val remote: GiftDataSource) : GiftDataSource {
    /**
     * 分享命令接口
     */
    override fun share(action: CommonAction.ShareAction): Single<GSShareInfo> = remote.share(action)

    /**
     * 检查资源是 否有更新，若有则执行下载任务
     */
    override fun checkRes(action: CommonAction.LoadResAction): Single<Boolean> = remote.checkRes(action)

    /**
     * 下载链接，返回文件地址
     */
    override fun downloadFile(action: CommonAction.DownLoadAction): Single<File> = remote.downloadFile(action)

}
