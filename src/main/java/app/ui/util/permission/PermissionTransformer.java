/*
 * Adapts a permission request into an RxJava Transformer, so a stream of triggers becomes a stream
 * of individual Permission results.
 */
package app.ui.util.permission;

import rx.Observable;

public class PermissionTransformer implements Observable.Transformer<Object, Permission> {
    public final PermissionRequest permissionHelper;
    public final String[] permissions;

    public PermissionTransformer(PermissionRequest permissionHelper, String[] permissions) {
        this.permissionHelper = permissionHelper;
        this.permissions = permissions;
    }

    @Override
    public Observable<Permission> call(Observable<Object> o) {
        // No grouping here, unlike AllPermissionsTransformer: each Permission the helper emits
        // passes through on its own.
        return permissionHelper.request(o, permissions);
    }
}
