// Stand-in for TakePhoto's PermissionManager (org.devio.takephoto): the storage permission the picker's files need, asked through the platform.
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PermissionManager {
    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    private static final int REQUEST_CODE = 2000;
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 已有权限返回 NOT_NEED；否则发起申请并返回 WAIT，结果到 onRequestPermissionsResult。
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        // Android 10 起系统选图、裁剪不需要存储权限
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(contextWrap.getActivity(), PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            // Unlike the library, which returns GRANTED here and also asks for the camera before a
            // capture, this stub answers NOT_NEED, asks only for storage, and skips the check from
            // API 29 on.
            return TPermissionType.NOT_NEED;
        }
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(PERMISSIONS, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(contextWrap.getActivity(), PERMISSIONS, REQUEST_CODE);
        }
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return grantResults.length > 0 ? TPermissionType.GRANTED : TPermissionType.DENIED;
    }

    /**
     * 授权后补做等待中的调用；被拒绝时走 takeFail。
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam, TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (Exception e) {
                e.printStackTrace();
                listener.takeFail(new TResult(new ArrayList<>()), e.toString());
            }
        } else if (type == TPermissionType.DENIED) {
            listener.takeFail(new TResult(new ArrayList<>()), "permission denied: " + PERMISSIONS[0]);
        }
    }
}
