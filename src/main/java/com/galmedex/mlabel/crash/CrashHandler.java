/*
 * Eager singleton whose one method dumps an exception's stack trace into a new UTF-8 file under
 * Cons.crashPath, named json- plus a millisecond timestamp.
 */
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
 * Writes the errors met while loading or saving a template into Cons.crashPath.
 */
public class CrashHandler {

    private static final CrashHandler instance = new CrashHandler();

    public static CrashHandler getInstance() {
        return instance;
    }

    public void saveCrashInfo2FileSaveJsonError(Exception e) {
        if (Cons.crashPath == null) {
            // crashPath stays null until MyApplication.initPath sets it, so errors before that are
            // dropped.
            return;
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        // The millisecond stamp keeps two errors in the same second in separate files.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date());
        try {
            FileUtils.writeStringToFile(new File(Cons.crashPath, "json-" + time + ".log"), writer.toString(), "utf8");
        } catch (Exception ignored) {
            // 日志写不进去时不再抛出
        }
    }
}
