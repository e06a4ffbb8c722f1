/*
 * Lists four VR scenes through Adapter_VR, each with a title, a view count and a picture resource;
 * the back icon closes the screen.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.zhuangshi.adapters.Adapter_VR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VR列表界面
 */
public class Activity_vr extends Activity {

	ImageView vr_back; // 返回
	ListView lv_vr; // VR列表
	/**
	 * Filled once in initData; each entry is a map keyed title, num and pic.
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_vr);

		initView();
		initData();
		initEvent();
	}

	private void initView() {
		vr_back = (ImageView) findViewById(R.id.vr_back);
		lv_vr = (ListView) findViewById(R.id.lv_vr);
	}

	private void initData() {
		String[] titles = {"3D画展厅", "海底世界", "恐龙乐园", "星空隧道"};
		String[] nums = {"1268人看过", "986人看过", "754人看过", "521人看过"};
		int[] pics = {R.drawable.vr_01, R.drawable.vr_02, R.drawable.vr_03, R.drawable.vr_04};
		// The loop length comes from titles, so nums and pics need at least as many entries; index
		// i ties the three arrays together.
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", titles[i]);
			map.put("num", nums[i]);
			map.put("pic", pics[i]);
			list.add(map);
		}
		// The key array lists the same three keys the maps were filled with.
		lv_vr.setAdapter(new Adapter_VR(this, list, R.layout.item_vr, new String[]{"title", "num", "pic"}));
	}

	private void initEvent() {
		vr_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
