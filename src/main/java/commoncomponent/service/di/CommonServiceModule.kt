package commoncomponent.service.di

import com.wellara.gaia.commoncomponent.service.SGJumpService as JumpService
import app.chat.contract.LiveDataProvider
import app.chat.contract.ValueConsumer
import app.service.api.ServiceApi
import app.navigation.BadgeCounter
import app.navigation.RouterNavigator
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Retrofit must be defined in another loaded module, or resolving ServiceApi fails.
 */
val commonServiceModule: Module = module {
    // The API is created from the Retrofit instance held in the Koin container.
    single {
        get<Retrofit>().create(ServiceApi::class.java)
    }
    single {
        BadgeCounter()
    }
    // Both interfaces resolve to the shared BadgeCounter singleton.
    factory<ValueConsumer> {
        get<BadgeCounter>()
    }
    // A factory here still returns the single BadgeCounter, so values pushed through ValueConsumer
    // are seen by LiveDataProvider observers.
    factory<LiveDataProvider> {
        get<BadgeCounter>()
    }
    single<JumpService> {
        RouterNavigator()
    }
}
