/*
 * Runtime-permission helpers that work against an Activity. Each boolean method returns true at
 * once below API 23. Otherwise it checks permissions with ContextCompat, and when one is missing
 * it asks ActivityCompat to request a set and returns false. The user's answer arrives later
 * through the Activity's permission-result callback, so false means a request was started, not
 * that it was denied. Any method that may request casts the Context to Activity, so callers must
 * pass one. localPermissionRefuse shows a dialog offering to open the app's settings page.
 */
package com.galmedex.mlabel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galmedex.mlabel.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Request code shared by every boolean check, so one result handler matching 10001 receives
     * all their answers; the print check uses 123 instead.
     */
    public static final int MY_PERMISSIONS_REQUEST_CODE = 10001;

    /*
     * 打印权限
     * */
    public static void checkPrintfPermission(Context context) {
        // Unlike the other checks, this one has no API-level shortcut and no return value. Every
        // listed permission not yet granted is gathered and requested together in one call.
        String[] perms = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
        List<String> mPermissionList = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(perm);
            }
        }
        int requestCodePermission = 123;
        // The array is sized to the list, so toArray fills it in place, and nothing is requested
        // when the list is empty. Example: if only CAMERA and RECORD_AUDIO are denied, one request
        // for those two goes out with code 123.
        String[] permissionsDenied = new String[mPermissionList.size()];
        if (!mPermissionList.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, mPermissionList.toArray(permissionsDenied), requestCodePermission);
        }
    }

    /**
     * 蓝牙权限被拒绝时提示去设置
     */
    public void localPermissionRefuse(Context context) {
        // This is an instance method, so callers need a PermissionUtil object. The positive button
        // starts the intent returned by Util.getAppDetailSettingIntent and then closes the dialog;
        // the negative button only closes it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.permissions_are_rejected_bluetooth))
                .setPositiveButton(context.getString(R.string.to_set_up),
                        (dialogInterface, which) -> {
                            // 跳转至应用详情设置权限
                            Intent intent = Util.getAppDetailSettingIntent(context);
                            context.startActivity(intent);
                            dialogInterface.dismiss();
                        })
                .setNegativeButton(context.getString(R.string.cancel),
                        (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.setTitle(context.getString(R.string.prompt)).show();
    }
    /**
     * 读取电话的状态的权限
     *
     * @param context 上下文
     */
    public static boolean checkPhonePermission(Context context) {
        // flag stays false unless the all-granted branch runs, so both request branches end in
        // false.
        boolean flag = false;
        // Below API 23 permissions are granted at install time, so no runtime check or request is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 如果API版本低于API 23，则默认赋予权限
            return true;
        }
        // A missing permission in either branch triggers a request for both together, and at most
        // one request fires per call. Example: with READ_PHONE_STATE granted and CALL_PHONE not,
        // the second branch runs, requests both and returns false.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CODE);
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * 发送短信的权限 android 6.0 及以上
     *
     * @param context 上下文
     */
    public static boolean checkSendSMSPermission(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 如果API版本低于API 23，则默认赋予权限
            return true;
        }
        // Single-permission check: it requests SEND_SMS and returns false when it is missing, and
        // returns true when it is held.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.SEND_SMS}, MY_PERMISSIONS_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * 摄像头的权限 android 6.0 及以上
     *
     * @param context 上下文
     */
    public static boolean checkCameraPermission(Context context) {
        boolean flag = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 如果API版本低于API 23，则默认赋予权限
            return true;
        }
        // Permissions are tested in the order camera, write storage, read storage. The first
        // missing one triggers a request for all three, so true comes only when every one is held.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CODE);
        } else {
            flag = true;
        }
        return flag;
    }



    public static boolean checkCameraScanPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 如果API版本低于API 23，则默认赋予权限
            return true;
        }
        // Narrower than checkCameraPermission: only CAMERA is checked and requested, without the
        // storage permissions.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * 定位的权限 android 6.0 及以上
     *
     * @param context 上下文
     */
    public static boolean checkLocationPermission(Context context) {
        boolean flag = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 如果API版本低于API 23，则默认赋予权限
            return true;
        }
        // Coarse location is checked before fine, but a gap in either requests both, with fine
        // first in the array.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_CODE);
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * 读取外置存储的权限
     * android 6.0 及以上
     *
     * @param context 上下文
     */
    public static boolean checkExternalStoragePermission(Context context) {
        boolean flag = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 如果API版本低于API 23，则默认赋予权限
            return true;
        }

        // Write storage is tested first; a gap in either permission requests read and write
        // together.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CODE);
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * 录音权限 android 6.0 及以上
     *
     * @param context 上下文
     */
    public static boolean checkAudioPermission(Context context) {
        boolean flag = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 如果API版本低于API 23，则默认赋予权限
            return true;
        }

        // A missing READ_PHONE_STATE is requested together with audio and storage; at most one
        // request fires per call, and true only when all four are held.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, MY_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, MY_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, MY_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, MY_PERMISSIONS_REQUEST_CODE);
        } else {
            flag = true;
        }

        return flag;
    }


    public static boolean checkContactsPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 如果API版本低于API 23，则默认赋予权限
            return true;
        }
        // The else-if re-reads the same permission. A call therefore either requests READ_CONTACTS
        // and falls through to false, or returns true.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}
