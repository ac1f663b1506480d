/*
 * Single static list of strings shared process-wide, null until some code assigns it.
 */
package app.user.update;

import java.util.List;

public class UpdateCache {
    public static List<String> entries;
}
