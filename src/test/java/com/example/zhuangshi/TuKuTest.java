package com.example.zhuangshi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhuangshi.tools.localinfoutil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import garnedor.utils.Constatnt;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class TuKuTest extends AppTest {

	private static final String HD = "hd/hd_1.jpg##hd/hd_2.png##hd/hd_3.jpg\n";

	private static Activity_TuKu open() {
		return Robolectric.buildActivity(Activity_TuKu.class).setup().get();
	}

	private static ViewGroup items(Activity a) {
		return (ViewGroup) ((ViewGroup) a.findViewById(R.id.gridview)).getChildAt(0);
	}

	/** Chooses a category in a popup and waits until the grid lists that folder. */
	private static void choose(Activity_TuKu a, android.widget.PopupWindow pop, int id, String folder, int n) throws Exception {
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(id).performClick();
		waitFor(() -> a.imagenames != null && a.imagenames[0].startsWith(folder) && a.imagenames.length == n);
		assertEquals(n, items(a).getChildCount());
	}

	@Test
	public void browseShowsServerAnswerAndCachesIt() throws Exception {
		new File(Constatnt.Path, "tuku_hd.txt").delete();
		Activity_TuKu a = open();
		waitFor(() -> items(a).getChildCount() == 3);
		assertEquals(HD, localinfoutil.getinfo("hd"));
		// no server: the cached list is shown and kept
		localinfoutil.saveinfo("hd", "hd/hd_1.jpg");
		Constatnt.SERVER = "http://127.0.0.1:1";
		assertEquals(1, items(open()).getChildCount());
		assertEquals("hd/hd_1.jpg", localinfoutil.getinfo("hd"));
		// a changed answer replaces the cached one
		Constatnt.SERVER = server.getUrl();
		Activity_TuKu b = open();
		waitFor(() -> items(b).getChildCount() == 3);
		assertEquals(HD, localinfoutil.getinfo("hd"));
	}

	@Test
	public void eachPopupChoosesACategory() throws Exception {
		Activity_TuKu a = open();
		a.findViewById(R.id.bt_changsuo).performClick();
		choose(a, a.pop, R.id.bt_bh1, "ys/", 2);
		a.findViewById(R.id.bt_biaoxiang).performClick();
		assertFalse(a.pop.isShowing());
		waitFor(() -> a.imagenames[0].startsWith("ty/qdh/"));
		choose(a, a.pop2, R.id.bt_bh55, "ty/aqj/", 4);
		a.findViewById(R.id.bt_sucai).performClick();
		choose(a, a.pop3, R.id.bt_bh222, "ty/aqj/dw/", 2);
	}

	@Test
	public void tappedPictureIsShownAndSaved() throws Exception {
		Activity_TuKu a = open();
		waitFor(() -> items(a).getChildCount() == 3);
		items(a).getChildAt(0).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(server.getUrl() + "/3Dset/hd/hd_1.jpg", i.getStringExtra("bitmapAddress"));
		Activity_Tuku_ViewPhoto v = Robolectric.buildActivity(Activity_Tuku_ViewPhoto.class, i).setup().get();
		ImageViewTouch image = v.findViewById(R.id.pubuliu_fd);
		waitFor(() -> image.getDrawable() != null);
		v.findViewById(R.id.more_fd).performClick();
		int before = jpgs();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.fdbaocun).performClick();
		assertEquals(before + 1, jpgs());
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushUploadsToChosenUsageWithTipsOnMissingInput() throws Exception {
		Activity_PushPictureToTuKu p = Robolectric.buildActivity(Activity_PushPictureToTuKu.class).setup().get();
		TextView tip = p.findViewById(R.id.ku_tv_tip);
		p.findViewById(R.id.ku_bt_add).performClick();
		assertEquals("请选择上传的路径", tip.getText().toString());
		// 通用/壁画/风景, the picker's default, confirmed
		p.findViewById(R.id.ku_tv_shareplan).performClick();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		assertEquals("通用/壁画/风景", ((TextView) p.findViewById(R.id.ku_tv_path)).getText().toString());
		p.findViewById(R.id.ku_bt_add).performClick();
		assertEquals("请先拍照或选择图片", tip.getText().toString());
		// a picture from the gallery
		p.findViewById(R.id.ku_img_add).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.tv_xiangce).performClick();
		Intent pick = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "pic.png");
		Uri uri = p.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		File pic = new File(p.getPathFromUri(uri));
		pic.getParentFile().mkdirs();
		Files.copy(new File(server.getDataDir(), "3Dset/hd/hd_2.png").toPath(), pic.toPath());
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		p.findViewById(R.id.ku_bt_add).performClick();
		assertEquals(View.VISIBLE, p.findViewById(R.id.ku_progress_add).getVisibility());
		waitFor(p::isFinishing);
		assertEquals("已添加至我的图库", ShadowToast.getTextOfLatestToast());
		File[] up = new File(server.getDataDir(), "3Dset/ty/bh/fj").listFiles();
		assertArrayEquals(Files.readAllBytes(p.smallimagefile.toPath()), Files.readAllBytes(up[0].toPath()));
		// and the library lists it under 通用/壁画
		Activity_TuKu a = open();
		a.findViewById(R.id.bt_biaoxiang).performClick();
		waitFor(() -> a.imagenames[0].startsWith("ty/qdh/"));
		choose(a, a.pop2, R.id.bt_bh22, "ty/bh/", 3);
		assertTrue(a.imagenames[0].startsWith("ty/bh/fj/1"));
	}

	@Test
	public void quickSecondCategoryKeepsEachListUnderItsOwnKey() throws Exception {
		new File(Constatnt.Path, "tuku_ys.txt").delete();
		new File(Constatnt.Path, "tuku_wq.txt").delete();
		Activity_TuKu a = open();
		a.findViewById(R.id.bt_changsuo).performClick();
		// 第二个类别在第一个的请求返回之前选中
		a.pop.getContentView().findViewById(R.id.bt_bh1).performClick();
		a.pop.getContentView().findViewById(R.id.bt_bh2).performClick();
		waitFor(() -> !localinfoutil.getinfo("ys").equals("dontexit") && !localinfoutil.getinfo("wq").equals("dontexit"));
		assertEquals("ys/ys_1.jpg##ys/ys_2.png\n", localinfoutil.getinfo("ys"));
		assertEquals("wq/wq_1.jpg##wq/wq_2.png\n", localinfoutil.getinfo("wq"));
		Thread.sleep(300);
		waitFor(() -> a.imagenames[0].startsWith("wq/"));
	}

	@Test
	public void photoIsTakenIntoAnExistingFolderAndReduced() throws Exception {
		Activity_PushPictureToTuKu p = Robolectric.buildActivity(Activity_PushPictureToTuKu.class).setup().get();
		p.findViewById(R.id.ku_img_add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_paizhao).performClick();
		Intent shot = shadowOf(p).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		File photo = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// 相机只往已有的目录里写
		assertTrue(photo.getParentFile().isDirectory());
		Files.copy(new File(server.getDataDir(), "3Dset/hd/hd_2.png").toPath(), photo.toPath());
		shadowOf(p).receiveResult(shot, Activity.RESULT_OK, null);
		assertTrue(p.smallimagefile.length() > 0);
	}

	private static int jpgs() {
		String[] names = new File(Constatnt.Path).list((d, n) -> n.endsWith(".jpg"));
		return names == null ? 0 : names.length;
	}

	private static View find(View root, String text) {
		java.util.ArrayList<View> out = new java.util.ArrayList<>();
		root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
		return out.get(0);
	}
}
