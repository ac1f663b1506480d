/*
 * Wraps Android runtime permission checks in RxJava 1 observables around one headless
 * PermissionFragment per activity, found or added by tag when the object is built. requestEach
 * answers granted and policy-revoked names at once. It routes the rest through per-name
 * PublishSubjects kept in the fragment, asking the system once for the names not already awaiting
 * an answer. The trigger-based request merges the trigger with a one-shot emission when all names
 * are pending and hands each emission to PermissionRequest2.
 */
package app.ui.util.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Runtime permission requests as RxJava 1 observables: a headless PermissionFragment added to the
 * activity asks the system and hands each answer back through a per-permission subject.
 */
public class PermissionRequest {
    public static final String TAG = "PermissionRequest";
    public PermissionFragment fragment;

    public PermissionRequest(@NonNull Activity activity) {
        this.fragment = getFragment(activity);
    }

    /** Reuses the fragment already added to this activity, or adds one and commits it at once. */
    private PermissionFragment getFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        PermissionFragment found = (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
        if (found == null) {
            found = new PermissionFragment();
            // Committing with state loss allowed lets this run after the activity has saved its
            // state. executePendingTransactions adds the fragment at once, so a later lookup by
            // TAG finds it instead of adding a second one.
            fragmentManager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return found;
    }

    /** Emits true once if every permission is granted, otherwise false. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.just(null).compose(new AllPermissionsTransformer(this, permissions));
    }

    /** The same as request(String...). */
    public Observable<Boolean> permissions(String... permissions) {
        return request(permissions);
    }

    /**
     * For each item of the trigger (or at once when a request for all of them is pending) asks for
     * the permissions and emits one Permission per name.
     */
    public Observable<Permission> request(Observable<?> trigger, String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("PermissionRequest.request requires at least one input permission");
        }
        return oneOf(trigger, pending(permissions)).flatMap(new PermissionRequest2(this, permissions));
    }

    private Observable<?> pending(String... permissions) {
        for (String p : permissions) {
            // A single name without a pending request is enough to emit nothing, leaving the
            // trigger alone to decide when to ask.
            if (!fragment.isPending(p)) {
                return Observable.empty();
            }
        }
        return Observable.just(null);
    }

    private Observable<?> oneOf(Observable<?> trigger, Observable<?> pending) {
        // With no trigger there is one immediate emission, so the request is made once straight
        // away whether or not it is pending.
        if (trigger == null) {
            return Observable.just(null);
        }
        return Observable.merge(trigger, pending);
    }

    /**
     * Emits one Permission per name: granted and policy-revoked ones at once, the others when the
     * system answers. Names not already being asked for are requested in one system dialog.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            fragment.log("Requesting permission " + permission);
            // Before Android 6 isGranted is always true, so every name takes this branch and no
            // system dialog is shown.
            if (isGranted(permission)) {
                list.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (isRevoked(permission)) {
                list.add(Observable.just(new Permission(permission, false, false)));
                continue;
            }
            // An existing subject means a system request for this name is already under way; the
            // caller joins it instead of asking again.
            PublishSubject<Permission> subject = fragment.getSubject(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                fragment.putSubject(permission, subject);
            }
            list.add(subject);
        }
        // Only names given a new subject go to the system, all in one askPermissions call. An
        // empty input array asks nothing and the result completes empty.
        if (!unrequested.isEmpty()) {
            String[] names = unrequested.toArray(new String[0]);
            fragment.log("askPermissions " + TextUtils.join(", ", names));
            fragment.askPermissions(names);
        }
        // concat subscribes to the sources one after another, so Permission results come out in
        // the order the names were given.
        return Observable.concat(Observable.from(list));
    }

    /** Always true before Android 6, where permissions are granted at install. */
    public boolean isGranted(String permission) {
        return !isMarshmallow() || fragment.isGranted(permission);
    }

    public boolean isRevoked(String permission) {
        return isMarshmallow() && fragment.isRevokedByPolicy(permission);
    }

    private boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
