/*
 * Binds a list of maps to rows inflated from a layout the caller chooses; each row shows an image,
 * a title and a duration. The caller's keyForm names the map keys that feed those three views, in
 * that order. getView caches the three looked-up views in a ViewHolder stored as the row's tag, so
 * recycled rows skip findViewById.
 */
package com.example.zhuangshi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhuangshi.R;

import java.util.List;
import java.util.Map;

/**
 * 功能 教程列表适配器
 */
public class Adapter_teachlist extends BaseAdapter {

    private List<Map<String, Object>> listData;
    private int resource;
    /**
     * Must hold at least three keys: index 0 maps to an Integer drawable id, and 1 and 2 map to
     * Strings; a value of any other type fails its cast in getView.
     */
    private String[] keyForm;          // 图片、标题、时长
    private LayoutInflater inflater;

    public Adapter_teachlist(Context context, List<Map<String, Object>> listData,
                             int resource, String[] keyForm) {
        this.listData = listData;
        this.resource = resource;
        this.keyForm = keyForm;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Passing parent with false applies the layout's own params without attaching the row
            // here, because the list attaches it itself.
            convertView = inflater.inflate(resource, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.teachlist_iv = (ImageView) convertView.findViewById(R.id.teachlist_iv);
            viewHolder.teachlist_title = (TextView) convertView.findViewById(R.id.teachlist_title);
            viewHolder.teachlist_time = (TextView) convertView.findViewById(R.id.teachlist_time);
            convertView.setTag(viewHolder);
        }
        Map<String, Object> map = listData.get(position);
        viewHolder.teachlist_iv.setImageResource((Integer) map.get(keyForm[0]));
        viewHolder.teachlist_title.setText((String) map.get(keyForm[1]));
        viewHolder.teachlist_time.setText((String) map.get(keyForm[2]));
        return convertView;
    }

    class ViewHolder {
        ImageView teachlist_iv;
        TextView teachlist_title;
        TextView teachlist_time;
    }
}
