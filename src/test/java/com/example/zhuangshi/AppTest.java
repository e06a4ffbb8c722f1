package com.example.zhuangshi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.example.zhuangshi.tools.Tapplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import garnedor.utils.CacheUtils;
import garnedor.utils.Constatnt;
import standin.StandInServer;

/** Base of the app's tests: the stand-in server on a free port, the server setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer server;

    @Before
    public void pointAtStandIn() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        Constatnt.SERVER = server.getUrl();
        new File("/data/data/com.example.zhuangshi/").mkdirs();
    }

    /** A logged-in user with storage access, as the collect and follow screens need. */
    protected static Application loggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Tapplication.isLogin = true;
        CacheUtils.putString(app, "username", "13800000000");
        return app;
    }

    /** Posts a form to the stand-in server and returns its answer. */
    protected static String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds (background threads and HTTP answer meanwhile). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
