/*
 * Hosts the main screen: four fragments swapped in one container by a bottom tab bar, plus a
 * centre button that opens Activity_AddChengGongAnLi. onCreate sets up the window and asks for
 * camera and storage permission when either is missing. It then registers with SysApplication and
 * binds views, listeners and fragments in that order before showing the first fragment. The four
 * in_* flags record the active tab. Request code 123 is shared by the runtime permission request
 * and the return from the system settings screen, and two back presses within two seconds exit the
 * whole app.
 */
package com.example.zhuangshi;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity2 extends FragmentActivity implements View.OnClickListener{
	
	private ImageView iv_mainpage, iv_gallery, iv_plus, iv_teach, iv_me;
	private TextView tv_mainpage, tv_gallery, tv_teach, tv_me;
	private FrameLayout fragment_container;
	private FragmentManager fragmentManager;
	
	private Fragment_Mainpage fragment_mainpage;
	private Fragment_Cgfa fragment_cpfa;
	private Fragment_Teach fragment_teach;
	private Fragment_Me fragment_me;
	
	/**
	 * After any tab switch in onClick exactly one flag is true; each tab case tests its own flag,
	 * so tapping the tab already shown does nothing.
	 */
	private Boolean in_mainpage = true, in_gallery = false, in_teach = false, in_me = false;
	private int currentPosition = 0;	
	/**用来记录onKeyDown事件中系统的时间**/
	private long clickBackTime = 0;
	
	/**获取权限：相机(1)、写入内存(2)*/
	private final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Both results are filled and read only in onCreate; onActivityResult checks the permissions
	 * again instead of reading these.
	 */
	int cameraPermissionResult;	// 权限请求结果 
	int storagePermissionResult;
	/**
	 * Kept so onActivityResult can close the settings prompt once both permissions are granted; it
	 * is replaced each time that prompt is built again.
	 */
	private AlertDialog dialog;

	
    //相关Tag
    public static final String MAINPAGE_SHOW  = "mainpage";
    /**
     * Each tag is both the fragment manager tag and the key getFragment maps to a stored instance;
     * TEACH_SHOW is also compared with the "show" intent extra.
     */
    public static final String GALLERY_SHOW  = "gallery";
    public static final String TEACH_SHOW  = "teach";
    public static final String ME_SHOW  = "me";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView or the framework throws; the
		// translucent status bar flag is likewise set before the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 透明状态栏
		setTransluteWindow();
		// 获取状态栏高度
		getStatusBarHeight(this);
		setContentView(R.layout.activity_main2);
		
		/********权限申请**********/
		// 获取相机权限和写入内存的权限
		cameraPermissionResult = ContextCompat.checkSelfPermission(this, permissions[0]);
		storagePermissionResult = ContextCompat.checkSelfPermission(this, permissions[1]);
		// 判断版本是否为安卓6.0及以上
		if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			// The prompt appears only on API 23 and above, and only when at least one of the two
			// permissions is not granted.
			if(cameraPermissionResult!= PackageManager.PERMISSION_GRANTED||
					storagePermissionResult!= PackageManager.PERMISSION_GRANTED){
				// 申请获取权限
				showRequestPermissionDialog();
			}
		}
		
		// Registers this activity with SysApplication, whose exit() is what the double back press
		// calls.
		SysApplication.getInstance().addActivity(this);
		fragmentManager = getSupportFragmentManager();
		// initEvent needs the views from initView, and showFragment needs the fragments from
		// initFragment, so these calls keep this order.
		initView();
		initEvent();
		initFragment();
		
		// equals is called on the constant, so a missing extra falls to the else branch. For
		// "teach", the tab is switched as if tapped, so its flags and icons follow; otherwise the
		// main page is added, or, when the activity is recreated, replaces the restored fragments.
		if(TEACH_SHOW.equals(getIntent().getStringExtra("show"))){
			onClick(iv_teach);
		}else{
			showFragment(MAINPAGE_SHOW, savedInstanceState == null);
		}
	}
	
	/**
	 * Each fragment is created once here, and every tab switch puts the same stored instance back
	 * into the container instead of making a new one.
	 */
	private void initFragment() {
		fragment_mainpage = new Fragment_Mainpage();
		fragment_cpfa = new Fragment_Cgfa();
		fragment_teach = new Fragment_Teach();
		fragment_me = new Fragment_Me();
	}

	private void initEvent() {
		iv_mainpage.setOnClickListener(this);
		iv_gallery.setOnClickListener(this);
		iv_teach.setOnClickListener(this);
		iv_me.setOnClickListener(this);
		iv_plus.setOnClickListener(this);
		tv_mainpage.setOnClickListener(this);
		tv_gallery.setOnClickListener(this);
		tv_teach.setOnClickListener(this);
		tv_me.setOnClickListener(this);
	}

	private void initView() {
		iv_mainpage = (ImageView) findViewById(R.id.iv_mainpage);
		iv_gallery = (ImageView) findViewById(R.id.iv_gallery);
		iv_teach = (ImageView) findViewById(R.id.iv_teach);
		iv_me = (ImageView) findViewById(R.id.iv_me);
		iv_plus = (ImageView) findViewById(R.id.iv_plus);
		tv_mainpage = (TextView) findViewById(R.id.tv_mainpage);
		tv_gallery = (TextView) findViewById(R.id.tv_gallery);
		tv_teach = (TextView) findViewById(R.id.tv_teach);
		tv_me = (TextView) findViewById(R.id.tv_me);
		fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
	}
	
	@Override
	public void onClick(View v) {
		// A tab's icon and label share one case, so tapping either switches the tab. Each branch
		// resets all tabs to the out_ look, highlights its own tab with the in_ drawable and
		// colorTheme, sets only its flag and replaces the fragment.
		switch (v.getId()) {
		case R.id.tv_mainpage:
		case R.id.iv_mainpage:
			// 不在主页时切换到主页
			if(!in_mainpage){
				resetBottomTab();
				iv_mainpage.setImageBitmap(readBitMap(getApplicationContext(), R.drawable.in_mainpage));
				tv_mainpage.setTextColor(getResources().getColor(R.color.colorTheme));
				in_mainpage = true;		
				in_gallery = false;
				in_teach = false;
				in_me = false;
				showFragment(MAINPAGE_SHOW, false);
			}
			break;
		case R.id.tv_gallery:
		case R.id.iv_gallery:
			if(!in_gallery){
				resetBottomTab();
				iv_gallery.setImageBitmap(readBitMap(this, R.drawable.in_gallery));
				tv_gallery.setTextColor(getResources().getColor(R.color.colorTheme));
				in_mainpage = false;		
				in_gallery = true;
				in_teach = false;
				in_me = false;
				showFragment(GALLERY_SHOW, false);
			}
			break;
		// Only launches another activity; the current tab, flags and fragment stay as they are.
		case R.id.iv_plus:
			startActivity(new Intent(this, Activity_AddChengGongAnLi.class));
			break;
		case R.id.tv_teach:
		case R.id.iv_teach:
			if(!in_teach){
				resetBottomTab();
				iv_teach.setImageBitmap(readBitMap(this, R.drawable.in_teach));
				tv_teach.setTextColor(getResources().getColor(R.color.colorTheme));
				in_mainpage = false;
				in_gallery = false;
				in_teach = true;
				in_me = false;
				showFragment(TEACH_SHOW, false);
			}
			break;
		case R.id.tv_me:
		case R.id.iv_me:
			if(!in_me){
				resetBottomTab();
				iv_me.setImageBitmap(readBitMap(this, R.drawable.in_me));
				tv_me.setTextColor(getResources().getColor(R.color.colorTheme));
				in_mainpage = false;
				in_gallery = false;
				in_teach = false;
				in_me = true;
				showFragment(ME_SHOW, false);
			}
			break;
		}
	}
	/**
	 * 显示当前视图
	 */
	public void showFragment(String tag, Boolean first){
		// With first true the fragment is added; otherwise replace removes whatever
		// fragment_container holds before adding. The tag lets the fragment manager find the
		// fragment by name.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if(first){
			fragmentTransaction.add(R.id.fragment_container, getFragment(tag), tag);
		}else {
			fragmentTransaction.replace(R.id.fragment_container, getFragment(tag), tag);
		}
		fragmentTransaction.commit();
	}
	/**
	 * 返回指定类型的fragemnt
	 */
	private Fragment getFragment(String tag){
		// A tag matching none of the four constants leaves this null, and showFragment passes it
		// on unchanged.
		Fragment fragment = null;
		if(MAINPAGE_SHOW.equals(tag)){
			fragment = fragment_mainpage;
		}else if(GALLERY_SHOW.equals(tag)){
			fragment = fragment_cpfa;
		}else if(TEACH_SHOW.equals(tag)){
			fragment = fragment_teach;
		}else if(ME_SHOW.equals(tag)){
			fragment = fragment_me;
		}
		return fragment;
	}
	
	/**
	 * 重置底部Tab图标及字色
	 */
	private void resetBottomTab() {
		// Puts every tab into its inactive icon and black label; the caller then highlights only
		// the chosen tab.
		iv_mainpage.setImageBitmap(readBitMap(this, R.drawable.out_mainpage));
		tv_mainpage.setTextColor(Color.BLACK);
		
		iv_gallery.setImageBitmap(readBitMap(this, R.drawable.out_gallery));
		tv_gallery.setTextColor(Color.BLACK);
		
		iv_teach.setImageBitmap(readBitMap(this, R.drawable.out_teach));
		tv_teach.setTextColor(Color.BLACK);
		
		iv_me.setImageBitmap(readBitMap(this, R.drawable.out_me));
		tv_me.setTextColor(Color.BLACK);
	}
	
	// 以RGB_565格式读取资源图片为bitmap
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, so a 100x100 icon takes
		// 20,000 bytes rather than 40,000. The two flags below let the decoder release and
		// re-decode the pixel data.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		try (InputStream is = context.getResources().openRawResource(resId)) {
			return BitmapFactory.decodeStream(is, null, opt);
		} catch (IOException e) {
			return null;
		}
	}
	
	
	//弹出提示申请权限
	private void showRequestPermissionDialog() {
		// 设置显示信息
		new AlertDialog.Builder(this)
						.setTitle("获取相机与写入内存权限")
						.setMessage("没有相机与写入内存的权限，程序功能将受限")
						.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
			                	// Asks for both permissions in one request with code 123, whose
			                	// answer arrives in onRequestPermissionsResult.
			                	ActivityCompat.requestPermissions(MainActivity2.this, permissions, 123);
			                }
			            })
					    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
			                    // Only this activity closes. The dialog cannot be cancelled, so
			                    // one of its two buttons has to be chosen.
			                    finish(); // 直接退出
			                }
			            })
			            .setCancelable(false)
			            .create()
			            .show();
	}
	
	@Override  
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,  
            @NonNull int[] grantResults)	
    {	
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);	
		// grantResults follows the order of the permissions array: camera first, then storage.
		if(requestCode == 123 && grantResults.length > 1 && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{	
			// 判断是否所有的权限都已经授予了
			if(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
			{
				Toast.makeText(this, "获取权限成功！", Toast.LENGTH_SHORT).show();			
			}else
			{	
				// shouldShowRequestPermissionRationale is false for a permission denied with
				// "don't ask again" (or one that was granted). The activity closes only when both
				// can still be asked; otherwise the user is pointed to settings. Example: camera
				// blocked and storage merely denied gives b1 false and b2 true, so the settings
				// prompt appears.
				boolean b1 = shouldShowRequestPermissionRationale(permissions[0]);
				boolean b2 = shouldShowRequestPermissionRationale(permissions[1]);
				if(b1 && b2){
					finish();
				}else{
					showDialogTipUserGoToAppSetting();
				}
			}		
		}
    }
	
	//返回dialog,显示“给相关权限”
	private void showDialogTipUserGoToAppSetting()
	{
		// Stored in the dialog field so onActivityResult can close it; it cannot be cancelled, and
		// its negative button only closes the dialog.
		dialog = new AlertDialog.Builder(this)
				.setTitle("相机权限")
				.setMessage("请在-设置-权限管理中，为绘酷打开相机和读写手机存储权限")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                                       goToAppSetting(); // 跳转到应用设置界面       
	                }
	            })
			    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {}})
	      
	            .setCancelable(false)
	            .create();        
	          
	         dialog.show();
	}
	
	//跳转到当前应用的设置界面
	private void goToAppSetting() 
	{
		Intent intent = new Intent();   
		
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// A package: URI with this app's package name makes ACTION_APPLICATION_DETAILS_SETTINGS
		// open this app's own details page.
		Uri uri = Uri.fromParts("package", getPackageName(), null);    
		intent.setData(uri);                
		// Request code 123 routes the return from settings to onActivityResult.
		startActivityForResult(intent, 123); 

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);	
		// The permissions are checked again directly because the settings screen sends back no
		// result. If either is still missing the prompt is shown again, so the user cycles between
		// prompt and settings until both are granted or they press cancel.
		if (requestCode == 123 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {	
			int cameraResult = ContextCompat.checkSelfPermission(this, permissions[0]);
			int storageResult = ContextCompat.checkSelfPermission(this, permissions[1]);
			// 判断是否获得了权限
			if(cameraResult== PackageManager.PERMISSION_GRANTED && 
					storageResult== PackageManager.PERMISSION_GRANTED){
				if (dialog != null && dialog.isShowing()) {	
					dialog.dismiss();	
				}	
				Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();	
			} else {
				showDialogTipUserGoToAppSetting();
			}		
		}
	}

	
	
	public void setTransluteWindow() {		
		// 透明状态栏
		Window window = getWindow();
		// Lets the layout draw under the status bar; onCreate calls this before setContentView.
		window.setFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);			
	}
	
	/**
	 * 得到状态栏高度
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {		
		int result = 0;		
		// Looks up the platform dimension status_bar_height by name; getIdentifier returns 0 when
		// it is absent, and the height then stays 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");				
		if (resourceId > 0) { 
            result = context.getResources().getDimensionPixelSize(resourceId);  
        } 		
		return result;		
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only the back key is consumed here; every other key goes to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// 两秒内点击两次退出
			if ((System.currentTimeMillis() - clickBackTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				clickBackTime = System.currentTimeMillis();
			} else {
				SysApplication.getInstance().exit();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
