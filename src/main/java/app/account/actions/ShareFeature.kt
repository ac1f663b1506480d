/*
 * Bundles what share handling needs and registers handlers on the processor's connections builder:
 * the share transformer, plus the handlers of the user connections and the update feature.
 */
package app.account.actions

import app.action.model.CommonAction
import app.mvi.MviProcessor
import gift.data.source.GiftRepository
import app.mvi.SchedulerProvider

class ShareFeature(

    val repository: GiftRepository,

    val schedulerProvider: SchedulerProvider,

    val user: UserActionConnections,

    val updateFeature: UpdateFeature

): MviProcessor() {

    /**
     * Holds a reference to this feature and reads the repository and schedulers only when actions
     * arrive.
     */
    val transformer = ShareTransformer<Any?, Any?>(this)

    override fun registerConnections(connectionsBuilder: MviProcessor.ConnectionsBuilder) {
        connectionsBuilder.apply {
            register(CommonAction.ShareAction::class.java, transformer)

            user.registerConnections(connectionsBuilder)

            // Inside apply, this is the same builder that was passed to user above, so all three
            // registrations land on one builder.
            updateFeature.registerConnections(this)
        }
    }


}
