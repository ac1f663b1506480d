package app.di

import app.main.core.user.view.UserMineViewModel
import org.koin.dsl.module

/**
 * The view model of the "Mine" tab (UserFragment). The first commit binds it in app.user.di's
 * userModule, together with the view models of screens that are not in the build yet.
 */
val mineModule = module {
    factory { UserMineViewModel() }
}
