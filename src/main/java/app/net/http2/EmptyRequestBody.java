/*
 * Request body with no content type that writes zero bytes. buildRequestCall uses it for request
 * type 7, so a POST still carries a body object.
 */
package app.net.http2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class EmptyRequestBody extends RequestBody {
    public final NetworkClient client;

    public EmptyRequestBody(NetworkClient client) {
        this.client = client;
    }

    @Override
    public MediaType contentType() {
        return null;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

    }
}
