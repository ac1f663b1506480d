/*
 * Turns one batch of permission results into a single Boolean: true only when every result is
 * granted.
 */
package app.ui.util.permission;

import java.util.List;

import rx.functions.Func1;
import rx.Observable;

public class AllGrantedMapper implements Func1<List<Permission>, Observable<Boolean>> {
    public final AllPermissionsTransformer source;

    public AllGrantedMapper(AllPermissionsTransformer source) {
        this.source = source;
    }

    @Override
    public Observable<Boolean> call(List<Permission> permissions) {

        if (permissions.isEmpty()) {
            // An empty list emits nothing, only completes.
            return Observable.empty();
        }

        // Return true if all permissions are granted
        for (Permission p : permissions) {
            // The first denied entry ends the scan with false; later entries are not checked.
            if (!p.granted) {
                return Observable.just(false);
            }
        }

        return Observable.just(true);
    }
}
