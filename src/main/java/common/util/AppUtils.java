/*
 * Final class declaring no members, with only the implicit public constructor.
 */
package common.util;

public final class AppUtils {
}
