/*
 * Shows one image at full size: the "imagepath" extra is appended to a fixed server picture folder
 * URL and BitmapUtils loads it into the ImageView.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import garnedor.utils.Constatnt;

/**
 * 作为效果图列表界面点击后的大图展示界面
 * 接收从XiaoguotuliebiaoActivity传过来的图片路径
 * **/
public class XiaoguotudatuActivity extends Activity{

	ImageView iv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaoguotudatu);
		
		iv = (ImageView) findViewById(R.id.iv_img);
		String imagepath = getIntent().getStringExtra("imagepath");
		
		BitmapUtils bitmap = new BitmapUtils(getApplicationContext());
		bitmap.display(iv, Constatnt.url("http://203.0.113.10/app/pictures/" + imagepath));
	}
}
