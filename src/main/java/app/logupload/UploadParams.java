/*
 * Process-wide holder of the user id, used to build the request parameter map.
 */
package app.logupload;

import java.util.HashMap;

public class UploadParams {
    public static final UploadParams instance = new UploadParams();
    public HashMap<String, String> params;
    public String uid;

    public static UploadParams getInstance() {
        return instance;
    }

    public void setUid(String uid1) {
        uid = uid1;
    }

    public HashMap<String, String> buildParams() {
        // Each call replaces params with a fresh map holding only uid, which is null if setUid was
        // never called.
        params = new HashMap<>();
        params.put("uid", uid);
        return params;
    }
}
