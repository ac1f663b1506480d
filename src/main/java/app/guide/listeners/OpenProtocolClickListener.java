/*
 * Click handler that opens the protocol detail screen, FaceProtocalActivity, from the guide screen
 * with an explicit intent.
 */
package app.guide.listeners;

import android.content.Intent;
import android.view.View;

import com.webank.facelight.ui.FaceGuideActivity;
import com.webank.facelight.ui.FaceProtocalActivity;
import com.webank.normal.tools.WLogger;

public class OpenProtocolClickListener implements View.OnClickListener {

    public final FaceGuideActivity activity;

    public OpenProtocolClickListener(FaceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WLogger.d("FaceGuideActivity", "点击跳转协议详情页面");
        Intent intent = new Intent();
        intent.setClass(activity, FaceProtocalActivity.class);
        activity.startActivity(intent);
        // Passing 0 for both animations turns off the enter and exit transitions, so the detail
        // page appears without a slide or fade.
        activity.overridePendingTransition(0, 0);
    }

}
