/*
 * Holds the voice item list and derives a LiveData of its voices from it. Each new list switches
 * chatVoices to a fresh LiveData from ChatVoiceListMapper, but only while chatVoices has an active
 * observer.
 */
package app.voicerecord

import androidx.lifecycle.LiveData
import com.wellara.gaia.repository.source.api.ChatVoice
import voicerecord.chart.model.ChartVoiceModel as ChartVoiceItemModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

class VoiceRecordViewModel : ViewModel() {
    var voiceList: MutableLiveData<List<ChartVoiceItemModel>> = MutableLiveData()
    var chatVoices: LiveData<List<ChatVoice>> = Transformations.switchMap(voiceList) { ChatVoiceListMapper.apply(it) }
}
