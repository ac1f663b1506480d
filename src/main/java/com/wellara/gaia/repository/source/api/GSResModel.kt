package com.wellara.gaia.repository.source.api

import gaia.command.CommandOutput

/**
 * One gift-wall resource file: where to fetch it, its md5, whether to fetch it early (preload != 0),
 * whether it is compressed, and the folder it is stored in (set by the client). It is the input of
 * the command that downloads it (GiftResDownloadCommand).
 */
class GSResModel(
        var id: Int = 0,
        var name: String? = null,
        var res_url: String? = null,
        var res_md5: String? = null,
        var preload: Int = 0,
        var compress: Int = 0,
        var path: String? = null
) : CommandOutput()
