package app.share.flow

import app.action.model.CommonAction
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import network.download.DownloadManager
import java.io.File

class DownloadSubscriber(
    val remote: GiftRemoteDataSource,
    private val request: ReqDonwloadParam,
    val action: CommonAction.DownLoadAction
) : SingleOnSubscribe<File> {

    override fun subscribe(emitter: SingleEmitter<File>) {
        // The download finishes asynchronously, and the callback alone signals the emitter.
        DownloadManager.getInstance().download(request, DownloadCallback(subscriber = this,emitter = emitter)).start()
    }


}
