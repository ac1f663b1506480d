/*
 * Rewrites an image location into a request against an image-scaling service. toFullUrl first
 * prefixes relative paths with the service address, and the result is percent-encoded as UTF-8.
 * Query parameters such as width, height, quality and output flag are then appended to a base
 * address. That base comes from ServiceInfoManager under the IMAGE_SCALE key, or from a built-in
 * address when the lookup is empty. Four builders assemble the string and differ in which
 * parameters they append; the others fix some arguments, often half the screen width and quality
 * 50, and delegate. If encoding throws, the un-encoded full URL is what remains.
 */
package app.image.view;

import android.text.TextUtils;

import app.util3.AppEnv;

import com.obronix.common.serviceinfo.ServiceInfoManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 图片相关 URL builder
 */
public class ImageUrlBuilder {
    public static final String TAG = "e";

    public static final int MODE_FIT = 0;

    public static final int MODE_FILL = 1;

    /**
     * Quality 50 is the s value for every builder that does not take an explicit quality.
     * buildHighQualityUrl uses 80 instead.
     */
    public static final int DEFAULT_QUALITY = 50;
    /**
     * 业务传入key值
     * 同{@link app.common.result.ApiKeys#IMAGE_SCALE}
     */
    public static final String IMAGE_SCALE_KEY = "IMAGE_SCALE";

    /**
     * WEBP_FLAG and DEFAULT_FLAG are both 1 and NO_FLAG is 0. Each is sent as the o parameter.
     */
    public static final int WEBP_FLAG = 1;
    public static final int DEFAULT_FLAG = 1;
    public static final int NO_FLAG = 0;

    // Relative paths are prefixed with the image service address
    public static String toFullUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = ServiceInfoManager.getInstance().getServiceUrl(IMAGE_SCALE_KEY) + url;
            }
        } else {
            url = "";
        }
        return url;
    }
    public static String buildUrlWithMode(String url, int quality) {
        // The box is a square of half the screen width, for example 540x540 on a 1080 px wide
        // screen. The quality is the caller's and the output flag is 1.
        return buildHeightUrl(url, AppEnv.getDisplayMetrics().widthPixels / 2, AppEnv.getDisplayMetrics().widthPixels / 2, quality, DEFAULT_FLAG);
    }


    public static String buildScaledUrl(String url, int targetW) {
        // Sends a width but no height, at quality 50 with o=0.
        return buildFixedQualityUrl(url, targetW, DEFAULT_QUALITY, NO_FLAG);
    }


    public static String buildUrlDefault(String url) {
        return buildSquareUrl(url, DEFAULT_QUALITY);
    }

    public static String buildSquareUrl(String url, int quality) {
        return buildImageUrl(url, AppEnv.getDisplayMetrics().widthPixels / 2, AppEnv.getDisplayMetrics().widthPixels / 2, quality, NO_FLAG);
    }
    public static String buildSquareCropUrl(String url, int returnWidthPx, int returnHeightPx) {
        // The caller's pixel sizes go straight to w and h without halving.
        return buildImageUrl(url, returnWidthPx, returnHeightPx, DEFAULT_QUALITY, NO_FLAG);
    }


    public static String buildSizedUrl(String imgUrl, int rmin) {
        return buildFixedQualityUrl(imgUrl, rmin, DEFAULT_QUALITY, NO_FLAG);
    }


    public static String buildCenterUrl(String getInfoImage, int smaller, int bigger) {
        return buildHeightUrl(getInfoImage, smaller, bigger, DEFAULT_QUALITY, NO_FLAG);
    }


    public static String buildSizedWebUrl(String url, int smaller, int bigger) {
        return buildMarkedUrl(url, smaller, bigger, DEFAULT_QUALITY, NO_FLAG);
    }


    public static String buildHighQualityUrl(String url) {
        return buildHeightUrl(url, AppEnv.getDisplayMetrics().widthPixels / 2, AppEnv.getDisplayMetrics().widthPixels / 2, 80, NO_FLAG);
    }


    public static String buildWebpUrl(String url) {
        return buildHeightUrl(url, AppEnv.getDisplayMetrics().widthPixels / 2, AppEnv.getDisplayMetrics().widthPixels / 2, DEFAULT_QUALITY, WEBP_FLAG);
    }

    public static String buildMarkedUrl(String imgUrl, int resizeW, int resizeH, int quality, int outputType) {
        // Appends &m=1 to the buildHeightUrl result. If encoding failed, that result is the bare
        // full URL, so &m=1 is attached to it directly.
        StringBuilder url = new StringBuilder(buildHeightUrl(imgUrl, resizeW, resizeH, quality, outputType)).append("&m=1");
        return url.toString();
    }

    public static String buildImageUrl(String url, int w, int h, int quality, int o) {
        String fullUrl = toFullUrl(url);
        try {
            // Encoding the whole address escapes every ':' and '/' (as %3A and %2F) and turns
            // spaces into '+', so the source travels as the single url value.
            fullUrl = URLEncoder.encode(fullUrl, "UTF-8");
            String serviceUrl = ServiceInfoManager.getInstance().getServiceUrl(IMAGE_SCALE_KEY);
            // By server list, else the built-in address
            String baseUrl = TextUtils.isEmpty(serviceUrl) ? "http://imagescale.example/imageproxy2/dimgm/scaleImage?url=" : serviceUrl;

            // For example, w=300, h=300, quality 50 and o=0 append "&w=300&h=300&s=50&c=0&o=0&t=0"
            // after the encoded source.
            return new StringBuilder(baseUrl).append(fullUrl)
                    .append("&w=").append(w)
                    .append("&h=").append(h)
                    .append("&s=").append(quality)
                    .append("&c=0&o=").append(o)
                    .append("&t=").append(0)// default MODE_FIT
                    .toString();
        } catch (UnsupportedEncodingException encodingException) {
            encodingException.printStackTrace();
            // On failure, the un-encoded full URL is returned with no scaling parameters.
            return fullUrl;
        }
    }

    public static String buildUrlWithDefaults(String url, int w, int h) {
        return buildImageUrl(url, w, h, DEFAULT_QUALITY, NO_FLAG);
    }

    public static String buildFixedQualityUrl(String url, int w, int quality, int o) {
        String fullUrl = toFullUrl(url);
        try {
            fullUrl = URLEncoder.encode(fullUrl, "UTF-8");
            String serviceUrl = ServiceInfoManager.getInstance().getServiceUrl(IMAGE_SCALE_KEY);
            String baseUrl = TextUtils.isEmpty(serviceUrl) ? "http://imagescale.example/imageproxy2/dimgm/scaleImage?url=" : serviceUrl;
            // Sends w but no h, and adds t=0 after o.
            fullUrl = baseUrl + fullUrl + "&w=" + w + "&s=" + quality
                    + "&c=0&o=" + o;
            fullUrl += "&t=0";// default MODE_FIT
        } catch (UnsupportedEncodingException encodingException) {
            encodingException.printStackTrace();
        }
        return fullUrl;
    }

    public static String buildQualityUrl(String url, int w, int quality, int o) {
        String fullUrl = toFullUrl(url);
        try {
            fullUrl = URLEncoder.encode(fullUrl, "UTF-8");
            String serviceUrl = ServiceInfoManager.getInstance().getServiceUrl(IMAGE_SCALE_KEY);
            String baseUrl = TextUtils.isEmpty(serviceUrl) ? "http://imagescale.example/imageproxy2/dimgm/scaleImage?url=" : serviceUrl;
            // Builds the same string as buildFixedQualityUrl but without the t parameter.
            fullUrl = baseUrl + fullUrl + "&w=" + w + "&s=" + quality
                    + "&c=0&o=" + o;
        } catch (UnsupportedEncodingException encodingException) {
            encodingException.printStackTrace();
        }
        return fullUrl;
    }

    public static String buildHeightUrl(String imgUrl, int w, int h, int quality, int o) {
        String fullUrl = toFullUrl(imgUrl);
        try {
            fullUrl = URLEncoder.encode(fullUrl, "UTF-8");
            String serviceUrl = ServiceInfoManager.getInstance().getServiceUrl(IMAGE_SCALE_KEY);
            // By server list, else the built-in address
            String baseUrl = TextUtils.isEmpty(serviceUrl) ? "http://imagescale.example/imageproxy2/dimgm/scaleImage?url=" : serviceUrl;
            // Sends both w and h but, unlike buildImageUrl, no t parameter.
            fullUrl = baseUrl + fullUrl + "&w=" + w + "&h=" + h + "&s=" + quality
                    + "&c=0&o=" + o;
        } catch (UnsupportedEncodingException encodingException) {
            encodingException.printStackTrace();
        }
        return fullUrl;
    }
}
