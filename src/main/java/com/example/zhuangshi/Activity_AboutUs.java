/*
 * Shows an about screen whose two contact TextViews open the system dialer. At creation, each
 * view's text is stripped to its digits, and that result is captured by a click listener that
 * starts an ACTION_DIAL intent with a tel: URI. The back image simply finishes the activity.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Activity_AboutUs extends Activity{
	
	private ImageView aboutus_back;
	private TextView tv_contact1, tv_contact2;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTransluteWindow();
		getStatusBarHeight(this);
		setContentView(R.layout.activity_aboutus);
		
		
		aboutus_back = (ImageView)findViewById(R.id.aboutus_back);
		aboutus_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_contact1 = (TextView)findViewById(R.id.tv_contact1);
		// The digits are read once, at creation, so later changes to the view's text do not change
		// the number that is dialed.
		String contact1= tv_contact1.getText().toString();
		final String finalContact=getContact(contact1);
		tv_contact1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				call(Intent.ACTION_DIAL, finalContact);
			}
		});
		
		tv_contact2 = (TextView)findViewById(R.id.tv_contact2);
		String contact2=tv_contact2.getText().toString();
		final String finalContact2=getContact(contact2);
		tv_contact2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				call(Intent.ACTION_DIAL, finalContact2);
			}
		});
		
		
	}
	/**
	 * 去掉字符串中所有非数字字符
	 */
	private String getContact(String contact) {
		// Removes every character outside 0-9, so "ab-12 3" becomes "123"; text with no digits
		// yields an empty string.
		String regEx = "[^0-9]";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(contact);
		return matcher.replaceAll("").trim(); //获取电话号码
	}

	private void call(String actionDial, String finalContact) {
		// An empty or whitespace-only number makes the click do nothing; ACTION_DIAL only opens
		// the dialer with the number filled in and places no call.
		if (finalContact != null && finalContact.trim().length() > 0) {
			// 启动系统拨号界面
			Intent intent = new Intent(actionDial, Uri.parse("tel:" + finalContact.trim()));
			Activity_AboutUs.this.startActivity(intent);
		}
	}

	/**
	 * 设置状态栏透明
	 */
	public void setTransluteWindow() {
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
