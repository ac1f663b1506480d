/*
 * Turns a list of voice item models into a new MutableLiveData holding each item's voice, in the
 * same order. VoiceRecordViewModel switches to this LiveData whenever its voice list changes.
 */
package app.voicerecord

import com.wellara.gaia.repository.source.api.ChatVoice
import voicerecord.chart.model.ChartVoiceModel as ChartVoiceItemModel
import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData

/**
 * <p> 将 List<ChartVoiceItemModel> 对象转换为UI需要显示的 LiveData<List<ChatVoice>> 对象 </p>
 */
object ChatVoiceListMapper : Function<List<ChartVoiceItemModel>, MutableLiveData<List<ChatVoice>>> {
    override fun apply(t: List<ChartVoiceItemModel>): MutableLiveData<List<ChatVoice>> {
        val li = MutableLiveData<List<ChatVoice>>()
        val mutableList = mutableListOf<ChatVoice>()
        t.forEach {
            mutableList.add(it.voice)
        }

        // postValue delivers the value later on the main thread, so the returned LiveData may
        // still be empty right after apply returns.
        li.postValue(mutableList)
        return li
    }
}
