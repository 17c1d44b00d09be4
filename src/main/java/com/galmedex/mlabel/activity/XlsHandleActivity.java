/*
 * Receives a file opened or shared from another app and copies it into the directory named by
 * Cons.xlsPath, then closes itself two seconds later. onCreate first requires both storage write
 * and read permissions, then takes the file Uri from the intent data or from the first clip item.
 * A file: Uri is copied by path. A content: Uri is read through the ContentResolver and saved
 * under its display name, with resolveInDirectory keeping the target inside the directory. The
 * remaining static helpers look up paths or names for a Uri through MediaStore queries.
 */
package com.galmedex.mlabel.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.ToastUtils;
import com.galmedex.mlabel.utils.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

import permission.PermissionUtils;

public class XlsHandleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int checkCallPhonePermission = PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// A missing permission closes the screen at once, before the delayed finish is scheduled.
		if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
			Util.ToastText(context.getResources().getString(R.string.no_file_permission));
			finish();
			return;
		}

		checkCallPhonePermission = PermissionUtils.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
		if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
			Util.ToastText(context.getResources().getString(R.string.no_file_permission));
			finish();
			return;
		}

		try {
			Intent intent = getIntent();
			// When the intent carries no data Uri, the first ClipData item supplies it.
			Uri uri = intent.getData();
			if (uri == null) {
				ClipData cd = intent.getClipData();
				ClipData.Item item = cd.getItemAt(0);
				uri = item.getUri();
			}
			String scheme = uri.getScheme();
			// 文件存储在文件中
			if ("file".equals(scheme)) {
				String path = uri.getPath();
				File file = new File(path);
				if (!file.exists()) {
					ToastUtils.ToastText(context.getString(R.string.no_seek_file));
					finish();
					return;
				}
				// copyFileToDirectory keeps the original file name inside the target directory.
				FileUtils.copyFileToDirectory(file, new File(Cons.xlsPath));

				// 文件存储在媒体文件
			} else if ("content".equals(scheme)) {
				// The display name comes from the provider, so a name containing ".." or
				// separators is caught by resolveInDirectory; a null name makes the File
				// constructor throw, which lands in the catch below.
				String fileNameFromURI = getFileNameFromURI(this, uri);
				InputStream is = context.getContentResolver().openInputStream(uri);
				FileUtils.copyInputStreamToFile(is, resolveInDirectory(Cons.xlsPath, fileNameFromURI));
			}

			Util.ToastText(XlsHandleActivity.this, getString(R.string.file_to_mht_directory));
		} catch (Exception e) {
			e.printStackTrace();
			Util.ToastText(XlsHandleActivity.this, getString(R.string.invalid_file));
		}

		// The screen closes 2000 ms later on the application's handler, whether the copy succeeded
		// or failed.
		MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 2000);
	}


	/**
	 * 通过uri获取路径
	 */
	public static String getAbsolutePath(Context context, Uri uri) {
		if (Build.VERSION.SDK_INT >= 19) {//(Build.VERSION_CODES.KITKAT)
			// Takes the text after the first colon of the last path segment, e.g. "image:42" gives
			// "42", and uses it as the _id value in the query.
			String docId = uri.getLastPathSegment().split(":")[1];
			Cursor cursor = null;
			final String column = MediaStore.Images.Media.DATA;
			final String selection = "_id=?";
			String[] selectionArgs = { MediaStore.Images.Media.DATA };

			cursor = context.getContentResolver().query(uri, selectionArgs, selection, new String[] { docId }, null);

			try {
				// When the cursor has no rows, the method falls through and returns null.
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(column);
					return cursor.getString(columnIndex);
				}
			} finally {
				cursor.close();
			}

		} else {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor actualimagecursor = context.getContentResolver().query(uri, proj, null, null, null);
			if (actualimagecursor == null) {
				return null;
			}
			int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			return actualimagecursor.getString(actual_image_column_index);
		}
		return null;
	}

	/**
	 * 在目录下解析文件名，结果必须位于该目录内
	 */
	private static File resolveInDirectory(String dir, String name) throws IOException {
		// Canonical paths resolve ".." and symbolic links, e.g. dir /x with name "../y" becomes
		// /y. That does not start with "/x/", so it throws. The appended separator also stops a
		// sibling such as /x2 from passing as inside /x.
		File target = new File(dir, name);
		String dirPath = new File(dir).getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (!targetPath.startsWith(dirPath + File.separator)) {
			throw new IOException("File name resolves outside of directory: " + name);
		}
		return target;
	}

	/**
	 * 通过Uri获取文件名称
	 */
	private static String getFileNameFromURI(Activity context, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DISPLAY_NAME, };
		Cursor localCursor = context.getContentResolver().query(uri, proj, null, null, null);
		if (localCursor == null) {
			return null;
		}
		try {
			// An empty cursor gives null, and the finally block closes the cursor on every path
			// after a non-null query.
			if (!localCursor.moveToFirst()) {
				return null;
			}
			return localCursor.getString(localCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
		} finally {
			localCursor.close();
		}
	}

	/**
	 * 根据Uri获取文件路径
	 */
	static private String getRealPathFromURI(Activity context, Uri contentUri) {
		Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
		if (cursor == null) {
			// With no cursor, the Uri's own path is returned as the fallback.
			return contentUri.getPath();
		} else {
			cursor.moveToFirst();
			int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			return cursor.getString(index);
		}
	}
}
