/*
 * Holds runtime permission requests in a retained fragment and hands each result to a waiting
 * PublishSubject. A caller registers a subject per permission name with putSubject, then calls
 * askPermissions; the system answers in onRequestPermissionsResult. deliverResults looks up each
 * name, removes its subject, then emits one Permission and completes it. isPending tells a caller
 * whether a subject is already waiting for a name, and setLogging turns on debug output.
 */
package app.ui.util.permission;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.log.Logger;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.PublishSubject;

public class PermissionFragment extends Fragment {
    /**
     * Results carrying any other request code are ignored, so only this fragment's requests are
     * delivered.
     */
    public static final int REQUEST_CODE = 42;
    /**
     * One pending subject per permission name; an entry lives from putSubject until its result is
     * delivered.
     */
    public Map<String, PublishSubject<Permission>> subjects = new HashMap<>();
    public boolean logging;

    @TargetApi(Build.VERSION_CODES.M)
    public void askPermissions(@NonNull String[] permissions) {
        // The answer arrives later in onRequestPermissionsResult, not from this call.
        requestPermissions(permissions, REQUEST_CODE);
    }

    public PublishSubject<Permission> getSubject(@NonNull String permission) {
        return subjects.get(permission);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean isGranted(String permission) {
        // Runtime check; the annotation marks it as needing API 23.
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean isRevokedByPolicy(String permission) {
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    public void log(String message) {

        if ( logging ) {
            // Output goes to the debug logger only while logging is on.
            Logger.debugAlias("RxPermissions", message);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ensure this Fragment isn't recreated when device rotates
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Leaves results for other request codes to other handlers.
        if (requestCode != REQUEST_CODE) return;

        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];

        for (int i = 0; i < permissions.length; i++) {
            // Read after the user answered, so it reflects the state left by that answer.
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }

        // The three arrays are parallel: index i describes the same permission in each.
        deliverResults(permissions, grantResults, shouldShowRequestPermissionRationale);
    }

    public void deliverResults(String[] permissions, int[] grantResults,
                        boolean[] shouldShowRequestPermissionRationale) {
        for (int i = 0, size = permissions.length; i < size; i++) {

            log("onRequestPermissionsResult  " + permissions[i]);
            // A name without a subject means nothing is waiting for it.
            PublishSubject<Permission> subject = subjects.get(permissions[i]);
            if (subject == null) {
                // No pending request for this permission
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                // Returning ends the whole loop, so entries after this one in the same result are
                // not delivered.
                return;
            }
            // Removed before emitting, so a new request for the same name can register its own
            // subject.
            subjects.remove(permissions[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
            // Each subject emits exactly one Permission and then completes.
            subject.onCompleted();
        }
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public boolean isPending(@NonNull String permission) {
        // True while a subject is registered and its result not yet delivered.
        return subjects.containsKey(permission);
    }

    public PublishSubject<Permission> putSubject(@NonNull String permission, @NonNull PublishSubject<Permission> subject) {
        // Returns the subject this one replaced, or null if none was registered.
        return subjects.put(permission, subject);
    }
}
