/*
 * Command that downloads one resource model. DownloadResMapper turns the model into a repository
 * download, and DownloadSuccessMapper logs the file and builds the result. ResListHandler starts
 * one of these per preload resource. Unlike the check command it has no CommandBinding, and Koin
 * injects its repository lazily.
 */
package gift.command

import android.annotation.SuppressLint
import android.content.Context
import com.wellara.gaia.repository.source.api.GSResModel
import gaia.command.CommandResult
import gaia.command.ContextCommand
import gift.data.source.GiftRepository
import io.reactivex.Single
import org.koin.java.KoinJavaComponent

class GiftResDownloadCommand : ContextCommand<GSResModel>() {
    /**
     * 数据仓库
     */
    internal val userRepository: GiftRepository by KoinJavaComponent.inject(GiftRepository::class.java)

    @SuppressLint("LongLogTag")
    override fun execute2(context: Context, data: GSResModel): Single<CommandResult> {
        return Single.just(data).flatMap(DownloadResMapper(this)).map(DownloadSuccessMapper.instance)
    }
}
