package app.voicerecord

import androidx.lifecycle.LiveData
import com.wellara.gaia.repository.source.api.ChatVoice
import voicerecord.chart.model.ChartVoiceModel as ChartVoiceItemModel
import androidx.lifecycle.MutableLiveData as H
import androidx.lifecycle.Transformations as ca
import androidx.lifecycle.ViewModel as da

class VoiceRecordViewModel : da() {
    var voiceList: H<List<ChartVoiceItemModel>> = H()
    /**
     * chatVoices is derived from voiceList through ChatVoiceListMapper. Replacing voiceList later
     * does not rewire it.
     */
    var chatVoices: LiveData<List<ChatVoice>> = ca.switchMap(voiceList) { ChatVoiceListMapper.apply(it) }
}
