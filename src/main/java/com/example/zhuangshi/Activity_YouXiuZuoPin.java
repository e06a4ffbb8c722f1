/*
 * Lists a fixed set of featured works, each with a drawable, a title and an author, built from
 * three parallel static arrays into row maps for Adapter_YouXiuZuoPinList. When a user name is
 * cached and the "isCollected" flag is set, index strings for that user are loaded from the works
 * table and passed to the adapter as well. Tapping a row drops down a popup below it with that
 * row's description from a string resource array, and the back icon closes the screen. The adapter
 * is built only once the external storage check reports success, either in initData or again in
 * the callback for permission request code 1.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.autodesign.AdaptiveListView;
import com.example.zhuangshi.adapters.Adapter_YouXiuZuoPinList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garnedor.db.Model;
import garnedor.utils.CacheUtils;
import garnedor.utils.LogUtil;
import garnedor.utils.PermissionUtils;

/****************************************
 * 功能说明: 优秀作品列表
 ****************************************/
public class Activity_YouXiuZuoPin extends Activity {

	private AdaptiveListView youxiuzuopinlist;
	private Adapter_YouXiuZuoPinList adapter;
	private List<Map<String, Object>> list;
	/**
	 * pic, title and owner are read with the same index, so all three must keep the same order and
	 * length (16 entries each); a shorter title or owner array throws
	 * ArrayIndexOutOfBoundsException in initData.
	 */
	public static int[] pic = new int[] { R.drawable.yxzp_niagara,
			R.drawable.yxzp_sharkvshumpbackwhale, R.drawable.yxzp_elephont,
			R.drawable.yxzp_egg, R.drawable.yxzp_milagro,
			R.drawable.yxzp_waterfall, R.drawable.yxzp_sharks,
			R.drawable.yxzp_boat, R.drawable.yxzp_verabugatti,
			R.drawable.yxzp_allessandro, R.drawable.yxzp_rsxg,
			R.drawable.yxzp_ycwbp37, R.drawable.yxzp_cup,
			R.drawable.yxzp_xtkxq, R.drawable.yxzp_jp, R.drawable.yxzp_coke};
	public static String[] title = new String[] { "Niagara",
			"Shark vs Humpback Whale", "elephont", "egg", "Milagro",
			"Dvůr Králové Waterfall.", "Sharks", "Boats", "VeraBugatti-3",
			"hand", "瑞士峡谷", "热带鱼", "cup", "西塔狂想曲", "残墙", "可口可乐" };
	public static String[] owner = new String[] { "Eric Alan Grohe",
			"Fiona Tang", "Gilles Tran", "Ivan Hoo", "Kurt Wenner",
			"Manfred Stader", "Ramon Bruin", "Tracy Lee Stum",
			"Vera Bugatti", "Allessandro", "齐兴华", "乔丹·莫利纳", "史蒂芬·帕布斯特",
			"万氏兄弟", "John Pugh", "朱利安•比弗" };
	private ImageView yxzp_back;
	private List<String> indexs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTransluteWindow();
		getStatusBarHeight(this);
		setContentView(R.layout.activity_youxiuzuopin);
		initView();
		initData();
		initEvent();
		// adapter is still null here when the permission check in initData failed, so the list
		// stays empty until the permission callback sets an adapter.
		youxiuzuopinlist.setAdapter(adapter);
	}

	/**
	 * 各种事件
	 */
	private void initEvent() {
		youxiuzuopinlist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public int hashCode() {
						return super.hashCode();
					}

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A new layout and popup are built on every tap.
						View popupWindow_view = LayoutInflater.from(Activity_YouXiuZuoPin.this).inflate(
								R.layout.popupwindow_yxzp, null);
						TextView yxzp_zjjj = (TextView) popupWindow_view
								.findViewById(R.id.yxzp_zjjj);
						// The description array is indexed by row position, so it needs at least
						// one entry per row, in the same order as pic.
						yxzp_zjjj.setText(getResources().getStringArray(R.array.zjjj)[position]);
						PopupWindow popupWindow = new PopupWindow(Activity_YouXiuZuoPin.this);
						popupWindow.setContentView(popupWindow_view);
						// 设置弹出窗体的宽
						popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
						// 设置弹出窗体的高
						popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
						// 设置弹出窗体可获取焦点
						popupWindow.setFocusable(true);
						// Touchable, outside-touch and background are set before showing; a
						// background must be present for an outside tap to close the window on
						// older versions, and the null-bitmap drawable serves only as that
						// background.
						popupWindow.setTouchable(true);
						// 设置弹出窗体 点击其他地方消失
						popupWindow.setOutsideTouchable(true);
						popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
						// Opens directly below the tapped row.
						popupWindow.showAsDropDown(view);
				}
		});
		yxzp_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		list = new ArrayList<Map<String, Object>>();
		String userid = CacheUtils.getString(getApplicationContext(), "username");
		boolean isCollected = CacheUtils.getBoolean(getApplicationContext(), "isCollected");
		LogUtil.e(isCollected+"");
		// indexs is loaded only when a non-empty user name is cached and the flag is true;
		// otherwise it stays null and the adapter receives null.
		if(!userid.equals(null)&&!userid.equals("")){
			if(isCollected){
				indexs = Model
						.getInstance().getNoticeWorksTableDao()
						.getData(userid);
			}
		}
		for (int i = 0; i < pic.length; i++) {
			// Each row map uses the keys "pic", "title" and "owner", the same keys passed to the
			// adapter below.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pic", pic[i]);
			map.put("title", title[i]);
			map.put("owner", owner[i]);
			list.add(map);
		}
		// 存在读取权限，则创建
		if (PermissionUtils.isGrantExternalRW(this)) {
			// Built only when the check reports true; otherwise adapter stays null and onCreate
			// attaches nothing.
			adapter = new Adapter_YouXiuZuoPinList(this,
					list, R.layout.item_youxiuzpinlist, new String[] { "pic",
							"title", "owner" },
					true,indexs);
			adapter.notifyDataSetChanged();
		}
		youxiuzuopinlist.setFocusable(false);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
		switch(requestCode){
		case 1:
			// An empty result array means the request was cancelled, so its length is checked
			// before reading index 0.
			if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
				// The list filled in initData is reused; only the adapter is rebuilt and attached,
				// since initData may have left it null.
				adapter = new Adapter_YouXiuZuoPinList(this,
						list, R.layout.item_youxiuzpinlist, new String[] { "pic",
								"title", "owner" }, true,indexs);
				youxiuzuopinlist.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**	
	 * 初始化控件
	 */
	private void initView() {
		youxiuzuopinlist = (AdaptiveListView) findViewById(R.id.youxiuzuopinlist);
		yxzp_back = (ImageView) findViewById(R.id.yxzp_back);
	}

	/* 透明状态栏 */
	public void setTransluteWindow() {
		// A translucent status bar lets the layout draw underneath it.
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		// Stays 0 when the platform has no status_bar_height dimension.
		int result = 0;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
