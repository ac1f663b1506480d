/*
 * Shows the final verification screen and turns the user's choice into a single result report or a
 * retry. onCreate reads the outcome from the fragment arguments, initContent inflates the layout
 * and picks the local-error, success or server-failure view, and onResume binds the back key.
 * Complete, exit and the back key each report through the SDK singleton's result listener and
 * finish the activity. Retry instead raises the SDK's retry count and switches the activity to a
 * new capture fragment. The resultHandled flag, shared with BackKeyListener through static
 * accessors, lets only the first of these actions run.
 */
package app.face.verify.result;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.webank.facelight.R;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.WLogger;

public class FaceResultFragment extends BaseFragment {
    private static final String TAG = "FaceResultFragment";

    public TextView tipText;                           //说明文字tipText，success和error文字说明；
    public ImageView failIcon;                         //faile_icon,fail动画；
    public ImageView successIcon;                      //success_icon；
    public TextView reasonText1;                        //原因文字reasonText，success和error文字说明；
    public TextView reasonText2;                        //原因文字2；
    public TextView reasonText3;                        //原因文字3；

    public TextView completeButton;                    //完成complete-button，success;
    public TextView retryButton;                       //重试retry-button，error;
    public TextView exitButton;                        //退出exit-button，error;
    public LinearLayout reasonLayout;
    /**
     * Set from the SDK singleton in onCreate; supplies the retry count, compare mode, order number
     * and result listener.
     */
    public WbCloudFaceVerifySdk verifySdk;

    public boolean uploadVerifySuccess;   //是否上传成功
    public boolean localError;                           //是否本地错误
    public String showMsg;                             //用于在失败时向用户提示的文字
    public int errorCode;
    public String faceCode;                            //服务器返回的错误码
    public String faceMsg;                             //服务器返回的错误信息
    public String sign;
    public String liveRate;
    public String similarity;
    /**
     * Compared against "0" in both failure views, where "0" hides retry and restyles exit as the
     * main button.
     */
    public String isRetry;                             //是否重试
    /**
     * Passed only in the complete button's success report.
     */
    public String userImageString;
    /**
     * Also read and set by BackKeyListener, so the back key and the three buttons share one guard.
     */
    public boolean resultHandled;                      //防止重复点击的布尔值。

    /**
     * Static bridge so BackKeyListener can load strings; it behaves like getStringRes when the
     * fragment is detached.
     */
    public static String getStringFor(FaceResultFragment fragment, int strId) {
        return fragment.getStringRes(strId);
    }

    /**
     * Must run after onCreate has filled the flags. localError is checked before
     * uploadVerifySuccess, so a local error takes precedence even if both are true.
     */
    private void initViews() {
        successIcon = (ImageView) findView(R.id.verify_result_sucess);
        failIcon = (ImageView) findView(R.id.verify_result_fail);
        tipText = (TextView) findView(R.id.tip_type);
        reasonLayout = (LinearLayout) findView(R.id.reasonLl);
        reasonText1 = (TextView) findView(R.id.reason);
        reasonText2 = (TextView) findView(R.id.reason2);
        reasonText3 = (TextView) findView(R.id.reason3);
        // Only the buttons use findClickableView; onClick switches on exactly these three ids.
        completeButton = (TextView) findClickableView(R.id.complete_button);
        retryButton = (TextView) findClickableView(R.id.retry_button);
        exitButton = (TextView) findClickableView(R.id.exit_button);

        if (localError) {
            showLocalErrorView();
        } else if (uploadVerifySuccess) {
            showSuccessView();
        } else {
            showServerFailView();
        }
    }

    /**
     * Static accessors such as this one let BackKeyListener read and write this fragment's state.
     */
    public static boolean isResultHandled(FaceResultFragment fragment) {
        return fragment.resultHandled;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setResultHandled(FaceResultFragment fragment, boolean handled) {
        fragment.resultHandled = handled;
        return handled;
    }

    public static boolean isUploadSuccess(FaceResultFragment fragment) {
        return fragment.uploadVerifySuccess;
    }

    public static WbCloudFaceVerifySdk getVerifySdk(FaceResultFragment fragment) {
        return fragment.verifySdk;
    }

    public static String getSign(FaceResultFragment fragment) {
        return fragment.sign;
    }

    public static String getLiveRate(FaceResultFragment fragment) {
        return fragment.liveRate;
    }

    public static String getSimilarity(FaceResultFragment fragment) {
        return fragment.similarity;
    }

    public static String getFaceCode(FaceResultFragment fragment) {
        return fragment.faceCode;
    }

    public static String getFaceMsg(FaceResultFragment fragment) {
        return fragment.faceMsg;
    }

    //show success view
    private void showSuccessView() {
        tipText.setText(R.string.wbcf_verify_success);
        successIcon.setVisibility(View.VISIBLE);
        // On success the whole reason block is hidden and only the complete button is shown.
        reasonLayout.setVisibility(View.GONE);
        completeButton.setVisibility(View.VISIBLE);

    }

    //show native error view
    private void showLocalErrorView() {

        tipText.setText(R.string.wbcf_verify_failed);
        failIcon.setVisibility(View.VISIBLE);
        // isRetry "0" hides retry and turns exit into the filled primary button. Otherwise retry
        // shows only while the SDK's retry count is below 3, so after three retries the count is 3
        // and retry is hidden.
        if (isRetry.equals("0")) {
            retryButton.setVisibility(View.GONE);
            exitButton.setText(R.string.wbcf_quit_verify);
            exitButton.setTextColor(getResources().getColor(R.color.wbcf_white));
            exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
        } else {
            if (verifySdk.getRetryCount() < 3) {
                retryButton.setVisibility(View.VISIBLE);//显示重试
            } else {
                retryButton.setVisibility(View.GONE);
            }
        }
        exitButton.setVisibility(View.VISIBLE);
        //退出比对-显示原因
        WLogger.d(TAG, "本地错误！errorCode=" + faceCode + "; errorMsg="
            + faceMsg + "; showMsg=" + showMsg);
        // A local error shows only showMsg in the first row; the code and server message are only
        // logged.
        reasonText1.setText(showMsg);
        reasonText2.setVisibility(View.GONE);
        reasonText3.setVisibility(View.GONE);
    }

    //show error view
    private void showServerFailView() {

        tipText.setText(R.string.wbcf_verify_failed);
        failIcon.setVisibility(View.VISIBLE);

        // Same retry and exit rules as the local error view.
        if (isRetry.equals("0")) {
            retryButton.setVisibility(View.GONE);
            exitButton.setText(R.string.wbcf_quit_verify);
            exitButton.setTextColor(getResources().getColor(R.color.wbcf_white));
            exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
        } else {
            if (verifySdk.getRetryCount() < 3) {
                retryButton.setVisibility(View.VISIBLE);//显示重试
            } else {
                retryButton.setVisibility(View.GONE);
            }
        }
        exitButton.setVisibility(View.VISIBLE);

        //退出比对-显示原因
        if (faceCode != null) {
            // Codes 51100 and 51200 show the generic request-failure text instead of the server
            // message.
            if (faceCode.equals("51100") || faceCode.equals("51200")) {
                WLogger.d(TAG, "faceCode=" + faceCode + ";faceMsg=" + faceMsg);
                reasonText1.setText(getStringRes(R.string.wbcf_request_fail));
                reasonText2.setVisibility(View.GONE);
            } else {
                if (faceMsg != null) {
                    WLogger.d(TAG, "faceMsg=" + faceMsg);

                    // faceMsg is split on semicolons into up to three reason rows. "a;b;c;d" gives
                    // a, b and "cd", because later semicolons are removed; "a;b" gives a and b,
                    // and "a;" gives a and an empty second row.
                    if (faceMsg.contains(";")) {
                        int i = faceMsg.indexOf(";");
                        String reason1 = faceMsg.substring(0, i);
                        String temp = faceMsg.substring(i + 1);
                        WLogger.d(TAG, "i=" + i + " ;reason1=" + reason1 + " ;temp=" + temp);
                        if (temp.contains(";")) {
                            i = temp.indexOf(";");
                            String reason2 = temp.substring(0, i);
                            String temp1 = temp.substring(i + 1);
                            WLogger.d(TAG, "i=" + i + " ;reason2=" + reason2 + " ;temp=" + temp1);
                            String reason3 = temp1.replaceAll(";", "");
                            WLogger.d(TAG, "i=" + i + " ;reason3=" + reason3);
                            reasonText1.setText(reason1);
                            reasonText2.setText(reason2);
                            reasonText3.setText(reason3);
                            // Returning here skips the final line that hides reasonText3, so the
                            // third row stays visible only in this case.
                            return;
                        } else {
                            WLogger.d(TAG, "no more msg! reason2=" + temp);
                            reasonText1.setText(reason1);
                            reasonText2.setText(temp);
                        }
                    } else {
                        // Without a semicolon the whole message goes into the first row.
                        reasonText1.setText(faceMsg);
                        reasonText2.setVisibility(View.GONE);
                    }

                } else {
                    // A null message, like a null code below, falls back to the generic error
                    // text.
                    WLogger.e(TAG, "faseMsg is null！");
                    reasonText1.setText(getStringRes(R.string.wbcf_error_msg));
                    reasonText2.setVisibility(View.GONE);
                }
            }
        } else {
            WLogger.e(TAG, "FaceResultView showFailView,faceCode is null！");
            reasonText1.setText(getStringRes(R.string.wbcf_error_msg));
            reasonText2.setVisibility(View.GONE);
        }
        // Every path except the three-reason one ends here with the third row hidden.
        reasonText3.setVisibility(View.GONE);
    }

    /**
     * Called from onResume, so the listener is bound again each time the fragment resumes. The
     * root view must be focusable in touch mode and hold focus to receive key events.
     */
    private void bindBackKey() {
        getView().setFocusableInTouchMode(true);
        // 获得焦点
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void initContent() {
        // The layout must be added before initViews looks up its views.
        addContentView(R.layout.wbcf_verify_result_layout);
        hideTitleBar();
        initViews();
    }

    @Override
    public void onClick(View v) {
        // id is only used by the retry case; bundle carries the isTryAgain flag to the next
        // fragment.
        FaceVerifyActivity.FragmentType id = null;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.complete_button:
                if (resultHandled) {
                    return;
                }
                // The report goes out before the activity check, so a detached fragment still
                // reports success but does not finish.
                resultHandled = true;
                verifySdk.setIsFinishedVerify(true);
                if (verifySdk.getWbFaceVerifyResultListener() != null) {
                    WbFaceVerifyResult faceVerifyResult = new WbFaceVerifyResult();
                    faceVerifyResult.setIsSuccess(true);
                    faceVerifyResult.setOrderNo(verifySdk.getOrderNo());
                    faceVerifyResult.setSign(sign);
                    faceVerifyResult.setLiveRate(liveRate);
                    faceVerifyResult.setSimilarity(similarity);
                    faceVerifyResult.setUserImageString(userImageString);
                    faceVerifyResult.setError(null);
                    verifySdk.getWbFaceVerifyResultListener().onFinish(faceVerifyResult);
                }
                if (getActivity() == null) {
                    return;
                }
                // break leads to the shared finish() after the switch.
                break;

            case R.id.retry_button:
                if (!resultHandled) {
                    resultHandled = true;
                    // The count rises by one before switching; for example, 2 becomes 3, which
                    // hides retry on the next failure screen.
                    int retryCount = verifySdk.getRetryCount();
                    WLogger.d(TAG, "origin retryCount=" + retryCount);
                    retryCount += 1;
                    WLogger.d(TAG, "after click retryCount=" + retryCount);
                    verifySdk.setRetryCount(retryCount);
                    bundle.putBoolean("isTryAgain", true);
                    // REFLECTION mode restarts with FaceLiveFragment and ACT mode with
                    // FaceRecordFragment. Any other mode returns without switching, and
                    // resultHandled stays true.
                    if (verifySdk.getCompareMode().equals(FaceVerifyStatus.Mode.REFLECTION)) {
                        id = FaceVerifyActivity.FragmentType.FaceLiveFragment;
                    } else {
                        if (verifySdk.getCompareMode().equals(FaceVerifyStatus.Mode.ACT)) {
                            id = FaceVerifyActivity.FragmentType.FaceRecordFragment;
                        } else {
                            return;
                        }
                    }
                    ((FaceVerifyActivity) getActivity()).switchFragment(id, bundle);
                }
                // Retry never reaches the shared finish(), since the activity stays open to host
                // the new fragment.
                return;
            case R.id.exit_button:
                if (resultHandled) {
                    return;
                }
                resultHandled = true;
                // Unlike the complete button, the activity check comes before anything is
                // reported, so a detached fragment sends no report.
                if (getActivity() == null) {
                    return;
                }
                verifySdk.setIsFinishedVerify(true);
                // With no listener the activity simply finishes. Local errors report under the
                // native-process domain with showMsg as the description and the server message as
                // the reason.
                if (localError) {
                    if (verifySdk.getWbFaceVerifyResultListener() == null) {
                        getActivity().finish();
                        return;
                    }
                    WbFaceVerifyResult faceVerifyResult = new WbFaceVerifyResult();
                    faceVerifyResult.setIsSuccess(false);
                    faceVerifyResult.setOrderNo(verifySdk.getOrderNo());
                    faceVerifyResult.setSign(sign);
                    faceVerifyResult.setLiveRate(liveRate);
                    faceVerifyResult.setSimilarity(similarity);
                    WbFaceError wbFaceError = new WbFaceError();
                    wbFaceError.setDomain("WBFaceErrorDomainNativeProcess");
                    wbFaceError.setCode(faceCode);
                    wbFaceError.setDesc(showMsg);
                    wbFaceError.setReason(faceMsg);
                    faceVerifyResult.setError(wbFaceError);
                    verifySdk.getWbFaceVerifyResultListener().onFinish(faceVerifyResult);
                } else {
                    if (verifySdk.getWbFaceVerifyResultListener() == null) {
                        getActivity().finish();
                        return;
                    }
                    WbFaceVerifyResult faceVerifyResult = new WbFaceVerifyResult();
                    faceVerifyResult.setIsSuccess(false);
                    faceVerifyResult.setOrderNo(verifySdk.getOrderNo());
                    faceVerifyResult.setSign(sign);
                    faceVerifyResult.setLiveRate(liveRate);
                    faceVerifyResult.setSimilarity(similarity);
                    WbFaceError wbFaceError = new WbFaceError();
                    // Same server/network split as BackKeyListener: 51100 and 51200 use the
                    // network domain and localized text, and every other code, null included, uses
                    // the server domain.
                    if (!"51100".equals(faceCode)
                        && !"51200".equals(faceCode)) {
                        wbFaceError.setDomain("WBFaceErrorDomainCompareServer");
                        wbFaceError.setCode(faceCode);
                        wbFaceError.setDesc(faceMsg);
                    } else {
                        wbFaceError.setDomain("WBFaceErrorDomainCompareNetwork");
                        wbFaceError.setCode(faceCode);
                        wbFaceError.setDesc(getStringRes(R.string.wbcf_request_fail));
                    }
                    wbFaceError.setReason(faceMsg);
                    faceVerifyResult.setError(wbFaceError);
                    verifySdk.getWbFaceVerifyResultListener().onFinish(faceVerifyResult);
                }
                break;
            default:
                return;
        }
        // Both cases that break to here have already confirmed the activity is not null.
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is fetched even without arguments; in that case the flags and strings keep their
        // default values.
        verifySdk = WbCloudFaceVerifySdk.getInstance();
        if (null != getArguments()) {
            uploadVerifySuccess = getArguments().getBoolean("FACE_UPLOAD_VERIFY_SUCCESS");
            localError = getArguments().getBoolean("faceLocalError");
            showMsg = getArguments().getString("faceShowMsg");
            errorCode = getArguments().getInt("errorCode");
            faceCode = getArguments().getString("faceCode");
            faceMsg = getArguments().getString("faceMsg");
            sign = getArguments().getString("sign");
            liveRate = getArguments().getString("liveRate");
            // The argument key is spelled "similiraty" here, and the sender must use the same
            // spelling for the value to arrive.
            similarity = getArguments().getString("similiraty");
            isRetry = getArguments().getString("isRetry");
            userImageString = getArguments().getString("userImageString");
        }
    }


    /**
     * Guards against reading resources while detached, when getResources would throw; it logs and
     * returns an empty string instead.
     */
    private String getStringRes(int strId) {

        if (isAdded()) {
            return getResources().getString(strId);
        } else {
            WLogger.e(TAG, "the faceRecordFragment is not attached to Activity");
            return "";
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        bindBackKey();
    }
}
