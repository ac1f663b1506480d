/*
 * Starts the layout's recorder on a long press of the view. Returning false leaves the long click
 * unconsumed.
 */
package app.voice;

import android.view.View;

import com.wellara.gaia.rmusercomponent.view.voicerecord.view.RecordRelativeLayout;

public class RecordLongClickListener implements View.OnLongClickListener {

    public final RecordRelativeLayout recordLayout;

    public RecordLongClickListener(RecordRelativeLayout recordLayout) {
        this.recordLayout = recordLayout;
    }

    @Override
    public boolean onLongClick(View v) {
        RecordRelativeLayout.getRecorder(recordLayout).startRecording();
        return false;
    }
}
