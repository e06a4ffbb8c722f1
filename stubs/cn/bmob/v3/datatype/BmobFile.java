/*
 * Stand-in for the Bmob SDK's BmobFile (not the original code). There is no cloud here: upload
 * copies the file into the app's own storage, <filesDir>/bmob/files/, under a new name, and
 * getUrl() then gives that name (relative to that folder). The listener is called on the main
 * thread after upload returns; an unreadable file or a failed copy gives onFailure(-1, message).
 */
package cn.bmob.v3.datatype;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.UploadFileListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BmobFile {

    private final File file;
    private String url;

    public BmobFile(File file) {
        this.file = file;
    }

    /** null until an upload has succeeded. */
    public String getUrl() {
        return url;
    }

    public void upload(Context context, final UploadFileListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            if (file == null || !file.isFile()) {
                throw new IOException("文件不存在: " + file);
            }
            File dir = new File(context.getFilesDir(), "bmob/files");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            String name = System.currentTimeMillis() + "_" + file.getName();
            File target = new File(dir, name);
            for (int i = 1; target.exists(); i++) {
                target = new File(dir, i + "_" + name);
            }
            copy(file, target);
            url = target.getName();
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        } catch (final IOException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(-1, e.getMessage());
                }
            });
        }
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
