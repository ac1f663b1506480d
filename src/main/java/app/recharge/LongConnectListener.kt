/*
 * Forwards every long-connection message to its FinancialCenter owner through the companion
 * dispatcher, which can reach the private handler.
 */
package app.recharge

import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import org.json.JSONObject

class LongConnectListener(private val owner: FinancialCenter) : LongConnectManager.MessageListener {
    override fun onNewMsg(tp: String, body: JSONObject?) {
        FinancialCenter.dispatchMsg(owner, tp, body)
    }
}
