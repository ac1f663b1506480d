/*
 * Builds one Retrofit, through Koin, on top of NetworkConfig's shared OkHttp client and creates
 * every service interface of the app from it. The Retrofit single is built lazily on the first
 * get<Retrofit>() and reused after that. So each API single below, and any other module that asks
 * for Retrofit, shares one client, converter and set of call adapters. The module also binds the
 * SchedulerProvider that other modules resolve by type.
 */
package app.di

import app.config2.AppConfig
import app.mvi.AppSchedulerProvider
import app.mvi.SchedulerProvider
import app.net.http2.NetworkConfig
import app.network.service.FamilyApi
import app.network.service.GiftApi
import app.network.service.HallApi
import app.network.service.PairingApi
import app.network.service.RechargeBagApi
import app.network.service.ShareApi
import app.network.service.UpdateApi
import app.network.service.UserApi
import app.routing.RouteInterceptor
import java.util.concurrent.TimeUnit
import net.melsatia.ErrorCallAdapterFactory
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    // The client keeps NetworkConfig.client's settings but replaces its timeouts: 10 s to connect,
    // and 20 s for each read or write, so a response that stalls fails after 20 s of silence
    // rather than after a total time. Retrofit's baseUrl throws if AppConfig.BASE_URL has a path
    // that does not end in a slash, for example one ending in /api.
    single<Retrofit> {
        val okHttp2Interceptor = HttpLoggingInterceptor()
        // NONE keeps request and response headers and bodies out of the device log.
        okHttp2Interceptor.level = HttpLoggingInterceptor.Level.NONE
        val routeInterceptor = RouteInterceptor()
        // newBuilder shares the base client's connection pool and dispatcher; the interceptors are
        // added after any already on NetworkConfig.client, so they run after those.
        val client = NetworkConfig.client
                .newBuilder()
                .addInterceptor(okHttp2Interceptor)
                .addInterceptor(routeInterceptor)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build()
        // Call adapter factories are tried in order, so ErrorCallAdapterFactory gets the first
        // chance at each return type and RxJava2CallAdapterFactory handles what it declines.
        Retrofit.Builder()
            .baseUrl(AppConfig.BASE_URL)
            .callFactory(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ErrorCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
    single<SchedulerProvider>() { AppSchedulerProvider() }
    // Each service is created once from the shared Retrofit. create returns a proxy that turns
    // every method call into an HTTP call through the converter and call adapters set up above.
    single { (get<Retrofit>()).create(HallApi::class.java) }
    single { (get<Retrofit>()).create(UserApi::class.java) }
    single { (get<Retrofit>()).create(PairingApi::class.java) }

    single { (get<Retrofit>()).create(UpdateApi::class.java) }
    single { (get<Retrofit>()).create(FamilyApi::class.java) }
    single { (get<Retrofit>()).create(ShareApi::class.java) }
    single { (get<Retrofit>()).create(GiftApi::class.java) }
    single { (get<Retrofit>()).create(RechargeBagApi::class.java) }


}
