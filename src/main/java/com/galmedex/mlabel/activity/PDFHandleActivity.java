/*
 * Receives a PDF opened or shared from another app, copies it into Cons.pdfPath, shows a toast
 * with the outcome and closes itself two seconds later. The source is the intent's data URI, or
 * the first clip item when there is none. File URIs are copied by path; content URIs are streamed
 * from the content resolver into a file named after the provider's display name. Any exception in
 * this sequence is caught and reported as an invalid file.
 */
package com.galmedex.mlabel.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.ToastUtils;
import com.galmedex.mlabel.utils.Util;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

/**
 * pdf处理
 */
public class PDFHandleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            //外部打开的pdf，复制到我们的文件目录
            Intent intent = getIntent();
            Uri uri = intent.getData();
            if (uri == null) {
                uri = intent.getClipData().getItemAt(0).getUri();
            }
            // A scheme other than file or content copies nothing and still reaches the toast
            // below.
            String scheme = uri.getScheme();

            //判断协议
            if (scheme.equals("file")) {
                String path = uri.getPath();
                File file = new File(path);
                // Returning here skips the delayed finish below, so the activity is finished now.
                if (!file.exists()) {
                    ToastUtils.ToastText(context.getString(R.string.no_seek_file));
                    finish();
                    return;
                }
                //文件复制到我们的文件目录
                FileUtils.copyFileToDirectory(file, new File(Cons.pdfPath));
            } else if (scheme.equals("content")) {
                String fileName = getFileNameFromURI(PDFHandleActivity.this, uri);
                // 只保留文件名，避免写到目录之外
                if (fileName != null) {
                    // getName drops any directory parts in the display name, e.g. "a/b/x.pdf"
                    // becomes "x.pdf", so the copy lands directly in pdfPath.
                    fileName = new File(fileName).getName();
                } else {
                    fileName = System.currentTimeMillis() + ".pdf";
                }
                InputStream inputStream = context.getContentResolver().openInputStream(uri);
                // If the provider gave no name, a time-based pdf name is used instead.
                File saveFile = new File(Cons.pdfPath + "/" + fileName);
                // Commons IO creates missing parent directories for saveFile, copies the whole
                // stream and closes it.
                FileUtils.copyInputStreamToFile(inputStream, saveFile);
            }

            Util.ToastText(PDFHandleActivity.this, getString(R.string.file_to_mht_directory_pfd));

        } catch (Exception e) {
            e.printStackTrace();
            Util.ToastText(PDFHandleActivity.this, getString(R.string.invalid_file));
        }

        // The activity stays open for two seconds whether the copy succeeded or failed, then
        // finishes through the application's handler.
        MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    private static String getRealPathFromURI(Activity context, Uri contentUri) {
        Cursor cursor = context.managedQuery(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }

    }

    /**
     * Reads the DISPLAY_NAME column of the first row; the cursor is closed in finally whether or
     * not reading succeeds, and any exception propagates to the catch in onCreate.
     */
    private static String getFileNameFromURI(Activity context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        try {
            cursor.moveToFirst();
            String filename = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
            return filename;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


}
