/*
 * Edits the logged-in user's nickname and sex, which are held in Tapplication's static fields, and
 * shows the sex choice through two toggle icons. It reports back to the caller with code 1 and the
 * new values on save, or code 0 on logout. Picking a sex only changes the local sex field until
 * save copies it over, so leaving with back discards the edit.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhuangshi.tools.Tapplication;

import garnedor.utils.CacheUtils;

/*
* 个人资料界面：修改昵称和性别，退出登录，进入认证
* */

public class Activity_PersonalData extends Activity implements View.OnClickListener {
    private TextView pd_back;
    private EditText pd_nickname;
    private ImageView pd_boy;
    private ImageView pd_girl;
    private LinearLayout pd_renzheng;
    private Button pd_save;
    private Button pd_logout;
    /**
     * The pending choice; Tapplication.sex is only overwritten when save is tapped.
     */
    private int sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_personaldata);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        pd_back = (TextView) findViewById(R.id.pd_back);
        pd_nickname = (EditText) findViewById(R.id.pd_nickname);
        pd_boy = (ImageView) findViewById(R.id.pd_boy);
        pd_girl = (ImageView) findViewById(R.id.pd_girl);
        pd_renzheng = (LinearLayout) findViewById(R.id.pd_renzheng);
        pd_save = (Button) findViewById(R.id.pd_save);
        pd_logout = (Button) findViewById(R.id.pd_logout);
    }

    //显示当前的昵称和性别
    private void initData() {
        // Both values come from the fields Activity_Login fills on a successful login.
        pd_nickname.setText(Tapplication.nickName);
        setSex(Tapplication.sex);
    }

    private void initEvent() {
        pd_back.setOnClickListener(this);
        pd_boy.setOnClickListener(this);
        pd_girl.setOnClickListener(this);
        pd_renzheng.setOnClickListener(this);
        pd_save.setOnClickListener(this);
        pd_logout.setOnClickListener(this);
    }

    //性别：0女，1男
    private void setSex(int sex) {
        // Any value other than 0 or 1, such as the 3 written on logout, leaves both icons
        // unchosen.
        this.sex = sex;
        pd_boy.setImageResource(sex == 1 ? R.drawable.b_choose : R.drawable.b_unchoose);
        pd_girl.setImageResource(sex == 0 ? R.drawable.b_choose : R.drawable.b_unchoose);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pd_back:
                finish();
                break;
            case R.id.pd_boy:
                setSex(1);
                break;
            case R.id.pd_girl:
                setSex(0);
                break;
            case R.id.pd_renzheng:
                startActivity(new Intent(Activity_PersonalData.this, Activity_RenZheng.class));
                break;
            case R.id.pd_save:
                //保存修改，返回新的昵称和性别
                Tapplication.nickName = pd_nickname.getText().toString();
                // Whatever text is in the field, empty text included, becomes the nickname.
                Tapplication.sex = sex;
                Intent intent = new Intent();
                intent.putExtra("nickname", Tapplication.nickName);
                intent.putExtra("sex", Tapplication.sex);
                // The result code 1 and the extras match what Activity_Login returns.
                setResult(1, intent);
                finish();
                break;
            case R.id.pd_logout:
                //退出登录：清除登录状态和缓存的用户名
                Tapplication.isLogin = false;
                // Sex 3 marks no sex and matches neither icon.
                Tapplication.nickName = "";
                Tapplication.sex = 3;
                // An empty username makes the artist list skip loading follows.
                CacheUtils.putString(getApplicationContext(), "username", "");
                // Result code 0 with no extras signals that the user logged out.
                setResult(0, new Intent());
                finish();
                break;
        }
    }
}
