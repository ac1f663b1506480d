/*
 * Koin module that supplies a new GSUpdateViewModel for every injection request.
 */
package app.update.settings

import org.koin.dsl.module

val koinModule = module {
    factory {
        GSUpdateViewModel()
    }
}
