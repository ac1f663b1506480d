/*
 * Holds one URL that is fixed at construction; the public field and getUrl() return the same
 * value.
 */
package app.core.lib.network.http.request;

/**
 * The HTTP request of a download: a GET of one URL.
 */
public class DownloadRequest {
    public final String url;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
