/*
 * Binds artist maps to list rows showing an avatar, a name, an intro and a follow label. The
 * constructor turns the stored follow entries into a list of names, and getView marks a row as
 * followed by matching its name against that list. With isShow true, the label of an unfollowed
 * row saves a follow for the cached username, or opens the login screen when nobody is logged in.
 * With isShow false, every row offers unfollow instead.
 */
package com.example.zhuangshi.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhuangshi.Activity_Login;
import com.example.zhuangshi.R;
import com.example.zhuangshi.tools.Tapplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garnedor.db.Model;
import garnedor.utils.CacheUtils;

/**
 * 功能 艺术家列表适配器
 */
public class Adapter_artistlist extends BaseAdapter {

    /**
     * A single holder field that every getView call reassigns, so it only ever refers to the row
     * being bound right now.
     */
    private ViewHolder viewHolder = null;
    private Context context;
    private List<Map<String, Object>> listData;
    private int resource;
    private String[] keyForm;          // 头像、名字、简介
    private LayoutInflater inflater;
    private boolean isShow;           // 根据该参数判断是显示关注还是取消关注
    /**
     * Names of the artists the current user follows, filled once in the constructor; later follows
     * do not add to it.
     */
    private List<String> names = new ArrayList<String>();

    public Adapter_artistlist(Context context,
                              List<Map<String, Object>> listData, int resource,
                              String[] keyForm, boolean isShow, List<String> indexs) {
        this.context = context;
        this.listData = listData;
        this.resource = resource;
        this.keyForm = new String[keyForm.length];
        this.isShow = isShow;
        // The key array is copied, so later changes to the caller's array do not reach this
        // adapter.
        System.arraycopy(keyForm, 0, this.keyForm, 0, keyForm.length);
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 已关注的艺术家，每条为"序号,名字"
        if (indexs != null) {
            for (String s : indexs) {
                // Each entry has the form position,name and strings[1] is the name, so an entry
                // must contain the separator.
                String[] strings = Adapter_YouXiuZuoPinList.convertStrToArray(s, ",");
                names.add(strings[1]);
            }
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 0.获取holder
        if (convertView != null) {
            // A recycled row already carries its holder as its tag.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(resource, null);
            viewHolder = new ViewHolder();
            viewHolder.artistlist_touxiang = (ImageView) convertView.findViewById(R.id.artistlist_touxiang);
            viewHolder.artistlist_name = (TextView) convertView.findViewById(R.id.artistlist_name);
            viewHolder.artistlist_jianjie = (TextView) convertView.findViewById(R.id.artistlist_jianjie);
            viewHolder.artistlist_guanzhu = (TextView) convertView.findViewById(R.id.artistlist_guanzhu);
            convertView.setTag(viewHolder);
        }
        // 1.获取数据
        HashMap<String, Object> map = (HashMap<String, Object>) listData.get(position);
        // The row map must be a HashMap and keyForm[0] must hold an Integer drawable id;
        // Activity_ArtistList supplies both.
        final int touxiang = (Integer) map.get(keyForm[0]);
        final String name = (String) map.get(keyForm[1]);
        final String jianjie = (String) map.get(keyForm[2]);
        // 2.赋值
        viewHolder.artistlist_touxiang.setImageBitmap(
                Adapter_YouXiuZuoPinList.readBitMap(context, touxiang));
        viewHolder.artistlist_name.setText(name);
        viewHolder.artistlist_jianjie.setText(jianjie);

        if (isShow) {
            // 判断是否关注过
            viewHolder.artistlist_guanzhu.setText(names.contains(name) ? "已关注" : "关注");
            // A followed row gets a null listener explicitly, because a recycled row would
            // otherwise keep the listener from the artist it showed before.
            viewHolder.artistlist_guanzhu.setOnClickListener(names.contains(name) ? null
                    : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Tapplication.isLogin) {
                        String userid = CacheUtils.getString(context, "username");   // 获取当前登录用户的用户名
                        // Stores the row position as a string together with the name, the same
                        // position,name form the constructor splits.
                        Model.getInstance().getNoticeArtistTableDao()
                                .addData(userid, "" + position, name);
                        Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                        ((TextView) view).setText("已关注");
                        // Lets Activity_ArtistList query the follow table the next time it opens.
                        CacheUtils.putBoolean(context, "isNoticed", true);
                    } else {
                        // When nobody is logged in, the login screen opens instead and nothing is
                        // stored.
                        context.startActivity(new Intent(context, Activity_Login.class));
                    }
                }
            });
        } else {
            viewHolder.artistlist_guanzhu.setText("取消关注");
            viewHolder.artistlist_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Tapplication.isLogin) {
                        String userid = CacheUtils.getString(context, "username");
                        // 下次进入列表时不再显示
                        Model.getInstance().getNoticeArtistTableDao().deleteData(userid, name);
                        Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                    } else {
                        context.startActivity(new Intent(context, Activity_Login.class));
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        ImageView artistlist_touxiang;
        TextView artistlist_name;
        TextView artistlist_jianjie;
        TextView artistlist_guanzhu;
    }
}
