/*
 * Drives the 3D-making screen through its layer buttons and picture thumbnails, then checks the
 * composed bitmap pixel by pixel, the dragging of the front layer, and saving. The shared field a
 * holds the activity under test, and click and touch both act on it, so each test must set it
 * before calling them.
 */
package com.example.zhuangshi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import garnedor.utils.Constatnt;

public class Activity_3DZhiZuoTest extends AppTest {

	private Activity_3DZhiZuo a;

	private void click(int... ids) {
		for (int id : ids) {
			a.findViewById(id).performClick();
		}
		// Idling the main looper runs whatever the clicks posted, so their results are visible to
		// the asserts that follow.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(View v, int action, float x, float y) {
		// Down time, event time and meta state are all 0; x and y are coordinates local to the
		// view that receives the event.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** 背景 back_00 (120x90)，前景 front_01 (60x100，中间不透明)，画框 border_02 (120x90，中间透明) */
	@Test
	public void mixDragAndSave() {
		a = Robolectric.setupActivity(Activity_3DZhiZuo.class);
		click(R.id.btn_back, R.id.img_00, R.id.btn_front, R.id.img_01, R.id.btn_border, R.id.img_02, R.id.btn_mix);
		Bitmap r = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_main)).getDrawable()).getBitmap();
		assertEquals(120, r.getWidth());
		// The result is 120 wide and 100 high, so it covers both the 90-high background and border
		// and the 100-high front.
		assertEquals(100, r.getHeight());
		assertEquals(0xFF444444, r.getPixel(5, 5)); // 画框
		assertEquals(0xFF66AADD, r.getPixel(35, 30)); // 画框中间透出背景（前景此处透明）
		assertEquals(0xFF2222DD, r.getPixel(60, 50)); // 前景压在最上

		// 前景单指拖动，不出屏幕
		View front = a.findViewById(R.id.imgview_front);
		assertEquals(60, front.getWidth());
		touch(front, MotionEvent.ACTION_DOWN, 10, 10);
		touch(front, MotionEvent.ACTION_MOVE, 40, 30);
		// The move from (10,10) to (40,30) is a step of (30,20), and the view lands at exactly
		// that offset, so it starts at the origin.
		assertEquals(30f, front.getX(), 0);
		assertEquals(20f, front.getY(), 0);
		touch(front, MotionEvent.ACTION_MOVE, 5000, 5000);
		int w = a.getWindowManager().getDefaultDisplay().getWidth();
		// A far move is clamped so that the right edge stays on the display: x is the display
		// width minus the view width of 60.
		assertEquals(w - 60f, front.getX(), 0);
		touch(front, MotionEvent.ACTION_MOVE, -5000, -5000);
		assertEquals(0f, front.getX(), 0);
		assertEquals(0f, front.getY(), 0);

		File dir = new File(Constatnt.Path);
		// The save directory may not exist before the first save, which counts as 0 files.
		int before = dir.exists() ? dir.list().length : 0;
		click(R.id.btn_mix2);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, dir.list().length);
		assertTrue(a.isFinishing());
	}

	@Test
	public void mixNeedsAllThreeLayers() {
		a = Robolectric.setupActivity(Activity_3DZhiZuo.class);
		// img_03 is tapped before any layer button and img_06 after the border button, so not all
		// three layers get a picture.
		click(R.id.img_03, R.id.btn_border, R.id.img_06, R.id.btn_mix);
		assertEquals("请选择'背景','前景','画框'", ShadowToast.getTextOfLatestToast());
		assertNull(((ImageView) a.findViewById(R.id.img_main)).getDrawable());
	}
}
