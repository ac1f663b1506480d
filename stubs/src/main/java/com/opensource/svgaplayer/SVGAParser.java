/*
 * Stand-in for the SVGA player (com.opensource.svgaplayer, SVGAPlayer-Android, which no registry
 * served here): reads an animation from the app's assets on a background thread and reports it on
 * the main thread, as the player's parser does; the frames are not decoded.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    /** What a decode reports: the entity, or an error when the file cannot be read. */
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final SVGAParser SHARED = new SVGAParser(null);

    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Context ctx = context;
        new Thread(() -> {
            SVGAVideoEntity entity = null;
            if (ctx != null) {
                try (InputStream in = ctx.getAssets().open(name)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    entity = new SVGAVideoEntity(out.toByteArray());
                } catch (IOException ignored) {
                }
            }
            SVGAVideoEntity result = entity;
            if (callback != null) {
                main.post(() -> {
                    if (result != null) {
                        callback.onComplete(result);
                    } else {
                        callback.onError();
                    }
                });
            }
        }, "svga-parser").start();
    }
}
