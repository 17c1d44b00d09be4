/*
 * Process-wide singleton holder, not an Android Application subclass. getInstance captures the
 * application context once, and initData uses it to move an old public Receipt folder into
 * app-specific storage, set the Cons directory paths, load language data and seed printer
 * defaults. It also hands out a shared cached thread pool and a Handler.
 */
package com.galmedex.receipt;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;

import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Utils.Cons;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.FileUtils;

import androidx.core.content.ContextCompat;

public class MyApplication {

    private static Context context;

    private static MyApplication instance = new MyApplication();
    /**
     * Only the first call's application context is kept and later arguments are ignored; initData
     * needs at least one call first, since it reads that static context.
     */
    public static MyApplication getInstance(Context ctx) {
        if (context==null) {
            context = ctx.getApplicationContext();
        }
        return instance;
    }

    static ExecutorService cachedThreadPool = null;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, so
     * that thread must have one.
     */
    private Handler handler =new android.os.Handler();
    public static HashMap<String,HashMap<String,String>> languageMap = new HashMap<>();

    /**
     * 获取线程池
     */
    public ExecutorService getCachedThreadPool() {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        return cachedThreadPool;
    }

    public Handler getHandler() {
        return this.handler;
    }
    public void initData() {
        // The old folder is moved only with storage permission and an existing source; the true
        // flag creates the destination, and failures are printed and ignored.
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            File moveTo = context.getExternalFilesDir("");
            String exPath = Environment.getExternalStoragePublicDirectory("") + "/Receipt";
            File exFile = new File(exPath);
            if (exFile.exists() && moveTo != null) {
                try {
                    FileUtils.moveDirectoryToDirectory(exFile, moveTo, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Each path ends in a separator so that file names can be appended; e.g. root R gives
        // crash R + "Crash/log/" and local R + "template/local/".
        Cons.root = context.getExternalFilesDir("Receipt") + File.separator;
        Cons.crash = Cons.root + "Crash/log/";
        Cons.printRecord = Cons.root + "printRecord/";
        Cons.template = Cons.root + "template/";
        Cons.local = Cons.template + "local/";
        Cons.cloud = Cons.template + "cloud/";

        UserManager.getInstance(context).getLanguageMap();
        // Defaults are written only when no value is stored, so a saved choice survives each
        // start.
        if (SharedPreferencesManager.getChangeLineNum(context)==null){
            SharedPreferencesManager.saveChangeLineNum(context,"3");
        }
        if (SharedPreferencesManager.getCharCode(context)==null){
            SharedPreferencesManager.saveCharCode(context,"GBK");
        }
        // Replaces the pool on every call, so getCachedThreadPool afterwards returns this one
        // instead of creating its own.
        cachedThreadPool = Executors.newCachedThreadPool();
    }
}
