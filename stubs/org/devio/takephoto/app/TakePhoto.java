// Stand-in for TakePhoto's TakePhoto interface (org.devio.takephoto): pick images from the gallery, optional crop and compression.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;

public interface TakePhoto {
    // 从相册选一张图
    void onPickFromGallery();

    // 从相册选一张图，裁剪后存到 outPutUri
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    // 从相册选多张图，最多 limit 张
    void onPickMultiple(int limit);

    // 选图后按 config 压缩
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
