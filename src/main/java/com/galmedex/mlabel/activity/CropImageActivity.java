/*
 * Lets the user pick a crop rectangle over a bitmap passed in through ShareDataSingleton under the
 * key bitmap, and hands the cropped result back under the same key. The image is shown fit to
 * screen with zoom turned off, and the CropImageView overlay starts at the displayed image bounds
 * once layout is done. On confirm, the rectangle is mapped into bitmap pixels through the inverse
 * of the image view matrix, the bitmap is cut, and the activity finishes with result code 110.
 */
package com.galmedex.mlabel.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.ShareDataSingleton;
import com.galmedex.mlabel.view.CropImageView;
import com.galmedex.mlabel.view.imagezoom.ImageViewTouch;
import com.galmedex.mlabel.view.imagezoom.ImageViewTouchBase;
import com.galmedex.mlabel.view.imagezoom.Matrix3;

/**
 * 调整裁剪图片
 */
public class CropImageActivity extends BaseActivity {
    /**
     * 裁剪控制器
     */
    @BindView(R.id.crop_panel)
    public CropImageView mCropPanel;


    @BindView(R.id.image_view_touch)
    public ImageViewTouch imageViewTouch;

    /**
     * 确认
     */

    @BindView(R.id.tv_done)
    public TextView tvDone;


    /**
     * 被裁剪的BITMAP
     */

    Bitmap bitmap = null;

    /**
     * 初始化数据
     */
    private void initData() {
        bitmap     = (Bitmap) ShareDataSingleton.getInstance().get("bitmap");
        imageViewTouch.setImageBitmap(bitmap);
        imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageViewTouch.setScaleEnabled(false);
        mCropPanel.setVisibility(View.VISIBLE);
    }

    /**
     * 监听
     */

    private void setListener() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RectF cropRect = mCropPanel.getCropRect();
                Matrix matrix = imageViewTouch.getImageViewMatrix();
                float[] data = new float[9];
                matrix.getValues(data);
                // Inverting the display matrix maps view coordinates back to bitmap pixels; with
                // scale 0.5 and an x offset of 40, a crop edge at view x 140 maps to (140 - 40) /
                // 0.5 = 200 in the bitmap.
                Matrix3 cal = new Matrix3(data).inverseMatrix(); //求逆矩阵
                //获取裁剪图片结果
                matrix = new Matrix();//检索的变换矩阵
                matrix.setValues(cal.getValues());
                matrix.mapRect(cropRect); //转换cropRect矩阵的大小

                // set new bitmap
                Bitmap ret = Bitmap.createBitmap(bitmap, (int) cropRect.left, (int) cropRect.top, (int) cropRect.width(), (int) cropRect.height());
                ShareDataSingleton.getInstance().put("bitmap", ret);
                setResult(110, getIntent());
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();
        setContentView(R.layout.activity_crop_image);
        ButterKnife.bind(this);
        initData();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the read until the view has been laid out, so getBitmapRect reflects the
        // on-screen size.
        imageViewTouch.post(()-> {
            RectF bitmapRect = imageViewTouch.getBitmapRect();
            mCropPanel.setCropRect(bitmapRect);
        });
    }

}
