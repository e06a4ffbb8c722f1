/*
 * Shows the saved smart-plan images as a list backed by the xUtils database. onCreate opens the
 * database, stores a placeholder row, and loads every row of the plan type except placeholders
 * into mlist. onCreateView wraps mlist in a FangAnAdapetr with a footer. Each later onStart
 * queries again and appends the newest row when the table has grown.
 */
package com.example.zhuangshi;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.zhuangshi.adapters.FangAnAdapetr;
import com.example.zhuangshi.bean.imageMessage;
import com.example.zhuangshi.bean.imageUrl;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能设计智能方案界面
 */

public class Fragment_Znsj_Znfa extends Fragment {
    private View footer,rootView;//添加脚视图
    private ListView znfa_list;
    private FangAnAdapetr znfa_listadapter;
    private ArrayList<imageMessage> mlist;
    private BitmapUtils bitmapUtils;
    private DbUtils db;
    private List<imageUrl> mUrl;


    public Fragment_Znsj_Znfa() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Skips the query on the first onStart, since onCreate has just filled mlist.
     */
    private boolean isFirst=true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        try {
            // Rows whose realurl is "test" are the placeholders saved by initData and are left
            // out. type must equal the znfa string resource, and orderBy with true sorts by id
            // descending, so the newest row comes first.
            mUrl = db.findAll(Selector.from(imageUrl.class).where("realurl", "!=", "test").where("type", "=", getResources().getString(R.string.znfa)).orderBy("id", true));
            Log.e("cms", String.valueOf(mUrl.size()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mUrl != null && mUrl.size() > 0) {
            for (int i=0;i<mUrl.size();i++){
                imageUrl mrealurl=mUrl.get(i);
                mlist.add(new imageMessage(mrealurl.getRealurl(),mrealurl.getRealrighturl()));
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_znsj_znfa,container,false);
        znfa_list= (ListView) rootView.findViewById(R.id.znfa_list);
        final LayoutInflater fi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footer = fi.inflate(R.layout.list_footer_znfa, null);
        znfa_listadapter=new FangAnAdapetr(getContext(),mlist,bitmapUtils);
        // On older Android versions a footer must be added before setAdapter, so this order is
        // kept.
        znfa_list.addFooterView(footer);
        znfa_list.setAdapter(znfa_listadapter);
        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
        if(!isFirst){
            try {
                mUrl = db.findAll(Selector.from(imageUrl.class).where("realurl", "!=", "test").where("type", "=", getResources().getString(R.string.znfa)).orderBy("id", true));
                Log.e("cms", String.valueOf(mUrl.size()));
            } catch (DbException e) {
                e.printStackTrace();
            }
            // On later starts only the newest row, at index 0, is appended, and only when a row
            // was saved since the list was filled.
            if (mUrl != null && mUrl.size() > mlist.size()) {
                imageUrl mrealurl=mUrl.get(0);
                mlist.add(new imageMessage(mrealurl.getRealurl(),mrealurl.getRealrighturl()));
            }
            // Example: mlist holds 3 images and the query returns 5 rows. Only the row at index 0
            // is added, giving 4, and the adapter is then told to redraw.
            znfa_listadapter.notifyDataSetChanged();
        }else {
            isFirst=false;
        }
    }

    /**
     * Must run before any query. It creates mlist, the database handle and the bitmap loader
     * shared with the adapter, then saves a placeholder row whose realurl and realrighturl are
     * both "test".
     */
    private void initData() {
        mlist=new ArrayList<imageMessage>();
        db = DbUtils.create(getContext());
        bitmapUtils=new BitmapUtils(getContext());
        imageUrl url = new imageUrl();
        url.setRealurl("test");
        url.setRealrighturl("test");
        try {
            db.save(url);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
