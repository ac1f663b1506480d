/*
 * Static helpers that bind Fresco image requests to SimpleDraweeView instances, plus pipeline
 * prefetch and fetch calls that report to callbacks, and a file copy. Most view loaders share one
 * guard: the view's tag holds the last URL (or key) requested for it, and a request is built only
 * when the URL differs from that tag or the view shows no drawable. Most then store the URL as the
 * new tag, build the controller with the view's current one passed as the old controller, and call
 * ImageDebugLog.logViewDelayed with the view and URL. The variants differ in resize, priority,
 * cache choice, autoplay, listeners and placeholders.
 */
package app.image2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import rx.Subscription;
import rx.Observable;
import rx.functions.Actions;

import androidx.core.content.ContextCompat;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;

public class ImageLoader {
    /**
     * Caller-context object handed to the image pipeline by prefetchImage, fetchBitmap and
     * fetchResizedBitmap.
     */
    public static final String TAG = "f";
    public static final String RES_PREFIX = "res://app.example/";
    public static final String FILE_PREFIX = "file://";
    public static final int SIZE_LARGE = 600;
    public static final int WIDTH_COVER = 284;
    public static final int SIZE_SMALL = 100;
    public static final int WIDTH_AVATAR = 184;
    public static final int WIDTH_THUMB = 160;
    public static final int SIZE_MEDIUM = 300;
    public static final int SIZE_XLARGE = 320;

    /**
     * On API 18 and above the load goes to BitmapLoader.loadBlurredFromUrl with blurRadius and its
     * subscription is returned; below 18 a plain Fresco request with cacheChoice is used,
     * blurRadius has no effect and the result is the empty subscription. imageUrl must be non-null
     * and the tag null or a String, since both are used before any check.
     */
    public static Subscription loadImageAsync(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice, int blurRadius) {
        Subscription subscription = null;
        if (imageView != null) {
            Object tag = imageView.getTag();
            // A null tag compares as the empty string, so a never-tagged view always loads;
            // compareTo serves only as an equality test.
            if (imageUrl.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
                if (Build.VERSION.SDK_INT >= 18) {
                    subscription = BitmapLoader.loadBlurredFromUrl(imageView, imageUrl, blurRadius);
                } else {
                    ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCacheChoice(cacheChoice).build();
                    // Passing the current controller lets Fresco reuse it; the cast relies on
                    // Fresco's default builder producing a PipelineDraweeController.
                    PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(imageView.getController()).setImageRequest(fresco).build();
                    imageView.setController(controller);
                    ImageDebugLog.logViewDelayed(imageView, imageUrl);
                }
            }
        }
        // Callers always get a subscription, an empty one when nothing was started
        if (subscription == null) {
            subscription = Observable.empty().subscribe(Actions.empty());
        }
        return subscription;
    }

    /**
     * One drawable serves as both placeholder and failure image, centre-cropped with a 150 ms
     * fade. A colorString that parses to a non-zero colour gives a ColorDrawable, otherwise
     * drawableRes is loaded: '#FF3366' gives a solid colour, while null, '' or 'abc' fall back to
     * drawableRes.
     */
    public static void loadWithPlaceholder(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice, String colorString, int drawableRes) {
        Object tag = imageView.getTag();
        if (imageUrl.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
            int color = parseColorOrZero(colorString);
            Drawable placeholder = color == 0 ? imageView.getContext().getResources().getDrawable(drawableRes) : new ColorDrawable(color);
            GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
            // An existing hierarchy is edited in place; only a view without one gets a new
            // hierarchy, built from system resources rather than the view's.
            if (hierarchy != null) {
                hierarchy.setFadeDuration(150);
                hierarchy.setPlaceholderImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP);
                hierarchy.setFailureImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP);
            } else {
                hierarchy = new GenericDraweeHierarchyBuilder(Resources.getSystem()).setFadeDuration(150).setPlaceholderImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP).setFailureImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP).build();
            }
            imageView.setHierarchy(hierarchy);
            imageView.setTag(imageUrl);
            ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCacheChoice(cacheChoice).build();
            imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setOldController(imageView.getController()).build());
            ImageDebugLog.logViewDelayed(imageView, imageUrl);
        }
    }

    /**
     * Returns the parsed ARGB colour, or 0 for null, empty or unparsable input. Callers treat 0 as
     * no colour, so a fully transparent '#00000000' also falls back to their drawable.
     */
    public static int parseColorOrZero(String colorString) {
        if (TextUtils.isEmpty(colorString)) {
            return 0;
        }
        try {
            return Color.parseColor(colorString);
        } catch (Exception colorEx) {
            return 0;
        }
    }

    /**
     * Guarded load that attaches callback as the controller listener; when the guard skips the
     * load, the callback is never attached and gets no events.
     */
    public static void loadWithCallback(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice, BaseControllerListener<ImageInfo> callback) {
        Object tag = imageView.getTag();
        if (imageUrl.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
            imageView.setTag(imageUrl);
            ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCacheChoice(cacheChoice).build();
            imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setOldController(imageView.getController()).setControllerListener(callback).build());
            ImageDebugLog.logViewDelayed(imageView, imageUrl);
        }
    }

    /**
     * Asks Fresco to resize the decoded image to width x height. A null view or empty URL returns
     * without touching the view; loadResizedImage builds the same request without those checks.
     */
    public static void loadImageWithSize(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice, int width, int height) {
        if (imageView != null && !TextUtils.isEmpty(imageUrl)) {
            Object tag = imageView.getTag();
            if (imageUrl.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
                imageView.setTag(imageUrl);
                ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setResizeOptions(new ResizeOptions(width, height)).setCacheChoice(cacheChoice).build();
                imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setOldController(imageView.getController()).build());
                ImageDebugLog.logViewDelayed(imageView, imageUrl);
            }
        }
    }

    /**
     * No tag comparison and no tag update: each call builds a new request, and later guarded calls
     * still compare against whatever tag was there before.
     */
    public static void loadImageUnchecked(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice) {
        if (imageView == null) {
            return;
        }
        ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCacheChoice(cacheChoice).build();
        imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setOldController(imageView.getController()).build());
        ImageDebugLog.logViewDelayed(imageView, imageUrl);
    }

    /**
     * The controller is built without the old one and without a cache choice; autoPlay decides
     * whether animated images start by themselves.
     */
    public static void loadFileImage(SimpleDraweeView imageView, String imageUrl, boolean autoPlay) {
        if (imageView == null) {
            return;
        }
        ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
        imageView.setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(autoPlay).setImageRequest(fresco).build());
        ImageDebugLog.logViewDelayed(imageView, imageUrl);
    }

    /**
     * Like loadWithPlaceholder, but when animate is true the placeholder also becomes the progress
     * bar image and animations auto-play. With animate false on a reused hierarchy, any earlier
     * progress image is left as it was.
     */
    public static void loadAnimatedWithPlaceholder(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice, boolean animate, String colorString,
                                                   int drawableRes) {
        Object tag = imageView.getTag();
        if (imageUrl.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
            int color = parseColorOrZero(colorString);
            Drawable placeholder = null;
            if (color == 0) {
                placeholder = ContextCompat.getDrawable(imageView.getContext(), drawableRes);
            } else {
                placeholder = new ColorDrawable(color);
            }
            GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
            if (hierarchy != null) {
                hierarchy.setFadeDuration(150);
                hierarchy.setPlaceholderImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP);
                hierarchy.setFailureImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP);
            } else {
                hierarchy = new GenericDraweeHierarchyBuilder(Resources.getSystem()).setFadeDuration(150).setPlaceholderImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP).setFailureImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP).build();
            }
            if (animate) {
                hierarchy.setProgressBarImage(placeholder);
            }
            imageView.setHierarchy(hierarchy);
            imageView.setTag(imageUrl);
            ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCacheChoice(cacheChoice).build();
            imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setAutoPlayAnimations(animate).setOldController(imageView.getController()).build());
            ImageDebugLog.logViewDelayed(imageView, imageUrl);
        }
    }

    /**
     * Guarded load with a raw ControllerListener; same effect as loadWithCallback apart from the
     * listener's declared type.
     */
    public static void loadWithListener(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice, ControllerListener listener) {
        Object tag = imageView.getTag();
        if (imageUrl.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
            imageView.setTag(imageUrl);
            ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCacheChoice(cacheChoice).build();
            imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setOldController(imageView.getController()).setControllerListener(listener).build());
            ImageDebugLog.logViewDelayed(imageView, imageUrl);
        }
    }

    public static void loadLocalPath(SimpleDraweeView imageView, String path, ImageRequest.CacheChoice cacheChoice) {
        String full_img_url = FILE_PREFIX + path;
        if (imageView != null) {
            Object tag = imageView.getTag();
            if (full_img_url.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
                imageView.setTag(full_img_url);
                ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(full_img_url)).setRequestPriority(Priority.LOW).setCacheChoice(cacheChoice).build();
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(imageView.getController()).setImageRequest(fresco).build();
                imageView.setController(controller);
                ImageDebugLog.logViewDelayed(imageView, full_img_url);
            }
        }
    }

    /**
     * Guarded load that auto-plays animated images only when animate is true.
     */
    public static void loadImageWithAnimation(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice, boolean animate) {
        Object tag = imageView.getTag();
        if (imageUrl.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
            imageView.setTag(imageUrl);
            ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCacheChoice(cacheChoice).build();
            imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setAutoPlayAnimations(animate).setOldController(imageView.getController()).build());
            ImageDebugLog.logViewDelayed(imageView, imageUrl);
        }
    }

    /**
     * Fresco tries lowImage before highImage in array order and shows the first one it can supply.
     * No tag check, old controller or debug log, so every call builds a fresh controller.
     */
    public static void loadImagePairWithCallback(SimpleDraweeView imageView, String urlLow, String urlHigh, ImageRequest.CacheChoice cacheChoice, ControllerListener<? super ImageInfo> callback) {
        ImageRequest lowImage = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urlLow)).setCacheChoice(cacheChoice).build();
        ImageRequest highImage = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urlHigh)).setCacheChoice(cacheChoice).build();
        imageView.setController(Fresco.newDraweeControllerBuilder().setControllerListener(callback).setFirstAvailableImageRequests(new ImageRequest[]{lowImage, highImage}).build());
    }

    /**
     * urlLow is shown as a low-resolution preview until urlHigh arrives, each with its own cache
     * choice and both at low priority; there is no tag guard and only urlHigh is logged.
     */
    public static void loadImagePairLowPriority(SimpleDraweeView imageView, String urlLow, ImageRequest.CacheChoice cacheChoiceLow, String urlHigh, ImageRequest.CacheChoice cacheChoiceHigh) {
        ImageRequest lowImage = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urlLow)).setRequestPriority(Priority.LOW).setCacheChoice(cacheChoiceLow).build();
        ImageRequest highImage = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urlHigh)).setCacheChoice(cacheChoiceHigh).setRequestPriority(Priority.LOW).build();
        imageView.setController(Fresco.newDraweeControllerBuilder().setLowResImageRequest(lowImage).setImageRequest(highImage).setOldController(imageView.getController()).build());
        ImageDebugLog.logViewDelayed(imageView, urlHigh);
    }

    /**
     * The guard is keyed on urlHigh alone: changing only urlLow while urlHigh matches the tag and
     * a drawable is shown loads nothing. Either URL empty or a null view makes the call do
     * nothing.
     */
    public static void loadImagePair(SimpleDraweeView imageView, String urlLow, String urlHigh, ImageRequest.CacheChoice cacheChoice) {
        if (imageView != null && !TextUtils.isEmpty(urlLow) && !TextUtils.isEmpty(urlHigh)) {
            Object tag = imageView.getTag();
            if (urlHigh.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
                imageView.setTag(urlHigh);
                ImageRequest lowImage = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urlLow)).setCacheChoice(cacheChoice).build();
                ImageRequest highImage = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urlHigh)).setCacheChoice(cacheChoice).build();
                imageView.setController(Fresco.newDraweeControllerBuilder().setLowResImageRequest(lowImage).setImageRequest(highImage).setOldController(imageView.getController()).build());
                ImageDebugLog.logViewDelayed(imageView, urlHigh);
            }
        }
    }

    /**
     * Guarded load whose decode options ask for a preview frame, with the same null-view and
     * empty-URL exit as loadImageWithSize.
     */
    public static void loadImageWithOptions(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice) {
        if (imageView != null && !TextUtils.isEmpty(imageUrl)) {
            Object tag = imageView.getTag();
            if (imageUrl.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
                imageView.setTag(imageUrl);
                ImageDecodeOptions options = ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
                ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCacheChoice(cacheChoice).setImageDecodeOptions(options).build();
                imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setOldController(imageView.getController()).build());
                ImageDebugLog.logViewDelayed(imageView, imageUrl);
            }
        }
    }

    /**
     * Same request as loadImageWithSize, but imageView and imageUrl are used without any check, so
     * both must be non-null.
     */
    public static void loadResizedImage(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice, int width, int height) {
        Object tag = imageView.getTag();
        if (imageUrl.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
            imageView.setTag(imageUrl);
            ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setResizeOptions(new ResizeOptions(width, height)).setCacheChoice(cacheChoice).build();
            imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setOldController(imageView.getController()).build());
            ImageDebugLog.logViewDelayed(imageView, imageUrl);
        }
    }

    /**
     * Guarded resized load at high priority with auto-rotation, so the pipeline applies the
     * image's orientation metadata.
     */
    public static void loadHighPriorityResized(SimpleDraweeView imageView, String imageUrl, int width, int height, ImageRequest.CacheChoice cacheChoice) {
        Object tag = imageView.getTag();
        if (imageUrl.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
            imageView.setTag(imageUrl);
            ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setAutoRotateEnabled(true).setCacheChoice(cacheChoice).setResizeOptions(new ResizeOptions(width, height)).setRequestPriority(Priority.HIGH).build();
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setOldController(imageView.getController());
            imageView.setController(controller.setImageRequest(fresco).build());
            ImageDebugLog.logViewDelayed(imageView, imageUrl);
        }
    }

    public static void loadResourceId(SimpleDraweeView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        Uri uri = Uri.parse(RES_PREFIX + resId);
        imageView.setImageURI(uri);
    }

    /**
     * Builds the resource URI with Fresco's UriUtil rather than RES_PREFIX, and a fresh controller
     * without the old one; the view must be non-null.
     */
    public static void loadResourceImage(SimpleDraweeView imageView, int resourceId, boolean autoPlay) {
        imageView.setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(autoPlay).setUri(UriUtil.getUriForResourceId(resourceId)).build());
    }

    /**
     * Guarded load combining a listener with optional auto-play; the listener is attached only
     * when the guard lets the load through.
     */
    public static void loadAnimatedWithCallback(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice, boolean animate, ControllerListener callback) {
        Object tag = imageView.getTag();
        if (imageUrl.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
            imageView.setTag(imageUrl);
            ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCacheChoice(cacheChoice).build();
            imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setControllerListener(callback).setAutoPlayAnimations(animate)
                    .setOldController(imageView.getController()).build());
            ImageDebugLog.logViewDelayed(imageView, imageUrl);
        }
    }

    /**
     * The guard compares and stores the caller's tag instead of the URL, so a new imageUrl under
     * the same tag is not loaded while a drawable is shown: tag 'item-7' with a.jpg and then b.jpg
     * keeps a.jpg. tag must be non-null; the log still gets imageUrl.
     */
    public static void loadImageTagged(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice, String tag) {
        if (imageView == null) {
            return;
        }
        Object currentTag = imageView.getTag();
        if (tag.compareTo(currentTag != null ? (String) currentTag : "") != 0 || imageView.getDrawable() == null) {
            imageView.setTag(tag);
            ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCacheChoice(cacheChoice).build();
            imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setOldController(imageView.getController()).build());
            ImageDebugLog.logViewDelayed(imageView, imageUrl);
        }
    }

    /**
     * Plain guarded load: a null view or empty URL returns at once, otherwise the request is built
     * only when the URL differs from the tag or nothing is displayed.
     */
    public static void loadImageIfChanged(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice) {
        if (imageView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        Object tag = imageView.getTag();
        if (imageUrl.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
            imageView.setTag(imageUrl);
            ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCacheChoice(cacheChoice).build();
            imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setOldController(imageView.getController()).build());
            ImageDebugLog.logViewDelayed(imageView, imageUrl);
        }
    }

    /**
     * Guarded load that always auto-plays animated images.
     */
    public static void loadImageAutoPlay(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice) {
        Object tag = imageView.getTag();
        if (imageUrl.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
            imageView.setTag(imageUrl);
            ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCacheChoice(cacheChoice).build();
            imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setAutoPlayAnimations(true).setOldController(imageView.getController()).build());
            ImageDebugLog.logViewDelayed(imageView, imageUrl);
        }
    }

    /**
     * Unguarded: every call with a non-null view replaces the controller, attaches callback anew
     * and leaves the tag untouched.
     */
    public static void loadImageWithCallbackNoTag(SimpleDraweeView imageView, String imageUrl, ImageRequest.CacheChoice cacheChoice, ControllerListener<? super ImageInfo> callback) {
        if (imageView == null) {
            return;
        }
        ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCacheChoice(cacheChoice).build();
        imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setControllerListener(callback).setOldController(imageView.getController()).build());
        ImageDebugLog.logViewDelayed(imageView, imageUrl);
    }

    /**
     * The third ResizeOptions argument, 10240, is passed as Fresco's maximum bitmap size for the
     * resize.
     */
    public static void loadImageWithCallbackSized(SimpleDraweeView imageView, String imageUrl, int width, int height, ImageRequest.CacheChoice cacheChoice, ControllerListener callback) {
        Object tag = imageView.getTag();
        if (imageUrl.compareTo(tag != null ? (String) tag : "") != 0 || imageView.getDrawable() == null) {
            imageView.setTag(imageUrl);
            ImageRequest fresco = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setCacheChoice(cacheChoice).setResizeOptions(new ResizeOptions(width, height, 10240.0F)).build();
            imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(fresco).setOldController(imageView.getController()).setControllerListener(callback).build());
            ImageDebugLog.logViewDelayed(imageView, imageUrl);
        }
    }

    /**
     * Uri.Builder encodes characters such as spaces in filePath, whereas loadLocalPath
     * concatenates the raw path; there is no tag guard or null check.
     */
    public static void loadFileUri(SimpleDraweeView imageView, String filePath, boolean autoPlay) {
        Uri fileUri = new Uri.Builder().scheme("file").path(filePath).build();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(fileUri).build();
        imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(autoPlay).setOldController(imageView.getController()).build());
    }

    /**
     * Fills Fresco's bitmap cache without a view: full fetch allowed, progressive rendering and
     * auto-rotation on, default disk cache, local thumbnail previews off. Null or empty URLs are
     * ignored.
     */
    public static void prefetchImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ImageRequest fallbackRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setProgressiveRenderingEnabled(true).setCacheChoice(ImageRequest.CacheChoice.DEFAULT).setAutoRotateEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setLocalThumbnailPreviewsEnabled(false).build();
        Fresco.getImagePipeline().prefetchToBitmapCache(fallbackRequest, TAG);
    }

    /**
     * Copies src to dst with one FileChannel.transferTo over the source's full size. Each nested
     * try opens one more handle; its catches copy the handles opened so far into the outer
     * variables and close all four through closeQuietly, which skips nulls. An IOException at any
     * step is printed and swallowed, so callers cannot tell whether dst was written.
     */
    public static void copyFile(File src, File dst) {
        Exception ex2;
        FileInputStream fisSrc = null;
        FileOutputStream fosDeskFile = null;
        FileChannel fcSrc = null;
        FileChannel fcDeskFile = null;
        try {
            FileInputStream fisSrc2 = new FileInputStream(src);
            try {
                FileOutputStream fosDeskFile2 = new FileOutputStream(dst);
                try {
                    FileChannel fcSrc2 = fisSrc2.getChannel();
                    try {
                        FileChannel fcDeskFile2 = fosDeskFile2.getChannel();
                        try {
                            // An empty source has size 0, so nothing is transferred and dst is
                            // left empty, since opening the FileOutputStream already truncated it.
                            fcSrc2.transferTo(0L, fcSrc2.size(), fcDeskFile2);
                            closeQuietly(fisSrc2);
                            closeQuietly(fcSrc2);
                            closeQuietly(fosDeskFile2);
                            closeQuietly(fcDeskFile2);
                        } catch (IOException e) {
                            ex2 = e;
                            // Copying into the outer variables lets the shared close sequence see
                            // every handle opened at this depth; unopened ones stay null.
                            fcDeskFile = fcDeskFile2;
                            fosDeskFile = fosDeskFile2;
                            fcSrc = fcSrc2;
                            fisSrc = fisSrc2;
                            ex2.printStackTrace();
                            closeQuietly(fisSrc);
                            closeQuietly(fcSrc);
                            closeQuietly(fosDeskFile);
                            closeQuietly(fcDeskFile);
                        } catch (Throwable t) {
                            fcDeskFile = fcDeskFile2;
                            fosDeskFile = fosDeskFile2;
                            fcSrc = fcSrc2;
                            fisSrc = fisSrc2;
                            closeQuietly(fisSrc);
                            closeQuietly(fcSrc);
                            closeQuietly(fosDeskFile);
                            closeQuietly(fcDeskFile);
                            throw t;
                        }
                    } catch (Exception e) {
                        ex2 = e;
                        fosDeskFile = fosDeskFile2;
                        fcSrc = fcSrc2;
                        fisSrc = fisSrc2;
                        ex2.printStackTrace();
                        closeQuietly(fisSrc);
                        closeQuietly(fcSrc);
                        closeQuietly(fosDeskFile);
                        closeQuietly(fcDeskFile);
                    } catch (Throwable t) {
                        fosDeskFile = fosDeskFile2;
                        fcSrc = fcSrc2;
                        fisSrc = fisSrc2;
                        closeQuietly(fisSrc);
                        closeQuietly(fcSrc);
                        closeQuietly(fosDeskFile);
                        closeQuietly(fcDeskFile);
                        throw t;
                    }
                } catch (Exception e) {
                    ex2 = e;
                    fosDeskFile = fosDeskFile2;
                    fisSrc = fisSrc2;
                    ex2.printStackTrace();
                    closeQuietly(fisSrc);
                    closeQuietly(fcSrc);
                    closeQuietly(fosDeskFile);
                    closeQuietly(fcDeskFile);
                } catch (Throwable t) {
                    fosDeskFile = fosDeskFile2;
                    fisSrc = fisSrc2;
                    closeQuietly(fisSrc);
                    closeQuietly(fcSrc);
                    closeQuietly(fosDeskFile);
                    closeQuietly(fcDeskFile);
                    throw t;
                }
            } catch (IOException e) {
                ex2 = e;
                fisSrc = fisSrc2;
                ex2.printStackTrace();
                closeQuietly(fisSrc);
                closeQuietly(fcSrc);
                closeQuietly(fosDeskFile);
                closeQuietly(fcDeskFile);
            } catch (Throwable t) {
                fisSrc = fisSrc2;
                closeQuietly(fisSrc);
                closeQuietly(fcSrc);
                closeQuietly(fosDeskFile);
                closeQuietly(fcDeskFile);
                throw t;
            }
        } catch (IOException e) {
            ex2 = e;
            ex2.printStackTrace();
            closeQuietly(fisSrc);
            closeQuietly(fcSrc);
            closeQuietly(fosDeskFile);
            closeQuietly(fcDeskFile);
        }
    }

    /**
     * Fetches the encoded, undecoded image with no resize or cache options, and subscribes a
     * BitmapFetchCallback built from callback and requestId on Fresco's UI-thread executor.
     */
    public static void fetchBitmap(int requestId, String url, BitmapCallback callback) {
        final int id = requestId;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        Fresco.getImagePipeline().fetchEncodedImage(request, TAG).subscribe(new BitmapFetchCallback(callback, id), UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Resizes only when both dimensions are positive, so 0 x 300 or -1 x -1 decodes at full size.
     * Results go to an ImageFetchSubscriber on the UI-thread executor.
     */
    public static void fetchResizedBitmap(int requestId, String url, int width, int height, BitmapCallback callback) {
        final int id = requestId;
        final BitmapCallback bitmapCallback = callback;
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest request = builder.setProgressiveRenderingEnabled(true).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setLocalThumbnailPreviewsEnabled(false).build();
        Fresco.getImagePipeline().fetchDecodedImage(request, TAG).subscribe(new ImageFetchSubscriber(bitmapCallback, id), UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Prints rather than throws an IOException from close, so copyFile can call it on every
     * handle, null or not.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Taken by fetchBitmap and fetchResizedBitmap, which pass it to the pipeline subscribers
     * together with their requestId.
     */
    public interface BitmapCallback {
        void onBitmapReady(int imgId, Bitmap bitmap);
    }
}
