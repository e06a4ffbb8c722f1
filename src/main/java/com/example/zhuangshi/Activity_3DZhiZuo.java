/*
 * Lets the user pick one of seven tiles for each of three layers (background, foreground and
 * frame) and merges the three picks into one composite image. The three layer buttons set the
 * shared flag and repaint the seven tiles with that layer's drawables. A tile click copies its
 * drawable onto the button of the current layer and marks that layer as chosen. Once all three are
 * chosen, the mix button reads each button's bitmap pixels, asks LibImgPro for the output size and
 * merged pixels, and shows the result in img_main, while the foreground bitmap goes to the
 * DragImageView.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.autodesign.DragImageView;
import com.example.autodesign.LibImgPro;
import com.example.zhuangshi.tools.PictureSave;

import java.io.IOException;
import java.io.InputStream;

public class Activity_3DZhiZuo extends Activity {
	// 把不类的创意设计平铺展示，制作3D的操作
	private static final String TAG = "Activity_3DZhiZuo";
	ImageView img_main;
	Bitmap final_bitmap;
	ImageView btn_back,btn_front,btn_border;
	/**
	 * Each becomes true once a tile has been applied to that layer's button and is never reset
	 * here, so a layer stays chosen until the activity is recreated; the mix button needs all
	 * three.
	 */
	boolean back_selected=false;
	boolean front_selected=false;
	boolean border_selected=false;
	ImageView img_00,img_01,img_02,img_03,img_04,img_05,img_06;
	Button btn_mix;
	Button btn_fangqi;
	private DragImageView dragImageView;
	TextView tv_more;
	// 屏幕宽高和状态栏高度
	private int window_width, window_height;
	/**
	 * Stays 0 until the first global layout reads the top of the visible display frame; the layout
	 * listener treats 0 as "not yet measured".
	 */
	private int state_height; 
	private ViewTreeObserver viewTreeObserver;
	Button btn_mix2; // 保存
	int flag=0; // 标志位，0-1-2分别表示图标来自于背景，前景，画框
	LinearLayout bar_bottom; // 底部的工具栏
	ImageView laba;
	AnimationDrawable animationDrawable;
	PictureSave pic=new PictureSave();
	ImageView zz_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the window flag is set before setContentView, and initView must run
		// before initEvent because the listeners are attached to views that initView looks up.
		super.onCreate(savedInstanceState);
		setTransluteWindow();
		getStatusBarHeight(this);
		setContentView(R.layout.activity_3dzhizuo);
		
		initView(); // 控件初始化
		
		WindowManager manager = getWindowManager();
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();
		dragImageView.setmActivity(this);
		// Taken before initEvent, which registers the global layout listener on this observer.
		viewTreeObserver = dragImageView.getViewTreeObserver();
	
		initEvent();
		
	}


	private void initEvent() {
		bar_bottom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btn_mix2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picture is written only when final_bitmap is non-null, but the toast and
				// finish run in either case.
				if(final_bitmap!=null){
					pic.SavePicture(Activity_3DZhiZuo.this, final_bitmap);	//保存图片
				}
				Toast.makeText(Activity_3DZhiZuo.this, "保存成功！",Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		// 布局发生变化时触发
		viewTreeObserver
				.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Runs once: after state_height becomes nonzero, later layout passes skip
						// the block; if frame.top is still 0, the block repeats on the next
						// layout.
						if (state_height == 0) {
							// 获取状况栏高度
							Rect frame = new Rect();
							getWindow().getDecorView()
									.getWindowVisibleDisplayFrame(frame);
							state_height = frame.top;
							// The height handed to the view is the window height minus the status
							// bar, e.g. 1920 - 72 = 1848 pixels.
							dragImageView
									.setScreen_H(window_height - state_height);
							dragImageView.setScreen_W(window_width);
						}

					}
				});
		
		// 背景，前景，画框——按钮——添加点击事件
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The flag is set before the tiles are repainted so that every later tile click
				// targets the background button.
				flag = 0;
				img_00.setBackground(getResources().getDrawable(R.drawable.back_00));
				img_01.setBackground(getResources().getDrawable(R.drawable.back_01));
				img_02.setBackground(getResources().getDrawable(R.drawable.back_02));
				img_03.setBackground(getResources().getDrawable(R.drawable.back_03));
				img_04.setBackground(getResources().getDrawable(R.drawable.back_04));
				img_05.setBackground(getResources().getDrawable(R.drawable.back_05));
				img_06.setBackground(getResources().getDrawable(R.drawable.back_06));

			}
		});
		btn_front.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same as the background case, but later tile clicks now go to the foreground
				// button.
				flag = 1;
				img_00.setBackground(getResources().getDrawable(R.drawable.front_00));
				img_01.setBackground(getResources().getDrawable(R.drawable.front_01));
				img_02.setBackground(getResources().getDrawable(R.drawable.front_02));
				img_03.setBackground(getResources().getDrawable(R.drawable.front_03));
				img_04.setBackground(getResources().getDrawable(R.drawable.front_04));
				img_05.setBackground(getResources().getDrawable(R.drawable.front_05));
				img_06.setBackground(getResources().getDrawable(R.drawable.front_06));
			}
		});
		btn_border.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Frame mode; tile clicks now go to the frame button.
				flag = 2;
				img_00.setBackground(getResources().getDrawable(R.drawable.border_00));
				img_01.setBackground(getResources().getDrawable(R.drawable.border_01));
				img_02.setBackground(getResources().getDrawable(R.drawable.border_02));
				img_03.setBackground(getResources().getDrawable(R.drawable.border_03));
				img_04.setBackground(getResources().getDrawable(R.drawable.border_04));
				img_05.setBackground(getResources().getDrawable(R.drawable.border_05));
				img_06.setBackground(getResources().getDrawable(R.drawable.border_07));
			}
		});
		// 具体的选择
		img_00.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The tile's current drawable object, from whichever layer set last painted the
				// tiles, becomes the chosen layer's button background; the same Drawable instance
				// is then held by both views.
				switch (flag) {
				case 0:
					btn_back.setBackground(img_00.getBackground());
					back_selected = true;
					break;
				case 1:
					btn_front.setBackground(img_00.getBackground());
					front_selected = true;
					break;
				case 2:
					btn_border.setBackground(img_00.getBackground());
					border_selected = true;
					break;
				default:
					break;
				}
			}
		});
		img_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (flag) {
				case 0:
					btn_back.setBackground(img_01.getBackground());
					back_selected = true;
					break;
				case 1:
					btn_front.setBackground(img_01.getBackground());
					front_selected = true;
					break;
				case 2:
					btn_border.setBackground(img_01.getBackground());
					border_selected = true;
					break;
				default:
					break;
				}
			}
		});
		img_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (flag) {
				case 0:
					btn_back.setBackground(img_02.getBackground());
					back_selected = true;
					break;
				case 1:
					btn_front.setBackground(img_02.getBackground());
					front_selected = true;
					break;
				case 2:
					btn_border.setBackground(img_02.getBackground());
					border_selected = true;
					break;
				default:
					break;
				}
			}
		});
		img_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (flag) {
				case 0:
					btn_back.setBackground(img_03.getBackground());
					back_selected = true;
					break;
				case 1:
					btn_front.setBackground(img_03.getBackground());
					front_selected = true;
					break;
				case 2:
					btn_border.setBackground(img_03.getBackground());
					border_selected = true;
					break;
				default:
					break;
				}
			}
		});
		img_04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (flag) {
				case 0:
					btn_back.setBackground(img_04.getBackground());
					back_selected = true;
					break;
				case 1:
					btn_front.setBackground(img_04.getBackground());
					front_selected = true;
					break;
				case 2:
					btn_border.setBackground(img_04.getBackground());
					border_selected = true;
					break;
				default:
					break;
				}
			}
		});
		img_05.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (flag) {
				case 0:
					btn_back.setBackground(img_05.getBackground());
					back_selected = true;
					break;
				case 1:
					btn_front.setBackground(img_05.getBackground());
					front_selected = true;
					break;
				case 2:
					btn_border.setBackground(img_05.getBackground());
					border_selected = true;
					break;
				default:
					break;
				}
			}
		});
		img_06.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (flag) {
				case 0:
					btn_back.setBackground(img_06.getBackground());
					back_selected = true;
					break;
				case 1:
					btn_front.setBackground(img_06.getBackground());
					front_selected = true;
					break;
				case 2:
					btn_border.setBackground(img_06.getBackground());
					border_selected = true;
					break;
				default:
					break;
				}

			}
		});
		btn_mix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Mixing needs all three layers; if any pick is missing, the else branch shows a
				// long toast and nothing is drawn.
				if (back_selected && front_selected && border_selected) {
					// The cast assumes the chosen backgrounds are BitmapDrawables; each bitmap's
					// pixels are read into an array of width*height ints with a stride equal to
					// the width, so a 200x150 image fills 30000 entries row by row.
					Bitmap _btn_front = ((BitmapDrawable) btn_front.getBackground()).getBitmap();
					int w_front = _btn_front.getWidth();
					int h_front = _btn_front.getHeight();
					int pix_front[] = new int[w_front * h_front];
					_btn_front.getPixels(pix_front, 0, w_front, 0, 0, w_front, h_front);
					
					Bitmap _btn_back = ((BitmapDrawable) btn_back.getBackground()).getBitmap();
					int w_back = _btn_back.getWidth();
					int h_back = _btn_back.getHeight();
					int pix_back[] = new int[w_back * h_back];
					_btn_back.getPixels(pix_back, 0, w_back, 0, 0, w_back, h_back);
					
					Bitmap _btn_border = ((BitmapDrawable) btn_border.getBackground()).getBitmap();
					int w_border = _btn_border.getWidth();
					int h_border = _btn_border.getHeight();
					int pix_border[] = new int[w_border * h_border];
					_btn_border.getPixels(pix_border, 0, w_border, 0, 0, w_border, h_border);
					
					// The library computes the output width and height from all three inputs
					// before the merge call, which receives them as its last two arguments.
					int w = LibImgPro.mix3dWidth(pix_front, w_front, h_front, pix_back, w_back, h_back, pix_border, w_border, h_border);
					int h = LibImgPro.mix3dHeigth(pix_front, w_front, h_front, pix_back, w_back, h_back, pix_border, w_border, h_border);
					int resultInt[] = LibImgPro.mix3d(pix_front, w_front, h_front, pix_back, w_back, h_back, pix_border, w_border, h_border, w, h);
					// setPixels below reads w*h values with stride w from the merged array, so the
					// array must hold at least that many; ARGB_8888 keeps the alpha channel of the
					// result.
					Bitmap resultImg = Bitmap.createBitmap(w, h, Config.ARGB_8888);
					resultImg.setPixels(resultInt, 0, w, 0, 0, w, h);
					img_main.setImageBitmap(resultImg);
					final_bitmap = resultImg; // 保存的就是这张合成图
					// The composite goes to img_main, while the draggable view gets only the
					// unmixed foreground bitmap.
					dragImageView.setImageBitmap(_btn_front); // 显示前景
				} else {
					Toast.makeText(Activity_3DZhiZuo.this, "请选择'背景','前景','画框'",Toast.LENGTH_LONG).show();
				}

			}
		});
		zz_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Must run after setContentView, since each findViewById searches the inflated layout.
	 */
	private void initView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_border = (ImageView) findViewById(R.id.btn_border);
		btn_front = (ImageView) findViewById(R.id.btn_front);
		tv_more = (TextView) findViewById(R.id.tv_more);
		btn_mix2 = (Button) findViewById(R.id.btn_mix2);
		bar_bottom = (LinearLayout) findViewById(R.id.bar_bottom);
		zz_back = (ImageView) findViewById(R.id.zz_back);
		
		// Adds the underline flag to the paint's other flags.
		tv_more.getPaint().setFlags(tv_more.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		img_main = (ImageView) findViewById(R.id.img_main);
		img_00 = (ImageView) findViewById(R.id.img_00);
		img_01 = (ImageView) findViewById(R.id.img_01);
		img_02 = (ImageView) findViewById(R.id.img_02);
		img_03 = (ImageView) findViewById(R.id.img_03);
		img_04 = (ImageView) findViewById(R.id.img_04);
		img_05 = (ImageView) findViewById(R.id.img_05);
		img_06 = (ImageView) findViewById(R.id.img_06);
		btn_mix = (Button) findViewById(R.id.btn_mix);
		laba = (ImageView) findViewById(R.id.laba);
		
		// The cast requires laba's background in the layout to be an animation drawable; it is
		// started at once, so it plays while the screen is open.
		animationDrawable = (AnimationDrawable) laba.getBackground();
		animationDrawable.start();

		dragImageView = (DragImageView) findViewById(R.id.imgview_front);

	}
	/**
	 * 读取资源图片
	 * @param context: 上下文
	 * @param resId: 资源文件id
	 * @return: 返回读取好的bitmap
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		// RGB_565 stores 2 bytes per pixel with no alpha, so a 100x100 image takes 20000 bytes
		// instead of 40000 with ARGB_8888.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		try (InputStream is = context.getResources().openRawResource(resId)) {
			return BitmapFactory.decodeStream(is, null, opt);
		} catch (IOException e) {
			return null;
		}
	}
	
	/**
	 * 设置状态栏透明
	 */
	public void setTransluteWindow(){
		// The translucent status flag lets the content lay out beneath the status bar; onCreate
		// calls this before setContentView.
		Window window=getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
	
	public static int getStatusBarHeight(Context context){
		// Stays 0 when the system has no status_bar_height dimen, because getIdentifier returns 0
		// for an unknown name; otherwise the dimen is converted to pixels, e.g. 24dp at density
		// 3.0 gives 72.
		int result=0;
		int resourceId=context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if(resourceId>0){
			result=context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
