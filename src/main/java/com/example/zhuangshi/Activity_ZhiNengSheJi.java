/*
 * Hosts Fragment_Znsj_Znfa in the fl_znsj container under a back bar that closes the screen.
 */
package com.example.zhuangshi;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

/*
 * 智能设计界面：顶部返回栏，下面显示智能方案列表(Fragment_Znsj_Znfa)
 */
public class Activity_ZhiNengSheJi extends FragmentActivity {

    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhinengsheji);
        initView();
        initEvent();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // After a configuration change the FragmentManager restores the fragment itself, so it is
        // added only when the container is still empty, which avoids a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_znsj) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_znsj, new Fragment_Znsj_Znfa()).commit();
        }
    }

    private void initEvent() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
