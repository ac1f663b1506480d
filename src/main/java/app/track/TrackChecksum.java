package app.track;

import app.json.JsonUtils;

import app.prefs.StringUtils;

import rx.functions.Func1;

/**
 * Serializes an object to JSON, or null when the result is empty.
 */
public final class TrackChecksum implements Func1<Object, String> {

    /**
     * Returns null rather than an empty string, so joiners that skip nulls drop the item.
     */
    @Override
    public String call(Object obj) {
        final String content = JsonUtils.toJson(obj);
        return StringUtils.isEmpty(content) ? null : content;
    }
}
