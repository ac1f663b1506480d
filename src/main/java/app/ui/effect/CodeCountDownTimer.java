/*
 * Counts down on a text view, showing whole seconds left on each tick, then re-enabling the view,
 * restoring its button background and setting its prompt text on finish.
 */
package app.ui.effect;

import android.os.CountDownTimer;
import android.text.format.DateUtils;

import com.quavatro.ingkee.base.ui.R;
import com.quavatro.ingkee.base.ui.view.InkeCountDownTextView;

public class CodeCountDownTimer extends CountDownTimer {
    public final InkeCountDownTextView textView;

    /**
     * was is the total countdown length and interval the tick spacing, both in milliseconds.
     */
    public CodeCountDownTimer(InkeCountDownTextView v, long was, long interval) {
        super(was, interval);
        this.textView = v;
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.bg_btn_count_down);
        textView.setText("获取验证码");
    }

    @Override
    public void onTick(long milliSec) {
        // Integer division truncates, so 4999 ms left shows 4s.
        textView.setText(milliSec / DateUtils.SECOND_IN_MILLIS + "s");
    }
}
