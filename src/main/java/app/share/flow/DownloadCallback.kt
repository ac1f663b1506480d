/*
 * Listens to one download and settles the Single it belongs to. A finished file is checked for
 * presence and for its MD5 against the action. It is then either emitted as is, or unzipped and
 * its first entry moved into the action's folder before that file is emitted. Errors reported by
 * the downloader are passed straight to the emitter.
 */
package app.share.flow

import app.base.util.FileUtils
import io.reactivex.SingleEmitter
import app.download.BaseDownloadListener
import app.download.DownloadTask
import java.io.File
import java.io.IOException

class DownloadCallback(
    private val subscriber: DownloadSubscriber,
    private val emitter: SingleEmitter<File>
) : BaseDownloadListener() {
    /**
     * The early returns keep a failed check from going on to a second emitter call.
     */
    override fun onSuccess(downloadInfo: DownloadTask) {
        downloadInfo.let { it ->
            val filePath = it.file.path
            val file = File(filePath)
            if (!file.exists()) {
                emitter.onError(RuntimeException("无文件"))
                return
            }
            val md5 = FileUtils.fileChecksum(file)
            if (subscriber.action.resMD5 == md5) {
                // 压缩包：解压到以MD5命名的临时目录，再把其中第一个文件移到目标目录
                if (subscriber.action.compress == 1) {
                    // The temporary folder sits under the shared resource root and is named by the
                    // checksum, e.g. root/<md5>.
                    val tmpFolder = File(subscriber.remote.resFilePath, md5)
                    try {
                        FileUtils.unzip(file, tmpFolder)
                        if (tmpFolder.listFiles().isEmpty()) {
                            emitter.onError(RuntimeException("下载完成， 解压的文件夹无文件"))
                            return
                        }
                        // Only the first listed entry is moved. File.listFiles has no guaranteed
                        // order, so an archive should hold a single file.
                        val singleFile = tmpFolder.listFiles()[0]
                        val targetFile = File(subscriber.action.filePath, singleFile.name)
                        singleFile.renameTo(targetFile)
                        emitter.onSuccess(targetFile)
                    } catch (e: IOException) {
                        emitter.onError(e)
                    }
                } else {
                    emitter.onSuccess(file)
                }
            } else {
                // A file that fails the check is not kept (a later check would take it as done).
                file.delete()
                emitter.onError(RuntimeException("下载完成，但是MD5效验失败"))
            }
        }
    }

    override fun onStart(downloadInfo: DownloadTask?) {
    }

    override fun onError(param: DownloadTask?, message: String?, e: Exception) {
        emitter.onError(e)
    }
}
