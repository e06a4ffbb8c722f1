package com.example.zhuangshi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Activity_Welcome launched against the stand-in server, followed through the activities it
 * starts to MainActivity2; a PNG of each screen is saved under target/screens and its name printed.
 * This is also the first-launch test: Welcome, the four guide pages, their entry button, the main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

    private int shot = 0;

    @Test
    public void startReachesMainScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity_Welcome.class).setup().get();
        StringBuilder screens = new StringBuilder(activity.getClass().getSimpleName());
        save(activity);
        while (!(activity instanceof MainActivity2)) {
            final Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            activity = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                    .asSubclass(Activity.class), next[0]).setup().get();
            screens.append(' ').append(activity.getClass().getSimpleName());
            save(activity);
            View entry = activity.findViewById(R.id.ydy_entrybt);
            if (entry != null) {   // 引导页：翻到最后一页，点进入
                ViewPager pager = (ViewPager) activity.findViewById(R.id.yindaoye_vp);
                assertEquals(4, pager.getAdapter().getCount());
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                save(activity);
                entry.performClick();
            }
        }
        final Activity main = activity;
        Thread.sleep(1500);   // 等首页轮播图从替身服务器载入
        shadowOf(android.os.Looper.getMainLooper()).idle();
        save(main);
        assertEquals("Activity_Welcome Activity_YinDaoYe MainActivity2", screens.toString());
    }

    private void save(Activity activity) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        dir.mkdirs();
        File file = new File(dir, (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + file);
    }
}
