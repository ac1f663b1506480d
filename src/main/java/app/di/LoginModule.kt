/*
 * Koin builds a new instance on each injection for every factory here, and one shared instance for
 * the single. The two UserActions bindings are told apart only by their names.
 */
package app.di

import app.account.actions.UserActionConnections
import app.mvi.SchedulerProvider
import app.user.AppUserSdk
import app.user.datasource.UserActions
import org.koin.core.qualifier.named
import org.koin.dsl.module
import user.action.handler.UserActionHandler

/**
 * The user actions behind the login screens: their repositories and UserActionConnections (moved
 * here from dataModule and processorModule in AppModules.kt), and the MviProcessor that the MVI
 * view models inject. Needs networkModule (UserApi, SchedulerProvider); the login view model is in
 * app.fenvirex.mvi.module.
 */
val loginModule = module {
    // AppUserSdk.getInstance() is called each time this factory runs.
    factory<UserActions>(named("user_local")) { UserActionHandler(AppUserSdk.getInstance()) }
    factory<UserActions>(named("user_remote")) {
        // The fully qualified names tell apart two different classes that are both called
        // UserActionRepository.
        app.gaia.switchmap.UserActionRepository(
            get(),
            AppUserSdk.getInstance()
        )
    }
    // The qualified factories give this singleton a new handler and a new remote repository on
    // first creation only.
    single<app.user.datasource.UserActionRepository> {
        app.user.datasource.UserActionRepository(
            AppUserSdk.getInstance(),
            get(named("user_local")), get(named("user_remote"))
        )
    }
    // get() finds the first constructor argument by its type, in whatever loaded module binds it.
    factory { UserActionConnections(get(), (get<SchedulerProvider>())) }
    // The MviProcessor that the MVI view models inject is ShareFeature (share, user and update
    // actions), bound in processorModule (AppModules.kt).
    // The user screens' view models are bound in app.user.di.userModule.
}
