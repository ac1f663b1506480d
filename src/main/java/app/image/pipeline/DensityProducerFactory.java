/*
 * Runs Fresco's default decoding, then sets the density of each resulting static bitmap to the
 * current screen density, so anything that draws or wraps the bitmap later sees the display's
 * density. The constructors only forward the two image decoders, the platform decoder and an
 * optional per-format decoder map to DefaultImageDecoder. PipelineConfigFactory passes its GIF and
 * WebP decoders as the first two.
 */
package app.image.pipeline;

import android.graphics.Bitmap;

import app.util3.AppEnv;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.DefaultImageDecoder;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.platform.PlatformDecoder;

import java.util.Map;

/**
 * Decoder that stamps every decoded bitmap with the screen density.
 */
public class DensityProducerFactory extends DefaultImageDecoder {

    public DensityProducerFactory(
            ImageDecoder dataFetchProducer,
            ImageDecoder backgroundNetworkFetchToEncodedMemory,
            PlatformDecoder mByteArrayPool) {
        super(dataFetchProducer, backgroundNetworkFetchToEncodedMemory, mByteArrayPool);
    }

    /**
     * Adds a map of format-specific decoders that replace the defaults for those formats;
     * PipelineConfigFactory uses this form when the config carries custom decoders.
     */
    public DensityProducerFactory(ImageDecoder dataFetchProducer, ImageDecoder backgroundNetworkFetchToEncodedMemory, PlatformDecoder mByteArrayPool, Map<ImageFormat, ImageDecoder> mReplaceMap) {
        super(dataFetchProducer, backgroundNetworkFetchToEncodedMemory, mByteArrayPool, mReplaceMap);
    }

    @Override
    public CloseableImage decode(EncodedImage producerContext, int sequenceNumber, QualityInfo imageRequest, ImageDecodeOptions imageDecodeOptions) {
        // Decoding itself, including failures, is left entirely to the parent; this method only
        // adjusts the result.
        CloseableImage image = super.decode(producerContext, sequenceNumber, imageRequest, imageDecodeOptions);
        // Only CloseableStaticBitmap results carry a Bitmap; other image types pass through unchanged.
        if (image != null && image instanceof CloseableStaticBitmap) {
            Bitmap bitmap = ((CloseableStaticBitmap) image).getUnderlyingBitmap();
            if (bitmap != null) {
                // The density is read on every decode, so a change in display metrics applies to
                // images decoded after it.
                bitmap.setDensity(AppEnv.getDisplayMetrics().densityDpi);
            }
        }
        return image;
    }
}
