/*
 * A stateless singleton. build copies the URL and appends key=value pairs, common params first and
 * then request params, each URL-encoded as UTF-8. One map of keys already present, seeded from the
 * URL's own query, makes the first value win: a key in the URL beats a common param, and a common
 * param beats a request param. parseParams relies on android.net.Uri.
 */
package app.net.request;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds request URLs: appends common and request params to the query (keys already in the URL's
 * query are not added again), and reads the params of a URL.
 */
public final class UrlBuilder {

    private static final UrlBuilder INSTANCE = new UrlBuilder();

    public static UrlBuilder getInstance() {
        return INSTANCE;
    }

    /** The query params of a URL, decoded, in order; empty when it has none. */
    public static Map<String, String> parseParams(String path) {
        Map<String, String> map = new LinkedHashMap<>();
        if (path == null) {
            return map;
        }
        Uri uri = Uri.parse(path);
        // Opaque URIs such as mailto:x have no query to read, and getQueryParameterNames throws on
        // them.
        if (uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            // A repeated key gives only its first value, since getQueryParameter returns the
            // first.
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    public String build(String url, Map<String, String> commonParams) {
        return build(url, commonParams, null);
    }

    public String build(String url, Map<String, String> commonParams, Map<String, ?> params) {
        // This map grows as append writes pairs, so a later pair with the same key is skipped.
        Map<String, String> present = parseParams(url);
        StringBuilder builder = new StringBuilder(url);
        // Tells append whether a ? still has to be written; the value passes from the common
        // params to the request params, so at most one ? is added.
        boolean hasQuery = url.contains("?");
        hasQuery = append(builder, commonParams, present, hasQuery);
        append(builder, params, present, hasQuery);
        return builder.toString();
    }

    private static boolean append(StringBuilder builder, Map<String, ?> params, Map<String, String> present, boolean hasQuery) {
        if (params == null) {
            return hasQuery;
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Null values are skipped and not recorded, so a later map can still add that key.
            if (entry.getValue() == null || present.containsKey(entry.getKey())) {
                continue;
            }
            // The last character is checked so that a URL ending in ? or & gets no extra
            // separator: a?x=1 with y=2 gives a?x=1&y=2, and a with y=2 and z=3 gives a?y=2&z=3.
            char last = builder.charAt(builder.length() - 1);
            if (!hasQuery) {
                builder.append('?');
                hasQuery = true;
            } else if (last != '?' && last != '&') {
                builder.append('&');
            }
            // URLEncoder does form encoding: a space becomes + and & becomes %26.
            builder.append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
            // Records the key so the same key in the request params is not appended a second time.
            present.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return hasQuery;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The Java platform must support UTF-8, so this branch only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
