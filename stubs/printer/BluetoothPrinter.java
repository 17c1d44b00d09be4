// Stand-in for the printer SDK's BluetoothPrinter: the receipt module's RFCOMM (SPP) link to one printer.
package printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Tells the handler 101 connected, 102 connect failed, 103 link lost. What the printer sends back is kept for read().
 */
public class BluetoothPrinter {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothDevice device;
    private final Handler handler;
    private final ByteArrayOutputStream readBuffer = new ByteArrayOutputStream();
    private BluetoothSocket socket;
    private volatile OutputStream outputStream;

    public BluetoothPrinter(Context context, BluetoothDevice device, Handler handler) {
        this.device = device;
        this.handler = handler;
    }

    /**
     * Opens the link on the calling thread.
     */
    public void connect() {
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            final InputStream in = socket.getInputStream();
            outputStream = socket.getOutputStream();
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    receive(in);
                }
            });
            reader.setDaemon(true);
            reader.start();
            handler.sendEmptyMessage(101);
        } catch (IOException e) {
            close();
            handler.sendEmptyMessage(102);
        }
    }

    private void receive(InputStream in) {
        byte[] buffer = new byte[1024];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                synchronized (readBuffer) {
                    readBuffer.write(buffer, 0, n);
                }
            }
            lost();
        } catch (IOException e) {
            lost();
        }
    }

    // 不是自己关闭的断开才报 103
    private synchronized void lost() {
        if (isConnected()) {
            close();
            handler.sendEmptyMessage(103);
        }
    }

    public synchronized void close() {
        outputStream = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    public boolean isConnected() {
        return outputStream != null;
    }

    public void write(byte[] bytes) {
        OutputStream out = outputStream;
        if (out == null) {
            return;
        }
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            lost();
        }
    }

    /**
     * The bytes received since the last read, or null when none came.
     */
    public byte[] read() {
        synchronized (readBuffer) {
            if (readBuffer.size() == 0) {
                return null;
            }
            byte[] bytes = readBuffer.toByteArray();
            readBuffer.reset();
            return bytes;
        }
    }

    public void clearReadBuffer() {
        synchronized (readBuffer) {
            readBuffer.reset();
        }
    }
}
