/*
 * Requests a fixed set of permissions for each upstream item and emits one combined Boolean, true
 * only if all were granted.
 */
package app.ui.util.permission;

import rx.Observable;

public class AllPermissionsTransformer implements Observable.Transformer<Object, Boolean> {
    public final PermissionRequest permissionHelper;
    public final String[] permissions;

    public AllPermissionsTransformer(PermissionRequest permissionHelper,
                                     String[] permissions) {
        this.permissionHelper = permissionHelper;
        this.permissions = permissions;
    }

    @Override
    public Observable<Boolean> call(Observable<Object> o) {
        // buffer groups results into lists of permissions.length, so one full batch reaches the
        // mapper at a time.
        return permissionHelper.request(o, permissions)  // Transform Observable<Object> to Observable<Permission>
                .buffer(permissions.length)   // Wait until all permissions are added
                .flatMap(new AllGrantedMapper(this));
    }
}
