/*
 * Deferred step of CameraHelper.cropFromUri that is posted to a Handler and opens the crop dialog
 * for the captured file. Its requestCode field carries the crop path type (3 or 0) computed there,
 * and resultCode carries the code reported back through the callback.
 */
package app.user.photo;

import android.app.Activity;

import java.io.File;

import app.user.photo.callback.PhotoPickCallback;

public final class CropTask implements Runnable {
  public final Activity activity;
  public final File file;
  public final int requestCode;
  public final int resultCode;
  public final PhotoPickCallback callback;

  public CropTask(Activity activity, File file, int requestCode, int resultCode,
      PhotoPickCallback callback) {
    this.activity = activity;
    this.file = file;
    this.requestCode = requestCode;
    this.resultCode = resultCode;
    this.callback = callback;
  }

  @Override public void run() {
    PickLocalImgHelper.showCropDialog(activity, file, requestCode, resultCode, callback);
  }
}
