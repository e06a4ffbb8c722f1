package com.example.zhuangshi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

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
