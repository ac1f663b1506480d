/*
 * Loads bitmaps from streams, URLs or files and decodes them at a reduced size, and runs Rx chains
 * that measure a drawee view on the main thread, load off it, and return to the main thread for
 * display. decodeSampled is the shared core: it buffers the whole stream, reads the dimensions,
 * picks a power-of-two sample size that fits the requested size and decodes once. downloadBitmap
 * feeds it an HTTP stream, while downloadBitmapPlain and decodeFileSampled decode without that
 * buffer. The static READ_BUFFER is the one array every decodeSampled call reads through.
 */
package app.image.fresco;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.annotation.Nullable;

import app.util3.Holder;
import app.storage2.IoUtils;
import app.log.Logger;

import com.facebook.imageutils.BitmapUtil;

import rx.Subscription;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapLoader {
    public static final String TAG = "v";
    public static final byte[] READ_BUFFER = new byte[1024*2];

    /**
     * Reads the target view's size on the scheduler from AndroidSchedulers.mainThread(), loads and decodes on Schedulers.computation(),
     * then blurs and center-crops back on AndroidSchedulers.mainThread(); the two holders carry the measured size from
     * the view callback into the loader.
     */
    public static Subscription loadDraweeImage(final SimpleDraweeView target, String path, int blur) {
        // Created fresh on each call, so the size measured for one target is never seen by another
        // load, and both stay empty until the view callback fills them.
        final Holder<Integer> colorHolder = Holder.of(null);
        final Holder<Integer> colorHolder2 = Holder.of(null);
        // The returned Subscription lets the caller unsubscribe, which stops any step of the chain
        // that has not run yet.
        return Observable.just(path)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ViewSizeWithScreenCallback(colorHolder, target, colorHolder2))
                .observeOn(Schedulers.computation())
                .map(new SizedBitmapLoader(path, colorHolder, colorHolder2))
                .filter(new BitmapNotNullFilter())
                .doOnNext(new BlurBitmapAction(blur))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new CenterCropBitmapAction(target))
                .subscribe(new ErrorLoggingSubscriber());
    }

    /**
     * Same chain as loadDraweeImage, but the load runs on Schedulers.io() and uses the scaled loader and
     * view-based actions.
     */
    public static Subscription loadDraweeImageOnIo(final SimpleDraweeView target, String path, int blur) {
        // Separate holders per call, exactly as in loadDraweeImage.
        final Holder<Integer> colorHolder = Holder.of(null);
        final Holder<Integer> colorHolder2 = Holder.of(null);
        return Observable.just(path)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ViewSizeCallback(colorHolder, target, colorHolder2))
                .observeOn(Schedulers.io())
                .map(new ScaledBitmapLoader(path, colorHolder, colorHolder2))
                .filter(new NonNullBitmapFilter())
                .doOnNext(new BlurViewAction(blur))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new CenterCropViewAction(target))
                .subscribe(new BitmapLogSubscriber());
    }

    @Nullable
    public static Bitmap decodeSampled(InputStream input, boolean needCloseInput, Pair<Integer, Integer> reqSize) {
        // The whole stream is kept in memory, starting at 32 KB and growing, because the bytes are
        // used twice: once to read dimensions and once for the real decode.
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream(1024*32);
        try {
            // Reads until read returns no bytes; the -1 at end of stream ends the loop.
            for (int count = 0; ; ) {
                count = input.read(READ_BUFFER);
                if (count > 0) {
                    arrayOutputStream.write(READ_BUFFER, 0, count);
                } else {
                    break;
                }
            }
            arrayOutputStream.flush();
            byte[] imageHeaderData = arrayOutputStream.toByteArray();
            if (imageHeaderData == null) {
                return null;
            }
            // Reads only width and height from the buffered bytes; null means they could not be
            // read, and the method gives up before decoding.
            Pair<Integer, Integer> size = BitmapUtil.decodeDimensions(new java.io.ByteArrayInputStream(imageHeaderData));
            if (size == null) {
                return null;
            }

            // Doubles the sample size until both scaled sides fit; e.g. a 4000x3000 image with
            // reqSize 1000x1000 goes 1 (4000 > 1000), 2 (2000 > 1000), then 4 (1000 and 750 fit),
            // so it decodes at about 1000x750.
            int inSampleSize = 1;
            while (size.first / inSampleSize > reqSize.first
                    || size.second / inSampleSize > reqSize.second) {
                inSampleSize <<= 1;
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inDither = false;

            decodeOptions.inSampleSize = inSampleSize;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

            try {
                return BitmapFactory.decodeByteArray(imageHeaderData, 0, imageHeaderData.length, decodeOptions);
            } catch (OutOfMemoryError serious) {
                return null;
            }
        } catch (IOException e) {
            return null;
        } finally {
            // The input is closed here only when the caller asked for it; the byte buffer is
            // closed every time.
            if (needCloseInput) {
                IoUtils.closeQuietly(input);
            }
            IoUtils.closeQuietly(arrayOutputStream);
        }
    }

    /**
     * True only for a non-null bitmap that has not been recycled; every call is logged at debug
     * level.
     */
    public static boolean isBitmapAvailable(Bitmap bitmap) {
        Logger.debug("isBitmapAvailable:bitmap:" + bitmap);
        return !(null == bitmap || "".equals(bitmap) || bitmap.isRecycled());
    }

    /**
     * Returns null when the URL is malformed or connecting or reading throws, e.g. an HTTP error
     * status makes getInputStream throw; otherwise returns decodeSampled's result with sizePair as
     * the bound.
     */
    public static Bitmap downloadBitmap(String url, boolean needCloseInput, Pair<Integer, Integer> sizePair) {
        InputStream in = null;
        HttpURLConnection urlConnection = null;
        Bitmap bitmap = null;
        try {
            URL url2 = new URL(url);
            urlConnection = (HttpURLConnection) url2.openConnection();
            urlConnection.connect();
            in = urlConnection.getInputStream();
            bitmap = decodeSampled(in, needCloseInput, sizePair);
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed here even when needCloseInput was false, so it is closed either
            // way once this method returns.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Same fetch as downloadBitmap, but the stream is decoded directly at full size, with no
     * sampling and no in-memory copy.
     */
    public static Bitmap downloadBitmapPlain(String url) {
        InputStream in = null;
        HttpURLConnection urlConnection = null;
        Bitmap bitmap = null;
        try {
            URL url2 = new URL(url);
            urlConnection = (HttpURLConnection) url2.openConnection();
            urlConnection.connect();
            in = urlConnection.getInputStream();
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(in, null, op);
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Two-pass decode: first only the bounds, then the full bitmap at the power-of-two scale that
     * fits width x height; e.g. a 3000x2000 file into 800x600 gives scale 4 (at 2 it is still 1500
     * wide) and a 750x500 bitmap.
     */
    public static Bitmap decodeFileSampled(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int photoWidth = options.outWidth;
        // If the bounds pass cannot read the file, both values are -1, the loop does not run and
        // the scale stays 1.
        int photoHeight = options.outHeight;
        int scaleFactor = 1;
        while (photoHeight / scaleFactor > height || photoWidth / scaleFactor > width) {
            scaleFactor *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleFactor;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(filePath, options);
    }

}
