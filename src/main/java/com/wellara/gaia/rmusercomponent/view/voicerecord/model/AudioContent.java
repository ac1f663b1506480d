/*
 * Carries an audio message's local file path, remote URL and duration, all held as strings with
 * plain getters and setters, on top of whatever BaseMessageContent holds.
 */
package com.wellara.gaia.rmusercomponent.view.voicerecord.model;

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
