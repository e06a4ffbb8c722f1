/*
 * Collects works from the 优秀作品 list and checks the 我的收藏 screen that the 我的 page opens. cell idles
 * the main looper before reading a row's view, and rows counts adapter items, or 0 when no adapter
 * is set. Each test starts logged in with storage granted, except the logged-out test, which
 * clears the flag. Collection state written on one screen is read back by freshly built
 * activities. The popup tests compare the intro text with the matching entry of the zjjj string
 * array.
 */
package com.example.zhuangshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhuangshi.tools.Tapplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import garnedor.activity.NoticeWorksActivity;
import garnedor.utils.CacheUtils;

/** 优秀作品 collected and listed in 我的收藏, intro popup, login needed. */
public class Activity_YouXiuZuoPinTest extends AppTest {

    /**
     * The application from loggedIn, used for intents, resources and the latest popup.
     */
    private Application app;

    @Before
    public void logIn() {
        app = loggedIn();
    }

    private static TextView cell(Activity a, int row, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = a.findViewById(R.id.youxiuzuopinlist);
        return (TextView) list.getChildAt(row).findViewById(id);
    }

    /** 我的 → 收藏, as Fragment_Me starts it. */
    private Activity collected() {
        Intent i = new Intent(app, NoticeWorksActivity.class)
                .putExtra("userid", CacheUtils.getString(app, "username"));
        return Robolectric.buildActivity(NoticeWorksActivity.class, i).setup().get();
    }

    private static int rows(Activity a) {
        ListView list = a.findViewById(R.id.youxiuzuopinlist);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void collectListAndUncollect() {
        Activity works = Robolectric.setupActivity(Activity_YouXiuZuoPin.class);
        assertEquals(16, rows(works));
        cell(works, 1, R.id.youxiuzuopinlist_sc).performClick();
        cell(works, 4, R.id.youxiuzuopinlist_sc).performClick();
        assertEquals("已收藏", cell(works, 4, R.id.youxiuzuopinlist_sc).getText().toString());

        Activity mine = collected();
        assertEquals(2, rows(mine));
        // The collected list keeps list order: work 1, then work 4.
        assertEquals("Shark vs Humpback Whale", cell(mine, 0, R.id.youxiuzuopinlist_title).getText().toString());
        assertEquals("Milagro", cell(mine, 1, R.id.youxiuzuopinlist_title).getText().toString());
        assertEquals("Kurt Wenner", cell(mine, 1, R.id.youxiuzuopinlist_owner).getText().toString());
        TextView cancel = cell(mine, 0, R.id.youxiuzuopinlist_sc);
        assertEquals("取消收藏", cancel.getText().toString());
        cancel.performClick();

        // After the cancel, a new collected screen lists only work 4, and a reloaded works list
        // shows work 1 as uncollected again.
        mine = collected();
        assertEquals(1, rows(mine));
        assertEquals("Milagro", cell(mine, 0, R.id.youxiuzuopinlist_title).getText().toString());
        // 作品列表再次进入时显示收藏状态
        works = Robolectric.setupActivity(Activity_YouXiuZuoPin.class);
        assertEquals("收藏", cell(works, 1, R.id.youxiuzuopinlist_sc).getText().toString());
        assertEquals("已收藏", cell(works, 4, R.id.youxiuzuopinlist_sc).getText().toString());
    }

    @Test
    public void rowOpensIntroduction() {
        Activity works = Robolectric.setupActivity(Activity_YouXiuZuoPin.class);
        ListView list = works.findViewById(R.id.youxiuzuopinlist);
        // This call is made only to idle the looper, so the rows are laid out before the item
        // click.
        cell(works, 0, R.id.youxiuzuopinlist_title);
        list.performItemClick(list.getChildAt(10), 10, 10);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals(app.getResources().getStringArray(R.array.zjjj)[10],
                ((TextView) popup.getContentView().findViewById(R.id.yxzp_zjjj)).getText().toString());
        // 点击弹窗外面时关闭
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0);
    }

    @Test
    public void collectedRowOpensIntroductionOfThatWork() {
        Activity works = Robolectric.setupActivity(Activity_YouXiuZuoPin.class);
        cell(works, 5, R.id.youxiuzuopinlist_sc).performClick();
        ListView list = collected().findViewById(R.id.youxiuzuopinlist);
        // Row 0 of the collected list is work 5, so the intro must be chosen by the work, giving
        // zjjj[5] and not zjjj[0].
        list.performItemClick(list.getChildAt(0), 0, 0);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals(app.getResources().getStringArray(R.array.zjjj)[5],
                ((TextView) popup.getContentView().findViewById(R.id.yxzp_zjjj)).getText().toString());
    }

    @Test
    public void reusedRowShowsAndCollectsItsOwnWork() {
        cell(Robolectric.setupActivity(Activity_YouXiuZuoPin.class), 0, R.id.youxiuzuopinlist_sc).performClick();
        ListView list = Robolectric.setupActivity(Activity_YouXiuZuoPin.class).findViewById(R.id.youxiuzuopinlist);
        // 已收藏的行被拿去显示未收藏的作品
        View row = list.getAdapter().getView(0, null, list);
        TextView sc = row.findViewById(R.id.youxiuzuopinlist_sc);
        assertEquals("已收藏", sc.getText().toString());
        // Rebinding the same row to work 2, which is not collected, must reset the button text.
        list.getAdapter().getView(2, row, list);
        assertEquals("收藏", sc.getText().toString());
        // 未收藏的行被拿去显示已收藏的作品：点击不再收藏别的作品
        list.getAdapter().getView(0, row, list);
        assertEquals("已收藏", sc.getText().toString());
        // The click must act on the work the row now shows, work 0, which is already collected, so
        // the collection stays at one entry and does not gain work 2.
        sc.performClick();
        assertEquals(1, rows(collected()));
    }

    @Test
    public void collectWhileLoggedOutOpensLogin() {
        // When logged out, a collect tap opens the login screen and stores nothing.
        Tapplication.isLogin = false;
        Activity works = Robolectric.setupActivity(Activity_YouXiuZuoPin.class);
        cell(works, 0, R.id.youxiuzuopinlist_sc).performClick();
        assertEquals(Activity_Login.class.getName(),
                shadowOf(works).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, rows(collected()));
    }
}
