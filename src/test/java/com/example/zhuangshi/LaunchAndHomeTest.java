/*
 * Robolectric tests that drive the welcome screen, the guide pager, the main screen's tabs and
 * back key, its permission prompt, the home banner and the home module buttons. Shared helpers
 * build each screen and read its state. They read dialogs and toasts through the shadows'
 * latest-dialog and latest-toast records, and they drain the main looper so that work posted by a
 * click has run before a check. Icons are told apart by comparing the top-left pixel of the shown
 * bitmap with the same resource decoded by MainActivity2.readBitMap. Permissions granted on the
 * application shadow last for the rest of the test.
 */
package com.example.zhuangshi;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Launch, main tabs, home banner, home modules. */
public class LaunchAndHomeTest extends AppTest {

    /**
     * Order matters: index 0 is the camera permission that the rationale checks single out, and
     * each grant-result array in the tests lines up with this order.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Starts the welcome screen and returns what it opens after the splash. */
    private Intent launch() throws Exception {
        // setup() runs the full lifecycle, so the splash animation has already started, or has
        // already finished, by the next line.
        Activity_Welcome w = Robolectric.buildActivity(Activity_Welcome.class).setup().get();
        // 动画在2.3秒后停下；JVM刚启动时setup本身可能就超过这段时间
        assertTrue(((AnimationDrawable) w.findViewById(R.id.iv_welcome).getBackground()).isRunning()
                || shadowOf(w).peekNextStartedActivity() != null);
        // peek does not consume the intent, so the wait can retry until the splash has handed off;
        // the get on the return line consumes it, so the next launch starts from an empty record.
        waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);
        // The welcome screen closes itself once it has started the next screen.
        assertTrue(w.isFinishing());
        return shadowOf(w).getNextStartedActivity();
    }

    /**
     * With granted false nothing is granted beforehand, so the built screen shows its permission
     * dialog; with true, the grant stays in force for later screens in the same test.
     */
    private MainActivity2 main(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        }
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    /**
     * Consumes the next started intent, so successive calls see successive starts; if nothing was
     * started the lookup fails with a NullPointerException.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // The click may post its work, so the looper is drained before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int pixel(Activity a, int id) {
        // Only pixel (0, 0) is compared, so two drawables with the same top-left colour cannot be
        // told apart; the view must hold a BitmapDrawable or the cast fails.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static int res(Activity a, String name, String type) {
        // getIdentifier returns 0 for an unknown name, so a misspelt tab or module name makes
        // findViewById return null and the caller fails with a NullPointerException.
        return a.getResources().getIdentifier(name, type, a.getPackageName());
    }

    private static int label(Activity a, String tab) {
        return ((TextView) a.findViewById(res(a, "tv_" + tab, "id"))).getCurrentTextColor();
    }

    private static int drawn(Activity a, int drawableId) {
        // Decodes through the app's own reader so that the pixel matches the way the tab icon was
        // loaded.
        return MainActivity2.readBitMap(a, drawableId).getPixel(0, 0);
    }

    /** The first launch itself is StartAppTest; this adds the animation, the entry button's pages and a later launch. */
    @Test
    public void entryShownOnLastGuidePageOnlyLaterLaunchStraightToMain() throws Exception {
        // The first launch in this test goes to the guide screen, which is built from the returned
        // intent.
        Activity_YinDaoYe y = Robolectric.buildActivity(Activity_YinDaoYe.class, launch()).setup().get();
        ViewPager vp = y.findViewById(R.id.yindaoye_vp);
        View entry = y.findViewById(R.id.ydy_entrybt);
        assertEquals(View.GONE, entry.getVisibility());
        // Index 3 is treated as the last guide page; false skips the scroll animation so the page
        // changes at once.
        vp.setCurrentItem(3, false);
        // Lets the page-change callback run before the entry button's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, entry.getVisibility());

        // The second launch within the same test goes straight to MainActivity2, so the first
        // launch's record survives from one screen to the next.
        assertEquals(MainActivity2.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void tabsSwapFragmentsIconsAndColoursPlusOpensAddingBackTwiceExits() {
        // Permissions are pre-granted here, so no prompt should appear, which the next line
        // checks.
        MainActivity2 m = main(true);
        assertNull(ShadowDialog.getLatestDialog());
        String[] tabs = {"gallery", "teach", "me", "mainpage"};
        Class<?>[] fragments = {Fragment_Cgfa.class, Fragment_Teach.class, Fragment_Me.class, Fragment_Mainpage.class};
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Fragment_Mainpage);
        // The home tab is selected at start, so it is the first tab expected to turn inactive.
        String last = "mainpage";
        for (int i = 0; i < tabs.length; i++) {
            // Even i clicks the label and odd i clicks the icon: gallery by tv_gallery, teach by
            // iv_teach, me by tv_me, mainpage by iv_mainpage. Ending on mainpage checks the return
            // to the starting tab.
            m.findViewById(res(m, (i % 2 == 0 ? "tv_" : "iv_") + tabs[i], "id")).performClick(); // 图标或文字
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fragments[i].isInstance(m.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
            assertEquals(m.getResources().getColor(R.color.colorTheme), label(m, tabs[i]));
            assertEquals(drawn(m, res(m, "in_" + tabs[i], "drawable")), pixel(m, res(m, "iv_" + tabs[i], "id")));
            // The tab just left must show an opaque black label and its "out_" icon, while the new
            // tab shows the theme colour and its "in_" icon.
            assertEquals(0xFF000000, label(m, last));
            assertEquals(drawn(m, res(m, "out_" + last, "drawable")), pixel(m, res(m, "iv_" + last, "id")));
            last = tabs[i];
        }

        m.findViewById(R.id.iv_plus).performClick();
        assertEquals(Activity_AddChengGongAnLi.class.getName(), started(m));

        // The same event is sent twice back to back with no clock advance, so the second press
        // always falls inside any time window the screen keeps.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(m.isFinishing());
    }

    @Test
    public void permissionPromptAndItsResults() {
        MainActivity2 refused = main(false);
        // Refusing the first prompt closes the main screen.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(refused.isFinishing());

        MainActivity2 m = main(false);
        press(DialogInterface.BUTTON_POSITIVE);
        // 123 is the request code the screen uses both for the permission request and for the
        // settings round trip below.
        assertEquals(123, shadowOf(m).getLastRequestedPermission().requestCode);
        m.onRequestPermissionsResult(123, PERMS, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals("获取权限成功！", ShadowToast.getTextOfLatestToast());

        // 拒绝但还能再问：直接关闭
        for (String p : PERMS) {
            shadowOf(m.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        // Camera denied while the app may still ask again: the screen finishes without offering
        // settings.
        m.onRequestPermissionsResult(123, PERMS, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        assertTrue(m.isFinishing());

        // 相机被禁止再问：提示去设置，从设置回来仍缺权限则再提示，都授予后关掉提示
        shadowOf(m.getPackageManager()).setShouldShowRequestPermissionRationale(PERMS[0], false);
        // Now the camera may no longer be asked for, so the denial must open a prompt that leads
        // to the settings screen.
        m.onRequestPermissionsResult(123, PERMS, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        // Kept to prove that a later prompt is a new dialog and not this one shown again.
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult go = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(123, go.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, go.intent.getAction());
        // The data URI names this app's package, so settings opens this app's details page.
        assertEquals("package:com.example.zhuangshi", go.intent.getDataString());
        // Both returns report RESULT_CANCELED; only the permission state decides whether the
        // prompt comes back or is dismissed.
        shadowOf(m).receiveResult(go.intent, Activity.RESULT_CANCELED, null);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(settings, again);
        assertTrue(again.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        shadowOf(m).receiveResult(go.intent, Activity.RESULT_CANCELED, null);
        assertFalse(again.isShowing());
        assertEquals("权限获取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerLoadsFromServerAndAdvances() throws Exception {
        MainActivity2 m = main(true);
        ViewPager vp = m.findViewById(R.id.vp_mainpage);
        // 占位图 120x80，替身服务器的横幅图 96x48
        waitFor(() -> {
            for (int i = 0; i < vp.getChildCount(); i++) {
                Drawable d = ((ImageView) vp.getChildAt(i)).getDrawable();
                // A 120x80 placeholder fails because 120 is not twice 80, while a 96x48 server
                // image passes.
                if (!(d instanceof BitmapDrawable) || d.getIntrinsicWidth() != 2 * d.getIntrinsicHeight()) {
                    return false;
                }
            }
            // Two children means both banner images have been created and loaded.
            return vp.getChildCount() == 2;
        });
        assertEquals(0, vp.getCurrentItem());
        // The pixel of the selected-dot drawable, used to tell which indicator is highlighted.
        int on = drawn(m, R.drawable.b_point);
        // Four seconds of looper time move the banner exactly one page; both the one-page and the
        // next checks depend on that interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, vp.getCurrentItem());
        TextView desc = m.findViewById(R.id.tv_desc);
        assertEquals("这狮子好吓人", desc.getText().toString());
        // Page 1 highlights the second dot and no longer the first.
        assertEquals(on, pixel(m, R.id.h_point2));
        assertFalse(on == pixel(m, R.id.h_point1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, vp.getCurrentItem());
        assertEquals("游泳是一种态度", desc.getText().toString());
        // 离开范围的页被移走，不会越积越多
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        // Five advances of 4 s each: 0 to 5.
        assertEquals(5, vp.getCurrentItem());
        // With the default offscreen limit of 1, only pages 4, 5 and 6 stay attached.
        assertEquals(3, vp.getChildCount());
    }

    @Test
    public void teachStartThenMainTabAndRecreationShowOneFragment() {
        // Granted before building, because this test builds the screen itself instead of calling
        // main.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // The "show" extra chooses the starting tab instead of home.
        Intent teach = new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class).putExtra("show", "teach");
        MainActivity2 m = Robolectric.buildActivity(MainActivity2.class, teach).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Fragment_Teach);
        assertEquals(drawn(m, R.drawable.in_teach), pixel(m, R.id.iv_teach));
        m.findViewById(R.id.iv_mainpage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Fragment_Mainpage);
        // Leaving teach puts its icon back to the inactive drawable.
        assertEquals(drawn(m, R.drawable.out_teach), pixel(m, R.id.iv_teach));

        // 旋转屏幕重建后，恢复的fragment不与新的叠在一起
        m = Robolectric.buildActivity(MainActivity2.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // One child in the container: if a restored fragment were added alongside a new one, the
        // count would be 2.
        assertEquals(1, ((ViewGroup) m.findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void modulesOpenTheirScreensRealSceneWarnsWithoutWifi() {
        MainActivity2 m = main(true);
        // Each row pairs the suffix of a "module_" view id with the screen that its click must
        // start.
        Object[][] modules = {{"design", Activity_ZhiNengSheJi.class}, {"3ddiy", Activity_3DZhiZuo.class},
                {"3dsgt", XiaoguotuliebiaoActivity.class}, {"vr", Activity_vr.class}, {"yxzp", Activity_YouXiuZuoPin.class},
                {"tk", Activity_TuKu.class}, {"artist", Activity_ArtistList.class}};
        for (Object[] module : modules) {
            m.findViewById(res(m, "module_" + module[0], "id")).performClick();
            // Consumed here, so each iteration sees only the start caused by its own click.
            Intent started = shadowOf(m).getNextStartedActivity();
            assertEquals(((Class<?>) module[1]).getName(), started.getComponent().getClassName());
            // Only the 3dsgt module passes the "str" extra; every other module passes none.
            assertEquals("3dsgt".equals(module[0]) ? "shigongtu/" : null, started.getStringExtra("str"));
        }

        // 没有wifi：先提示流量，确认后才打开实景设计
        m.findViewById(R.id.module_sjsj).performClick();
        // Robolectric's default network is not Wi-Fi, so the click only shows a warning and starts
        // nothing.
        assertNull(shadowOf(m).getNextStartedActivity());
        // Kept to prove below that a Wi-Fi click shows no further dialog.
        AlertDialog warn = (AlertDialog) ShadowDialog.getLatestDialog();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(XiaoguotuActivity.class.getName(), started(m));
        // wifi已连接：直接打开
        shadowOf(m.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        m.findViewById(R.id.module_sjsj).performClick();
        assertEquals(XiaoguotuActivity.class.getName(), started(m));
        // Still the same dialog: with Wi-Fi connected, the click opened the screen without warning
        // again.
        assertSame(warn, ShadowDialog.getLatestDialog());
    }
}
