/*
 * Turns the server's resource list into preload downloads. If the list version differs from the
 * local one, it creates a versioned folder under the resource root and starts one download command
 * per eligible resource. It then stores the new version so the same list is not processed again.
 */
package app.share.flow

import com.wellara.gaia.repository.source.api.GSResListModel
import gaia.command.Command
import gaia.command.CommandManager
import gift.command.GiftResDownloadCommand
import io.reactivex.functions.Function
import java.io.File

class ResListHandler(
    private val remote: GiftRemoteDataSource,
    private val version: String
) : Function<GSResListModel, Boolean> {
    override fun apply(it: GSResListModel): Boolean {
        return downloadPreloadResources(it)
    }

    private fun downloadPreloadResources(it: GSResListModel): Boolean {
        if (version == it.version) {
            return false
        }
        // For version "7" the folder is <root>/res_7; a version containing ".." could leave the
        // root, so it is checked.
        val resourcePath = File(remote.resFilePath, "res_" + it.version)
        if (!isInside(remote.resFilePath, resourcePath)) {
            return false
        }
        if (!resourcePath.exists()) {
            resourcePath.mkdir()
        }
        // A resource is skipped when it is not marked for preload, or when its checksum or URL is
        // blank.
        for (model in it.resources) {
            if (model.preload == 0) {
                continue
            }
            if (model.res_md5.isNullOrBlank() || model.res_url.isNullOrBlank()) {
                continue
            }
            model.path = resourcePath.absolutePath
            // Each command is tagged with the resource id and takes the model, now holding the
            // folder path, as its input.
            CommandManager.getInstance()
                    .beginWithBuilder(Command.builderOf(GiftResDownloadCommand::class.java)
                            .addTag(model.id.toString())
                            .setInput(model))
                    .result()
        }
        // commit writes synchronously; the version is stored once the commands are issued, not
        // after their downloads finish.
        remote.versionSharedPreferences.edit().putString(GiftRemoteDataSource.RES_VERSION_KEY, it.version).commit()

        return true
    }

    private fun isInside(base: File, child: File): Boolean {
        return child.canonicalPath.startsWith(base.canonicalPath + File.separator)
    }

}
