/*
 * Carries the local file path that an upload reads; the other fields default to empty or false.
 */
package app.upload;

public class UploadRequest2 {
    public String path = "";
    public String extra = "";
    public boolean enabled = false;

    public UploadRequest2(String path) {
        this.path = path;
    }
}
