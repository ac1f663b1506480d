/*
 * Starts the system camera with an output Uri that it first creates in the shared MediaStore image
 * collection. It keeps that Uri in a static field so the later activity result can find the photo.
 * After capture, cropFromUri resolves the Uri to a file and, after a short delay, opens the crop
 * dialog through CropTask. Every launch overwrites pendingImageUri, so only one capture can be
 * pending at a time.
 */
package app.user.photo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import app.base.util.StringHelper;
import app.base.util.UriUtils;
import app.util3.AppEnv;
import app.storage2.CursorUtil;
import app.user.photo.callback.PhotoPickCallback;

import java.io.File;

/**
 * @description 调用相机取照片的帮助类
 */
public class CameraHelper {

  /**
   * Set by each launch and read by getPendingImagePath and getPendingImageUri when the result
   * arrives. Being static, it does not survive process death.
   */
  public static Uri pendingImageUri;

  /**
   * 启动系统调用相机
   *
   * @param act 上下文
   */
  public static void launchCamera(Activity act, int requestCode) {
    // Any failure, such as no app handling the capture intent, is printed and swallowed, so the
    // caller gets neither a result nor an error.
    try {
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
      pendingImageUri = createImageUri();
      intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri);
      intent.putExtra("return-data", true);
      act.startActivityForResult(intent, requestCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 生成一个图片Uri
   *
   * @return 生成图片的Uri
   */
  public static Uri createImageUri() {
    // The row title is derived from the external storage root path. The returned Uri is the newly
    // inserted row in the external images collection, or null if the insert fails.
    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    if (!filePath.endsWith("/")) {
      filePath = filePath + "/";
      filePath = filePath + "tmp_img_" + System.currentTimeMillis() + ".jpg";
    }
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.TITLE, filePath);
    Uri uri = AppEnv.getApplication()
        .getContentResolver()
        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    return uri;
  }

  /**
   * 获取待处理图片的路径
   *
   * @return 待处理的图片路径
   */
  public static String getPendingImagePath() {
    // Resolves the pending Uri against the application context through UriUtils; meaningful only
    // after a launch has set it.
    return UriUtils.getPath(AppEnv.getContext(), pendingImageUri);
  }

  /**
   * 由Fragment调用照相启动系统调用相机
   *
   * @param fragment 来自的fragment
   */
  public static void launchCameraFromFragment(Fragment fragment, int requestCode) {

    // Same flow as launchCamera, but the result is delivered to the fragment's onActivityResult.
    try {
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
      pendingImageUri = createImageUri();
      intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri);
      intent.putExtra("return-data", true);
      fragment.startActivityForResult(intent, requestCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static Uri getPendingImageUri() {
    return pendingImageUri;
  }

  /**
   * 裁剪uri图
   *
   * @param act 上下文
   * @param uri 待裁剪图片
   */
  public static void cropFromUri(Activity act, Uri uri, Handler handler, int pickType,
      final int code, final PhotoPickCallback callback) {
    //Uri方式，去本地获取
    String path = UriUtils.getPath(act, uri);
    // If the path cannot be resolved or the file no longer exists, a null result with the given
    // code is reported and no crop dialog opens.
    if (StringHelper.isEmpty(path)) {
      callback.onPickResult(null, code);
      return;
    }
    File file = new File(path);
    if (!file.exists()) {
      callback.onPickResult(null, code);
      return;
    }

    // Only pickType equal to CROP_REQUEST_CODE maps to crop path type 3; any other value maps to
    // 0. For example, 2035 gives 3 and 1001 gives 0. The value becomes the crop dialog's request
    // code.
    int cutPathType = (pickType == RequestCodes.CROP_REQUEST_CODE) ? 3 : 0;
    // The dialog opens 100 ms later through the handler, not inline.
    handler.postDelayed(new CropTask(act, file, cutPathType, code, callback), 100);
  }

  /**
   * 自动处理的uri转化为path的方法
   */
  public static String getPathFromUri(Context context, Uri uri) {
    // Queries the DATA column for the Uri and returns the first row's value. A null cursor, an
    // empty result or any query error yields null, and the cursor is handed to CursorUtil.close in
    // every case.
    String[] pro = { MediaStore.Images.Media.DATA };
    Cursor cu = null;
    try {
      cu = context.getContentResolver().query(uri, pro, null, null, null);
      if (cu != null && cu.moveToFirst()) {
        int column_index = cu.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        return cu.getString(column_index);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      CursorUtil.close(cu);
    }

    return null;
  }
}
