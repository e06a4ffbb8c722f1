/*
 * Shares a fixed recommendation text through the system share sheet, with the app name as the
 * subject.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

/*
 * 推荐给好友：通过系统分享把应用推荐出去
 */
public class Activity_TuiJian extends Activity {

	private ImageView tuijian_back;
	private Button tuijian_share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_tuijian);
		initView();
		initEvent();
	}

	private void initView() {
		tuijian_back = (ImageView) findViewById(R.id.tuijian_back);
		tuijian_share = (Button) findViewById(R.id.tuijian_share);
	}

	private void initEvent() {
		tuijian_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tuijian_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开系统分享界面
				Intent intent = new Intent(Intent.ACTION_SEND);
				// The plain-text type lets any app that accepts text/plain appear as a target.
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.tuijian_text));
				// createChooser shows the picker every time, even if the user set a default app
				// for sharing text, and titles it with the tuijian_share string.
				startActivity(Intent.createChooser(intent, getString(R.string.tuijian_share)));
			}
		});
	}
}
