/*
 * Field access by name through reflection, where every failure becomes null or false instead of an
 * exception. Both public methods share the lookup in findField.
 */
package app.toast.compat;

import java.lang.reflect.Field;

/**
 * Reads and writes a named field of an object, searching its class and superclasses; a missing or
 * inaccessible field reads as null and is not written.
 */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    public static Object getField(Object target, String name) {
        Field field = findField(target, name);
        if (field == null) {
            return null;
        }
        try {
            // A primitive field comes back boxed.
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean setField(Object target, String name, Object value) {
        Field field = findField(target, name);
        if (field == null) {
            return false;
        }
        try {
            // A value of the wrong type, or null for a primitive field, makes set throw, and the
            // method then returns false.
            field.set(target, value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Field findField(Object target, String name) {
        if (target == null) {
            return null;
        }
        // getDeclaredField sees only the fields of that exact class, so the loop climbs the
        // superclasses. The nearest class that declares the name wins and hides any same-named
        // field above it.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // If making the field accessible throws, the search goes on to the superclass.
                field.setAccessible(true);
                return field;
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
