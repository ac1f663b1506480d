package app.ui.util.permission;

import q.la;

/**
 * Turns each upstream item into one Boolean that is true only if every requested permission was
 * granted.
 */
public class AllPermissionsTransformer implements la.d_2<Object, Boolean> {
    public final PermissionRequest permissionHelper;
    public final String[] permissions;

    public AllPermissionsTransformer(PermissionRequest permissionHelper,
                                     String[] permissions) {
        this.permissionHelper = permissionHelper;
        this.permissions = permissions;
    }

    @Override
    public la<Boolean> call(la<Object> o) {
        return permissionHelper.request(o, permissions)  // Transform la<Object> to la<Permission>
                .a(permissions.length)   // Wait until all permissions are added
                .m(new AllGrantedMapper(this));
    }
}
