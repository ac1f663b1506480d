package com.wellara.gaia.repository.source.api

/**
 * The user's recorded chat voices of ROMAN_VOICE_LIST.
 */
class GetChatVoiceList(
        val cardList: List<ChatVoice>? = null
)
