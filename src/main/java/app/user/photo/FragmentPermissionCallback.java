/*
 * Fragment counterpart of the Activity pick callback. A grant opens the local picker from the
 * fragment with the pick-photo code, passing requestCode as the picker's TAKE_PIC_TYPE and
 * cropEnabled as NEED_CROP. A denial throws, ending the RxJava stream with an error.
 */
package app.user.photo;

import androidx.fragment.app.Fragment;

import rx.functions.Action1;

public final class FragmentPermissionCallback implements Action1<Boolean> {
    public final Fragment fragment;
    public final int requestCode;
    public final boolean cropEnabled;

    public FragmentPermissionCallback(Fragment fragment, int requestCode, boolean cropEnabled) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.cropEnabled = cropEnabled;
    }

    @Override public void call(Boolean aBoolean) {
        if(aBoolean){
            PickLocalImgHelper.startLocalPickFromFragment(fragment,
                    PickLocalImgHelper.getPickRequestCode(),
                    requestCode,
                    cropEnabled);
        }else {
            throw new IllegalStateException("未获取到摄像头或内存卡权限");
        }
    }
}
