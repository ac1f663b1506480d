package app.util3.common;

import java.util.Iterator;

/**
 * Joins the string forms of items with a separator; a joiner made by {@link #skipNulls()} leaves
 * null items out.
 */
public final class Joiner {

    private final String separator;
    private final boolean skipNulls;

    private Joiner(String separator, boolean skipNulls) {
        this.separator = separator;
        this.skipNulls = skipNulls;
    }

    public static Joiner on(String separator) {
        if (separator == null) {
            throw new NullPointerException("separator");
        }
        return new Joiner(separator, false);
    }

    public Joiner skipNulls() {
        return new Joiner(separator, true);
    }

    public String join(Iterable<?> parts) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Iterator<?> it = parts.iterator(); it.hasNext(); ) {
            Object part = it.next();
            if (part == null) {
                if (skipNulls) {
                    continue;
                }
                throw new NullPointerException("null part; use skipNulls()");
            }
            if (!first) {
                builder.append(separator);
            }
            builder.append(part);
            first = false;
        }
        return builder.toString();
    }
}
