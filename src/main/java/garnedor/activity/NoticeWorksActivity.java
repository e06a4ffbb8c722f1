/*
 * Lists works whose index strings are stored for the cached user, and opens a popup with a text
 * entry when a row is tapped. onCreate requests a translucent status bar, inflates the layout,
 * then runs initUI, initData and initListener in that order. Only after that does it attach the
 * adapter. initData reads the index strings through Model's notice-works table DAO and maps each
 * to a picture, title and owner from Activity_YouXiuZuoPin's static arrays. It then builds
 * Adapter_YouXiuZuoPinList from those rows.
 */
package garnedor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.autodesign.AdaptiveListView;
import com.example.zhuangshi.Activity_YouXiuZuoPin;
import com.example.zhuangshi.R;
import com.example.zhuangshi.adapters.Adapter_YouXiuZuoPinList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garnedor.db.Model;
import garnedor.utils.CacheUtils;
import garnedor.utils.LogUtil;

public class NoticeWorksActivity extends Activity {
    private AdaptiveListView youxiuzuopinlist;
    private Adapter_YouXiuZuoPinList adapter;

    private ImageView yxzp_back;
    private List<Map<String, Object>> list;
    private List<String> indexs;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏透明
        setTransluteWindow();
        getStatusBarHeight(NoticeWorksActivity.this);
        setContentView(R.layout.activity_youxiuzuopin);
        initUI();
        initData();
        initListener();
        // Attached after initData so the adapter built there is the one shown. When nothing was
        // loaded, the adapter is still null and the list stays empty.
        youxiuzuopinlist.setAdapter(adapter);
    }

    private void initListener() {
        // 列表点击
        youxiuzuopinlist
                .setOnItemClickListener(new AdaptiveListView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
                        // A new popup view is inflated on every click and never reused.
                        View popupWindow_view = LayoutInflater.from(NoticeWorksActivity.this)
                                    .inflate(R.layout.popupwindow_yxzp, null); 
                        TextView yxzp_zjjj = (TextView) popupWindow_view
                                .findViewById(R.id.yxzp_zjjj);
                       
                        // The text is chosen from the zjjj string array by the collected work's
                        // index, the first field of the row's entry in indexs.
                        yxzp_zjjj.setText(getResources().
                                    getStringArray(R.array.zjjj)[Integer.parseInt(
                                    convertStrToArray(indexs.get(position), ",")[0])]);
                            
                            // 创建一个PopuWidow对象
                            final PopupWindow popupWindow = new PopupWindow(NoticeWorksActivity.this);
                            popupWindow.setContentView(popupWindow_view);
                           // The popup spans the full width and wraps the text's height, and it is
                           // focusable so it takes input while shown.
                           popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setFocusable(true);               
                            
                            popupWindow.setTouchable(true);
                            popupWindow.setOutsideTouchable(true);
                            // 设置一个透明的背景
                            popupWindow.setBackgroundDrawable(new BitmapDrawable(
                                    getResources(),
                                    (Bitmap) null));
                            // Anchors the popup directly below the tapped row's view.
                            popupWindow.showAsDropDown(view);
                    }
                });

        // Finishing closes this screen and returns to whatever activity started it.
        yxzp_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NoticeWorksActivity.this.finish();
            }
        });

    }

    /**
     * String.split treats c as a regular expression, so "4,9" split on "," gives ["4","9"]. A null
     * str throws NullPointerException.
     */
    public static String[] convertStrToArray(String str, String c) {
        return str.split(c); // 按","拆分字符
    }

    private void initData() {
        Intent intent = getIntent();
        // The extra only decides whether to query at all. The DAO is queried with the cached
        // "username" value.
        String username = intent.getStringExtra("userid");
        // The cached isCollected flag must also be true. Otherwise indexs stays null and the
        // empty-state toast below is shown.
        boolean isCollected = CacheUtils.getBoolean(
                getApplicationContext(), "isCollected");
        LogUtil.e(isCollected + "");
        if (username != null && !username.equals("") && isCollected) {
            String userid = CacheUtils.getString(
                    getApplicationContext(), "username");
            // 根据用户id获取数据库中收藏的作品
            indexs = Model.getInstance().getNoticeWorksTableDao()
                    .getData(userid);
        }

        if (indexs != null && indexs.size() > 0) {
            list = new ArrayList<Map<String, Object>>();

            // Only the first comma-separated field is used, as one index into the pic, title and
            // owner arrays. An entry "3,..." reads element 3 of each. A non-numeric or
            // out-of-range field throws and stops onCreate.
            for (String string : indexs) {
                String[] strToArray = convertStrToArray(string, ",");
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("pic",
                        Activity_YouXiuZuoPin.pic[Integer
                                .parseInt(strToArray[0])]);
                map.put("title",
                        Activity_YouXiuZuoPin.title[Integer
                                .parseInt(strToArray[0])]);
                map.put("owner",
                        Activity_YouXiuZuoPin.owner[Integer
                                .parseInt(strToArray[0])]);
                list.add(map);
            }

            // Unlike the artist list, this adapter is built with no storage-permission check. So
            // whenever data exists, it is never null.
            adapter = new Adapter_YouXiuZuoPinList(
                    NoticeWorksActivity.this, list,
                    R.layout.item_youxiuzpinlist, new String[] { "pic",
                            "title", "owner" }, false, indexs);
            adapter.notifyDataSetChanged();
            youxiuzuopinlist.setFocusable(false);
        } else {
            Toast.makeText(getApplicationContext(), "您还没有收藏作品哦~",
                    Toast.LENGTH_SHORT).show();
        }

    }

    private void initUI() {
        youxiuzuopinlist = (AdaptiveListView) findViewById(R.id.youxiuzuopinlist);
        yxzp_back = (ImageView) findViewById(R.id.yxzp_back);

    }

    public void setTransluteWindow() {

        // Sets FLAG_TRANSLUCENT_STATUS so content can extend under the status bar.
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    // 获取状态栏高度
    public static int getStatusBarHeight(Context context) {
            int result = 0 ;
            // A missing "status_bar_height" dimen gives identifier 0, and the method then returns
            // 0.
            int resourceId = context.getResources().getIdentifier( "status_bar_height", "dimen", "android" );
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize( resourceId);
            }
            return result;
        }
    
}
