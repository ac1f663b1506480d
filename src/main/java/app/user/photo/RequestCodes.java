/*
 * Fixed request codes; CROP_REQUEST_CODE selects crop path type 3 in CameraHelper.cropFromUri.
 */
package app.user.photo;

public class RequestCodes {

    public static final int PICK_REQUEST_CODE = 1001;
    public static final int CROP_REQUEST_CODE = 2035;
}
