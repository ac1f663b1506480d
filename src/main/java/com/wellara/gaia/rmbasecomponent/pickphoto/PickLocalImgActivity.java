package com.wellara.gaia.rmbasecomponent.pickphoto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wellara.gaia.rmbasecomponent.R;
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity;

import java.util.List;

import app.image.CameraCaptureHelper;
import app.base.util.ToastUtils;

import rx.functions.Action1;

/**
 * 选取本地图片
 */
public class PickLocalImgActivity extends BaseActivity {

    /**
     * Code for the inner chooser request, distinct from the 1222 and 1221 codes callers see, so
     * onActivityResult here reacts only to its own chooser's reply.
     */
    public static final int REQUEST_CODE_CHOOSE = 1101;
    public static final String EXTRA_PIC_FINISH_INFO = "PIC_FINISH_INFO";
    public static final String EXTRA_TAKE_PIC_TYPE = "TAKE_PIC_TYPE";
    public boolean isPicking = true;

    /**
     * 请求码在取得返回时，区分是否属于拍照或选图的返回
     */
    public static int REQUEST_CHOOSE_IMAGE = 1222;
    public static int REQUEST_TAKE_PHOTO = 1221;



    /**
     * activity跳转入口
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PickLocalImgActivity.class);
        activity.startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
    }

    /**
     * Returns without starting anything when the fragment is not attached; launching through the
     * fragment routes the result to the fragment's own onActivityResult.
     */
    public static void start(Fragment fragment) {

        if (fragment.getActivity() == null) return;

        Intent intent = new Intent(fragment.getActivity(), PickLocalImgActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
    }

    public static boolean isPickRequest(int requestCode) {
        return requestCode == REQUEST_CHOOSE_IMAGE || requestCode == REQUEST_TAKE_PHOTO;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as the user backing out of the chooser, finishes without
        // setResult, so the caller gets RESULT_CANCELED and no data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE: {

                    // An OK reply without an intent also finishes without setting a result.
                    if (data == null) {
                        ToastUtils.showShort("Empty");
                        finish();
                        return;
                    }

                    String dataString = data.getDataString();
                    if (dataString == null) {
                        return;
                    }

                    Uri mImageUri = Uri.parse(dataString);
                    Intent intent = new Intent();
                    // The entity records 1101, the inner request code, not the caller's 1222.
                    intent.putExtra(EXTRA_PIC_FINISH_INFO, new ImageFinishEntity(mImageUri.toString(), requestCode));
                    setResult(RESULT_OK, intent);

                    finish();
                    return;
                }
                default:break;
            }


        }
        else {
            finish();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent();
        tryPickImage();

    }

    /**
     * 跳到系统相册选取照片
     */
    private void tryPickImage() {
        Intent innerIntent = new Intent("android.intent.action.GET_CONTENT");
        innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        innerIntent.setType("image/*");

        Intent wrapperIntent = Intent.createChooser(innerIntent, "Choose Image");
        PackageManager pm = getPackageManager();
        List<ResolveInfo> listImagePicker = pm.queryIntentActivities(wrapperIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (listImagePicker.size() != 0) {
            startActivityForResult(wrapperIntent, REQUEST_CODE_CHOOSE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.pick_photo_empty_layout;
    }

    /**
     * Does not check resultCode: for 1222 a cancelled pick arrives with null data and yields null,
     * while a success yields the stored path; for 1221 it passes the CameraCaptureHelper capture
     * URI as a string; any other code never calls action1.
     */
    public static void parseResult(int requestCode, @org.jetbrains.annotations.Nullable Intent data, Action1<String> action1) {

        if (requestCode == REQUEST_CHOOSE_IMAGE) {

            if (data != null && data.hasExtra(EXTRA_PIC_FINISH_INFO)) {
                ImageFinishEntity imageFinishEntity = data.getParcelableExtra(EXTRA_PIC_FINISH_INFO);
                action1.call(imageFinishEntity.path);
            } else {
                action1.call(null);
            }

        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            action1.call(CameraCaptureHelper.getCaptureUri().toString());
        }


    }


}
