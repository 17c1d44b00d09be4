/*
 * Gives subclasses a TakePhoto picker wired into the activity lifecycle. onCreate,
 * onSaveInstanceState and onActivityResult are passed to TakePhoto before the superclass handles
 * them, and runtime permission checks go through invoke and onRequestPermissionsResult. A
 * successful pick leaves its file path in bitmapPath for the subclass to read; failure and cancel
 * leave it unchanged.
 */
package com.galmedex.receipt.Activity;

import android.content.Intent;
import android.os.Bundle;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * 带选图（TakePhoto）的 BaseActivity：选中图片的路径放在 bitmapPath。
 */
public abstract class PictureActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    protected String bitmapPath;
    private TakePhoto takePhoto;
    /**
     * TakePhoto call saved while a permission request is pending, so it can be handed back once
     * the user answers.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission outcome, together with the call stored by invoke(), back to
        // PermissionManager.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created on first use. Binding through TakePhotoInvocationHandler with this activity
            // makes invoke() the permission check for TakePhoto calls.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only for WAIT is the call stored for onRequestPermissionsResult; other results are
        // returned at once.
        if (type == PermissionManager.TPermissionType.WAIT) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // 有压缩图用压缩图，否则用原图
        TImage image = result.getImage();
        bitmapPath = image.getCompressPath() != null ? image.getCompressPath() : image.getOriginalPath();
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
