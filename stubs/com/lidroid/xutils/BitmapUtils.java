/*
 * Stand-in for the xUtils 2 library's BitmapUtils (not the original code). display hands the
 * address to the served xUtils3 image loader (x.image().bind), which takes http(s) URLs, plain
 * file paths ("/sdcard/a.jpg") and file: URIs, loads and decodes off the main thread, caches, and
 * sets the picture on the view from the main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import org.xutils.x;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    /** An empty address leaves the view as it is. */
    public void display(ImageView view, String uri) {
        if (view == null || TextUtils.isEmpty(uri)) {
            return;
        }
        x.image().bind(view, uri);
    }
}
