/*
 * Splash screen: it plays the frame animation set as the image's background, waits about 2.3
 * seconds on a worker thread, then opens the guide pages on the first launch or the main screen on
 * later ones. The launch count is kept in the private "huiku" preferences under "count", starts at
 * 1 and goes up by one on every launch, so only the first run shows the guide.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/****************************************
 * 功能说明: 欢迎界面
 ****************************************/
public class Activity_Welcome extends Activity {

	private ImageView iv_welcome;
	AnimationDrawable anim;
	SharedPreferences sharedPerference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTransluteWindow();
		getStatusBarHeight(this);
		setContentView(R.layout.activity_welcome);
		SysApplication.getInstance().addActivity(this);
		iv_welcome = (ImageView) findViewById(R.id.iv_welcome);
		anim = (AnimationDrawable) iv_welcome.getBackground();
		anim.start();
		Start();
	}

	public void Start() {
		new Thread() {
			public void run() {

				try {
					// An interruption only cuts the wait short; navigation still happens.
					Thread.sleep(2300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				anim.stop();
				sharedPerference = getSharedPreferences("huiku",
						Activity.MODE_PRIVATE);
				// A missing key reads as 1, meaning first launch: the first run reads 1, goes to
				// the guide and stores 2, and every later run reads at least 2 and goes to
				// MainActivity2.
				int count = sharedPerference.getInt("count", 1);
				if (count == 1) {
					startActivity(new Intent(Activity_Welcome.this,
							Activity_YinDaoYe.class));
				} else {
					Intent intent = new Intent();
					intent.setClass(Activity_Welcome.this, MainActivity2.class);
					startActivity(intent);
				}
				finish();
				// The count is written after finish(); commit() writes synchronously on this
				// worker thread.
				SharedPreferences.Editor editor = sharedPerference.edit();
				count++;
				editor.putInt("count", count);
				editor.commit();
			};
		}.start();
	}

	/* 透明状态栏 */
	public void setTransluteWindow() {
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
