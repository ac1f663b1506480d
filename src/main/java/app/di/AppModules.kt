/*
 * Declares Koin modules that tell the dependency container how to build the gift, family and
 * sharing objects. dataModule builds data sources and repositories. processorModule builds the
 * action connections and the MviProcessor from those bindings. Koin resolves each get() only when
 * an instance is created, so bindings may refer to ones in other modules.
 */
package app.di

import android.content.Context.MODE_PRIVATE
import app.account.actions.GiftActionConnections
import app.account.actions.ShareFeature
import app.account.actions.UpdateFeature
import app.family.socket.FamilySocket
import app.gift.repository.CompositeGiftRepository
import app.mvi.MviProcessor
import app.mvi.SchedulerProvider
import gift.data.source.GiftRepository as CommonRepository
import gift.data.source.GiftDataSource
import app.share.flow.GiftRemoteDataSource
import app.user.AppUserSdk
import com.google.gson.Gson
import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import app.gift.repository.GiftRepository
import gift.wall.command.CommandGiftWallRepository
import gift.wall.api.ApiGiftWallRepository as RemoteGiftWallRepository
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dataModule = module {
    /**
     * datasource
     */
    factory<GiftDataSource>(named("common_remote")) {
        // The folder is checked and created on every factory call, so each new
        // GiftRemoteDataSource gets an existing directory; the result of mkdir is not checked.
        val file = File(
            androidContext().filesDir,
            "gs_res_manager"
        )
        if (!file.exists()) {
            file.mkdir()
        }
        GiftRemoteDataSource(get(), Gson(), file, androidContext().getSharedPreferences("sg_res_storage",
            MODE_PRIVATE
        ))
    }
    // Being a single, the "common_remote" factory runs only once for this repository.
    single<CommonRepository> { CommonRepository((get(named("common_remote")))) }
    //family
    factory { FamilySocket(LongConnectManager.getInstance(), Gson(), (get<SchedulerProvider>())) }
    factory<GiftRepository>(named("gift_local")) { CommandGiftWallRepository(AppUserSdk.getInstance()) }
    factory<GiftRepository>(named("gift_remote")) {
        RemoteGiftWallRepository(
            AppUserSdk.getInstance(), get()
        )
    }
    // Built once, taking the local repository first and the remote one second.
    single { CompositeGiftRepository(get(named("gift_local")), get(named("gift_remote"))) }
}

val processorModule = module {
    factory { GiftActionConnections(get(), (get<SchedulerProvider>())) }
    // The three untyped get() calls are resolved from ShareFeature's constructor parameter types.
    single<MviProcessor> {
        ShareFeature(
            get(),
            (get<SchedulerProvider>()),
            get(),get())
    }
}
/**
 * The + joins processorModule, dataModule and networkModule into one flat list, the same as
 * listing all three.
 */
val modules = processorModule + dataModule + networkModule
