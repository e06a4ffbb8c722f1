/*
 * Fills the list of featured works and handles marking them as favorites. Each row shows a
 * resource image, a title, an owner, a two-digit rank and a favorite button. isShow picks the
 * mode: when true, the button adds not-yet-favorited titles through the notice-works DAO; when
 * false, it removes the title. The strings passed in as indexs are split on commas into parallel
 * indexs and titles lists. titles is the in-memory record of favorited titles and grows each time
 * a favorite is added. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.example.zhuangshi.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garnedor.db.Model;
import garnedor.utils.CacheUtils;
import garnedor.utils.LogUtil;

/**
 * 功能 优秀作品列表适配器
 */
public class Adapter_YouXiuZuoPinList extends BaseAdapter {


    private ViewHolder viewHolder = null;
    private Context context;
    private List<Map<String, Object>> listData;
    private int resource;
    private String[] keyForm;
    private LayoutInflater inflater;
    private boolean isShow;           // 根据该参数判断是否显示收藏
    /**
     * These two lists hold the first and second comma-separated parts of each constructor string,
     * at matching positions.
     */
    private List<String> indexs = new ArrayList<String>();
    private List<String> titles = new ArrayList<String>();


    public Adapter_YouXiuZuoPinList(Context context,
                                    List<Map<String, Object>> listData, int resource,
                                    String[] keyForm,boolean isShow,List<String> indexs) {

        this.context = context;
        this.listData = listData;
        this.resource = resource;
        this.keyForm = new String[keyForm.length];
        this.isShow = isShow;
        System.arraycopy(keyForm, 0, this.keyForm, 0, keyForm.length);

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Each string needs text after its first comma, or strings[1] throws. For example,
        // "3,Title" gives index "3" and title "Title". A null list leaves both lists empty.
        if (indexs != null) {
            for (String s : indexs) {
                String[] strings = convertStrToArray(s, ",");
                this.indexs.add(strings[0]);
                titles.add(strings[1]);
            }

        }

    }

    /**
     * 字符串转数组
     */
    public static String[] convertStrToArray(String str,String c){
        // String.split treats c as a regular expression and drops trailing empty parts. So
        // "5,Name," gives two elements, while "5," gives only one.
        return str.split(c);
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
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(resource, null);
            viewHolder = new ViewHolder();
            viewHolder.youxiuzuopinlist_pic = (ImageView) convertView.findViewById(R.id.youxiuzuopinlist_pic);
            viewHolder.youxiuzuopinlist_title = (TextView) convertView.findViewById(R.id.youxiuzuopinlist_title);
            viewHolder.youxiuzuopinlist_owner = (TextView) convertView.findViewById(R.id.youxiuzuopinlist_owner);
            viewHolder.youxiuzuopinlist_num = (TextView) convertView.findViewById(R.id.youxiuzuopinlist_num);
            viewHolder.youxiuzuopinlist_ckxq = (TextView) convertView.findViewById(R.id.youxiuzuopinlist_ckxq);
            viewHolder.youxiuzuopinlist_sc = (TextView) convertView.findViewById(R.id.youxiuzuopinlist_sc);

            // 根据该参数判断是否显示收藏
            if (isShow) {
                viewHolder.youxiuzuopinlist_sc.setText("收藏");
            } else if (!isShow) {
                viewHolder.youxiuzuopinlist_sc.setText("取消收藏");
            }

            convertView.setTag(viewHolder);
        }
        // 1.获取数据
        HashMap<String, Object> map = (HashMap<String, Object>) listData.get(position);
        // 2.赋值
        final int youxiuzuopinlist_pic = (Integer) map.get(keyForm[0]);
        final String youxiuzuopinlist_title = (String) map.get(keyForm[1]);
        final String youxiuzuopinlist_owner = (String) map.get(keyForm[2]);

        viewHolder.youxiuzuopinlist_pic.setImageBitmap(readBitMap(context, youxiuzuopinlist_pic));
        viewHolder.youxiuzuopinlist_title.setText(youxiuzuopinlist_title);
        viewHolder.youxiuzuopinlist_owner.setText(youxiuzuopinlist_owner);

        // Ranks are padded to two digits: position 0 shows "01", position 8 shows "09" and
        // position 9 shows "10".
        if (position < 9) {
            viewHolder.youxiuzuopinlist_num.setText("0" + (position + 1));
        } else {
            viewHolder.youxiuzuopinlist_num.setText(
                    String.valueOf(position + 1));
        }

        /**
         * 功能 查看详情
         */
        viewHolder.youxiuzuopinlist_ckxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context,"查看详情",Toast.LENGTH_SHORT).show();
            }
        });

        // 判断是否被收藏过
        if (titles.contains(youxiuzuopinlist_title) && isShow) {
            viewHolder.youxiuzuopinlist_sc.setText("已收藏");
            viewHolder.youxiuzuopinlist_sc.setOnClickListener(null);
        }


        // 根据该参数判断是否显示收藏,收藏状态功能
        if (isShow && !titles.contains(youxiuzuopinlist_title)) {
            viewHolder.youxiuzuopinlist_sc.setText("收藏");
            viewHolder.youxiuzuopinlist_sc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapplication.isLogin decides between saving and opening the login screen.
                    // The stored "username" is the user key, and the row position is saved as text
                    // for the index.
                    if (Tapplication.isLogin) {
                        String userid = CacheUtils.getString(context, "username");   // 获取当前登录用户的用户名
                        LogUtil.e(""+ position);
                        LogUtil.e(userid);
                        Model.getInstance().getNoticeWorksTableDao().
                                addData(userid, "" + position, youxiuzuopinlist_title);
                        Toast.makeText(context,"收藏成功",Toast.LENGTH_SHORT).show();
                        ((TextView) view).setText("已收藏");
                        // Adding the title here makes the next bind of this row show the done
                        // label with no listener, without reloading the favorites.
                        titles.add(youxiuzuopinlist_title);
                        CacheUtils.putBoolean(context,"isCollected",true);

                    }else{
                        context.startActivity(new Intent(context,
                                    Activity_Login.class));
                    }

                }
            });
        } else if (!isShow) {
                // In remove mode the delete is keyed by user name and title. The row stays in
                // listData and keeps its label after the delete.
                viewHolder.youxiuzuopinlist_sc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (Tapplication.isLogin) {

                            String userid = CacheUtils.getString(context, "username");   // 获取当前登录用户的用户名
                            LogUtil.e(youxiuzuopinlist_title);
                            LogUtil.e(userid);
                            Model.getInstance().getNoticeWorksTableDao().deleteData(userid,youxiuzuopinlist_title);

                            Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        }else{
                            context.startActivity(new Intent(context,
                                    Activity_Login.class));
                        }

                    }
            });
        }

        return convertView;
    }

    /**
     * 通过改变图片像素值降低图片内存消耗
     */
    public static Bitmap readBitMap(Context context, int resId){
        // Decodes the same way as Adapter_VR.readBitMap: RGB_565 uses two bytes per pixel, and
        // only a failed close is caught, which returns null.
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


    class ViewHolder {
        ImageView youxiuzuopinlist_pic;
        TextView youxiuzuopinlist_title;
        TextView youxiuzuopinlist_owner;
        TextView youxiuzuopinlist_ckxq;
        TextView youxiuzuopinlist_num;
        TextView youxiuzuopinlist_sc;
    }

}
