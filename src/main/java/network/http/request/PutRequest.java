/*
 * Only the method differs from PostRequest, and everything else is inherited unchanged.
 */
package network.http.request;

/**
 * An upload sent with PUT.
 */
public class PutRequest extends HttpRequest {
    public PutRequest(String url) {
        super(url);
    }

    @Override
    public String method() {
        return "PUT";
    }
}
