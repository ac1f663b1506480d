/*
 * Holds one permission result as immutable value data: name, grant state and whether rationale
 * should be shown. Equality and hashing use all three fields, so the same name with a different
 * grant or rationale state is a different value.
 */
package app.ui.util.permission;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public Permission(String name, boolean granted) {
        this(name, granted, false);
    }

    public Permission(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // The exact class is required, so a subclass instance never equals a Permission.
        if (o == null || Permission.class != o.getClass()) {
            return false;
        }

        Permission that = (Permission) o;

        if (granted != that.granted) {
            return false;
        }

        if (shouldShowRationale != that.shouldShowRationale) {
            return false;
        }

        // The booleans are compared first; the name decides only when both match.
        return name.equals(that.name);
    }

    @Override public int hashCode() {
        // With name hash h, granted true and rationale false the result is (31h + 1) * 31 + 0 =
        // 961h + 31, wrapping on int overflow.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        return "Permission{"
                + "name='"
                + name
                + '\''
                + ", granted="
                + granted
                + ", shouldShowRequestPermissionRationale="
                + shouldShowRationale
                + '}';
    }
}
