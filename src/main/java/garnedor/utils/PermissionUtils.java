/*
 * Checks runtime permissions and, if any is missing, requests the whole set and returns false. The
 * outcome of that request arrives later in the activity's permission callback under the given
 * request code.
 */
package garnedor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：已授予返回true，否则申请并返回false
 */
public class PermissionUtils {

    public static boolean isGrantExternalRW(Activity activity) {
        // Storage checks always use request code 1.
        return isGrant(activity, 1, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isGrantExternalReadSms(Activity activity, int requestCode) {
        return isGrant(activity, requestCode, Manifest.permission.READ_SMS);
    }

    private static boolean isGrant(Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Requests every permission in the group at once, including any already granted,
                // and stops checking.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
