/*
 * Stand-in for the Bmob SDK's BmobObject (not the original code). There is no cloud here: save
 * writes the record's fields (those of the subclasses, read by reflection; a BmobFile field as its
 * url) with a new objectId as one JSON object in its own file,
 * <filesDir>/bmob/<ClassName>/<objectId>.json. The listener is called on the main thread after
 * save returns; a failed write gives onFailure(-1, message).
 */
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.SaveListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.UUID;

public class BmobObject {

    public void save(Context context, final SaveListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            String id = UUID.randomUUID().toString().replace("-", "");
            JSONObject record = new JSONObject();
            record.put("objectId", id);
            for (Class<?> c = getClass(); c != null && c != BmobObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || record.has(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    record.put(field.getName(), toJson(field.get(this)));
                }
            }
            File dir = new File(context.getFilesDir(), "bmob/" + getClass().getSimpleName());
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            OutputStream out = new FileOutputStream(new File(dir, id + ".json"));
            try {
                out.write(record.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        } catch (final IOException | JSONException | IllegalAccessException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(-1, e.getMessage());
                }
            });
        }
    }

    private static Object toJson(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof BmobFile) {
            String url = ((BmobFile) value).getUrl();
            return url == null ? JSONObject.NULL : url;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof String) {
            return value;
        }
        return String.valueOf(value);
    }
}
