/*
 * Turns a press-and-hold on this layout into a voice recording. A long click enters the recording
 * state, and sliding beyond the bounds toggles to cancel and back. Lifting the finger then stops,
 * cancels or rejects the recording as too short. The state, the longPressed and touchDown flags
 * and recordSeconds live in public fields, and the static accessors at the end read and write them
 * and call reset() from outside an instance. Transitions go to an optional RecordStateListener,
 * and the AudioRecorder calls back through onRecordFinished.
 */
package com.wellara.gaia.rmusercomponent.view.voicerecord.view;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.voice.AudioRecorder;
import app.voice.RecordLongClickListener;
import app.voice.RecordTimerTask;
import app.voice.RecordHandler;

public class RecordRelativeLayout extends RelativeLayout implements AudioRecorder.RecordFinishListener {

    public static final int CANCEL_MARGIN = 50;    // 手指从首次按下,到手指滑动出控件,超出该范围即认为是取消

    public static final int STATE_NORMAL = 1;      // 正常录制状态
    public static final int STATE_RECORDING = 2;   // 正在录制
    public static final int STATE_CANCEL = 3;      // 取消录制

    public static final int MSG_RECORD_START = 0x110;
    public static final int MSG_TICK = 0x111;
    public static final int MSG_RECORD_STOP = 0x112;

    public interface RecordStateListener {

        void onIdle(); // 闲置状态

        void onTouchDown(); // 按下, 暂未录制

        void onRecordingHint(); // 正在录制

        void onCancelHint(); // 取消录制

        void onRecordFinished(float recordSeconds, String path); // 录制完成

        void onStateChanged(int state);

        void onRecordTooShort(); // 录制时间过短

        void onRecordCancelled(); // 录制被取消

    }

    public RecordStateListener stateChangeListener;

    public int state = STATE_NORMAL;       // 处于什么状态
    public boolean longPressed = false;    // 是否超过长按
    public boolean touchDown; // 手指是否按在控件上
    public float recordSeconds;
    public AudioRecorder recorder; // 录音

    /**
     * Field initializers run after super() and before the constructor body, so both helpers
     * already hold this layout when the recorder is made.
     */
    public Runnable durationRunnable = new RecordTimerTask(this);
    public Handler handler = new RecordHandler(this);


    public RecordRelativeLayout(Context context) {
        this(context, null);
    }

    public RecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // recorder
        String path = Environment.getExternalStorageDirectory() + "/recorder_audios";
        recorder = new AudioRecorder(path);
        recorder.setListener(this);

        this.setOnLongClickListener(new RecordLongClickListener(this));
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        super.setOnLongClickListener(l);
        this.longPressed = true;
        setState(STATE_RECORDING);
    }

    private void reset() {
        this.longPressed = false;
        this.touchDown = false;
        setState(STATE_NORMAL);
        this.recordSeconds = 0;
    }

    /**
     * @return true 代表手指未按在控件上, 仅重置状态
     */
    public boolean onTouchRelease(){
        if (!touchDown) {
            this.reset();
            return true;
        }
        // The too-short check comes first, so longPressed false or under 3 seconds is reported as
        // too short even in the cancel state. At 2.5 seconds with state CANCEL, onRecordTooShort
        // fires, not onRecordCancelled. MSG_RECORD_STOP reaches the handler 100 ms later.
        if (!longPressed || recordSeconds < 3) {
            if (stateChangeListener != null)
                stateChangeListener.onRecordTooShort();
            recorder.cancel(); // 针对那些长按不够,可能之前就录制了的文件
            handler.sendEmptyMessageDelayed(MSG_RECORD_STOP, 100);
        } else if (state == STATE_RECORDING) {
            recorder.stopRecording();
            if (stateChangeListener != null) {
                stateChangeListener.onRecordFinished(recordSeconds, recorder.getOutputPath());
            }
        } else if (state == STATE_CANCEL) { // 取消后手指抬起，取消录制
            recorder.cancel();
            if (stateChangeListener != null)
                stateChangeListener.onRecordCancelled();
        }
        // Runs on every path where the finger was down, so the next touch starts from STATE_NORMAL
        // with the flags cleared and recordSeconds at 0.
        this.reset();
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                if (stateChangeListener != null)
                    stateChangeListener.onTouchDown();
                break;

            case MotionEvent.ACTION_MOVE:
                if (longPressed) { // 仅在长按后才有处理Move事件的必要
                    if (isOutsideBounds(x, y)) { // 手指移出控件一定距离,认为是取消录制
                        setState(STATE_CANCEL);
                    } else {
                        setState(STATE_RECORDING);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (onTouchRelease())
                    return super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_CANCEL:
                // Forcing STATE_CANCEL first means a recording that is long enough is discarded,
                // not kept, when the system cancels the gesture.
                setState(STATE_CANCEL);
                onTouchRelease();
                break;
        }
        // Passing events on to super keeps the base View handling, which detects the long press
        // and calls the long-click listener.
        return super.onTouchEvent(event);
    }

    private boolean isOutsideBounds(int x, int y) {
        // There is no horizontal slack, but CANCEL_MARGIN pixels of slack vertically. With height
        // 100, y of -40 or 140 is inside, y of -60 or 160 is outside, and x of -1 is outside.
        return x < 0 || x > this.getWidth()
                || y < -CANCEL_MARGIN || y > (this.getHeight() + CANCEL_MARGIN);
    }

    @Override
    public void onRecordFinished() {
        // Only posts MSG_RECORD_START, so the handler, not this callback, does the follow-up work.
        handler.sendEmptyMessage(RecordRelativeLayout.MSG_RECORD_START);
    }

    private void setState(int state) {
        // The early return makes listener hints fire only on real transitions; onStateChanged is
        // not called from here.
        if (this.state == state)
            return;
        this.state = state;
        if (stateChangeListener == null)
            return;
        switch (state) {
            case STATE_NORMAL:
                stateChangeListener.onIdle();
                break;

            case STATE_RECORDING:
                stateChangeListener.onRecordingHint();
                break;

            case STATE_CANCEL:
                stateChangeListener.onCancelHint();
                break;
        }
    }

    public void setmRecordStateChangeListener(RecordStateListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public static AudioRecorder getRecorder(RecordRelativeLayout layout){
        return layout.recorder;
    }

    public static boolean setLongPressed(RecordRelativeLayout layout, boolean isLongPressed){
        layout.longPressed = isLongPressed;
        return layout.longPressed;
    }

    public static float getRecordSeconds(RecordRelativeLayout layout){
        return layout.recordSeconds;
    }

    public static float setRecordSeconds(RecordRelativeLayout layout, float recordSeconds){
        layout.recordSeconds = recordSeconds;
        return layout.recordSeconds;
    }

    public static Handler getHandler(RecordRelativeLayout layout){
        return layout.handler;
    }

    public static Runnable getDurationRunnable(RecordRelativeLayout layout){
        return layout.durationRunnable;
    }

    public static RecordStateListener getStateChangeListener(RecordRelativeLayout layout){
        return layout.stateChangeListener;
    }

    public static boolean isLongPressed(RecordRelativeLayout layout){
        return layout.longPressed;
    }

    public static void callReset(RecordRelativeLayout layout){
        layout.reset();
    }
}
