// Stands in for FFmpegAndroid's FFmpegExecuteResponseHandler (see FFmpeg.java).
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler extends ResponseHandler {
    void onSuccess(String message);

    void onProgress(String message);

    void onFailure(String message);
}
