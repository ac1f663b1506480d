/*
 * Builds one string from items: on() sets the separator, skipNulls() and useForNull() each return
 * a new joiner with a null policy, and join walks the items once, adding a separator only between
 * kept items.
 */
package app.util3.common;

import java.util.Iterator;

/**
 * Joins the string forms of items with a separator; a joiner made by {@link #skipNulls()} leaves
 * null items out.
 */
public final class Joiner {

    private final String separator;
    private final boolean skipNulls;
    private final String nullText;

    private Joiner(String separator, boolean skipNulls) {
        this(separator, skipNulls, null);
    }

    private Joiner(String separator, boolean skipNulls, String nullText) {
        this.separator = separator;
        this.skipNulls = skipNulls;
        this.nullText = nullText;
    }

    public static Joiner on(String separator) {
        if (separator == null) {
            throw new NullPointerException("separator");
        }
        return new Joiner(separator, false);
    }

    /**
     * Drops any nullText, so on(", ").skipNulls().join("a", null, "b") gives "a, b".
     */
    public Joiner skipNulls() {
        return new Joiner(separator, true);
    }

    /** A joiner that writes {@code nullText} in place of each null item. */
    public Joiner useForNull(String nullText) {
        if (nullText == null) {
            throw new NullPointerException("nullText");
        }
        // Turns skipNulls off, replacing an earlier skipNulls(); with "-" the items a, null, b
        // join as "a, -, b".
        return new Joiner(separator, false, nullText);
    }

    public String join(Object first, Object second, Object... rest) {
        java.util.List<Object> parts = new java.util.ArrayList<>();
        parts.add(first);
        parts.add(second);
        parts.addAll(java.util.Arrays.asList(rest));
        return join(parts);
    }

    public String join(Iterable<?> parts) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Iterator<?> it = parts.iterator(); it.hasNext(); ) {
            Object part = it.next();
            // Checked in order: skip, then nullText, then fail, so the plain joiner from on()
            // throws on the first null.
            if (part == null) {
                if (skipNulls) {
                    continue;
                }
                if (nullText != null) {
                    part = nullText;
                } else {
                    throw new NullPointerException("null part; use skipNulls()");
                }
            }
            // No separator goes before the first kept item, so skipped nulls leave no doubled
            // separators and an empty Iterable gives an empty string.
            if (!first) {
                builder.append(separator);
            }
            builder.append(part);
            first = false;
        }
        return builder.toString();
    }
}
