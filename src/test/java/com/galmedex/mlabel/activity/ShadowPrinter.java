/*
 * Pairs a named device on Robolectric's shadow Bluetooth adapter and reads back the TSPL the app
 * writes to its RFCOMM socket. listen() starts a daemon thread that copies the socket's output
 * sink into a shared buffer. sent() and labels() read that buffer under the same lock, and
 * labels() cuts it into SIZE, BITMAP and PRINT records whose dots Label reads. refuse() and
 * breakLink() close the socket or the sink so the next connect or write fails. The two nested
 * shadows, registered through the tests' @Config, give legacy graphics font metrics and scaled
 * bitmap drawing.
 */
package com.galmedex.mlabel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPaint;

/** A paired printer on the shadow Bluetooth adapter; the TSPL labels the app writes to its socket are parsed back. */
public final class ShadowPrinter {
    /**
     * A label head: the SIZE line in mm, then lazily past any commands (DOTALL lets '.' cross line
     * ends) to the first BITMAP at 0,0. It captures the width in bytes and the height in rows, and
     * the match ends where the raw bitmap bytes begin.
     */
    private static final Pattern LABEL = Pattern.compile(
            "SIZE (\\d+) mm,(\\d+) mm\r\n.*?BITMAP 0,0,(\\d+),(\\d+),0,", Pattern.DOTALL);
    /**
     * PRINT 1,n directly after the bitmap bytes, n being the copies.
     */
    private static final Pattern PRINT = Pattern.compile("\r\nPRINT 1,(\\d+)\r\n");

    public final BluetoothDevice device;
    /**
     * Written by the reader thread and read by sent(); both sides synchronize on this object.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /**
     * Set by listen(); breakLink() depends on listen() having run first.
     */
    private InputStream sink;

    public ShadowPrinter(String name, String address) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Merged with the devices already bonded, so printers created earlier in the same test
        // stay listed.
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
    }

    /** Robolectric hands every RFCOMM connect the same socket: collect what is written to it. */
    public ShadowPrinter listen() throws Exception {
        // Any UUID serves, since this socket is the one a later connect receives.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        sink = shadowOf(socket).getOutputStreamSink();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                // Loops until read returns 0 or -1; an exception, as when breakLink() closes the
                // sink, also ends the thread, silently.
                for (int n; (n = sink.read(buffer)) > 0; ) {
                    synchronized (received) {
                        received.write(buffer, 0, n);
                    }
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread never keeps the JVM running after the tests.
        reader.setDaemon(true);
        reader.start();
        return this;
    }

    /** The printer stops reading: the next write fails. */
    public void breakLink() throws Exception {
        sink.close();
    }

    /** The printer refuses: the next connect fails. */
    public void refuse() throws Exception {
        // Closes the socket the next connect will be handed.
        device.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
    }

    public String sent() {
        synchronized (received) {
            // ISO-8859-1 maps each byte to one char, so bitmap bytes pass through one for one and
            // string offsets equal byte offsets.
            return new String(received.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    /** Each label of the job: SIZE in mm, the BITMAP (1 bit a dot, 0 = black) and the copies of PRINT. */
    public List<Label> labels() {
        String job = sent();
        List<Label> labels = new ArrayList<>();
        Matcher m = LABEL.matcher(job);
        while (m.find()) {
            Label label = new Label();
            label.width = Integer.parseInt(m.group(1));
            label.height = Integer.parseInt(m.group(2));
            label.widthBytes = Integer.parseInt(m.group(3));
            label.rows = Integer.parseInt(m.group(4));
            label.head = job.substring(m.start(), m.end());
            // widthBytes × rows raw bytes follow the head, for example 48 × 320 = 15360 for a 48
            // by 40 mm label at 8 dots a millimetre.
            int bits = m.end() + label.widthBytes * label.rows;
            // A bitmap that has not fully arrived ends the scan, so that label and any after it
            // are left out until more has been received.
            if (bits > job.length()) break;
            label.bits = job.substring(m.end(), bits).getBytes(StandardCharsets.ISO_8859_1);
            Matcher print = PRINT.matcher(job).region(bits, job.length());
            // lookingAt anchors at the end of the bitmap; copies stays 0 when no PRINT follows
            // there yet.
            if (print.lookingAt()) label.copies = Integer.parseInt(print.group(1));
            labels.add(label);
        }
        return labels;
    }

    public static final class Label {
        public int width, height, widthBytes, rows, copies;
        public String head;
        byte[] bits;

        public boolean black(int x, int y) {
            // Byte y × widthBytes + x / 8, bit x % 8 counted from the most significant bit; a
            // clear bit is black. For example, x = 10, y = 2 and widthBytes = 48 give byte 97 and
            // mask 0x20.
            return (bits[y * widthBytes + x / 8] & (0x80 >> (x % 8))) == 0;
        }

        /** The dots of one row as a string, '#' for black. */
        public String row(int y) {
            StringBuilder s = new StringBuilder();
            // widthBytes × 8 dots, so the row includes any padding dots in the last byte.
            for (int x = 0; x < widthBytes * 8; x++) s.append(black(x, y) ? '#' : '.');
            return s.toString();
        }
    }

    /** Legacy graphics leaves float font metrics at 0, which gives text controls a negative height. */
    @Implements(Paint.class)
    public static class FontMetricsPaint extends ShadowPaint {
        @Implementation
        protected float getFontMetrics(Paint.FontMetrics m) {
            // Ascent is 0.9 and descent 0.25 of the text size, with a line spacing of 1.15: size
            // 20 gives top −18, bottom 5 and a return of 23. When m is null, only the spacing is
            // returned.
            float size = getTextSize();
            if (m != null) {
                m.top = m.ascent = -0.9f * size;
                m.bottom = m.descent = 0.25f * size;
            }
            return 1.15f * size;
        }
    }

    /** Legacy graphics copies only unscaled bitmaps; the label's elements are drawn scaled into their boxes. */
    @Implements(Canvas.class)
    public static class ScalingCanvas extends ShadowLegacyCanvas {
        @Implementation
        protected void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            // A null src means the whole bitmap; otherwise that region is cut out first.
            Bitmap part = src == null ? bitmap : Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height());
            // The destination size is rounded, but never below 1 dot: 10.4 becomes 10 and 0.3
            // becomes 1.
            int w = Math.max(1, Math.round(dst.width()));
            int h = Math.max(1, Math.round(dst.height()));
            // Scaling without filtering keeps pure black and white dots with no blended greys, and
            // the result is drawn at the destination's top-left corner.
            drawBitmap(Bitmap.createScaledBitmap(part, w, h, false), dst.left, dst.top, paint);
        }
    }
}
