/*
 * Shows the user's profile tab and sends taps to other screens. initView, called from
 * onCreateView, fills the avatar, nickname and sex icon from Tapplication's global login state.
 * initEvent, run later from onActivityCreated, makes this fragment the one click listener for
 * every row. Taps on the avatar, sex icon or nickname open either the login screen or the personal
 * data screen for a result, and onActivityResult redraws the nickname and sex icon from what comes
 * back. readBitMap is the shared helper that decodes drawable resources for the sex icon.
 */
package com.example.zhuangshi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhuangshi.tools.RoundRectImageView;
import com.example.zhuangshi.tools.Tapplication;

import java.io.IOException;
import java.io.InputStream;

import garnedor.activity.FocusArtistActivity;
import garnedor.activity.NoticeWorksActivity;
import garnedor.utils.CacheUtils;

//“我的”界面

public class Fragment_Me extends Fragment implements View.OnClickListener {
    private final String TAG="Fragment_Me";
    private ImageView me_header;
    private RoundRectImageView me_sex;
    private TextView me_nickname;
    private LinearLayout me_aboutus,me_tuijian,me_suggest,me_guanwang,me_pushtuku,ll_collect,ll_focus;//“关于我们”“推荐”“建议”“官网”“推图”
    /**
     * Holds the nickname shown on screen. It is replaced from Tapplication when the view is
     * created and from the result extras in onActivityResult.
     */
    private String nickName="";
    /**
     * 3 means no known sex: only 0 (girl) and 1 (boy) choose an icon, so any other value leaves
     * the sex icon as it is.
     */
    private int sex=3;


    public Fragment_Me() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_me,container,false);
        initView(rootView);
        Log.e(TAG, "onCreateView: ");
        return rootView;//返回的View会被addView()到上述容器中
    }

    /**
     * Every view is looked up first so that initEvent can attach listeners. The profile fields are
     * filled only when Tapplication.isLogin is set; otherwise the layout's own defaults stay
     * visible.
     */
    private void initView(View rootView) {
        me_header= (ImageView) rootView.findViewById(R.id.me_header);
        me_sex= (RoundRectImageView) rootView.findViewById(R.id.me_sex);
        me_nickname= (TextView) rootView.findViewById(R.id.me_nickname);
        me_aboutus= (LinearLayout) rootView.findViewById(R.id.me_aboutus);
        me_tuijian= (LinearLayout) rootView.findViewById(R.id.me_tuijian);
        me_suggest= (LinearLayout) rootView.findViewById(R.id.me_suggest);
        me_guanwang= (LinearLayout) rootView.findViewById(R.id.me_guanwang);
        me_pushtuku= (LinearLayout) rootView.findViewById(R.id.me_pushtuku);
        ll_collect= (LinearLayout) rootView.findViewById(R.id.ll_collect);
        ll_focus= (LinearLayout) rootView.findViewById(R.id.ll_focus);
        if(Tapplication.isLogin){
            // A logged-in user always gets the tx_kong drawable as avatar; no user-specific
            // picture is loaded here.
            Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.tx_kong);
                me_header.setImageBitmap(bitmap);
            nickName=Tapplication.nickName;//从全局变量读出nickName
            me_nickname.setText(nickName);
            sex= Tapplication.sex;
            if(sex==0){
                me_sex.setImageBitmap(readBitMap(getActivity(), R.drawable.girl));
            }else if(sex==1){
                me_sex.setImageBitmap(readBitMap(getActivity(), R.drawable.boy));
            }

        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initEvent dereferences the view fields set by initView, so it must run after
        // onCreateView; onActivityCreated comes after onCreateView in the fragment lifecycle.
        initEvent();
        Log.e(TAG, "onActivityCreated: ");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "onAttach: ");
    }

    @Override
    public void onStart() {
        super.onStart();
    }



    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: ");
    }

    private void initEvent() {

        me_header.setOnClickListener(this);
        me_sex.setOnClickListener(this);
        me_nickname.setOnClickListener(this);
        me_aboutus.setOnClickListener(this);
        me_tuijian.setOnClickListener(this);
        me_suggest.setOnClickListener(this);
        me_guanwang.setOnClickListener(this);
        me_pushtuku.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_focus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three profile views share one branch. When logged out it opens login with request
        // code 0; when logged in it opens personal data with request code 1. onActivityResult then
        // acts on the result code, not on these request codes.
        switch (v.getId()){
            case R.id.me_header:
            case R.id.me_sex:
            case R.id.me_nickname:
                if(Tapplication.isLogin==false){
                    Intent intent=new Intent(getActivity(),Activity_Login.class);
                    startActivityForResult(intent,0);
                }else {
                    Intent intent1=new Intent(getActivity(),Activity_PersonalData.class);
                    startActivityForResult(intent1,1);
                }
                break;
            case R.id.me_aboutus:
                Intent intent= new Intent(getActivity(),Activity_AboutUs.class);
                startActivity(intent);
                break;
            case R.id.me_tuijian:
                Intent intent1= new Intent(getActivity(),Activity_TuiJian.class);
                startActivity(intent1);
                break;
            case R.id.me_suggest:
                Intent intent2=new Intent(getActivity(),Activity_Suggest.class);
                startActivity(intent2);
                break;
            case R.id.me_guanwang:
                Intent intent3=new Intent(getActivity(),GuanwangActivity.class);
                // GuanwangActivity reads these two extras as the page to load and the title shown
                // in its top bar.
                intent3.putExtra("url","http://www.official-site.example/");
                intent3.putExtra("zhutimingcheng","来官网逛逛吧");
                startActivity(intent3);
                break;
            case R.id.me_pushtuku:
                Intent intent4=new Intent(getActivity(),Activity_PushPictureToTuKu.class);
                startActivity(intent4);
                break;
            case R.id.ll_collect:
                Intent ii=new Intent(getActivity(), NoticeWorksActivity.class);
                // Collections and followed artists both receive the same cached "username" value
                // under the extra key "userid".
                ii.putExtra("userid", CacheUtils.getString(getActivity().getApplicationContext(),"username"));
                startActivity(ii);
                break;
            case R.id.ll_focus:
                Intent i=new Intent(getActivity(), FocusArtistActivity.class);
                i.putExtra("userid",CacheUtils.getString(getActivity().getApplicationContext(),"username"));
                startActivity(i);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is handled as a logout: with non-null data, the header returns to the
        // login prompt and the question-mark icon. Result code 1 carries the new nickname and sex;
        // a missing sex extra becomes 3, which keeps the previous icon. Any other code, or null
        // data, changes nothing.
        switch (resultCode){
            case 0:
                if(data!=null){
                    me_nickname.setText("登陆");
                    me_sex.setImageBitmap(readBitMap(getActivity(), R.drawable.question_mark));

                }
                break;
            case 1:
                if(data!=null){
                    nickName=data.getExtras().getString("nickname");
                    sex=data.getExtras().getInt("sex",3);
                    me_nickname.setText(nickName);
                    if(sex==0){
                        me_sex.setImageBitmap(readBitMap(getActivity(), R.drawable.girl));
                    }else if(sex==1){
                        me_sex.setImageBitmap(readBitMap(getActivity(), R.drawable.boy));
                    }
                }

                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes a drawable resource as RGB_565, two bytes per pixel instead of four for ARGB_8888,
     * which halves the memory for opaque images. The purgeable and shareable flags let older
     * Android versions reclaim the decoded pixels. try-with-resources closes the stream on every
     * path, and an IOException returns null to the caller.
     */
    public static Bitmap readBitMap(Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        try (InputStream is = context.getResources().openRawResource(resId)) {
            return BitmapFactory.decodeStream(is,null,opt);
        } catch (IOException e) {
            return null;
        }
    }

}
