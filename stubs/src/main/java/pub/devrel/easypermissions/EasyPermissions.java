/* Stand-in for EasyPermissions (pub.devrel.easypermissions), served only as an AndroidX build that does not fit
   support-library callers: only the members this app calls, over ContextCompat/ActivityCompat. */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
        if (hasPermissions(activity, perms)) {
            int[] granted = new int[perms.length];
            onRequestPermissionsResult(requestCode, perms, granted, activity);
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        new AlertDialog.Builder(activity).setMessage(rationale).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (activity instanceof RationaleCallbacks) ((RationaleCallbacks) activity).onRationaleAccepted(requestCode);
                    ActivityCompat.requestPermissions(activity, perms, requestCode);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (activity instanceof RationaleCallbacks) ((RationaleCallbacks) activity).onRationaleDenied(requestCode);
                    if (activity instanceof PermissionCallbacks) {
                        List<String> denied = new ArrayList<>();
                        for (String perm : perms) denied.add(perm);
                        ((PermissionCallbacks) activity).onPermissionsDenied(requestCode, denied);
                    }
                })
                .show();
    }

    /**
     * Methods marked with AfterPermissionGranted are not run in this stub, unlike EasyPermissions,
     * which invokes them on each receiver once every requested permission is granted.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) continue;
            if (!granted.isEmpty()) ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            if (!denied.isEmpty()) ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
        }
    }

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    public interface RationaleCallbacks {
        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }
}
