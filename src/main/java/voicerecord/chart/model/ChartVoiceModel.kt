/*
 * Wraps a ChatVoice as a list Item for the voice chart adapter.
 */
package voicerecord.chart.model

import app.recycler.item.Item
import com.wellara.gaia.repository.source.api.ChatVoice

class ChartVoiceModel(val voice: ChatVoice) : Item
