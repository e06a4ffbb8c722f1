/*
 * Lists artists whose index strings are stored for the cached user, each row showing an avatar,
 * name and intro. onCreate requests a translucent status bar, inflates the layout, then runs
 * initUI, initData and initListener in that order, because initData binds to the list view that
 * initUI finds. initData reads the index strings through Model's notice-artist table DAO and turns
 * each into a row map taken from Activity_ArtistList's static arrays. The adapter is built there
 * only if external storage access is already granted. onRequestPermissionsResult can build it
 * later from the same list and indexs fields.
 */
package garnedor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.zhuangshi.Activity_ArtistList;
import com.example.zhuangshi.R;
import com.example.zhuangshi.adapters.Adapter_artistlist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garnedor.db.Model;
import garnedor.utils.CacheUtils;
import garnedor.utils.LogUtil;
import garnedor.utils.PermissionUtils;

public class FocusArtistActivity extends Activity {
    private LinearLayout artistlist_back;
    private ListView artist_listview;
    private Intent intent;
    private List<String> indexs;
    private Adapter_artistlist adapter;
    private List<Map<String, Object>> list;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            //设置状态栏透明
            setTransluteWindow();
            getStatusBarHeight(FocusArtistActivity.this);
            
            setContentView(R.layout.activity_focus_artist);
            initUI();
            initData();
            initListener();
        }

    /**
     * String.split treats c as a regular expression, so "3,7" split on "," gives ["3","7"]. A null
     * str throws NullPointerException.
     */
    public static String[] convertStrToArray(String str, String c) {
        return str.split(c); // 按","拆分字符
    }
    private void initData() {
        // 判断用户是否登录了，以及有没有关注艺术家

        intent = getIntent();

        // The extra only decides whether to query at all. The user id passed to the DAO comes from
        // the cached "username" value.
        String username = intent.getStringExtra("userid");
        // The cached isNoticed flag must also be true. If any of the three checks fails, indexs
        // stays null and the empty-state toast is shown.
        boolean isNoticed = CacheUtils.getBoolean(
                getApplicationContext(), "isNoticed");
        LogUtil.e(isNoticed+"");
        if (username != null && !username.equals("") && isNoticed) {
            String userid = CacheUtils.getString(
                    getApplicationContext(), "username");
            // 根据用户id获取数据库中关注的艺术家
            indexs = Model.getInstance().getNoticeArtistTableDao()
                    .getData(userid);
        }
        if (indexs != null && indexs.size() > 0) {
            list = new ArrayList<Map<String, Object>>();

            // Only the first comma-separated field of each entry is used, as one index into three
            // parallel static arrays. An entry "2,..." reads element 2 of artisttx, artistname and
            // artistjianjie. A non-numeric or out-of-range field throws and stops onCreate.
            for (String string : indexs) {
                String[] strings = convertStrToArray(string, ",");
                Map<String, Object> map = new HashMap<String, Object>();

                map.put("touxiang",
                        Activity_ArtistList.artisttx[Integer
                                .parseInt(strings[0])]);
                map.put("name",
                        Activity_ArtistList.artistname[Integer
                                .parseInt(strings[0])]);
                map.put("jianjie",
                        Activity_ArtistList.artistjianjie[Integer
                                .parseInt(strings[0])]);
                list.add(map);
            }
            // Without external read/write access, adapter stays null here and the list view is
            // given no adapter. A later grant is handled in onRequestPermissionsResult.
            if (PermissionUtils.isGrantExternalRW(this)) {
                adapter = new Adapter_artistlist(
                        FocusArtistActivity.this, list, R.layout.item_artistlist,
                        new String[] { "touxiang", "name", "jianjie" }, false,
                        indexs);
            }
            artist_listview.setAdapter(adapter);
            // Guards against the null adapter left when permission was missing.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(getApplicationContext(), "您还没有关注艺术家哦~",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, 
                                           String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, and only its first grant result is checked. The adapter
        // is rebuilt from the list and indexs fields that initData left.
        switch (requestCode) {
            case 1:
                    if (grantResults.length > 0 && grantResults[0]== PackageManager. PERMISSION_GRANTED )  {
                        adapter = new Adapter_artistlist(
                                FocusArtistActivity.this, list, R.layout.item_artistlist,
                                new String[] { "touxiang", "name", "jianjie" }, false,
                                indexs);
                        artist_listview.setAdapter(adapter);
                    }
                    break;
                default :
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    private void initListener() {
        artistlist_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FocusArtistActivity.this.finish();
            }
        });
        
        artist_listview
                .setOnItemClickListener(new ListView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
                        
                    }
                });    

    }


    private void initUI() {
        artistlist_back = (LinearLayout) findViewById(R.id.artistlist_back);
        artist_listview = (ListView) findViewById(R.id.artist_listview);
        
    }
    /**
     * Sets FLAG_TRANSLUCENT_STATUS so the window content can extend under the status bar.
     */
    public void setTransluteWindow() {

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    // 获取状态栏高度
    public static int getStatusBarHeight( Context context) {
            int result = 0 ;
            // Looks up the platform dimen "status_bar_height". When it is not found, getIdentifier
            // returns 0 and the method returns 0 rather than failing.
            int resourceId = context.getResources().getIdentifier( "status_bar_height", "dimen", "android" );
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize( resourceId);
            }
            return result;
        }
}
