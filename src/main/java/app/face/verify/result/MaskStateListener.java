/*
 * Reacts to state changes of the liveness preview mask for the live fragment. While the activity
 * is alive, each state is stored, handled by handleLiveState and forwarded to the preview thread.
 * State 2 ends liveness detection and gets extra handling. It stops media-codec recording when
 * configured, cancels the countdown and sends message 2 to the preview handler. It then shows the
 * upload look, starts the wave and, if isReadyToUpload allows, moves to UPLOAD.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import android.view.View;

import com.tencent.youtufacelive.listeners.IYTMaskStateListener;
import com.webank.facelight.R;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

import android.os.CountDownTimer;

public class MaskStateListener implements IYTMaskStateListener {
    public final FaceLiveFragment fragment;
    public MaskStateListener(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int state) {
        // Callbacks can arrive after the fragment is detached or while the activity is closing;
        // both cases return before any state or view is touched.
        if (fragment.getActivity() == null) {
            WLogger.d(FaceLiveFragment.logTag(), "mPreviewMask onStateChanged getActivity is null");
            return;
        }
        if (fragment.getActivity().isFinishing()) {
            WLogger.d(FaceLiveFragment.logTag(), "mPreviewMask onStateChanged Activity is finishing!");
            return;
        }
        WLogger.e(FaceLiveFragment.logTag(),"onStateChanged state=" + state);
        FaceLiveFragment.setLiveState(fragment, state);
        FaceLiveFragment.handleLiveState(fragment, state);
        // Without a preview thread the state is still stored and handled, but it is not forwarded
        // and the end-of-detection steps are skipped.
        if (FaceLiveFragment.getPreviewThread(fragment) == null) {
            return;
        }
        FaceLiveFragment.getPreviewThread(fragment).setState(state);
        // 2: 活体检测结束
        if (state == 2) {
            WLogger.d(FaceLiveFragment.logTag(), "IYTMaskStateListener.STATE_END!");
            FaceLiveFragment.getHintView(fragment).setVisibility(View.GONE);
            FaceLiveFragment.getPreviewMask(fragment).setBorderColor(FaceLiveFragment.resColor(fragment, R.color.wbcf_upload_border));
            if (FaceVerifyConfig.getInstance().useMediaCodec()) {
                WeMediaManager.getInstance().stop(true);
            }
            // The countdown is cancelled and cleared so it cannot fire after detection has ended.
            if (FaceLiveFragment.getCountDown(fragment) != null) {
                FaceLiveFragment.getCountDown(fragment).cancel();
                FaceLiveFragment.setCountDown(fragment, (CountDownTimer) null);
            }
            // With no preview handler the method returns here, so liveFinished stays unset and the
            // upload screen and wave are not shown.
            if (FaceLiveFragment.getPreviewHandler(fragment) == null) {
                WLogger.e(FaceLiveFragment.logTag(), "mPrviewHandler = null!");
                return;
            }
            FaceLiveFragment.getPreviewHandler(fragment).sendEmptyMessage(2);
            FaceLiveFragment.setLiveFinished(fragment, true);
            FaceLiveFragment.getTipText(fragment).setText(R.string.wbcf_verify);
            FaceLiveFragment.getCustomerTipsText(fragment).setText(FaceLiveFragment.getVerifySdk(fragment).getCustomerTipsUpload());
            FaceLiveFragment.getPreviewMask(fragment).setBorderColor(FaceLiveFragment.resColor(fragment,R.color.wbcf_upload_border));
            // Any colorMode other than "white" gets white text; getColorMode must not return null
            // here, since equals is called on it.
            if (FaceLiveFragment.getVerifySdk(fragment).getColorMode().equals("white")) {
                FaceLiveFragment.getTipText(fragment).setTextColor(FaceLiveFragment.resColor(fragment, R.color.wbcf_black_text));
                FaceLiveFragment.getCustomerTipsText(fragment).setTextColor(FaceLiveFragment.resColor(fragment, R.color.wbcf_black_text));
            } else {
                FaceLiveFragment.getTipText(fragment).setTextColor(FaceLiveFragment.resColor(fragment,R.color.wbcf_white));
                FaceLiveFragment.getCustomerTipsText(fragment).setTextColor(FaceLiveFragment.resColor(fragment,R.color.wbcf_white));
            }
            FaceLiveFragment.getPreviewLayout(fragment).getDynamicWave().setVisibility(View.VISIBLE);
            float topHeight = FaceLiveFragment.getPreviewLayout(fragment).getTop();
            float bottomHeightRes = FaceLiveFragment.getPreviewMask(fragment).getFaceRect().bottom;
            float centerHeightRes = FaceLiveFragment.getPreviewMask(fragment).getFaceRect().height();
            // The wave starts at the gap below the face rectangle and ends at the face height. For
            // example, a layout bottom of 1920 with a face rect bottom of 1200 and height 700
            // gives initHeight 720 and endHeight 700. topHeight is only logged.
            float initHeight = FaceLiveFragment.getPreviewLayout(fragment).getBottom() - bottomHeightRes;
            WLogger.d(FaceLiveFragment.logTag(), "top=" + topHeight + ";bottom=" + bottomHeightRes + ";height=" + centerHeightRes + ";init=" + initHeight + ";end =" + centerHeightRes);
            FaceLiveFragment.getPreviewLayout(fragment).getDynamicWave().setInitHeight(initHeight);
            FaceLiveFragment.getPreviewLayout(fragment).getDynamicWave().setEndHeight(centerHeightRes);
            // Starts the wave animation; 5000 and 0.6f go to the wave and are not
            // explained here.
            FaceLiveFragment.getPreviewLayout(fragment).getDynamicWave().startWave(5000,0.6f);

            // If isReadyToUpload is false, the step is not changed here, and UploadResultListener
            // can set UPLOAD later once upload data is ready.
            if (FaceLiveFragment.isReadyToUpload(fragment)) {
                WLogger.d(FaceLiveFragment.logTag(), "face live end go to upload");
                FaceLiveFragment.getVerifyStatus(fragment).setCurrentStep(FaceVerifyStatus.Status.UPLOAD);
            }
        }
    }
}
