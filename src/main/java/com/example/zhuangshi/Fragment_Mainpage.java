/*
 * Builds the home page: an endless pager of three remote banner images that turns itself every
 * 4000 ms, a caption and three dots that follow the current page, and eight tiles that each open
 * another activity. onCreate builds the banner URL list and starts the timer, onCreateView binds
 * the views and the pager adapter, and onActivityCreated attaches the listeners. The timer is a
 * loop: MyRunnable sends an empty message, and MyInternalHandler moves the pager on by one page
 * and schedules the next MyRunnable. Dragging cancels the loop, settling or coming to rest
 * restarts it, and onDestroy clears the handler's queue.
 */
package com.example.zhuangshi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garnedor.utils.Constatnt;
import garnedor.utils.LogUtil;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class Fragment_Mainpage extends Fragment implements View.OnClickListener {

    private ViewPagerAdapter viewPagerAdapter;
    static int imageResources[];
    static int i;
    private List<Map<String, Object>> viewPagerList;
    final String TAG = "Fragment_Mainpage";

    private RelativeLayout module_sjsj, module_design, module_3ddiy, module_3dsgt, module_vr, module_yxzp, module_tk,
            module_artist;
    private ViewPager vp_mainpage;
    private TextView tv_desc;
    private ImageView point1, point2, point3;

    /**
     * Drives the auto-advance loop. It is created once in initData and used by the page listener,
     * handleMessage and onDestroy.
     */
    private Handler myInternalHandler;
    BitmapUtils bitmapUtils;

    /**
     * Path suffixes for the banners. Their count sets the number of entries in viewPagerList and
     * so the number of distinct pages.
     */
    String[] bannnerPort = {"getBannerPicture/1", "getBannerPicture/2", "getBannerPicture/3"};
    /**
     * Used for every banner load. It shows tp_zzjz while an image loads and tp_jzsb when loading
     * fails, and it keeps decoded images in the memory cache.
     */
    ImageOptions options = new ImageOptions.Builder()
            .setLoadingDrawableId(R.drawable.tp_zzjz)
            .setFailureDrawableId(R.drawable.tp_jzsb)
            .setUseMemCache(true)
            .build();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmapUtils = new BitmapUtils(getActivity());
        // initData runs from onCreate, so the first automatic advance is already scheduled before
        // onCreateView inflates the pager.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mainpage, container, false);
        initView(rootView);
        viewPagerAdapter = new ViewPagerAdapter(viewPagerList);
        vp_mainpage.setAdapter(viewPagerAdapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after onCreateView has filled the view fields that
        // initEvent reads.
        initEvent();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending MyRunnable and message, which breaks the loop; otherwise handleMessage
        // would keep posting new advances.
        myInternalHandler.removeCallbacksAndMessages(null);
    }

    private void initEvent() {
        //viewpager监听事件
        vp_mainpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Marks a drag in progress, so that SETTLING restarts the timer only after a user
            // drag; a SETTLING caused by the handler's own setCurrentItem leaves the pending
            // advance alone.
            private boolean isDragging = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager reports raw positions that grow toward Integer.MAX_VALUE; taking the
                // remainder maps them onto the three banners. For example, position 7 gives 7 % 3
                // = 1, so the second caption shows and point2 gets b_point.
                int pos = position % viewPagerList.size();
                // All dots go back to b_pointun first, so only the selected one stays highlighted.
                reSetAllPoints();
                switch (pos) {
                    case 0:
                        tv_desc.setText("好险，差点就掉下去了");
                        point1.setImageBitmap(readBitMap(getContext(), R.drawable.b_point));
                        break;
                    case 1:
                        tv_desc.setText("这狮子好吓人");
                        point2.setImageBitmap(readBitMap(getContext(), R.drawable.b_point));
                        break;
                    case 2:
                        tv_desc.setText("游泳是一种态度");
                        point3.setImageBitmap(readBitMap(getContext(), R.drawable.b_point));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While the user drags, the auto-advance timer is cancelled. It is restarted with a
                // fresh 4000 ms delay once the pager settles or comes to rest.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {//拖拽状态
                    LogUtil.e("拖拽状态");
                    isDragging = true;
                    myInternalHandler.removeCallbacksAndMessages(null);
                } else if (state == ViewPager.SCROLL_STATE_SETTLING && isDragging) {//惯性滚动状态
                    LogUtil.e("惯性滚动状态");
                    isDragging = false;
                    myInternalHandler.removeCallbacksAndMessages(null);
                    myInternalHandler.postDelayed(new MyRunnable(), 4000);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {//静止状态
                    LogUtil.e("静止状态");
                    isDragging = false;
                    myInternalHandler.removeCallbacksAndMessages(null);
                    myInternalHandler.postDelayed(new MyRunnable(), 4000);
                }
            }
        });

        module_sjsj.setOnClickListener(this);
        module_3ddiy.setOnClickListener(this);
        module_design.setOnClickListener(this);
        module_tk.setOnClickListener(this);
        module_vr.setOnClickListener(this);
        module_yxzp.setOnClickListener(this);
        module_3dsgt.setOnClickListener(this);
        module_artist.setOnClickListener(this);
    }


    private void initData() {

        imageResources = new int[]{R.drawable.hb1, R.drawable.hb2, R.drawable.hb3};

        viewPagerList = getData();

        // The null check keeps a single handler, and clearing its queue before posting means only
        // one 4000 ms loop runs.
        if (myInternalHandler == null) {
            myInternalHandler = new MyInternalHandler();
        }
        myInternalHandler.removeCallbacksAndMessages(null);
        myInternalHandler.postDelayed(new MyRunnable(), 4000);
    }

    //初始化控件
    private void initView(View rootView) {
        vp_mainpage = (ViewPager) rootView.findViewById(R.id.vp_mainpage);
        tv_desc = (TextView) rootView.findViewById(R.id.tv_desc);
        point1 = (ImageView) rootView.findViewById(R.id.h_point1);
        point2 = (ImageView) rootView.findViewById(R.id.h_point2);
        point3 = (ImageView) rootView.findViewById(R.id.h_point3);
        module_sjsj = (RelativeLayout) rootView.findViewById(R.id.module_sjsj);
        module_design = (RelativeLayout) rootView.findViewById(R.id.module_design);
        module_3ddiy = (RelativeLayout) rootView.findViewById(R.id.module_3ddiy);
        module_tk = (RelativeLayout) rootView.findViewById(R.id.module_tk);
        module_vr = (RelativeLayout) rootView.findViewById(R.id.module_vr);
        module_yxzp = (RelativeLayout) rootView.findViewById(R.id.module_yxzp);
        module_3dsgt = (RelativeLayout) rootView.findViewById(R.id.module_3dsgt);
        module_artist = (RelativeLayout) rootView.findViewById(R.id.module_artist);
    }

    /**
     * Returns one map per bannnerPort entry, with key "url" holding Constatnt.url applied to a
     * fixed base address plus that suffix. instantiateItem reads the same key.
     */
    public List<Map<String, Object>> getData() {

        List<Map<String, Object>> mdata = new ArrayList<Map<String, Object>>();
        for (int j = 0; j < bannnerPort.length; j++) {
            Map<String, Object> map = new HashMap<>();
            map.put("url", Constatnt.url("http://banner.example:8989/" + bannnerPort[j]));
            mdata.add(map);
        }
        return mdata;
    }

    /**
     * Decodes b_pointun again through readBitMap for each dot on every page change.
     */
    public void reSetAllPoints() {
        point1.setImageBitmap(readBitMap(getContext(), R.drawable.b_pointun));
        point2.setImageBitmap(readBitMap(getContext(), R.drawable.b_pointun));
        point3.setImageBitmap(readBitMap(getContext(), R.drawable.b_pointun));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.module_sjsj: //获取手机wifi状态
                // Only the Wi-Fi network's state is checked, so other connections such as mobile
                // data still bring up the dialog.
                ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                android.net.NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                // Asks for confirmation only when Wi-Fi is neither connected nor connecting. The
                // positive button still opens XiaoguotuActivity.
                if (wifi != NetworkInfo.State.CONNECTED && wifi != NetworkInfo.State.CONNECTING) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("温馨提示")
                            .setMessage("本功能可能会消耗较多流量，建议开启wifi后再使用~")
                            .setPositiveButton("我是土豪", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getActivity(), XiaoguotuActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    intent = new Intent(getActivity(), XiaoguotuActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.module_design:
                intent = new Intent(getActivity(), Activity_ZhiNengSheJi.class);
                startActivity(intent);
                break;

            case R.id.module_3ddiy:
                intent = new Intent(getActivity(), Activity_3DZhiZuo.class);
                startActivity(intent);
                break;

            case R.id.module_3dsgt:
                // XiaoguotuliebiaoActivity receives the extra "str" set to "shigongtu/".
                intent = new Intent(getActivity(), XiaoguotuliebiaoActivity.class);
                intent.putExtra("str", "shigongtu/");
                startActivity(intent);
                break;

            case R.id.module_vr:
                intent = new Intent(getActivity(), Activity_vr.class);
                startActivity(intent);
                break;

            case R.id.module_yxzp:
                intent = new Intent(getActivity(), Activity_YouXiuZuoPin.class);
                startActivity(intent);
                break;

            case R.id.module_tk:
                intent = new Intent(getActivity(), Activity_TuKu.class);
                startActivity(intent);
                break;

            case R.id.module_artist:
                intent = new Intent(getActivity(), Activity_ArtistList.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /***
     * @param context
     * @param resId   图片的id
     * @return Bitmap对象
     * 以最省内存的方式读取本地资源的图片
     */
    public static Bitmap readBitMap(Context context, int resId) {
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, so a 100 × 100 image
        // takes 20,000 bytes rather than 40,000.
        BitmapFactory.Options opt = new BitmapFactory.Options();

        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        try (InputStream is = context.getResources().openRawResource(resId)) {
            return BitmapFactory.decodeStream(is, null, opt);
        } catch (IOException e) {
            return null;
        }
    }


    //viewpager适配器
    private class ViewPagerAdapter extends PagerAdapter {

        /**
         * The same list object that initData filled; getCount does not depend on its size.
         */
        List<Map<String, Object>> viewLists;

        public ViewPagerAdapter(List<Map<String, Object>> lists) {
            viewLists = lists;
        }

        //返回要显示的条目内容, 创建条目
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //得到图片url地址
            int i = position % viewLists.size();
            // The raw position is reduced by the list size so any page index maps to a banner.
            // With three banners, position 4 loads the second URL, and a remainder of -1 would
            // become 2.
            Log.e(TAG, "instantiateItem: " + i);
            if (i < 0) {//当页面左拉到-1时，把图片更新为数组末尾
                i = i + viewLists.size();
            }
            // A new ImageView is made for every instantiated page and returned as the key that
            // isViewFromObject compares.
            ImageView view = new ImageView(getActivity());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // xUtils loads the URL into the view in the background using the shared options.
            x.image().bind(view, viewLists.get(i).get("url").toString(), options);


            //此view已经有父容器
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            container.addView(view);
            return view;
        }

        /**
         * @return 创建条目的数量
         */
        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages let the user and the handler keep moving forward without
            // reaching an end; the remainder in instantiateItem and onPageSelected folds positions
            // back onto the three banners.
            return Integer.MAX_VALUE;
        }

        /**
         * view:当前创建的条目view
         * Object:上边 instantiateItem方法返回的结果
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView((View) object);
        }
    }

    /**
     * 自定义Runnable
     */
    class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Message 0 goes to MyInternalHandler, which reads neither its what value nor its
            // arguments.
            myInternalHandler.sendEmptyMessage(0);
        }
    }

    class MyInternalHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //让viewpager切换下一个页面
            int item = vp_mainpage.getCurrentItem() + 1;
            vp_mainpage.setCurrentItem(item);
            // Schedules the next cycle and closes the loop. The page change listener may cancel
            // this post and replace it.
            myInternalHandler.postDelayed(new MyRunnable(), 4000);
        }
    }
}
