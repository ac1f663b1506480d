/*
 * Bundles the update source and schedulers that UpdateTransformer reads, and registers that
 * transformer for GetUpdateInfo actions. It is not a processor itself, so ShareFeature calls
 * registerConnections on it.
 */
package app.account.actions

import app.action.model.UpdateAction
import app.mvi.SchedulerProvider
import app.mvi.MviProcessor
import app.user.datasource.LocalRemoteUpdateSource

class UpdateFeature(

    val repository: LocalRemoteUpdateSource,

    val schedulerProvider: SchedulerProvider

) {

    val transformer = UpdateTransformer<Any?, Any?>(this)

    fun registerConnections(connectionsBuilder: MviProcessor.ConnectionsBuilder) {
        connectionsBuilder.apply {
            register(
                UpdateAction.GetUpdateInfo::class.java,
                transformer
            )
        }
    }


}
