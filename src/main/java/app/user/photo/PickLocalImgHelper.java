/*
 * Offers entry points for getting an image from the camera or from the app's local picker
 * activity, starting from an Activity or a Fragment. Each with-permission method requests camera
 * and storage permissions and, on a grant, hands off to a callback that starts the camera or the
 * picker for a result. The caller must route its onActivityResult into handlePickResult, which
 * turns the result into a file path or null. Camera shots that need cropping go through
 * CameraHelper.cropFromUri and the crop dialog. The request codes are mutable static fields.
 */
package app.user.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.ui.util.permission.PermissionRequest;
import app.user.photo.callback.PhotoPickCallback;
import app.user.photo.dialog.CropDialog;
import app.user.photo.dialog.PickDialog;

import com.wellara.gaia.commoncomponent.user.photo.ImageFinishEntity;
import com.wellara.gaia.commoncomponent.user.photo.activity.PickLocalImgActivity;
import com.quavatro.ingkee.network.http.DefaultSubscriber;

import androidx.annotation.Nullable;

import rx.functions.Action1;

import java.io.File;

/**
 * @description 从本地选择图片的帮助类
 */
public class PickLocalImgHelper {

  public static int getPickRequestCode(){
       return REQUEST_CODE_PICK_PHOTO;
  }

  public static int getTakePhotoRequestCode(){
        return  REQUEST_CODE_TAKE_PHOTO;
  }

  /**
   * True for the pick and take-photo codes only, so REQUEST_CODE_LOCAL_PICK is not counted. With
   * the default values, 1222 gives true and 1223 gives false.
   */
  public static boolean isImageRequest(int requestCode){
      return requestCode == REQUEST_CODE_PICK_PHOTO
              || requestCode == REQUEST_CODE_TAKE_PHOTO;
  }

  /**
   * Camera and both storage permissions are requested together, and the doOnNext callback gets the
   * Boolean grant result. The camera always starts with REQUEST_CODE_TAKE_PHOTO. DefaultSubscriber
   * receives the error when a denial makes the callback throw.
   */
  public static void takePhotoWithPermission(Activity act, int requestCode, boolean needCut) {
    new PermissionRequest(act).request("android.permission.CAMERA",
        "android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE")
        .doOnNext(new ActivityCameraPermissionCallback(act))
        .subscribe(new DefaultSubscriber("pick photo"));
  }


  /**
   * On a grant, the picker's result comes back under REQUEST_CODE_PICK_PHOTO, while requestCode is
   * passed as the picker's TAKE_PIC_TYPE extra, so the caller's code never returns in
   * onActivityResult.
   */
  public static void pickPhotoWithPermission(Activity act, int requestCode, boolean needCut) {
    new PermissionRequest(act).request("android.permission.CAMERA",
        "android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE")
        .doOnNext(new ActivityPermissionCallback(act, requestCode, needCut))
        .subscribe(new DefaultSubscriber("pick photo"));
  }

  public static void takePhotoFromFragment(Fragment fragment, int tempRequestCode,
      boolean needCut) {
    // requireActivity throws if the fragment is not attached, so call this only while it is.
    new PermissionRequest(fragment.requireActivity()).request("android.permission.CAMERA",
        "android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE")
        .doOnNext(new FragmentCameraPermissionCallback(fragment))
        .subscribe(new DefaultSubscriber("pick photo"));
  }


  public static void pickPhotoFromFragment(Fragment fragment, int tempRequestCode,
      boolean needCut) {
    new PermissionRequest(fragment.requireActivity()).request("android.permission.CAMERA",
        "android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE")
        .doOnNext(new FragmentPermissionCallback(fragment, tempRequestCode, needCut))
        .subscribe(new DefaultSubscriber("pick photo"));
  }

  /**
   * Static but not final, so any code can change these codes; the getters and isImageRequest read
   * them at call time.
   */
  public static int REQUEST_CODE_PICK_PHOTO = 1222; //从本地选择图片

  public static int REQUEST_CODE_TAKE_PHOTO = 1221; //从照相机选择图片

  public static int REQUEST_CODE_LOCAL_PICK = 1223;

  /**
   * 处理onActivityResult的回调
   */
  public static void handlePickResult(Activity fragment, int requestCode, int resultCode,
      @Nullable Intent data, final int code, final boolean needCut, final Action1<String> callback) {

    // A non-OK result always yields callback(null). With RESULT_OK, a pick result yields the
    // picker's path or null. A camera result yields the pending image path or, when needCut is
    // set, goes through the crop flow. Any other request code with RESULT_OK calls nothing.
    boolean isSuc = false;
    if (resultCode == Activity.RESULT_OK) {
      isSuc = true;
      if (requestCode == REQUEST_CODE_PICK_PHOTO) { //处理图片从本地选取的返回

        if (data != null && data.hasExtra("PIC_FINISH_INFO")) {
          // The extra is read as an ImageFinishEntity, and only its path is passed on.
          ImageFinishEntity entity = data.getParcelableExtra("PIC_FINISH_INFO");
          callback.call(entity.path);
        } else {
          callback.call(null);
        }
      } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) { //处理图片从相机的返回

        if (needCut) {
          // code is passed as the pick type and requestCode as the result code, so cropping uses
          // crop path type 3 only when code equals RequestCodes.CROP_REQUEST_CODE (2035). An
          // unresolvable image sends null to the callback through PickCallbackAdapter.
          CameraHelper.cropFromUri(fragment, CameraHelper.getPendingImageUri(), new Handler(), code,
              requestCode, new PickCallbackAdapter(callback));
        } else {
          callback.call(CameraHelper.getPendingImagePath());
        }
      }
    }

    // Covers every non-OK result code, such as a cancelled camera or picker.
    if (!isSuc) {
      callback.call(null);
    }
  }

  public static void startLocalPick(Activity act, int requestCode, int takeImgFrom,
      boolean needCut) {
    // TAKE_PIC_TYPE and NEED_CROP travel to PickLocalImgActivity as extras, and the result returns
    // to this activity under requestCode.
    Intent intent = new Intent(act, PickLocalImgActivity.class);
    intent.putExtra("TAKE_PIC_TYPE", takeImgFrom);
    intent.putExtra("NEED_CROP", needCut);
    act.startActivityForResult(intent, requestCode);
  }

  public static void startLocalPickFromFragment(Fragment fragment, int requestCode, int takeImgFrom,
      boolean needCut) {
    Intent intent = new Intent(fragment.getContext(), PickLocalImgActivity.class);
    intent.putExtra("TAKE_PIC_TYPE", takeImgFrom);
    intent.putExtra("NEED_CROP", needCut);
    fragment.startActivityForResult(intent, requestCode);
  }

  /**
   * 不裁剪
   */
  public static void startLocalPickNoCrop(Activity act, int requestCode, int takeImgFrom) {
    Intent intent = new Intent(act, PickLocalImgActivity.class);
    intent.putExtra("TAKE_PIC_TYPE", takeImgFrom);
    act.startActivityForResult(intent, requestCode);
  }

  public static void startLocalPickNoCropFromFragment(Fragment fragment, int requestCode,
      int takeImgFrom) {
    // A detached fragment has no context, so the call returns without starting anything.
    if (fragment.getContext() == null) {
      return;
    }
    Intent intent = new Intent(fragment.getContext(), PickLocalImgActivity.class);
    intent.putExtra("TAKE_PIC_TYPE", takeImgFrom);
    fragment.startActivityForResult(intent, requestCode);
  }

  /**
   * cutPathType becomes the dialog's request code and resultCode its result code.
   */
  public static void showCropDialog(final Context act, File file, int cutPathType, int resultCode,
      final PhotoPickCallback callback) {
    CropDialog dialog = new CropDialog(act);
    dialog.setResultCode(resultCode);
    dialog.setRequestCode(cutPathType);
    dialog.setFile(file);
    dialog.setCallback(callback);
    dialog.show();
    // Set after show(); on dismissal it reports resultCode to the callback.
    dialog.setOnDismissListener(new CropDismissListener(callback, resultCode));
  }

  /**
   * Shows the pick dialog with the given text and type, and reports its dismissal with code -1
   * through PickDismissListener.
   */
  public static void showPickDialog(final Context act, String text, int type,final PhotoPickCallback callback){
      PickDialog dialog = new PickDialog(act,text,type);
      dialog.setCallback(callback);
      dialog.show();
      dialog.setOnDismissListener(new PickDismissListener(callback));
  }
}
