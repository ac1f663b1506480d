/*
 * Loads an image, downsamples it to fit a size bound, blurs it and shows it in a Fresco view
 * through RxJava chains, and also provides plain fetch, file-decode and close helpers. Both load
 * methods measure the view on the main thread into two holders, decode on a background scheduler
 * using those sizes, drop null bitmaps, blur the bitmap in place and set it on the view back on
 * the main thread. The sampling loops keep doubling the sample size until both reduced dimensions
 * fit, so the full-size image is never allocated.
 */
package app.image2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import rx.Subscription;
import rx.Observable;

public class BitmapLoader {
    /**
     * Only the length of this array is read, to size the fresh per-call buffer in decodeSampled.
     * The shared array itself is never written.
     */
    public static final byte[] BUFFER = new byte[2048];

    /**
     * Returns the subscription so the caller can unsubscribe. An error anywhere in the chain goes
     * to the subscriber's onError, which only prints it.
     */
    public static Subscription loadBlurredFromUrl(SimpleDraweeView view, String url, int radius) {

        // Both holders start empty. They are filled on the main thread before the computation step
        // reads them, because each step runs only after the one above it has emitted.
        ValueHolder widthSupplier = ValueHolder.of(null);
        ValueHolder heightSupplier = ValueHolder.of(null);

        // Size measuring runs on the main thread. Decoding and blurring run on the computation
        // scheduler. The last observeOn returns to the main thread so the view is touched only
        // there.
        Subscription bitmapPa = Observable.just(url).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new FallbackSizeCalculator(widthSupplier, view, heightSupplier))
                .observeOn(rx.schedulers.Schedulers.computation())
                .map(new BitmapFromNetworkFunc(url, widthSupplier, heightSupplier))
                .filter(new BitmapNonNullChecker())
                .doOnNext(new BlurAction(view, radius))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new ImageViewSetter(view))
                .subscribe(new ErrorLoggingSubscriber());

        return bitmapPa;
    }

    /**
     * Follows the same flow as loadBlurredFromUrl but decodes a local file on the io scheduler.
     * When the view has no size yet, SizeCalculator uses 200 px bounds.
     */
    public static Subscription loadBlurredFromFile(SimpleDraweeView view, String url, int radius) {

        ValueHolder widthSupplier = ValueHolder.of(null);
        ValueHolder heightSupplier = ValueHolder.of(null);

        Subscription subscription = Observable.just(url)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new SizeCalculator(widthSupplier, view, heightSupplier))
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new BitmapFromCacheFunc(url, widthSupplier, heightSupplier))
                .filter(new BitmapNonNullFilter())
                .doOnNext(new BlurAction2(view, radius))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new ImageScaleSetter(view))
                .subscribe(new ErrorLoggingSubscriberAlt());

        return subscription;
    }

    @Nullable
    public static Bitmap decodeSampled(InputStream is, boolean autoDisconnect, Pair<Integer, Integer> maxSize) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(32 * 1024);

        byte[] imageData = null;
        try {
            int bytesRead;
            byte[] data = new byte[BUFFER.length];
            // The loop ends on -1 at end of stream and also on a read that returns 0.
            while ((bytesRead = is.read(data)) > 0) {
                outputStream.write(data, 0, bytesRead);
            }
            outputStream.flush();
            imageData = outputStream.toByteArray();
        } catch (IOException ex) {
            return null;
        } finally {
            // If autoDisconnect is false, the caller still owns the stream and must close it.
            if (autoDisconnect) {
                closeQuietly(is);
            }
            closeQuietly(outputStream);
        }

        if (imageData == null) return null;

        Pair<Integer, Integer> size = com.facebook.imageutils.BitmapUtil.decodeDimensions(imageData);
        if (size == null) return null;

        int scale = 1;

        // halve until both dimensions fit into maxSize
        while (size.first / scale > maxSize.first || size.second / scale > maxSize.second) {
            scale = scale << 1;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inDither = false;
        // With the scale of 4 from the example, the decoded bitmap is about 250x150.
        options.inSampleSize = scale;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            return BitmapFactory.decodeByteArray(
                    imageData, 0, imageData.length, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Opens an HTTP connection and passes its stream to decodeSampled. A bad URL or an I/O error
     * is printed, and the method returns null.
     */
    public static Bitmap fetchSampled(String imageUrl, boolean autoDisconnect, Pair<Integer, Integer> maxSize) {

        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            conn.connect();
            is = conn.getInputStream();
            bitmap = decodeSampled(is, autoDisconnect, maxSize);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This cleanup runs even if decodeSampled already closed the stream because
            // autoDisconnect was true.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Decodes straight from the network stream at full resolution, with no buffering or sampling.
     * Returns null if the request or the decode fails.
     */
    public static Bitmap fetchBitmap(String imageUrl) {

        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            conn.connect();
            is = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes with the
     * doubled sample size. Example: an 800x1200 image with a 200x200 bound goes through sample
     * sizes 1, 2 and 4, then stops at 8, giving 100x150.
     */
    public static Bitmap decodeSampledFile(String imagePath, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // In bounds-only mode nothing is decoded; only outWidth and outHeight are filled in, and
        // the second pass reuses the same options.
        BitmapFactory.decodeFile(imagePath, options);

        final int originalWidth = options.outWidth;
        final int originalHeight = options.outHeight;

        int inSampleSize = 1;

        while (originalHeight / inSampleSize > reqHeight
                || originalWidth / inSampleSize > reqWidth) {
            inSampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * Returns true for a bitmap that is non-null and not yet recycled.
     */
    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !"".equals(bitmap) && !bitmap.isRecycled();
    }

    /**
     * Accepts null. Any IOException from close is printed instead of thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static final String TAG = "w";
}
