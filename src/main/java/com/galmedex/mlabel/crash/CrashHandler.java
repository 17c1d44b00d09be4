package com.galmedex.mlabel.crash;

import com.galmedex.mlabel.utils.Cons;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

/**
 * Writes stack traces into Cons.crashPath: uncaught ones (then hands over to the previous
 * handler) and the errors met while loading or saving a template.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init() {
        // 再次 init 时不把自己当作上一个处理者 (否则无限递归)
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        saveCrashInfo2File(e, "crash");
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    public void saveCrashInfo2FileSaveJsonError(Exception e) {
        saveCrashInfo2File(e, "json");
    }

    private void saveCrashInfo2File(Throwable e, String kind) {
        if (Cons.crashPath == null) {
            return;
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date());
        try {
            FileUtils.writeStringToFile(new File(Cons.crashPath, kind + "-" + time + ".log"), writer.toString(), "utf8");
        } catch (Exception ignored) {
            // 日志写不进去时不再抛出
        }
    }
}
