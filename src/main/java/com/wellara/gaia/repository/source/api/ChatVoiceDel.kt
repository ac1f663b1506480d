package com.wellara.gaia.repository.source.api

/**
 * Body of ROMAN_VOICE_DEL: the owner's uid and the id of the voice to delete.
 */
class ChatVoiceDel(
        val uid: Long,
        val id: Long
)
