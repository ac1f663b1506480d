package app.image.pipeline;

import android.content.Context;
import android.os.Environment;

import app.image.fresco.FrescoCacheDir;
import app.image.fresco.OkHttpClientHolder;
import app.util3.AppEnv;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;

import g.h.c.b.f_2;
import g.h.k.b.g_2;
import g.h.k.c.t_2;
import g.h.k.e.p_2;
import g.h.k.e.s_2;

import java.io.File;

public class PipelineConfigFactory {

    public static final String CACHE_DIR_NAME = "cache";

    /**
     * Cached after the first getStorageRoot call; an empty value means not yet computed.
     */
    public static String cacheRoot = "";

    public static String getCacheRoot() {
        File root = FrescoCacheDir.getCacheDir();
        return root.getAbsolutePath();
    }

    /**
     * Any failure while building or installing the config is only printed, so images may stay
     * unconfigured without the app crashing.
     */
    public static void initFresco(Context context) {
        try {
            g.h.g.a.a.d_2.a(context, buildPipelineConfig(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static f_2 buildSmallCache() {
        // Creates the directory up front so the disk cache gets an existing base path.
        String mCacheDir = getStorageRoot() + getCacheRoot() + "small" + File.separator + CACHE_DIR_NAME;
        File f = new File(mCacheDir);
        if (!f.exists()) {
            ensureDir(f);
        }
        f_2 diskSmallCacheConfig = f_2.a(AppEnv.getContext())
                .a(new File(getStorageRoot() + getCacheRoot()+ "small"))
                .a(CACHE_DIR_NAME)
                .a(60L * 1024 * 1024)
                .b(20L * 1024 * 1024)
                .c(10L * 1024 * 1024)
                .a(0)
                .a();
        return diskSmallCacheConfig;
    }

    /**
     * Picks external storage when mounted, else the app data dir, and always ends the result with
     * a separator so paths can be appended directly. Synchronized so the lazy fill runs once.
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

    /**
     * Builds a first config only to get the pools, memory cache and decoder inputs, then builds
     * the final config with the density-stamping decoder. Both builds share one trim registry,
     * which is registered with the context for low-memory callbacks.
     */
    public static p_2 buildPipelineConfig(Context context) {
        MemoryTrimRegistry instance = new MemoryTrimRegistry();
        context.registerComponentCallbacks(instance);
        p_2 config = OkHttpImagePipelineConfigFactory.newBuilder(context, OkHttpClientHolder.getClient())
                .a(new BitmapCacheSupplier(AppEnv.getActivityManager()))
                .a(true)
                .a(new ExecutorSupplierImpl())
                .a(buildMainCache())
                .b(buildSmallCache())
                .a(instance)
                .a();

        g.h.k.m.e_2 poolFactory = s_2.a(config.s(), config.i().n());
        g_2 pFactory = s_2.a(config.s(), poolFactory);

        t_2<g.h.c.a.c_2, g.h.k.i.c_2> bitmapMemoryCache =
                g.h.k.c.b_2.a(
                        config.b(),
                        config.p(),
                        pFactory,
                        config.i().k(),
                        config.c());

        g.h.k.a.b.a_2 producerProvider = g.h.k.a.b.b_2.a(
                pFactory,
                config.h(),
                bitmapMemoryCache);

        g.h.k.g.c_2 producer = null;
        g.h.k.g.c_2 encodedProduct = null;

        // If no provider is made, the decoder is built with null producers.
        if (null != producerProvider) {
            producer = producerProvider.a(config.a());
            encodedProduct = producerProvider.b(config.a());
        }


        DensityProducerFactory densityProducerFactory = null;
        if (config.m() == null) {
            densityProducerFactory = new DensityProducerFactory(producer, encodedProduct, poolFactory);
        } else {
            // The replacement decoder map is passed through, and its format checkers are
            // registered globally.
            densityProducerFactory = new DensityProducerFactory(producer, encodedProduct, poolFactory, config.m().a());
            g.h.j.d_2.a().a(config.m().b());
        }



        return OkHttpImagePipelineConfigFactory.newBuilder(context, OkHttpClientHolder.getClient())
                .a(new BitmapCacheSupplier(AppEnv.getActivityManager()))
                .a(true)
                .a(new ExecutorSupplierImpl())
                .a(buildMainCache())
                .b(buildSmallCache())
                .a(instance)
                .a(densityProducerFactory)
                .a();

    }

    /**
     * Main disk cache: 40 MB maximum, 20 MB on low disk space, 10 MB on very low.
     */
    public static f_2 buildMainCache() {
        String mCacheDir = getStorageRoot() + getCacheRoot() + CACHE_DIR_NAME;
        File f = new File(mCacheDir);
        if (!f.exists()) {
            ensureDir(f);
        }
        f_2 diskCacheConfig = f_2.a(AppEnv.getContext())
                .a(new File(getStorageRoot() + getCacheRoot()))
                .a(CACHE_DIR_NAME)
                .a(40L * 1024 * 1024)
                .b(20L * 1024 * 1024)
                .c(10L * 1024 * 1024)
                .a(0)
                .a();
        return diskCacheConfig;
    }

    public static void ensureDir(File f) {
        f.mkdirs();
    }

}
