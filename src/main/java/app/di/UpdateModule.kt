/*
 * Binds the update check's two sources under the qualifiers update_local and update_remote, merges
 * them into one LocalRemoteUpdateSource, and supplies a new UpdateFeature on every request.
 */
package app.di

import app.account.actions.UpdateFeature
import app.gaia.switchmap.UpdateRepository
import app.mvi.SchedulerProvider
import app.user.datasource.LocalRemoteUpdateSource
import app.user.datasource.UpdateSource
import org.koin.core.qualifier.named
import org.koin.dsl.module
import user.action.handler.UpdateActionStub

/**
 * The update check behind the settings screen (moved here from dataModule and processorModule in
 * AppModules.kt): its sources and UpdateFeature, which the MviProcessor of loginModule registers.
 * Needs networkModule (UpdateApi, SchedulerProvider).
 */
val updateModule = module {
    factory<UpdateSource>(named("update_local")) { UpdateActionStub() }
    factory<UpdateSource>(named("update_remote")) { UpdateRepository(get()) }
    // As a single, the merged source takes one instance of each factory source the first time it
    // is resolved and keeps them. A qualifier name that does not match one above fails when it is
    // resolved.
    single {
        LocalRemoteUpdateSource(
            get(named("update_local")),
            get(named("update_remote"))
        )
    }
    factory { UpdateFeature(get(), (get<SchedulerProvider>())) }
}
