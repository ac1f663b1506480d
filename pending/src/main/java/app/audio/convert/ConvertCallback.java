package app.audio.convert;

import g.i.a.a.h_2;

import java.io.File;
import java.io.IOException;

/**
 * Routes one conversion's library callbacks to the converter's ConvertListener, which is read when
 * each callback fires.
 */
public class ConvertCallback implements h_2 {
    public final AudioConverter converter;

    public final File outputFile;

    public ConvertCallback(AudioConverter converter, File outputFile) {
        this.converter = converter;
        this.outputFile = outputFile;
    }

    @Override // g.i.a.a.h_2
    public void onStart() {
    }

    /**
     * Failure path. The library's message is wrapped in an IOException for the listener.
     */
    @Override // g.i.a.a.h_2
    public void a(String s) {
        AudioConverter.getCallback(this.converter).onError(new IOException(s));
    }

    @Override // g.i.a.a.h_2
    public void b(String str) {
    }

    /**
     * The library's result string is ignored; the listener gets the output path computed before
     * the run.
     */
    @Override // g.i.a.a.h_2
    public void onSuccess(String str) {
        AudioConverter.getCallback(this.converter).onConverted(this.outputFile);
    }

    @Override // g.i.a.a.h_2
    public void onFinish() {
    }
}
