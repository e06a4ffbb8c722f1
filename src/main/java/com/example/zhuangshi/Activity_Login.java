/*
 * Posts the phone number and password to the user/login endpoint with xUtils. When the reply
 * contains the substring id, it records the login in Tapplication's static fields, caches the
 * phone number as username, and returns nickname and sex to the caller with result code 1. Empty
 * fields stop the request before it is sent. Network failures only show a toast and keep the
 * screen open.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhuangshi.tools.Tapplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import garnedor.utils.CacheUtils;
import garnedor.utils.Constatnt;
import garnedor.utils.LogUtil;

/*
* 登录界面：手机号和密码交给用户服务验证，成功后把昵称和性别返回给“我的”界面
* */

public class Activity_Login extends Activity implements View.OnClickListener {
    private TextView login_back;
    private EditText login_phone;
    private EditText login_password;
    private Button login_button;
    private TextView login_register;
    /**
     * The path appended to the service base to form the login request URL.
     */
    private final String port_dl="user/login";//登录接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_login);
        initView();
        initEvent();
    }

    private void initView() {
        login_back = (TextView) findViewById(R.id.login_back);
        login_phone = (EditText) findViewById(R.id.login_phone);
        login_password = (EditText) findViewById(R.id.login_password);
        login_button = (Button) findViewById(R.id.login_button);
        login_register = (TextView) findViewById(R.id.login_register);
    }

    private void initEvent() {
        login_back.setOnClickListener(this);
        login_button.setOnClickListener(this);
        login_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_back:
                finish();
                break;
            case R.id.login_register:
                startActivity(new Intent(Activity_Login.this, Activity_Register.class));
                break;
            case R.id.login_button:
                // Final because the success callback caches it as the username.
                final String telephone = login_phone.getText().toString();
                String password = login_password.getText().toString();
                // Both fields must be non-empty; break skips the request without leaving the
                // screen.
                if (telephone.isEmpty() || password.isEmpty()) {
                    Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
                    break;
                }
                RequestParams params = new RequestParams(Constatnt.url("https://api.example:8989/" + port_dl));
                params.addBodyParameter("phoneNums", telephone);
                params.addBodyParameter("password", password);
                // The call is asynchronous: onClick returns at once and the outcome arrives in one
                // of the callbacks below.
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("result==" + result);
                        try {
                            // Any reply without the substring id is read as rejected credentials
                            // and leaves the screen open.
                            if (!result.contains("id")) {
                                Toast.makeText(Activity_Login.this, "手机号或密码错误", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The reply is expected as a JSON object with nickName and gender. A
                            // missing or wrongly typed field throws JSONException and shows the
                            // generic failure toast.
                            JSONObject user = new JSONObject(result);
                            //保存登录状态，用户名（手机号）缓存到本地
                            Tapplication.isLogin = true;
                            Tapplication.nickName = user.getString("nickName");
                            Tapplication.sex = user.getInt("gender");
                            // The artist list and its adapter use this cached username to look up
                            // and store follows.
                            CacheUtils.putString(getApplicationContext(), "username", telephone);
                            Toast.makeText(Activity_Login.this, "登录成功！", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("nickname", Tapplication.nickName);
                            intent.putExtra("sex", Tapplication.sex);
                            // Result code 1 with nickname and sex extras, the same shape
                            // Activity_PersonalData returns on save.
                            setResult(1, intent);
                            finish();
                        } catch (JSONException e) {
                            Toast.makeText(Activity_Login.this, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Called on network or server errors; no state is changed.
                        Toast.makeText(Activity_Login.this, "登录失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
        }
    }
}
