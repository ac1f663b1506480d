/*
 * A class-level annotation naming a CommandConfig class; RUNTIME retention lets the builder read
 * it by reflection while the app runs.
 */
package gaia.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a command class to the {@link CommandConfig} its builder uses when none is set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CommandBinding {
    Class<? extends CommandConfig> value();
}
