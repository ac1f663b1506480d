/*
 * Compares a view's layout size with the w and h query parameters of its image URL and logs a hint
 * through ImageDebugLog when the URL has no usable size or asks for more pixels than the view's
 * fixed size. The view must have layout params when run executes; an empty URL logs nothing.
 */
package app.image2;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ImageSizeChecker implements Runnable {
    public final SimpleDraweeView view;

    public final String url;

    public ImageSizeChecker(SimpleDraweeView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        String videoId = ViewTagReader.getAbsoluteXPath(view);
        // Layout params hold negative values for match-parent or wrap-content, and the positive
        // checks below then skip the size comparison.
        int viewWidth = view.getLayoutParams().width;
        int viewHeight = view.getLayoutParams().height;
        int widthFromUrl = 0;
        int heightFromUrl = 0;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String wStr = uri.getQueryParameter("w");
            String hStr = uri.getQueryParameter("h");
            if (TextUtils.isEmpty(wStr) == false &&  TextUtils.isEmpty(hStr) == false) {
                // Non-numeric w or h is treated as a missing size.
                try {
                    widthFromUrl = Integer.parseInt(wStr);
                    heightFromUrl = Integer.parseInt(hStr);
                } catch (NumberFormatException e) {
                    widthFromUrl = 0;
                    heightFromUrl = 0;
                }
            }
            // Warn when the url carries no size, or a size larger than the view
            if (0 == widthFromUrl || 0 == heightFromUrl) {
                ImageDebugLog.logImageInfo("Do you forget to assign url's width or height?", videoId, viewWidth, viewHeight, 0, 0);
            } else if (viewWidth > 0 && viewHeight > 0 && widthFromUrl > 0 && heightFromUrl > 0 && (widthFromUrl > viewWidth || heightFromUrl > viewHeight)) {
                ImageDebugLog.logImageInfo("Please check your url's width or height?", videoId, viewWidth, viewHeight, widthFromUrl, heightFromUrl);
            }
        }
    }
}
