/*
 * Builds and installs the Fresco image pipeline: OkHttp networking, memory cache limits from
 * BitmapCacheSupplier, the app's executors, two disk caches and the low-memory registry, plus a
 * DensityProducerFactory as the decoder. Building takes two passes, because the decoder needs the
 * pool factory, experiments and cache settings that only a built config provides. The first config
 * supplies those, and the second repeats the same settings with the decoder added. Disk caches
 * live under getStorageRoot() joined with the Fresco cache directory path, and each cache builder
 * makes sure its directory exists first.
 */
package app.image.pipeline;

import android.content.Context;
import android.os.Environment;

import app.image.fresco.FrescoCacheDir;
import app.image.fresco.OkHttpClientHolder;
import app.util3.AppEnv;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.animated.factory.AnimatedFactory;
import com.facebook.imagepipeline.animated.factory.AnimatedFactoryProvider;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactoryProvider;
import com.facebook.imagepipeline.cache.CountingLruBitmapMemoryCacheFactory;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.core.CloseableReferenceFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.platform.PlatformDecoder;
import com.facebook.imagepipeline.platform.PlatformDecoderFactory;

import java.io.File;

public class PipelineConfigFactory {

    public static final String CACHE_DIR_NAME = "cache";

    /**
     * Filled lazily by getStorageRoot; empty means not yet computed, and once set it keeps its
     * value for the life of the process.
     */
    public static String cacheRoot = "";

    public static String getCacheRoot() {
        File root = FrescoCacheDir.getCacheDir();
        return root.getAbsolutePath();
    }

    public static void initFresco(Context context) {
        try {
            // Any exception from building or initializing is printed and dropped, so a failure
            // here does not reach the caller.
            Fresco.initialize(context, buildPipelineConfig(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DiskCacheConfig buildSmallCache() {
        // The path checked is the base path plus the base name, which is the folder the cache will
        // use, so it exists before DiskCacheConfig is built.
        String mCacheDir = getStorageRoot() + getCacheRoot() + "small" + File.separator + CACHE_DIR_NAME;
        File f = new File(mCacheDir);
        if (!f.exists()) {
            ensureDir(f);
        }
        DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig.newBuilder(AppEnv.getContext())
                .setBaseDirectoryPath(new File(getStorageRoot() + getCacheRoot()+ "small"))
                .setBaseDirectoryName(CACHE_DIR_NAME)
                .setMaxCacheSize(60L * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(20L * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(10L * 1024 * 1024)
                .setVersion(0)
                .build();
        return diskSmallCacheConfig;
    }

    /**
     * Synchronized so that concurrent first calls compute the root once: external storage when
     * mounted, otherwise the app's data directory, always ending in a separator so paths can be
     * appended.
     */
    public static synchronized String getStorageRoot() {
        if (cacheRoot.isEmpty()) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                cacheRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                cacheRoot = AppEnv.getApplicationInfo().dataDir;
            }
            cacheRoot = cacheRoot != null ? cacheRoot : "";
            if (!cacheRoot.endsWith(File.separator)) {
                cacheRoot += File.separator;
            }
        }
        return cacheRoot;
    }

    public static ImagePipelineConfig buildPipelineConfig(Context context) {
        // One registry is shared by both configs built below and registered with the context, so
        // onLowMemory reaches whatever the pipeline registers.
        MemoryTrimRegistry instance = new MemoryTrimRegistry();
        context.registerComponentCallbacks(instance);
        // First pass: built only so the pool factory, experiments and cache settings can be read
        // for the decoder setup.
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(context, OkHttpClientHolder.getClient())
                .setBitmapMemoryCacheParamsSupplier(new BitmapCacheSupplier(AppEnv.getActivityManager()))
                .setDownsampleEnabled(true)
                .setExecutorSupplier(new ExecutorSupplierImpl())
                .setMainDiskCacheConfig(buildMainCache())
                .setSmallImageDiskCacheConfig(buildSmallCache())
                .setMemoryTrimmableRegistry(instance)
                .build();

        // The same platform decoder is used by the bitmap factory, and through it the animated
        // decoders, and is also passed to the density decoder.
        PlatformDecoder poolFactory = PlatformDecoderFactory.buildPlatformDecoder(config.getPoolFactory(), config.getExperiments().isGingerbreadDecoderEnabled());
        PlatformBitmapFactory pFactory = PlatformBitmapFactoryProvider.buildPlatformBitmapFactory(config.getPoolFactory(), poolFactory,
                new CloseableReferenceFactory(config.getCloseableReferenceLeakTracker()));

        // A memory cache built from the first config's settings, needed here only as an argument
        // to the animated factory.
        CountingMemoryCache<CacheKey, CloseableImage> bitmapMemoryCache =
                new CountingLruBitmapMemoryCacheFactory().create(
                        config.getBitmapMemoryCacheParamsSupplier(),
                        config.getMemoryTrimmableRegistry(),
                        config.getBitmapMemoryCacheTrimStrategy(),
                        config.getBitmapMemoryCacheEntryStateObserver());

        // May return null, in which case both decoders below stay null and are passed on as null.
        AnimatedFactory producerProvider = AnimatedFactoryProvider.getAnimatedFactory(
                pFactory,
                config.getExecutorSupplier(),
                bitmapMemoryCache,
                false,
                config.getExecutorServiceForAnimatedImages());

        ImageDecoder producer = null;
        ImageDecoder encodedProduct = null;

        if (null != producerProvider) {
            producer = producerProvider.getGifDecoder();
            encodedProduct = producerProvider.getWebPDecoder();
        }


        DensityProducerFactory densityProducerFactory = null;
        // With custom decoders configured, their per-format map goes to the density decoder and
        // their format checkers are registered globally with ImageFormatChecker.
        if (config.getImageDecoderConfig() == null) {
            densityProducerFactory = new DensityProducerFactory(producer, encodedProduct, poolFactory);
        } else {
            densityProducerFactory = new DensityProducerFactory(producer, encodedProduct, poolFactory, config.getImageDecoderConfig().getCustomImageDecoders());
            ImageFormatChecker.getInstance().setCustomImageFormatCheckers(config.getImageDecoderConfig().getCustomImageFormats());
        }



        // Second pass: the same settings as above plus the density decoder; new
        // BitmapCacheSupplier and ExecutorSupplierImpl instances and new disk configs are created
        // again, not reused.
        return OkHttpImagePipelineConfigFactory.newBuilder(context, OkHttpClientHolder.getClient())
                .setBitmapMemoryCacheParamsSupplier(new BitmapCacheSupplier(AppEnv.getActivityManager()))
                .setDownsampleEnabled(true)
                .setExecutorSupplier(new ExecutorSupplierImpl())
                .setMainDiskCacheConfig(buildMainCache())
                .setSmallImageDiskCacheConfig(buildSmallCache())
                .setMemoryTrimmableRegistry(instance)
                .setImageDecoder(densityProducerFactory)
                .build();

    }

    /**
     * Main cache: 40 MB normally, 20 MB and 10 MB on low and very low disk space, kept in the
     * cache folder directly under the root.
     */
    public static DiskCacheConfig buildMainCache() {
        String mCacheDir = getStorageRoot() + getCacheRoot() + CACHE_DIR_NAME;
        File f = new File(mCacheDir);
        if (!f.exists()) {
            ensureDir(f);
        }
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(AppEnv.getContext())
                .setBaseDirectoryPath(new File(getStorageRoot() + getCacheRoot()))
                .setBaseDirectoryName(CACHE_DIR_NAME)
                .setMaxCacheSize(40L * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(20L * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(10L * 1024 * 1024)
                .setVersion(0)
                .build();
        return diskCacheConfig;
    }

    public static void ensureDir(File f) {
        f.mkdirs();
    }

}
