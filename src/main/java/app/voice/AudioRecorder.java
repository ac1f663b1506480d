/*
 * Records microphone audio into AMR narrowband files with random UUID names inside a given
 * directory, shared through a lazily created singleton. startRecording builds a fresh
 * MediaRecorder, remembers the output path and marks recording as on. stopRecording releases the
 * recorder, and cancel also deletes the file. getAmplitudeLevel maps the recorder's peak amplitude
 * onto a caller-chosen scale.
 */
package app.voice;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioRecorder {
    public static AudioRecorder instance;
    public MediaRecorder recorder;
    public String outputPath;
    public RecordFinishListener listener;
    public boolean recording;
    public String directory;

    public AudioRecorder(String path) {
        directory = path;
    }

    public void setListener(RecordFinishListener l) {
        listener = l;
    }

    public String randomFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void startRecording() {
        try {
            // Cleared first so that an IOException during setup leaves recording false, and
            // getAmplitudeLevel then returns 1.
            recording = false;
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdir();
            }
            String filename = randomFileName();
            File mSampleFile = new File(dir, filename);
            outputPath = mSampleFile.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setOutputFile(mSampleFile.getAbsolutePath());
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
            recording = true;
            // The listener is told as soon as recording has started, not when it ends.
            if (listener != null) {
                listener.onRecordFinished();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            recorder.release();
        }
        recorder = null;
    }

    public interface RecordFinishListener {
        void onRecordFinished();
    }

    /**
     * Only the path given on the first call is used; later calls return the existing instance
     * unchanged.
     */
    public static AudioRecorder getInstance(String path) {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder(path);
                }
            }
        }
        return instance;
    }

    /**
     * Scales the peak amplitude since the last call, which is at most 32767, onto 1..upperBound.
     * For example, upperBound 7 with amplitude 16384 gives 7*16384/32768 = 3, plus 1 = 4. Returns
     * 1 when not recording or when the recorder throws.
     */
    public int getAmplitudeLevel(int upperBound) {
        if (recording) {
            int ret;
            try {
                ret = upperBound * recorder.getMaxAmplitude() / 32768;
            } catch (Exception e) {
                return 1;
            }
            return ret + 1;
        } else {
            return 1;
        }
    }

    /**
     * After outputPath is cleared, getOutputPath returns null until the next recording starts.
     */
    public void cancel() {
        stopRecording();
        if (outputPath != null) {
            File file = new File(outputPath);
            file.delete();
            outputPath = null;
        }
    }
}
