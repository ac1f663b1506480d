/*
 * A class-level annotation holding a list of tag strings, kept at run time so that it can be read
 * by reflection.
 */
package gaia.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The extra tags a command class declares; its builder adds them to every spec it builds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface KeyDismissListener {
    String[] value();
}
