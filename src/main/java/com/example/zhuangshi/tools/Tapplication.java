/*
 * Initialises xUtils3 and the database Model once when the process starts. It also holds the login
 * state in static fields shared across screens.
 */
package com.example.zhuangshi.tools;

import android.app.Application;

import org.xutils.x;

import garnedor.db.Model;

/**
 * 全局Application：登录状态，以及各界面之前要初始化的xUtils3和数据库
 */
public class Tapplication extends Application {

    /** 是否已登录 */
    public static boolean isLogin = false;
    /** 昵称 */
    public static String nickName = "";
    /** 性别：0女，1男 */
    public static int sex = 3;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        Model.getInstance().init(this);
    }
}
