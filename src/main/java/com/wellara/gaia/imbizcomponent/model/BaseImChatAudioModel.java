/*
 * Holds a voice row's fields for the list; the getters and setters read and write the public
 * fields directly.
 */
package com.wellara.gaia.imbizcomponent.model;

/**
 * A voice message row (custom content type 121): the uploaded file's URL, the local file (known
 * for one's own recordings, or once downloaded) and the length in whole seconds, as text.
 */
public class BaseImChatAudioModel extends BaseMessageModel {
    public String audioUrl;
    /**
     * Null until there is a local copy: either one's own recording or a finished download.
     */
    public String audioFile;
    /**
     * Kept as text rather than a number, e.g. a 3-second clip holds "3", so a caller has to parse
     * it before doing any arithmetic.
     */
    public String duration;

    public BaseImChatAudioModel(long id) {
        super(id);
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
