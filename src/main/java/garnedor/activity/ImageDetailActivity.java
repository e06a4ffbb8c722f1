/*
 * Shows one drawable in a zoomable ImageViewTouch sized to the screen, with two buttons that
 * rotate it in 90-degree steps. The drawable is chosen by the integer "id" extra. onCreate runs
 * initUI first, because findImageById and the listeners need the views it finds. The degree field
 * is shared by both buttons and holds the running angle. Each click rotates the picture that
 * findImageById opened by the whole accumulated angle, not by a single step from the last result.
 */
package garnedor.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.zhuangshi.R;

import garnedor.utils.DensityUtil;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ImageDetailActivity extends Activity {

    private Button btn_rotate_left;
    private Button btn_rotate_right;
    private ImageViewTouch ivt_image_detail;
    /**
     * Running rotation in degrees, with no wrap. Two clicks on the left button give 180, and one
     * click on the right button then gives 90.
     */
    private int degree = 0;
    private Bitmap bitmap;
    /** The picture findImageById opened, which both buttons rotate. */
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        // A missing extra defaults to 0, which no case in findImageById matches.
        int id = getIntent().getIntExtra("id", 0);
        initUI();
        findImageById(id);
        initListener();

    }

    private void initListener() {
        // 向左旋转
        btn_rotate_left.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The opened picture is rotated afresh on each click, so the matrix must carry the
                // full angle rather than only this 90-degree step.
                degree = degree - 90; // 逆时针
                Matrix m = new Matrix();
                m.setRotate(degree);
                bitmap = source;
                // createBitmap sizes its output to the rotated bounds, so a 400x300 source becomes
                // 300x400 at 90 or 270 degrees. The rotated copy then takes bitmap's place, while
                // source keeps the opened picture.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), m, false);
                ivt_image_detail.setImageBitmap(bitmap);
            }
        });

        // 向右旋转
        btn_rotate_right.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same steps as the left button with the opposite sign. Because both buttons share
                // degree, one left click and then one right click return to 0.
                degree = degree + 90; // 顺时针
                Matrix m = new Matrix();
                m.setRotate(degree);
                bitmap = source;
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), m, false);
                ivt_image_detail.setImageBitmap(bitmap);
            }
        });

    }

    private void initUI() {
        // 获取屏幕的高度和宽度
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen width and height in pixels from the default display, used below to size the image
        // view.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        //设置自定义imageview的宽度和高度
        ivt_image_detail = (ImageViewTouch) findViewById(R.id.ivt_image_detail);
        ViewGroup.LayoutParams params = ivt_image_detail.getLayoutParams();
        // The view fills the full screen width. Its height is the screen height minus what
        // DensityUtil.dip2px returns for 60, which leaves that strip for the rest of the layout.
        params.height = screenHeight
                - DensityUtil.dip2px(getApplicationContext(), 60.0F);
        params.width = screenWidth;
        ivt_image_detail.setLayoutParams(params);
        
        btn_rotate_left = (Button) findViewById(R.id.btn_rotate_left);
        btn_rotate_right = (Button) findViewById(R.id.btn_rotate_right);
    }

    private void findImageById(int id) {
        // Ids 1 to 6 each map to a fixed drawable. Any other id leaves bitmap and the view
        // unchanged, but the fit-to-screen display type is still applied after the switch.
        switch (id) {
        case 1:
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.cgfa_4);
            ivt_image_detail.setImageBitmap(bitmap);
            break;
        case 2:
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.cgfa_6);
            ivt_image_detail.setImageBitmap(bitmap);
            break;
        case 3:
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.cgfa_5);
            ivt_image_detail.setImageBitmap(bitmap);
            break;
        case 4:
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.jiejue333);
            ivt_image_detail.setImageBitmap(bitmap);
            break;
        case 5:
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.cgfa_2);
            ivt_image_detail.setImageBitmap(bitmap);
            break;
        case 6:
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.cgfa_3);
            ivt_image_detail.setImageBitmap(bitmap);
            break;
        default:
            break;
        }
        source = bitmap;
        ivt_image_detail.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);// 图片适应屏幕显示
    }

}
