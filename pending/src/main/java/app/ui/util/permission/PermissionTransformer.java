package app.ui.util.permission;

import q.la;

/**
 * Hands the upstream to PermissionRequest.request and leaves the per-permission results
 * uncombined.
 */
public class PermissionTransformer implements la.d_2<Object, Permission> {
    public final PermissionRequest permissionHelper;
    public final String[] permissions;

    public PermissionTransformer(PermissionRequest permissionHelper, String[] permissions) {
        this.permissionHelper = permissionHelper;
        this.permissions = permissions;
    }

    @Override
    public la<Permission> call(la<Object> o) {
        return permissionHelper.request(o, permissions);
    }
}
