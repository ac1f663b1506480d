/*
 * Looks up a private static method of ARouter's LogisticsCenter by reflection and invokes it once
 * for each name in RouteTables.NAMES, in the array's order. Any failure, whether the method is
 * absent or a table cannot be registered, is turned into an IllegalStateException, so the problem
 * shows at start rather than later as a missing route.
 */
package app.navigation.routes;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Registers ARouter's generated tables by name; call it once at start, before
 * ARouter.init(application).
 *
 * ARouter 1.5.2 finds its tables (com.alibaba.android.arouter.routes.ARouter$$Root$$&lt;module&gt;,
 * ...$$Providers$$..., ...$$Interceptors$$...) either by scanning the installed APK's dex files
 * (LogisticsCenter.init, ClassUtils.getFileNameByPackageName), which finds nothing under
 * Robolectric, or through the register("&lt;table class&gt;") calls that its Gradle plugin
 * (arouter-register) writes into LogisticsCenter.loadRouterMap(). This build has no Gradle: the
 * table names are listed at build time (app/arouter-index.sh writes RouteTables from kapt's
 * output and the libraries' classes), and this calls the same private LogisticsCenter.register
 * for each. The tables go into ARouter's Warehouse, which init does not clear: init's own scan
 * (empty under Robolectric, the same tables on a device) only adds to them, and the interceptor
 * and autowired services that init and inject() look up (arouter-api's own tables) are found.
 * A shrinking (R8/ProGuard) build must keep LogisticsCenter.register(String) and the tables.
 */
public final class RouteRegistry {
    private RouteRegistry() {}

    public static void register() {
        Method register;
        try {
            register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            // setAccessible is needed because register is private; without it invoke throws
            // IllegalAccessException.
            register.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("ARouter's LogisticsCenter.register(String) is missing", e);
        }
        for (String name : RouteTables.NAMES) {
            try {
                // The receiver is null because register is static; an exception thrown inside
                // register arrives wrapped in InvocationTargetException.
                register.invoke(null, name);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // The message names the table, so the failing class can be found.
                throw new IllegalStateException("ARouter table " + name, e);
            }
        }
    }
}
