/*
 * Builds an order bundle from the logged-in user with a fresh random order number, starts the
 * face-verify SDK with it, and acts as the SDK's result listener. onFinish either closes the
 * screen or launches the portrait check in the lifecycle scope. If that check throws, the handler
 * dismisses the loading dialog and closes the screen.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.network.service.UserApi
import app.ui.dialog2.LoadingDialog
import app.user.AppUserSdk
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.alibaba.android.arouter.facade.annotation.Route
import com.webank.facelight.contants.WbFaceVerifyResult
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener
import com.webank.facelight.tools.WbCloudFaceVerifySdk
import com.webank.facelight.ui.FaceVerifyStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import java.util.UUID

/**
 * The real-person verification screen (/user/real_person_auth, opened by the splash when the user
 * is not certified): hands the logged-in user to the face-verify SDK as a new order. A failed
 * verification closes it; a passed one goes on to the portrait check ([HasPortraitCheck]), which
 * leaves for the main page or, with no approved portrait, the portrait audit page.
 */
@Route(path = "/user/real_person_auth")
class FaceVerifyDemoActivity : ComponentActivity(), WbCloudFaceVeirfyResultListener {

    val loadingDialog by lazy { LoadingDialog(this) }
    val userApi: UserApi by KoinJavaComponent.inject(UserApi::class.java)
    val jumpService: SGJumpService by lazy(JumpServiceInjector(this, null, null))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On re-creation the verification already started is not restarted, so no second order is
        // made.
        if (savedInstanceState != null) return
        val user = AppUserSdk.getInstance().userCopy
        val order = Bundle().apply {
            // A new UUID on each start, so no two runs share an order number.
            putString(WbCloudFaceVerifySdk.ORDER_NO, UUID.randomUUID().toString())
            // With no user copy, the user id and sign are put as null.
            putString(WbCloudFaceVerifySdk.USER_ID, user?.uid?.toString())
            putString(WbCloudFaceVerifySdk.SIGN, user?.sid)
            putString(WbCloudFaceVerifySdk.COMPARE_MODE, FaceVerifyStatus.Mode.ACT.name)
        }
        WbCloudFaceVerifySdk.getInstance().initSdk(this, order)
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(this, this)
    }

    override fun onFinish(result: WbFaceVerifyResult) {
        if (!result.isSuccess) {
            finish()
            return
        }
        // Tied to the activity's lifecycle scope, so the check is cancelled with the screen; any
        // exception it throws closes the screen after the dialog is dismissed.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> loadingDialog.dismiss(); finish() }, block = HasPortraitCheck(this))
    }
}
