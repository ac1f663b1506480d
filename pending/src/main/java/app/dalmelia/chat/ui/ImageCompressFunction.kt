package app.dalmelia.chat.ui

import j.b.f.o_2
import java.io.File
import app.storage.StorageUtils
import r.a.a.j_2

class ImageCompressFunction<T, R>(val fragment: ImChatFragment) : o_2<File, File> {
    override fun apply(upLoadFile: File): File {
        // compress into the files root dir and take the first result
        return j_2.a(fragment.activity)
            .a(upLoadFile)
            .c(StorageUtils.getFilesRootPath())
            .a(512).a()[0]
    }

}
