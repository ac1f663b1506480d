/*
 * Mutable settings for one recording: output size, rotation, quality, duration limits, retry
 * count, file path, listeners, and pluggable selectors and a file namer. Each setter returns this,
 * so calls can be chained starting from create(). The fields are public, so direct assignment
 * skips the setters' checks (null namer ignored, negative duration rejected).
 */
package app.sdk.media.camera.record.config;

import android.media.CamcorderProfile;

import app.sdk.media.camera.base.RecordListener;
import app.sdk.media.camera.base.Selector;
import app.sdk.media.camera.base.model.PreviewSize;
import app.brilanix.record.RecordListenerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Configuration for recording
 */
public class RecordConfig {

    /**
     * width, height, rotation and quality default to -1, and their setters store any value without
     * checks.
     */
    public int width = -1;
    public int height = -1;
    public int rotation = -1;
    public int quality = -1;
    public int minDuration = 1;
    public int maxRetries = 1;
    /**
     * setDuration sets duration and durationUnit together. Until it is called, durationUnit is
     * null.
     */
    public long duration;
    public TimeUnit durationUnit;
    public String filePath;
    public RecordListenerAdapter listener;

    public Selector<String> fileNameSelector;
    /**
     * The default is a ProfileSelector with no ids, so it uses the 480P, 720P, QUALITY_HIGH chain.
     * setProfileSelector accepts null and replaces it.
     */
    public Selector<CamcorderProfile> profileSelector = new ProfileSelector();
    public Selector<PreviewSize> previewSizeSelector;

    /**
     * setFileNamer ignores null, so this stays non-null unless the public field is assigned
     * directly.
     */
    public FileNamer fileNamer = new DefaultFileNamer();

    public List<RecordListener> listeners = new ArrayList<>();

    public static RecordConfig create() {
        return new RecordConfig();
    }

    /**
     * Skips null and any listener already present by equals, so each listener is held at most
     * once.
     */
    public void addListener(RecordListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public RecordConfig setFileNameSelector(Selector<String> nameSelector) {
        this.fileNameSelector = nameSelector;
        return this;
    }

    public RecordConfig setPreviewSizeSelector(Selector<PreviewSize> sizeSelector) {
        this.previewSizeSelector = sizeSelector;
        return this;
    }

    public Selector<CamcorderProfile> getProfileSelector() {
        return profileSelector;
    }

    /**
     * Returns the live list itself, so a caller's changes affect this config.
     */
    public List<RecordListener> getListeners() {
        return listeners;
    }

    public RecordConfig setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public RecordConfig setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public int getQuality() {
        return quality;
    }

    public Selector<String> getFileNameSelector() {
        return fileNameSelector;
    }

    public String getFilePath() {
        return filePath;
    }

    public RecordListenerAdapter getListener() {
        return listener;
    }

    public int getWidth() {
        return width;
    }

    public int getRotation() {
        return rotation;
    }

    public Selector<PreviewSize> getPreviewSizeSelector() {
        return previewSizeSelector;
    }

    public FileNamer getFileNamer() {
        return fileNamer;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public RecordConfig setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public RecordConfig setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Needs setDuration first so that durationUnit is set. For example, setDuration(5, SECONDS)
     * makes this return 5000.
     */
    public long getDurationMillis() {
        return TimeUnit.MILLISECONDS.convert(duration, durationUnit);
    }

    public RecordConfig setFileNamer(FileNamer namer) {
        if (namer != null) {
            this.fileNamer = namer;
        }
        return this;
    }

    public RecordConfig setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public RecordConfig setListener(RecordListenerAdapter listener) {
        this.listener = listener;
        return this;
    }

    public RecordConfig setProfileSelector(Selector<CamcorderProfile> profileSelector) {
        this.profileSelector = profileSelector;
        return this;
    }

    /**
     * Treats the value as milliseconds.
     */
    public RecordConfig setDuration(long duration) {
        return setDuration(duration, TimeUnit.MILLISECONDS);
    }

    public RecordConfig setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * Only negative values throw, so zero is stored. timeUnit is stored without a null check.
     */
    public RecordConfig setDuration(long duration, TimeUnit timeUnit) {
        if (duration < 0) {
            throw new IllegalArgumentException("recordDuration must > 0");
        } else {
            this.duration = duration;
            this.durationUnit = timeUnit;
        }

        return this;
    }

    public RecordConfig setHeight(int height) {
        this.height = height;
        return this;
    }
}
