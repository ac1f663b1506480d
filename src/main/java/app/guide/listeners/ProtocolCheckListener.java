/*
 * Keeps the guide screen's agree button in step with the protocol checkbox. Checking the box swaps
 * in the checked background and enables the button, and unchecking it restores the unchecked
 * background and disables the button.
 */
package app.guide.listeners;

import android.widget.CompoundButton;

import com.webank.facelight.R;
import com.webank.facelight.ui.FaceGuideActivity;
import com.webank.normal.tools.WLogger;

public class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final FaceGuideActivity activity;

    public ProtocolCheckListener(FaceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WLogger.d("FaceGuideActivity", "protocalCb onCheckedChanged");
        // Background and enabled state always change together, so the button cannot be pressed
        // while it shows the unchecked look.
        if (isChecked) {
            FaceGuideActivity.getAgreeButton(activity).setBackgroundResource(R.drawable.wbcf_protocol_btn_checked);
            FaceGuideActivity.getAgreeButton(activity).setEnabled(true);
        } else {
            FaceGuideActivity.getAgreeButton(activity).setBackgroundResource(R.drawable.wbcf_protocol_btn_unchecked);
            FaceGuideActivity.getAgreeButton(activity).setEnabled(false);
        }
    }

}
