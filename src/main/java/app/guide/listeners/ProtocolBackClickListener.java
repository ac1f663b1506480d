/*
 * Handles the top-left back button on the protocol detail screen. It first walks back through the
 * web view's own page history, and only when there is no earlier page does it record an exit event
 * and close the screen.
 */
package app.guide.listeners;

import android.view.View;

import com.webank.facelight.ui.FaceProtocalActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.wbanalytics.WBAnalyticsService;
import com.webank.normal.tools.WLogger;

public class ProtocolBackClickListener implements View.OnClickListener {

    public final FaceProtocalActivity activity;

    public ProtocolBackClickListener(FaceProtocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each tap steps back one page. For example, after following two links, taps one and two
        // return to the first page, and the third tap reaches the else branch.
        if (FaceProtocalActivity.getWebView(activity).canGoBack()) {
            WLogger.d("FaceProtocalActivity", "左上角返回键，回到上一页");
            FaceProtocalActivity.getWebView(activity).goBack();
        } else {
            WLogger.d("FaceProtocalActivity", "左上角返回键，无上一页，退出授权sdk");
            // The exit event name depends on the compare mode, ACT or REFLECTION; other modes log
            // no event but still finish.
            if (FaceProtocalActivity.getCompareMode(activity).equals(FaceVerifyStatus.Mode.ACT)) {
                WBAnalyticsService.trackCustomKVEvent(activity.getApplicationContext(), "active_protocol_detail_exit_self", "左上角返回", null);
            } else if (FaceProtocalActivity.getCompareMode(activity).equals(FaceVerifyStatus.Mode.REFLECTION)) {
                WBAnalyticsService.trackCustomKVEvent(activity.getApplicationContext(), "light_protocol_detail_exit_self", "左上角返回", null);
            }
            activity.finish();
        }
    }

}
