/*
 * Runs on the handler's thread and drives the voice record layout from message codes. 272 starts
 * the long press and its duration thread, 273 reports elapsed seconds and finishes the recording
 * at ten seconds, and 274 reports a cancellation. It reads and changes layout state only through
 * RecordRelativeLayout's static accessors.
 */
package app.voice;

import android.os.Handler;
import android.os.Message;

import com.wellara.gaia.rmusercomponent.view.voicerecord.view.RecordRelativeLayout;

public class RecordHandler extends Handler {

    public final RecordRelativeLayout recordLayout;

    public RecordHandler(RecordRelativeLayout recordLayout) {
        this.recordLayout = recordLayout;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // long press started
            case 272:
                RecordRelativeLayout.setLongPressed(recordLayout, true);
                new Thread(RecordRelativeLayout.getDurationRunnable(recordLayout)).start();
                break;
            // recording progress tick, stops after 10 seconds
            case 273:
                // Dividing by 1.0F leaves the value unchanged, so the listener hears from the
                // first second on, with seconds truncated: 1.3 is reported as 1.
                if (RecordRelativeLayout.getStateChangeListener(recordLayout) != null && RecordRelativeLayout.getRecordSeconds(recordLayout) / 1.0F >= 1.0F) {
                    RecordRelativeLayout.getStateChangeListener(recordLayout).onStateChanged((int) RecordRelativeLayout.getRecordSeconds(recordLayout));
                }
                if (RecordRelativeLayout.getRecordSeconds(recordLayout) >= 10.0F) {
                    // The recorder is stopped before the listener gets the length and file path,
                    // so the file is no longer being written when it is handed over. callReset
                    // runs last.
                    RecordRelativeLayout.getRecorder(recordLayout).stopRecording();
                    if (RecordRelativeLayout.getStateChangeListener(recordLayout) != null) {
                        RecordRelativeLayout.getStateChangeListener(recordLayout).onRecordFinished(RecordRelativeLayout.getRecordSeconds(recordLayout), RecordRelativeLayout.getRecorder(recordLayout).getOutputPath());
                    }
                    RecordRelativeLayout.callReset(recordLayout);
                }
                break;
            // recording cancelled
            case 274:
                if (RecordRelativeLayout.getStateChangeListener(recordLayout) != null) {
                    RecordRelativeLayout.getStateChangeListener(recordLayout).onRecordCancelled();
                }
                break;
        }
    }
}
