/*
 * Maps each upstream item to a fresh per-permission request, ignoring the item's value and
 * emitting the helper's Permission results.
 */
package app.ui.util.permission;

import rx.functions.Func1;
import rx.Observable;

public class PermissionRequest2 implements Func1<Object, Observable<Permission>> {
    public final PermissionRequest permissionHelper;
    public final String[] permissions;

    public PermissionRequest2(PermissionRequest permissionHelper, String[] permissions) {
        this.permissionHelper = permissionHelper;
        this.permissions = permissions;
    }

    @Override
    public Observable<Permission> call(Object o) {
        // The item o is unused; it only triggers a new requestEach call.
        return permissionHelper.requestEach(permissions);
    }
}
