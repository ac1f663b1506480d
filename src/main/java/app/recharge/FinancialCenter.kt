/*
 * Singleton that listens on the long connection for coin-change messages and writes the new
 * balance into the user SDK. Callers must call init to register the listener and release to remove
 * it. Messages travel from the manager through LongConnectListener and dispatchMsg into the
 * private handler.
 */
package app.recharge

import androidx.lifecycle.MutableLiveData
import app.user.AppUserSdk
import com.google.gson.Gson
import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import com.wellara.gaia.finance.model.FinanceUpdateEntity
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

class FinancialCenter {
    companion object {
        /**
         * Synchronized lazy creation, so threads that reach the instance at the same moment share
         * one object.
         */
        private val lazyInstance: Lazy<FinancialCenter> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FinancialCenter() }
        val INSTANCE: FinancialCenter by lazyInstance

        const val COIN_CHANGE_TYPE: String = "coin_change"

        // Lets the long-connection listener reach the private message handler
        fun dispatchMsg(financialCenter: FinancialCenter, type: String, body: JSONObject?) {
            with(financialCenter) {
                handleMsg(type, body)
            }
        }
    }

    val rechargeSuccessLiveData = MutableLiveData<FinanceUpdateEntity>()

    private val longConnectionManage: LongConnectManager = LongConnectManager.getInstance()

    private val listener: LongConnectManager.MessageListener = LongConnectListener(this)

    fun init() {
        longConnectionManage.registerListener(listener)
    }

    fun release() {
        longConnectionManage.unRegisterListener(listener)
    }

    private fun handleMsg(tp: String, bd: JSONObject?) {
        // Other message types, and a coin change with a null body, are dropped.
        if (tp == COIN_CHANGE_TYPE && bd != null) {
            val financeUpdateEntity =
                Gson().fromJson(bd.toString(), FinanceUpdateEntity::class.java)
            AppUserSdk.getInstance().setGold(financeUpdateEntity.balance)
        }
    }
}
