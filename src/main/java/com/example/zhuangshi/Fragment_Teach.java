/*
 * Lists thirteen drawing tutorial videos and opens the tapped one in a video player. initData, run
 * from onCreate, builds two parallel structures in the same index order: MediaItem entries for
 * playback, and title/thumbnail/duration maps for the list adapter. onCreateView binds the
 * adapter, and onActivityCreated attaches the click handler that hands the player the whole
 * MediaItem list plus the tapped position.
 */
package com.example.zhuangshi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.zhuangshi.adapters.Adapter_teachlist;
import com.garnedor.netvideoplay.MediaItem;
import com.garnedor.netvideoplay.VitamioVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garnedor.utils.Constatnt;

/*
    教程页面
 */
public class Fragment_Teach extends Fragment {
    private List<Map<String,Object>> list;
    private Adapter_teachlist adpter_teachlist;
    private ListView teach_listview;
    private ArrayList<MediaItem> mediaItems;

    /**
     * Only the length of this array is used. It sets how many MediaItem entries are built, and
     * their video addresses are generated from the index instead.
     */
    static String[] url=new String[]{
            "http://m.tv.sohu.com/us/232794605/77952037.shtml?landingrefer=https%3A%2F%2Fm.baidu.com%2F",
            "http://www.iqiyi.com/w_19rrrqzss5.html",
            "http://v.ku6.com/show/uhv-dtw8wsgHbsas8rxgVA...html",
            "http://v.ku6.com/show/MaL4LrAjPWkswnXrq2uvBg...html?from=my",
            "http://baidu.ku6.com/watch/8799086289789351471.html",
            "http://www.tudou.com/listplay/zvUCsh_L7kQ/KHfNjRB5_-U.html",
            "http://www.iqiyi.com/w_19rrctnrpl.html",
            "http://v.ku6.com/show/bFnV2nOM8lguW7iv-wBz8w...html",
            "http://www.iqiyi.com/w_19rrrmiycp.html",
            "http://www.iqiyi.com/w_19rrrov809.html",
            "http://www.iqiyi.com/w_19rqv5h8xx.html",
            "http://www.iqiyi.com/w_19rr748lo9.html",
            "http://www.iqiyi.com/w_19rqv7jjxd.html"
    };

    /**
     * Shared by the player items and the list rows, so its order must match the thumbnail and
     * duration arrays in initData.
     */
    static String[] teachlist_title=new String[]{
            "纯铅笔3D画Sharks教程",
            "简单易学手绘立方体",
            "2分钟教你画出3D画",
            "教你画3D书",
            "3D画其实很容易",
            "简单的3D绘画教学",
            "教你画疯狂而又真是的3D水杯",
            "纸上画出3D立体骰子",
            "手绘3D水滴",
            "手绘3D饮料",
            "如何画出3D柑橘",
            "超真实3D玻璃球的绘画",
            "如何画3D草莓"
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        initData();
        super.onCreate(savedInstanceState);

    }

    private void initData() {
       mediaItems=new ArrayList<MediaItem>();


        // Each index i pairs the title at i with a video file numbered i+1, so i=0 gives
        // video/1.mp4 and i=12 gives video/13.mp4. teachlist_title must be at least as long as
        // url, or this loop throws ArrayIndexOutOfBoundsException.
        for (int i=0;i<url.length;i++) {
            MediaItem mediaItem = new MediaItem();
            mediaItem.setName(teachlist_title[i]);
            mediaItem.setData(Constatnt.url("http://203.0.113.10:8080/video/"+(i+1)+".mp4"));
            mediaItems.add(mediaItem);
        }



        int[] teachlist_iv=new int[]{
                R.drawable.teachlist_iv1,
                R.drawable.teachlist_iv2,
                R.drawable.teachlist_iv3,
                R.drawable.teachlist_iv4,
                R.drawable.teachlist_iv5,
                R.drawable.teachlist_iv6,
                R.drawable.teachlist_iv7,
                R.drawable.teachlist_iv8,
                R.drawable.teachlist_iv9,
                R.drawable.teachlist_iv10,
                R.drawable.teachlist_iv11,
                R.drawable.teachlist_iv12,
                R.drawable.teachlist_iv13
        };

        String[] teachlist_time=new String[]{
                "03:21",
                "03:37",
                "02:14",
                "03:01",
                "11:22",
                "01:18",
                "02:58",
                "02:56",
                "01:30",
                "02:38",
                "03:25",
                "02:55",
                "03:08"
        };

        list = new ArrayList<>();
        // The row loop runs over the thumbnail array and reads the title and time arrays at the
        // same index, so all three must hold the same number of entries. Row i then describes the
        // same tutorial as mediaItems index i.
        for (int i=0;i<teachlist_iv.length;i++){
            Map<String,Object> map= new HashMap<String,Object>();
            map.put("teachlist_iv",teachlist_iv[i]);
            map.put("teachlist_title",teachlist_title[i]);
            map.put("teachlist_time",teachlist_time[i]);
            list.add(map);
        }
        // Passes the three map keys used above, so the adapter can find each row's thumbnail,
        // title and duration for item_teachlist.
        adpter_teachlist=new Adapter_teachlist(getActivity(),list,R.layout.item_teachlist,new String[]{"teachlist_iv","teachlist_title","teachlist_time"});
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview=inflater.inflate(R.layout.fragment_teach,container,false);
        initView(rootview);
        // The adapter already exists here because onCreate ran initData before the view was
        // created.
        teach_listview.setAdapter(adpter_teachlist);
        return rootview;

    }

    private void initView(View rootView) {
        teach_listview= (ListView) rootView.findViewById(R.id.teach_listview);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEvent();
    }

    private void initEvent() {
        teach_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The player receives the full list and the tapped position, and starts there.
                Intent intent = new Intent(getActivity(), VitamioVideoPlayer.class);
                Bundle bundle = new Bundle();
                // Handing over the list position as the start index works only because list row i
                // and mediaItems entry i were built from the same index.
                bundle.putSerializable("videolist",mediaItems);
                bundle.putInt("position",position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
