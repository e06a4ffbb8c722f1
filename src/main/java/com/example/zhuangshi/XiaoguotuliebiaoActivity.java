/*
 * Lists the images in one folder. The relative path from the "str" extra is sent in a GET request,
 * the reply is split into file names, and BaseAdapter_xiaoguotuliebiao fills the ListView from
 * them using the shared BitmapUtils. Tapping a row opens XiaoguotudatuActivity with the folder
 * path plus that file name; the back icon closes the screen.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.zhuangshi.adapters.BaseAdapter_xiaoguotuliebiao;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import garnedor.utils.Constatnt;

public class XiaoguotuliebiaoActivity extends Activity implements
		View.OnClickListener {

	ListView lv_images;
	ImageView xiaoguotuliebiao_top_back;

	String path;

	Context context;

	/**
	 * Set only when the request succeeds. The item listener reads it, and rows can be tapped only
	 * after the adapter built from it is set.
	 */
	String[] imagepath;

	BitmapUtils bitmap;
	HttpUtils httputil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaoguotuliebiao);

		context = this;

		lv_images = (ListView) findViewById(R.id.lv_images);
		xiaoguotuliebiao_top_back = (ImageView) findViewById(R.id.xiaoguotuliebiao_top_back);
		xiaoguotuliebiao_top_back.setOnClickListener(this);

		bitmap = new BitmapUtils(context);
		httputil = new HttpUtils();

		// 接收Xiaoguotuactivity点击按钮跳转后传递过来的路径名
		path = getIntent().getStringExtra("str");

		// 请求图片列表
		httputil.send(HttpRequest.HttpMethod.GET,
				Constatnt.url("http://203.0.113.10/app/test.php?path=pictures/" + path),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						Toast.makeText(context, "网络连接出错", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// 以“##”分隔得到图片文件名
						String result = response.result;
						// The reply is one string of names joined by "##"; "a.jpg##b.jpg" gives
						// two names.
						imagepath = result.split("##");
						// A failure while building or setting the adapter shows the same network
						// error toast as a failed request.
						try {
							BaseAdapter_xiaoguotuliebiao adapter_xiaoguotuliebiao = new BaseAdapter_xiaoguotuliebiao(
									context, path, imagepath, bitmap);
							lv_images.setAdapter(adapter_xiaoguotuliebiao);
						} catch (Exception e) {
							Toast.makeText(context, "网络连接出错",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		// 设置列表点击事件

		lv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,
						XiaoguotudatuActivity.class);
				// Spaces become %20 so the name can go into the image URL; path "dihua/renwu/" and
				// name "my pic.jpg" give "dihua/renwu/my%20pic.jpg".
				intent.putExtra("imagepath", path + imagepath[position].replaceAll(" ", "%20"));
				startActivity(intent);
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaoguotuliebiao_top_back:
			finish();
			break;

		default:
			break;
		}
	}
}
