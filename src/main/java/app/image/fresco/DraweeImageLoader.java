/*
 * Static helpers that point Fresco drawee views at images and fetch decoded bitmaps. Most setters
 * share one scheme: the view's tag keeps the last URI string, the new URI is compared with it, and
 * only a different URI gets a new ImageRequest and controller, so binding the same URI again does
 * nothing. The setters differ in whether they reuse the view's old controller, autoplay animations
 * or attach a listener. fetchBitmap and prefetch work without a view and go straight to the image
 * pipeline, fetchBitmap reporting through BitmapCallback via IndexedBitmapSubscriber.
 */
package app.image.fresco;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quavatro.ingkee.base.utils.android.AndroidUnit;

public class DraweeImageLoader {
    /**
     * Caller-context object handed to the image pipeline by fetchBitmap and prefetch.
     */
    public static final String TAG = "b";

    public static final int DEFAULT_QUALITY = 100;

    public static final String RES_URI_PREFIX = "res://app.example/";
    public static final String FILE_URI_PREFIX = "file://";

    /**
     * Receives results from fetchBitmap: either a copy made by IndexedBitmapSubscriber or null
     * after a failed fetch, together with the position the caller passed in.
     */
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
        // A null view is ignored; the tag is neither read nor set here, so later tag-checked calls
        // still compare against the last URI they stored.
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
        Object tag = draweeView.getTag();
        // The tag is reserved for the last URI string: any other object stored there makes this
        // cast throw ClassCastException, and a missing tag counts as the empty string. draweeView
        // must be non-null.
        String oldUri = tag != null ? (String) tag : "";
        // An empty or null URI leaves the view and its tag unchanged.
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }
        if (imageUri.compareTo(oldUri) != 0) {
            // The tag is updated before the load starts, so a load that later fails still counts
            // as bound, and a tag-checked call with the same URI will not retry it.
            draweeView.setTag(imageUri);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUri))
                    .setCacheChoice(cacheChoice)
                    .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request);
            // No old controller is passed, so a fresh controller replaces the current one;
            // animated images start playing once loaded.
            draweeView.setController(builder
                    .setAutoPlayAnimations(true)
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
        // Loads on every call, with no tag comparison and no tag update.
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUri))
                .setCacheChoice(cacheChoice)
                .build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setImageRequest(request);
        // Passing the view's current controller lets the builder reuse it for the new request
        // instead of creating a new one.
        view.setController(builder.setOldController(view.getController())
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
        // Same tag check as setImageUriIfChanged, but the old controller is reused and animations
        // are not autoplayed; draweeView must be non-null.
        Object tag = draweeView.getTag();
        String oldUri = tag != null ? (String) tag : "";
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }
        if (imageUri.compareTo(oldUri) != 0) {
            draweeView.setTag(imageUri);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUri))
                    .setCacheChoice(cacheChoice)
                    .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request);
            draweeView.setController(builder.setOldController(draweeView.getController()).build());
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
        // There is no empty check here: imageUri must be non-null, and an empty string equals the
        // empty default of an untagged view, so nothing is loaded.
        Object tag = draweeView.getTag();
        String oldUri = tag != null ? (String) tag : "";
        if (imageUri.compareTo(oldUri) != 0) {
            draweeView.setTag(imageUri);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUri))
                    .setCacheChoice(cacheChoice)
                    .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request);
            // Combines autoplay with reuse of the old controller.
            draweeView.setController(builder
                    .setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController())
                    .build());
        }
    }

    public static void setImageUriWithListener(final SimpleDraweeView draweeView,
                                               final String imageUri,
                                               ImageRequest.CacheChoice cacheChoice,
                                               BaseControllerListener<ImageInfo> controllerListener) {
        // Same tag rule and null or empty behaviour as setAnimatedImageUri. The listener is
        // attached only when a new controller is built, so an unchanged URI keeps whatever
        // listener the current controller has.
        Object tag = draweeView.getTag();
        String oldUri = tag != null ? (String) tag : "";
        if (imageUri.compareTo(oldUri) != 0) {
            draweeView.setTag(imageUri);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUri))
                    .setCacheChoice(cacheChoice)
                    .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request);
            draweeView.setController(builder
                    .setOldController(draweeView.getController())
                    .setControllerListener(controllerListener)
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
                    .newBuilderWithSource(Uri.parse(imageUri))
                    .setCacheChoice(cacheChoice)
                    .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController());
            draweeView.setController(builder
                    .setImageRequest(request)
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
        // Resize options apply only when both sizes are nonzero; if either is zero they stay null
        // and the image decodes at full size.
        ResizeOptions resizeOptions = null;
        if (destWidth != 0 && destHeight != 0) {
            resizeOptions = new ResizeOptions(destWidth, destHeight);
        }
        // The tag holds only the URI, so calling again with the same path but a new size is
        // skipped and keeps the earlier decode size.
        if (imageUri.compareTo(oldUri) != 0) {
            draweeView.setTag(imageUri);
            // The cache choice is fixed to DEFAULT here, unlike setFileImageUri, which takes it
            // from the caller.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUri))
                    .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                    .setResizeOptions(resizeOptions)
                    .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController());
            draweeView.setController(builder
                    .setImageRequest(request)
                    .build());
        }
    }

    public static void fetchBitmap(int position,
                                   String imageUri,
                                   int destWidth,
                                   int destHeight,
                                   BitmapCallback callback) {
        // imageUri is parsed directly, so it must be non-null; no view or tag is involved, and
        // each call starts a new fetch.
        ImageRequestBuilder builder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUri));
        // Resizing needs both sizes above zero; for example, 300x0 decodes at full size.
        if (destWidth > 0 && destHeight > 0) {
            builder = builder.setResizeOptions(new ResizeOptions(destWidth, destHeight));
        }
        // FULL_FETCH lets the request go past the caches to the image's source, and local
        // thumbnail previews are turned off for this request.
        ImageRequest request = builder
                .setProgressiveRenderingEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setLocalThumbnailPreviewsEnabled(false)
                .build();
        DataSource<CloseableReference<CloseableImage>> dsc =
                Fresco.getImagePipeline()
                        .fetchDecodedImage(request, TAG);
        IndexedBitmapSubscriber subscriber = new IndexedBitmapSubscriber(callback, position);
        // Results are delivered through Fresco's immediate UI-thread executor, so the callback may
        // touch views. The position travels inside the subscriber, so the caller can match each
        // result to its slot.
        dsc.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    public static void loadBannerPicDp(String url,
                                       SimpleDraweeView view,
                                       int defaultPlace,
                                       int destWidthDp,
                                       int destHeightDp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: a px value of 22.5 becomes
        // 23, not 22.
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
        // With a URL, both sizes must be positive or a RuntimeException is thrown. The sizes are
        // only checked; setImageUriWithController loads without resize options.
        if (!TextUtils.isEmpty(url)) {
            if (destWidth > 0 && destHeight > 0) {
                setImageUriWithController(view, url, ImageRequest.CacheChoice.DEFAULT);
            } else {
                throw new RuntimeException("loadBannerPic both width and height should not be negative or zero");
            }
        } else if (defaultPlace > 0) {
            // The placeholder is set directly on the view, without touching the tag.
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
                                                      ControllerListener<ImageInfo> controllerListener) {
        // draweeView must be non-null; the tag rule and empty-URI rule match setImageUriIfChanged.
        Object tag = draweeView.getTag();
        String oldUri = tag != null ? (String) tag : "";
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }
        if (imageUri.compareTo(oldUri) != 0) {
            draweeView.setTag(imageUri);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUri))
                    .setCacheChoice(cacheChoice)
                    .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request);
            // autoAnimating decides whether animated images play on their own; no old controller
            // is reused, so a fresh controller is always built.
            PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder=builder.setAutoPlayAnimations(autoAnimating);
            // A null listener is simply not attached.
            if (controllerListener != null) {
                pipelineDraweeControllerBuilder.setControllerListener(controllerListener);
            }
            draweeView.setController(pipelineDraweeControllerBuilder.build());
        }
    }

    public static void setImageUriWithListenerOnly(final SimpleDraweeView draweeView,
                                                   final String imageUri,
                                                   ImageRequest.CacheChoice cacheChoice,
                                                   ControllerListener<ImageInfo> controllerListener) {
        Object tag = draweeView.getTag();
        String oldUri = tag != null ? (String) tag : "";
        // There is no empty check: imageUri must be non-null. The old controller is reused, and
        // the given listener, possibly null, goes on the new controller.
        if (imageUri.compareTo(oldUri) != 0) {
            draweeView.setTag(imageUri);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUri))
                    .setCacheChoice(cacheChoice)
                    .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request);
            draweeView.setController(builder
                    .setOldController(draweeView.getController())
                    .setControllerListener(controllerListener)
                    .build());
        }
    }

    public static void prefetch(String url) {
        // Warms the bitmap memory cache with a decoded copy of url so a later display can be
        // served from it; an empty or null url is ignored.
        if (TextUtils.isEmpty(url)) return;
        ImageRequest r = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                .setAutoRotateEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setLocalThumbnailPreviewsEnabled(false)
                .build();
        // The returned data source is not kept; the request matters only for the cache entry it
        // leaves behind.
        Fresco.getImagePipeline().prefetchToBitmapCache(r, TAG);
    }
}
