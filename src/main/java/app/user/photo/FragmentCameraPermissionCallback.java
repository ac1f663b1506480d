/*
 * Fragment counterpart of the Activity camera callback. A grant launches the camera so the result
 * returns to the fragment with the take-photo code. A denial throws, ending the RxJava stream with
 * an error.
 */
package app.user.photo;

import androidx.fragment.app.Fragment;

import rx.functions.Action1;

public final class FragmentCameraPermissionCallback implements Action1<Boolean> {
    public final Fragment fragment;

    public FragmentCameraPermissionCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override public void call(Boolean aBoolean) {
        if(aBoolean){
            CameraHelper.launchCameraFromFragment(fragment, PickLocalImgHelper.getTakePhotoRequestCode());
        }else {
            throw new IllegalStateException("未获取到摄像头或内存卡权限");
        }
    }
}
