/*
 * Click handler that only writes a debug log line naming the protocol checkbox; it changes no
 * state and leaves the held activity untouched.
 */
package app.guide.listeners;

import android.view.View;

import com.webank.facelight.ui.FaceGuideActivity;
import com.webank.normal.tools.WLogger;

public class ProtocolClickLogger implements View.OnClickListener {

    public final FaceGuideActivity activity;

    public ProtocolClickLogger(FaceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WLogger.d("FaceGuideActivity", "protocalCb OnClickListener");
    }

}
