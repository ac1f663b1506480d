/*
 * Final class with no members, so it carries no state or behaviour.
 */
package app.alranex;

public final class AlraNexHelper {
}
