/*
 * Holds a video's display name and its playback address in data. It is Serializable so a list of
 * these can travel in an Intent extra.
 */
package com.garnedor.netvideoplay;

import java.io.Serializable;

/**
 * 一个视频：名字和播放地址
 */
public class MediaItem implements Serializable {
    private String name;
    private String data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
