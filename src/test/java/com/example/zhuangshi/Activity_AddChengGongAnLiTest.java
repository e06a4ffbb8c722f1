package com.example.zhuangshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;

import com.example.zhuangshi.bean.imageMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import garnedor.activity.AlbumActivity;
import garnedor.activity.ImageDetailActivity;

/** J5-J7: adding a plan through the album, the plans tab, smart design, the picture detail. */
public class Activity_AddChengGongAnLiTest extends AppTest {

    /** Two device pictures in the media store, a.png the newer. */
    @Before
    public void pictures() {
        for (String name : new String[]{"b.png", "a.png"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            row.put(MediaStore.Images.Media.DATE_TAKEN, name.equals("a.png") ? 2000 : 1000);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /** Taps picture slot {@code index} and picks album row {@code row}; checks what the album returns. */
    private void pick(Activity add, int index, int row) {
        add.findViewById(index == 1 ? R.id.iv_img1 : R.id.iv_img2).performClick();
        Intent toAlbum = shadowOf(add).getNextStartedActivityForResult().intent;
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
        GridView grid = album.findViewById(R.id.gv_album);
        grid.performItemClick(null, row, row);
        Intent data = shadowOf(album).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertTrue(name(data.getStringExtra("imgPath")).startsWith(row == 0 ? "a" : "b"));
        assertEquals(index, data.getIntExtra("index", 0));
        shadowOf(add).receiveResult(toAlbum, Activity.RESULT_OK, data);
    }

    private Activity_AddChengGongAnLi addPlan(int typeButton, boolean both) {
        Activity_AddChengGongAnLi add = Robolectric.buildActivity(Activity_AddChengGongAnLi.class).setup().get();
        pick(add, 1, 0);
        if (both) {
            pick(add, 2, 1);
        }
        add.findViewById(typeButton).performClick();
        add.findViewById(R.id.btn_save).performClick();
        return add;
    }

    private static <F extends Fragment> ActivityController<FragmentActivity> host(F fragment) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return c;
    }

    private static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String name(String path) {
        return new java.io.File(path).getName();
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    @Test
    public void cgfaPlanShowsOnceInPlansTab() {
        ActivityController<FragmentActivity> tab = host(new Fragment_Cgfa());
        tab.pause().stop();
        assertTrue(addPlan(R.id.rb_cgfa, true).isFinishing());
        tab.restart().start().resume();
        ListView list = list(tab.get(), R.id.cpfa_list);
        assertEquals(1, rows(list));
        imageMessage m = (imageMessage) list.getItemAtPosition(0);
        assertTrue(name(m.imageUrl).startsWith("a"));
        assertTrue(name(m.imageRightUrl).startsWith("b"));
        // a newly opened tab lists it once too
        assertEquals(1, rows(list(host(new Fragment_Cgfa()).get(), R.id.cpfa_list)));
    }

    @Test
    public void znfaPlanShowsInSmartDesignOnly() {
        assertTrue(addPlan(R.id.rb_znfa, true).isFinishing());
        Activity_ZhiNengSheJi design = Robolectric.buildActivity(Activity_ZhiNengSheJi.class).setup().get();
        assertEquals(1, rows(list(design, R.id.znfa_list)));
        assertEquals(0, rows(list(host(new Fragment_Cgfa()).get(), R.id.cpfa_list)));
        design.findViewById(R.id.iv_back).performClick();
        assertTrue(design.isFinishing());
    }

    @Test
    public void saveWithPictureMissingIsRefused() {
        Activity_AddChengGongAnLi add = addPlan(R.id.rb_cgfa, false);
        assertFalse(add.isFinishing());
        assertEquals("请选择两张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list(host(new Fragment_Cgfa()).get(), R.id.cpfa_list)));
    }

    @Test
    public void footerPictureOpensDetailAndRotates() {
        FragmentActivity tab = host(new Fragment_Cgfa()).get();
        tab.findViewById(R.id.cgfa_iv4).performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("id", 0));
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        assertSize(detail, 120, 80);
        detail.findViewById(R.id.btn_rotate_left).performClick();
        assertSize(detail, 80, 120);
        detail.findViewById(R.id.btn_rotate_right).performClick();
        assertSize(detail, 120, 80);
        detail.findViewById(R.id.btn_rotate_right).performClick();
        assertSize(detail, 80, 120);
    }

    private static void assertSize(ImageDetailActivity detail, int w, int h) {
        Drawable d = ((android.widget.ImageView) detail.findViewById(R.id.ivt_image_detail)).getDrawable();
        assertEquals(w, d.getIntrinsicWidth());
        assertEquals(h, d.getIntrinsicHeight());
    }
}
