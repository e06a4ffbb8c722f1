/*
 * Feeds a list view with STnews posts. Each row shows a fixed author avatar, the post picture
 * loaded by the injected xUtils BitmapUtils from its URL or path, and the author, time and story
 * text. getView reuses recycled rows through a ViewHolder kept as the view's tag, so each inflated
 * row does its findViewById lookups only once. The post list is held by reference, so getCount and
 * getView always read its current contents.
 */
package com.example.zhuangshi.ShaiTuGongneng;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhuangshi.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ShaiTuAdapter extends BaseAdapter {

    private Context context;
    private List<STnews> stnews;
    private BitmapUtils bitmap;

    public ShaiTuAdapter(Context context, List<STnews> stnews,BitmapUtils bitmap) {
        this.context = context;
        this.stnews = stnews;
        this.bitmap=bitmap;
    }

    @Override
    public int getCount() {
        return stnews.size();
    }

    @Override
    public Object getItem(int i) {
        return stnews.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View v = convertView;
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so the item layout is inflated and
        // its five child views are cached in a holder attached as the tag. Otherwise the holder
        // from that earlier inflation is reused.
        if (v == null) {
            v = View.inflate(context, R.layout.pic_story_main_activity_item_layout, null);
            holder = new ViewHolder();
            holder.authorImg= (ImageView) v.findViewById(R.id.pic_author_iv);
            holder.picImg = (ImageView) v.findViewById(R.id.pic_story_main_activity_item_iv);
            holder.nameTv= (TextView) v.findViewById(R.id.pic_story_creater_tv);
            holder.timeTv= (TextView) v.findViewById(R.id.pic_story_create_time_tv);
            holder.descTv= (TextView) v.findViewById(R.id.pic_story_desc_tv);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        STnews stnews = this.stnews.get(i);
        // Every view is reset on each call because a recycled row still shows the previous item's
        // values.
        holder.authorImg.setImageResource(R.drawable.wodetouxiang);
        bitmap.display(holder.picImg,stnews.getPic_url());
        holder.nameTv.setText(stnews.getCreate_name());
        holder.timeTv.setText(stnews.getCreate_time());
        holder.descTv.setText(stnews.getCreate_news());

        return v;
    }
    private static class ViewHolder {
        ImageView authorImg;
        ImageView picImg;
        TextView nameTv;
        TextView timeTv;
        TextView descTv;
    }
}
