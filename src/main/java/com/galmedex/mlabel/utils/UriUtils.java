/*
 * Turns a Uri into a readable local path: file Uris pass straight through, any other scheme is
 * opened with the ContentResolver and copied into the cache folder, and errors give null.
 */
package com.galmedex.mlabel.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public class UriUtils {

    /**
     * 由Uri得到本地文件路径: file:// 直接取路径, content:// 复制到缓存目录(扩展名为ext); 失败返回null
     */
    public static String getFilePathFromURI(Context context, Uri uri, String ext) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The name carries the current millis, so each call makes a new file; this method does not
        // delete it.
        File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + "." + ext);
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            if (is == null) {
                return null;
            }
            FileUtils.copyInputStreamToFile(is, file);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
