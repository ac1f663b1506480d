/*
 * Counts recording time on its own thread: while the layout reports a long press, it adds 0.1
 * seconds every 100 ms and posts message 273 to the layout's handler.
 */
package app.voice;

import com.wellara.gaia.rmusercomponent.view.voicerecord.view.RecordRelativeLayout;

public class RecordTimerTask implements Runnable {

    public final RecordRelativeLayout recordLayout;

    public RecordTimerTask(RecordRelativeLayout recordLayout) {
        this.recordLayout = recordLayout;
    }

    @Override
    public void run() {
        // The loop ends only when the long-press flag is cleared; an interrupt is logged and the
        // loop goes on.
        while (RecordRelativeLayout.isLongPressed(recordLayout)) {
            try {
                Thread.sleep(100);
                RecordRelativeLayout.setRecordSeconds(recordLayout, (float) (RecordRelativeLayout.getRecordSeconds(recordLayout) + 0.1));
                // 273: recording progress tick
                RecordRelativeLayout.getHandler(recordLayout).sendEmptyMessage(273);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
