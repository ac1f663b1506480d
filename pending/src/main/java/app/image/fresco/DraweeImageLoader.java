package app.image.fresco;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quavatro.ingkee.base.utils.android.AndroidUnit;

/**
 * Every setter that compares URIs keeps the last requested URI in the view's tag. Any other tag on
 * the view must be a String, or the cast fails.
 */
public class DraweeImageLoader {
    public static final String TAG = "b";

    public static final int DEFAULT_QUALITY = 100;

    public static final String RES_URI_PREFIX = "res://app.example/";
    public static final String FILE_URI_PREFIX = "file://";

    public interface BitmapCallback {

        void onBitmapLoaded(int position, Bitmap bitmap);
    }

    /**
     * set image pic
     *
     * @param draweeView  draweeView
     * @param resourceId  drawable resource id
     */
    public static void setResourceImage(final SimpleDraweeView draweeView, int resourceId) {
        if (draweeView == null) {
            return;
        }
        draweeView.setImageURI(Uri.parse(RES_URI_PREFIX + resourceId));
    }

    /**
     * set image uri, if image url changed, replace image
     *
     * @param draweeView  drawee view
     * @param imageUri    image url
     * @param cacheChoice CacheChoice
     */
    public static void setImageUriIfChanged(final SimpleDraweeView draweeView,
                                            final String imageUri,
                                            ImageRequest.CacheChoice cacheChoice) {
        // The view must be non-null here, since the tag is read before any check.
        Object tag = draweeView.getTag();
        String oldUri = tag != null ? (String) tag : "";
        // An empty or null URI leaves the current image and the tag unchanged.
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }
        // An identical URI returns early, so rebinding the same URL does not restart the load.
        if (imageUri.compareTo(oldUri) != 0) {
            draweeView.setTag(imageUri);
            ImageRequest request = ImageRequestBuilder
                    .a(Uri.parse(imageUri))
                    .a(cacheChoice)
                    .a();
            g.h.g.a.a.h_2 builder = g.h.g.a.a.d_2.e()
                    .c(request);
            draweeView.setController(builder
                    .a(true)
                    .build());
        }
    }

    /**
     * set image pic
     *
     * @param view        drawee
     * @param imageUri    pic url
     * @param cacheChoice ImageRequest.CacheChoice
     */
    public static void setImageUriKeepController(final SimpleDraweeView view,
                                                 final String imageUri,
                                                 ImageRequest.CacheChoice cacheChoice) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }
        ImageRequest request = ImageRequestBuilder
                .a(Uri.parse(imageUri))
                .a(cacheChoice)
                .a();
        g.h.g.a.a.h_2 builder = g.h.g.a.a.d_2.e().c(request);
        // The existing controller is passed to the builder, unlike setImageUriIfChanged.
        view.setController(builder.a(view.getController())
                .build());
    }

    /**
     * set image pic
     *
     * @param draweeView  draweeView
     * @param imageUri    pic url
     * @param cacheChoice ImageRequest.CacheChoice
     */
    public static void setImageUriWithController(final SimpleDraweeView draweeView,
                                                 final String imageUri,
                                                 ImageRequest.CacheChoice cacheChoice) {
        Object tag = draweeView.getTag();
        String oldUri = tag != null ? (String) tag : "";
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }
        if (imageUri.compareTo(oldUri) != 0) {
            draweeView.setTag(imageUri);
            ImageRequest request = ImageRequestBuilder
                    .a(Uri.parse(imageUri))
                    .a(cacheChoice)
                    .a();
            g.h.g.a.a.h_2 builder = g.h.g.a.a.d_2.e()
                    .c(request);
            draweeView.setController(builder.a(draweeView.getController()).build());
        }
    }

    /**
     * set image uri, if image url changed, replace image
     *
     * @param draweeView  drawee view
     * @param imageUri    image url
     * @param cacheChoice ImageRequest.CacheChoice
     */
    public static void setAnimatedImageUri(final SimpleDraweeView draweeView,
                                           final String imageUri,
                                           ImageRequest.CacheChoice cacheChoice) {
        Object tag = draweeView.getTag();
        String oldUri = tag != null ? (String) tag : "";
        if (imageUri.compareTo(oldUri) != 0) {
            draweeView.setTag(imageUri);
            ImageRequest request = ImageRequestBuilder
                    .a(Uri.parse(imageUri))
                    .a(cacheChoice)
                    .a();
            g.h.g.a.a.h_2 builder = g.h.g.a.a.d_2.e()
                    .c(request);
            // This combines the flag from setImageUriIfChanged with the existing controller from
            // setImageUriWithController.
            draweeView.setController(builder
                    .a(true)
                    .a(draweeView.getController())
                    .build());
        }
    }

    public static void setImageUriWithListener(final SimpleDraweeView draweeView,
                                               final String imageUri,
                                               ImageRequest.CacheChoice cacheChoice,
                                               g.h.g.c.e_2<g.h.k.i.f_2> controllerListener) {
        Object tag = draweeView.getTag();
        // As in setAnimatedImageUri, imageUri must be non-null because it is not checked.
        String oldUri = tag != null ? (String) tag : "";
        if (imageUri.compareTo(oldUri) != 0) {
            draweeView.setTag(imageUri);
            ImageRequest request = ImageRequestBuilder
                    .a(Uri.parse(imageUri))
                    .a(cacheChoice)
                    .a();
            g.h.g.a.a.h_2 builder = g.h.g.a.a.d_2.e()
                    .c(request);
            draweeView.setController(builder
                    .a(draweeView.getController())
                    .a(controllerListener)
                    .build());
        }
    }

    public static void setFileImageUri(final SimpleDraweeView draweeView,
                                       final String localPath,
                                       ImageRequest.CacheChoice cacheChoice) {
        String imageUri = FILE_URI_PREFIX + localPath;
        if (draweeView == null) {
            return;
        }
        Object tag = draweeView.getTag();
        String oldUri = tag != null ? (String) tag : "";
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }
        if (imageUri.compareTo(oldUri) != 0) {
            draweeView.setTag(imageUri);
            ImageRequest request = ImageRequestBuilder
                    .a(Uri.parse(imageUri))
                    .a(cacheChoice)
                    .a();
            g.h.g.a.a.h_2 builder = g.h.g.a.a.d_2.e()
                    .a(draweeView.getController());
            draweeView.setController(builder
                    .c(request)
                    .build());
        }
    }

    public static void setFileImageUriResized(final SimpleDraweeView draweeView,
                                              final String localPath,
                                              int destWidth,
                                              int destHeight) {
        String imageUri = FILE_URI_PREFIX + localPath;
        if (draweeView == null) {
            return;
        }
        Object tag = draweeView.getTag();
        String oldUri = tag != null ? (String) tag : "";
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }
        g.h.k.d.d_2 resizeOptions = null;
        // Resizing is applied only when both sizes are non-zero. A single zero means the file is
        // decoded at full size.
        if (destWidth != 0 && destHeight != 0) {
            resizeOptions = new g.h.k.d.d_2(destWidth, destHeight);
        }
        if (imageUri.compareTo(oldUri) != 0) {
            draweeView.setTag(imageUri);
            ImageRequest request = ImageRequestBuilder
                    .a(Uri.parse(imageUri))
                    .a(ImageRequest.CacheChoice.DEFAULT)
                    .a(resizeOptions)
                    .a();
            g.h.g.a.a.h_2 builder = g.h.g.a.a.d_2.e()
                    .a(draweeView.getController());
            draweeView.setController(builder
                    .c(request)
                    .build());
        }
    }

    /**
     * The bitmap is delivered asynchronously through IndexedBitmapSubscriber, with position passed
     * back as its index.
     */
    public static void fetchBitmap(int position,
                                   String imageUri,
                                   int destWidth,
                                   int destHeight,
                                   BitmapCallback callback) {
        // imageUri is not checked, so it must be non-null for Uri.parse.
        ImageRequestBuilder builder = ImageRequestBuilder
                .a(Uri.parse(imageUri));
        // Both sizes must be positive to resize. Zero or a negative value in either one skips
        // resizing.
        if (destWidth > 0 && destHeight > 0) {
            builder = builder.a(new g.h.k.d.d_2(destWidth, destHeight));
        }
        ImageRequest request = builder
                .a(true)
                .a(ImageRequest.RequestLevel.FULL_FETCH)
                .c(false)
                .a();
        g.h.e.e_2<g.h.d.j.b_2<g.h.k.i.c_2>> dsc =
                g.h.g.a.a.d_2.b()
                        .a(request, TAG);
        IndexedBitmapSubscriber subscriber = new IndexedBitmapSubscriber(callback, position);
        dsc.a(subscriber, g.h.d.c.j_2.g());
    }

    public static void loadBannerPicDp(String url,
                                       SimpleDraweeView view,
                                       int defaultPlace,
                                       int destWidthDp,
                                       int destHeightDp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 2.7 + 0.5 = 3.2
        // gives 3.
        int destWidth = (int) (AndroidUnit.DP.toPx((float) destWidthDp) + 0.5f);
        int destHeight = (int) (AndroidUnit.DP.toPx((float) destHeightDp) + 0.5f);
        loadBannerPic(url, view, defaultPlace, destWidth, destHeight);
    }

    public static void loadBannerPic(String url,
                                     SimpleDraweeView view,
                                     int defaultPlace,
                                     int destWidth,
                                     int destHeight) {
        if (view == null) {
            return;
        }
        // A URL with a non-positive width or height throws. The computed sizes are only checked
        // here and are not passed on to the request.
        if (!TextUtils.isEmpty(url)) {
            if (destWidth > 0 && destHeight > 0) {
                setImageUriWithController(view, url, ImageRequest.CacheChoice.DEFAULT);
            } else {
                throw new RuntimeException("loadBannerPic both width and height should not be negative or zero");
            }
        } else if (defaultPlace > 0) {
            view.setImageURI(Uri.parse(DraweeImageLoader.RES_URI_PREFIX + defaultPlace));
        }
    }

    /**
     * set image pic
     *
     * @param draweeView       draweeView
     * @param imageUri         pic url
     * @param cacheChoice      ImageRequest.CacheChoice
     */
    public static void setImageUriWithFlagAndListener(final SimpleDraweeView draweeView,
                                                      final String imageUri,
                                                      ImageRequest.CacheChoice cacheChoice,
                                                      boolean autoAnimating,
                                                      g.h.g.c.f_2<g.h.k.i.f_2> controllerListener) {
        Object tag = draweeView.getTag();
        String oldUri = tag != null ? (String) tag : "";
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }
        if (imageUri.compareTo(oldUri) != 0) {
            draweeView.setTag(imageUri);
            ImageRequest request = ImageRequestBuilder
                    .a(Uri.parse(imageUri))
                    .a(cacheChoice)
                    .a();
            g.h.g.a.a.h_2 builder = g.h.g.a.a.d_2.e()
                    .c(request);
            // The listener is optional here. A null listener is not passed to the builder.
            g.h.g.a.a.h_2 pipelineDraweeControllerBuilder=builder.a(autoAnimating);
            if (controllerListener != null) {
                pipelineDraweeControllerBuilder.a(controllerListener);
            }
            draweeView.setController(pipelineDraweeControllerBuilder.build());
        }
    }

    public static void setImageUriWithListenerOnly(final SimpleDraweeView draweeView,
                                                   final String imageUri,
                                                   ImageRequest.CacheChoice cacheChoice,
                                                   g.h.g.c.f_2<g.h.k.i.f_2> controllerListener) {
        Object tag = draweeView.getTag();
        String oldUri = tag != null ? (String) tag : "";
        // imageUri must be non-null, because there is no empty check before compareTo.
        if (imageUri.compareTo(oldUri) != 0) {
            draweeView.setTag(imageUri);
            ImageRequest request = ImageRequestBuilder
                    .a(Uri.parse(imageUri))
                    .a(cacheChoice)
                    .a();
            g.h.g.a.a.h_2 builder = g.h.g.a.a.d_2.e()
                    .c(request);
            draweeView.setController(builder
                    .a(draweeView.getController())
                    .a(controllerListener)
                    .build());
        }
    }

    /**
     * Loads the URL into the cache without binding it to any view. An empty or null URL does
     * nothing.
     */
    public static void prefetch(String url) {
        if (TextUtils.isEmpty(url)) return;
        ImageRequest r = ImageRequestBuilder
                .a(Uri.parse(url))
                .a(true)
                .a(ImageRequest.CacheChoice.DEFAULT)
                .b(true)
                .a(ImageRequest.RequestLevel.FULL_FETCH)
                .c(false)
                .a();
        g.h.g.a.a.d_2.b().e(r, TAG);
    }
}
