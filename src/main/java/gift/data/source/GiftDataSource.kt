/*
 * Contract for gift sharing, resource checking and file download, each returned as an RxJava
 * Single. GiftRemoteDataSource implements it, and GiftRepository delegates to one.
 */
package gift.data.source

import app.action.model.CommonAction
import com.wellara.gaia.repository.data.common.GSShareInfo
import io.reactivex.Single
import java.io.File

interface GiftDataSource {
    /**
     * 分享命令接口
     */
    fun share(action: CommonAction.ShareAction): Single<GSShareInfo>
    /**
     * 检查资源是 否有更新，若有则执行下载任务
     */
    fun checkRes(action: CommonAction.LoadResAction): Single<Boolean>

    /**
     * 下载链接，返回文件地址
     */
    fun downloadFile(action: CommonAction.DownLoadAction): Single<File>
}
