/*
 * Builds a download action from a resource model and runs it through the repository, passing any
 * download error to DownloadErrorHandler.
 */
package gift.command

import app.action.model.CommonAction
import com.wellara.gaia.repository.source.api.GSResModel
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File

class DownloadResMapper(private val command: GiftResDownloadCommand) : Function<GSResModel, Single<File>> {
    /**
     * 根据执行指令获取对应的userpository的执行方法，返回Single<File>
     */
    override fun apply(model: GSResModel): Single<File> {
        // A null URL, checksum, name or path becomes an empty string; an empty name skips the path
        // check in downloadFile.
        val action = CommonAction.DownLoadAction(
                model.res_url ?: "",
                model.res_md5 ?: "",
                model.name ?: "",
                model.compress,
                model.path ?: "")
        return command.userRepository.downloadFile(action).onErrorReturn(DownloadErrorHandler.instance)
    }

}
