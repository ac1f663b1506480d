package app.family.socket

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import com.wellara.gaia.repository.source.socket.FamilyApplyCount
import app.mvi.SchedulerProvider as MviSchedulerProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject

/**
 * Listens for the `family_apply` socket messages and exposes
 * the count of pending join requests.
 *
 * Registers itself with the [LongConnectManager]; on a `socialgame.family_apply` message that
 * carries a JSON payload it parses the count and emits it on [applicationCountSubject].
 */
class FamilySocket(
    manager: LongConnectManager,
    val gson: Gson,
    private val schedulerProvider: MviSchedulerProvider,
) : LongConnectManager.MessageListener {

    /**
     * Registration happens during construction, so messages can arrive before the subject below
     * has been assigned.
     */
    init {
        manager.registerListener(this)
    }

    /** Latest pending-application count pushed by the server. */
    val applicationCountSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    /**
     * The subscription is never disposed; each message runs its own short chain that completes
     * after one item.
     */
    @SuppressLint("CheckResult")
    override fun onNewMsg(tp: String, json: JSONObject?) {
        // Filters and parser capture this call's tag and json; the stream item itself is only a
        // trigger.
        Observable.just(tp)
            .filter(FamilyApplyTagFilter(tp))
            .filter(JsonPresentFilter(json))
            .map(FamilyApplyParser(this, json))
            .ofType(FamilyApplyCount::class.java)
            .subscribeOn(schedulerProvider.newThreadScheduler())
            .observeOn(schedulerProvider.ioScheduler())
            .subscribe(FamilyApplyCountConsumer(this))
    }

    companion object {
        const val FAMILY_APPLY_TAG = "socialgame.family_apply"
    }
}
