/*
 * Turns a content, document or file Uri into a file-system path string. On KitKat and later,
 * document Uris are resolved by provider: media documents by numeric id in the image, video or
 * audio table, downloads by id in the public downloads table, and external-storage documents by
 * volume. Other content Uris are queried for their _data column, and file Uris give their own
 * path. When nothing is found, the Uri's own path is used with its first "/root" removed. Before
 * KitKat only the _data query is tried, which gives null on failure.
 */
package app.base.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

public class UriUtils {

    @androidx.annotation.Nullable
    public static String getPath(final Context context, final Uri uri) {
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            path = getPathFromDocument(context, uri);
        } else {
            path = getPathFromContent(context, uri);
        }
        return path;
    }

    /**
     * 系统版本小于4.4，通过 Media Provider
     */
    public static String getPathFromContent(final Context context, final Uri uri) {
        // No selection is used, so the path is read from the first row the provider returns.
        String path = getDataColumn(context, uri, null, null);

        return path;
    }

    /**
     * 通过Document的Uri去获取文件路径
     * 4.4以及以上版本
     */
    @SuppressLint("NewApi")
    public static String getPathFromDocument(final Context context, final Uri uri) {

        String path = null;
        // isDocumentUri needs KitKat, which getPath checks before calling this method.
        if (DocumentsContract.isDocumentUri(context, uri)) {

            final String docId = DocumentsContract.getDocumentId(uri);

            if (isMediaDocument(uri)) {
                // A media document id such as "image:42" splits into the type "image" and the row
                // id "42".
                final String[] split = docId.split(":");
                final String type = split[0];
                final String id = split[1];
                // Images, video and audio all share the column named "_id", so this selection
                // works for whichever table is chosen below.
                final String selection = MediaStore.Images.Media._ID + "=?";
                final String[] selectionArgs = new String[]{id};

                // The table queried follows the type prefix of the media document id.
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                path = getDataColumn(context, contentUri, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {

                // A downloads document id that does not parse as a long leaves the path unresolved.
                try {
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (isExternalStorageDocument(uri)) {

                path = getPathFromExternalDocument(uri);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {

            // 普通的Gallery和Foto使用下面方法
            if (isGooglePhotosUri(uri)) {
                // For the photos authority, the last path segment is taken as the path with no
                // query.
                path = uri.getLastPathSegment();
            } else {
                path = getDataColumn(context, uri, null, null);
            }
        } else if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        }

        // Covers every case that found nothing. "/root/storage/emulated/0/a.jpg" becomes
        // "/storage/emulated/0/a.jpg", and the first "/root" is removed even when it is not at the
        // start.
        if (null == path) {
            path = uri.getPath();
            if (path.contains("/root")) {
                path = path.replaceFirst("/root", "");
            }
        }
        return path;
    }

    public static boolean isGooglePhotosUri(final Uri uri) {
        // Each of these four checks compares the Uri's authority to one fixed provider authority;
        // a null authority matches none of them.
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(final Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(final Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(final Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static String getDataColumn(final Context context, final Uri uri, final String selection, final String[] selectionArgs) {

        Cursor cursor = null;
        // Asks only for the _data column, which media-backed providers fill with a file path.
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Only the first row is read; a null cursor or an empty result gives null.
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return null;
    }

    /**
     * The id "primary:Download/a.txt" maps to the external storage root plus "/Download/a.txt";
     * other volumes use SECONDARY_STORAGE or, when it is unset, their folder under /storage.
     */
    public static String getPathFromExternalDocument(Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        if (docId == null) {
            return null;
        }
        String[] path = docId.split(":");
        // An id with no colon, or with nothing after it such as "primary:", has fewer than two
        // parts and gives null.
        if (path == null || path.length < 2) {
            return null;
        }
        String type = path[0];
        if ("primary".equalsIgnoreCase(type)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + path[1];
        } else {
            String secondary = System.getenv("SECONDARY_STORAGE");
            // With SECONDARY_STORAGE unset, "1234-ABCD:Pictures/x.jpg" gives
            // "/storage/1234-ABCD/Pictures/x.jpg". When the variable is set, its value replaces
            // the volume id entirely.
            return (secondary != null ? secondary : "/storage/" + type) + "/" + path[1];
        }
    }

    public static boolean isImageFile(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or undecodable file leaves outMimeType null and gives false. A file counts as
        // an image only with an image MIME type and both dimensions above zero.
        return !TextUtils.isEmpty(options.outMimeType) && options
                .outMimeType.startsWith("image") && options.outWidth > 0 && options.outHeight > 0;
    }
}
