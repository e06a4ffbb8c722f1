/*
 * Runs a phone-number registration screen: the user asks for an SMS verification code, types or
 * receives it, fills in a nickname and two passwords, picks a gender and submits. onCreate creates
 * an SmsObserver only when SMS read permission is already held; otherwise
 * onRequestPermissionsResult creates it once permission is granted. The observer is registered on
 * the SMS content URI only after a code request succeeds, and it is unregistered in onPause and
 * onDestroy. The observer is handed the handler, which writes a String message into the code
 * field. Both button paths validate the phone with isMobileNO before posting form fields through
 * xUtils, and the server's plain-text reply chooses which toast is shown.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garnedor.utils.Constatnt;
import garnedor.utils.LogUtil;
import garnedor.utils.PermissionUtils;
import garnedor.utils.SmsObserver;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Activity_Register extends Activity implements View.OnClickListener {
    private final String TAG= "Activity_Register";
    private EditText w_telephone;
    private EditText w_yanzheng;
    private EditText w_nickname;
    private EditText w_password;
    private EditText w_secondpassword;
    private Button b_con2;
    private Button w_getyanzheng;
    private ImageView r_boy;
    private ImageView r_girl;
    private final String port_yz="user/getRandomCode";//获取验证码接口
    private final String port_zc="user/newUser";//注册接口
    /**
     * Gender sent with the registration as "gender": 1 by default and after tapping r_boy, 0 after
     * tapping r_girl.
     */
    private int sex=1;

    //监听短信内容
    private SmsObserver smsObserver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        setTransluteWindow();
        // 获取状态栏高度
        getStatusBarHeight(Activity_Register.this);
        setContentView(R.layout.activity_register);



        //已有读取短信权限时创建短信观察者
        if (PermissionUtils.isGrantExternalReadSms(this, 1)) {
            smsObserver = new SmsObserver(Activity_Register.this, handler);
        }

        // initView must run before initEvent, since initEvent attaches listeners to the views that
        // initView looks up.
        initView();
        initEvent();

    }

    /**
     * Handles request code 1, the same number passed to the permission check in onCreate; a grant
     * creates the observer, and a denial only shows a toast, so the code has to be entered by
     * hand.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    smsObserver = new SmsObserver(Activity_Register.this, handler);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "您的手机暂不适配哦~", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    @Override
    protected void onDestroy() {
        //离开时注销短信观察者
        if (smsObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(smsObserver);
        }
        super.onDestroy();
    }

    private void initEvent() {
        w_getyanzheng.setOnClickListener(this);
        b_con2.setOnClickListener(this);
        r_boy.setOnClickListener(this);
        r_girl.setOnClickListener(this);
    }

    private void initView() {
        w_telephone =  (EditText) findViewById(R.id.w_telephone);
        w_yanzheng =  (EditText) findViewById(R.id.w_yanzheng);
        w_nickname =  (EditText) findViewById(R.id.w_nickname);
        w_password = (EditText) findViewById(R.id.w_password);
        w_secondpassword =  (EditText) findViewById(R.id.w_secondpassword);
        b_con2 =  (Button) findViewById(R.id.b_con2);
        w_getyanzheng =  (Button) findViewById(R.id.w_getyanzheng);
        r_boy = (ImageView) findViewById(R.id.r_boy);
        r_girl = (ImageView) findViewById(R.id.r_girl);

    }


    //根据id读取图片资源
    public static Bitmap readBitMap(Context context, int resId){
        // RGB_565 stores two bytes per pixel instead of four for ARGB_8888, so a 100x100 image
        // takes 20,000 bytes rather than 40,000.
        BitmapFactory.Options opt = new BitmapFactory.Options();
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




    //检查手机号码是否正确
    public static boolean isMobileNO(String mobiles) {
        //    判断手机号码是否是11位
        Pattern p = Pattern.compile("^1(3|4|5|6|7|8|9)\\d{9}$");
        // The pattern accepts exactly 11 digits: a leading 1, a second digit from 3 to 9, then
        // nine more; "13812345678" matches, while "12812345678" (second digit 2) fails. matches()
        // requires the whole string to fit, so spaces or a country prefix are rejected.
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }




    @Override
    public void onClick(View v) {
        // All five fields are read on every click, even for the gender icons, so each branch below
        // works from the same snapshot of the form.
        String telephone=String.valueOf(w_telephone.getText());
        String yanzheng=String.valueOf(w_yanzheng.getText());
        String nickname=String.valueOf(w_nickname.getText());
        String password=w_password.getText().toString();
        String secondpassword=w_secondpassword.getText().toString();
        switch (v.getId()){

            case R.id.w_getyanzheng:
                // A code is requested only for a number that passes isMobileNO; otherwise only a
                // toast appears and nothing is sent.
                if(isMobileNO(telephone)){
                    final RequestParams params=new RequestParams(Constatnt.url("https://api.example:8989/"+port_yz));
                    params.addBodyParameter("phoneNums",telephone);
                    params.addBodyParameter("key","YOUR_API_KEY");
                    params.addHeader("head","android");
                    x.http().post(params, new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            // The reply is read as an integer: 0 and 2 are logged as different
                            // failures but show the same toast, and any other number counts as
                            // success.
                            if(Integer.parseInt(result)==0){
                                Log.e(TAG, "onSuccess: 获取密钥失败");
                                Toast.makeText(Activity_Register.this,"获取验证码失败！",Toast.LENGTH_SHORT).show();
                            }else if(Integer.parseInt(result)==2){
                                Log.e(TAG, "onSuccess: 发送失败");
                                Toast.makeText(Activity_Register.this,"获取验证码失败！",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(Activity_Register.this,"获取验证码成功！",Toast.LENGTH_SHORT).show();
                                Uri SMS_INBOX = Uri.parse("content://sms");
                                if (smsObserver != null) {
                                    getApplicationContext().getContentResolver().registerContentObserver(SMS_INBOX, true, smsObserver);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // Network or server errors show the same failure toast as reply codes
                            // 0 and 2.
                            Toast.makeText(Activity_Register.this,"获取验证码失败！",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }else{
                    Toast.makeText(this,"请输入正确的手机号码！",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.b_con2:
                boolean isNull;
                // The non-short-circuit | evaluates every isEmpty call; the result is true if any
                // one of the five fields is empty.
                isNull= telephone.isEmpty() | yanzheng.isEmpty() | nickname.isEmpty() | password.isEmpty() | secondpassword.isEmpty();
                boolean isPhoneNum = isMobileNO(telephone);
                boolean isPWEqual = password.equals(secondpassword);
                // Only a complete form with a valid phone and matching passwords is sent; the
                // else-if chain below reports just the first failing check, in the order empty,
                // phone, passwords.
                if((!isNull) && isPhoneNum && isPWEqual) {
                    RequestParams params = new RequestParams(Constatnt.url("https://api.example:8989/" + port_zc));
                    params.addBodyParameter("phoneNums", telephone);
                    params.addBodyParameter("code", yanzheng);
                    params.addBodyParameter("password", password);
                    params.addBodyParameter("nickName", nickname);
                    params.addBodyParameter("gender", String.valueOf(sex));
                    // The log line leaves out the password but includes the other submitted
                    // fields.
                    LogUtil.e("phoneNums=="+telephone
                    +", code=="+yanzheng
                    +", nickName=="+nickname+", gender=="+sex);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {

                            LogUtil.e("result=="+result);
                            // A reply containing "id" is taken as the created user and closes the
                            // screen; otherwise the trimmed reply is parsed as 0 (failed), 1 (user
                            // exists) or 2 (wrong code), and any other number shows nothing.
                            if (result.contains("id")) {
                                Toast.makeText(Activity_Register.this, "注册成功！",Toast.LENGTH_SHORT).show();
                                finish();
                            } else if(Integer.parseInt(result.trim())==0){
                                Toast.makeText(Activity_Register.this, "注册失败",Toast.LENGTH_SHORT).show();
                            } else if(Integer.parseInt(result.trim())==1){
                                Toast.makeText(Activity_Register.this, "用户已存在",Toast.LENGTH_SHORT).show();
                            } else if(Integer.parseInt(result.trim())==2){
                                Toast.makeText(Activity_Register.this, "验证码错误",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Toast.makeText(Activity_Register.this, ex + "异常", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }else if(isNull){
                    Toast.makeText(this, "请输入手机号,验证码或密码",Toast.LENGTH_SHORT).show();
                }else if(!isPhoneNum){
                    Toast.makeText(this, "请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }else if(!isPWEqual){
                    Toast.makeText(this, "前后两次密码输入不一致",Toast.LENGTH_SHORT).show();
                }
                break;
            // Each gender tap swaps the two icons and decodes both bitmaps again from resources
            // through readBitMap.
            case R.id.r_boy:
                r_girl.setImageBitmap(readBitMap(this,R.drawable.b_unchoose));
                r_boy.setImageBitmap(readBitMap(this,R.drawable.b_choose));
                sex=1;
                break;
            case R.id.r_girl:
                r_boy.setImageBitmap(readBitMap(this,R.drawable.b_unchoose));
                r_girl.setImageBitmap(readBitMap(this,R.drawable.b_choose));
                sex=0;
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消注册观察者
        if (smsObserver != null) {
            // Unregistering here stops SMS watching whenever the screen leaves the foreground; it
            // is registered again only by another successful code request.
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    //将验证码填进来的回调
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what equal to 1 are used, and obj must be a String, since it is
            // cast before it is put into the code field.
            if (msg.what==1) {
                String string=(String) msg.obj;
                w_yanzheng.setText(string);
            }
        }
    };

    /**
     * 该函数，设置状态栏透明
     */

    public void setTransluteWindow() {
        // Passing the flag as both value and mask turns it on and leaves every other window flag
        // as it was.
        Window window = getWindow();
        //透明状态栏
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 该函数，用于获取设备状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {  //获取状态栏高度
        // Falls back to 0 when the platform has no status_bar_height dimension, because
        // getIdentifier returns 0 for a missing name and the check below skips the lookup.
        int result = 0;
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }



}
