/*
 * Runs a runtime permission request for an Activity and reports the outcome through a
 * PermissionRequester. request validates the arguments, stores requestCode, requester and
 * permissions, then checks the current state. If all are granted it calls onAllGranted at once. A
 * single special permission opens its system settings screen instead. Normal permissions get
 * either a rationale, from the requester's own UI or a default AlertDialog, or a direct system
 * request. The host Activity must forward onRequestPermissionsResult and onActivityResult here;
 * both act only for the stored request code. The listener and callback classes carry this helper
 * back into these steps.
 */
package app.permission;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.Arrays;

public class PermissionHelper {
    /**
     * Dialogs read these texts when they are shown, so changes made through getDialogText() before
     * a request take effect.
     */
    public PermissionHelper.DialogText dialogText = new PermissionHelper.DialogText();
    /**
     * These fields are set by request and read by both result callbacks, so a new request
     * overwrites the state of the previous one.
     */
    public String[] permissions;
    public int requestCode;
    /**
     * Holds the last results from checkPermissions. The deny-path listeners read this field, not
     * the array the system returned.
     */
    public int[] grantResults;
    public PermissionRequester requester;

    /**
     * A static accessor the listener classes use to read the stored code.
     */
    public static int getRequestCode(PermissionHelper helper) {
        return helper.requestCode;
    }

    // -2: some permissions are set to "no tip again", others are not; -1: all are; 0: none is
    @RequiresApi(
            api = 23
    )
    private int getNoTipState(boolean[] noTipFlags) {
        boolean hasTip = false;
        boolean hasNoTip = false;
        int state;
        for (int i = 0; i < noTipFlags.length; ++i) {
            if (noTipFlags[i]) {
                hasNoTip = true;
            } else {
                hasTip = true;
            }
        }

        // For example, flags {true,false} set both booleans and give -2, and {true,true} gives -1.
        // An empty array sets neither and gives 0.
        if (hasTip && hasNoTip) {
            state = -2;
        } else if (hasNoTip) {
            state = -1;
        } else {
            state = 0;
        }

        return state;
    }

    @RequiresApi(
            api = 23
    )
    private void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // The system answers through the Activity's onRequestPermissionsResult, which must forward
        // to this helper with the same request code.
        activity.requestPermissions(permissions, requestCode);
    }

    private void handleRequest(Activity activity, PermissionRequester callback) {
        // The results are kept in the field so the listeners created later can read them.
        this.grantResults = this.checkPermissions(activity, this.permissions);
        if (this.areGranted(this.permissions, this.grantResults)) {
            callback.onAllGranted(this.permissions);
        } else {
            // Below API 23, checkPermissions reports every entry as 0, so the granted branch above
            // is taken instead.
            if (Build.VERSION.SDK_INT < 23) {
                return;
            }

            this.handleDenied(activity, this.permissions, this.grantResults);
        }

    }

    /**
     * Rejects a null activity, a null callback and a null or empty list. A special permission may
     * only be requested alone, so a list longer than one must contain none of them.
     */
    private void validateArgs(Activity activity, PermissionRequester callback, String[] permissions) {
        if (activity == null) {
            throw new IllegalArgumentException("ctx cannot be null");
        } else if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        } else if (permissions != null && permissions.length != 0) {
            if (permissions.length > 1) {
                String[] list = permissions;
                int count = permissions.length;

                for (int i = 0; i < count; ++i) {
                    String permission = list[i];
                    if (this.isSpecialPermission(permission)) {
                        throw new IllegalArgumentException("特殊权限只能单独申请(如悬浮窗,修改系统设置等)");
                    }
                }
            }

        } else {
            throw new IllegalArgumentException("you must apply one permission at least");
        }
    }

    @RequiresApi(
            api = 23
    )
    private void handleDenied(Activity activity, String[] permissions, int[] grantResults) {
        // A single special permission has no runtime dialog. It is granted on a system settings
        // screen, and the outcome arrives through onActivityResult.
        if (this.isSingleSpecial(permissions)) {
            this.handleSpecialPermission(activity, permissions[0]);
        } else {
            this.showRationale(activity, permissions, grantResults);
        }

    }

    /**
     * This static bridge lets the listener classes reach the private request method.
     */
    public static void requestPermissionsFor(PermissionHelper helper, Activity activity, int requestCode, String[] permissions) {
        helper.requestPermissions(activity, requestCode, permissions);
    }

    /**
     * This static bridge lets the listener and callback classes reach the private dispatchResult.
     */
    public static void dispatchResultFor(PermissionHelper helper, Activity activity, String[] permissions, int[] grantResults) {
        helper.dispatchResult(activity, permissions, grantResults);
    }

    private boolean canInstallPackages(Activity activity) {
        // From API 26 the install permission is a per-app user toggle; on earlier versions it
        // counts as granted.
        if (Build.VERSION.SDK_INT >= 26) {
            return activity.getPackageManager().canRequestPackageInstalls();
        }

        return true;
    }

    private boolean isSingleSpecial(String[] permissions) {
        return permissions.length == 1 && this.isSpecialPermission(permissions[0]);
    }

    /**
     * Stops at the first entry that is not 0 (granted). Unlike isAllGranted, an empty array counts
     * as granted here.
     */
    private boolean areGranted(String[] permissions, int[] grantResults) {
        boolean granted = true;
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] != 0) {
                granted = false;
                break;
            }
        }

        return granted;
    }

    private int checkPermission(Activity activity, String permission) {
        // Checks against this process's pid and uid, returning 0 when granted and -1 when denied.
        return activity.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    @TargetApi(23)
    private void showRationale(Activity activity, String[] permissions, int[] grantResults) {
        // True when at least one permission should show a rationale, meaning the user denied it
        // before without choosing not to be asked again.
        if (this.shouldShowRationale(activity, permissions)) {
            Log.d("PermissionUtils", "need show permission tip");
            // The requester may show its own explanation and return true, answering later through
            // TipCallback. Otherwise a default dialog offers retry or cancel, and both cancel and
            // dismiss pass the earlier results to dispatchResult.
            if (!this.requester.tryShowRationale(permissions, grantResults, new TipCallback(this, activity, permissions, grantResults))) {
                (new AlertDialog.Builder(activity))
                        .setTitle(DialogText.getRationaleMessage(this.getDialogText()))
                        .setPositiveButton("去授权", new GrantClickListener(this, activity, permissions))
                        .setNegativeButton("取消", new CancelClickListener(this, activity, permissions, grantResults))
                        .setOnCancelListener(new CancelRequestListener(this, activity, permissions, grantResults))
                        .create()
                        .show();
            }
        } else {
            Log.d("PermissionUtils", "don't need show permission tip");
            // No rationale is needed, so the system request starts at once with the stored request
            // code.
            this.requestPermissions(activity, this.requestCode, permissions);
        }

    }

    @RequiresApi(
            api = 23
    )
    private boolean canDrawOverlays(Activity activity) {
        return Settings.canDrawOverlays(activity.getApplicationContext());
    }

    @RequiresApi(
            api = 23
    )
    private boolean shouldShowRationale(Activity activity, String[] permissions) {
        // A null or empty list returns false.
        if (permissions != null && permissions.length != 0) {
            for (int i = 0; i < permissions.length; ++i) {
                if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    return true;
                }
            }

        }
        return false;
    }

    private boolean isInstallPermission(String permission) {
        return "android.permission.REQUEST_INSTALL_PACKAGES".equals(permission);
    }

    public static int[] getGrantResults(PermissionHelper helper) {
        return helper.grantResults;
    }

    private void dispatchResult(Activity activity, String[] permissions, int[] grantResults) {
        // onAllGranted is called only when the requester's checkGranted returns false. When it
        // returns true, nothing more happens here.
        if (!this.requester.checkGranted(permissions, grantResults)) {
            this.requester.onAllGranted(permissions);
        }

    }

    @RequiresApi(
            api = 23
    )
    private boolean canWriteSettings(Activity activity) {
        return Settings.System.canWrite(activity.getApplicationContext());
    }

    private boolean isWriteSettings(String permission) {
        return "android.permission.WRITE_SETTINGS".equals(permission);
    }

    private boolean isOverlayPermission(String permission) {
        return "android.permission.SYSTEM_ALERT_WINDOW".equals(permission);
    }

    @RequiresApi(
            api = 23
    )
    private boolean[] checkNoTipAgain(Activity activity, String[] permissions, int[] grantResults) {
        // A permission is flagged as "no tip again" when no rationale would be shown and it was
        // denied (-1). A null results array counts every entry as denied, and a non-null one must
        // be at least as long as permissions.
        if (permissions != null && permissions.length != 0) {
            boolean[] noTipFlags = new boolean[permissions.length];
            int i = 0;

            for (int count = permissions.length; i < count; ++i) {
                if (!activity.shouldShowRequestPermissionRationale(permissions[i]) && (grantResults == null || grantResults[i] == -1)) {
                    Log.d("PermissionUtils", "this permission is set no tip again:" + permissions[i]);
                    noTipFlags[i] = true;
                } else {
                    noTipFlags[i] = false;
                }
            }

            return noTipFlags;
        } else {
            throw new IllegalArgumentException("permission list is empty");
        }
    }

    public PermissionHelper.DialogText getDialogText() {
        return this.dialogText;
    }

    public void openAppSettings(Activity activity, int requestCode) {
        // Opens this app's details page in system settings. The result comes back through
        // onActivityResult with the given request code.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), (String) null);
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the stored request code is handled; results for other codes are ignored.
        if (this.requestCode == requestCode) {
            // Normal permissions, including those sent to the app details page, are rechecked as a
            // whole.
            if (!this.isSingleSpecial(this.permissions)) {
                this.grantResults = this.checkPermissions(activity, this.permissions);
                if (this.areGranted(this.permissions, this.grantResults)) {
                    this.requester.onAllGranted(this.permissions);
                } else {
                    this.dispatchResult(activity, this.permissions, this.grantResults);
                }
            } else {
                if (Build.VERSION.SDK_INT < 23) {
                    return;
                }

                if (this.permissions.length == 0) {
                    Log.e("PermissionUtils", "permissions.length is illegal");
                    return;
                }

                // The settings screen returns no grant result, so the permission state is read
                // again directly.
                String permission = this.permissions[0];
                if (this.isWriteSettings(permission)) {
                    this.grantResults = this.checkPermissions(activity, this.permissions);
                    if (this.canWriteSettings(activity)) {
                        this.requester.onAllGranted(this.permissions);
                    } else {
                        this.dispatchResult(activity, this.permissions, this.grantResults);
                    }
                } else if (this.isOverlayPermission(permission)) {
                    this.grantResults = this.checkPermissions(activity, this.permissions);
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (this.canDrawOverlays(activity)) {
                            this.requester.onAllGranted(this.permissions);
                        } else {
                            this.dispatchResult(activity, this.permissions, this.grantResults);
                        }
                    }
                } else {
                    if (this.isInstallPermission(permission)) {
                        this.grantResults = this.checkPermissions(activity, this.permissions);
                        if (this.canInstallPackages(activity)) {
                            this.requester.onAllGranted(this.permissions);
                        } else {
                            this.dispatchResult(activity, this.permissions, this.grantResults);
                        }
                        return;
                    }

                    Log.w("PermissionUtils", "unknown permission request:" + permission);
                }
            }
        }

    }

    @SuppressLint({"NewApi"})
    public void request(Activity activity, int requestCode, PermissionRequester requester, String... permissions) {
        Log.d("PermissionUtils", "请求权限:" + TextUtils.join(",", permissions));
        // Validation runs before any field is written, so a rejected call leaves the previous
        // request's state untouched.
        this.validateArgs(activity, requester, permissions);
        this.requestCode = requestCode;
        this.requester = requester;
        this.permissions = permissions;
        this.handleRequest(activity, requester);
    }

    @SuppressLint({"NewApi"})
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d("PermissionUtils", "onRequestPermissionsResult:" + TextUtils.join(",", permissions) + ",result=" + Arrays.toString(grantResults));
        if (requestCode == this.requestCode) {
            if (permissions.length == 0 || grantResults.length == 0) {
                // An interrupted request delivers empty arrays and is treated as cancelled.
                return;
            }
            if (this.isAllGranted(grantResults)) {
                Log.d("PermissionUtils", "all permission granted:" + TextUtils.join(",", permissions));
                this.requester.onAllGranted(permissions);
            } else {
                // For example, two denied permissions where only the first no longer shows a
                // rationale give flags {true,false}, state -2, and the settings prompt below.
                boolean[] noTipFlags = this.checkNoTipAgain(activity, permissions, grantResults);
                int noTipState = this.getNoTipState(noTipFlags);
                Log.d("PermissionUtils", "user tell no tip again");
                // A permission set to "no tip again" can only be granted from app settings. The
                // requester may show its own tip through ResultCallback; otherwise a default
                // dialog's positive button opens the app details page.
                if (noTipState < 0) {
                    if (!this.requester.tryShowDenyTip(permissions, grantResults, new ResultCallback(this, activity, permissions, grantResults, requestCode))) {
                        (new AlertDialog.Builder(activity))
                                .setTitle(DialogText.getSettingsMessage(this.getDialogText()))
                                .setPositiveButton("去授权", new SettingsClickListener(this, activity, requestCode))
                                .setNegativeButton("取消", new DenyClickListener(this, activity, permissions))
                                .setOnCancelListener(new DenyCancelListener(this, activity, permissions))
                                .create()
                                .show();
                    }
                } else {
                    // Denied but still askable, so the results go straight to dispatchResult.
                    this.dispatchResult(activity, permissions, grantResults);
                }
            }

        }
    }

    @RequiresApi(
            api = 23
    )
    public boolean handleSpecialPermission(Activity activity, String permission) {
        // Returns true when the permission is already held, and false after launching its settings
        // screen with the stored request code. Any name other than the three special ones throws.
        if (this.isWriteSettings(permission)) {
            if (!this.canWriteSettings(activity)) {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, this.requestCode);
                return false;
            }
        } else if (this.isOverlayPermission(permission)) {
            if (!this.canDrawOverlays(activity)) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                activity.startActivityForResult(intent, this.requestCode);
                return false;
            }
        } else {
            if (!this.isInstallPermission(permission)) {
                throw new IllegalArgumentException("unsupported special permission.");
            }

            // Before API 26 there is no toggle, so it falls through to true.
            if (Build.VERSION.SDK_INT >= 26 && !this.canInstallPackages(activity)) {
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                activity.startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri), this.requestCode);
                return false;
            }
        }

        return true;
    }

    public boolean isSpecialPermission(String permission) {
        return this.isOverlayPermission(permission) || this.isWriteSettings(permission) || this.isInstallPermission(permission);
    }

    /**
     * Null or empty input counts as not granted. For example, {} gives false, {0,0} gives true and
     * {0,-1} gives false.
     */
    public boolean isAllGranted(int... grantResults) {
        if (grantResults != null && grantResults.length != 0) {
            boolean granted = true;
            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] != 0) {
                    granted = false;
                    break;
                }
            }
            return granted;
        } else {
            return false;
        }
    }

    public int[] checkPermissions(Activity activity, String[] permissions) {
        if (permissions != null && permissions.length != 0) {
            int[] results = new int[permissions.length];
            int i;
            int count;
            // Before API 23 permissions are granted at install time, so every entry is reported as
            // 0.
            if (Build.VERSION.SDK_INT < 23) {
                for (int j = 0; j < results.length; ++j) {
                    results[j] = 0;
                }

                return results;
            }

            i = 0;
            for (count = permissions.length; i < count; ++i) {
                String permission = permissions[i];
                // Special permissions are read from their own settings queries and mapped to 0 for
                // granted or -1 for denied, not through checkPermission.
                if (this.isWriteSettings(permission)) {
                    results[i] = this.canWriteSettings(activity) ? 0 : -1;
                } else if (this.isOverlayPermission(permission)) {
                    results[i] = this.canDrawOverlays(activity) ? 0 : -1;
                } else if (this.isInstallPermission(permission)) {
                    results[i] = this.canInstallPackages(activity) ? 0 : -1;
                } else {
                    results[i] = this.checkPermission(activity, permission);
                }
            }

            return results;
        } else {
            throw new IllegalArgumentException("请至少申请一个权限");
        }
    }

    /**
     * Holds the texts for the default dialogs. Each setter ignores null or blank input and returns
     * this for chaining.
     */
    public static class DialogText {
        public String title;
        public String rationaleMessage = "您需要申请权限以继续";
        public String settingsMessage = "需要打开设置页面去申请授权";

        public static String getRationaleMessage(DialogText dialogText) {
            return dialogText.rationaleMessage;
        }

        public static String getSettingsMessage(DialogText dialogText) {
            return dialogText.settingsMessage;
        }

        public DialogText setRationaleMessage(String message) {
            if (message == null || message.trim().equals("")) {
                return this;
            } else {
                this.rationaleMessage = message;
                return this;
            }
        }

        public DialogText setTitle2(String title) {
            if (title == null || title.trim().equals("")) {
                return this;
            } else {
                this.title = title;
                return this;
            }
        }

        public DialogText setSettingsMessage(String message) {
            if (message == null || message.trim().equals("")) {
                return this;
            } else {
                this.settingsMessage = message;
                return this;
            }
        }
    }

    /**
     * Given to the requester's own rationale or deny UI. onProceed continues the flow, and
     * onCancel ends it through dispatchResult.
     */
    public interface RationaleCallback {
        void onCancel();

        void onProceed();
    }

    /**
     * Implemented by the caller. It receives success, may take over either dialog by returning
     * true from a try method, and through checkGranted decides whether a denied result still
     * reaches onAllGranted.
     */
    public interface PermissionRequester {
        void onAllGranted(String[] permissions);

        boolean tryShowRationale(String[] permissions, int[] grantResults, RationaleCallback callback);

        boolean tryShowDenyTip(String[] permissions, int[] grantResults, RationaleCallback callback);

        boolean checkGranted(String[] permissions, int[] grantResults);
    }
}
