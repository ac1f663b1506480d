/*
 * Wraps one API call's outcome as an immutable record of a Status, an optional payload, an
 * optional message and an integer code. The static factories fix the Status for each case: ERROR
 * with or without a code, SUCCESS with data, LOADING with optional data, and UNLOADING with
 * nothing. Every factory except errorWithCode sets the code to 0. getMessage filters the raw
 * message before it is shown to the user.
 */
package app.common.result;

import android.text.TextUtils;

import com.wellara.gaia.rmbasecomponent.http.Status;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带有上下文的Api拉取返回值
 * <p/>
 */
public class ApiResult<T> {
    @NonNull
    public final Status status;
    @Nullable
    public final T data;
    @Nullable
    public final String message;
    /**
     * The code is 0 unless the result was built by errorWithCode, so a 0 cannot tell a real zero
     * code from an absent one.
     */
    public final int code;

    public ApiResult(@NonNull Status status, @Nullable T data, @Nullable String message, int code) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.code = code;
    }

    public static <T> ApiResult<T> error(String msg, @Nullable T data) {
        return new ApiResult<>(Status.ERROR, data, msg, 0);
    }

    public static <T> ApiResult<T> success(@NonNull T data) {
        return new ApiResult<>(Status.SUCCESS, data, null, 0);
    }

    public static <T> ApiResult<T> errorWithCode(int code, String msg, @Nullable T data) {
        return new ApiResult<>(Status.ERROR, data, msg, code);
    }

    public static <T> ApiResult<T> unloaded() {
        return new ApiResult<>(Status.UNLOADING, null, null, 0);
    }

    public static <T> ApiResult<T> loading(@Nullable T data) {
        return new ApiResult<>(Status.LOADING, data, null, 0);
    }

    // Messages containing Latin letters are replaced by a generic network error text
    public String getMessage() {
        if (!TextUtils.isEmpty(message)) {
            // (?i)[a-z] matches any ASCII letter in either case, and find() succeeds on the first
            // one anywhere in the text. So "Timeout 500" or "错误a" both come back as the fixed
            // text, while "网络错误" or "404" pass through unchanged. A null or empty message is
            // returned as is.
            Pattern p = Pattern.compile("(?i)[a-z]");
            Matcher m = p.matcher(message);
            if (m.find()) {
                return "网络异常";
            }
        }
        return message;
    }


}
