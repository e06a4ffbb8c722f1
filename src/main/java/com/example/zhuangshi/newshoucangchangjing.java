/*
 * Shows the "newzhuti" and "newzhongxin" intent extras in two TextViews; the top back view leaves
 * through onBackPressed.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class newshoucangchangjing extends Activity implements View.OnClickListener {
	private TextView zhuti;// 展览主题
	private TextView zhongxin1;// 展览中心
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.newshoucangchangjing);
		zhuti=(TextView)findViewById(R.id.newzhutimingcheng);
		zhongxin1=(TextView)findViewById(R.id.shijianmingcheng);
		
		findViewById(R.id.newshoucang_top_back).setOnClickListener(this);		
		
		Intent intent = getIntent(); // 获取启动本界面的intent
		String newzhuti = intent.getStringExtra("newzhuti");
		String zhongxin =intent.getStringExtra("newzhongxin");
		// A missing extra arrives as null, which TextView.setText shows as empty text.
		zhuti.setText(newzhuti);
		
		zhongxin1.setText(zhongxin);
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.newshoucang_top_back:
			onBackPressed();
			break;

		default:
			break;
		}

	}
}
