/*
 * Receives a conversion's result: the written output file, or the error.
 */
package app.audio.convert;

import java.io.File;

public interface ConvertListener {
    void onConverted(File output);

    void onError(Exception e);
}
