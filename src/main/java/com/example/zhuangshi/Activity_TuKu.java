/*
 * Shows a staggered grid of images listed by a server, grouped under category paths, and opens a
 * full view of an image when it is tapped. Three tab buttons open popup menus, and each menu
 * button writes a category path into `type` and calls hlvrefresh. hlvrefresh shows the list cached
 * for that path at once, then fetches the list on a background thread and redraws only if it
 * differs from the cache. The third menu builds its paths from `typeBiaoxian`, which the tab and
 * second menu set. Item clicks read `imagenames`, the list most recently given to the grid.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhuangshi.adapters.Adapter_pubuliu;
import com.example.zhuangshi.pubuliu.StaggeredGridView;
import com.example.zhuangshi.pubuliu.StaggeredGridView.OnItemClickListener;
import com.example.zhuangshi.tools.localinfoutil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import garnedor.utils.Constatnt;

public class Activity_TuKu extends Activity implements OnClickListener {
	private Context context;
	private Button bt_changsuo;
	private Button bt_biaoxiang;
	private Button bt_sucai;
	private String username;
	private String password;
	private TextView tv_username;
	private StaggeredGridView hlv;
	private Adapter_pubuliu adapter;
	/**
	 * Category path appended to `url` on each refresh; "hd" is the one loaded when the screen
	 * opens.
	 */
	public String type="hd";
	/**
	 * Base list query; a refresh requests this string followed by the category path.
	 */
	public String url=Constatnt.url("http://203.0.113.10/3Dset/3Dtuku.php?type=3Dset/");
	/**
	 * Second-level key kept between taps so third-menu paths nest under it; before any choice it
	 * is "aqj", so the first button of the third menu would load "ty/aqj/fj".
	 */
	public String typeBiaoxian="aqj";
	public HttpUtils httputil;
	public BitmapUtils bitmap;
	/**
	 * Names from the list currently shown, in grid order; a tap at position p opens the image
	 * named at index p.
	 */
	public String[] imagenames;
	public int havetakedpic=0;
	public int ISLOGIN=0;
	public SharedPreferences sharedPreferences ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuku);
		context=this;
		bitmap=new BitmapUtils(context);
		httputil=new HttpUtils();
		// init must run before the popups are built and before hlvrefresh, because both need the
		// buttons and the grid it looks up.
		init();
		initPopupWindow();
		initPopupWindow2();
		initPopupWindow3();
		Intent intent=getIntent();
		Bundle b=intent.getExtras();
		// Both branches load the same list and open the same photo screen; they differ only in
		// whether this screen closes afterwards.
		if(b!=null){
			b.getString("isFirst");
			hlvrefresh();
			hlv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(StaggeredGridView parent, View view,
						int position, long id) {
					Intent intent=new Intent(Activity_TuKu.this,Activity_Tuku_ViewPhoto.class); 
					// The image address is the server folder plus the tapped name, so the grid and
					// `imagenames` must stay in step.
					intent.putExtra("bitmapAddress", Constatnt.url("http://203.0.113.10/3Dset/"+imagenames[position]));
					startActivity(intent);			
					// With extras present, this screen closes after opening the photo, so going
					// back skips it.
					finish();
				}
			});
		}else{
			hlvrefresh();
			hlv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(StaggeredGridView parent, View view,
						int position, long id) {
					Intent intent=new Intent(Activity_TuKu.this,Activity_Tuku_ViewPhoto.class); 
					intent.putExtra("bitmapAddress", Constatnt.url("http://203.0.113.10/3Dset/"+imagenames[position]));
					startActivity(intent);			
					
				}
			});
		}

	}

	@Override
	public void onClick(View v) {
		// Each tab clears the styling of all three tabs through initcolor, underlines itself and
		// shows its own popup under the grid, closing the other two.
		switch (v.getId()) {
		case R.id.bt_changsuo:
			initcolor();
			bt_changsuo.setBackground(getResources().getDrawable(R.drawable.underline_white));
			// A popup still showing would ignore the show call below, so a repeated tap closes it
			// first and reopens it.
			if (pop.isShowing()) {
				pop.dismiss();
			}
			// Both others are dismissed together; dismissing one that is not showing does nothing.
			if(pop2.isShowing()||pop3.isShowing()){
				pop2.dismiss();
				pop3.dismiss();
				pop.showAtLocation((View) findViewById(R.id.gridview),
						Gravity.LEFT, 0, -90);
			}else{
				pop.showAtLocation((View) findViewById(R.id.gridview),
						Gravity.LEFT, 0, -90);
			}
			break;
		case R.id.bt_biaoxiang:
			initcolor();
			// Unlike the other two tabs, this one also resets the second-level key and loads
			// "ty/qdh" straight away, so the grid changes before a menu choice is made.
			typeBiaoxian="qdh";
			type="ty/"+typeBiaoxian;
			bt_biaoxiang.setBackground(getResources().getDrawable(R.drawable.underline_white));
			hlvrefresh();
			if (pop2.isShowing()) {
				pop2.dismiss();
			}
			if(pop.isShowing()||pop3.isShowing()){
				pop.dismiss();
				pop3.dismiss();
				// The vertical offset is -50 only when another popup was open; otherwise -90, as
				// for the other tabs.
				pop2.showAtLocation((View) findViewById(R.id.gridview),
						Gravity.LEFT, 0, -50);
			}else{
				pop2.showAtLocation((View) findViewById(R.id.gridview),
						Gravity.LEFT, 0, -90);
			}
			break;
		case R.id.bt_sucai:
			initcolor();
			bt_sucai.setBackground(getResources().getDrawable(R.drawable.underline_white));
			if (pop3.isShowing()) {
				pop3.dismiss();
			}
			if(pop.isShowing()||pop2.isShowing()){
				pop.dismiss();
				pop2.dismiss();
				pop3.showAtLocation((View) findViewById(R.id.gridview),
						Gravity.LEFT, 0, -90);
			}else{
				pop3.showAtLocation((View) findViewById(R.id.gridview),
						Gravity.LEFT, 0, -90);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Cache first, network second: a cached list appears at once, and the fetched list replaces it
	 * only if it is new or differs from the cache.
	 */
	public void hlvrefresh() {
		// The request, the cache key and the grid all use the category of this refresh, even when
		// a later tap changes the field before the thread has finished.
		final String type=this.type;
		// "dontexit" means nothing is cached yet for this type
		final String localinfo=localinfoutil.getinfo(type);
		if(!localinfo.equals("dontexit")){
			// The limit of 50 caps the pieces; with 60 names the first 49 come out apart and the
			// fiftieth piece holds the last 11 still joined by "##".
			imagenames=localinfo.split("##",50);
			adapter=new Adapter_pubuliu(context,type,imagenames,bitmap);
	 	 	hlv.setAdapter(adapter);
		}
		
		
			
			
		// Network access runs off the UI thread; grid changes are posted back with runOnUiThread
		// because views may only be touched there.
		new Thread() {
			public void run() {
				try {
					// The category path is appended to the base query. For example, type "ty/qdh"
					// requests the base URL followed by "ty/qdh".
					URL myurl = new URL(url + type);
					HttpURLConnection conn = (HttpURLConnection) myurl
							.openConnection();
					// A server that does not accept the connection within 5 seconds throws here
					// and ends up in the catch below, leaving the grid as it was.
					conn.setConnectTimeout(5000);
					conn.setRequestMethod("GET");
					InputStream inputstream = conn.getInputStream();
					final String info = istostr(inputstream);
					inputstream.close();
					conn.disconnect();
					System.out.println(info);
					// No cache yet: store the reply and show it.
					if(localinfo.equals("dontexit")){
						localinfoutil.saveinfo(type, info);
					runOnUiThread(new Runnable() {
						public void run() {
							if(!type.equals(Activity_TuKu.this.type)) return; // 已换了类别
							imagenames=info.split("##",50);
							adapter=new Adapter_pubuliu(context,type,imagenames,bitmap);
							hlv.setAdapter(adapter);
						}
					});	
				
				}else if(!info.equals(localinfo)){
					localinfoutil.saveinfo(type, info);
					runOnUiThread(new Runnable() {
						public void run() {
							if(!type.equals(Activity_TuKu.this.type)) return; // 已换了类别
							imagenames=info.split("##",50);
							adapter=new Adapter_pubuliu(context,type,imagenames,bitmap);
							hlv.setAdapter(adapter);
						}
					});
								
				}
				} catch (Exception e) {
					// Any failure, network or parsing, is only printed; the grid keeps the cached
					// list, or stays empty when there was none.
					e.printStackTrace();
				}

			}		
		}.start();
	}

	/**
	 * Looks up the three tabs and the grid and routes tab clicks to onClick; the grid padding and
	 * item margin are both 10.
	 */
	private void init() {
		bt_changsuo = (Button) findViewById(R.id.bt_changsuo);
		bt_biaoxiang = (Button) findViewById(R.id.bt_biaoxiang);
		bt_sucai=(Button) findViewById(R.id.bt_sucai);
		hlv=(StaggeredGridView) findViewById(R.id.gridview);
		hlv.setPadding(10, 0, 10, 0);
		hlv.setItemMargin(10);
		bt_changsuo.setOnClickListener(this);
		bt_biaoxiang.setOnClickListener(this);
		bt_sucai.setOnClickListener(this);
		
		
		
	}

	/**
	 * Resets all three tabs to the plain colour with no underline, so only the tab styled
	 * afterwards looks selected.
	 */
	public void initcolor() {
		bt_changsuo.setTextColor(getResources().getColor(R.color.whited));
		bt_biaoxiang.setTextColor(getResources().getColor(R.color.whited));
		bt_sucai.setTextColor(getResources().getColor(R.color.whited));
		bt_changsuo.setBackground(null);
		bt_biaoxiang.setBackground(null);
		bt_sucai.setBackground(null);
		
	}
	/**
	 * Same reset for the four buttons of the first popup, called before the tapped one is
	 * highlighted.
	 */
	public void initcolor1() {
		btn1.setTextColor(getResources().getColor(R.color.blank));
		btn2.setTextColor(getResources().getColor(R.color.blank));
		btn3.setTextColor(getResources().getColor(R.color.blank));
		btn4.setTextColor(getResources().getColor(R.color.blank));
		btn1.setBackground(null);
		btn2.setBackground(null);
		btn3.setBackground(null);
		btn4.setBackground(null);
		
	}
	/**
	 * Same reset for the five buttons of the second popup.
	 */
	public void initcolor2() {
		btn11.setTextColor(getResources().getColor(R.color.blank));
		btn22.setTextColor(getResources().getColor(R.color.blank));
		btn33.setTextColor(getResources().getColor(R.color.blank));
		btn44.setTextColor(getResources().getColor(R.color.blank));
		btn55.setTextColor(getResources().getColor(R.color.blank));
		btn11.setBackground(null);
		btn22.setBackground(null);
		btn33.setBackground(null);
		btn44.setBackground(null);
		btn55.setBackground(null);
		
	}
	/**
	 * Same reset for the nine buttons of the third popup.
	 */
	public void initcolor3() {
		btn111.setTextColor(getResources().getColor(R.color.blank));
		btn222.setTextColor(getResources().getColor(R.color.blank));
		btn333.setTextColor(getResources().getColor(R.color.blank));
		btn444.setTextColor(getResources().getColor(R.color.blank));
		btn555.setTextColor(getResources().getColor(R.color.blank));
		btn666.setTextColor(getResources().getColor(R.color.blank));
		btn777.setTextColor(getResources().getColor(R.color.blank));
		btn888.setTextColor(getResources().getColor(R.color.blank));
		btn999.setTextColor(getResources().getColor(R.color.blank));
		btn111.setBackground(null);
		btn222.setBackground(null);
		btn333.setBackground(null);
		btn444.setBackground(null);
		btn555.setBackground(null);
		btn666.setBackground(null);
		btn777.setBackground(null);
		btn888.setBackground(null);
		btn999.setBackground(null);
		
	}

	/**
	 * Reads the whole stream as UTF-8 text. An empty stream gives "". A read that fails partway
	 * throws, so no partial list is returned.
	 */
	public static String istostr(InputStream in) {
		BufferedReader reader;
		String str = "";
		try {
			reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
			StringBuffer sb = new StringBuffer();
			while ((str = reader.readLine()) != null) {
				// Each line is re-terminated with "\n", so a one-line reply "a##b" becomes
				// "a##b\n" and the last piece after splitting on "##" keeps that newline.
				sb.append(str).append("\n");
			}
			str = sb.toString();
			return str;
		} catch (UnsupportedEncodingException e1) {
			// The reader is created before any line is read, so this path returns the initial "".
			e1.printStackTrace();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		return str;
	}

	/**
	 * Popups for the three tabs, built once in onCreate and reused; onClick assumes all three
	 * exist.
	 */
	PopupWindow pop;
	PopupWindow pop2;
	PopupWindow pop3;
	private View view;
	private View view2;
	private View view3;
	private View view_option;

	Button btn1;
	Button btn2;
	Button btn3;
	Button btn4;
	Button btn5;
	Button btn6;
	Button btn11;
	Button btn22;
	Button btn33;
	Button btn44;
	Button btn55;
	Button btn66;
	Button btn111;
	Button btn222;
	Button btn333;
	Button btn444;
	Button btn555;
	Button btn666;
	Button btn777;
	Button btn888;
	Button btn999;

	/**
	 * Builds the first menu; its four buttons set fixed top-level paths ("ys", "wq", "lm", "hd")
	 * that do not involve `typeBiaoxian`.
	 */
	private void initPopupWindow() {
		LayoutInflater inflater = getLayoutInflater();
		view = inflater.inflate(R.layout.activity_pop1, null);
		btn1 = (Button) view.findViewById(R.id.bt_bh1);
		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type="ys";
				initcolor1();
				btn1.setTextColor(getResources().getColor(R.color.colorTheme));
				btn1.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();

				

			}
		});
		btn2 = (Button) view.findViewById(R.id.bt_bh2);
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type="wq";
				initcolor1();
				btn2.setTextColor(getResources().getColor(R.color.colorTheme));
				btn2.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		btn3 = (Button) view.findViewById(R.id.bt_bh3);
		btn3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type="lm";
				initcolor1();
				btn3.setTextColor(getResources().getColor(R.color.colorTheme));
				btn3.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		btn4 = (Button) view.findViewById(R.id.bt_bh4);
		btn4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type="hd";
				initcolor1();
				btn4.setTextColor(getResources().getColor(R.color.colorTheme));
				btn4.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// With outside touch enabled, a tap outside the popup also closes it.
		pop.setOutsideTouchable(true);
		// A tap on the popup's own background closes it; the buttons inside handle their own
		// clicks and leave it open.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				pop.dismiss();
			}
		});
	}

	private void initPopupWindow2() {
		LayoutInflater inflater = getLayoutInflater();
		view2 = inflater.inflate(R.layout.activity_pop2, null);
		btn11 = (Button) view2.findViewById(R.id.bt_bh11);
		btn11.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The key is stored before building the path so that later third-menu choices nest
				// under it; for example choosing this button gives "ty/qdh", and then the third
				// menu's second button gives "ty/qdh/dw".
				typeBiaoxian="qdh";
				type="ty/"+typeBiaoxian;
				initcolor2();
				btn11.setTextColor(getResources().getColor(R.color.colorTheme));
				btn11.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();

				

			}
		});
		btn22 = (Button) view2.findViewById(R.id.bt_bh22);
		btn22.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				typeBiaoxian="bh";
				type="ty/"+typeBiaoxian;
				initcolor2();
				btn22.setTextColor(getResources().getColor(R.color.colorTheme));
				btn22.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		btn33 = (Button) view2.findViewById(R.id.bt_bh33);
		btn33.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				typeBiaoxian="dh";
				type="ty/"+typeBiaoxian;
				initcolor2();
				btn33.setTextColor(getResources().getColor(R.color.colorTheme));
				btn33.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		btn44 = (Button) view2.findViewById(R.id.bt_bh44);
		btn44.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				typeBiaoxian="pdh";
				type="ty/"+typeBiaoxian;
				initcolor2();
				btn44.setTextColor(getResources().getColor(R.color.colorTheme));
				btn44.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		btn55 = (Button) view2.findViewById(R.id.bt_bh55);
		btn55.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				typeBiaoxian="aqj";
				type="ty/"+typeBiaoxian;
				initcolor2();
				btn55.setTextColor(getResources().getColor(R.color.colorTheme));
				btn55.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		pop2 = new PopupWindow(view2, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pop2.setOutsideTouchable(true);
		view2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				pop2.dismiss();
			}
		});
	}

	/**
	 * Builds the third menu; its nine buttons append a fixed suffix to the current second-level
	 * key, so the same button loads different lists depending on the last second-menu or tab
	 * choice.
	 */
	private void initPopupWindow3() {
		LayoutInflater inflater = getLayoutInflater();
		view3 = inflater.inflate(R.layout.activity_pop3, null);
		btn111 = (Button) view3.findViewById(R.id.bt_bh111);
		btn111.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Built from the key at tap time, not when the menu was built, so it always
				// follows the latest second-level choice.
				type="ty/"+typeBiaoxian+"/fj";
				initcolor3();
				btn111.setTextColor(getResources().getColor(R.color.colorTheme));
				btn111.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();

				

			}
		});
		btn222 = (Button) view3.findViewById(R.id.bt_bh222);
		btn222.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type="ty/"+typeBiaoxian+"/dw";
				initcolor3();
				btn222.setTextColor(getResources().getColor(R.color.colorTheme));
				btn222.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		btn333 = (Button) view3.findViewById(R.id.bt_bh333);
		btn333.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type="ty/"+typeBiaoxian+"/kt";
				initcolor3();
				btn333.setTextColor(getResources().getColor(R.color.colorTheme));
				btn333.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		btn444 = (Button) view3.findViewById(R.id.bt_bh444);
		btn444.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type="ty/"+typeBiaoxian+"/rw";
				initcolor3();
				btn444.setTextColor(getResources().getColor(R.color.colorTheme));
				btn444.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		btn555 = (Button) view3.findViewById(R.id.bt_bh555);
		btn555.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type="ty/"+typeBiaoxian+"/jx";
				initcolor3();
				btn555.setTextColor(getResources().getColor(R.color.colorTheme));
				btn555.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		btn666 = (Button) view3.findViewById(R.id.bt_bh666);
		btn666.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type="ty/"+typeBiaoxian+"/sw";
				initcolor3();
				btn666.setTextColor(getResources().getColor(R.color.colorTheme));
				btn666.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		btn777 = (Button) view3.findViewById(R.id.bt_bh777);
		btn777.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type="ty/"+typeBiaoxian+"/zw";
				initcolor3();
				btn777.setTextColor(getResources().getColor(R.color.colorTheme));
				btn777.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		btn888 = (Button) view3.findViewById(R.id.bt_bh888);
		btn888.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type="ty/"+typeBiaoxian+"/jz";
				initcolor3();
				btn888.setTextColor(getResources().getColor(R.color.colorTheme));
				btn888.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		btn999 = (Button) view3.findViewById(R.id.bt_bh999);
		btn999.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type="ty/"+typeBiaoxian+"/qt";
				initcolor3();
				btn999.setTextColor(getResources().getColor(R.color.colorTheme));
				btn999.setBackground(getResources().getDrawable(R.drawable.underline));
				hlvrefresh();
			}
		});
		pop3 = new PopupWindow(view3, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pop3.setOutsideTouchable(true);
		view3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				pop3.dismiss();
			}
		});
	}

	/**
	 * Starts a background download of one image from the server folder and returns immediately
	 * without waiting for it.
	 */
	public Bitmap setbitmap(final String imgname){
		Bitmap bit = null;
		new Thread() {
			public void run() {
				try {
					// Uses the same address form as the photo view opened from the grid.
					URL url=new URL(Constatnt.url("http://203.0.113.10/3Dset/"+imgname));
					HttpURLConnection conn=(HttpURLConnection) url.openConnection();
					conn.setDoInput(true);
					InputStream is=conn.getInputStream();
					BitmapFactory.decodeStream(is);
					is.close();
				}catch (Exception e) {
				}
			}
		}.start();

		return bit;
	}

	

	
}
