/*
 * Shows saved scheme images from the local xUtils database as a list, followed by a footer of six
 * thumbnails. onCreate opens the database through initData, queries the imageUrl rows whose type
 * matches the R.string.cgfa text, newest id first, and turns each row into an imageMessage in
 * mlist. onCreateView gives that same mlist and the shared BitmapUtils to FangAnAdapetr, so rows
 * added to mlist in onStart appear after notifyDataSetChanged. Each footer thumbnail opens
 * ImageDetailActivity with its own index from 1 to 6.
 */
package com.example.zhuangshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import garnedor.activity.ImageDetailActivity;

public class Fragment_Cgfa extends Fragment implements View.OnClickListener{


    private FangAnAdapetr cpfa_listadapter;
    private View footer,rootView;
    private ListView cpfa_list;
    private String TAG="Fragment_Cgfa";

    private ImageView iv1,iv2,iv3,iv4,iv5,iv6;
    private Intent intent;
    /**
     * Created in initData, which must run before any query; onCreate and onStart both query
     * through it.
     */
    private DbUtils db ;

    /**
     * Holds the latest query result; each query replaces it, and it is only read to fill or extend
     * mlist.
     */
    private  List<imageUrl> mUrl;
    /**
     * The adapter holds this exact list, so it must be changed in place; assigning a new list
     * after onCreateView would leave the adapter showing the old one.
     */
    private  ArrayList<imageMessage> mlist;
    private BitmapUtils bitmapUtils;
    /**
     * Stays true until the first onStart, which directly follows the full load in onCreate.
     */
    private boolean isFirst=true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first, because it creates db and mlist, which the query and the loop
        // below use.
        initData() ;

        try {
            // Leaves out rows whose realurl is "test", the kind of row initData saves, and keeps
            // only rows whose type equals the R.string.cgfa text; orderBy("id", true) sorts by
            // descending id.
            mUrl=db.findAll(Selector.from(imageUrl.class).where("realurl", "!=", "test")
                    .where("type","=",getResources().getString(R.string.cgfa)).orderBy("id",true));
        } catch (DbException e) {
            e.printStackTrace();
        }

        Log.e("cms",String.valueOf(mUrl.size()));

        // For rows with ids 9, 7 and 4, mlist ends with their three imageMessages in that order,
        // newest on top.
        if (mUrl!=null&&mUrl.size()>0){
            for (int i=0;i<mUrl.size();i++){
                imageUrl mrealurl= mUrl.get(i);
                mlist.add(new imageMessage(mrealurl.getRealurl(),mrealurl.getRealrighturl()));
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_znsj_cpfa,container,false);
        cpfa_list= (ListView) rootView.findViewById(R.id.cpfa_list);

        // The footer is inflated without a parent and added before setAdapter, the order that
        // older Android versions require for ListView footers.
        footer= ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.list_footer_cpfa,null);
        iv1= (ImageView) footer.findViewById(R.id.cgfa_iv1);
        iv2= (ImageView) footer.findViewById(R.id.cgfa_iv2);
        iv3= (ImageView) footer.findViewById(R.id.cgfa_iv3);
        iv4= (ImageView) footer.findViewById(R.id.cgfa_iv4);
        iv5= (ImageView) footer.findViewById(R.id.cgfa_iv5);
        iv6= (ImageView) footer.findViewById(R.id.cgfa_iv6);

        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        iv6.setOnClickListener(this);

        // The adapter and the fragment share mlist and bitmapUtils, both built in onCreate before
        // this view exists.
        cpfa_listadapter=new FangAnAdapetr(getContext(),mlist,bitmapUtils);
        cpfa_list.addFooterView(footer);

        cpfa_list.setAdapter(cpfa_listadapter);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.e(TAG, "onActivityCreated: " );
    }

    @Override
    public void onStart() {
        super.onStart();

        // The first start follows onCreate, which has already loaded every row, so it only clears
        // isFirst; each later start appends the newest row when one was saved since the list was filled.
        if (!isFirst){
            try {
                mUrl=db.findAll(Selector.from(imageUrl.class).where("realurl", "!=", "test")
                        .where("type","=",getResources().getString(R.string.cgfa)).orderBy("id",true));
            } catch (DbException e) {
                e.printStackTrace();
            }

            // Appends only the first row of the result, which is the highest id because of the
            // descending order, and only when the query holds more rows than the list.
            if (mUrl!=null&&mUrl.size()>mlist.size()) {
                imageUrl mrealurl = mUrl.get(0);
                mlist.add(new imageMessage( mrealurl.getRealurl(),mrealurl.getRealrighturl()));
            }

            // Runs even when nothing was appended; the adapter then rereads mlist unchanged.
            cpfa_listadapter.notifyDataSetChanged();

        }
        else {
            isFirst=false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: " );
    }

    /**
     * Creates mlist, the database helper and the bitmap loader from the fragment's context, then
     * saves one imageUrl whose realurl and realrighturl are "test". A DbException is only printed.
     * Each call saves another such row, and the queries in onCreate and onStart exclude these
     * rows.
     */
    private void initData(){
        mlist = new ArrayList<>();
        db=DbUtils.create(getContext());
        bitmapUtils=new BitmapUtils(getContext());

        imageUrl url=new imageUrl();
        url.setRealurl("test");
        url.setRealrighturl("test");
        try {
            db.save(url);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each of the six footer images opens ImageDetailActivity with an int extra "id" from 1 to
        // 6, matching its position. Every click overwrites the shared intent field.
        switch (v.getId()){
            case R.id.cgfa_iv1:
                intent=new Intent(getActivity(), ImageDetailActivity.class);
                intent.putExtra("id",1);
                getActivity().startActivity(intent);
                break;

            case R.id.cgfa_iv2:
                intent=new Intent(getActivity(), ImageDetailActivity.class);
                intent.putExtra("id",2);
                getActivity().startActivity(intent);
                break;

            case R.id.cgfa_iv3:
                intent=new Intent(getActivity(), ImageDetailActivity.class);
                intent.putExtra("id",3);
                getActivity().startActivity(intent);
                break;

            case R.id.cgfa_iv4:
                intent=new Intent(getActivity(), ImageDetailActivity.class);
                intent.putExtra("id",4);
                getActivity().startActivity(intent);
                break;

            case R.id.cgfa_iv5:
                intent=new Intent(getActivity(), ImageDetailActivity.class);
                intent.putExtra("id",5);
                getActivity().startActivity(intent);
                break;

            case R.id.cgfa_iv6:
                intent=new Intent(getActivity(), ImageDetailActivity.class);
                intent.putExtra("id",6);
                getActivity().startActivity(intent);
                break;

            default:break;

        }

    }
}
