/*
 * Opens the tutorials tab of the main screen and checks the fifth of thirteen rows. It then taps
 * that row and follows the started intent into the video player, whose video URI must point at
 * /video/5.mp4 on the test server and whose title must repeat the row's.
 */
package com.example.zhuangshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.garnedor.netvideoplay.VitamioVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The tutorials list plays the tapped tutorial's video. */
public class Fragment_TeachTest extends AppTest {

    @Test
    public void tapFifthRowPlaysVideo5() {
        // The permissions are granted before setup, so the main screen is created with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity2 host = Robolectric.buildActivity(MainActivity2.class).setup().get();
        host.findViewById(R.id.tv_teach).performClick();
        // Idling lets the tab switch finish, so teach_listview exists when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) host.findViewById(R.id.teach_listview);
        assertEquals(13, list.getAdapter().getCount());
        View row = list.getAdapter().getView(4, null, list);
        String title = ((TextView) row.findViewById(R.id.teachlist_title)).getText().toString();
        assertEquals("3D画其实很容易", title);
        assertEquals("11:22", ((TextView) row.findViewById(R.id.teachlist_time)).getText().toString());

        // Position 4, counted from zero, is the fifth row and maps to video 5.
        list.performItemClick(row, 4, 4);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VitamioVideoPlayer.class.getName(), intent.getComponent().getClassName());

        VitamioVideoPlayer player = Robolectric.buildActivity(VitamioVideoPlayer.class, intent).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.videoview);
        // AppTest points Constatnt.SERVER at this server before every test, so the expected URI is
        // built from the same base.
        assertEquals(server.getUrl() + "/video/5.mp4", shadowOf(video).getVideoURIString());
        assertEquals(title, ((TextView) player.findViewById(R.id.video_name)).getText().toString());
        player.findViewById(R.id.video_back).performClick();
        assertTrue(player.isFinishing());
    }
}
