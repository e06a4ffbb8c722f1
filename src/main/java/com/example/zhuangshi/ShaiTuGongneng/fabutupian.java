/*
 * Screen for publishing a picture story. The image comes either from the "sturl" intent extra or
 * from the multi-image selector in single-select mode, and the user then types a description and
 * taps publish. picUrl holds the local path of the chosen image and drives setPic, which switches
 * between the preview and the add-picture prompt. Publishing checks the picture, the description
 * and the stored login name, in that order. addPicStory then uploads the file to Bmob and saves a
 * MyPicStory record that points at the uploaded address, with a progress view shown during the
 * upload.
 */
package com.example.zhuangshi.ShaiTuGongneng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;

import com.example.zhuangshi.Activity_Login;
import com.example.zhuangshi.R;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class fabutupian extends Activity implements View.OnClickListener {


    /**
     * Opened in onCreate from the private "userinfo" preferences; the "username" stored there
     * decides whether publishing may go ahead.
     */
    private SharedPreferences mysharedPreferences;
    String name;
    TextView mAddPicStoryTv;
       ImageView mPicImg;
       BitmapUtils bitmap;
    /**
     * Local path of the chosen image; null or empty means no image has been picked yet.
     */
    private String picUrl = null;
    /**
     * Public address of the uploaded file, assigned only inside the upload success callback.
     */
    private String picRealUrl = null;
    private String account = null;
    /**
     * Request code that ties the selector's result back to onActivityResult.
     */
    private static final int SELECT_IMAGE_CODE = 1;
    private static final int SELECT_IMAGE_CODE2 = 2;
       EditText mAddPicStoryDescEt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabutupian);
        // Created before initView because initView may call setPic, which displays the incoming
        // image through this object.
        bitmap=new BitmapUtils(this);
        mysharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        initView();


    }

    private void initView() {
        findViewById(R.id.fabutupian_back).setOnClickListener(this);
        findViewById(R.id.fabu).setOnClickListener(this);
        findViewById(R.id.add_pic_story_tv).setOnClickListener(this);
        findViewById(R.id.add_pic_story_desc_et).setOnClickListener(this);
        mPicImg = (ImageView) findViewById(R.id.pic_img);
        mPicImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();

            }
        });
        mAddPicStoryTv = (TextView) findViewById(R.id.add_pic_story_tv);
        mAddPicStoryDescEt = (EditText) findViewById(R.id.add_pic_story_desc_et);
        Intent intent=getIntent();
        // When the launching intent has no "sturl" extra, picUrl becomes null and setPic shows the
        // add-picture prompt instead of the preview.
        if(intent!=null){
            picUrl = intent.getStringExtra("sturl");
            setPic();


        }else{
            Toast.makeText(this,"图片传递失败了",Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabutupian_back:
                onBackPressed();
                break;
            case R.id.add_pic_story_tv:
                selectImage();
                break;
            case R.id.fabu:
                // Each failed check shows a toast and ends the tap. The picture is checked first,
                // then the description, then the login.
                if (TextUtils.isEmpty(picUrl)) {
                    Toast.makeText(this, "请选择一张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mAddPicStoryDescEt.getText() == null || mAddPicStoryDescEt.getText().toString().equals("")) {
                    Toast.makeText(this, "图片故事不能为空哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Read when tapped, so a login made after opening this screen counts. An empty name
                // means no stored user; "tuichu" marks a logged-out user
                name = mysharedPreferences.getString("username", "");
                // An empty stored name or the logged-out marker opens the login screen instead of
                // publishing. Nothing posts the story after login, so the user has to tap publish
                // again.
                if(name.equals("")||name.equals( "tuichu")){
                    Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
                    Intent intent2 = new Intent(this, Activity_Login.class);
                    startActivity(intent2);
                }
                else if (name.equals("") || name.equals( "tuichu")) {

                } else {addPicStory();}
                break;
        }
    }
    private void selectImage() {
        Intent intent = new Intent(fabutupian.this, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        // Opens the selector in single-select mode with the camera option. The chosen path comes
        // back in EXTRA_RESULT under SELECT_IMAGE_CODE.
        startActivityForResult(intent, SELECT_IMAGE_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or another request code leaves picUrl and the preview unchanged. An OK
        // result with an empty path list shows a toast instead.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_IMAGE_CODE) {
                if (data != null && data.getExtras() != null) {
                    List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    if (path != null && !path.isEmpty()) {
                        // Only the first path is used, which matches the single-select mode
                        // requested in selectImage.
                        picUrl = path.get(0);
                        setPic();

                    } else {
                        Toast.makeText(this, "未成功选择图片", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    private void setPic() {
        if (!TextUtils.isEmpty(picUrl)) {
            mPicImg.setVisibility(View.VISIBLE);
           mAddPicStoryTv.setVisibility(View.GONE);
           bitmap.display(mPicImg,picUrl);
        } else {
            mPicImg.setVisibility(View.GONE);
            mAddPicStoryTv.setVisibility(View.VISIBLE);
        }
    }
    private void addPicStory() {
        findViewById(R.id.fabudengdai).setVisibility(View.VISIBLE);
        // picUrl is a local file path here. The progress view stays visible until one of the
        // upload callbacks hides it.
        final BmobFile file = new BmobFile(new File(picUrl));
        file.upload(this, new UploadFileListener() {
            @Override
            public void onSuccess() {
                findViewById(R.id.fabudengdai).setVisibility(View.INVISIBLE);
                // The name from file.getUrl() is joined to the fixed Bmob file host to form the
                // address stored with the story.
                picRealUrl = "http://file.bmob.cn/" + file.getUrl();

                // The save is nested in the upload callback because the record needs the uploaded
                // address. The author is the name read when publish was tapped, and the counts
                // start at zero praises and one view.
                final MyPicStory picStory = new MyPicStory();
                picStory.setPicUrl(picRealUrl);
                picStory.setPicDesc(mAddPicStoryDescEt.getText().toString());
                picStory.setAuthor(name);
                picStory.setPraiseNum(0);
                picStory.setViewNum(1);
                picStory.setPraiseNum(0);
                picStory.save(fabutupian.this, new SaveListener() {
                    @Override
                    public void onSuccess() {
                        findViewById(R.id.fabudengdai).setVisibility(View.INVISIBLE);
                        Toast.makeText(fabutupian.this, "发布成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Toast.makeText(fabutupian.this, String.valueOf(i) + s+"hello", Toast.LENGTH_SHORT).show();

                    }
                });
            }

            @Override
            public void onFailure(int i, String s) {
                findViewById(R.id.fabudengdai).setVisibility(View.INVISIBLE);
                Toast.makeText(fabutupian.this, "发布失败" + String.valueOf(i) + s+"sssss", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Returns null when the file does not exist; the stream is closed after decoding.
     */
    public static Bitmap getLoacalBitmap(String url) {
        // try-with-resources closes the stream whether or not decoding succeeds. BitmapFactory
        // also returns null when the bytes are not a decodable image.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
