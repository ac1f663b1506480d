/*
 * Builds request parameters on one JSON object and renders them as a JSON string or a URL-encoded
 * query string. Each put overload returns the same instance so calls chain, and ignores a null
 * key. toJson and getJsonObj hand out the live object, so edits made through them show up in both
 * output forms. The inner JSONObject subclass writes itself as its JSON text, which lets an
 * HttpParams go through Java serialization.
 */
package com.quavatro.ingkee.atom;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpParams implements Serializable {

    public static final long serialVersionUID = 371097199844879666L;

    /**
     * Built as the inner subclass so that Java serialization can write this field; org.json's
     * JSONObject is not Serializable on its own.
     */
    public JSONObject jobj = new InKeJSONObject();

    public HttpParams put(String key, String v) {
        // A null value is skipped instead of passed on, because org.json's put with a null value
        // removes the key, so an existing value would be lost.
        if (key == null || v == null)
            return this;
        try {
            jobj.put(key, v);
        } catch (JSONException e) {

        }
        return this;
    }

    public HttpParams put(String key, int v) {
        if (key == null)
            return this;
        try {
            jobj.put(key, v);
        } catch (JSONException e) {

        }
        return this;
    }

    public HttpParams put(String key, boolean v) {
        if (key == null)
            return this;
        try {
            jobj.put(key, v);
        } catch (JSONException e) {

        }
        return this;
    }

    public HttpParams put(String key, long v) {
        if (key == null)
            return this;
        try {
            jobj.put(key, v);
        } catch (JSONException e) {

        }
        return this;
    }

    /**
     * org.json rejects NaN and infinite doubles with a JSONException, which is swallowed here, so
     * such values are dropped.
     */
    public HttpParams put(String key, double v) {
        if (key == null)
            return this;
        try {
            jobj.put(key, v);
        } catch (JSONException e) {

        }
        return this;
    }

    public HttpParams put(String key, JSONArray v) {
        if (key == null || v == null)
            return this;
        try {
            jobj.put(key, v);
        } catch (JSONException e) {

        }
        return this;
    }

    public HttpParams put(String key, JSONObject v) {
        if (key == null || v == null)
            return this;
        try {
            jobj.put(key, v);
        } catch (JSONException e) {

        }
        return this;
    }

    public JSONObject toJson() {
        return jobj;
    }

    public String toJsonString() {
        return jobj.toString();
    }

    @Override
    public String toString() {
        return toUrlString();
    }

    /**
     * Joins key=value pairs with '&' in the order jobj.keys() yields them. Only the value is
     * URL-encoded as UTF-8, and optString turns non-string values into text, so put("q", "a
     * b").put("n", 3) gives q=a+b&n=3 when the keys come out in that order.
     */
    public String toUrlString() {
        Iterator<?> states = jobj.keys();
        StringBuilder sb = new StringBuilder();
        while (states.hasNext()) {
            String key = (String) states.next();
            String val = jobj.optString(key);
            if (val == null)
                continue;
            if (sb.length() > 0)
                sb.append("&");
            sb.append(key).append("=");
            try {
                sb.append(URLEncoder.encode(val, "utf-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        return sb.toString();
    }

    public JSONObject getJsonObj() {
        return jobj;
    }

    /**
     * Returns null for an absent key, since the JSONException from jobj.get is caught.
     */
    public Object get(String key) {
        Object o = null;
        try {
            o = jobj.get(key);
        } catch (JSONException e) {

        }
        return o;
    }

    /**
     * Not static, so each instance holds its HttpParams. On write it stores its JSON text after
     * the default fields. On read it parses that text back and copies each key into itself.
     */
    private class InKeJSONObject extends JSONObject implements Serializable {
        public static final long serialVersionUID = 9105657657077744500L;

        private void writeObject(ObjectOutputStream out) throws IOException {
            out.defaultWriteObject();
            out.writeObject(toString());
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            String s = (String) in.readObject();
            // A null text leaves the object empty. Text that fails to parse becomes an
            // InvalidObjectException, so deserialization fails instead of yielding an empty
            // object.
            if (s == null)
                return;
            try {
                JSONObject src = new JSONObject(s);
                Iterator<?> keys = src.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    put(key, src.get(key));
                }
            } catch (JSONException e) {
                throw new InvalidObjectException(e.getMessage());
            }
        }
    }

    /**
     * A file sent as one multipart part: the file, the file name given for it and its media type.
     */
    public static class FileWrapper {
        public final java.io.File file;
        public final String fileName;
        public final okhttp3.MediaType contentType;

        public FileWrapper(java.io.File file, String fileName, okhttp3.MediaType contentType) {
            this.file = file;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }
}
