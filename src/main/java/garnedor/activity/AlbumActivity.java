/*
 * Lets the user pick one image from the device's media store and hands its file path back to the
 * caller. onCreate reads the caller's index; initData then queries all external images, newest
 * first, into items and attaches an adapter over them. A tap returns imgPath and the same index as
 * a RESULT_OK result, so the caller can tell which slot the image belongs to.
 */
package garnedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.zhuangshi.R;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import garnedor.fragment.GridItem;

/*
 * 本地相册界面：以网格列出手机中的图片，点击一张后把图片路径(imgPath)和
 * 调用者传来的序号(index)一起返回
 */
public class AlbumActivity extends Activity {

    private ImageView iv_back;
    private GridView gv_album;
    private List<GridItem> items = new ArrayList<>();  //相册中的图片
    private int index;  //调用者标记的第几张图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Defaults to 1 if the caller sent no index, and is echoed back unchanged.
        index = getIntent().getIntExtra("index", 1);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        gv_album = (GridView) findViewById(R.id.gv_album);
    }

    /**
     * 从媒体库读取图片，最新的在前
     */
    private void initData() {
        // The column order here fixes the cursor indexes used below: 0 is the name, 1 the file
        // path, 2 the date taken and 3 the size.
        String[] columns = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.SIZE};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // A null cursor leaves items empty, so the grid shows nothing instead of failing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 2 is read as text, so the date taken reaches GridItem as a string, while
                // the size is read as a long.
                items.add(new GridItem(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getLong(3)));
            }
            cursor.close();
        }
        gv_album.setAdapter(new AlbumAdapter());
    }

    private void initEvent() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 点击图片，返回图片路径和序号
        gv_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The tapped position indexes items directly, because the adapter maps positions
                // one to one onto that list.
                data.putExtra("imgPath", items.get(position).path);
                data.putExtra("index", index);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The item layout's root must be an ImageView, because the whole row is cast to
                // ImageView on the next line.
                convertView = getLayoutInflater().inflate(R.layout.item_album, parent, false);
            }
            x.image().bind((ImageView) convertView, items.get(position).path);  //异步加载缩略图
            return convertView;
        }
    }
}
