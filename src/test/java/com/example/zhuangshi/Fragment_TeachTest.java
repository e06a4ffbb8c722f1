package com.example.zhuangshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.garnedor.netvideoplay.VitamioVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J8: the tutorials list plays the tapped tutorial's video. */
public class Fragment_TeachTest extends AppTest {

    @Test
    public void tapFifthRowPlaysVideo5() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new Fragment_Teach()).commitNow();
        ListView list = (ListView) host.findViewById(R.id.teach_listview);
        assertEquals(13, list.getAdapter().getCount());
        View row = list.getAdapter().getView(4, null, list);
        String title = ((TextView) row.findViewById(R.id.teachlist_title)).getText().toString();
        assertEquals("3D画其实很容易", title);
        assertEquals("11:22", ((TextView) row.findViewById(R.id.teachlist_time)).getText().toString());

        list.performItemClick(row, 4, 4);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VitamioVideoPlayer.class.getName(), intent.getComponent().getClassName());

        VitamioVideoPlayer player = Robolectric.buildActivity(VitamioVideoPlayer.class, intent).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.videoview);
        assertEquals(server.getUrl() + "/video/5.mp4", shadowOf(video).getVideoURIString());
        assertEquals(title, ((TextView) player.findViewById(R.id.video_name)).getText().toString());
        player.findViewById(R.id.video_back).performClick();
        assertTrue(player.isFinishing());
    }
}
