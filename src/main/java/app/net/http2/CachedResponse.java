/*
 * Holds a cached JSON body with its timestamp, optional headers and flags for staleness and
 * validity.
 */
package app.net.http2;

import okhttp3.Headers;

public class CachedResponse {
    public String jsonData;
    public long timestamp;
    public boolean stale = false;
    public boolean valid = true;
    public String extraData = "";

    public Headers headers;

    public CachedResponse(String jsonData, Headers headers) {
        this.jsonData = jsonData;
        this.timestamp = System.currentTimeMillis();
        this.headers = headers;
    }

    public CachedResponse(String jsonData, long timestamp) {
        this.jsonData = jsonData;
        this.timestamp = timestamp;
    }

    /**
     * Setting extra data also marks the response invalid, and nothing here sets valid back to
     * true.
     */
    public void setExtraData(String extraData) {
        this.valid = false;
        this.extraData = extraData;
    }
}
