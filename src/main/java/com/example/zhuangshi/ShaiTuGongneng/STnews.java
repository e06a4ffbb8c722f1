/*
 * Holds one shared-picture post as four strings: image location, author name, creation time and
 * story text. The constructor sets them, getters and setters read or replace them, and
 * ShaiTuAdapter reads them to fill a list row.
 */
package com.example.zhuangshi.ShaiTuGongneng;

public class STnews {
    private String pic_url;
    private String create_name;
    private String create_time;
    private String create_news;

    public String getPic_url() {
        return pic_url;
    }

    public String getCreate_name() {
        return create_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_news() {
        return create_news;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setCreate_name(String create_name) {
        this.create_name = create_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_news(String create_news) {
        this.create_news = create_news;
    }

    /**
     * Stores the arguments as given with no checks, so any of them may be null.
     */
    public STnews(String pic_url, String create_name, String create_time, String create_news) {
        this.pic_url = pic_url;

        this.create_name = create_name;
        this.create_time = create_time;
        this.create_news = create_news;
    }
}
