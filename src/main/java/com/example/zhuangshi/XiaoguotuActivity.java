/*
 * Lets the user pick a type in rg1 and a subject in rg2, copies each choice's text into tv_left
 * and tv_right, then turns those two labels into a relative folder path and opens
 * XiaoguotuliebiaoActivity with it. The path is built from the shown label text, not the radio
 * ids, so that text is what links the listeners to the button handler.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.zhuangshi.tools.MyRadioGroup;

public class XiaoguotuActivity extends Activity{

	// 控件定义
	MyRadioGroup rg1, rg2;
	TextView tv_left, tv_right, tv_goxuanhua;
	
	/**
	 * Shared by both listeners; it holds the last checked button only long enough to read its
	 * text.
	 */
	RadioButton rbtn;		//获取选中的Radionbutton
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaoguotu);
		
		//实例化控件
		rg1 = (MyRadioGroup) findViewById(R.id.rg1);
		rg2 = (MyRadioGroup) findViewById(R.id.rg2);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_goxuanhua = (TextView) findViewById(R.id.tv_goxuanhua);
		
		// 设置Rg1的监听事件
		rg1.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(MyRadioGroup group, int checkedId) {
				// The checked id is read again from the group rather than taken from checkedId,
				// and the button is looked up through the activity's view tree.
				int id_checked = rg1.getCheckedRadioButtonId();
				rbtn = (RadioButton) findViewById(id_checked);
				String str = rbtn.getText().toString();
				tv_left.setText(str);
			}
		});
		
		rg2.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(MyRadioGroup group, int checkedId) {
				int id_checked = rg2.getCheckedRadioButtonId();
				rbtn = (RadioButton) findViewById(id_checked);
				String str = rbtn.getText().toString();
				tv_right.setText(str);
			}
		});
		
		//设置进入列表页的按钮，及操作
		tv_goxuanhua.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Defaults used when a label matches no case, so an unmatched pair gives
				// "bihua/fengjing/".
				String typePath = "bihua";
				String subjectPath = "fengjing";
				//确定类型
				String diqu = tv_left.getText().toString();
				switch (diqu) {
				case "壁画":
					typePath = "bihua";
					break;
				case "地画":
					typePath = "dihua";
					break;
				case "墙地画":
					typePath = "qiangdihua";
					break;
				}
				// The subject goes from label to index to path segment; -1 matches no case below,
				// so subjectPath keeps its default.
				int i = -1;
				//确定主题
				String zhuti = tv_right.getText().toString();
				switch (zhuti) {
				case "风景":
					i = 0;
					break;
				case "建筑":
					i = 1;
					break;
				case "人物":
					i = 2;
					break;
				case "动物":
					i = 3;
					break;
				case "植物":
					i = 4;
					break;
				case "食物":
					i = 5;
					break;
				case "符号":
					i = 6;
					break;
				case "机械":
					i = 7;
					break;
				case "其他":
					i = 8;
					break;
				}
				switch (i) {
				case 0:
					subjectPath = "fengjing";
					break;
				case 1:
					subjectPath = "jianzhu";
					break;
				case 2:
					subjectPath = "renwu";
					break;
				case 3:
					subjectPath = "dongwu";
					break;
				case 4:
					subjectPath = "zhiwu";
					break;
				case 5:
					subjectPath = "shiwu";
					break;
				case 6:
					subjectPath = "fuhao";
					break;
				case 7:
					subjectPath = "jixie";
					break;
				case 8:
					subjectPath = "qita";
					break;
				}
								
				//加载新的Activity
				Intent intent = new Intent(getApplicationContext(), XiaoguotuliebiaoActivity.class);
				// The list screen appends file names directly to this value, so the trailing slash
				// matters. Example: 地画 and 人物 give "dihua/renwu/".
				intent.putExtra("str", typePath + "/" + subjectPath + "/");
				startActivity(intent);
			}
		});
	}
}
