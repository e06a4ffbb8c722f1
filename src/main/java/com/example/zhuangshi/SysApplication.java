/*
 * Keeps an eagerly created singleton list of registered activities and finishes all of them on
 * exit.
 */
package com.example.zhuangshi;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的Activity，退出时一起关闭
 */
public class SysApplication {

    private static SysApplication instance = new SysApplication();
    private List<Activity> activities = new LinkedList<Activity>();

    public static SysApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** 关闭所有记录的Activity */
    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after finishing, so a later exit does not finish the same activities again.
        activities.clear();
    }
}
