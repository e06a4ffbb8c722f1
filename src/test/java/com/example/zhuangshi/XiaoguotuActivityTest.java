package com.example.zhuangshi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.zhuangshi.tools.MyRadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class XiaoguotuActivityTest extends AppTest {

	private XiaoguotuActivity a;

	private Intent choose(int... ids) {
		a = Robolectric.setupActivity(XiaoguotuActivity.class);
		for (int id : ids) {
			a.findViewById(id).performClick();
		}
		a.findViewById(R.id.tv_goxuanhua).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/** 打开列表，等服务器返回文件名 */
	private ListView list(Intent intent) throws Exception {
		XiaoguotuliebiaoActivity l = Robolectric.buildActivity(XiaoguotuliebiaoActivity.class, intent).setup().get();
		final ListView lv = (ListView) l.findViewById(R.id.lv_images);
		waitFor(() -> lv.getAdapter() != null);
		return lv;
	}

	@Test
	public void diHuaRenWuListedAndShownBig() throws Exception {
		// 人物(第1行) -> 植物(第2行) -> 人物：多行中始终只选中一个
		Intent intent = choose(R.id.rb_dihua, R.id.rb_renwu, R.id.rb_zhiwu);
		MyRadioGroup rg2 = (MyRadioGroup) a.findViewById(R.id.rg2);
		assertFalse(((RadioButton) a.findViewById(R.id.rb_renwu)).isChecked());
		assertEquals(R.id.rb_zhiwu, rg2.getCheckedRadioButtonId());
		assertEquals("dihua/zhiwu/", intent.getStringExtra("str"));
		a.findViewById(R.id.rb_renwu).performClick();
		assertFalse(((RadioButton) a.findViewById(R.id.rb_zhiwu)).isChecked());
		assertEquals("人物", ((TextView) a.findViewById(R.id.tv_right)).getText().toString());
		a.findViewById(R.id.tv_goxuanhua).performClick();
		intent = shadowOf(a).getNextStartedActivity();
		assertEquals("dihua/renwu/", intent.getStringExtra("str"));

		ListView lv = list(intent);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("1.jpg", lv.getAdapter().getItem(0));
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Intent big = shadowOf((Activity) lv.getContext()).getNextStartedActivity();
		assertEquals("dihua/renwu/1.jpg", big.getStringExtra("imagepath"));
		XiaoguotudatuActivity d = Robolectric.buildActivity(XiaoguotudatuActivity.class, big).setup().get();
		final ImageView iv = (ImageView) d.findViewById(R.id.iv_img);
		waitFor(() -> iv.getDrawable() != null);
	}

	@Test
	public void defaultPathWhenNothingChosen() {
		assertEquals("bihua/fengjing/", choose().getStringExtra("str"));
	}

	@Test
	public void shiGongTuListed() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiaoguotuliebiaoActivity.class);
		ListView lv = list(intent.putExtra("str", "shigongtu/"));
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("2.png", lv.getAdapter().getItem(1));
	}

	@Test
	public void folderOfMoreThan25PicturesListsEveryOne() throws Exception {
		java.io.File dir = new java.io.File(server.getDataDir(), "app/pictures/many");
		dir.mkdirs();
		for (int i = 1; i <= 30; i++) {
			new java.io.File(dir, String.format("p%02d.jpg", i)).createNewFile();
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiaoguotuliebiaoActivity.class);
		ListView lv = list(intent.putExtra("str", "many/"));
		assertEquals(30, lv.getAdapter().getCount());
		assertEquals("p25.jpg", lv.getAdapter().getItem(24));
	}
}
