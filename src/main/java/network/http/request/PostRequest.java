/*
 * Sets only the method; the body, headers and timeouts come from HttpRequest.
 */
package network.http.request;

/**
 * An upload sent with POST.
 */
public class PostRequest extends HttpRequest {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    public String method() {
        return "POST";
    }
}
