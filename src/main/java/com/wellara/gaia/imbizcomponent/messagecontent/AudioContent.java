/*
 * Holds an audio message's file reference, URL and duration, all as strings, on top of the
 * inherited base message content. Callers can use the public fields or the plain getters and
 * setters, which apply no checks or conversions.
 */
package com.wellara.gaia.imbizcomponent.messagecontent;

import com.obronix.common.newimcomponent.net.model.BaseMessageContent;

public class AudioContent extends BaseMessageContent {
    public String audioFile;

    public String audioUrl;

    public String duration;

    public String getAudioFile() {
        return audioFile;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
