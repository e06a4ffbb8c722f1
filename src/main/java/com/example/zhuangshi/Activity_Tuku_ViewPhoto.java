/*
 * Shows one picture full-screen in a zoomable view, downloading it from the address in the
 * starting intent on a worker thread and handing the decoded bitmap back to the UI thread. A
 * bottom popup, toggled by the "more" icon, offers to save what is currently drawn through
 * PictureSave, or to cancel. Any touch-up that reaches the activity itself returns to
 * Activity_TuKu and closes this screen. initPopupWindow runs before the listeners are attached,
 * because the toggle and both popup buttons all use the pop field.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.example.zhuangshi.tools.PictureSave;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import garnedor.utils.LogUtil;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * 类名称：Activity_Tuku_ViewPhoto
 * 类描述：查看图片的界面
 */
public class Activity_Tuku_ViewPhoto extends Activity {

	private ImageViewTouch image;
	private Bitmap bitmap;
	private Bitmap bitSave;
	private BitmapUtils bit;
	private PictureSave ps;
	private PopupWindow pop;
	private View view;
	private Button fdbaocun, fdquxiao;
	/**
	 * Read by the download thread; it is set in onCreate before that thread starts.
	 */
	private String bitmapAddress;

	private ImageView more_fd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuku_viewphoto);
		image = (ImageViewTouch) findViewById(R.id.pubuliu_fd);

		more_fd = (ImageView) findViewById(R.id.more_fd);

		bit = new BitmapUtils(this);
		// Builds pop before any click can reach the more_fd listener that dereferences it.
		initPopupWindow();
		ps = new PictureSave();
		// 有Intent则从网络加载图片，否则显示默认图片
		Intent  i = getIntent(); //获取Intent
		if(i != null){
			bitmapAddress = i.getStringExtra("bitmapAddress");
			LogUtil.e(bitmapAddress);
			// The network request runs off the main thread, where Android does not allow network
			// access.
			new Thread(){
				public void run(){
					try {
						URL url = new URL(bitmapAddress);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						// Only the connect phase is limited, to 5000 ms; no read timeout is set
						// here.
						conn.setConnectTimeout(5000); //设置连接超时时间
						conn.setRequestMethod("GET"); //设置请求方式
						conn.setDoInput(true);
						InputStream is = conn.getInputStream(); //获取输入流
						// decodeStream returns null when the bytes are not a decodable image, and
						// the view is then given null.
						final Bitmap bitmap = BitmapFactory.decodeStream(is); //获取图片
						is.close();
						conn.disconnect();
						// Views may only be changed on the UI thread, so the finished bitmap is
						// posted there.
						runOnUiThread(new Runnable() {
							public void run() {
								image.setImageBitmap(bitmap);
							}
						});
					} catch (MalformedURLException e) {
						// On any failure the stack trace is printed and the view stays empty.
						e.printStackTrace();
					} catch (ProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}else{
			Resources res = getResources();
			Drawable back = res.getDrawable(R.drawable.ic_launcher); //获取图片
			image.setImageDrawable(back); //设置图片
		}

		// 更多设置的点击事件
		more_fd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same icon opens and closes the popup, anchored at the bottom of the window
				// that holds the image view.
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAtLocation(
							(View) findViewById(R.id.pubuliu_fd),
							Gravity.BOTTOM, 0, 0);
				}

			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view in the window consumed.
		int touchEvent = event.getAction();

		switch (touchEvent) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			// Lifting a finger opens the gallery list with isFirst set to "no" and finishes this
			// activity, so it does not stay in the back stack.
			Intent i = new Intent(Activity_Tuku_ViewPhoto.this,
					Activity_TuKu.class);
			Bundle b = new Bundle();
			b.putString("isFirst", "no");
			i.putExtras(b);
			startActivity(i);
			finish();
			break;
		}
		return super.onTouchEvent(event);
	}

	// 更多PopupWindow
	private void initPopupWindow() {
		view = getLayoutInflater().inflate(R.layout.popwindow_tuku_viewphoto,
				null);

		fdbaocun = (Button) view.findViewById(R.id.fdbaocun);
		fdbaocun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The drawing cache holds what the view currently renders, so the saved picture
				// matches the on-screen zoom and pan rather than the downloaded bitmap.
				image.setDrawingCacheEnabled(true);
				// A copy is taken because turning the cache off on the next line releases the
				// cached bitmap.
				bitSave = Bitmap.createBitmap(image.getDrawingCache());
				image.setDrawingCacheEnabled(false);

				ps.SavePicture(Activity_Tuku_ViewPhoto.this, bitSave);

				Toast t2 = Toast.makeText(Activity_Tuku_ViewPhoto.this, "已保存",
						Toast.LENGTH_SHORT);
				// The toast sits at the top, 10 px down.
				t2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 10);
				t2.show();
				pop.dismiss();
			}
		});

		fdquxiao = (Button) view.findViewById(R.id.fdquxiao);
		fdquxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});

		// Spans the full width and is only as tall as its content.
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pop.setOutsideTouchable(true);
		// Tapping the popup anywhere outside its two buttons also closes it.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
	}
}
