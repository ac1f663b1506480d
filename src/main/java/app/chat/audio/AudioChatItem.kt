/*
 * Audio chat model that passes its id, default -1, to the base model as non-null.
 */
package app.chat.audio

import com.wellara.gaia.imbizcomponent.model.BaseImChatAudioModel

class AudioChatItem(
    id: Long? = -1
) : BaseImChatAudioModel(id!!) {
    var id: Long? = id
}
