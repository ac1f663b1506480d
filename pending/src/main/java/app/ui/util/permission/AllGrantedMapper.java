package app.ui.util.permission;

import java.util.List;

import q.d.A;
import q.la;

/**
 * Folds the buffered list of results into a single Boolean.
 */
public class AllGrantedMapper implements A<List<Permission>, la<Boolean>> {
    public final AllPermissionsTransformer source;

    public AllGrantedMapper(AllPermissionsTransformer source) {
        this.source = source;
    }

    @Override
    public la<Boolean> call(List<Permission> permissions) {

        if (permissions.isEmpty()) {
            // An empty list emits nothing, only completes.
            return la.h();
        }

        // Return true if all permissions are granted
        for (Permission p : permissions) {
            // Stops at the first denial, so exactly one false is emitted.
            if (!p.granted) {
                return la.d(false);
            }
        }

        return la.d(true);
    }
}
