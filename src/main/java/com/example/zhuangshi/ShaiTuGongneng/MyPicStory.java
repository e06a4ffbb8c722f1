/*
 * A Bmob cloud record for one shared picture story; the class exposes setters only.
 */
package com.example.zhuangshi.ShaiTuGongneng;

import cn.bmob.v3.BmobObject;

/**
 * 一条图片故事：图片地址、描述、作者、点赞数、浏览数
 */
public class MyPicStory extends BmobObject {
    private String picUrl;
    private String picDesc;
    private String author;
    /**
     * The counts are boxed Integers, so a story whose counts are never set holds null rather than
     * 0.
     */
    private Integer praiseNum;
    private Integer viewNum;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicDesc(String picDesc) {
        this.picDesc = picDesc;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPraiseNum(Integer praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setViewNum(Integer viewNum) {
        this.viewNum = viewNum;
    }
}
