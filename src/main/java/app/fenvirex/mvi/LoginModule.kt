package app.fenvirex.mvi

import app.login.handlers.LoginViewModel as FenviRexViewModel
import org.koin.dsl.module

/**
 * A factory gives each injection a new FenviRexViewModel, so nothing is shared between screens.
 */
val module = module {
    factory { FenviRexViewModel() }
}
