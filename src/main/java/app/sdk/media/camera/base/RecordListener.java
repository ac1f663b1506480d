/*
 * Callbacks for the start and the end of a recording, each given the path of the file being
 * written.
 */
package app.sdk.media.camera.base;

/**
 * Told when a recording of a RecordConfig starts and stops, with the file it writes.
 */
public interface RecordListener {

    void onRecordStart(String filePath);

    void onRecordStop(String filePath);
}
