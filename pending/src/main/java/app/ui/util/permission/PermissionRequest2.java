package app.ui.util.permission;

import q.d.A;
import q.la;

/**
 * Ignores the incoming item and starts requestEach for the same permission array on every call.
 */
public class PermissionRequest2 implements A<Object, la<Permission>> {
    public final PermissionRequest permissionHelper;
    public final String[] permissions;

    public PermissionRequest2(PermissionRequest permissionHelper, String[] permissions) {
        this.permissionHelper = permissionHelper;
        this.permissions = permissions;
    }

    @Override
    public la<Permission> call(Object o) {
        return permissionHelper.requestEach(permissions);
    }
}
