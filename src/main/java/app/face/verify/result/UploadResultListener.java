/*
 * Receives the liveness SDK's upload outcome for the live fragment. onError maps the SDK error
 * code to a shown description and a failure reason. If no picture path is saved yet, both methods
 * try to fetch a best face image. Some codes fail with 41009 and start the wave through
 * WaveStartTask. The rest, like onUpload, store the upload data and move to UPLOAD when ready.
 * Both methods end by releasing the reflect and live resources.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.youtuface.DataPack;
import com.tencent.youtuface.YoutuFaceReflect;
import com.tencent.youtufacelive.YTPreviewHandlerThread;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

public class UploadResultListener implements YTPreviewHandlerThread.IUploadListener {
    public final FaceLiveFragment fragment;
    public UploadResultListener(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onError(int code,String msg) {
        WLogger.e(FaceLiveFragment.logTag(), "on Error:" + code);
        // SDK 错误码映射为提示文案与失败原因
        switch (code) {
            case -1450:
                FaceLiveFragment.setFailDesc(fragment, "光线太强，请到室内识别");
                FaceLiveFragment.setFailReason(fragment, "AG_HIGH_LIGHT");
                break;
            case -1490:
                FaceLiveFragment.setFailDesc(fragment, "请勿移动人脸，保持正脸对框");
                FaceLiveFragment.setFailReason(fragment, "AG_TIME_MISMATCH");
                break;
            case -1495:
                FaceLiveFragment.setFailDesc(fragment, "请勿移动人脸，保持正脸对框");
                FaceLiveFragment.setFailReason(fragment, "AG_FACE_OUTOFSCREEN_C");
                break;
            case -1493:
            case -1492:
                FaceLiveFragment.setFailDesc(fragment, "运行资源不足，请清理重试");
                FaceLiveFragment.setFailReason(fragment, "AG_NO_FRAMES");
                break;
            case -1491:
                FaceLiveFragment.setFailDesc(fragment, "未找到人脸");
                FaceLiveFragment.setFailReason(fragment, "AG_NO_FACE");
                break;
            case -1494:
                FaceLiveFragment.setFailDesc(fragment, "相机参数设置失败");
                FaceLiveFragment.setFailReason(fragment, "AG_DELAY_ERROR");
                break;
            case -1496:
                FaceLiveFragment.setFailDesc(fragment, "网络开小差了，请重试");
                FaceLiveFragment.setFailReason(fragment, "AG_GROUNDTRUTH_BUG");
                break;
            case -1497:
                FaceLiveFragment.setFailDesc(fragment, "疑似攻击行为");
                FaceLiveFragment.setFailReason(fragment, "AG_INTENSITY_ERROR");
                break;
            case -1498:
                FaceLiveFragment.setFailDesc(fragment, "疑似攻击行为");
                FaceLiveFragment.setFailReason(fragment, "AG_HIGH_COLORTIME");
                break;
        }
        // A best photo is fetched only if none was saved before. An exception from FRGetBestImg is
        // logged and leaves bitmap null, so nothing is saved.
        if (TextUtils.isEmpty(FaceLiveFragment.getVerifySdk(fragment).getPicPath())) {
            WLogger.w(FaceLiveFragment.logTag(), "live prepare didnt get best photo! Now try live period.");
            Bitmap bitmap = null;
            try {
                bitmap = YoutuFaceReflect.getInstance().FRGetBestImg();
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.e(FaceLiveFragment.logTag(), "FRGetBestImg error:" + e.getMessage());
            }
            if (bitmap != null) {
                WLogger.w(FaceLiveFragment.logTag(), "live get best photo!");
                FaceLiveFragment.getBestPhotoHandler(fragment).saveBestPhoto(bitmap);
            }
        }
        // Codes -1490, -1492, -1497, -1498 and -1450 keep msg as upload data so the upload can
        // still go ahead. Every other code fails, including unknown ones; for example, -1491 ends
        // with reason "AG_NO_FACE,-1491".
        if (code != -1490
                && code != -1492
                && code != -1497
                && code != -1498
                && code != -1450) {
            FaceLiveFragment.setFailCode(fragment, "41009");
            FaceLiveFragment.setFailReason(fragment, FaceLiveFragment.getFailReason(fragment) + "," + String.valueOf(code));
            ThreadOperate.runOnUiThread(new WaveStartTask(this));
        } else {
            // The ready flag and the data are both set before isReadyToUpload is checked, so the
            // check sees this result.
            FaceLiveFragment.setUploadDataReady(fragment, true);
            FaceLiveFragment.setUploadData(fragment, msg);
            if (FaceLiveFragment.isReadyToUpload(fragment)) {
                WLogger.d(FaceLiveFragment.logTag(), "onUpload end go to upload");
                FaceLiveFragment.getVerifyStatus(fragment).setCurrentStep(FaceVerifyStatus.Status.UPLOAD);
            }
        }
        // The release runs on both error branches, after the outcome has been recorded.
        FaceLiveFragment.releaseReflect(fragment);
        FaceLiveFragment.releaseLive(fragment);
    }

    @Override
    public void onUpload(final String result,DataPack deltaPack) {
        WLogger.d(FaceLiveFragment.logTag(), "onUpload");
        // The result is stored and flagged ready, as in onError's upload branch, before
        // isReadyToUpload is consulted.
        FaceLiveFragment.setUploadData(fragment,result);
        FaceLiveFragment.setUploadDataReady(fragment,true);
        if (TextUtils.isEmpty(FaceLiveFragment.getVerifySdk(fragment).getPicPath())) {
            WLogger.w(FaceLiveFragment.logTag(), "live prepare didnt get best photo! Now try live period.");
            Bitmap bitmap = null;
            try {
                bitmap = YoutuFaceReflect.getInstance().FRGetBestImg();
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.e(FaceLiveFragment.logTag(), "FRGetBestImg error:" + e.getMessage());
            }
            if (bitmap != null) {
                WLogger.w(FaceLiveFragment.logTag(), "live get best photo!");
                FaceLiveFragment.getBestPhotoHandler(fragment).saveBestPhoto(bitmap);
            }
        }
        if (FaceLiveFragment.isReadyToUpload(fragment)) {
            WLogger.d(FaceLiveFragment.logTag(), "onUpload end go to upload");
            FaceLiveFragment.getVerifyStatus(fragment).setCurrentStep(FaceVerifyStatus.Status.UPLOAD);
        }
        // As in onError, the SDK resources are released only after the step change.
        FaceLiveFragment.releaseReflect(fragment);
        FaceLiveFragment.releaseLive(fragment);
    }
}
