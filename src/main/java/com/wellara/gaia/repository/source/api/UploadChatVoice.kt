package com.wellara.gaia.repository.source.api

/**
 * Body of ROMAN_VOICE_SUBMIT: the owner's uid, the uploaded audio's url and its length in seconds.
 */
class UploadChatVoice(
        val uid: Long,
        val url: String?,
        val time: Int
)
