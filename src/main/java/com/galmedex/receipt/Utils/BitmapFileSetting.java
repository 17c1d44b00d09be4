/*
 * Writes a bitmap to a PNG file, creating any missing parent directories first.
 */
package com.galmedex.receipt.Utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileSetting {

    /**
     * 把图片以 PNG 保存到 path（目录不存在时创建），返回该文件
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        // The path must have a parent directory, because getParentFile returns null for a bare
        // file name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The file is still returned after a write failure, so it may be missing or
            // incomplete.
            e.printStackTrace();
        }
        return file;
    }
}
