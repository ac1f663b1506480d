// Stands in for FFmpegAndroid's FFmpegLoadBinaryResponseHandler (see FFmpeg.java).
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegLoadBinaryResponseHandler extends ResponseHandler {
    void onFailure();

    void onSuccess();
}
