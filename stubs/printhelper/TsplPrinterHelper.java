// Stand-in for the printer SDK's TsplPrinterHelper: turns label models into TSPL and sends them over BluetoothHelper.
package printhelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import bluetooth.BluetoothHelper;
import printcallback.PrintGroupCallBack;
import printcallback.PrintResultCallBack;
import printmodel.PrintfTSPLModel;
import printmodel.TsplPrinterModel;
import settings.PrintBitmapHandleSettings;

import com.galmedex.mlabel.manager.SharedPreferencesManager;

/**
 * Each label goes out as SIZE, GAP, DIRECTION, DENSITY, SET CUTTER (the app's cut setting), CLS, one BITMAP of the
 * whole page (1 bit a dot, 0 = black) and PRINT with the copy count. Results, once per job on the main thread:
 * 1 done, 2 no label to print, 3 interrupted (no link, or the link failed while sending).
 */
public class TsplPrinterHelper {

    private static TsplPrinterHelper instance;

    // 设置从调用方当前的应用读取
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 打印任务逐个进行
    private final Executor executor = Executors.newSingleThreadExecutor();

    private TsplPrinterHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TsplPrinterHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TsplPrinterHelper(context);
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void print(final TsplPrinterModel model, final PrintResultCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final int result = send(model);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.callBack(result);
                    }
                });
            }
        });
    }

    /**
     * The labels in order as one group; stops at the first that does not print.
     */
    public void printGroup(final List<TsplPrinterModel> models, final PrintGroupCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int result = 1;
                for (int i = 0; i < models.size() && result == 1; i++) {
                    result = send(models.get(i));
                    if (result == 1) {
                        final int printed = i + 1;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.printfIndexResult(0, printed, models.size());
                            }
                        });
                    }
                }
                final int code = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.printfGroupCompleteResult(0, code);
                        callBack.printfCompleteResult(code);
                    }
                });
            }
        });
    }

    private int send(TsplPrinterModel model) {
        BluetoothHelper link = BluetoothHelper.getInstance(context);
        if (!link.isConnected()) {
            return 3;
        }
        byte[] commands;
        try {
            commands = encode(model, PrintBitmapHandleSettings.getHandleType(context) == 2,
                    SharedPreferencesManager.getContentByKeyBoolean("is_cut_key", context));
        } catch (RuntimeException e) {
            return 2;
        }
        return link.write(commands) ? 1 : 3;
    }

    private static byte[] encode(TsplPrinterModel model, boolean dither, boolean cut) {
        float dpi = model.getDpi();
        int w = Math.round(model.getWidth() * dpi);
        int h = Math.round(model.getHeight() * dpi);
        boolean[] black = new boolean[w * h];
        for (PrintfTSPLModel item : model.getItems()) {
            draw(item, dpi, black, w, h, dither);
        }
        int sizeW = model.getWidth();
        int sizeH = model.getHeight();
        // 90、270 度：整页顺时针转 90 度，纸宽高互换；180、270 度再由 DIRECTION 1 翻转
        if (model.getDirection() % 180 == 90) {
            boolean[] turned = new boolean[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    turned[x * h + (h - 1 - y)] = black[y * w + x];
                }
            }
            black = turned;
            int t = w;
            w = h;
            h = t;
            t = sizeW;
            sizeW = sizeH;
            sizeH = t;
        }
        int widthBytes = (w + 7) / 8;
        byte[] bits = new byte[widthBytes * h];
        Arrays.fill(bits, (byte) 0xFF);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (black[y * w + x]) {
                    bits[y * widthBytes + x / 8] &= ~(0x80 >> (x % 8));
                }
            }
        }
        String head = "SIZE " + sizeW + " mm," + sizeH + " mm\r\n"
                + "GAP 2 mm,0 mm\r\n"
                + "DIRECTION " + (model.getDirection() >= 180 ? 1 : 0) + "\r\n"
                + "DENSITY 8\r\n"
                + "SET CUTTER " + (cut ? "1" : "OFF") + "\r\n"
                + "CLS\r\n"
                + "BITMAP 0,0," + widthBytes + "," + h + ",0,";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(head.getBytes());
            out.write(bits);
            out.write(("\r\nPRINT 1," + model.getCopies() + "\r\n").getBytes());
        } catch (IOException ignored) {
        }
        return out.toByteArray();
    }

    /**
     * Puts one element on the page: its bitmap scaled to its size in dots, turned about its pivot, made 1-bit by the
     * threshold or by Floyd-Steinberg dithering, and combined by its mode (0 overwrite, else OR).
     */
    private static void draw(PrintfTSPLModel item, float dpi, boolean[] page, int pageW, int pageH, boolean dither) {
        Bitmap bitmap = item.getBitmap();
        float x0 = item.getLeft() * dpi;
        float y0 = item.getTop() * dpi;
        float w = item.getWidth() * dpi;
        float h = item.getHeight() * dpi;
        if (bitmap == null || w <= 0 || h <= 0) {
            return;
        }
        PointF pivot = item.getRotatePoint();
        float px = pivot != null ? pivot.x * dpi : x0 + w / 2;
        float py = pivot != null ? pivot.y * dpi : y0 + h / 2;
        double angle = Math.toRadians(item.getRotate());
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);

        // 旋转后的外框，限制在页面内
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        float[] xs = {x0, x0 + w, x0, x0 + w};
        float[] ys = {y0, y0, y0 + h, y0 + h};
        for (int k = 0; k < 4; k++) {
            double rx = px + (xs[k] - px) * cos - (ys[k] - py) * sin;
            double ry = py + (xs[k] - px) * sin + (ys[k] - py) * cos;
            minX = Math.min(minX, rx);
            maxX = Math.max(maxX, rx);
            minY = Math.min(minY, ry);
            maxY = Math.max(maxY, ry);
        }
        int left = Math.max(0, (int) Math.floor(minX));
        int top = Math.max(0, (int) Math.floor(minY));
        int right = Math.min(pageW, (int) Math.ceil(maxX));
        int bottom = Math.min(pageH, (int) Math.ceil(maxY));
        if (right <= left || bottom <= top) {
            return;
        }

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int[] pixels = new int[bw * bh];
        bitmap.getPixels(pixels, 0, bw, 0, 0, bw, bh);
        int boxW = right - left;
        int boxH = bottom - top;
        float[] gray = new float[boxW * boxH];
        boolean[] inside = new boolean[boxW * boxH];
        for (int v = 0; v < boxH; v++) {
            for (int u = 0; u < boxW; u++) {
                int i = v * boxW + u;
                double dx = left + u + 0.5 - px;
                double dy = top + v + 0.5 - py;
                // 反向旋转回元素坐标
                double sx = px + dx * cos + dy * sin - x0;
                double sy = py - dx * sin + dy * cos - y0;
                gray[i] = 255;
                if (sx >= 0 && sx < w && sy >= 0 && sy < h) {
                    inside[i] = true;
                    int bx = Math.min(bw - 1, (int) (sx * bw / w));
                    int by = Math.min(bh - 1, (int) (sy * bh / h));
                    int c = pixels[by * bw + bx];
                    // 透明部分按白纸计
                    float lum = 0.299f * ((c >> 16) & 0xFF) + 0.587f * ((c >> 8) & 0xFF) + 0.114f * (c & 0xFF);
                    gray[i] = 255 - (c >>> 24) * (255 - lum) / 255;
                }
            }
        }

        int threshold = item.getThreshold();
        int mode = item.getMode();
        for (int v = 0; v < boxH; v++) {
            for (int u = 0; u < boxW; u++) {
                int i = v * boxW + u;
                boolean dot = gray[i] < threshold;
                if (dither) {
                    float error = gray[i] - (dot ? 0 : 255);
                    if (u + 1 < boxW) gray[i + 1] += error * 7 / 16;
                    if (v + 1 < boxH) {
                        if (u > 0) gray[i + boxW - 1] += error * 3 / 16;
                        gray[i + boxW] += error * 5 / 16;
                        if (u + 1 < boxW) gray[i + boxW + 1] += error / 16;
                    }
                }
                if (!inside[i]) {
                    continue;
                }
                int p = (top + v) * pageW + left + u;
                if (mode == 0) {
                    page[p] = dot;
                } else {
                    page[p] |= dot;
                }
            }
        }
    }
}
