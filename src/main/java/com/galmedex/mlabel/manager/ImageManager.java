/*
 * Collects bitmap helpers behind a lazily created singleton that keeps the application context.
 * getBitmapByView captures a view and adjusts LabelView drawing around the capture. getViewString
 * turns that capture into Base64 PNG text, which string2Bitmap can decode back. Other helpers
 * scale and rotate, change alpha, save PNG files and pack pixels for printing, one bit per pixel
 * and eight pixels per byte. selectImage shows a dialog whose buttons start a TakePhoto gallery
 * pick with or without cropping.
 */
package com.galmedex.mlabel.manager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.view.labelview.LabelView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.devio.takephoto.app.TakePhotoFragmentActivity;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;

public class ImageManager {
    private Context context = null;
    private String TAG = "ImageManager";

    private ImageManager() {

    }

    /**
     * Only the first call stores a context, the application one; saveBitmap and selectImage use it
     * for the content resolver, the broadcast and string lookups.
     */
    public static ImageManager getInstance(Context context) {
        if (ImageManagerHolder.instance.context == null) {
            ImageManagerHolder.instance.context = context.getApplicationContext();
        }
        return ImageManagerHolder.instance;
    }


    static class ImageManagerHolder {
        private static ImageManager instance = new ImageManager();
    }

    /**
     * 缩放图片
     */
    public Bitmap decodeResource(Resources res, int resId) {

        // Opening the raw resource fills value with the resource's density. Using it as the target
        // density makes decoding keep the file's pixel size instead of scaling to the screen
        // density.
        TypedValue value = new TypedValue();
        try {
            res.openRawResource(resId, value).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(res, resId, opts);
    }

    /**
     * 绘制bitmap
     */
    public void drawBitmap(Canvas canvas, Bitmap bitmap, float w,
                           float h, float x, float y, Paint linePaint) {

        // The whole bitmap (null source rect) is stretched into this rectangle; for x=10, y=20,
        // w=100, h=50 it fills 10,20 to 110,70.
        RectF bitmapRect = new RectF();
        bitmapRect.left = x;
        bitmapRect.top = y;
        bitmapRect.right = x + w;
        bitmapRect.bottom = y + h;
        canvas.drawBitmap(bitmap, null, bitmapRect, linePaint);
    }

    /**
     * 通过View得到Bitmap
     */
    public Bitmap getBitmapByView(View view) {
        // Captures without the LabelView border.
        return getBitmapByView(view, false);
    }

    /**
     * 通过View得到Bitmap
     */
    public Bitmap getBitmapByView(View view, boolean isDrawBorder) {
        Bitmap bitmap = null;
        // Only a default: for a LabelView it is replaced by the view's own fillet before that is
        // zeroed, and for other views it is never read.
        float fillet = 20;
        try {
            // Border and fillet are changed for the capture and set back afterwards. The border
            // always goes back to true whatever it was, and the selection cleared by cancelSelect
            // is not restored. If anything throws in between, the settings are still set back
            // and null is returned. Catching Throwable also covers OutOfMemoryError.
            if (view instanceof LabelView) {
                ((LabelView) view).setDrawBorder(isDrawBorder);
                ((LabelView) view).cancelSelect(false);
                fillet = ((LabelView) view).getFillet();
                ((LabelView) view).setFillet(0);
            }

            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            // Copied because the drawing cache is released when caching is switched off in the
            // finally block; a null cache makes this throw, so the method returns null.
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            view.setDrawingCacheEnabled(false);

            if (view instanceof LabelView) {
                ((LabelView) view).setDrawBorder(true);
                ((LabelView) view).setFillet(fillet);
            }
        }
        return bitmap;
    }

    public CropOptions getCropOptions() {
        boolean showProgressBar = false;
        CropOptions.Builder builder = new CropOptions.Builder();
        // Passes false for own crop; no aspect ratio or output size is set on the options.
        builder.setWithOwnCrop(showProgressBar);
        return builder.create();
    }

    /**
     * 使图片透明，
     *
     * @param srcBitmap 被操作的图片
     * @param value     设置透明的值为0~100，将透明度从0-100分成100份，来构建color。
     */
    public Bitmap getTransparentBitmap(Bitmap srcBitmap, int value) {
        int[] argb = new int[srcBitmap.getWidth() * srcBitmap.getHeight()];
        srcBitmap.getPixels(argb, 0, srcBitmap.getWidth(), 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());//获得图片的ARGB值
        // Integer scaling of 0-100 to 0-255: 50 gives 50*255/100 = 127. Above 100 the alpha wraps,
        // because only the low 8 bits survive the shift: 101 gives 257, which ends up as alpha 1.
        value = value * 255 / 100;//根据透明的值算出透明的那个alpha值应该是多少
        for (int i = 0; i < argb.length; i++) { //循环对每个像素进行处理
            argb[i] = (value << 24) | (argb[i] & 0x00FFFFFF);//对这个像素的透明度重新设置
        }
        // The input bitmap is not changed; a new ARGB_8888 bitmap is returned with the original
        // RGB values and the new alpha.
        srcBitmap = Bitmap.createBitmap(argb, srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);//创建返回透明处理后的bitmap
        return srcBitmap;
    }

    public static String bitmap2String(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so every pixel, alpha included, survives the round trip through
        // string2Bitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] bitmapbyte = byteArrayOutputStream.toByteArray();
        // Base64.DEFAULT inserts line breaks into the text.
        String result = Base64.encodeToString(bitmapbyte, Base64.DEFAULT);
        return result;
    }

    public Bitmap string2Bitmap(String base64) {
        Bitmap result = null;
        // Bad Base64 throws and undecodable bytes make decodeByteArray return null; both cases end
        // with a null result.
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getViewString(View view) {
        // Captures with the border drawn, unlike the one-argument getBitmapByView.
        return bitmap2String(getBitmapByView(view, true));
    }


    public Bitmap resetBitmapSize(float viewWidth, float viewHeight, Bitmap bitmap, int rotation) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example with no rotation: a 200x100 bitmap and a 400x300 view give factors 2 and 3, so
        // the result is 400x300.
        float scaleWidth = (viewWidth / width);
        float scaleHeight = (viewHeight / height);
        // Turns angles like 450 into 90. Negative angles stay negative, so -90 does not swap the
        // scales below.
        rotation = rotation % 360;
        // For quarter turns the x and y factors are swapped, because postScale is applied after
        // the rotation.
        if (rotation == 90 || rotation == 270) {
            float c = scaleWidth;
            scaleWidth = scaleHeight;
            scaleHeight = c;
        }
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            // Rotates about the bitmap's center; the center uses integer division of the sizes.
            matrix.setRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap bmBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        return bmBitmap;
    }

    public String saveBitmap(Bitmap bm, String picName, String savePath, boolean show2Alpha) {
        File f = new File(savePath, picName);
        // Any existing file of that name is removed first, so the new PNG replaces it.
        if (f.exists()) {
            f.delete();
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Log.i(TAG, "已经保存");
            // 插入图库
            if (show2Alpha) {
                // insertImage adds an entry titled picName to the media store, and the broadcast
                // asks the media scanner to index the written file.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), f.getAbsolutePath(), picName, null);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + f.getAbsolutePath())));
            }
            // If opening or writing the file fails, the catches below print the error and null is
            // returned instead.
            return f.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes into Cons.labelNameNumber and returns nothing; failures are only printed.
     */
    public void saveBitmap(Bitmap bm, String picName) {
        Log.e(TAG, "保存图片");
        File f = new File(Cons.labelNameNumber, picName);
        if (f.exists()) {
            f.delete();
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Log.i(TAG, "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte[] convertToBMW(Bitmap bitmap, int grep_limit) {
        // Thresholds outside 1-254 fall back to 128.
        if (grep_limit <= 0 || grep_limit >= 255)
            grep_limit = 128;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Bytes per row: each byte holds 8 horizontal pixels, so a width of 20 gives 2 bytes and
        // the last 4 columns are dropped.
        int height_tmp = width / 8;
        byte[] result = new byte[height_tmp * height];
        int[] rgb = new int[8];
        int hex_i = 0;
        for (int j = 0; j < height; j++) {
            for (int h = 0; h < height_tmp; h++) {
                for (int i = 0; i < 8; i++) {
                    int pixel = bitmap.getPixel(h * 8 + i, j);
                    double r = (pixel & 0x00ff0000) >> 16;
                    double g = (pixel & 0x0000ff00) >> 8;
                    double b = pixel & 0x000000ff;
                    // Luminance with weights 0.299, 0.587 and 0.114; alpha is ignored. Pure red
                    // gives 76, which is at or below 128, so it becomes bit 0 (dark).
                    int intR = (int) (0.299 * r + 0.587 * g + 0.114 * b);
                    if (intR <= grep_limit)
                        rgb[i] = 0;
                    else
                        rgb[i] = 1;
                }
                // The leftmost pixel is the high bit: light, six dark, light packs to 128+1 = 129,
                // stored as byte -127.
                byte date_tmp = (byte) (rgb[0] * 128 + rgb[1] * 64 + rgb[2] * 32 + rgb[3] * 16 + rgb[4] * 8 + rgb[5] * 4 + rgb[6] * 2 + rgb[7]);
                result[hex_i + h] = date_tmp;
            }
            hex_i += height_tmp;
        }
        return result;
    }

    /**
     * The bitmap must be at least printerLineWidth*8 pixels wide and printerBitmapHeight tall, or
     * getPixel throws. For example, 48 bytes per line and 100 rows read 384x100 pixels into 4800
     * bytes.
     */
    public static byte[] bitmap2PrinterBytes(Bitmap bitmap, int printerLineWidth, int printerBitmapHeight, int printerType) {
        StringBuffer stringBuffer = new StringBuffer("");
        byte[] printerPic = new byte[printerLineWidth * printerBitmapHeight];
        byte[] printerOneLineBytes = new byte[printerLineWidth];
        int[] orgTwelve = new int[8];
        int outByteIndex = 0;
        int orgJ = 0;
        for (int j = 0; j < printerBitmapHeight; j++) {
            int orgI = 0;
            for (int i = 0; i < printerLineWidth; i++) {
                for (int byteIndex = 0; byteIndex < 8; byteIndex++) {
                    int pixel = bitmap.getPixel(orgI + byteIndex, orgJ);
                    // Exact match only: bit 1 needs opaque pure white, so any other color,
                    // including near-white or transparent, becomes 0.
                    if (pixel == Color.WHITE) {//is white
                        orgTwelve[byteIndex] = 1;
                    } else {//is black
                        orgTwelve[byteIndex] = 0;
                    }
                }
                byte printerOneByte = (byte) (orgTwelve[0] * 128 + orgTwelve[1] * 64 + orgTwelve[2] * 32 + orgTwelve[3] * 16 + orgTwelve[4] * 8 + orgTwelve[5] * 4 + orgTwelve[6] * 2 + orgTwelve[7]);
                orgI += 8;
                printerOneLineBytes[i] = printerOneByte;
            }
            // Each source row gives one output line; the line is built first, then appended after
            // the earlier lines in row order.
            orgJ++;
            for (int i = 0; i < printerLineWidth; i++) {
                printerPic[outByteIndex] = printerOneLineBytes[i];
                stringBuffer.append(printerPic[outByteIndex]);
                outByteIndex++;
            }
        }
        return printerPic;
    }

    public void selectImage(TakePhotoFragmentActivity comActivity) {
        // The dialog is built on the activity, while its texts come from the stored application
        // context.
        new AlertDialog.Builder(comActivity)
                .setMessage(context.getString(R.string.edit_the_picture))
                .setPositiveButton(context.getString(R.string.to_cut), (dialog, which) -> {
                    // 裁剪图片
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);
                    comActivity.getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions());
                    dialog.dismiss();
                })
                .setNegativeButton(context.getString(R.string.do_not_cut), (dialog, which) -> {
                    // When enabled, the compression settings are passed before onPickFromGallery() is called on
                    // the uncut path.
                    if (Cons.ADD_BITMAP_IS_COMPRESS) {
                        CompressConfig.Builder builder = new CompressConfig.Builder();
                        builder.setMaxSize(50 * 1024); // 设置最大限制(合理比例，越小压缩的越模糊)
                        builder.setMaxPixel(800);  // 设置最大宽高
                        comActivity.getTakePhoto().onEnableCompress(builder.create(),
                                true);
                    }
                    comActivity.getTakePhoto().onPickFromGallery();
                    dialog.dismiss();
                })
                .setNeutralButton(context.getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                })
                .setTitle(context.getString(R.string.prompt))
                .show();

    }
}
