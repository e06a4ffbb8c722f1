/*
 * Shows a list of imageMessage entries, one row each, with two ImageViews filled from the entry's
 * imageUrl and imageRightUrl through BitmapUtils. The list is held by reference, so getCount and
 * getItem reflect later changes to it once the view refreshes. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.example.zhuangshi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.zhuangshi.R;
import com.example.zhuangshi.bean.imageMessage;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 功能 方案列表适配器：每行显示一个方案的两张图片
 */
public class FangAnAdapetr extends BaseAdapter {

    private ArrayList<imageMessage> list;
    private BitmapUtils bitmapUtils;
    private LayoutInflater layoutInflater;

    /**
     * Keeps the caller's list itself rather than a copy; the inflater is created once here and
     * reused for every row.
     */
    public FangAnAdapetr(Context context, ArrayList<imageMessage> list, BitmapUtils bitmapUtils) {
        this.list = list;
        this.bitmapUtils = bitmapUtils;
        layoutInflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.item_fangan, parent, false);
            holder = new ViewHolder();
            holder.left = (ImageView) convertView.findViewById(R.id.iv_fangan_left);
            holder.right = (ImageView) convertView.findViewById(R.id.iv_fangan_right);
            convertView.setTag(holder);
        }
        imageMessage message = list.get(position);
        // Both images are set on every bind, so a recycled row is pointed at this entry's two
        // addresses.
        bitmapUtils.display(holder.left, message.imageUrl);
        bitmapUtils.display(holder.right, message.imageRightUrl);
        return convertView;
    }

    class ViewHolder {
        ImageView left;
        ImageView right;
    }
}
