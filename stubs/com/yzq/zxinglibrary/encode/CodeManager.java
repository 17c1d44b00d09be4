// Stand-in for the zxinglibrary fork's CodeManager (com.yzq.zxinglibrary): code bitmaps made by zxing core.
package com.yzq.zxinglibrary.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CodeManager {
    // 二维码类型（名称即 zxing 的格式名）
    public static final String[] QR_NAME_TYPES = {"QR_CODE", "DATA_MATRIX", "AZTEC", "PDF_417"};
    // 一维码（条码）类型
    public static final String[] QC_NAME_TYPES = {"CODE_128", "CODE_39", "CODE_93", "CODABAR", "EAN_8", "EAN_13", "ITF", "UPC_A", "UPC_E"};
    public static final Map<String, BarcodeFormat> QR_TYPES = toFormats(QR_NAME_TYPES);
    public static final Map<String, BarcodeFormat> QC_TYPES = toFormats(QC_NAME_TYPES);

    private static CodeManager instance;

    public static synchronized CodeManager getInstance(Context context) {
        if (instance == null) {
            instance = new CodeManager();
        }
        return instance;
    }

    private static Map<String, BarcodeFormat> toFormats(String[] names) {
        Map<String, BarcodeFormat> map = new LinkedHashMap<>();
        for (String name : names) {
            map.put(name, BarcodeFormat.valueOf(name));
        }
        return map;
    }

    /**
     * 按给定的高宽生成码图；宽或高为 0 时取码本身的最小尺寸（一个模块一个像素）。
     * errorLevel 0..3 = L/M/Q/H，只对 QR_CODE 有效。内容不能编码时返回 null。
     */
    public Bitmap encodeAsBitmap(String contents, int height, int width, int errorLevel, BarcodeFormat format) {
        try {
            return toBitmap(encode(contents, format, width, height, errorLevel));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 二维码：最小尺寸按 proportion 放大（每个模块 proportion 个像素）。
     */
    public Bitmap encodeQrAsBitmap(String contents, int errorLevel, float proportion, BarcodeFormat format) {
        try {
            BitMatrix matrix = encode(contents, format, 0, 0, errorLevel);
            return toBitmap(encode(contents, format, Math.round(matrix.getWidth() * proportion),
                    Math.round(matrix.getHeight() * proportion), errorLevel));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 一维码：同 encodeQrAsBitmap，最小尺寸的条码高 1 像素，放大后高为 proportion。
     */
    public Bitmap encodeOcAsBitmap(String contents, int errorLevel, float proportion, BarcodeFormat format) {
        return encodeQrAsBitmap(contents, errorLevel, proportion, format);
    }

    private BitMatrix encode(String contents, BarcodeFormat format, int width, int height, int errorLevel) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        if (format == BarcodeFormat.QR_CODE) {
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.values()[errorLevel]);
        }
        return new MultiFormatWriter().encode(contents, format, width, height, hints);
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
