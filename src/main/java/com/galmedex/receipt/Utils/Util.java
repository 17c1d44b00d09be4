/*
 * Collects the receipt module's helpers for toasts, unit conversion, time, Base64 images, login
 * checks and printer raster encoding, and many of them call the label module's Util directly. It
 * also keeps the local template registry, template.json under Cons.local. In that file the
 * "template" array holds categories, and each category has a "cate" name and a "jsonArray" of
 * template entries. addCatalog and addTempFolder each read the whole file, change the parsed tree
 * and write it all back. A category must therefore be added before any template can be registered
 * in it.
 */
package com.galmedex.receipt.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Base64;

import com.galmedex.mlabel.manager.ImageManager;
import com.galmedex.receipt.Activity.UserLoginActivity;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小票端工具类；与标签端相同的功能直接调用 com.galmedex.mlabel.utils.Util
 */
public class Util {

    public static void ToastText(Context context, String string) {
        ToastUtils.ToastText(context, string);
    }

    // ToastUtils 已经切到主线程，可在任意线程调用
    public static void ToastTextThread(Context context, String string) {
        ToastUtils.ToastText(context, string);
    }

    /**
     * Boxes each byte into a list in the same order, with the capacity preset to the array length.
     */
    public static ArrayList<Byte> ArrayToList(byte[] bytes) {
        ArrayList<Byte> list = new ArrayList<>(bytes.length);
        for (byte b : bytes) {
            list.add(b);
        }
        return list;
    }

    /**
     * 在 Cons.local/template.json 中新增一个本地模板分类
     */
    public static void addCatalog(String catalog) {
        try {
            File file = new File(Cons.local, "template.json");
            // The file must already exist and hold an object with a "template" array. Otherwise
            // the exception is printed and nothing is written.
            JSONObject templateJson = new JSONObject(FileUtils.readFileToString(file, "UTF-8"));
            JSONObject object = new JSONObject();
            object.put("cate", catalog);
            object.put("jsonArray", new JSONArray());
            // Names are not checked for duplicates. Adding an existing name creates a second
            // category, and addTempFolder only ever fills the first match.
            templateJson.getJSONArray("template").put(object);
            FileUtils.writeStringToFile(file, templateJson.toString(), "UTF-8");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把新保存的模板登记到 template.json 的 catalog 分类下，
     * 返回 {分类下标, 模板下标}；失败时两者为 null
     */
    public static Object[] addTempFolder(String catalog, String uuid, String imagePath, String jsonPath, String name) {
        // Both slots stay null unless a matching category is found.
        Object[] objects = new Object[2];
        try {
            File file = new File(Cons.local, "template.json");
            JSONObject templateJson = new JSONObject(FileUtils.readFileToString(file, "UTF-8"));
            JSONArray templateArray = templateJson.getJSONArray("template");
            for (int i = 0; i < templateArray.length(); i++) {
                JSONObject object = templateArray.getJSONObject(i);
                // Only the first category with this name is used. An entry without "cate" throws,
                // which ends the method before the write.
                if (object.getString("cate").equals(catalog)) {
                    JSONObject json = new JSONObject();
                    json.put("fileName", uuid);
                    json.put("imagePath", imagePath);
                    json.put("jsonPath", jsonPath);
                    json.put("templateName", name);
                    JSONArray jsonArray = object.getJSONArray("jsonArray");
                    jsonArray.put(json);
                    objects[0] = i;
                    // This is the index of the entry just appended. For example, a category
                    // holding 2 entries grows to 3, so the result is 2.
                    objects[1] = jsonArray.length() - 1;
                    break;
                }
            }
            // The file is rewritten even when no category matched. The content is then unchanged,
            // and the result stays {null, null}.
            FileUtils.writeStringToFile(file, templateJson.toString(), "UTF-8");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return objects;
    }

    /**
     * ESC/POS 光栅位图（GS v 0）：左边留 left 个字节（每字节 8 点）的空白，
     * 较暗（低于 Cons.threshold）且不透明的像素打印为黑点
     */
    public static byte[] bitmap2PrinterBytes(Bitmap bitmap, int left) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row is padded to whole bytes. For example, width 384 with left 2 gives (384+7)/8 =
        // 48, plus 2, so 50 bytes. Width 10 gives 2 bytes, whose last 6 bits stay blank.
        int rowBytes = left + (width + 7) / 8;
        // The first 8 bytes are the command header. The new array starts all zero, so every dot
        // not set below prints white.
        byte[] bytes = new byte[8 + rowBytes * height];
        bytes[0] = 0x1D;
        bytes[1] = 0x76;
        bytes[2] = 0x30;
        bytes[3] = 0x00;
        // Width in bytes and height in dots are sent low byte first. For example, a height of 600
        // becomes 0x58, 0x02.
        bytes[4] = (byte) (rowBytes & 0xFF);
        bytes[5] = (byte) (rowBytes >> 8);
        bytes[6] = (byte) (height & 0xFF);
        bytes[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                // Standard luma weights give a gray value from 0 to 255.
                int gray = (int) (0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel));
                // Pixels that are mostly transparent, with alpha below 128, stay white whatever
                // their colour.
                if (Color.alpha(pixel) >= 128 && gray < Cons.threshold) {
                    // The leftmost dot is the high bit. For example, x = 10 with left 2 sets bit
                    // 0x20 in byte 3 of the row.
                    bytes[8 + y * rowBytes + left + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return bytes;
    }

    public static String bitmap2String(Bitmap bitmap) {
        return ImageManager.bitmap2String(bitmap);
    }

    public static Bitmap string2Bitmap(String base64) {
        // A malformed Base64 string throws IllegalArgumentException, and bytes that are not an
        // image make decodeByteArray return null.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String bytesToHexFun(byte[] bytes) {
        return com.galmedex.mlabel.utils.Util.bytesToHexFun(bytes);
    }

    public static int dip2px(int dp, Context context) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(int px, Context context) {
        return com.galmedex.mlabel.utils.Util.px2dip(context, px);
    }

    public static int sp2px(int sp, Context context) {
        // Uses scaledDensity, so the result also follows the user's font-size setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getTime() {
        return com.galmedex.mlabel.utils.Util.stampToDate(System.currentTimeMillis());
    }

    public static String getTime(String format) {
        return com.galmedex.mlabel.utils.Util.stampToDate(System.currentTimeMillis(), format);
    }

    public static String getUUID() {
        return com.galmedex.mlabel.utils.Util.getUUID();
    }

    public static String getVersion(Context context) {
        return com.galmedex.mlabel.utils.Util.getVersion(context);
    }

    /**
     * 已登录小票云（已取得用户 key）
     */
    public static boolean judgeLoginState(Context context) {
        // Returns true whenever any key is stored, whatever its content.
        return UserManager.getInstance(context).getUserKey() != null;
    }

    public static void jumpLogin(Context context) {
        context.startActivity(new Intent(context, UserLoginActivity.class));
    }

    /**
     * 每个值都不为 null、也不是空字符串时返回 true
     */
    public static boolean judgeWhetherEmpty(Object... values) {
        for (Object value : values) {
            // Only null or an empty String fails, so " " or an empty collection passes. A call
            // with no arguments returns true.
            if (value == null || "".equals(value)) {
                return false;
            }
        }
        return true;
    }

    public static boolean pressLocation(float x, float y, RectF rectF) {
        // Left and top edges count as inside and right and bottom edges do not, so an empty
        // rectangle never contains a point.
        return rectF.contains(x, y);
    }

    public static void restartApplication(Context context) {
        com.galmedex.mlabel.utils.Util.restartApplication(context);
    }

    public static Bitmap setImgSize(Bitmap bitmap, int width, int height) {
        // Passing true turns on bilinear filtering, which gives smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
