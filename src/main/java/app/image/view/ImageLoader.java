package app.image.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quavatro.ingkee.base.utils.android.AndroidUnit;

import app.base.util.StringHelper;
import app.image.fresco.DraweeImageLoader;
import app.log.Logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.DrawableRes;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 包装图片加载
 */
public class ImageLoader {


    /**
     * The portrait and big sizes are passed as w and h to ImageUrlBuilder.buildUrlWithDefaults,
     * which requests that box at quality 50.
     */
    public static final int PORTRAIT_WIDTH = 360;
    public static final int PORTRAIT_HEIGHT = 640;

    public static final int THUMB_SMALL_SIZE = 300;
    /**
     * This evaluates to 150. loadSmallImage requests 150x150, while loadMediumImage requests
     * 300x300.
     */
    public static final int THUMB_MEDIUM_SIZE = THUMB_SMALL_SIZE / 2;


    // Image size standard: 720p
    public static final int BIG_WIDTH = 720;
    public static final int BIG_HEIGHT = 1280;


    public static void loadMediumImage(String url, SimpleDraweeView draweeView, int defaultRawRes) {
        if (TextUtils.isEmpty(url)) {
            draweeView.setImageURI(Uri.parse("res://app.example/" + defaultRawRes));
        } else {
            DraweeImageLoader.setImageUriWithController(draweeView,
                ImageUrlBuilder.buildUrlWithDefaults(url, THUMB_SMALL_SIZE, THUMB_SMALL_SIZE),
                ImageRequest.CacheChoice.DEFAULT);
        }
    }


    public static void loadSmallImage(String url, SimpleDraweeView draweeView, int defaultRawRes) {
        if (TextUtils.isEmpty(url)) {
            draweeView.setImageURI(Uri.parse("res://app.example/" + defaultRawRes));
        } else {
            DraweeImageLoader.setImageUriWithController(draweeView,
                ImageUrlBuilder.buildUrlWithDefaults(url, THUMB_MEDIUM_SIZE, THUMB_MEDIUM_SIZE),
                ImageRequest.CacheChoice.DEFAULT);
        }
    }


    public static void loadImage(String url, SimpleDraweeView draweeView) {
        // Passing 0 means an empty URL leaves the view untouched, because loadOrPlaceholder sets
        // the placeholder only for positive ids.
        loadOrPlaceholder(url, draweeView, 0);
    }

    /**
     * 加载远程图片
     *
     * @param draweeView
     * @param defaultRawRes 默认显示图片
     */
    public static void loadOrPlaceholder(String url, SimpleDraweeView draweeView, int defaultRawRes) {
        if (!TextUtils.isEmpty(url)) {
            // buildWebpUrl requests a square of half the screen width at quality 50, with output
            // flag 1.
            DraweeImageLoader.setImageUriWithController(draweeView, ImageUrlBuilder.buildWebpUrl(url), ImageRequest.CacheChoice.DEFAULT);
        } else {
            if (defaultRawRes > 0) {
                draweeView.setImageURI(Uri.parse("res://app.example/" + defaultRawRes));
            }

        }
    }

    @SuppressLint("ResourceAsColor")
    public static void loadCircleImage(String url, SimpleDraweeView draweeView, int defaultRawRes) {
        // Round-as-circle takes precedence over the corner radius. setBorder sets colour 0 and
        // width 1, then the colour is replaced with white. The 30 padding insets the image inside
        // the circle.
        RoundingParams circleParams = RoundingParams.fromCornersRadius(50f);
        circleParams.setRoundAsCircle(true);
        circleParams.setBorder(0, 1f);
        circleParams.setBorderColor(Color.WHITE);
        circleParams.setPadding(30f);
        // The rounding is installed before the URL check, so it applies even when nothing loads.
        // It also stays on the hierarchy for later loads into the same view.
        draweeView.getHierarchy().setRoundingParams(circleParams);

        if (!TextUtils.isEmpty(url)) {
            DraweeImageLoader.setImageUriWithController(draweeView, ImageUrlBuilder.buildWebpUrl(url), ImageRequest.CacheChoice.DEFAULT);
        } else {
            if (defaultRawRes > 0) {
                draweeView.setImageURI(Uri.parse("res://app.example/" + defaultRawRes));
            }

        }

    }

    public static void loadImageDirect(String url, SimpleDraweeView draweeView, int defaultRawRes) {

        if (!TextUtils.isEmpty(url)) {
            // Sets the rewritten URL directly on the view instead of going through
            // DraweeImageLoader, so no cache choice is passed.
            draweeView.setImageURI(ImageUrlBuilder.buildWebpUrl(url));
        } else {
            if (defaultRawRes > 0) {
                draweeView.setImageURI(Uri.parse("res://app.example/" + defaultRawRes));
            }
        }
    }

     public static void loadPlainImage(String url, SimpleDraweeView draweeView, int defaultRawRes) {

        if (!StringHelper.isEmpty(url)) {
            // Requests the same half-screen square as buildWebpUrl, but at quality 80 with output
            // flag 0.
            DraweeImageLoader.setImageUriWithController(draweeView, ImageUrlBuilder.buildHighQualityUrl(url), ImageRequest.CacheChoice.DEFAULT);
        } else {
            if (defaultRawRes > 0) {
                draweeView.setImageURI(Uri.parse("res://live.example/" + defaultRawRes));
            }
        }
    }


    public static void loadRawImage(String url, SimpleDraweeView draweeView, int defaultRawRes) {

        if (!StringHelper.isEmpty(url)) {
            // The URL goes to setFileImageUri unchanged, without any scaling-service rewrite.
            DraweeImageLoader.setFileImageUri(draweeView, url, ImageRequest.CacheChoice.DEFAULT);
        } else {
            if (defaultRawRes > 0) {
                draweeView.setImageURI(Uri.parse("res://app.example/" + defaultRawRes));
            }

        }
    }

    public static void loadBigPicture(String url, SimpleDraweeView draweeView, int defaultRawRes, ControllerListener<ImageInfo> listener) {
        // The placeholder is used only when both conditions hold. An empty URL with id 0 falls
        // into the else branch, and toFullUrl turns it into "", so a scaling URL with an empty
        // source is requested.
        if (TextUtils.isEmpty(url) && defaultRawRes != 0) {
            draweeView.setImageURI(Uri.parse("res://app.example/" + defaultRawRes));
        } else {
            Logger.info("loadBigPic:origin:"+url);
            String preProcessImageURL = ImageUrlBuilder.buildUrlWithDefaults(url, BIG_WIDTH, BIG_HEIGHT);
            Logger.info("loadBigPic:PreProcessImageURL:"+preProcessImageURL);
            // Requests a 720x1280 box at quality 50. The caller's listener, which may be null,
            // receives the controller events.
            DraweeImageLoader.setImageUriWithListenerOnly(draweeView, preProcessImageURL,
                ImageRequest.CacheChoice.DEFAULT, listener);
        }
    }

    public static void loadPortrait(String url, SimpleDraweeView draweeView) {
        // There is no empty check and no placeholder here. An empty or null URL becomes a 360x640
        // scaling request with an empty source.
        DraweeImageLoader.setImageUriWithController(draweeView,
            ImageUrlBuilder.buildUrlWithDefaults(url, PORTRAIT_WIDTH, PORTRAIT_HEIGHT),
            ImageRequest.CacheChoice.DEFAULT);
    }

    public static void loadWithFadeListener(String url, final SimpleDraweeView draweeView) {
        if (!StringHelper.isEmpty(url)) {
            String urlFine = ImageUrlBuilder.buildWebpUrl(url);
            // Once the final image arrives, DpSizeListener resizes the view to 14dp high. An empty
            // URL loads nothing and adds no listener.
            DraweeImageLoader.setImageUriWithListener(draweeView,
                urlFine,
                ImageRequest.CacheChoice.DEFAULT, new DpSizeListener(draweeView));
        }
    }

    /**
     * 加载远程图片
     *
     * @param simpleDraweeView
     * @param placeholder      默认显示图片
     */
    @Deprecated
    public static void loadDpSized(String url,
                                   SimpleDraweeView simpleDraweeView,
                                   int placeholder,
                                   int sizeDp,
                                   int maxLengthDp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: for example, 10dp at density
        // 2.75 is 27.5 px, which becomes 28. maxLengthDp ends up as loadSizedImage's height.
        int sizePx = (int) (AndroidUnit.DP.toPx(sizeDp) + 0.5f);
        int maxLengthPx = (int) (AndroidUnit.DP.toPx(maxLengthDp) + 0.5f);

        loadSizedImage(url, simpleDraweeView, placeholder, sizePx, maxLengthPx);
    }



    public static void displayImage(@NonNull SimpleDraweeView iv, @Nullable String url, @DrawableRes int placeHolderDrawable) {
        GenericDraweeHierarchy hierarchy = iv.getHierarchy();
        // A view without a hierarchy gets a fresh default one, so the settings below always have a
        // target.
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(iv.getResources()).build();
        }

        // The placeholder id is installed as the failure image with scale type CENTER_CROP. The
        // hierarchy is created if the view has none.
        hierarchy.setFadeDuration(0);
        hierarchy.setFailureImage(placeHolderDrawable, ScalingUtils.ScaleType.CENTER_CROP);
        iv.setHierarchy(hierarchy);

        // The decode options ask for a preview frame. The URL is used as given, without any
        // ImageUrlBuilder rewrite.
        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
        // A null URL is mapped to Uri.parse(""), so ImageRequestBuilder always receives a Uri.
        Uri uri = url != null ? Uri.parse(url) : Uri.parse("");
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setImageDecodeOptions(decodeOptions).build();
        iv.setImageRequest(request);
    }

    public static void loadSimple(String coverUrl, SimpleDraweeView draweeView) {
        // Because the id is 0, loadBigPicture never takes its placeholder branch here. Even an
        // empty cover URL goes down the scaling path, with a null listener.
        loadBigPicture(coverUrl, draweeView, 0, null);
    }

    public static void loadSizedImage(String url, SimpleDraweeView draweeView, int defaultRawRes,
                                      int width,
                                      int height) {
        if (draweeView == null) {
            return;
        }
        String fineUrl=null;
        if (!TextUtils.isEmpty(url)) {
            // With a non-empty URL, a zero or negative size throws RuntimeException instead of
            // loading. With an empty URL the sizes are never checked.
            if(width >0 && height >0){
                fineUrl=ImageUrlBuilder.buildUrlWithDefaults(url, width, height);
            }else{
                throw new RuntimeException("loadBannerPic both width and height should not be negative or zero");
            }
            DraweeImageLoader.setImageUriWithController(draweeView, fineUrl, ImageRequest.CacheChoice.DEFAULT);
        }else {
            if (defaultRawRes>0) {
                draweeView.setImageURI(Uri.parse("res://app.example/" + defaultRawRes));
            }
        }
    }

    public static void loadImageWithListener(String url,
                                             SimpleDraweeView simpleDraweeView,
                                             ControllerListener<ImageInfo> listener) {
        // The URL is passed to DraweeImageLoader unchanged, with the flag argument set to true.
        DraweeImageLoader.setImageUriWithFlagAndListener(
            simpleDraweeView,
            url,
            ImageRequest.CacheChoice.DEFAULT,
            true, listener);
    }

    public static void loadWithControllerListener(String url,
                                                  SimpleDraweeView draweeView,
                                                  BaseControllerListener<ImageInfo> listener) {
        if (!StringHelper.isEmpty(url)) {
            // An empty URL loads nothing, and the listener is never called.
            DraweeImageLoader.setImageUriWithListener(draweeView, ImageUrlBuilder.buildWebpUrl(url), ImageRequest.CacheChoice.DEFAULT, listener);
        }
    }



    /**
     * 加载等待占位图
     * 注意：此方法建议用于显示状态Drawable，如聊天窗口图片消息的加载失败的占位Drawable等
     *
     * @param placeHolderDrawable 占位图片
     */
    public static void displayWithPlaceholder(@NonNull SimpleDraweeView iv, @Nullable String url, @DrawableRes int placeHolderDrawable) {
        // The same drawable serves as both the waiting placeholder and the failure image.
        displayWithFailureImage(iv, url, placeHolderDrawable, placeHolderDrawable);
    }

    /**
     * 加载等待占位图、增加失败占位图
     * 注意：此方法建议用于显示状态Drawable，如聊天窗口图片消息的加载失败的占位Drawable等
     *
     * @param placeHolderDrawable 等待占位图片
     * @param errorDrawable       失败占位图片
     */
    public static void displayWithFailureImage(@NonNull SimpleDraweeView iv, @Nullable String url, @DrawableRes int placeHolderDrawable, @DrawableRes int errorDrawable) {
        GenericDraweeHierarchy hierarchy = iv.getHierarchy();
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(iv.getResources()).build();
        }

        hierarchy.setFadeDuration(0);
        // Unlike displayImage, this method also sets the placeholder shown while the request runs.
        // Both images are installed with the fade disabled.
        hierarchy.setPlaceholderImage(placeHolderDrawable);
        hierarchy.setFailureImage(errorDrawable, ScalingUtils.ScaleType.CENTER_CROP);
        iv.setHierarchy(hierarchy);

        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
        Uri uri = url != null ? Uri.parse(url) : Uri.parse("");
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setImageDecodeOptions(decodeOptions).build();
        iv.setImageRequest(request);
    }



}
