package app.dalmelia.chat.ui

import io.reactivex.functions.Function
import java.io.File
import app.storage.StorageUtils
import top.zibin.luban.Luban

class ImageCompressFunction<T, R>(val fragment: ImChatFragment) : Function<File, File> {
    override fun apply(upLoadFile: File): File {
        // compress into the files root dir and take the first result
        return Luban.with(fragment.activity)
            .load(upLoadFile)
            .setTargetDir(StorageUtils.getFilesRootPath())
            .ignoreBy(512).get()[0]
    }

}
