/*
 * Creates an object from a fully qualified class name by reflection, which needs an accessible
 * no-argument constructor. Any failure, such as a missing class or a constructor that throws, is
 * logged and yields null.
 */
package gaia.command;

import android.annotation.SuppressLint;

/**
 * Creates instances of classes by their name.
 */
@SuppressWarnings("unchecked")
public final class CrateFactory {

    @SuppressLint("RestrictedApi")
    public static final String logTag = androidx.work.Logger.tagWithPrefix("GaiaCrateClassFactory");

    @SuppressLint("RestrictedApi")
    public static <I> I instantiate(final String className) {

        try {
            // 通过反射创建实例，只依赖于默认构造函数即可
            Class<?> cls = Class.forName(className);

            // The cast is unchecked: a wrong type shows up as a ClassCastException where the
            // caller assigns the result.
            return (I) cls.newInstance();
        } catch (Exception exception) {
            androidx.work.Logger.get().error(logTag, "Trouble instantiating + " + className, exception);

            return null;
        }
    }
}
