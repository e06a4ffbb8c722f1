/*
 * Collects feedback text and hands it to a mail app as a prefilled message, with the recipient and
 * subject taken from string resources.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

/*
 * 意见反馈：把输入的意见交给系统邮件应用发送
 */
public class Activity_Suggest extends Activity {

	private ImageView suggest_back;
	private EditText et_suggest;
	private Button btn_send;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_suggest);
		initView();
		initEvent();
	}

	private void initView() {
		suggest_back = (ImageView) findViewById(R.id.suggest_back);
		et_suggest = (EditText) findViewById(R.id.et_suggest);
		btn_send = (Button) findViewById(R.id.btn_send);
	}

	private void initEvent() {
		suggest_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so text that is only whitespace counts as empty and stops the send.
				String text = et_suggest.getText().toString().trim();
				if (text.length() == 0) {
					Toast.makeText(Activity_Suggest.this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
					return;
				}
				// 打开系统邮件应用，填好收件人、主题和内容
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.suggest_mail)));
				// The intent built just above uses ACTION_SENDTO with a mailto URI, which matches
				// only apps that handle mailto, so a general share target is not offered.
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.suggest_subject));
				intent.putExtra(Intent.EXTRA_TEXT, text);
				// Nothing is sent from here; the mail app takes over and this screen stays open
				// underneath.
				startActivity(intent);
			}
		});
	}
}
