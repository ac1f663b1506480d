package app.image.pipeline;

import android.graphics.Bitmap;

import app.util3.AppEnv;

import g.h.k.i.d_2;
import g.h.k.i.h_2;

import java.util.Map;

/**
 * Decoder that stamps every decoded bitmap with the screen density.
 */
public class DensityProducerFactory extends g.h.k.g.b_2 {

    public DensityProducerFactory(
            g.h.k.g.c_2 dataFetchProducer,
            g.h.k.g.c_2 backgroundNetworkFetchToEncodedMemory,
            g.h.k.m.e_2 mByteArrayPool) {
        super(dataFetchProducer, backgroundNetworkFetchToEncodedMemory, mByteArrayPool);
    }

    public DensityProducerFactory(g.h.k.g.c_2 dataFetchProducer, g.h.k.g.c_2 backgroundNetworkFetchToEncodedMemory, g.h.k.m.e_2 mByteArrayPool, Map<g.h.j.c_2, g.h.k.g.c_2> mReplaceMap) {
        super(dataFetchProducer, backgroundNetworkFetchToEncodedMemory, mByteArrayPool, mReplaceMap);
    }

    /**
     * Decodes as usual, then sets the bitmap's density to the display's so that later scaling
     * treats it as screen-native rather than the default density.
     */
    @Override
    public g.h.k.i.c_2 a(g.h.k.i.e_2 producerContext, int sequenceNumber, h_2 imageRequest, g.h.k.d.b_2 imageDecodeOptions) {
        g.h.k.i.c_2 image = super.a(producerContext, sequenceNumber, imageRequest, imageDecodeOptions);
        // Only d_2 results carry a Bitmap; other image types pass through unchanged.
        if (image != null && image instanceof d_2) {
            Bitmap bitmap = ((d_2) image).f();
            if (bitmap != null) {
                bitmap.setDensity(AppEnv.getDisplayMetrics2().densityDpi);
            }
        }
        return image;
    }
}
