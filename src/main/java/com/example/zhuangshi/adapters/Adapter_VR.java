/*
 * Fills a list of VR entries from maps of values. Each row shows a title, a count text and a
 * drawable resource decoded at reduced memory cost. keyForm names the map keys in a fixed order
 * (title, count, image resource id) and is copied, so later changes to the caller's array do not
 * reach the adapter. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.example.zhuangshi.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhuangshi.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能 VR列表适配器
 */
public class Adapter_VR extends BaseAdapter {

    private Context context;
    private List<Map<String,Object>> list;
    private int resource;
    private LayoutInflater layoutInflater;
    private String[] keyForm;
    /**
     * Holds the row currently being bound; it is reassigned at the start of every getView call.
     */
    private Adapter_VR.ViewHolder hodler = null;

    public Adapter_VR(Context context, List<Map<String, Object>> list,
                                int resource, String[] keyForm) {
        this.context = context;
        this.list = list;
        this.resource = resource;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.keyForm = new String[keyForm.length];
        System.arraycopy(keyForm, 0, this.keyForm, 0, keyForm.length);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 0.获取holder
        if (convertView != null) {
            hodler = (ViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(resource, null);
            hodler = new ViewHolder();

            hodler.bg = (ImageView) convertView.findViewById(R.id.vr_list_pic);
            hodler.title = (TextView) convertView.findViewById(R.id.vr_list_title);
            hodler.num = (TextView) convertView.findViewById(R.id.vr_list_num);

            convertView.setTag(hodler);
        }
        // 1.获取数据
        HashMap<String, Object> map = (HashMap<String, Object>) list.get(position);
        // 2.赋值
        if (map != null) {
            String title = (String) map.get(keyForm[0]);
            String num = (String) map.get(keyForm[1]);
            // keyForm[2] must map to an Integer resource id; unboxing throws a
            // NullPointerException if the value is missing.
            int bg = (Integer) map.get(keyForm[2]);

            hodler.bg.setImageBitmap(readBitMap(context,bg));
            hodler.title.setText(title);
            hodler.num.setText(num);

        }

        return convertView;
    }

    /**
     * 通过改变图片像素值降低图片内存消耗
     */
    public static Bitmap readBitMap(Context context, int resId){
        // RGB_565 uses two bytes per pixel instead of four for ARGB_8888 and has no alpha channel.
        // A 1000x1000 image therefore takes about 2 MB instead of 4 MB.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        try (InputStream is = context.getResources().openRawResource(resId)) {
            // The only IOException here comes from closing the stream. A missing resource id
            // throws Resources.NotFoundException, which this catch does not handle.
            return BitmapFactory.decodeStream(is,null,opt);
        } catch (IOException e) {
            return null;
        }
    }
    class  ViewHolder{
        ImageView bg;
        TextView title;
        TextView num;

    }
}
