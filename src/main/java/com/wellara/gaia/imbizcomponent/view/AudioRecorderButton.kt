/*
 * Drives one recording per press from touch events: DOWN calls start, UP calls finish or cancel
 * depending on where the finger lifts, and CANCEL calls cancel. start creates a new AudioRecorder,
 * notes the time and raises the recording flag. finish and cancel both check and clear that flag
 * first, so only the first end of a press acts. Only a recording long enough, with an output path,
 * reaches the two listeners.
 */
package com.wellara.gaia.imbizcomponent.view

import android.content.Context
import android.os.Environment
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import app.base.util.ToastUtils
import app.voice.AudioRecorder
import com.wellara.gaia.imbizcomponent.R
import java.io.File

/**
 * Hold-to-talk button of the chat input: pressing starts an AMR recording (app.voice.AudioRecorder)
 * into the app's external files folder "recorder_audios", releasing inside the button finishes it
 * and reports the length in seconds and the file, sliding out of the button cancels it. A
 * recording shorter than [MIN_SECONDS] is dropped.
 */
class AudioRecorderButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    /** Told when a recording is finished. */
    interface AudioFinishRecorderListener {
        /**
         * Gets the length in seconds (e.g. 2.35) and the path of the recorded file.
         */
        fun onFinish(seconds: Float, filePath: String)
    }

    /** Told when a recording is finished, with a nullable path. */
    interface OnAudioRecordListener {
        /**
         * Gets the same values as onFinish, but finish only calls it with a path that is not null.
         */
        fun onAudioRecorded(time: Float, filePath: String?)
    }

    /**
     * Each listener slot holds one listener; setting a new one replaces the old.
     */
    private var finishListener: AudioFinishRecorderListener? = null
    private var recordListener: OnAudioRecordListener? = null
    /**
     * Replaced on every press, and kept after the press ends.
     */
    private var recorder: AudioRecorder? = null
    /**
     * elapsedRealtime when the press began, and the base of the length that finish works out.
     */
    private var startTime = 0L
    /**
     * True only between start and the first finish or cancel.
     */
    private var recording = false

    fun setAudioFinishRecorderListener(listener: AudioFinishRecorderListener) {
        finishListener = listener
    }

    fun setOnAudioRecordListener(listener: OnAudioRecordListener) {
        recordListener = listener
    }

    /**
     * Events other than DOWN, UP and CANCEL (such as MOVE) do not touch the recording.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> start()
            MotionEvent.ACTION_UP -> {
                // Coordinates are relative to the button, so inside means within 0..width and
                // 0..height; e.g. after sliding up, y = -10 cancels the recording.
                val inside = event.x in 0f..width.toFloat() && event.y in 0f..height.toFloat()
                if (inside) finish() else cancel()
            }
            // The gesture was taken away, e.g. by a scrolling parent, so the recording is dropped.
            MotionEvent.ACTION_CANCEL -> cancel()
        }
        // super still runs its pressed-state handling, and returning true keeps the rest of the
        // gesture coming to this button.
        super.onTouchEvent(event)
        return true
    }

    private fun start() {
        // Falls back to the internal files folder when getExternalFilesDir returns null because
        // external storage is not available.
        val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: context.filesDir, "recorder_audios")
        // If the folder already exists, mkdirs makes nothing and the recording goes ahead.
        dir.mkdirs()
        // A fresh recorder is made for every press, writing into this folder.
        recorder = AudioRecorder(dir.path).also { it.startRecording() }
        startTime = SystemClock.elapsedRealtime()
        recording = true
        setText(R.string.imchat_release_to_send)
    }

    private fun finish() {
        // Stops a release after a cancel, or one with no press, from finishing twice.
        if (!recording) return
        recording = false
        setText(R.string.imchat_hold_to_talk)
        // Measured with elapsedRealtime, which clock changes do not affect; e.g. holding for 2,350
        // ms gives 2.35.
        val seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f
        // With no recorder nothing is stopped or reported, though the label has already been
        // reset.
        val rec = recorder ?: return
        rec.stopRecording()
        val path = rec.outputPath
        // e.g. 0.8 s is below MIN_SECONDS, so the recorder is cancelled and the too-short toast is
        // shown; the same happens when there is no output path.
        if (seconds < MIN_SECONDS || path == null) {
            rec.cancel()
            ToastUtils.showShort(context.getString(R.string.imchat_record_too_short))
            return
        }
        // Both listeners get the same length and path, the finish listener first.
        finishListener?.onFinish(seconds, path)
        recordListener?.onAudioRecorded(seconds, path)
    }

    private fun cancel() {
        // Only the first end of a press acts; a later release or cancel does nothing.
        if (!recording) return
        recording = false
        setText(R.string.imchat_hold_to_talk)
        // Discards the recording, and no listener is told.
        recorder?.cancel()
    }

    companion object {
        /**
         * In seconds, compared with the measured length; exactly 1.0 s counts as long enough.
         */
        const val MIN_SECONDS = 1f
    }
}
