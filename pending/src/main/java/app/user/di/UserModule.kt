package app.user.di

import app.viewstate.GSUserMineViewModel
import app.client.user.component.view.edit.GSPerfectUserViewModel
import app.client.user.component.view.edit.GSUserEditViewModel
import app.client.user.component.view.homepage.GSHomePageViewModel
import app.client.user.component.view.homepage.setting.GSUserSettingViewModel
import org.koin.dsl.module

/**
 * Koin module binding the user screens' view models; each uses factory, so every injection builds
 * a new instance and none is shared.
 */
val userModule = module {
    factory { GSUserMineViewModel() }
    factory { GSHomePageViewModel() }
    factory { GSUserSettingViewModel() }
    factory { GSUserEditViewModel() }
    factory { GSPerfectUserViewModel() }
}
