/*
 * Logs the absolute path of a finished download and reports it as Command.newRxBuilder(). The file
 * itself is not passed on.
 */
package gift.command

import android.util.Log
import gaia.command.Command
import gaia.command.CommandResult
import io.reactivex.functions.Function
import java.io.File

class DownloadSuccessMapper : Function<File, CommandResult> {

    override fun apply(it: File): CommandResult {
        Log.i("GaiaCommandManager-GiftResDownloadCommand", "下载完成--" + it.absoluteFile)
        return Command.newRxBuilder()
    }

    companion object {
        val instance = DownloadSuccessMapper()
    }
}
