/*
 * Lets the user pick two images from the album screen, choose a plan type with a radio button, and
 * store the two paths and the type as one imageUrl row through xUtils DbUtils. Both image views
 * start the same album request, and the returned index extra decides which slot the path fills.
 * Saving is refused until both paths are set, and a successful save closes the screen.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.zhuangshi.bean.imageUrl;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import garnedor.activity.AlbumActivity;

/*
 * 添加方案界面：从相册选两张图片，选择方案类型(成果方案/智能方案)，保存到数据库
 */
public class Activity_AddChengGongAnLi extends Activity implements View.OnClickListener {

    /**
     * One request code serves both image slots; the slot comes back in the result's index extra.
     */
    private static final int SELECT_IMAGE_CODE = 1;

    private ImageView iv_back;
    private ImageView iv_img1, iv_img2;
    private RadioButton rb_cgfa;
    private Button btn_save;

    /**
     * Each stays null until the album returns a path for that slot, which is what save() checks.
     */
    private String path1, path2;  //两张图片的地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chenggonganli);
        initView();
        initEvent();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_img1 = (ImageView) findViewById(R.id.iv_img1);
        iv_img2 = (ImageView) findViewById(R.id.iv_img2);
        rb_cgfa = (RadioButton) findViewById(R.id.rb_cgfa);
        btn_save = (Button) findViewById(R.id.btn_save);
    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        iv_img1.setOnClickListener(this);
        iv_img2.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_img1:  //进入相册选第一张图
                selectImage(1);
                break;
            case R.id.iv_img2:  //进入相册选第二张图
                selectImage(2);
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                break;
        }
    }

    private void selectImage(int index) {
        Intent intent = new Intent(this, AlbumActivity.class);
        // The slot number, 1 or 2, travels with the request so the result can name which image it
        // is for.
        intent.putExtra("index", index);
        startActivityForResult(intent, SELECT_IMAGE_CODE);
    }

    /**
     * 两张图片都选了才保存，类型取选中的方案名称
     */
    private void save() {
        if (path1 == null || path2 == null) {
            Toast.makeText(getApplicationContext(), "请选择两张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // With rb_cgfa unchecked, the type falls back to the znfa string, so exactly one of the
        // two names is stored.
        String type = getResources().getString(rb_cgfa.isChecked() ? R.string.cgfa : R.string.znfa);
        try {
            // DbUtils.create is called on every save. A DbException keeps the screen open so the
            // user can try again.
            DbUtils.create(this).save(new imageUrl(path1, path2, type));
            Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
            finish();
        } catch (DbException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 相册返回的图片地址和序号
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves both paths as they were.
        if (resultCode == RESULT_OK && requestCode == SELECT_IMAGE_CODE && data != null) {
            String imgPath = data.getStringExtra("imgPath");
            // A result without an index extra defaults to 1 and fills the first slot.
            if (data.getIntExtra("index", 1) == 1) {
                path1 = imgPath;
                iv_img1.setImageBitmap(BitmapFactory.decodeFile(imgPath));
            } else {
                path2 = imgPath;
                iv_img2.setImageBitmap(BitmapFactory.decodeFile(imgPath));
            }
        }
    }
}
