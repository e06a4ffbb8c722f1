/*
 * Shows the fixed catalogue of artists, taken from three parallel static arrays, in a list with
 * follow buttons. On creation it reads the cached username and the isNoticed flag, and it loads
 * that user's followed artists from the NoticeArtist DAO only when both allow it. It then builds
 * one map per artist and hands the maps plus the followed entries to Adapter_artistlist. The
 * adapter must exist before setAdapter, so initData runs before the list is bound. Tapping a row
 * opens the artist's personal page with the row position as its index.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.zhuangshi.adapters.Adapter_artistlist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garnedor.db.Model;
import garnedor.utils.CacheUtils;

/****************************************
 * 功能说明: 艺术家列表
 ****************************************/
public class Activity_ArtistList extends Activity {

	/** 头像、名字、简介，三个数组按同一序号对应（与艺术家主页的序号一致） */
	public static int[] artisttx = new int[] {
			R.drawable.head1, R.drawable.photo, R.drawable.photo, R.drawable.photo, R.drawable.photo, R.drawable.head6,
			R.drawable.head7, R.drawable.head8, R.drawable.head9, R.drawable.head10, R.drawable.photo, R.drawable.head12,
			R.drawable.photo, R.drawable.head14, R.drawable.head15, R.drawable.head16, R.drawable.head17, R.drawable.head18,
			R.drawable.head19, R.drawable.head20, R.drawable.head21, R.drawable.head22, R.drawable.head23, R.drawable.head24,
			R.drawable.head25, R.drawable.head26, R.drawable.head27, R.drawable.head28, R.drawable.head29, R.drawable.head30,
			R.drawable.head31, R.drawable.head32, R.drawable.head33, R.drawable.head34, R.drawable.head35, R.drawable.head36,
			R.drawable.head37, R.drawable.head38, R.drawable.head39, R.drawable.head40, R.drawable.head41, R.drawable.head42,
			R.drawable.head43, R.drawable.head44, R.drawable.head45, R.drawable.head46, R.drawable.head47, R.drawable.head48,
			R.drawable.head49, R.drawable.head50, R.drawable.head51, R.drawable.head52, R.drawable.head53, R.drawable.head54,
			R.drawable.head55, R.drawable.head56, R.drawable.head57, R.drawable.head58, R.drawable.head59, R.drawable.head60 };
	/**
	 * Names are also the key the adapter uses to mark an artist as followed, so an edited name no
	 * longer matches follows already stored under the old one.
	 */
	public static String[] artistname = new String[] {
			"林墨", "苏画", "陈立", "赵青", "周远", "吴桐", "郑帆", "王野", "冯晨", "何川",
			"许若", "韩松", "唐糖", "罗亦", "高原", "梁影", "宋湘", "谢宁", "邓希", "曹遥",
			"彭澄", "曾岚", "萧白", "田禾", "董一", "袁朗", "潘越", "蒋帆", "蔡悠", "余舟",
			"杜蘅", "叶青", "程峰", "魏然", "苗苗", "姜岩", "范雨", "方池", "石溪", "姚远",
			"谭清", "廖星", "邹阳", "熊朗", "金陶", "陆川", "郝明", "孔一", "白鹭", "崔晴",
			"康宁", "毛毛", "邱实", "秦岭", "江帆", "史迪", "顾城", "侯默", "邵雯", "孟夏" };
	/**
	 * Each of the three arrays has 60 entries. The list loop runs over artistname.length and reads
	 * the other two at the same index, so they must be at least as long.
	 */
	public static String[] artistjianjie = new String[] {
			"林墨，3D画艺术家，擅长街头3D地画，代表作以海洋为题，画面逼真，深受观众喜爱。",
			"苏画，3D画艺术家，擅长立体墙绘，代表作以花海为题，画面逼真，深受观众喜爱。",
			"陈立，3D画艺术家，擅长错觉艺术，代表作以动物为题，画面逼真，深受观众喜爱。",
			"赵青，3D画艺术家，擅长3D粉笔画，代表作以瀑布为题，画面逼真，深受观众喜爱。",
			"周远，3D画艺术家，擅长大型立体壁画，代表作以冰川为题，画面逼真，深受观众喜爱。",
			"吴桐，3D画艺术家，擅长视错觉绘画，代表作以古建筑为题，画面逼真，深受观众喜爱。",
			"郑帆，3D画艺术家，擅长街头3D地画，代表作以峡谷为题，画面逼真，深受观众喜爱。",
			"王野，3D画艺术家，擅长立体墙绘，代表作以森林为题，画面逼真，深受观众喜爱。",
			"冯晨，3D画艺术家，擅长错觉艺术，代表作以星空为题，画面逼真，深受观众喜爱。",
			"何川，3D画艺术家，擅长3D粉笔画，代表作以城市为题，画面逼真，深受观众喜爱。",
			"许若，3D画艺术家，擅长大型立体壁画，代表作以海洋为题，画面逼真，深受观众喜爱。",
			"韩松，3D画艺术家，擅长视错觉绘画，代表作以花海为题，画面逼真，深受观众喜爱。",
			"唐糖，3D画艺术家，擅长街头3D地画，代表作以动物为题，画面逼真，深受观众喜爱。",
			"罗亦，3D画艺术家，擅长立体墙绘，代表作以瀑布为题，画面逼真，深受观众喜爱。",
			"高原，3D画艺术家，擅长错觉艺术，代表作以冰川为题，画面逼真，深受观众喜爱。",
			"梁影，3D画艺术家，擅长3D粉笔画，代表作以古建筑为题，画面逼真，深受观众喜爱。",
			"宋湘，3D画艺术家，擅长大型立体壁画，代表作以峡谷为题，画面逼真，深受观众喜爱。",
			"谢宁，3D画艺术家，擅长视错觉绘画，代表作以森林为题，画面逼真，深受观众喜爱。",
			"邓希，3D画艺术家，擅长街头3D地画，代表作以星空为题，画面逼真，深受观众喜爱。",
			"曹遥，3D画艺术家，擅长立体墙绘，代表作以城市为题，画面逼真，深受观众喜爱。",
			"彭澄，3D画艺术家，擅长错觉艺术，代表作以海洋为题，画面逼真，深受观众喜爱。",
			"曾岚，3D画艺术家，擅长3D粉笔画，代表作以花海为题，画面逼真，深受观众喜爱。",
			"萧白，3D画艺术家，擅长大型立体壁画，代表作以动物为题，画面逼真，深受观众喜爱。",
			"田禾，3D画艺术家，擅长视错觉绘画，代表作以瀑布为题，画面逼真，深受观众喜爱。",
			"董一，3D画艺术家，擅长街头3D地画，代表作以冰川为题，画面逼真，深受观众喜爱。",
			"袁朗，3D画艺术家，擅长立体墙绘，代表作以古建筑为题，画面逼真，深受观众喜爱。",
			"潘越，3D画艺术家，擅长错觉艺术，代表作以峡谷为题，画面逼真，深受观众喜爱。",
			"蒋帆，3D画艺术家，擅长3D粉笔画，代表作以森林为题，画面逼真，深受观众喜爱。",
			"蔡悠，3D画艺术家，擅长大型立体壁画，代表作以星空为题，画面逼真，深受观众喜爱。",
			"余舟，3D画艺术家，擅长视错觉绘画，代表作以城市为题，画面逼真，深受观众喜爱。",
			"杜蘅，3D画艺术家，擅长街头3D地画，代表作以海洋为题，画面逼真，深受观众喜爱。",
			"叶青，3D画艺术家，擅长立体墙绘，代表作以花海为题，画面逼真，深受观众喜爱。",
			"程峰，3D画艺术家，擅长错觉艺术，代表作以动物为题，画面逼真，深受观众喜爱。",
			"魏然，3D画艺术家，擅长3D粉笔画，代表作以瀑布为题，画面逼真，深受观众喜爱。",
			"苗苗，3D画艺术家，擅长大型立体壁画，代表作以冰川为题，画面逼真，深受观众喜爱。",
			"姜岩，3D画艺术家，擅长视错觉绘画，代表作以古建筑为题，画面逼真，深受观众喜爱。",
			"范雨，3D画艺术家，擅长街头3D地画，代表作以峡谷为题，画面逼真，深受观众喜爱。",
			"方池，3D画艺术家，擅长立体墙绘，代表作以森林为题，画面逼真，深受观众喜爱。",
			"石溪，3D画艺术家，擅长错觉艺术，代表作以星空为题，画面逼真，深受观众喜爱。",
			"姚远，3D画艺术家，擅长3D粉笔画，代表作以城市为题，画面逼真，深受观众喜爱。",
			"谭清，3D画艺术家，擅长大型立体壁画，代表作以海洋为题，画面逼真，深受观众喜爱。",
			"廖星，3D画艺术家，擅长视错觉绘画，代表作以花海为题，画面逼真，深受观众喜爱。",
			"邹阳，3D画艺术家，擅长街头3D地画，代表作以动物为题，画面逼真，深受观众喜爱。",
			"熊朗，3D画艺术家，擅长立体墙绘，代表作以瀑布为题，画面逼真，深受观众喜爱。",
			"金陶，3D画艺术家，擅长错觉艺术，代表作以冰川为题，画面逼真，深受观众喜爱。",
			"陆川，3D画艺术家，擅长3D粉笔画，代表作以古建筑为题，画面逼真，深受观众喜爱。",
			"郝明，3D画艺术家，擅长大型立体壁画，代表作以峡谷为题，画面逼真，深受观众喜爱。",
			"孔一，3D画艺术家，擅长视错觉绘画，代表作以森林为题，画面逼真，深受观众喜爱。",
			"白鹭，3D画艺术家，擅长街头3D地画，代表作以星空为题，画面逼真，深受观众喜爱。",
			"崔晴，3D画艺术家，擅长立体墙绘，代表作以城市为题，画面逼真，深受观众喜爱。",
			"康宁，3D画艺术家，擅长错觉艺术，代表作以海洋为题，画面逼真，深受观众喜爱。",
			"毛毛，3D画艺术家，擅长3D粉笔画，代表作以花海为题，画面逼真，深受观众喜爱。",
			"邱实，3D画艺术家，擅长大型立体壁画，代表作以动物为题，画面逼真，深受观众喜爱。",
			"秦岭，3D画艺术家，擅长视错觉绘画，代表作以瀑布为题，画面逼真，深受观众喜爱。",
			"江帆，3D画艺术家，擅长街头3D地画，代表作以冰川为题，画面逼真，深受观众喜爱。",
			"史迪，3D画艺术家，擅长立体墙绘，代表作以古建筑为题，画面逼真，深受观众喜爱。",
			"顾城，3D画艺术家，擅长错觉艺术，代表作以峡谷为题，画面逼真，深受观众喜爱。",
			"侯默，3D画艺术家，擅长3D粉笔画，代表作以森林为题，画面逼真，深受观众喜爱。",
			"邵雯，3D画艺术家，擅长大型立体壁画，代表作以星空为题，画面逼真，深受观众喜爱。",
			"孟夏，3D画艺术家，擅长视错觉绘画，代表作以城市为题，画面逼真，深受观众喜爱。" };
	private LinearLayout artistlist_back;
	private ListView artist_listview;
	private Adapter_artistlist adapter;
	/**
	 * Holds one map per artist with keys touxiang, name and jianjie, in array order, so a list
	 * position equals the array index.
	 */
	private List<Map<String, Object>> list;
	/**
	 * Stays null when nobody is logged in or nothing has been followed; the adapter accepts null
	 * and then marks no artist as followed.
	 */
	private List<String> indexs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the layout extend under a translucent status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_artistlist);
		initView();
		initData();
		initEvent();
		// Bound after initData, which is where adapter is created; calling this earlier would pass
		// null.
		artist_listview.setAdapter(adapter);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		artistlist_back = (LinearLayout) findViewById(R.id.artistlist_back);
		artist_listview = (ListView) findViewById(R.id.artist_listview);
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		list = new ArrayList<Map<String, Object>>();
		// 登录用户已关注的艺术家
		String userid = CacheUtils.getString(getApplicationContext(), "username");
		// The adapter sets isNoticed to true after the first successful follow.
		boolean isNoticed = CacheUtils.getBoolean(getApplicationContext(), "isNoticed");
		// Logout writes an empty username, so an empty value skips the DAO query.
		if (!userid.equals("") && isNoticed) {
			indexs = Model.getInstance().getNoticeArtistTableDao().getData(userid);
		}
		for (int i = 0; i < artistname.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("touxiang", artisttx[i]);
			map.put("name", artistname[i]);
			map.put("jianjie", artistjianjie[i]);
			list.add(map);
		}
		// The key array names the map keys in the order the adapter reads them: avatar, name,
		// intro. The value true selects the follow button rather than unfollow.
		adapter = new Adapter_artistlist(this, list, R.layout.item_artistlist,
				new String[] { "touxiang", "name", "jianjie" }, true, indexs);
	}

	/**
	 * 各种事件
	 */
	private void initEvent() {
		artistlist_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 点击进入艺术家主页
		artist_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Activity_ArtistList.this, Activity_ArtistPersonalPage.class);
				// The position doubles as the index into the three static arrays.
				intent.putExtra("index", position);
				startActivity(intent);
			}
		});
	}
}
