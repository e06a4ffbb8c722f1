/*
 * Logs error messages under one shared tag.
 */
package garnedor.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "zhuangshi";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
