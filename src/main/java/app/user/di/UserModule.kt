package app.user.di

import app.main.core.user.view.UserMineViewModel as GSUserMineViewModel
import com.wellara.gaia.rmusercomponent.view.edit.GSUserEditViewModel
import app.state.effect.alt.GSUserSettingViewModel
import org.koin.dsl.module

/**
 * Koin module binding the user screens' view models; each uses factory, so every injection builds
 * a new instance and none is shared.
 */
val userModule = module {
    factory { GSUserMineViewModel() }
    // The home page's view model is GSUserSettingViewModel (GSHomePageActivity), bound below.
    factory { GSUserSettingViewModel() }
    factory { GSUserEditViewModel() }
    // The perfect-user page's view model is GSUserEditViewModel (GSPerfectUserActivity), bound above.
}
