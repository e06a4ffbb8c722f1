/*
 * Builds ShaiTuAdapter over two STnews stories with an xUtils BitmapUtils loader, then renders
 * rows into a ListView parent. The first row is checked for author, time, description, the default
 * avatar and the asynchronous load of its picture from the test server. The same view is then
 * passed back as the recycled view for the second story, and the test checks that its texts are
 * rebound.
 */
package com.example.zhuangshi.ShaiTuGongneng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhuangshi.AppTest;
import com.example.zhuangshi.R;
import com.lidroid.xutils.BitmapUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** ShaiTuAdapter renders a story's author, time, text and picture, also in a recycled row. */
public class ShaiTuAdapterTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowStories() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ShaiTuAdapter adapter = new ShaiTuAdapter(a, Arrays.asList(
                new STnews(server.getUrl() + "/3Dset/hd/hd_1.jpg", "小明", "2017-05-01 10:00", "第一张3D画"),
                new STnews(null, "小红", "2017-05-02 11:00", "第二个故事")), new BitmapUtils(a));
        ListView parent = new ListView(a);
        assertEquals(2, adapter.getCount());

        View row = adapter.getView(0, null, parent);
        assertEquals("小明", text(row, R.id.pic_story_creater_tv));
        assertEquals("2017-05-01 10:00", text(row, R.id.pic_story_create_time_tv));
        assertEquals("第一张3D画", text(row, R.id.pic_story_desc_tv));
        // The author image comes from the wodetouxiang resource, read back through the drawable
        // shadow.
        assertEquals(R.drawable.wodetouxiang,
                shadowOf(((ImageView) row.findViewById(R.id.pic_author_iv)).getDrawable()).getCreatedFromResId());
        final ImageView pic = (ImageView) row.findViewById(R.id.pic_story_main_activity_item_iv);
        // xUtils3 holds an AsyncDrawable while loading, the decoded bitmap once loaded
        waitFor(() -> pic.getDrawable() instanceof BitmapDrawable);

        // When given a recycled view, the adapter returns that same object filled with the second
        // story.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("小红", text(row, R.id.pic_story_creater_tv));
        assertEquals("第二个故事", text(row, R.id.pic_story_desc_tv));
    }
}
