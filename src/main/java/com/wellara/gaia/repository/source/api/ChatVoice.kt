package com.wellara.gaia.repository.source.api

/**
 * One recorded chat voice of the user: its id, audio url, length in seconds and audit status
 * (1 under review); filePath is the local file's path once the client has downloaded it.
 */
class ChatVoice(
        val id: Long = 0,
        val url: String? = null,
        val time: Int = 0,
        val status: Int = 0,
        var filePath: String? = null
)
