/*
 * Adapts Downloader to RxJava's Single.create, so every subscription starts a new download whose
 * callback emits the result. The remote source and action are public so DownloadCallback can read
 * the checksum, compress flag and folders.
 */
package app.share.flow

import app.action.model.CommonAction
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import app.download.Downloader
import java.io.File

class DownloadSubscriber(
    val remote: GiftRemoteDataSource,
    private val request: ReqDonwloadParam,
    val action: CommonAction.DownLoadAction
) : SingleOnSubscribe<File> {

    override fun subscribe(emitter: SingleEmitter<File>) {
        Downloader.download(DownloadCallback(subscriber = this,emitter = emitter), request)
    }


}
