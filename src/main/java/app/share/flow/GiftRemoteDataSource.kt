/*
 * Remote gift data source built on ShareApi. share parses the action's parameters and hands them
 * on, and checkRes sends the stored resource version and lets ResListHandler start preload
 * downloads. downloadFile wraps one download in a Single. The resource root and the version
 * preferences are shared with ResListHandler and DownloadCallback.
 */
package app.share.flow

import android.content.SharedPreferences
import app.action.model.CommonAction
import app.http.mapping.ResponseMappers
import app.network.service.ShareApi
import com.google.gson.Gson
import com.wellara.gaia.repository.data.common.GSShareInfo
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam
import gift.data.source.GiftDataSource
import io.reactivex.Single
import java.io.File

class GiftRemoteDataSource(
    val api: ShareApi,
    val gson: Gson,
    val resFilePath: File,
    val versionSharedPreferences: SharedPreferences
) : GiftDataSource {
    companion object {
        const val RES_VERSION_KEY = "key_sg_res_version"
    }

    override fun share(action: CommonAction.ShareAction): Single<GSShareInfo> {
        return Single.just(action).map(ShareParamsMapper(this, action)).flatMap(ShareActionHandler(this, action))

    }

    /**
     * 检查资源是 否有更新，若有则执行下载任务
     */
    override fun checkRes(action: CommonAction.LoadResAction): Single<Boolean> {
        // A missing stored version becomes an empty string, so on a first run it differs from any
        // non-empty server version.
        val localVersion = versionSharedPreferences.getString(RES_VERSION_KEY, "") ?: ""
        // singleOrError fails unless the response stream yields exactly one item.
        return api.getGiftWallResources(localVersion).map(ResponseMappers.strictMapper()).map(ResListHandler(this, localVersion)).singleOrError()
    }

    //下载，返回文件地址
    override fun downloadFile(action: CommonAction.DownLoadAction): Single<File> {
        // A name such as "../x" resolves outside the folder and is rejected before any download
        // starts; an empty name skips the check.
        if (action.fileName.isNotEmpty() && !isInside(File(action.filePath), File(action.filePath, action.fileName))) {
            return Single.error(IllegalArgumentException("invalid file name"))
        }
        val request = ReqDonwloadParam(action.resUrl, action.resUrl)
        request.fileName = action.fileName
        request.folder = action.filePath
        return Single.create(DownloadSubscriber(this, request, action))
    }

    private fun isInside(base: File, child: File): Boolean {
        // The separator is appended so that a sibling like /res2 does not match base /res, and the
        // base itself never counts as inside.
        return child.canonicalPath.startsWith(base.canonicalPath + File.separator)
    }

}
