/*
 * Plays one video chosen from a list passed in the launching Intent. onCreate finds the views;
 * initData then reads the list under videolist and the index under position, shows that item's
 * name and starts its address in the platform VideoView with standard controls. The back image
 * only closes the screen.
 */
package com.garnedor.netvideoplay;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.zhuangshi.R;

import java.util.ArrayList;

/*
    视频播放页面：播放列表中点击的那一个视频
 */
public class VitamioVideoPlayer extends Activity {
    private ImageView video_back;
    private TextView video_name;
    private VideoView videoview;
    private ArrayList<MediaItem> mediaItems;
    /**
     * Defaults to 0 when the Intent carries no position extra.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        video_back = (ImageView) findViewById(R.id.video_back);
        video_name = (TextView) findViewById(R.id.video_name);
        videoview = (VideoView) findViewById(R.id.videoview);
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        // The caller must put an ArrayList of MediaItem under this key; a missing extra leaves
        // this null, and the get on the next line then throws.
        mediaItems = (ArrayList<MediaItem>) getIntent().getSerializableExtra("videolist");
        position = getIntent().getIntExtra("position", 0);
        // 播放点击的那一个视频
        MediaItem mediaItem = mediaItems.get(position);
        video_name.setText(mediaItem.getName());
        videoview.setMediaController(new MediaController(this));
        videoview.setVideoURI(Uri.parse(mediaItem.getData()));
        videoview.start();
    }

    private void initEvent() {
        video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
