/*
 * Holds the user repository and scheduler provider that the user flows reach through their
 * transformers. It builds one transformer for each of fifteen user action types and registers each
 * under its action class when registerConnections is called. The transformers are created once per
 * instance, and each gets this object as its only argument, so every flow for these actions shares
 * one repository and one scheduler provider. registerConnections is a plain method here, not an
 * override, and the caller supplies the builder.
 */
package app.account.actions

import app.mvi.MviProcessor
import app.mvi.SchedulerProvider
import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import app.user.datasource.UserActionRepository
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.ObservableTransformer

/**
 * Both constructor properties are assigned before the property initializers below run, so a
 * transformer may read them while being built. It must not read this object's transformer fields
 * during construction, because later ones are still null at that point.
 */
class UserActionConnections (val repository: UserActionRepository,
                             val schedulerProvider: SchedulerProvider){

    val getCodeTransformer:ObservableTransformer<GSUserAction.GetCodeAction, UserResult.GetCodeResult> =
        GetCodeTransformer(this)
    val loginByQQTransformer:ObservableTransformer<GSUserAction.LoginByQQAction, UserResult.LoginByQQResult> =
        QQLoginTransformer(this)
    val loginByWXTransformer:ObservableTransformer<GSUserAction.LoginByWXAction, UserResult.LoginByWXResult> =
        WXLoginTransformer(this)
    val registerLoginByWXStateTransformer:ObservableTransformer<GSUserAction.RegisterLoginByWXStateAction, UserResult.RegisterLoginByWXStateResult> =
        WXRegisterStateTransformer(this)
    val loginByPhoneTransformer:ObservableTransformer<GSUserAction.LoginByPhoneAction, UserResult.LoginByPhoneResult> =
        LoginByPhoneTransformer(this)
    val bindPhoneTransformer:ObservableTransformer<GSUserAction.BindPhoneAction, UserResult.BindPhoneResult> =
        BindPhoneTransformer<Any?, Any?>(this)
    val saveUserInfoTransformer:ObservableTransformer<GSUserAction.SaveUserInfoAction, UserResult.SaveUserInfoResult> =
        SaveUserInfoTransformer(this)
    /**
     * GetUserMineAction, GetLocalUserInfoAction and GetRemoteUserInfoAction all produce
     * GetUserInfoResult, so a consumer cannot tell from the result type which of the three
     * requests it answers.
     */
    val getUserMineTransformer:ObservableTransformer<GSUserAction.GetUserMineAction, UserResult.GetUserInfoResult> =
        RefreshUserInfoTransformer(this)
    val getLocalUserInfoTransformer:ObservableTransformer<GSUserAction.GetLocalUserInfoAction, UserResult.GetUserInfoResult> =
        GetUserInfoTransformer(this)
    val getRemoteUserInfoTransformer:ObservableTransformer<GSUserAction.GetRemoteUserInfoAction, UserResult.GetUserInfoResult> =
        GetUserInfoTransformer2(this)
    val getUserHomeTransformer:ObservableTransformer<GSUserAction.GetUserHomeAction, UserResult.GetUserHomeResult> =
        GetUserHomeTransformer(this)
    val getLocalUserHomeTransformer:ObservableTransformer<GSUserAction.GetLocalUserHomeAction, UserResult.GetLocalUserHomeResult> =
        HomePageActionTransformer(this)
    /**
     * RegisterHomePageUpdateAction yields the same GetUserHomeResult type as GetUserHomeAction.
     */
    val registerHomePageUpdateTransformer:ObservableTransformer<GSUserAction.RegisterHomePageUpdateAction, UserResult.GetUserHomeResult> =
        HomePageTransformer(this)
    val addAndDeleteBuddyTransformer:ObservableTransformer<GSUserAction.AddAndDeleteBuddyAction, UserResult.AddAndDeleteBuddyResult> =
        UserActionTransformer<Any?, Any?>(this)
    val blackListBuddyTransformer:ObservableTransformer<GSUserAction.BlackListBuddyAction, UserResult.BlackListBuddyResult> =
        UserActionTransformer2(this)


    /**
     * Registers all fifteen transformers, each keyed by the action class that is its input type. A
     * new action type needs both a field above and a register line here.
     */
    fun registerConnections(connectionsBuilder: MviProcessor.ConnectionsBuilder){
        connectionsBuilder.register(GSUserAction.GetCodeAction::class.java,getCodeTransformer)
        connectionsBuilder.register(GSUserAction.LoginByQQAction::class.java,loginByQQTransformer)
        connectionsBuilder.register(GSUserAction.LoginByWXAction::class.java,loginByWXTransformer)
        connectionsBuilder.register(GSUserAction.RegisterLoginByWXStateAction::class.java,registerLoginByWXStateTransformer)
        connectionsBuilder.register(GSUserAction.LoginByPhoneAction::class.java,loginByPhoneTransformer)
        connectionsBuilder.register(GSUserAction.BindPhoneAction::class.java,bindPhoneTransformer)
        connectionsBuilder.register(GSUserAction.SaveUserInfoAction::class.java,saveUserInfoTransformer)
        connectionsBuilder.register(GSUserAction.GetUserMineAction::class.java,getUserMineTransformer)
        connectionsBuilder.register(GSUserAction.GetLocalUserInfoAction::class.java,getLocalUserInfoTransformer)
        connectionsBuilder.register(GSUserAction.GetRemoteUserInfoAction::class.java,getRemoteUserInfoTransformer)
        connectionsBuilder.register(GSUserAction.GetUserHomeAction::class.java,getUserHomeTransformer)
        connectionsBuilder.register(GSUserAction.GetLocalUserHomeAction::class.java,getLocalUserHomeTransformer)
        connectionsBuilder.register(GSUserAction.RegisterHomePageUpdateAction::class.java,registerHomePageUpdateTransformer)
        connectionsBuilder.register(GSUserAction.AddAndDeleteBuddyAction::class.java,addAndDeleteBuddyTransformer)
        connectionsBuilder.register(GSUserAction.BlackListBuddyAction::class.java,blackListBuddyTransformer)
    }
}
