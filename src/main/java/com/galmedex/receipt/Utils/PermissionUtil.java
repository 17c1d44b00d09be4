/*
 * Hands the camera-permission check for scanning to the label module, so both modules apply one
 * rule.
 */
package com.galmedex.receipt.Utils;

import android.content.Context;

public class PermissionUtil {

    /**
     * 扫码用的相机权限，与标签端相同
     */
    public static boolean checkCameraScanPermission(Context context) {
        return com.galmedex.mlabel.utils.PermissionUtil.checkCameraScanPermission(context);
    }
}
