/*
 * Click handler for the guide screen's agree button: it logs the consent, records an analytics
 * event whose name depends on the SDK's current compare mode, and then calls
 * FaceGuideActivity.agree for the held activity.
 */
package app.guide.listeners;

import android.view.View;

import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceGuideActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.wbanalytics.WBAnalyticsService;
import com.webank.normal.tools.WLogger;

public class AgreeProtocolClickListener implements View.OnClickListener {

    public final FaceGuideActivity activity;

    public AgreeProtocolClickListener(FaceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WLogger.d("FaceGuideActivity", "user agree" +
                "d protocal!");
        // Only ACT and REFLECTION modes send an event; any other mode skips tracking but still
        // reaches the agree call below.
        if (WbCloudFaceVerifySdk.getInstance().getCompareMode().equals(FaceVerifyStatus.Mode.ACT)) {
            WBAnalyticsService.trackCustomKVEvent(activity.getApplicationContext(), "active_authpage_confirm", null, null);
        } else if (WbCloudFaceVerifySdk.getInstance().getCompareMode().equals(FaceVerifyStatus.Mode.REFLECTION)) {
            WBAnalyticsService.trackCustomKVEvent(activity.getApplicationContext(), "light_authpage_confirm", null, null);
        }
        FaceGuideActivity.agree(activity);
    }

}
