/*
 * Resolves an Android content or file Uri to a file-system path, returning null when no path can
 * be found. getPath picks the document-aware resolver on KitKat and later, and the plain column
 * query on earlier versions. Both routes end in getDataColumn, which reads the "_data" column of
 * the first matching row. isImageFile checks a path by decoding only the image header.
 */
package app.util5;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class UriPathUtils {

    @Nullable
    public static String getPath(Context context, Uri uri) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? getPathKitKat(context, uri) : getPathLegacy(context, uri);
    }

    @SuppressLint("NewApi")
    public static String getPathKitKat(Context context, Uri uri) {
        // Only the media and downloads document authorities are handled; any other document Uri
        // falls through to null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);

            if (isMediaDocument(uri)) {
                // The id after the colon is used as a row id; an id without a colon throws
                // ArrayIndexOutOfBoundsException.
                String[] split = docId.split(":");
                String id = split[1];
                // Queries the table for the media type before the colon, defaulting to images.
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{id});
            } else if (isDownloadsDocument(uri)) {
                // A "raw:" id carries the file path; any other id that is not numeric returns null.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // A numeric id is appended to the public downloads content Uri, and that row
                    // is looked up.
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        } else {
            // For a non-document Uri, a "content" scheme, matched in any case, is queried
            // directly, a "file" scheme yields its path, and any other scheme returns null.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            } else if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    public static String getPathLegacy(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    /**
     * Returns the first row's "_data" value for the query, or null when the cursor is null or
     * empty, lacks the column, or the query throws. The cursor is closed in every case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        String path = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(column_index);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Decodes bounds only, so no pixels are loaded. A path that cannot be decoded leaves the mime
     * type unset and returns false; a true result needs an image mime type plus a positive width
     * and height.
     */
    public static boolean isImageFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return !TextUtils.isEmpty(options.outMimeType) && options.outMimeType.startsWith("image")
                && options.outWidth > 0 && options.outHeight > 0;
    }
}
