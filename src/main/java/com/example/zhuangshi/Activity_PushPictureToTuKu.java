/*
 * Lets the user take or pick a photo, tag it with a three-level category (usage, presentation,
 * theme) from a linked picker, and upload a reduced copy of it as a multipart POST. The picker
 * listener turns the chosen positions into short codes kept in savepath1 to savepath3. The camera
 * or gallery result sets smallimagefile and haveimage. goaddimage reads all of these, so it sends
 * only after both a confirmed selection and an image. Request codes 1 (camera) and 2 (gallery)
 * link the launches in showPhotodialog and takePicture to onActivityResult, while status text goes
 * to tv_tip, which hidetext clears after two seconds.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.example.zhuangshi.bean.imageUrl;
import com.example.zhuangshi.tools.CircularProgress;
import com.example.zhuangshi.tools.PickerViewData;
import com.example.zhuangshi.tools.SmallImage;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import garnedor.utils.Constatnt;

public class Activity_PushPictureToTuKu extends Activity {
	private ImageView img_add;
	private TextView tv_shareplan;
	private Button bt_cancel;
	private Button bt_add;
	private TextView tv_tip;
	private TextView ku_tv_path;
	private CircularProgress progress_add;
	
	Context context;
	File mPhotoFile;
	File smallimagefile;
	String mPhotoPath;
	/**
	 * Set to true only when a camera or gallery result returns RESULT_OK; goaddimage refuses to
	 * upload until then.
	 */
	boolean haveimage=false;
	/**
	 * Usage code; it stays null until the picker is first confirmed, which is what goaddimage
	 * checks before asking for a path.
	 */
	private String savepath1=null;
	/**
	 * Starting presentation and theme codes; each picker confirmation overwrites both with entries
	 * from the code arrays in the listener.
	 */
	private String savepath2="bv";
	private String savepath3="hg";
	
	private String username;
	private String password;
	
	private List<imageUrl> mUrl;
	private imageUrl realurl;
	
	AlertDialog mydialog;
	OptionsPickerView pvOptions;
	/**
	 * Picker data indexed as [usage][presentation][theme]; the listener indexes all three with the
	 * same selected positions, so the lists must line up by position.
	 */
	private ArrayList<String> options1Items = new ArrayList<String>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<ArrayList<ArrayList<IPickerViewData>>>();
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_push_picture_to_tu_ku);
	        init();
	        // init must run first, because initdat fills pvOptions, which init creates.
	        initdat();
	        username="hello";
	        
	     	img_add.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPhotodialog();//显示选择对话框
				}
			});
	     	tv_shareplan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//选择对话框选择--+回显示界面；
					ku_tv_path.setText("");
					
					// The path text is cleared before the picker opens, so it stays empty if the
					// picker closes without a confirm, while the stored codes keep their earlier
					// values.
					pvOptions.show();			
				}
			});
	     	bt_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
	     	bt_add.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goaddimage();
				}
			});
	 }
	        
	private void init() {
		context=this;
		img_add=(ImageView)findViewById(R.id.ku_img_add);
		tv_shareplan=(TextView)findViewById(R.id.ku_tv_shareplan);
		bt_cancel=(Button)findViewById(R.id.ku_bt_cancel);
		bt_add=(Button)findViewById(R.id.ku_bt_add);
		tv_tip=(TextView)findViewById(R.id.ku_tv_tip);
		progress_add=(CircularProgress)findViewById(R.id.ku_progress_add);
		ku_tv_path=(TextView)findViewById(R.id.ku_tv_path);
		pvOptions = new OptionsPickerView<IPickerViewData>(this);//用于显示选项（用途/表现/题材）
	}
	private void initdat() {
		//初始化选项（用途，表现，题材）
		//用途
		options1Items.add("外墙");	
		options1Items.add("通用");
		options1Items.add("浴室");
		options1Items.add("路面");
		options1Items.add("画展");
		
		//表现
		ArrayList<String> options2Items_01=new ArrayList<String>();
		ArrayList<String> options2Items_02=new ArrayList<String>();
			options2Items_02.add("暂无");//表现(暂无所选表现)
			options2Items_02.add("壁画");
			options2Items_02.add("地画");
			options2Items_02.add("棚顶画");
			options2Items_02.add("凹墙角");
			options2Items_02.add("墙地画");
		ArrayList<String> options2Items_03=new ArrayList<String>();
		ArrayList<String> options2Items_04=new ArrayList<String>();
		ArrayList<String> options2Items_05=new ArrayList<String>();
			// Reassigning the variables makes all five usages share the one presentation list
			// built above, so a change to options2Items_02 shows under every usage.
			options2Items_01=options2Items_02;
			options2Items_03=options2Items_02; 
			options2Items_04=options2Items_02;
			options2Items_05=options2Items_02;
		options2Items.add(options2Items_01);		
		options2Items.add(options2Items_02);
		options2Items.add(options2Items_03);	
		options2Items.add(options2Items_04);
		options2Items.add(options2Items_05);	
		
		//题材
		ArrayList<ArrayList<IPickerViewData>> options3Items_01=new ArrayList<ArrayList<IPickerViewData>>();      
		ArrayList<ArrayList<IPickerViewData>> options3Items_02=new ArrayList<ArrayList<IPickerViewData>>();      
		ArrayList<ArrayList<IPickerViewData>> options3Items_03=new ArrayList<ArrayList<IPickerViewData>>();      
		ArrayList<ArrayList<IPickerViewData>> options3Items_04=new ArrayList<ArrayList<IPickerViewData>>();      
		ArrayList<ArrayList<IPickerViewData>> options3Items_05=new ArrayList<ArrayList<IPickerViewData>>();    
		//"表现"下的"题材"
		ArrayList<IPickerViewData> options3Items_02_01=new ArrayList<IPickerViewData>();     
			options3Items_02_01.add(new PickerViewData("暂无"));
			options3Items_02_01.add(new PickerViewData("风景"));
			options3Items_02_01.add(new PickerViewData("动物"));
			options3Items_02_01.add(new PickerViewData("卡通"));
			options3Items_02_01.add(new PickerViewData("人物"));
			options3Items_02_01.add(new PickerViewData("机械"));
			options3Items_02_01.add(new PickerViewData("食物"));
			options3Items_02_01.add(new PickerViewData("植物"));
			options3Items_02_01.add(new PickerViewData("建筑"));
			options3Items_02_01.add(new PickerViewData("其它"));
		// One theme list per presentation position, each with the same ten labels in the same
		// order as the savepath3 code array in the listener.
		options3Items_02.add(options3Items_02_01);
		ArrayList<IPickerViewData> options3Items_02_02=new ArrayList<IPickerViewData>();     
			options3Items_02_02.add(new PickerViewData("暂无"));
			options3Items_02_02.add(new PickerViewData("风景"));
			options3Items_02_02.add(new PickerViewData("动物"));
			options3Items_02_02.add(new PickerViewData("卡通"));
			options3Items_02_02.add(new PickerViewData("人物"));
			options3Items_02_02.add(new PickerViewData("机械"));
			options3Items_02_02.add(new PickerViewData("食物"));
			options3Items_02_02.add(new PickerViewData("植物"));
			options3Items_02_02.add(new PickerViewData("建筑"));
			options3Items_02_02.add(new PickerViewData("其它"));
		options3Items_02.add(options3Items_02_02);
		ArrayList<IPickerViewData> options3Items_02_03=new ArrayList<IPickerViewData>();     
			options3Items_02_03.add(new PickerViewData("暂无"));
			options3Items_02_03.add(new PickerViewData("风景"));
			options3Items_02_03.add(new PickerViewData("动物"));
			options3Items_02_03.add(new PickerViewData("卡通"));
			options3Items_02_03.add(new PickerViewData("人物"));
			options3Items_02_03.add(new PickerViewData("机械"));
			options3Items_02_03.add(new PickerViewData("食物"));
			options3Items_02_03.add(new PickerViewData("植物"));
			options3Items_02_03.add(new PickerViewData("建筑"));
			options3Items_02_03.add(new PickerViewData("其它"));
		options3Items_02.add(options3Items_02_03);
		ArrayList<IPickerViewData> options3Items_02_04=new ArrayList<IPickerViewData>();     
			options3Items_02_04.add(new PickerViewData("暂无"));
			options3Items_02_04.add(new PickerViewData("风景"));
			options3Items_02_04.add(new PickerViewData("动物"));
			options3Items_02_04.add(new PickerViewData("卡通"));
			options3Items_02_04.add(new PickerViewData("人物"));
			options3Items_02_04.add(new PickerViewData("机械"));
			options3Items_02_04.add(new PickerViewData("食物"));
			options3Items_02_04.add(new PickerViewData("植物"));
			options3Items_02_04.add(new PickerViewData("建筑"));
			options3Items_02_04.add(new PickerViewData("其它"));
		options3Items_02.add(options3Items_02_04);
		ArrayList<IPickerViewData> options3Items_02_05=new ArrayList<IPickerViewData>();     
			options3Items_02_05.add(new PickerViewData("暂无"));
			options3Items_02_05.add(new PickerViewData("风景"));
			options3Items_02_05.add(new PickerViewData("动物"));
			options3Items_02_05.add(new PickerViewData("卡通"));
			options3Items_02_05.add(new PickerViewData("人物"));
			options3Items_02_05.add(new PickerViewData("机械"));
			options3Items_02_05.add(new PickerViewData("食物"));
			options3Items_02_05.add(new PickerViewData("植物"));
			options3Items_02_05.add(new PickerViewData("建筑"));
			options3Items_02_05.add(new PickerViewData("其它"));
		options3Items_02.add(options3Items_02_05);
			// As with presentations, every usage points to this same list of theme lists.
			options3Items_01=options3Items_02;		
			options3Items_03=options3Items_02; 
			options3Items_04=options3Items_02;
			options3Items_05=options3Items_02;
		options3Items.add(options3Items_01);		
		options3Items.add(options3Items_02);
		options3Items.add(options3Items_03);	
		options3Items.add(options3Items_04);
		options3Items.add(options3Items_05);	
		
		
		// The final true links the wheels, so changing usage or presentation reloads the lower
		// wheels from these lists.
		pvOptions.setPicker(options1Items, options2Items, options3Items, true);//三级联动
		pvOptions.setTitle("选择:用途/表现/题材");
		// The usage wheel does not wrap around; the presentation and theme wheels do.
		pvOptions.setCyclic(false, true, true);
		//设置默认选中的三级项目
		pvOptions.setSelectOptions(1, 1, 1);
		
		// 监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                
            //1.用途处理	
          if(options1Items.get(options1).equals("外墙"))
          {
        	 // Each usage label maps to one two-letter code, and all five labels are covered, so
        	 // any confirmation leaves savepath1 non-null.
        	 savepath1="wq";
          }
          if(options1Items.get(options1).equals("画展"))
          {
        	 savepath1="hd";
          }
          if(options1Items.get(options1).equals("路面"))
          {
        	 savepath1="lm";
          }
          if(options1Items.get(options1).equals("通用"))
          {
        	 savepath1="ty";
          }
          if(options1Items.get(options1).equals("浴室"))
          {
        	 savepath1="ys";
          }
          //表现、题材对应图库的目录（暂无为空）
          savepath2=new String[]{"","bh","dh","pdh","aqj","qdh"}[option2];
          savepath3=new String[]{"","fj","dw","kt","rw","jx","sw","zw","jz","qt"}[options3];
        
          
          //2.选择项显示处理--汇总
          String tx=options1Items.get(options1)+"/"
          +options2Items.get(options1).get(option2)+"/"
          +options3Items.get(options1).get(option2).get(options3).getPickerViewText()
          ;
          // Shows the chosen labels joined by slashes, for example 通用/壁画/风景 for (1,1,1).
          ku_tv_path.setText(tx);
          
            }
        });
		
	}
	//调用服务器addimage.php执行添加图片请求：
	//用户名，文件存放目录；img，imagename;
	public void goaddimage()
	{
	// Sent as the share field; always 1 here.
	String share="1";
	// The checks run in order, so a missing path is reported before a missing image, and only one
	// tip shows.
	if(savepath1==null)
	{
		tv_tip.setText("请选择上传的路径");
		//2 秒后隐藏 tv_tip
		hidetext();
	}
	
	// An upload starts only when an image has been captured or picked and a usage has been
	// confirmed. With no path set, only the path tip is shown.
	else if(!haveimage)
	{
		tv_tip.setText("请先拍照或选择图片");
		//2 秒后隐藏 tv_tip
		hidetext();
	}
	else
	{
		progress_add.setVisibility(View.VISIBLE);
		
		RequestParams params=new RequestParams();
		// Uploads the reduced file made by SmallImage, not the original photo.
		params.addBodyParameter("img", smallimagefile);
		// The name is the digit 1 followed by the current epoch milliseconds, so 1234 ms gives
		// 11234, and two uploads in the same millisecond get the same name.
		params.addBodyParameter("imagename", "1"+new Date().getTime());
		params.addBodyParameter("username", username);
		params.addBodyParameter("share", share);
		params.addBodyParameter("savepath1", savepath1);
		
		// Both codes are empty strings when 暂无 was chosen at that level.
		params.addBodyParameter("savepath2", savepath2);
		params.addBodyParameter("savepath3", savepath3);
		
		HttpUtils http=new HttpUtils();
		// The request runs asynchronously, so goaddimage returns at once and results arrive
		// through the callbacks below.
		http.send(HttpRequest.HttpMethod.POST, Constatnt.url("http://203.0.113.10/3Dset/3Dset/addimage.php"), params,new RequestCallBack<String>(){
			// 开始上传
			@Override
			public void onStart() {
				tv_tip.setText("连接中...");
			}
//上传过程中
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					// Integer division: 512 of 2048 bytes sent gives 51200 / 2048 = 25 percent.
					tv_tip.setText("已完成: " +(int)(current * 100 / total)+"%");
					} 
			}
//上传成功
			@Override
			public void onSuccess( ResponseInfo<String> responseInfo) {
					Toast.makeText(context,"已添加至我的图库", Toast.LENGTH_SHORT).show();
					// On success the activity closes, so the tip is not updated.
					finish();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
					// Shows the exception code and message; the selection and image stay set, so
					// pressing add again retries with them.
					tv_tip.setText(error.getExceptionCode()+":"+msg);				
			}	
		});
	
	}
	}
	//	显示拍照或选择图片对话框
	public void showPhotodialog()
	{
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		mydialog = builder.create();
		// Inflated with no parent; the dialog becomes its container below.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_picimage, null);
		
		mydialog.setCanceledOnTouchOutside(true);
		mydialog.show();
		// The custom view is set after show(), once the dialog window exists, and it replaces the
		// builder's default content.
		mydialog.setContentView(view);
		// 找到需要的组件
		TextView tv1 =(TextView)view.findViewById(R.id.tv_paizhao);
		TextView tv2 =(TextView)view.findViewById(R.id.tv_xiangce);
		
		// The dialog stays open after either choice; onActivityResult dismisses it only on a
		// successful result.
		tv1.setOnClickListener(new View.OnClickListener() {     
			public void onClick(View v) {
				 takePicture();//调用拍照功能
			}     
			});//拍照的监听     
		
		tv2.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

			Intent intent=new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			// Request code 2 sends the picked image's content Uri to onActivityResult.
			startActivityForResult(intent, 2);//点击相册监听 
			}
			});
	}
	public void takePicture() {

		// 照相返回请求值为1
		try {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The path is kept in mPhotoPath because onActivityResult reads it back to find the photo
		// the camera wrote.
		mPhotoPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/" + getPhotoFileName();
		mPhotoFile= new File(mPhotoPath);
		mPhotoFile.getParentFile().mkdirs(); // 相机不会自己建目录
		// EXTRA_OUTPUT asks the camera to save the full-size image to this file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
		startActivityForResult(intent, 1);

		} catch (Exception e) {

		// 无法启动相机时提示
		Toast.makeText(this, "无法启动相机", Toast.LENGTH_SHORT).show();
		}
		}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches end the same way: shrink the image with SmallImage, show its bitmap, keep
		// the reduced file for upload and close the chooser. A cancelled result changes nothing,
		// so an earlier image stays selected.
		if (requestCode==1&&resultCode==RESULT_OK) {
		SmallImage smallimage= new SmallImage(mPhotoPath);
		Bitmap bmp =smallimage.bitmap;
		smallimagefile=new File(smallimage.smallimagepath);
		img_add.setImageBitmap(bmp);
		haveimage=true;
		mydialog.dismiss();//选择完毕，对话框取消；
		}
		
		// A gallery result carries the image as a content Uri, which is resolved to a file path
		// before shrinking.
		if (requestCode==2&&resultCode==RESULT_OK){
		Uri uri=data.getData();
		String path=getPathFromUri(uri);
		SmallImage smallimage= new SmallImage(path);
		Bitmap bm1 =smallimage.bitmap;
		smallimagefile=new File(smallimage.smallimagepath);
		img_add.setImageBitmap(bm1);
		haveimage=true;
		mydialog.dismiss();//选择完毕，对话框取消；
		}
	}
			//从Uri获取图片文件路径
	public String getPathFromUri(Uri uri) {

			ContentResolver cr = getContentResolver();

			// Queries every column of the picked item, but only the DATA column, which holds the
			// file path, is read.
			Cursor cursor = cr.query(uri, null, null, null, null);

			try {
			// Returns on the first row. With no rows the method returns an empty string, and the
			// finally block closes the cursor on both paths.
			while (cursor.moveToNext()) {

			return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			}
			return "";
			} finally {
			cursor.close();
			}
			}
			//生成拍照的文件名
	 
			public  String getPhotoFileName() {
			Date date = new Date(System.currentTimeMillis());
			// Names follow IMG_yyyyMMdd_HHmmss.jpg, with the quotes keeping IMG literal, so two
			// shots in the same second map to the same path.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
			"'IMG'_yyyyMMdd_HHmmss");
			return dateFormat.format(date) + ".jpg";
}
		public void hidetext()
		{
			// Each call makes its own Timer, which fires once after 2000 ms. An earlier timer also
			// clears a newer tip that was set within its two seconds.
			final Timer timer = new Timer();
			TimerTask task = new TimerTask() {  
				@Override  
				public void run()
				{  
             // The TimerTask runs on the timer's background thread, so the view update is posted
             // to the UI thread.
             runOnUiThread(new Runnable() 
             { //回到UI线程更新界面
					public void run()
             { 
            		 tv_tip.setText("");
            		 // Cancelling after the single run ends this timer's thread.
            		 timer.cancel();
            		 }
              });  
          		 }
              };
			timer.schedule(task, 2000);//2秒
		}
		

}
