/*
 * Guide pages shown on first launch: four full-screen drawables are decoded into image views and
 * placed in a ViewPager through MyViewPagerAdapter. A start button, visible only on the last page,
 * opens MainActivity2. onCreate depends on order: views are looked up first, then the page list
 * and adapter are built, then listeners are attached, and only then is the adapter set on the
 * pager.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout.LayoutParams;

import com.example.zhuangshi.adapters.MyViewPagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：Activity_YinDaoYe
 * 类描述：引导页
 */
public class Activity_YinDaoYe extends Activity {
	private ViewPager yindaoye_vp;
	private List<View> viewPagerList;
	private MyViewPagerAdapter viewPagerAdapter;
	private Button ydy_entrybt;
	private int currentIndex;
	/**
	 * 加载
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yindaoye);
		intiView();
		initData();
		initEvent();
		// Set last because initData creates the adapter; setting it any earlier would pass null.
		yindaoye_vp.setAdapter(viewPagerAdapter);
		
	}
	/**
	 * 各种事件
	 */
	private void initEvent() {
		yindaoye_vp.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// position is the page at the left edge of the current scroll, so with four pages
				// index 3 is the last: the button appears once the last page is reached and hides
				// as soon as a drag back toward page 2 begins.
				if(position%4==3){
					// 最后一张引导页，开始按钮可见
					ydy_entrybt.setVisibility(View.VISIBLE);
				}else{
					// 非最后一张引导页，开始按钮不可见
					ydy_entrybt.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onPageSelected(int position) {
				currentIndex=position;
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		// 开始按钮
		ydy_entrybt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 启动主界面
				finish();
				// The guide has already been finished, so Back from the main screen does not
				// return here.
				Intent result = new Intent(Activity_YinDaoYe.this,MainActivity2.class);
				startActivity(result);
			}
		});
	}
	/**
	 * 数据初始化
	 */
	private void initData() {
		// Page order follows this array; the %4 check in initEvent assumes exactly four entries.
		int[] imageIds = new int[]{R.drawable.ydy_1,R.drawable.ydy_2,R.drawable.ydy_3,R.drawable.ydy_4};
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPagerList = new ArrayList<View>();
		for (int i = 0; i < imageIds.length; i++) {  
			
            ImageView imageView = new ImageView(this);  
            imageView.setLayoutParams(lp);
            // FIT_XY stretches each picture to fill the pager, ignoring its aspect ratio.
            imageView.setScaleType(ScaleType.FIT_XY);
            imageView.setImageBitmap(readBitMap(this,imageIds[i]));  
            viewPagerList.add(imageView);  
        } 
		viewPagerAdapter = new MyViewPagerAdapter(viewPagerList);
	}
	
	/**
	 * 初始化控件
	 */
	private void intiView() {
		yindaoye_vp = (ViewPager) findViewById(R.id.yindaoye_vp);
		ydy_entrybt = (Button) findViewById(R.id.ydy_entrybt);
	}
	
	/**
	 * 获取资源图片
	 * @param context 上下文
	 * @param resId 资源ID
	 * @return
	 */
	public static Bitmap readBitMap(Context context,int resId) {
	    BitmapFactory.Options opt = new BitmapFactory.Options();
	    // RGB_565 stores 2 bytes per pixel instead of 4, so a 1080x1920 page takes about 4.1 MB
	    // instead of 8.3 MB.
	    opt.inPreferredConfig = Bitmap.Config.RGB_565; //使用RGB_565以节省内存  
	    opt.inPurgeable = true;
	    opt.inInputShareable = true;
	    try (InputStream is = context.getResources().openRawResource(resId)) {
	     	return BitmapFactory.decodeStream(is, null, opt);
	    } catch (IOException e) {
	    	// Decoding throws no IOException, so this catch only sees failures to close the
	    	// stream; it returns null, as a failed decode also does.
	    	return null;
	    }
	}
}
