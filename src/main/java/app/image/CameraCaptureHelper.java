/*
 * Launches the system camera with an output Uri that it creates in the shared image MediaStore
 * collection, and later turns captured images back into file paths. Each start method first
 * inserts a new MediaStore row through createImageUri and keeps its Uri in the static captureUri.
 * It then starts the capture intent for a result. getCapturedPath and getCaptureUri read that same
 * field, so they only mean something after a start call. getPathFromUri reads the DATA column of
 * any image Uri and closes its cursor on every path.
 */
package app.image;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import app.base.util.UriUtils;
import app.util3.AppEnv;
import app.storage2.CursorUtil;

import com.wellara.gaia.rmbasecomponent.pickphoto.PickLocalImgActivity;

public class CameraCaptureHelper {

    /**
     * Shared by both start methods and both getters; each new capture overwrites it, so only the
     * most recent capture can be resolved.
     */
    public static Uri captureUri;

    public static void startCameraCapture(final Activity context, int requestCode) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // Created before the intent starts so the camera writes its output into this row; if
            // anything here throws, the catch below logs it and no activity starts.
            captureUri = createImageUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            intent.putExtra("return-data", true);
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Uri createImageUri() {
        String imgName;
        // When the storage path does not end in a slash, the title becomes a timestamped name of
        // the form <root>/tmp_img_<millis>.jpg.
        String realName = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!realName.endsWith("/")) {
            final String timeStamp = String.valueOf(System.currentTimeMillis());
            imgName = realName + "/" + "tmp_img_" + timeStamp + ".jpg";
        } else {
            imgName = realName;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, imgName);

        // Only TITLE is set; insert returns the new row's Uri, or null if the resolver does not
        // create a row.
        return AppEnv.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static String getCapturedPath() {
        // Resolves the Uri kept by the last start call; captureUri is null until one has run.
        return UriUtils.getPath(AppEnv.getContext(), captureUri);
    }

    public static void startCameraCaptureFragment(Fragment fragment) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            captureUri = createImageUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            intent.putExtra("return-data", true);
            fragment.startActivityForResult(intent, PickLocalImgActivity.REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Uri getCaptureUri() {
        return captureUri;
    }

    public static String getPathFromUri(Context context, Uri imageUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(imageUri, proj, null, null, null);
            // moveToFirst is false for an empty result, so the method falls through to null; any
            // exception also ends in null after it is logged.
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }
        return null;
    }
}
