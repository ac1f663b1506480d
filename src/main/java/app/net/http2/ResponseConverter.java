/*
 * Conversion contract from assorted inputs into one result type R chosen by the implementation.
 * Inputs include files, strings, JSON values, booleans, bytes, request bodies and keyed file
 * fields.
 */
package app.net.http2;

import com.quavatro.ingkee.atom.HttpParams;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ResponseConverter<R> {

    R fromFile(File file);

    R fromString(String json);

    R fromFileField(String key, File value);

    /**
     * The fromFileField overloads take the same key and file and add, step by step, a media type
     * string and then a MediaType.
     */
    R fromFileField(String key, File value, String mediaType);

    R fromFileField(String key, File value, String mediaType, MediaType originMediaType);

    R fromFileList(String key, List<File> files);

    R fromBody(RequestBody body);

    R fromJsonArray(JSONArray jsonArray);

    R fromJsonObject(JSONObject json);

    R fromBoolean(boolean ret);

    R fromBytes(byte[] bytes);

    R fromText(String text);

    R fromFileWrappers(String key, List<HttpParams.FileWrapper> fileWrappers);
}
