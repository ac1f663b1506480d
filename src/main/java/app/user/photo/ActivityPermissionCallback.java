/*
 * Handles the permission result for picking a local image from an Activity. A grant opens the
 * picker with the pick-photo request code, passing this object's requestCode as the picker's
 * TAKE_PIC_TYPE and cropEnabled as NEED_CROP. A denial throws, which ends the RxJava stream with
 * an error.
 */
package app.user.photo;

import android.app.Activity;

import rx.functions.Action1;

public final class ActivityPermissionCallback implements Action1<Boolean> {
    public final Activity activity;
    public final int requestCode;
    public final boolean cropEnabled;

    public ActivityPermissionCallback(Activity activity, int requestCode, boolean cropEnabled) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.cropEnabled = cropEnabled;
    }

    @Override public void call(Boolean aBoolean) {
        if(aBoolean){
            PickLocalImgHelper.startLocalPick(activity,
                    PickLocalImgHelper.getPickRequestCode(),
                    requestCode,
                    cropEnabled);
        }else {
            throw new IllegalStateException("未获取到摄像头或内存卡权限");
        }
    }
}
