/*
 * Follows artists from the artist list and checks the followed-artist screen that the 我的 page
 * opens. list and cell idle the main looper before reading rows by view id, so adapter updates are
 * visible. Each test starts logged in with storage granted, except the logged-out test, which
 * clears the flag itself. Follow state written on one screen is read back by newly built
 * activities. personalPage taps a row and checks the page it opens against artistname, the
 * expected avatar and the expected number of pictures.
 */
package com.example.zhuangshi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhuangshi.tools.Tapplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import garnedor.activity.FocusArtistActivity;
import garnedor.utils.CacheUtils;

/** Artists followed and listed in 我的关注, personal page, login needed. */
public class Activity_ArtistListTest extends AppTest {

    /**
     * The application returned by loggedIn, used to build intents and to grant or deny
     * permissions.
     */
    private Application app;

    @Before
    public void logIn() {
        app = loggedIn();
    }

    private static ListView list(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.findViewById(R.id.artist_listview);
    }

    private static TextView cell(Activity a, int row, int id) {
        // getChildAt indexes the laid-out child views, which match adapter positions only while
        // the list is scrolled to the top.
        return (TextView) list(a).getChildAt(row).findViewById(id);
    }

    /** 我的 → 关注, as Fragment_Me starts it. */
    private Activity followed() {
        // The userid extra is the username that loggedIn stored.
        Intent i = new Intent(app, FocusArtistActivity.class)
                .putExtra("userid", CacheUtils.getString(app, "username"));
        return Robolectric.buildActivity(FocusArtistActivity.class, i).setup().get();
    }

    private static int rows(Activity a) {
        // A screen that never set an adapter counts as 0 rows.
        return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getCount();
    }

    @Test
    public void followListAndUnfollow() {
        Activity artists = Robolectric.setupActivity(Activity_ArtistList.class);
        assertEquals(60, rows(artists));
        cell(artists, 0, R.id.artistlist_guanzhu).performClick();
        cell(artists, 2, R.id.artistlist_guanzhu).performClick();
        assertEquals("已关注", cell(artists, 2, R.id.artistlist_guanzhu).getText().toString());

        Activity mine = followed();
        // Artists 0 and 2 were followed and are listed in that order.
        assertEquals(2, rows(mine));
        assertEquals(Activity_ArtistList.artistname[0], cell(mine, 0, R.id.artistlist_name).getText().toString());
        assertEquals(Activity_ArtistList.artistname[2], cell(mine, 1, R.id.artistlist_name).getText().toString());
        TextView cancel = cell(mine, 0, R.id.artistlist_guanzhu);
        assertEquals("取消关注", cancel.getText().toString());
        // Unfollowing artist 0 leaves only artist 2 on a new followed screen, and a reloaded
        // artist list shows row 0 as unfollowed again.
        cancel.performClick();

        mine = followed();
        assertEquals(1, rows(mine));
        assertEquals(Activity_ArtistList.artistname[2], cell(mine, 0, R.id.artistlist_name).getText().toString());
        artists = Robolectric.setupActivity(Activity_ArtistList.class);
        assertEquals("关注", cell(artists, 0, R.id.artistlist_guanzhu).getText().toString());
        assertEquals("已关注", cell(artists, 2, R.id.artistlist_guanzhu).getText().toString());
    }

    @Test
    public void followWhileLoggedOutOpensLogin() {
        // When logged out, a follow tap opens the login screen and records nothing.
        Tapplication.isLogin = false;
        Activity artists = Robolectric.setupActivity(Activity_ArtistList.class);
        cell(artists, 1, R.id.artistlist_guanzhu).performClick();
        assertEquals(Activity_Login.class.getName(),
                shadowOf(artists).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, rows(followed()));
    }

    /** Taps the row, opens the page it starts, checks name, avatar and how many pictures show. */
    private void personalPage(int index, int head, int pictures) {
        Activity artists = Robolectric.setupActivity(Activity_ArtistList.class);
        ListView lv = list(artists);
        // The tapped row's view is passed along; the started intent must carry the same index.
        lv.performItemClick(lv.getChildAt(index), index, index);
        Intent started = shadowOf(artists).getNextStartedActivity();
        assertEquals(index, started.getIntExtra("index", -1));
        Activity page = Robolectric.buildActivity(Activity_ArtistPersonalPage.class, started).setup().get();
        assertEquals(Activity_ArtistList.artistname[index],
                ((TextView) page.findViewById(R.id.artistpersonalpage_name)).getText().toString());
        ImageView avatar = page.findViewById(R.id.artistpersonalpage_head);
        // getCreatedFromResId gives the drawable resource the avatar bitmap was decoded from.
        assertEquals(head, shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getCreatedFromResId());
        int[] ids = {R.id.artistpersonalpage_dbz1, R.id.artistpersonalpage_dbz2, R.id.artistpersonalpage_dbz3};
        for (int i = 0; i < 3; i++) {
            // The first pictures slots out of three are VISIBLE and the rest GONE; artist 2
            // expects 2, so dbz3 is hidden.
            assertEquals(i < pictures ? View.VISIBLE : View.GONE, page.findViewById(ids[i]).getVisibility());
        }
    }

    @Test
    public void personalPageShowsThatArtist() {
        // Artists 0 and 15 show their own head images with three pictures; artist 2 shows the
        // generic photo with two.
        personalPage(0, R.drawable.head1, 3);
        personalPage(2, R.drawable.photo, 2);
        personalPage(15, R.drawable.head16, 3);
    }

    @Test
    public void followedListShownOnceStorageIsGranted() {
        Activity artists = Robolectric.setupActivity(Activity_ArtistList.class);
        cell(artists, 3, R.id.artistlist_guanzhu).performClick();
        // With storage denied after following, the followed screen opens empty.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity mine = followed();
        assertEquals(0, rows(mine));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission result is delivered by hand with request code 1 after the grant, as the
        // system would after the prompt; the list then fills with the one followed artist, number
        // 3.
        mine.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, rows(mine));
        assertEquals(Activity_ArtistList.artistname[3], cell(mine, 0, R.id.artistlist_name).getText().toString());
    }
}
