/*
 * Any exception thrown while parsing passes to the caller of parseResponse.
 */
package network.callback;

import okhttp3.Response;

/**
 * Turns the HTTP response of a request into the caller's result type.
 */
public interface ResultCallback<T> {
    T parseResponse(Response response) throws Exception;
}
