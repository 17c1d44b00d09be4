/*
 * Application singleton whose onCreate stores itself, starts tracking activities, builds and
 * creates the storage folders, applies the saved language and then initialises the receipt module,
 * in that order. Storage paths live in Cons static fields, so they are set only once onCreate has
 * run. languageMap is the receipt module's own map object, read at class initialisation.
 * Activities sit in one list, locked on every access, with the most recently resumed or created
 * one last; getTopActivity reads its end and finishAllActivity walks a copy. The main-thread
 * Handler and cached thread pool are single shared objects.
 */
package com.galmedex.mlabel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.MyContextWrapper;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.receipt.Utils.LanguageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static MyApplication instance;

    /**
     * 服务器文字 -> {"en": 译文}; 与小票模块共用同一个表(由其 UserManager 填充)。
     */
    public static HashMap<String, HashMap<String, String>> languageMap = com.galmedex.receipt.MyApplication.languageMap;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    // 按创建顺序保存, 最近进入前台的在最后
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycle());
        initPath();
        // 重启后按保存的语言设置界面语言, 小票模块同用
        Util.changLanguage(this, SharedPreferencesManager.getLanguageId(this));
        // Passes MyContextWrapper.newLocale as it stands after the Util.changLanguage call above,
        // so both modules get the locale from one source.
        LanguageUtils.changLanguage(MyContextWrapper.newLocale);
        com.galmedex.receipt.MyApplication.getInstance(this).initData();
    }

    /**
     * 设置存储目录并创建
     */
    private void initPath() {
        // getExternalFilesDir returns null when shared storage is unavailable; the folder then
        // goes under internal storage instead.
        File base = getExternalFilesDir(Cons.app_name);
        if (base == null) {
            base = new File(getFilesDir(), Cons.app_name);
        }
        // Ends with a separator, so each sub-folder below is a plain concatenation that also ends
        // with one, and callers can append file names directly.
        Cons.root = base.getAbsolutePath() + File.separator;
        Cons.crashPath = Cons.root + "Crash/log/";
        Cons.temp = Cons.root + "temp/";
        Cons.labelPath = Cons.root + "label/";
        Cons.labelNameNumber = Cons.root + "labelNameNumber/";
        Cons.imagePath = Cons.root + "image/";
        Cons.pdfPath = Cons.root + "pdf/";
        Cons.fontPath = Cons.root + "font/";
        Cons.xlsPath = Cons.root + "xls/";
        String[] paths = {Cons.crashPath, Cons.temp, Cons.labelPath, Cons.labelNameNumber,
                Cons.imagePath, Cons.pdfPath, Cons.fontPath, Cons.xlsPath};
        for (String path : paths) {
            // mkdirs also creates missing parents, and its result is ignored, so folders that
            // already exist are left as they are.
            new File(path).mkdirs();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public ExecutorService getCachedThreadPool() {
        return cachedThreadPool;
    }

    public DisplayMetrics getMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * 当前在前台(最近恢复)的Activity, 没有时为null
     */
    public Activity getTopActivity() {
        // Locked like every change to the list, so a caller on another thread sees it whole.
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    public void finishAllActivity() {
        List<Activity> list;
        synchronized (activities) {
            // Snapshot taken under the lock; finish() runs outside it, and entries that
            // onActivityDestroyed removes do not disturb this loop.
            list = new ArrayList<>(activities);
        }
        for (Activity activity : list) {
            activity.finish();
        }
    }

    private class ActivityLifecycle implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.add(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (activities) {
                // Remove-then-add moves an already tracked activity to the end without duplicating
                // it, so the last element is the latest resumed or created activity.
                activities.remove(activity);
                activities.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
