/*
 * Stand-in for the WeBank face-verify SDK's FaceGuideActivity (com.webank.facelight.ui), not served:
 * the authorization page opened before a verification. It hosts the first commit's protocol
 * listeners: the agree button is enabled only while the protocol box is checked, the protocol's
 * link opens FaceProtocalActivity, and agreeing records the consent on the server (AuthUploadRequest)
 * and opens FaceVerifyActivity. Back gives up the verification (error 41000, cancelled).
 */
package com.webank.facelight.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.webank.facelight.R;
import com.webank.facelight.Request.AuthUploadRequest;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;

import app.guide.listeners.AgreeProtocolClickListener;
import app.guide.listeners.AuthUploadCallback;
import app.guide.listeners.OpenProtocolClickListener;
import app.guide.listeners.ProtocolCheckListener;
import app.guide.listeners.ProtocolClickLogger;

public class FaceGuideActivity extends Activity {
    private CheckBox protocolCb;
    private TextView protocolLink;
    private Button agreeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        protocolCb = new CheckBox(this);
        protocolCb.setId(R.id.wbcf_protocal_cb);
        protocolCb.setText(R.string.wbcf_protocol_agree);
        protocolLink = new TextView(this);
        protocolLink.setId(R.id.wbcf_protocol_details);
        protocolLink.setText(R.string.wbcf_protocol_title);
        agreeButton = new Button(this);
        agreeButton.setId(R.id.wbcf_protocal_btn);
        agreeButton.setText(R.string.wbcf_start_verify);
        agreeButton.setBackgroundResource(R.drawable.wbcf_protocol_btn_unchecked);
        agreeButton.setEnabled(false);
        root.addView(protocolCb);
        root.addView(protocolLink);
        root.addView(agreeButton);
        setContentView(root);
        protocolCb.setOnCheckedChangeListener(new ProtocolCheckListener(this));
        protocolCb.setOnClickListener(new ProtocolClickLogger(this));
        protocolLink.setOnClickListener(new OpenProtocolClickListener(this));
        agreeButton.setOnClickListener(new AgreeProtocolClickListener(this));
    }

    @Override
    public void onBackPressed() {
        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
        sdk.setIsFinishedVerify(true);
        if (sdk.getWbFaceVerifyResultListener() != null) {
            WbFaceVerifyResult result = new WbFaceVerifyResult();
            result.setIsSuccess(false);
            result.setOrderNo(sdk.getOrderNo());
            WbFaceError error = new WbFaceError();
            error.setDomain("WBFaceErrorDomainNativeProcess");
            error.setCode("41000");
            error.setDesc("用户取消");
            error.setReason("授权页面：用户取消");
            result.setError(error);
            sdk.getWbFaceVerifyResultListener().onFinish(result);
        }
        finish();
    }

    public static Button getAgreeButton(FaceGuideActivity activity) {
        return activity.agreeButton;
    }

    /** The user agreed to the protocol: the consent goes to the server and the verification starts. */
    public static void agree(FaceGuideActivity activity) {
        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
        AuthUploadRequest.requestExec(sdk.getOrderNo(), sdk.getSign(), activity.getString(R.string.wbcf_protocol_title),
                new AuthUploadCallback(activity));
        activity.startActivity(new Intent(activity, FaceVerifyActivity.class));
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }
}
