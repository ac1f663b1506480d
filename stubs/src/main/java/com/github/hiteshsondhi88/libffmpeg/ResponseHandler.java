// Stands in for FFmpegAndroid's ResponseHandler (com.github.hiteshsondhi88.libffmpeg, the
// writingminds FFmpegAndroid library with its native ffmpeg binary), which no registry here serves.
package com.github.hiteshsondhi88.libffmpeg;

public interface ResponseHandler {
    void onStart();

    void onFinish();
}
