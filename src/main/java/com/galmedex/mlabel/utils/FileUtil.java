/*
 * The same path in internal storage on every call, so each new photo replaces the last one.
 */
package com.galmedex.mlabel.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {
    /**
     * 拍照识别文字时相机保存照片的文件
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
