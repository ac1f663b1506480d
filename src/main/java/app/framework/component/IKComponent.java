/*
 * Defines one required hook, beforeAppCreate, and many optional ones. Each optional hook forwards
 * to the matching static no-op in ComponentDefaults, passing this as the component. Because there
 * is a single abstract method, Java code can also supply a component as a lambda.
 */
package app.framework.component;

import android.app.Application;
import android.content.Context;

/**
 * A module's hooks into the Application lifecycle. The Application calls them on every component
 * it starts (attachBaseContext, then beforeAppCreate, then onAppCreate/afterAppCreate); a component
 * overrides only the hooks it uses, every other one goes to the no-op in ComponentDefaults.
 */
public interface IKComponent {

    default void attachBaseContext(Context context) {
        ComponentDefaults.attachBaseContext(this, context);
    }

    /**
     * Runs before the Application's own onCreate work; components register their services here.
     */
    void beforeAppCreate(Application application);

    default void onAppCreate(Application application) {
        ComponentDefaults.onAppCreate(this, application);
    }

    /**
     * There are two afterAppCreate hooks. Overriding one leaves the other on its no-op default, so
     * a component must override the overload that its caller invokes.
     */
    default void afterAppCreate(Application application) {
        ComponentDefaults.afterAppCreate(this, application);
    }

    default void afterAppCreate() {
        ComponentDefaults.afterAppCreate(this);
    }

    /**
     * onAppReady and onAppIdle take no arguments, so a component that needs the Application there
     * must have kept it from an earlier hook.
     */
    default void onAppReady() {
        ComponentDefaults.onAppReady(this);
    }

    default void onAppIdle() {
        ComponentDefaults.onAppIdle(this);
    }

    default void onAppForeground() {
        ComponentDefaults.onAppForeground(this);
    }

    default void onAppBackground() {
        ComponentDefaults.onAppBackground(this);
    }

    default void onStart() {
        ComponentDefaults.onStart(this);
    }

    default void onStop() {
        ComponentDefaults.onStop(this);
    }

    default void onDestroy() {
        ComponentDefaults.onDestroy(this);
    }

    default void onLowMemory() {
        ComponentDefaults.onLowMemory(this);
    }

    default void onTerminate() {
        ComponentDefaults.onTerminate(this);
    }

    /**
     * The hook a component lets go of what it holds in; the Application does not call it.
     */
    default void onRelease() {
        ComponentDefaults.onRelease(this);
    }

    /**
     * An application-wide event (name and arguments) broadcast to every component.
     */
    default void onEvent(String event, Object... args) {
        // args may be empty; the default ignores both the event name and the arguments.
        ComponentDefaults.onEvent(this, event, args);
    }

    /**
     * The key the Application may order its components by; every component here keeps
     * ComponentDefaults.DEFAULT_PRIORITY.
     */
    default short getPriority() {
        // Returns 0 unless overridden. Because the type is short, any override must stay within
        // -32768 to 32767.
        return ComponentDefaults.getPriority(this);
    }
}
