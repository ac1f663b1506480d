/*
 * Handles the permission result for taking a photo from an Activity. A grant starts the camera
 * with the take-photo request code. A denial throws, which doOnNext turns into an error for the
 * subscriber.
 */
package app.user.photo;

import android.app.Activity;

import rx.functions.Action1;

public final class ActivityCameraPermissionCallback implements Action1<Boolean> {
    public final Activity activity;

    public ActivityCameraPermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override public void call(Boolean aBoolean) {
        if(aBoolean){
            CameraHelper.launchCamera(activity,
                    PickLocalImgHelper.getTakePhotoRequestCode());
        }else {
            throw new IllegalStateException("未获取到摄像头或内存卡权限");
        }
    }
}
