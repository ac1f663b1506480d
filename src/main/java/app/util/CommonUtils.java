/*
 * Static helpers for the connection code: argument and state checks, network and channel status,
 * UTF-8 and JSON decoding that feeds parsed objects to a consumer, a wrapping 16-bit message id
 * counter, random values, MD5 hex digests, and teardown of Netty channels and pipeline
 * interceptors. parseJson is stricter when ConnectionManager.isEnabled() returns true: in that
 * case malformed bodies throw instead of only being logged.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.wellara.conn.core.uint.UInt16;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.GuardedBy;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;

import app.connection3.ConnectionFacade;
import app.connection.ConnectionManager;
import app.channel.AppCharsets;
import app.channel.handler.InboundInterceptor;
import app.util.codec.HexCodec;
import g.l.a.c.protocol.ControlCodes;

import java.io.Closeable;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

public class CommonUtils {
    public static final String ALPHABET = "abcdefghijklmnopqrstuvwxyz";
    /**
     * randomString draws from this shared generator, while randomInt and uniqueTag each create a
     * new Random on every call.
     */
    public static final Random RANDOM = new Random();
    /**
     * Last value handed out by nextId; nextId is static synchronized, so it updates this field
     * while holding the CommonUtils class lock.
     */
    @VisibleForTesting
    @GuardedBy("this")
    public static int sequence;
    /**
     * Holds the tags created by uniqueTag, keyed by sequence number; uniqueTag adds entries and
     * never removes any.
     */
    @GuardedBy("this")
    public static final LongSparseArray<String> idCache = new LongSparseArray<>();

    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean b) {
        if (!b) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateWithMessage(boolean b, String message) {
        if (!b) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Creates a new MessageDigest on each call, so callers need not share one across threads; if
     * MD5 is not available, the failure is rethrown as an unchecked IllegalArgumentException.
     */
    public static MessageDigest md5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean isActive2(ChannelHandlerContext channel) {
        return channel != null && channel.channel().isActive();
    }

    /**
     * Any exception while querying the connectivity service, for example one caused by a null
     * context, results in false.
     */
    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ConnectionFacade.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static <T> void forEachItem(Iterable<? extends T> iterable, Consumer<T> consumer) {
        for (T item : iterable) {
            consumer.accept(item);
        }
    }

    public static byte[] toBytes(@NonNull String s) {
        return s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public static String toUtf8String(@NonNull byte[] content) {
        return new String(content, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Same as parseJson(String, consumer) for a UTF-8 packet body; a null body is ignored.
     */
    public static void parseJson(byte[] body, Consumer<JSONObject> consumer) {
        parseJson(body == null ? null : toUtf8String(body), consumer);
    }

    /**
     * Null or empty text returns without calling the consumer. A top-level array delivers each of
     * its elements; an object with a "bus_buf" array delivers that array's elements instead of the
     * root; any other object is delivered itself. Example: {"bus_buf":[{"a":1},{"b":2}]} calls the
     * consumer twice.
     */
    public static void parseJson(String bodyPayload, Consumer<JSONObject> consumer) {
        if (TextUtils.isEmpty(bodyPayload)) {
            return;
        }
        // Only when enabled must the text start with [ or {, otherwise IllegalStateException is
        // thrown; when not enabled, such text goes to the JSONObject parser and fails there.
        if (ConnectionManager.isEnabled()) {
            checkState(bodyPayload.startsWith("[") || bodyPayload.startsWith("{"));
        }
        try {
            if (bodyPayload.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(bodyPayload);
                dispatchJsonArray(consumer, jsonArray);
            } else {
                JSONObject rootJson = new JSONObject(bodyPayload);
                JSONArray bufArray = rootJson.optJSONArray("bus_buf");
                if (bufArray != null) {
                    dispatchJsonArray(consumer, bufArray);
                } else {
                    consumer.accept(rootJson);
                }

            }
        } catch (JSONException e) {
            AppLog.error("MsgCenter", "parseJson", e);
            // Some objects may already have reached the consumer before the failure.
            if (ConnectionManager.isEnabled()) {
                throw new RuntimeException("impossible", e);
            }
        }
    }

    /**
     * getJSONObject throws if an element is not an object, and any earlier elements have already
     * been passed to the consumer by then.
     */
    public static void dispatchJsonArray(Consumer<JSONObject> consumer, JSONArray jsonArray) throws JSONException {
        final int count = jsonArray.length();
        for (int i = 0; i < count; i++) {
            consumer.accept(jsonArray.getJSONObject(i));
        }
    }

    /**
     * Starting from zero, ids run 1, 2 and so on up to 65534, then 0 when sequence reaches 65535,
     * so they repeat every 65535 calls; if the int counter overflows to a negative value, it
     * restarts at 0.
     */
    public static synchronized UInt16 nextId() {
        sequence++;
        if (sequence < 0) {
            sequence = 0;
        }
        return UInt16.fromInt(sequence % 65535);
    }

    public static boolean isDefaultType(AppCharsets charsets) {
        return charsets.controlCode.equals(ControlCodes.NOOP_ALT_CODE);
    }

    public static boolean isEmptyBytes(byte[] body) {
        return body == null || body.length <= 0;
    }

    /**
     * Length 0 gives an empty string, and a negative length makes the StringBuilder constructor
     * throw.
     */
    public static String randomString(int length) {
        StringBuilder stringBuilder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            stringBuilder.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return stringBuilder.toString();
    }

    /**
     * Unlike toBytes, this encodes the string with the platform default charset before hashing.
     */
    public static String md5Hex(String s) {
        return HexCodec.toHex(md5Digest().digest(s.getBytes()));
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // ignored
        }
    }

    public static void cancelFuture(Future<?> disconnectFuture) {
        if (disconnectFuture != null && !disconnectFuture.isDone()) {
            disconnectFuture.cancel(true);
        }
    }

    /**
     * Returns without action when the future has no channel. Otherwise it requests a disconnect
     * and then a close, and each listener logs when its step finishes; an exception raised while
     * issuing these requests is logged, not rethrown.
     */
    public static void closeChannel(@NonNull ChannelFuture c, final String msgTag) {
        Channel channel = c.channel();
        if (channel == null) {
            return;
        }
        cancelFuture(channel.closeFuture());
        try {
            channel.disconnect().addListener(future -> {
                AppLog.debug(msgTag, "disconnect future finish: " + future);
            });
            channel.close().addListener(future -> {
                AppLog.debug(msgTag, "close future finish:" + future);
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error(msgTag, "closeChannel", e);
        }
    }

    /**
     * Removes every handler that is an InboundInterceptor and leaves all other handlers in place;
     * a null pipeline is ignored.
     */
    public static void removeRawValues(ChannelPipeline attrs) {
        if (attrs == null) {
            return;
        }
        for (String key : attrs.names()) {
            Object value = attrs.get(key);
            if (value instanceof InboundInterceptor) {
                attrs.remove(key);
            }
        }
    }

    /**
     * Returns a value from min inclusive up to max exclusive and requires 0 <= min < max; for
     * example, randomInt(2, 5) yields 2, 3 or 4.
     */
    public static int randomInt(int min, int max) {
        checkArgument(min >= 0);
        checkArgument(max > 0);
        checkArgument(max > min);
        return min + new Random().nextInt(max - min);
    }

    // Returns the tag cached for the sequence, creating it on first use.
    public synchronized static String uniqueTag(long seq) {
        String tag = idCache.get(seq);
        if (tag != null) {
            return tag;
        }
        // The tag joins wall-clock millis, elapsed realtime, the sequence and a random int;
        // because the method holds the class lock, concurrent callers with the same seq all get
        // the same string.
        tag = System.currentTimeMillis() + "#" + elapsedRealtime() + "@" + seq + '$' + new Random().nextInt();
        idCache.put(seq, tag);
        return tag;
    }
}
