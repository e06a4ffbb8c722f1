/*
 * Reads and writes strings and booleans in the private SharedPreferences file userinfo. A missing
 * key reads as an empty string or as false.
 */
package garnedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存，存在SharedPreferences文件userinfo中
 */
public class CacheUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply returns at once and writes to disk in the background, while later reads see the
        // new value immediately.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
