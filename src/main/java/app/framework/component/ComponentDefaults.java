/*
 * Holds the no-op bodies that IKComponent's default methods delegate to, with one static method
 * per hook that takes the component as its first argument. Every argument is ignored. Editing one
 * of these methods changes every component that does not override that hook.
 */
package app.framework.component;

import android.app.Application;
import android.content.Context;

/**
 * The default behaviour of every IKComponent hook: nothing happens, and the priority is
 * DEFAULT_PRIORITY. Components that override a hook but have no work for it call these.
 */
public final class ComponentDefaults {

    public static final short DEFAULT_PRIORITY = 0;

    /**
     * The constructor is private so the class is used only through its static methods.
     */
    private ComponentDefaults() {
    }

    public static void attachBaseContext(IKComponent component, Context context) {
    }

    public static void onAppCreate(IKComponent component, Application application) {
    }

    public static void afterAppCreate(IKComponent component, Application application) {
    }

    /**
     * Matches the afterAppCreate overload of IKComponent that takes no Application.
     */
    public static void afterAppCreate(IKComponent component) {
    }

    public static void onAppReady(IKComponent component) {
    }

    public static void onAppIdle(IKComponent component) {
    }

    public static void onAppForeground(IKComponent component) {
    }

    public static void onAppBackground(IKComponent component) {
    }

    public static void onStart(IKComponent component) {
    }

    public static void onStop(IKComponent component) {
    }

    public static void onDestroy(IKComponent component) {
    }

    public static void onLowMemory(IKComponent component) {
    }

    public static void onTerminate(IKComponent component) {
    }

    public static void onRelease(IKComponent component) {
    }

    public static void onEvent(IKComponent component, String event, Object... args) {
    }

    /**
     * Returns 0 for every component passed in.
     */
    public static short getPriority(IKComponent component) {
        return DEFAULT_PRIORITY;
    }
}
