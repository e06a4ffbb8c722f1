/*
 * Collects identity-verification data: a real name, an ID number, a description of at most 100
 * characters and up to three photos picked through AlbumActivity. Each image view starts
 * AlbumActivity with its slot number 1 to 3 in the "index" extra, and onActivityResult stores the
 * returned path in imgPaths under that slot and shows the decoded bitmap in the matching view. The
 * submit button checks the fields in order, then on a new thread posts a multipart form with one
 * stored image, the user ID from CacheUtils and the text fields, keeping rl_loading visible until
 * xUtils reports the request finished. The back button asks for confirmation before finishing.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import garnedor.activity.AlbumActivity;
import garnedor.utils.CacheUtils;
import garnedor.utils.Constatnt;
import garnedor.utils.LogUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
* 认证界面，该界面用于提交认证资料
*
*
* */

public class Activity_RenZheng extends Activity {

    /**
     * One request code is shared by all three image pickers; the slot is told apart by the
     * returned "index" extra, not by the request code.
     */
    private static final int SELECT_IMAGE_CODE = 1;
    /**
     * Replacing a slot keeps its original position in a LinkedHashMap, e.g. picking slot 2, then
     * 1, then 2 again leaves the order 2, 1, and the newest path for slot 2 is the one uploaded.
     */
    private Map<Integer, String> imgPaths = new LinkedHashMap<>();  //用于保存图片的地址，按位置，先选的位置在前
    private int index = 1;//标记选了第几张图


    private ImageView iv_img1;  //三个图片使用
    private ImageView iv_img2;
    private ImageView iv_img3;

    private EditText et_name;
    private EditText et_des;

    private Button btn_submit;

    private RelativeLayout rl_loading;  //加载圈

    private ImageView iv_back;
    private EditText et_id_number;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        setTransluteWindow();
        // 获取状态栏高度
        getStatusBarHeight(Activity_RenZheng.this);
        setContentView(R.layout.activity_renzheng);


        initUI();
        initListener();

    }

    /**
     * Shared by both dialog buttons: the positive button finishes the activity, and the negative
     * button does nothing beyond the dialog closing itself.
     */
    public final DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    finish();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
            }
        }
    };

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog isExit=new AlertDialog.Builder(Activity_RenZheng.this).create();
                isExit.setTitle("系统提示");
                isExit.setMessage("确定要退出认证并返回吗？");
                // setButton attaches the confirm action as the positive button and setButton2
                // attaches cancel as the negative one, which is why these values match the cases
                // in listener.
                isExit.setButton("确定", listener);
                isExit.setButton2("取消", listener);
                isExit.show();
            }
        });
        iv_img1.setOnClickListener(new View.OnClickListener() {   //点击后，进入Album界面选择图片
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_RenZheng.this,AlbumActivity.class);
                // onActivityResult reads "index" from the returned data to choose the slot,
                // defaulting to 1 when it is missing.
                intent.putExtra("index",1);
                startActivityForResult(intent,SELECT_IMAGE_CODE);

            }
        });


        iv_img2.setOnClickListener(new View.OnClickListener() {   //点击后，进入Album界面选择图片
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_RenZheng.this,AlbumActivity.class);
                intent.putExtra("index",2);
                startActivityForResult(intent,SELECT_IMAGE_CODE);

            }
        });

        iv_img3.setOnClickListener(new View.OnClickListener() {   //点击后，进入Album界面选择图片
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_RenZheng.this,AlbumActivity.class);
                intent.putExtra("index",3);
                startActivityForResult(intent,SELECT_IMAGE_CODE);

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行上传任务       如果输入内容为空，就提示不能输入空内容
                // 首先校验数据填写是否完整，然后上传数据；这里只上传一张图片

                final String  name= et_name.getText().toString(); //姓名
                final String id_number = et_id_number.getText().toString();
                final String des= et_des.getText().toString(); //描述
                // Checks run in the order name, ID number, then the combined description and image
                // test, so only the first missing item is reported; equals("") does not trim, so a
                // value of only spaces passes.
                if(!name.equals("")) {   //姓名不能为空
                    if (!id_number.equals("")) {
                        // The description must be non-empty and at most 100 characters (100
                        // passes, 101 fails), and at least one picture must be stored.
                        if (!des.equals("") && des.length() <= 100 && !imgPaths.isEmpty()) {
                            // The loading overlay is shown on the UI thread before the work thread
                            // starts, and it is hidden again only in onFinished.
                            rl_loading.setVisibility(View.VISIBLE);  //加载动画开始
                            new Thread() {
                                @Override
                                public void run() {

                                    // values().iterator().next() takes the path of the
                                    // earliest-inserted slot; imgPaths cannot be empty here
                                    // because the check above requires at least one entry.
                                    File file = new File(imgPaths.values().iterator().next());  //current use only one picture
                                    // The user ID sent to the server is the "username" value kept
                                    // by CacheUtils.
                                    final String userID = CacheUtils.getString(getApplicationContext(), "username");

                                    LogUtil.e(id_number + "," + userID + "," + des + "," + name + "," + file.getAbsolutePath());    //打印信息，以供检查
                                    RequestParams params = new RequestParams(Constatnt.url("http://api.example:9998"));
                                    params.addParameter("IDNumber",id_number);
                                    params.addParameter("userID", userID);
                                    params.addParameter("Extra", des);   //个人描述
                                    params.addParameter("Name", name);   //姓名
                                    // 发送带文件上传表单请求
                                    params.setMultipart(true);
                                    params.addParameter("image", file);   //只上传一张图片

                                    x.http().post(params, new Callback.CommonCallback<String>() {  //开始发送post异步请求

                                        @Override
                                        public void onSuccess(String result) {
                                            LogUtil.e("onSuccess");
                                            LogUtil.e(result);
                                            // Only the exact reply "success" counts as accepted;
                                            // any other text shows a failure toast.
                                            if (result.equals("success")) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(getApplicationContext(), "您的资料提交成功，请耐心等待审核", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            } else {
                                                Toast.makeText(getApplicationContext(), "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {
                                            LogUtil.e("onError" + ex.toString());
                                            Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onCancelled(Callback.CancelledException cex) {

                                        }

                                        @Override
                                        public void onFinished() {
                                            LogUtil.e("onFinished");
                                            // onFinished follows the other callbacks, so the
                                            // overlay is hidden after both success and error;
                                            // runOnUiThread posts the change to the main thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    rl_loading.setVisibility(View.GONE);

                                                }
                                            });

                                        }
                                    });
                                }
                            }.start();  //线程开始
                        } else {
                            // Re-tests the combined condition to pick the message: an empty
                            // description first, then a length over 100, and only after that
                            // missing pictures.
                            if (des.equals("")){
                                Toast.makeText(getApplicationContext(), "请输入关于您的一段描述", Toast.LENGTH_SHORT).show();
                            } else if(des.length()>100){
                                Toast.makeText(getApplicationContext(), "描述内容要在100字以内哦~", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "请选择认证图片", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "请输入身份证号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请输入真实姓名", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取相册提交过来的照片数据的回调
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from other request codes, cancelled picks and null data are ignored, so imgPaths
        // and the views stay as they were.
        if (resultCode == RESULT_OK && requestCode == SELECT_IMAGE_CODE){
            if (data != null) {
                String imgPath = data.getStringExtra("imgPath");
                // Without an "index" extra the result goes to slot 1; a value outside 1 to 3 is
                // still stored in imgPaths, though no view shows it.
                int index = data.getIntExtra("index", 1);
                // 将图片地址放到集合当中；同一位置重新选图时替换原来的那张
                imgPaths.put(index, imgPath);
                final Bitmap bitmap = BitmapFactory.decodeFile(imgPath);   //从文件中读取bitmap，以展现

                switch (index) {
                    case 1:

                        runOnUiThread(new Runnable() {         //在UI线程显示图片
                            @Override
                            public void run() {
                                iv_img1.setImageBitmap(bitmap);
                            }
                        });

                        break;
                    case 2:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_img2.setImageBitmap(bitmap);
                            }
                        });
                        break;
                    case 3:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_img3.setImageBitmap(bitmap);
                            }
                        });

                        break;
                }
            }
        }
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // Must run before initListener in onCreate, because the listeners are attached to the
        // views found here.
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_name = (EditText) findViewById(R.id.et_name);
        et_id_number= (EditText) findViewById(R.id.et_id_number);
        et_des = (EditText) findViewById(R.id.et_des);
        iv_img1 = (ImageView) findViewById(R.id.iv_img1);
        iv_img2 = (ImageView) findViewById(R.id.iv_img2);
        iv_img3 = (ImageView) findViewById(R.id.iv_img3);  //三个图片
        btn_submit = (Button) findViewById(R.id.btn_submit);
        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);

    }

    public void setTransluteWindow() {
        // Sets FLAG_TRANSLUCENT_STATUS as both value and mask, so only that flag changes and the
        // layout can extend under the status bar.
        Window window = getWindow();
        //透明状态栏
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 该函数，用于获取设备状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {  //获取状态栏高度
        // Returns the platform status_bar_height in pixels, e.g. 72 for a 24dp bar at density 3,
        // or 0 when the dimension id is not found.
        int result = 0;
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
