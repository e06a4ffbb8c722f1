/*
 * Exercises adding a plan from end to end. The main screen's plus button yields the intent for the
 * add screen; pick taps a picture slot, runs the album it starts, selects a grid row and hands the
 * album's result back; addPlan then chooses a plan type and saves. Results are read as row counts
 * of the plans-tab or smart-design lists, with footer views left out. The media-store rows
 * inserted before each test give the album two pictures.
 */
package com.example.zhuangshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.zhuangshi.bean.imageMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import garnedor.activity.AlbumActivity;
import garnedor.activity.ImageDetailActivity;
import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable;

/** Adding a plan through the album, the plans tab, smart design, the picture detail. */
public class Activity_AddChengGongAnLiTest extends AppTest {

    /** Two device pictures in the media store, a.png the newer. */
    @Before
    public void pictures() {
        // b.png is inserted first, yet pick expects row 0 to be a.png (DATE_TAKEN 2000) and row 1
        // b.png (1000), so the album is expected to list the newest picture first.
        for (String name : new String[]{"b.png", "a.png"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            row.put(MediaStore.Images.Media.DATE_TAKEN, name.equals("a.png") ? 2000 : 1000);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /** Taps picture slot {@code index} and picks album row {@code row}; checks what the album returns. */
    private void pick(Activity add, int index, int row) {
        // Index 1 taps the first slot; any other index taps the second.
        add.findViewById(index == 1 ? R.id.iv_img1 : R.id.iv_img2).performClick();
        // The same intent is used both to build the album and, through receiveResult, to return
        // its result to the add screen.
        Intent toAlbum = shadowOf(add).getNextStartedActivityForResult().intent;
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
        GridView grid = album.findViewById(R.id.gv_album);
        // No row view is passed; position and id are both the row.
        grid.performItemClick(null, row, row);
        Intent data = shadowOf(album).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertTrue(name(data.getStringExtra("imgPath")).startsWith(row == 0 ? "a" : "b"));
        // The album must echo the slot index back, and the default of 0 matches neither slot, so a
        // missing extra fails.
        assertEquals(index, data.getIntExtra("index", 0));
        // Delivers the album's answer to the add screen's onActivityResult as if the album had
        // just finished.
        shadowOf(add).receiveResult(toAlbum, Activity.RESULT_OK, data);
    }

    /** Saves a plan of the given type from the add screen the plus button opened. */
    private Activity_AddChengGongAnLi addPlan(Intent plus, int typeButton, boolean both) {
        Activity_AddChengGongAnLi add = Robolectric.buildActivity(Activity_AddChengGongAnLi.class, plus).setup().get();
        pick(add, 1, 0);
        // With both set to false only the first slot gets a picture, which the refusal test relies
        // on.
        if (both) {
            pick(add, 2, 1);
        }
        add.findViewById(typeButton).performClick();
        add.findViewById(R.id.btn_save).performClick();
        return add;
    }

    /** The main screen, on the plans tab when asked. */
    private static ActivityController<MainActivity2> main(boolean plansTab) {
        // The permissions are granted before setup, so the main screen is created with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity2> c = Robolectric.buildActivity(MainActivity2.class).setup();
        if (plansTab) {
            // Idling lets the tab switch finish before the caller looks for the plans list.
            c.get().findViewById(R.id.tv_gallery).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return c;
    }

    private static Intent plus(Activity main) {
        main.findViewById(R.id.iv_plus).performClick();
        Intent plus = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_AddChengGongAnLi.class.getName(), plus.getComponent().getClassName());
        return plus;
    }

    private static String name(String path) {
        return new java.io.File(path).getName();
    }

    private static int rows(Activity a, int listId) {
        ListView list = a.findViewById(listId);
        // The plans list carries footer pictures (cgfa_iv1, cgfa_iv2), so only adapter items
        // beyond the footers count as plans.
        return list.getCount() - list.getFooterViewsCount();
    }

    @Test
    public void cgfaPlanShowsOnceInPlansTab() {
        ActivityController<MainActivity2> main = main(true);
        Intent plus = plus(main.get());
        // The main screen is paused and stopped while the add screen is in front, so the restart
        // after saving runs the same lifecycle as a real return.
        main.pause().stop();
        assertTrue(addPlan(plus, R.id.rb_cgfa, true).isFinishing());
        main.restart().start().resume();
        assertEquals(1, rows(main.get(), R.id.cpfa_list));
        // The saved plan keeps the first slot's picture (row 0, a.png) as imageUrl and the second
        // slot's (row 1, b.png) as imageRightUrl.
        imageMessage m = (imageMessage) ((ListView) main.get().findViewById(R.id.cpfa_list)).getItemAtPosition(0);
        assertTrue(name(m.imageUrl).startsWith("a"));
        assertTrue(name(m.imageRightUrl).startsWith("b"));
        // coming back from a footer picture, and switching tabs away and back, add no copy
        main.get().findViewById(R.id.cgfa_iv1).performClick();
        main.pause().stop().restart().start().resume();
        assertEquals(1, rows(main.get(), R.id.cpfa_list));
        for (int tab : new int[]{R.id.tv_mainpage, R.id.tv_gallery}) {
            main.get().findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, rows(main.get(), R.id.cpfa_list));
        // a newly opened plans tab lists it once too
        assertEquals(1, rows(main(true).get(), R.id.cpfa_list));
    }

    @Test
    public void znfaPlanShowsInSmartDesignOnly() {
        MainActivity2 main = main(false).get();
        assertTrue(addPlan(plus(main), R.id.rb_znfa, true).isFinishing());
        // The smart-design screen is built from the intent the main screen started, as the system
        // would build it.
        main.findViewById(R.id.module_design).performClick();
        ActivityController<Activity_ZhiNengSheJi> c = Robolectric.buildActivity(Activity_ZhiNengSheJi.class,
                shadowOf(main).getNextStartedActivity()).setup();
        Activity_ZhiNengSheJi design = c.get();
        assertEquals(1, rows(design, R.id.znfa_list));
        // leaving the app and coming back adds no copy
        c.pause().stop().restart().start().resume();
        assertEquals(1, rows(design, R.id.znfa_list));
        design.findViewById(R.id.iv_back).performClick();
        assertTrue(design.isFinishing());
        // A plan saved with the rb_znfa type must not reach the plans tab.
        assertEquals(0, rows(main(true).get(), R.id.cpfa_list));
    }

    @Test
    public void saveWithPictureMissingIsRefused() {
        MainActivity2 main = main(true).get();
        // Only the first slot is filled, so saving is refused: the add screen stays open and
        // nothing reaches the list.
        Activity_AddChengGongAnLi add = addPlan(plus(main), R.id.rb_cgfa, false);
        assertFalse(add.isFinishing());
        assertEquals("请选择两张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(main(true).get(), R.id.cpfa_list));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void footerPictureOpensDetailAndRotates() {
        MainActivity2 tab = main(true).get();
        tab.findViewById(R.id.cgfa_iv2).performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The second footer picture passes id 2 to the detail screen.
        assertEquals(2, intent.getIntExtra("id", 0));
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        // The picture is 120x80; each quarter turn swaps width and height, so left gives 80x120,
        // then right gives 120x80, and right again gives 80x120.
        assertSize(detail, 120, 80);
        detail.findViewById(R.id.btn_rotate_left).performClick();
        assertSize(detail, 80, 120);
        // picture 2 turned, not picture 1
        Bitmap shown = ((IBitmapDrawable) ((ImageView) detail.findViewById(R.id.ivt_image_detail)).getDrawable()).getBitmap();
        // The corner pixel of the shown bitmap is compared with the corner pixels of the two
        // decoded drawables.
        assertEquals(BitmapFactory.decodeResource(detail.getResources(), R.drawable.cgfa_6).getPixel(0, 0), shown.getPixel(0, 0));
        assertNotEquals(BitmapFactory.decodeResource(detail.getResources(), R.drawable.cgfa_4).getPixel(0, 0), shown.getPixel(0, 0));
        detail.findViewById(R.id.btn_rotate_right).performClick();
        assertSize(detail, 120, 80);
        detail.findViewById(R.id.btn_rotate_right).performClick();
        assertSize(detail, 80, 120);
    }

    private static void assertSize(ImageDetailActivity detail, int w, int h) {
        // The intrinsic size of the drawable follows the bitmap after rotation, which is why it
        // shows the turn.
        Drawable d = ((ImageView) detail.findViewById(R.id.ivt_image_detail)).getDrawable();
        assertEquals(w, d.getIntrinsicWidth());
        assertEquals(h, d.getIntrinsicHeight());
    }
}
