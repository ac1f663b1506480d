package com.wellara.gaia.rmusercomponent.view.edit

import android.app.Activity
import android.os.Bundle
import app.user.AppUserSdk
import com.alibaba.android.arouter.facade.annotation.Route
import com.webank.facelight.contants.WbFaceVerifyResult
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener
import com.webank.facelight.tools.WbCloudFaceVerifySdk
import com.webank.facelight.ui.FaceVerifyStatus
import java.util.UUID

/**
 * The real-person verification screen (/user/real_person_auth, opened by the splash when the user
 * is not certified): hands the logged-in user to the face-verify SDK as a new order and closes
 * when the SDK reports the verification's end.
 */
@Route(path = "/user/real_person_auth")
class FaceVerifyDemoActivity : Activity(), WbCloudFaceVeirfyResultListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val user = AppUserSdk.getInstance().userCopy
        val order = Bundle().apply {
            putString(WbCloudFaceVerifySdk.ORDER_NO, UUID.randomUUID().toString())
            putString(WbCloudFaceVerifySdk.USER_ID, user?.uid?.toString())
            putString(WbCloudFaceVerifySdk.SIGN, user?.sid)
            putString(WbCloudFaceVerifySdk.COMPARE_MODE, FaceVerifyStatus.Mode.ACT.name)
        }
        WbCloudFaceVerifySdk.getInstance().initSdk(this, order)
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(this, this)
    }

    override fun onFinish(result: WbFaceVerifyResult) {
        finish()
    }
}
