/*
 * Supplies the call API from the shared Retrofit, a repository for each request, and the call
 * screens' view models.
 */
package app.di

import app.videochat.call.CallViewModel
import app.videochat.call.VideoChatRepository
import com.wellara.gaia.videochat.chat.VideoChatViewModel
import com.wellara.gaia.videochat.chat.model.ReceiveCallEntity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import videochat.call.api.CallApi

/**
 * Matching, calls and video chat: the call API (the pairing API, PairingApi, is in networkModule),
 * a repository per view model (it holds a long-connection listener until the view model is
 * cleared), and the call screens' view models; VideoChatViewModel takes the incoming call.
 */
val videoChatModule = module {
    single { get<Retrofit>().create(CallApi::class.java) }
    // This is a factory, so each view model gets its own repository instead of sharing one.
    factory { VideoChatRepository(get()) }
    viewModel { CallViewModel(get()) }
    // The incoming call arrives as a Koin parameter, so the caller passes it with parametersOf;
    // the type allows null.
    viewModel { (call: ReceiveCallEntity?) -> VideoChatViewModel(get(), call) }
}
